package oracle.as.scheduler;

/** The remote view of the metadata service. */
public interface MetadataServiceRemote extends MetadataService
{
}
