// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps;

/** Gives the one security context of this JVM. */
public class JpsContextFactory extends ContextFactory {
    private static final JpsContextFactory s_factory = new JpsContextFactory();
    private static final JpsContext s_context = new JpsContext();

    public static JpsContextFactory getContextFactory() throws JpsException {
        return s_factory;
    }

    @Override
    public JpsContext getContext() throws JpsException {
        return s_context;
    }
}
