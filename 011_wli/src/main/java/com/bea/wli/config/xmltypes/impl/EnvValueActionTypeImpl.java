/*
 * Extends the key type, which carries envValueType and location, with a value element whose
 * content is any XmlObject and which may be marked nil. Reads find the element by its qualified
 * name under the instance monitor and return null or false when it is missing. setNilValue creates
 * the element on demand before nilling it.
 */
package com.bea.wli.config.xmltypes.impl;

import com.bea.wli.config.xmltypes.EnvValueActionType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML envValueActionType(@http://www.bea.com/wli/config/xmltypes).
 *
 * This is a complex type.
 */
public class EnvValueActionTypeImpl extends com.bea.wli.config.xmltypes.impl.EnvValueKeyTypeImpl implements EnvValueActionType
{
    private static final long serialVersionUID = 1L;
    
    public EnvValueActionTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final QName VALUE_QNAME = new QName("http://www.bea.com/wli/config/xmltypes", "value");
    
    
    /**
     * Gets the "value" element
     */
    public org.apache.xmlbeans.XmlObject getValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            // Returns the first value child, or null when there is none; a present but nil element
            // is returned as an object, not as null, so isNilValue is what tells the two apart.
            target = (org.apache.xmlbeans.XmlObject)get_store().find_element_user(VALUE_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "value" element with positive nillable bit
     */
    public boolean isNilValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            target = (org.apache.xmlbeans.XmlObject)get_store().find_element_user(VALUE_QNAME, 0);
            if (target == null)
            {
                // An absent value element counts as not nil, so false covers both a missing
                // element and one that has content.
                return false;
            }
            return target.isNil();
        }
    }
    
    /**
     * Sets the "value" element
     */
    public void setValue(org.apache.xmlbeans.XmlObject value)
    {
        // Single-element mode creates value when it is missing and otherwise replaces the content
        // of the first one, so repeated calls keep exactly one value child.
        generatedSetterHelperImpl(value, VALUE_QNAME, 0, (short) 1);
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
            target = (org.apache.xmlbeans.XmlObject)get_store().add_element_user(VALUE_QNAME);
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
            target = (org.apache.xmlbeans.XmlObject)get_store().find_element_user(VALUE_QNAME, 0);
            if (target == null)
            {
                // The element is appended first when it is missing, so after setNilValue,
                // isNilValue returns true even on an instance that had no value child.
                target = (org.apache.xmlbeans.XmlObject)get_store().add_element_user(VALUE_QNAME);
            }
            target.setNil();
        }
    }
}
