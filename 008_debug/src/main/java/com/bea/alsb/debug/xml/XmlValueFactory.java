package com.bea.alsb.debug.xml;

import com.bea.alsb.debug.xml.internal.MessagePart;
import com.bea.alsb.debug.xml.internal.MessageValue;
import com.bea.alsb.debug.xml.internal.XMLValue;

import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;

/**
 * XmlValueFactory creates instances for values in the com.bea.alsb.debug.xml
 * package.
 * 
 * @see IXMLValue
 * @see IMessageValue
 * 
 */
public class XmlValueFactory {
    /** creates a simple type value */
    public static IXMLValue createSimpleXMLValue(QName xmlType, String value) {
        // A simple value holds only a string, so xmlValue() returns null for it.
        return new XMLValue(xmlType, value);
    }

    /** Factory method to create an XMLValue that corresponds to an XML Schema Complex Type.
     * @param xmlType The XML Schema Type name.
     * @param value The XML value for this XML Schema Type.
     * @return The value for the given XML Value.
     */
    public static IXMLValue createComplexTypeXMLValue(QName xmlType, XmlObject value ) {
        // false marks a complex type: isType() is true and isSimpleType() is false.
        return new XMLValue(xmlType, value, false);
    }

    /** Factory method to create an XMLValue for a given XML element
     * @param xmlType The XML Schema element name.
     * @param value The XML value for this element.
     * @return The value for the given XML Value.
     */
    public static IXMLValue createElementXMLValue(QName xmlType, XmlObject value ) {
        // true marks an element, so isType() returns false; the XmlObject is kept as given, not
        // copied.
        return new XMLValue(xmlType, value, true);
    }

    /** creates a part of a multi-part WSDL message */
    public static IMessageValue.IPart createWsdlPart(String name, IXMLValue value) {
        // MessageValue can only write parts created here, since it casts each part to MessagePart.
        return new MessagePart(name, value);
    }

    /** creates a WSDL message from a list of parts */
    public static IMessageValue createWsdlMessageValue(QName name, List<IMessageValue.IPart> parts) {
        return new MessageValue(name, parts);
    }
}
