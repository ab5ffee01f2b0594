package oracle.as.scheduler.metadata;

/**
 * Abstract base class for metadata service implementations.
 */
public abstract class MetadataServiceImpl implements MetadataServiceCore
{
}
