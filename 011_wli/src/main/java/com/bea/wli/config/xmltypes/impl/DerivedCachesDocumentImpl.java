/*
 * Wraps a document whose root is a single derivedCaches element and gives get, set and append
 * access to that root as a DerivedCachesDiagnosticsType held in the XmlBeans store. Each accessor
 * checks that the instance is still attached before it touches the store.
 */
package com.bea.wli.config.xmltypes.impl;

import com.bea.wli.config.xmltypes.DerivedCachesDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one derivedCaches(@http://www.bea.com/wli/config/xmltypes) element.
 *
 * This is a complex type.
 */
public class DerivedCachesDocumentImpl extends XmlComplexContentImpl implements DerivedCachesDocument
{
    private static final long serialVersionUID = 1L;
    
    public DerivedCachesDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final QName DERIVED_CACHES_QNAME = new QName("http://www.bea.com/wli/config/xmltypes", "derivedCaches");
    
    /**
     * Gets the "derivedCaches" element
     */
    public com.bea.wli.config.xmltypes.DerivedCachesDiagnosticsType getDerivedCaches()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.xmltypes.DerivedCachesDiagnosticsType target = null;
            // Only the first derivedCaches child is read, and null means the document has no root
            // yet, so one must be created with setDerivedCaches or addNewDerivedCaches.
            target = (com.bea.wli.config.xmltypes.DerivedCachesDiagnosticsType)get_store().find_element_user(DERIVED_CACHES_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "derivedCaches" element
     */
    public void setDerivedCaches(com.bea.wli.config.xmltypes.DerivedCachesDiagnosticsType derivedCaches)
    {
        // Kind 1 treats the root as a single element: it is created when absent and otherwise has
        // its content replaced from the argument, so repeated calls never add a second root.
        generatedSetterHelperImpl(derivedCaches, DERIVED_CACHES_QNAME, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "derivedCaches" element
     */
    public com.bea.wli.config.xmltypes.DerivedCachesDiagnosticsType addNewDerivedCaches()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.xmltypes.DerivedCachesDiagnosticsType target = null;
            // This appends whether or not a root already exists, while getDerivedCaches reads only
            // index 0, so an element appended after an existing root is not the one the getter
            // returns.
            target = (com.bea.wli.config.xmltypes.DerivedCachesDiagnosticsType)get_store().add_element_user(DERIVED_CACHES_QNAME);
            return target;
        }
    }
}
