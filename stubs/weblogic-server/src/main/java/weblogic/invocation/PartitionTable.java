// Stand-in for the application server, so that 012_wli, 025_difftool and 041_scheduler run here.
package weblogic.invocation;

/** The partitions of the domain: here only the global one. */
public class PartitionTable {
    static final String GLOBAL_PARTITION_NAME = "DOMAIN";
    private static final PartitionTable s_instance = new PartitionTable();

    public static PartitionTable getInstance() {
        return s_instance;
    }

    public String getGlobalPartitionName() {
        return GLOBAL_PARTITION_NAME;
    }

    /** The partition of that name, or null if there is none. */
    public PartitionTableEntry lookupByName(String name) {
        return GLOBAL_PARTITION_NAME.equals(name) ? new PartitionTableEntry(name) : null;
    }
}
