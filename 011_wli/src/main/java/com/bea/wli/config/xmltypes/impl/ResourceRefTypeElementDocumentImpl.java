/*
 * Wraps a document whose root element is ResourceRefTypeElement and exposes it as a
 * ResourceRefType. The getter looks up the first such child in the store and returns null if none
 * exists. The setter replaces or creates it through the base singleton helper, and
 * addNewResourceRefTypeElement appends an empty one. All direct store work runs under the instance
 * monitor after the orphan check.
 */
package com.bea.wli.config.xmltypes.impl;

import com.bea.wli.config.xmltypes.ResourceRefType;
import com.bea.wli.config.xmltypes.ResourceRefTypeElementDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ResourceRefTypeElementDocumentImpl extends XmlComplexContentImpl implements ResourceRefTypeElementDocument
{
    private static final long serialVersionUID = 1L;
    
    public ResourceRefTypeElementDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final QName RESOURCEREFTYPEELEMENT$0 = 
        new QName("http://www.bea.com/wli/config/xmltypes", "ResourceRefTypeElement");
    
    
    /**
     * Gets the "ResourceRefTypeElement" element
     */
    public ResourceRefType getResourceRefTypeElement()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ResourceRefType target = null;
            // Null here means the document has no root yet, not an empty reference.
            target = (ResourceRefType)get_store().find_element_user(RESOURCEREFTYPEELEMENT$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "ResourceRefTypeElement" element
     */
    public void setResourceRefTypeElement(ResourceRefType resourceRefTypeElement)
    {
        // Singleton mode writes the first root element and creates it when absent.
        generatedSetterHelperImpl(resourceRefTypeElement, RESOURCEREFTYPEELEMENT$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "ResourceRefTypeElement" element
     */
    public ResourceRefType addNewResourceRefTypeElement()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ResourceRefType target = null;
            // The node is appended whether or not a root already exists; the getter reads only the
            // first one.
            target = (ResourceRefType)get_store().add_element_user(RESOURCEREFTYPEELEMENT$0);
            return target;
        }
    }
}
