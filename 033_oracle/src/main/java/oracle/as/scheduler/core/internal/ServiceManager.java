/*
 * Hands out the metadata and runtime service EJBs by delegating each request to a JndiUtil lookup,
 * letting NamingException propagate; only classes in this package can construct it.
 */
package oracle.as.scheduler.core.internal;

import javax.naming.NamingException;

import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.core.JndiUtil;

public class ServiceManager {

    ServiceManager() {
        
    }    

    public MetadataService getMetadataServiceEJB() throws NamingException {
        return JndiUtil.getMetadataServiceEJB();
    }
    
    public RuntimeService getRuntimeServiceEJB() throws NamingException {
        return JndiUtil.getRuntimeServiceEJB();
    }

}
