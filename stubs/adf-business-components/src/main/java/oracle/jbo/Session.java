// Stand-in for the business-components framework, so that 036_publicUi runs here.
package oracle.jbo;

/** The user session of a root application module. */
public interface Session {
    /** The application-wide module of that usage name, made once and shared by all sessions. */
    ApplicationModule findSharedApplicationModule(String name);
}
