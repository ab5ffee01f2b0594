/*
 * Local EJB view of the MXBean metadata service, adding openInternal, which takes a
 * MetadataServiceContext and a Locale and returns a MetadataServiceHandle or throws
 * MetadataServiceException.
 */
package oracle.as.scheduler.ejb.internal;

import java.util.Locale;

import javax.ejb.Local;

import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.metadata.mds.helper.MetadataServiceContext;

@Local
public interface MetadataServiceForMXBeanEJBLocal extends MetadataServiceForMXBean
{
    public MetadataServiceHandle openInternal( MetadataServiceContext context, Locale locale )
     throws MetadataServiceException;

}
