package com.bea.alsb.debug.xml;

import com.bea.alsb.debug.value.IValue;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * IMessageValue models a WSDL message as an ALSB debugger value.
 * 
 * @see com.bea.alsb.debug.value.IValue#type()
 *
 */
public interface IMessageValue extends IValue {
    /** the type ID for a WSDL message */
    public static final String TYPE = "com.bea.alsb.debug.xml.Message";

    /** gets the name of the message being represented */
    public QName getName();

    /** gets the complete list of parts represented */
    public List<IPart> getParts();

    /** models a WSDL message part */
    public interface IPart {
        /** gets the name of this part */
        public String getName();

        /** gets the content of this part, for type or element */
        public IXMLValue getContent();
    }
}
