// Stand-in for the service bus's transport configuration types, so that 025_difftool runs here.
package com.bea.wli.sb.transports.soa;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

/** The soa transport's endpoint settings. */
public interface SOAEndPointConfiguration extends XmlObject {

    /** The schema type that {@code XBeanUtils.parse} turns provider-specific XML into. */
    SchemaType type = XmlObject.type;

    String getDispatchPolicy();
}
