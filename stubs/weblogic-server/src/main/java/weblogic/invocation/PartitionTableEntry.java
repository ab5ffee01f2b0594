// Stand-in for the application server, so that 012_wli, 025_difftool and 041_scheduler run here.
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
