package oracle.as.scheduler;

/** The local view of the metadata service. */
public interface MetadataServiceLocal extends MetadataService
{
}
