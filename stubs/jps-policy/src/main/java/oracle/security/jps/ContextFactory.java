// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps;

/** Gives the security context. */
public abstract class ContextFactory {
    public abstract JpsContext getContext() throws JpsException;
}
