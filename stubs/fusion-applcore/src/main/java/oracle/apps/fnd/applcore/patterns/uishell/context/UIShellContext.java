// Stand-in for the application suite's core services, so that 038_protectedModel and 037_uap run here.
package oracle.apps.fnd.applcore.patterns.uishell.context;

/** The UI shell's current task flow and work area; the host sets them with setCurrent. */
public class UIShellContext {
    private static final ThreadLocal<String[]> CURRENT = new ThreadLocal<String[]>();

    public static void setCurrent(String taskFlowId, String workAreaId) {
        CURRENT.set(new String[] { taskFlowId, workAreaId });
    }

    public String getCurrentTaskFlowId() {
        String[] c = CURRENT.get();
        return c == null ? null : c[0];
    }

    public String getCurrentWorkAreId() {
        String[] c = CURRENT.get();
        return c == null ? null : c[1];
    }
}
