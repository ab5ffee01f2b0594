// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.core;

/** The view of a session that a customization class is given. */
public interface RestrictedSession {

    /** A property set on the session. */
    Object getProperty(String name);
}
