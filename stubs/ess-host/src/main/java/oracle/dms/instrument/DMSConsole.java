// Stand-in for the monitoring (DMS) service, so that 041_scheduler runs here.
package oracle.dms.instrument;

/** The monitoring service of this JVM. */
public class DMSConsole {
    private static final DMSConsole s_console = new DMSConsole();

    private final NounTypeManager m_nounTypeManager = new NounTypeManager();

    public static DMSConsole getConsole() {
        return s_console;
    }

    public NounTypeManager getNounTypeManager() {
        return m_nounTypeManager;
    }
}
