/*
 * Gives the request-metadata logic a subclass with two constructors, one taking database, messages
 * and container info and one taking a helper, each passing its arguments unchanged to the
 * superclass.
 */
package oracle.as.scheduler.runtime.jdbc.javadb;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;

class RtsRequestMetadata
                extends oracle.as.scheduler.runtime.jdbc.RtsRequestMetadata
{
    private final static String TRC_CLASS_NAME =
                    RtsRequestMetadata.class.getName();
    
    RtsRequestMetadata (DBInfo dbInfo, EssMessages iMessages,
                        ContainerInfo containerInfo) {
        super(dbInfo, iMessages, containerInfo);
    }
    
    RtsRequestMetadata(RtsHelper helper) {
        super(helper);
    }
    
}
