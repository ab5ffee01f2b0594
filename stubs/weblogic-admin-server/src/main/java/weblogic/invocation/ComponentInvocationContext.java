// Stand-in for the application server's kernel, so that 012_wli runs here.
package weblogic.invocation;

/** The partition a piece of work runs for. */
public final class ComponentInvocationContext {

    private final String partitionName;

    ComponentInvocationContext(String partitionName) {
        this.partitionName = partitionName;
    }
}
