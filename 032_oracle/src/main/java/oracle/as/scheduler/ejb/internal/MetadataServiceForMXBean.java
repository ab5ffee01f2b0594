package oracle.as.scheduler.ejb.internal;

import oracle.as.scheduler.metadata.MetadataServiceCore;

/**
 * Internal interface to MetadataService for the MXBean.
 */
interface MetadataServiceForMXBean extends MetadataServiceCore
{

}
