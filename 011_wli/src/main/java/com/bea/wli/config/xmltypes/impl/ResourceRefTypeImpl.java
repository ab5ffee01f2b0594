/*
 * Extends the base reference type with two string elements, type and path, which together identify
 * a resource. The plain accessors move text through SimpleValue, and the x-prefixed ones read or
 * write the NonEmptyString nodes directly. Getters return null when the element is absent. Setters
 * find the first element or append one before writing, so repeated sets update it in place. Each
 * accessor locks the instance monitor and checks the object is still attached before touching the
 * store.
 */
package com.bea.wli.config.xmltypes.impl;

import com.bea.wli.config.xmltypes.NonEmptyString;
import com.bea.wli.config.xmltypes.ResourceRefType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

public class ResourceRefTypeImpl extends RefTypeImpl implements ResourceRefType
{
    private static final long serialVersionUID = 1L;
    
    public ResourceRefTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Element names for the type and path accessors; as local names in the shared namespace, they
     * must match the schema or lookups return null.
     */
    private static final QName TYPE$0 = 
        new QName("http://www.bea.com/wli/config/xmltypes", "type");
    private static final QName PATH$2 = 
        new QName("http://www.bea.com/wli/config/xmltypes", "path");
    
    
    /**
     * Gets the "type" element
     */
    public String getType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // This reads the first type element; absence gives null, while an empty element gives
            // its empty text.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(TYPE$0, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "type" element
     */
    public NonEmptyString xgetType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            NonEmptyString target = null;
            // The live node or null is returned without conversion, so callers can inspect or edit
            // the NonEmptyString directly.
            target = (NonEmptyString)get_store().find_element_user(TYPE$0, 0);
            return target;
        }
    }
    
    /**
     * Sets the "type" element
     */
    public void setType(String type)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // For a reference with no type yet, setType("X") finds null, appends a type element
            // and stores "X"; a later setType("Y") finds that element and overwrites it, leaving
            // one type element.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(TYPE$0, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(TYPE$0);
            }
            target.setStringValue(type);
        }
    }
    
    /**
     * Sets (as xml) the "type" element
     */
    public void xsetType(NonEmptyString type)
    {
        synchronized (monitor())
        {
            check_orphaned();
            NonEmptyString target = null;
            target = (NonEmptyString)get_store().find_element_user(TYPE$0, 0);
            if (target == null)
            {
                target = (NonEmptyString)get_store().add_element_user(TYPE$0);
            }
            // Writes into the node found or created above, so the argument object itself is not
            // linked into the tree.
            target.set(type);
        }
    }
    
    /**
     * Gets the "path" element
     */
    public String getPath()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Same lookup as getType, but on the path name; type and path are independent, so
            // either may be null while the other is set.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PATH$2, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "path" element
     */
    public NonEmptyString xgetPath()
    {
        synchronized (monitor())
        {
            check_orphaned();
            NonEmptyString target = null;
            // This returns the store's own path node or null.
            target = (NonEmptyString)get_store().find_element_user(PATH$2, 0);
            return target;
        }
    }
    
    /**
     * Sets the "path" element
     */
    public void setPath(String path)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PATH$2, 0);
            if (target == null)
            {
                // Find-or-add keeps repeated setPath calls on the one path element instead of
                // appending copies.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PATH$2);
            }
            target.setStringValue(path);
        }
    }
    
    /**
     * Sets (as xml) the "path" element
     */
    public void xsetPath(NonEmptyString path)
    {
        synchronized (monitor())
        {
            check_orphaned();
            NonEmptyString target = null;
            target = (NonEmptyString)get_store().find_element_user(PATH$2, 0);
            if (target == null)
            {
                target = (NonEmptyString)get_store().add_element_user(PATH$2);
            }
            // The value is set on this instance's node, mirroring xsetType.
            target.set(path);
        }
    }
}
