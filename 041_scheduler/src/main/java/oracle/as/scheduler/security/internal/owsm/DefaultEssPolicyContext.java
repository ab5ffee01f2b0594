/*
 * Opens and closes metadata service handles, scoped to a logical application name when one was
 * given and to the default otherwise. getMetadataService creates the service core lazily and
 * caches it. open reads the field directly, so getMetadataService must be called before open.
 */
package oracle.as.scheduler.security.internal.owsm;

import oracle.as.scheduler.ConcurrentUpdateException;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.metadata.MetadataServiceCore;
import oracle.as.scheduler.metadata.MetadataServiceFactory;

class DefaultEssPolicyContext implements IEssPolicyContext
{
  private MetadataServiceCore serviceCore;
  private String logicalApplicationName = null;

  public DefaultEssPolicyContext()
  {
  }

  /**
   * A null appName leaves the name unset, which behaves the same as the no-argument constructor.
   */
  public DefaultEssPolicyContext(String appName)
  {
    if (appName != null)
    {
      logicalApplicationName = appName;
    }
  }

  public MetadataServiceCore getMetadataService() throws MetadataServiceException
  {
    if (serviceCore == null)
    {
      serviceCore = MetadataServiceFactory.createServiceInstance();
    }
    return serviceCore;
  }

  public MetadataServiceHandle open() throws MetadataServiceException
  {
    if (logicalApplicationName == null)
    {
      return serviceCore.open();
    }
    return serviceCore.open(logicalApplicationName);
  }

  public void close(MetadataServiceHandle handle) 
    throws ConcurrentUpdateException, ValidationException,
           MetadataServiceException
  {
    // A null handle, or a service core that has not been created yet, raises
    // IllegalArgumentException naming both values.
    if (serviceCore != null && handle != null)
    {
      serviceCore.close(handle);
    }
    else
    {
      throw new IllegalArgumentException(
                  "The argument can not be null. ServiceCore=" +
                  serviceCore + " handle=" + handle);
    }
  }
  
  public int hashCode()
  {
    // The hash depends only on the class name, so every instance hashes alike whatever its
    // application name.
    return getClass().getName().hashCode();
  }

}
