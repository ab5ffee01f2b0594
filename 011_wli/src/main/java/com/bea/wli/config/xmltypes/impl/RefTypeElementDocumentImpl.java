/*
 * Wraps a document whose root is a RefTypeElement element and exposes that root as a RefType. The
 * getter returns the first such element in the store, or null when there is none. The setter
 * writes through the base singleton helper, and addNewRefTypeElement appends a fresh empty
 * element. Each direct store access runs under the instance monitor after an orphan check.
 */
package com.bea.wli.config.xmltypes.impl;

import com.bea.wli.config.xmltypes.RefType;
import com.bea.wli.config.xmltypes.RefTypeElementDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class RefTypeElementDocumentImpl extends XmlComplexContentImpl implements RefTypeElementDocument
{
    private static final long serialVersionUID = 1L;
    
    public RefTypeElementDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final QName REFTYPEELEMENT$0 = 
        new QName("http://www.bea.com/wli/config/xmltypes", "RefTypeElement");
    
    
    /**
     * Gets the "RefTypeElement" element
     */
    public RefType getRefTypeElement()
    {
        synchronized (monitor())
        {
            check_orphaned();
            RefType target = null;
            target = (RefType)get_store().find_element_user(REFTYPEELEMENT$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "RefTypeElement" element
     */
    public void setRefTypeElement(RefType refTypeElement)
    {
        // Singleton mode writes the first RefTypeElement, creating it when the document is empty.
        generatedSetterHelperImpl(refTypeElement, REFTYPEELEMENT$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "RefTypeElement" element
     */
    public RefType addNewRefTypeElement()
    {
        synchronized (monitor())
        {
            check_orphaned();
            RefType target = null;
            // This appends without looking for an existing root; on a document that already has
            // one, getRefTypeElement still returns the first.
            target = (RefType)get_store().add_element_user(REFTYPEELEMENT$0);
            return target;
        }
    }
}
