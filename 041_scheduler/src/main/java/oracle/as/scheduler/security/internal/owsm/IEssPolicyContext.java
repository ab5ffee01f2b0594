/*
 * Supplies a metadata service and opens and closes the handle its calls take; callers open a
 * handle, pass it to the service, then close it.
 */
package oracle.as.scheduler.security.internal.owsm;

import oracle.as.scheduler.ConcurrentUpdateException;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.metadata.MetadataServiceCore;

public interface IEssPolicyContext
{

    public MetadataServiceCore getMetadataService()
    throws MetadataServiceException;
    
    public MetadataServiceHandle open()
    throws MetadataServiceException;
    
    /**
     * The policy manager calls this in a finally block, so it runs even when the service call
     * throws.
     */
    public void close(MetadataServiceHandle h)
    throws ConcurrentUpdateException, ValidationException, 
           MetadataServiceException;

}
