/*
 * Binds an XML complex type that holds one string version element and a repeating list of
 * derivedCache elements to typed Java accessors, which read and write child elements in the
 * XmlBeans store behind the instance. Most accessors take the instance monitor and call
 * check_orphaned, so a detached object fails at once, and then find children by the qualified
 * names declared below. Single-value getters return null when the element is absent, and setters
 * create it on first use. List accessors address derivedCache children by zero-based position,
 * counting only elements with that name.
 */
package com.bea.wli.config.xmltypes.impl;

import com.bea.wli.config.xmltypes.DerivedCachesDiagnosticsType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML derivedCachesDiagnosticsType(@http://www.bea.com/wli/config/xmltypes).
 *
 * This is a complex type.
 */
public class DerivedCachesDiagnosticsTypeImpl extends XmlComplexContentImpl implements DerivedCachesDiagnosticsType
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The schema type passed to the base class describes this element's content model, and the
     * casts in the accessors below depend on the store producing children of the matching Java
     * types.
     */
    public DerivedCachesDiagnosticsTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Both names share one namespace, and the store matches on namespace and local name together,
     * so a child with the same local name in another namespace is invisible to these accessors.
     */
    private static final QName VERSION_QNAME = new QName("http://www.bea.com/wli/config/xmltypes", "version");
    private static final QName DERIVED_CACHE_QNAME = new QName("http://www.bea.com/wli/config/xmltypes", "derivedCache");
    
    
    /**
     * Gets the "version" element
     */
    public java.lang.String getVersion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Index 0 selects the first version child, and a missing element yields null rather
            // than an empty string, so callers can tell an absent version from an empty one.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(VERSION_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "version" element
     */
    public org.apache.xmlbeans.XmlString xgetVersion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Unlike getVersion, this returns the typed XML value itself, so it is null when
            // absent, and changes made through the returned object act on the element in this
            // document.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(VERSION_QNAME, 0);
            return target;
        }
    }
    
    /**
     * Sets the "version" element
     */
    public void setVersion(java.lang.String version)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(VERSION_QNAME, 0);
            // Creating the element on demand keeps setVersion usable on a fresh instance: the
            // first call appends the element, and later calls overwrite its text in place.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(VERSION_QNAME);
            }
            target.setStringValue(version);
        }
    }
    
    /**
     * Sets (as xml) the "version" element
     */
    public void xsetVersion(org.apache.xmlbeans.XmlString version)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(VERSION_QNAME, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(VERSION_QNAME);
            }
            target.set(version);
        }
    }
    
    /**
     * Gets array of all "derivedCache" elements
     */
    public com.bea.wli.config.xmltypes.DerivedCacheDiagnosticsType[] getDerivedCacheArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Collects every derivedCache child in document order into a new array sized to the
            // count, so the array's membership is a snapshot: later adds or removals do not change
            // it, though each entry is still the store's object for its element.
            get_store().find_all_element_users(DERIVED_CACHE_QNAME, targetList);
            com.bea.wli.config.xmltypes.DerivedCacheDiagnosticsType[] result = new com.bea.wli.config.xmltypes.DerivedCacheDiagnosticsType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "derivedCache" element
     */
    public com.bea.wli.config.xmltypes.DerivedCacheDiagnosticsType getDerivedCacheArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.xmltypes.DerivedCacheDiagnosticsType target = null;
            target = (com.bea.wli.config.xmltypes.DerivedCacheDiagnosticsType)get_store().find_element_user(DERIVED_CACHE_QNAME, i);
            // The store yields null for a position that holds no element, and that null becomes
            // IndexOutOfBoundsException; with two derivedCache children, indexes 0 and 1 succeed
            // and 2 throws.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "derivedCache" element
     */
    public int sizeOfDerivedCacheArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(DERIVED_CACHE_QNAME);
        }
    }
    
    /**
     * Sets array of all "derivedCache" element
     */
    public void setDerivedCacheArray(com.bea.wli.config.xmltypes.DerivedCacheDiagnosticsType[] derivedCacheArray)
    {
        // The orphan check runs before arraySetterHelper, which replaces the whole set of
        // derivedCache children with the entries of the given array.
        check_orphaned();
        arraySetterHelper(derivedCacheArray, DERIVED_CACHE_QNAME);
    }
    
    /**
     * Sets ith "derivedCache" element
     */
    public void setDerivedCacheArray(int i, com.bea.wli.config.xmltypes.DerivedCacheDiagnosticsType derivedCache)
    {
        // Kind 2 is the array-item mode: the element at i must already exist and has its content
        // replaced, so this never grows the list; addNewDerivedCache or insertNewDerivedCache do
        // that.
        generatedSetterHelperImpl(derivedCache, DERIVED_CACHE_QNAME, i, (short) 2);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "derivedCache" element
     */
    public com.bea.wli.config.xmltypes.DerivedCacheDiagnosticsType insertNewDerivedCache(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.xmltypes.DerivedCacheDiagnosticsType target = null;
            // Inserting at i moves the former element i and every later one up by one; with three
            // children, insertNewDerivedCache(1) leaves the old second child at index 2.
            target = (com.bea.wli.config.xmltypes.DerivedCacheDiagnosticsType)get_store().insert_element_user(DERIVED_CACHE_QNAME, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "derivedCache" element
     */
    public com.bea.wli.config.xmltypes.DerivedCacheDiagnosticsType addNewDerivedCache()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.xmltypes.DerivedCacheDiagnosticsType target = null;
            target = (com.bea.wli.config.xmltypes.DerivedCacheDiagnosticsType)get_store().add_element_user(DERIVED_CACHE_QNAME);
            return target;
        }
    }
    
    /**
     * Removes the ith "derivedCache" element
     */
    public void removeDerivedCache(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removal moves later derivedCache children down by one, so a loop that removes while
            // stepping forward by index skips the element that slid into the removed slot.
            get_store().remove_element(DERIVED_CACHE_QNAME, i);
        }
    }
}
