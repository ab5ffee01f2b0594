// Stand-in for the service bus's business service definition document, so that 025_difftool runs here.
package com.oracle.xmlns.servicebus.business.config;

import com.bea.wli.sb.transports.EndPointConfiguration;

import org.apache.xmlbeans.XmlObject;

/** A business service definition. */
public interface BusinessServiceEntryDocument extends XmlObject {

    BusinessServiceEntry getBusinessServiceEntry();

    /** The document's root element. */
    interface BusinessServiceEntry extends XmlObject {

        EndPointConfiguration getEndpointConfig();
    }
}
