/* Stand-in for the application server's runtime MBeans, so that 041_scheduler runs here. */
package weblogic.health;

/** The health of a server or cluster. */
public class HealthState {
    public static final int HEALTH_OK = 0;
    public static final int HEALTH_WARN = 1;
    public static final int HEALTH_CRITICAL = 2;
    public static final int HEALTH_FAILED = 3;
    public static final int HEALTH_OVERLOADED = 4;

    private final int m_state;

    public HealthState(int state) {
        m_state = state;
    }

    public int getState() {
        return m_state;
    }

    public static String mapToString(int state) {
        switch (state) {
            case HEALTH_OK:
                return "HEALTH_OK";
            case HEALTH_WARN:
                return "HEALTH_WARN";
            case HEALTH_CRITICAL:
                return "HEALTH_CRITICAL";
            case HEALTH_FAILED:
                return "HEALTH_FAILED";
            case HEALTH_OVERLOADED:
                return "HEALTH_OVERLOADED";
            default:
                return "UNKNOWN";
        }
    }
}
