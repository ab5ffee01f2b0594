/*
 * Gives JAXB the factory methods for the stringsubs binding. One creates an empty
 * StringsubsDefinition for unmarshalling to fill. The other wraps a filled definition in a
 * JAXBElement named after the root element so it can be marshalled.
 */
package com.oracle.cie.common.xml.stringsubs;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Registry of the stringsubs binding: its root element is "stringsubs-definition".
 */
@XmlRegistry
public class ObjectFactory
{
    private final static QName _StringsubsDefinition_QNAME = new QName("http://xmlns.oracle.com/cie/stringsubs", "stringsubs-definition");

    public ObjectFactory()
    {
    }

    public StringsubsDefinition createStringsubsDefinition()
    {
        return new StringsubsDefinition();
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/stringsubs", name = "stringsubs-definition")
    public JAXBElement<StringsubsDefinition> createStringsubsDefinition(StringsubsDefinition value)
    {
        // A null scope makes the element global, so it may stand as the root of a document.
        return new JAXBElement<StringsubsDefinition>(_StringsubsDefinition_QNAME, StringsubsDefinition.class, null, value);
    }
}
