// Stand-in for the application server, so that 012_wli, 025_difftool and 041_scheduler run here.
package weblogic.invocation;

import java.util.concurrent.ExecutionException;

import weblogic.security.acl.internal.AuthenticatedSubject;

/** Runs work for a partition; in this single-partition stand-in the work runs on the calling thread. */
public final class ComponentInvocationContextManager {

    private static final ComponentInvocationContextManager INSTANCE = new ComponentInvocationContextManager();

    private ComponentInvocationContextManager() {
    }

    public static ComponentInvocationContextManager getInstance() {
        return INSTANCE;
    }

    /** @param partitionName null or DOMAIN for the domain's own */
    public ComponentInvocationContext createComponentInvocationContext(String partitionName) {
        return new ComponentInvocationContext(partitionName == null ? "DOMAIN" : partitionName);
    }

    /** Runs the work in the context; what the work throws comes back wrapped. */
    public static void runAs(AuthenticatedSubject subject, ComponentInvocationContext context, Runnable work) throws ExecutionException {
        // The subject and context are ignored here, while the server runs the work under both.
        try {
            work.run();
        } catch (RuntimeException | Error e) {
            throw new ExecutionException(e);
        }
    }

    /** The context of the running component: the global partition's, the only one here. */
    public ComponentInvocationContext getCurrentComponentInvocationContext() {
        return new ComponentInvocationContext(PartitionTable.GLOBAL_PARTITION_NAME);
    }
}
