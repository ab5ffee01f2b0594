// Stand-in for the application server, so that 041_scheduler runs here.
package weblogic.invocation;

/** The partition and application a call runs in. */
public class ComponentInvocationContext {
    private final String m_partitionName;

    public ComponentInvocationContext(String partitionName) {
        m_partitionName = partitionName;
    }

    public String getPartitionName() {
        return m_partitionName;
    }
}
