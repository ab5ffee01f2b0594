// Stand-in for the service bus's transport configuration types, so that 025_difftool runs here.
package com.bea.wli.sb.transports.jca;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

/** The jca transport's endpoint settings. */
public interface JCAEndPointConfiguration extends XmlObject {

    /** The schema type that {@code XBeanUtils.parse} turns provider-specific XML into. */
    SchemaType type = XmlObject.type;

    String getDispatchPolicy();
}
