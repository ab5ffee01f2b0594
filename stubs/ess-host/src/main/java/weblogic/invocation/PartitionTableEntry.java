// Stand-in for the application server, so that 041_scheduler runs here.
package weblogic.invocation;

/** A partition of the domain. */
public class PartitionTableEntry {
    private final String m_partitionName;

    PartitionTableEntry(String partitionName) {
        m_partitionName = partitionName;
    }

    public String getPartitionName() {
        return m_partitionName;
    }
}
