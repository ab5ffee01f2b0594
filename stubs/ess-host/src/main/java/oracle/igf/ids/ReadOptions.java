// Stand-in for the identity directory API, so that 041_scheduler runs here.
package oracle.igf.ids;

/** Options of a directory read; the defaults read all attributes. */
public class ReadOptions {
}
