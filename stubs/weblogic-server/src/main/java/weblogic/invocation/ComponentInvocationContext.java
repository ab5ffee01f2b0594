// Stand-in for the application server, so that 012_wli, 025_difftool and 041_scheduler run here.
package weblogic.invocation;

/** The partition a piece of work runs for. */
public final class ComponentInvocationContext {

    private final String partitionName;

    public ComponentInvocationContext(String partitionName) {
        this.partitionName = partitionName;
    }

    public String getPartitionName() {
        return partitionName;
    }
}
