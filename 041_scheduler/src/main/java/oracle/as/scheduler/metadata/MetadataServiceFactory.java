/*
 * Hands out one lazily created MDS-backed metadata service, kept in a static field and reused on
 * later calls; getSecuredMetadataService wraps that shared instance in a new security forwarder on
 * each call.
 */
package oracle.as.scheduler.metadata;

import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.metadata.mds.MDSMetadataServiceImpl;

public class MetadataServiceFactory
{

  private static MetadataServiceCore m_serviceInst = null;

  public static MetadataServiceCore createServiceInstance()
                                                  throws MetadataServiceException
  {
    if ( m_serviceInst == null )
    {
        m_serviceInst = new MDSMetadataServiceImpl();
    }

    return m_serviceInst;
  }

  public static MetadataService getSecuredMetadataService()
    throws MetadataServiceException
  {
    return new MetadataServiceSecurityForwarder(createServiceInstance());
  }

}
