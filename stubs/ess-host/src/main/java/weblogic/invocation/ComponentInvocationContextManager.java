// Stand-in for the application server, so that 041_scheduler runs here.
package weblogic.invocation;

/** Gives the invocation context of the current call: here always the global partition. */
public class ComponentInvocationContextManager {
    private static final ComponentInvocationContextManager s_instance = new ComponentInvocationContextManager();

    public static ComponentInvocationContextManager getInstance() {
        return s_instance;
    }

    public ComponentInvocationContext getCurrentComponentInvocationContext() {
        return new ComponentInvocationContext(PartitionTable.GLOBAL_PARTITION_NAME);
    }
}
