package com.bea.wli.config.xmltypes.impl;

import com.bea.wli.config.xmltypes.NonEmptyString;
import com.bea.wli.config.xmltypes.QualifiedEnvValueType;
import com.bea.wli.config.xmltypes.ResourceRefType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class QualifiedEnvValueTypeImpl extends XmlComplexContentImpl implements QualifiedEnvValueType
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Only forwards the schema type to the base class, because the instance holds no per-object
     * state of its own.
     */
    public QualifiedEnvValueTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Element names used by every accessor; find_element_user and add_element_user match on
     * namespace and local name together, so a misspelled name makes getters return null and
     * setters add a stray element.
     */
    private static final QName OWNER$0 = 
        new QName("http://www.bea.com/wli/config/xmltypes", "owner");
    private static final QName ENVVALUETYPE$2 = 
        new QName("http://www.bea.com/wli/config/xmltypes", "envValueType");
    private static final QName LOCATION$4 = 
        new QName("http://www.bea.com/wli/config/xmltypes", "location");
    private static final QName VALUE$6 = 
        new QName("http://www.bea.com/wli/config/xmltypes", "value");
    
    
    /**
     * Gets the "owner" element
     */
    public ResourceRefType getOwner()
    {
        // The lock is taken before the orphan check so that the check and the lookup see the same
        // store state; check_orphaned fails when this object is no longer attached to a document.
        synchronized (monitor())
        {
            check_orphaned();
            ResourceRefType target = null;
            // Index 0 selects the first owner child; null means the element is absent.
            target = (ResourceRefType)get_store().find_element_user(OWNER$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "owner" element
     */
    public void setOwner(ResourceRefType owner)
    {
        // Delegates to the base helper in singleton mode, which writes the first owner element and
        // adds one when none exists.
        generatedSetterHelperImpl(owner, OWNER$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "owner" element
     */
    public ResourceRefType addNewOwner()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ResourceRefType target = null;
            // This always appends, even when an owner already exists; after a second call getOwner
            // still returns the first element, not the new one.
            target = (ResourceRefType)get_store().add_element_user(OWNER$0);
            return target;
        }
    }
    
    /**
     * Gets the "envValueType" element
     */
    public String getEnvValueType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ENVVALUETYPE$2, 0);
            if (target == null)
            {
                return null;
            }
            // A missing element gives null, while a present but empty one gives its text, so null
            // and "" mean different things to callers.
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "envValueType" element
     */
    public NonEmptyString xgetEnvValueType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            NonEmptyString target = null;
            // Returns the store's own child node or null, so edits made to the returned object
            // change this instance's content.
            target = (NonEmptyString)get_store().find_element_user(ENVVALUETYPE$2, 0);
            return target;
        }
    }
    
    /**
     * Sets the "envValueType" element
     */
    public void setEnvValueType(String envValueType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Find-or-add keeps a single element: the first call on an instance without
            // envValueType finds null, appends the element and sets its text, and a second call
            // finds that element and overwrites it rather than appending another.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ENVVALUETYPE$2, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ENVVALUETYPE$2);
            }
            target.setStringValue(envValueType);
        }
    }
    
    /**
     * Sets (as xml) the "envValueType" element
     */
    public void xsetEnvValueType(NonEmptyString envValueType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            NonEmptyString target = null;
            target = (NonEmptyString)get_store().find_element_user(ENVVALUETYPE$2, 0);
            if (target == null)
            {
                target = (NonEmptyString)get_store().add_element_user(ENVVALUETYPE$2);
            }
            // Writes into the node held by this instance, which was found or created just above,
            // so the caller's argument is not attached to the tree.
            target.set(envValueType);
        }
    }
    
    /**
     * Gets the "location" element
     */
    public String getLocation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(LOCATION$4, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "location" element
     */
    public NonEmptyString xgetLocation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            NonEmptyString target = null;
            target = (NonEmptyString)get_store().find_element_user(LOCATION$4, 0);
            return target;
        }
    }
    
    /**
     * Tests for nil "location" element
     */
    public boolean isNilLocation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            NonEmptyString target = null;
            target = (NonEmptyString)get_store().find_element_user(LOCATION$4, 0);
            // An absent location reports false, so this test alone cannot separate "missing" from
            // "present and not nil"; xgetLocation returning null shows absence.
            if (target == null) return false;
            return target.isNil();
        }
    }
    
    /**
     * Sets the "location" element
     */
    public void setLocation(String location)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(LOCATION$4, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(LOCATION$4);
            }
            // Same find-or-add order as setEnvValueType, so repeated calls replace the text of the
            // one location element.
            target.setStringValue(location);
        }
    }
    
    /**
     * Sets (as xml) the "location" element
     */
    public void xsetLocation(NonEmptyString location)
    {
        synchronized (monitor())
        {
            check_orphaned();
            NonEmptyString target = null;
            target = (NonEmptyString)get_store().find_element_user(LOCATION$4, 0);
            if (target == null)
            {
                target = (NonEmptyString)get_store().add_element_user(LOCATION$4);
            }
            target.set(location);
        }
    }
    
    /**
     * Nils the "location" element
     */
    public void setNilLocation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            NonEmptyString target = null;
            target = (NonEmptyString)get_store().find_element_user(LOCATION$4, 0);
            // The element is created first when absent, because the nil marker needs an element to
            // sit on.
            if (target == null)
            {
                target = (NonEmptyString)get_store().add_element_user(LOCATION$4);
            }
            target.setNil();
        }
    }
    
    /**
     * Gets the "value" element
     */
    public org.apache.xmlbeans.XmlObject getValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            // The value element is typed as a plain XmlObject, so it can carry any content, and
            // the returned node is the live child.
            target = (org.apache.xmlbeans.XmlObject)get_store().find_element_user(VALUE$6, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Tests for nil "value" element
     */
    public boolean isNilValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            target = (org.apache.xmlbeans.XmlObject)get_store().find_element_user(VALUE$6, 0);
            // As with location, an absent value element reports false instead of failing.
            if (target == null) return false;
            return target.isNil();
        }
    }
    
    /**
     * Sets the "value" element
     */
    public void setValue(org.apache.xmlbeans.XmlObject value)
    {
        // Singleton mode makes this replace the first value element, or add one if none exists,
        // unlike addNewValue, which always appends.
        generatedSetterHelperImpl(value, VALUE$6, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "value" element
     */
    public org.apache.xmlbeans.XmlObject addNewValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            // A new empty element is appended to the end of the store's children; getValue and
            // isNilValue still look only at the first one.
            target = (org.apache.xmlbeans.XmlObject)get_store().add_element_user(VALUE$6);
            return target;
        }
    }
    
    /**
     * Nils the "value" element
     */
    public void setNilValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            target = (org.apache.xmlbeans.XmlObject)get_store().find_element_user(VALUE$6, 0);
            // This creates the element when it is absent, so setNilValue can be called on a fresh
            // instance without a prior setValue.
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlObject)get_store().add_element_user(VALUE$6);
            }
            target.setNil();
        }
    }
}
