/*
 * Models a mapping from one resource reference to another, held as an oldRef and a newRef element
 * that are both ResourceRefType. Each element has a getter returning the first match or null, a
 * singleton setter, and an add method that appends an empty node. The two elements are
 * independent, so a map can hold either one without the other. Store access is locked on the
 * instance monitor and guarded by the orphan check.
 */
package com.bea.wli.config.xmltypes.impl;

import com.bea.wli.config.xmltypes.ReferenceMapType;
import com.bea.wli.config.xmltypes.ResourceRefType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ReferenceMapTypeImpl extends XmlComplexContentImpl implements ReferenceMapType
{
    private static final long serialVersionUID = 1L;
    
    public ReferenceMapTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The two names share the namespace and differ only in local name, which alone decides whether
     * an accessor reads the old or the new reference.
     */
    private static final QName OLDREF$0 = 
        new QName("http://www.bea.com/wli/config/xmltypes", "oldRef");
    private static final QName NEWREF$2 = 
        new QName("http://www.bea.com/wli/config/xmltypes", "newRef");
    
    
    /**
     * Gets the "oldRef" element
     */
    public ResourceRefType getOldRef()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ResourceRefType target = null;
            target = (ResourceRefType)get_store().find_element_user(OLDREF$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "oldRef" element
     */
    public void setOldRef(ResourceRefType oldRef)
    {
        // Singleton mode replaces the first oldRef or adds one when none is present.
        generatedSetterHelperImpl(oldRef, OLDREF$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "oldRef" element
     */
    public ResourceRefType addNewOldRef()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ResourceRefType target = null;
            // This appends even if an oldRef exists; getOldRef then keeps returning the earlier
            // element.
            target = (ResourceRefType)get_store().add_element_user(OLDREF$0);
            return target;
        }
    }
    
    /**
     * Gets the "newRef" element
     */
    public ResourceRefType getNewRef()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ResourceRefType target = null;
            // Independent of oldRef: a map with only oldRef set returns null here.
            target = (ResourceRefType)get_store().find_element_user(NEWREF$2, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "newRef" element
     */
    public void setNewRef(ResourceRefType newRef)
    {
        generatedSetterHelperImpl(newRef, NEWREF$2, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "newRef" element
     */
    public ResourceRefType addNewNewRef()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ResourceRefType target = null;
            // This returns the appended node, so the caller sets its type and path through
            // ResourceRefType after this call.
            target = (ResourceRefType)get_store().add_element_user(NEWREF$2);
            return target;
        }
    }
}
