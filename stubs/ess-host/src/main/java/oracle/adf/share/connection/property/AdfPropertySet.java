// Stand-in for the application framework domain configuration, so that 041_scheduler runs here.
package oracle.adf.share.connection.property;

/** The connection class of a set of named string properties. */
public class AdfPropertySet {
}
