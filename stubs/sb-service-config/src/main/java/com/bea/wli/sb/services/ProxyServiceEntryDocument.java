// Stand-in for the service bus's proxy service definition document, so that 025_difftool runs here.
package com.bea.wli.sb.services;

import com.bea.wli.sb.transports.EndPointConfiguration;

import org.apache.xmlbeans.XmlObject;

/** A proxy service definition. */
public interface ProxyServiceEntryDocument extends XmlObject {

    ProxyServiceEntry getProxyServiceEntry();

    /** The document's root element. */
    interface ProxyServiceEntry extends XmlObject {

        EndPointConfiguration getEndpointConfig();
    }
}
