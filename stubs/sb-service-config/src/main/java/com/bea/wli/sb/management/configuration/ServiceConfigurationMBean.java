// Stand-in for the service bus's configuration MBean interface, so that 025_difftool runs here.
package com.bea.wli.sb.management.configuration;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.services.ProxyServiceEntryDocument;
import com.oracle.xmlns.servicebus.business.config.BusinessServiceEntryDocument;

import java.util.Set;

/** Reads the service definitions of the service bus's core configuration. */
public interface ServiceConfigurationMBean {

    Set<Ref> getBusinessServiceRefs() throws Exception;

    Set<Ref> getProxyRefs() throws Exception;

    BusinessServiceEntryDocument getBusinessDefinition(Ref ref) throws Exception;

    ProxyServiceEntryDocument getProxyDefinition(Ref ref) throws Exception;
}
