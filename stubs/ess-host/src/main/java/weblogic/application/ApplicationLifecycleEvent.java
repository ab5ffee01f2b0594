// Stand-in for the application server, so that 041_scheduler runs here.
package weblogic.application;

/** Tells a listener about an application's start or stop. */
public class ApplicationLifecycleEvent {
    /** The deployed application the event is about. */
    public static class ApplicationContext {
        private final String m_applicationId;

        public ApplicationContext(String applicationId) {
            m_applicationId = applicationId;
        }

        public String getApplicationId() {
            return m_applicationId;
        }
    }

    private final ApplicationContext m_context;

    public ApplicationLifecycleEvent(ApplicationContext context) {
        m_context = context;
    }

    public ApplicationContext getApplicationContext() {
        return m_context;
    }
}
