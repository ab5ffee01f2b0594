// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.persistence;

/** The persistence state of a session. */
public class PContext {
}
