/*
 * Gives JAXB the factory for the diff tree binding: it wraps a DiffTreeType in a JAXBElement so
 * the tree can be marshalled as the root element of its namespace.
 */
package com.oracle.cie.common.xml.difftree;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Registry of the diff tree binding: its root element is "difftree".
 */
@XmlRegistry
public class ObjectFactory
{
    private final static QName _Difftree_QNAME = new QName("http://xmlns.oracle.com/cie/comdev/difftree", "difftree");

    public ObjectFactory()
    {
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/comdev/difftree", name = "difftree")
    public JAXBElement<DiffTreeType> createDifftree(DiffTreeType value)
    {
        // A null scope makes this a global element declaration, so it can stand as a document
        // root.
        return new JAXBElement<DiffTreeType>(_Difftree_QNAME, DiffTreeType.class, null, value);
    }
}
