/*
 * Opens a connection to the WebLogic runtime MBean server through the base class. When
 * RefconfigUtil reports an OSB domain, it also builds a typed JMX proxy to the Service Bus
 * ServiceConfigurationMBean. Every lookup method goes through that one proxy field: it asks for
 * business or proxy service refs, or for the definition document behind a ref. On an exception it
 * logs at SEVERE and returns null. The proxy stays null on non-OSB domains or when building it
 * fails, so each lookup then throws internally, logs the error and yields null.
 */
package com.oracle.difftool.wl;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.management.configuration.ServiceConfigurationMBean;
import com.bea.wli.sb.services.ProxyServiceEntryDocument;
import com.oracle.difftool.exception.ApplicationException;
import com.oracle.difftool.model.WebLogicCredentials;
import com.oracle.difftool.util.DifftoolLogManager;
import com.oracle.difftool.util.RefconfigUtil;
import com.oracle.xmlns.servicebus.business.config.BusinessServiceEntryDocument;

import java.util.Set;
import java.util.logging.Level;

import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

public class RuntimeMBeanConnection extends BaseWebLogicMBeanConnection {
	
	/**
	 * Typed proxy over the remote MBean; each method call on it becomes a JMX invocation over the
	 * connection opened by the base class.
	 */
	private ServiceConfigurationMBean sbConfigurationMBean = null;

    public RuntimeMBeanConnection(WebLogicCredentials webLogicCredentials) throws ApplicationException {
        super(webLogicCredentials, "weblogic.management.mbeanservers.runtime");
        // Throwable is caught so a failed proxy lookup cannot abort construction; the connection
        // from super stays usable and this field stays null.
        try {
           // The Service Configuration MBean is only looked up for OSB domains
        	if (RefconfigUtil.isOSBDomain()) {
        		ObjectName objectName = new ObjectName("com.bea:Name=ServiceConfiguration,Type=com.bea.wli.sb.management.configuration.ServiceConfigurationMBean");
                // The final false builds a proxy that does not also implement
                // NotificationBroadcaster; the proxy is created locally, so a missing MBean only
                // shows up when a method is first invoked.
                sbConfigurationMBean = MBeanServerInvocationHandler.newProxyInstance(getConnection(), objectName, ServiceConfigurationMBean.class, false);
        	}
        } catch (Throwable e) {
        	DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, getClass().getName() + ": error while getting ServiceConfigurationMBean , error : " + e.getMessage());
        }

    }
    
    public Set<Ref> getSBBusinessServiceRefs() {
    	Set<Ref> refs=null;
		try {
			refs = sbConfigurationMBean.getBusinessServiceRefs();
		} catch (Exception e) {
			DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, getClass().getName() + " getSBBusinessServiceRefs : error while getting SB business service Refs , error : " + e.getMessage());
		} 	    	
    	return refs;
    }
    
    public ServiceConfigurationMBean getServiceBusConfigurationMBean() {
    	return sbConfigurationMBean;
    }
    
	public Set<Ref> getSBProxyServiceRefs(){
		Set<Ref> refs = null;
		try {
			refs = sbConfigurationMBean.getProxyRefs();
		} catch (Exception e) {
			DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, getClass().getName() + " getSBProxyServiceRefs : error while getting SB proxy service Refs , error : " + e.getMessage());
		}
		return refs;
	}
	
	/**
	 * Returns null when the remote call throws, including when the proxy was never created.
	 */
	public BusinessServiceEntryDocument getBusinessDefinition(Ref businessServiceRef) {
		BusinessServiceEntryDocument businessServiceEntryDocument = null;
		try {
			ServiceConfigurationMBean serviceConfigurationMBean = getServiceBusConfigurationMBean();
			businessServiceEntryDocument = serviceConfigurationMBean.getBusinessDefinition(businessServiceRef);
		} catch (Exception e) {
            DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, getClass().getName() + ".getBusinessDefinition(), error while accessing getBusinessDefinition() : error :" + e.getMessage());
        }
		return businessServiceEntryDocument;
	}
    
	public ProxyServiceEntryDocument getProxyDefinition(Ref proxyServiceRef) {
		ProxyServiceEntryDocument proxyServiceEntryDocument = null;
		try {
			ServiceConfigurationMBean serviceConfigurationMBean = getServiceBusConfigurationMBean();
			proxyServiceEntryDocument = serviceConfigurationMBean.getProxyDefinition(proxyServiceRef);
		} catch (Exception e) {
            DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, getClass().getName() + ".getProxyDefinition(), error while accessing getProxyDefinition() : error :" + e.getMessage());
        }
		return proxyServiceEntryDocument;
	}

}
