// Stand-in for the metadata repository, so that 041_scheduler and 003_oracle run here.
package oracle.mds.persistence;

import java.util.List;

import oracle.mds.exception.MDSException;

/** A repository schema: its partitions. */
public interface MetadataRepository {
    /** @return the names of the repository's partitions, sorted */
    List<String> getAllPartitionNames() throws MDSException;

    /** Deletes the partition and all its documents. */
    void deletePartition(String partitionName) throws MDSException;
}
