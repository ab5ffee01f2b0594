// Stand-in for the service bus's XMLBeans helpers, so that 025_difftool runs here.
package com.bea.wli.sb.util;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;

public final class XBeanUtils {

    private XBeanUtils() {
    }

    /** @return the given XML read again as the given schema type */
    public static XmlObject parse(XmlObject xml, SchemaType type) throws XmlException {
        return XmlBeans.getContextTypeLoader().parse(xml.getDomNode(), type, null);
    }
}
