// Stand-in for the service bus's transport configuration types, so that 025_difftool runs here.
package com.bea.wli.sb.transports.http;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

/** The http transport's endpoint settings. */
public interface HttpEndPointConfiguration extends XmlObject {

    /** The schema type that {@code XBeanUtils.parse} turns provider-specific XML into. */
    SchemaType type = XmlObject.type;

    String getDispatchPolicy();

    OutboundProperties getOutboundProperties();

    /** Timeouts of an outbound HTTP endpoint, in seconds. */
    interface OutboundProperties extends XmlObject {

        int getConnectionTimeout();

        int getTimeout();
    }
}
