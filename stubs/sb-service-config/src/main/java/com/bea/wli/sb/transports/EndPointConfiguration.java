// Stand-in for the service bus's transport configuration types, so that 025_difftool runs here.
package com.bea.wli.sb.transports;

import org.apache.xmlbeans.XmlObject;

/** The transport endpoint of a proxy or business service. */
public interface EndPointConfiguration extends XmlObject {

    String getProviderId();

    /** @return the transport's own settings */
    XmlObject getProviderSpecific();

    OutboundProperties getOutboundProperties();

    /** Retry settings of an outbound endpoint. */
    interface OutboundProperties extends XmlObject {

        Short getRetryCount();

        Integer getRetryInterval();
    }
}
