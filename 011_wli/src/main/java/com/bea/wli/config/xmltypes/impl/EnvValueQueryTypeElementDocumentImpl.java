/*
 * Wraps a document whose root is one EnvValueQueryTypeElement element of type EnvValueQueryType
 * and offers read, replace and append of that root in the XmlBeans store. The getter and the
 * append method run the orphan check under the instance monitor before touching the store.
 */
package com.bea.wli.config.xmltypes.impl;

import com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one EnvValueQueryTypeElement(@http://www.bea.com/wli/config/xmltypes) element.
 *
 * This is a complex type.
 */
public class EnvValueQueryTypeElementDocumentImpl extends XmlComplexContentImpl implements EnvValueQueryTypeElementDocument
{
    private static final long serialVersionUID = 1L;
    
    public EnvValueQueryTypeElementDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final QName ENVVALUEQUERYTYPEELEMENT_QNAME = new QName("http://www.bea.com/wli/config/xmltypes", "EnvValueQueryTypeElement");
    
    /**
     * Gets the "EnvValueQueryTypeElement" element
     */
    public com.bea.wli.config.xmltypes.EnvValueQueryType getEnvValueQueryTypeElement()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.xmltypes.EnvValueQueryType target = null;
            // Reads only the first root child; null means the document is still empty and a root
            // must be made with setEnvValueQueryTypeElement or addNewEnvValueQueryTypeElement.
            target = (com.bea.wli.config.xmltypes.EnvValueQueryType)get_store().find_element_user(ENVVALUEQUERYTYPEELEMENT_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "EnvValueQueryTypeElement" element
     */
    public void setEnvValueQueryTypeElement(com.bea.wli.config.xmltypes.EnvValueQueryType envValueQueryTypeElement)
    {
        // Kind 1 is single-element mode: the root is created when missing and otherwise has its
        // content replaced, so this never adds a second root.
        generatedSetterHelperImpl(envValueQueryTypeElement, ENVVALUEQUERYTYPEELEMENT_QNAME, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "EnvValueQueryTypeElement" element
     */
    public com.bea.wli.config.xmltypes.EnvValueQueryType addNewEnvValueQueryTypeElement()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.xmltypes.EnvValueQueryType target = null;
            // Appends whether or not a root exists; since the getter reads index 0 only, on a
            // document that already has a root the new element is not what the getter returns.
            target = (com.bea.wli.config.xmltypes.EnvValueQueryType)get_store().add_element_user(ENVVALUEQUERYTYPEELEMENT_QNAME);
            return target;
        }
    }
}
