// Stand-in for the application server, so that 041_scheduler runs here.
package weblogic.application;

/** Tells a listener about the deployment of a version of an application. */
public class ApplicationVersionLifecycleEvent {
    private final String m_applicationName;
    private final String m_applicationId;
    private final boolean m_ownVersion;
    private final boolean m_ownVersionActive;

    public ApplicationVersionLifecycleEvent(String applicationName, String applicationId, boolean ownVersion,
                                            boolean ownVersionActive) {
        m_applicationName = applicationName;
        m_applicationId = applicationId;
        m_ownVersion = ownVersion;
        m_ownVersionActive = ownVersionActive;
    }

    public String getApplicationName() {
        return m_applicationName;
    }

    public String getApplicationId() {
        return m_applicationId;
    }

    public boolean isOwnVersion() {
        return m_ownVersion;
    }

    public boolean isOwnVersionActive() {
        return m_ownVersionActive;
    }
}
