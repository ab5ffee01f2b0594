/*
 * Wraps a document whose root element is ReferenceMapTypeElement and exposes that root as a
 * ReferenceMapType. The lookup takes the first matching child of the store and yields null when
 * the document has no such root yet. Setting goes through the base singleton helper, while
 * addNewReferenceMapTypeElement appends an empty root for the caller to fill. Every direct store
 * call runs inside the instance monitor after an orphan check.
 */
package com.bea.wli.config.xmltypes.impl;

import com.bea.wli.config.xmltypes.ReferenceMapType;
import com.bea.wli.config.xmltypes.ReferenceMapTypeElementDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ReferenceMapTypeElementDocumentImpl extends XmlComplexContentImpl implements ReferenceMapTypeElementDocument
{
    private static final long serialVersionUID = 1L;
    
    public ReferenceMapTypeElementDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final QName REFERENCEMAPTYPEELEMENT$0 = 
        new QName("http://www.bea.com/wli/config/xmltypes", "ReferenceMapTypeElement");
    
    
    /**
     * Gets the "ReferenceMapTypeElement" element
     */
    public ReferenceMapType getReferenceMapTypeElement()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ReferenceMapType target = null;
            // Index 0 takes the first root element; null means the document has not been given one
            // yet.
            target = (ReferenceMapType)get_store().find_element_user(REFERENCEMAPTYPEELEMENT$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "ReferenceMapTypeElement" element
     */
    public void setReferenceMapTypeElement(ReferenceMapType referenceMapTypeElement)
    {
        // Singleton mode overwrites the first root or creates it if the document is empty.
        generatedSetterHelperImpl(referenceMapTypeElement, REFERENCEMAPTYPEELEMENT$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "ReferenceMapTypeElement" element
     */
    public ReferenceMapType addNewReferenceMapTypeElement()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ReferenceMapType target = null;
            // The returned node is live, so filling its oldRef and newRef through the
            // ReferenceMapType accessors builds the document in place; a second call appends a
            // second root element.
            target = (ReferenceMapType)get_store().add_element_user(REFERENCEMAPTYPEELEMENT$0);
            return target;
        }
    }
}
