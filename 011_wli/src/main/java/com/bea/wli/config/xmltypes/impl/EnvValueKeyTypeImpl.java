/*
 * Maps an XML complex type with an envValueType element and a location element, both typed in XML
 * as NonEmptyString, to paired string and XML-typed accessors over the XmlBeans store. String
 * getters return the element's text or null when it is absent, and setters append the element on
 * first use and then overwrite it. Only location has presence-test and unset operations, so it is
 * the one treated as optional here. This type also serves as the base for the action type, which
 * adds a value element.
 */
package com.bea.wli.config.xmltypes.impl;

import com.bea.wli.config.xmltypes.EnvValueKeyType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML envValueKeyType(@http://www.bea.com/wli/config/xmltypes).
 *
 * This is a complex type.
 */
public class EnvValueKeyTypeImpl extends XmlComplexContentImpl implements EnvValueKeyType
{
    private static final long serialVersionUID = 1L;
    
    public EnvValueKeyTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Both children are in the shared namespace, and the store finds them by these names alone.
     */
    private static final QName ENVVALUETYPE_QNAME = new QName("http://www.bea.com/wli/config/xmltypes", "envValueType");
    private static final QName LOCATION_QNAME = new QName("http://www.bea.com/wli/config/xmltypes", "location");
    
    
    /**
     * Gets the "envValueType" element
     */
    public java.lang.String getEnvValueType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Null means the element is missing; a present element returns its text.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ENVVALUETYPE_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "envValueType" element
     */
    public com.bea.wli.config.xmltypes.NonEmptyString xgetEnvValueType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.xmltypes.NonEmptyString target = null;
            // Returns the NonEmptyString object for the element, or null when it is absent;
            // changes made through it act on the element in this document.
            target = (com.bea.wli.config.xmltypes.NonEmptyString)get_store().find_element_user(ENVVALUETYPE_QNAME, 0);
            return target;
        }
    }
    
    /**
     * Sets the "envValueType" element
     */
    public void setEnvValueType(java.lang.String envValueType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ENVVALUETYPE_QNAME, 0);
            // Appends envValueType on first use and overwrites its text on every later call, so
            // the instance never holds more than the one child these setters create.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ENVVALUETYPE_QNAME);
            }
            target.setStringValue(envValueType);
        }
    }
    
    /**
     * Sets (as xml) the "envValueType" element
     */
    public void xsetEnvValueType(com.bea.wli.config.xmltypes.NonEmptyString envValueType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.xmltypes.NonEmptyString target = null;
            target = (com.bea.wli.config.xmltypes.NonEmptyString)get_store().find_element_user(ENVVALUETYPE_QNAME, 0);
            if (target == null)
            {
                // The element found or just added here takes its value from the given
                // NonEmptyString through target.set.
                target = (com.bea.wli.config.xmltypes.NonEmptyString)get_store().add_element_user(ENVVALUETYPE_QNAME);
            }
            target.set(envValueType);
        }
    }
    
    /**
     * Gets the "location" element
     */
    public java.lang.String getLocation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(LOCATION_QNAME, 0);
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
    public com.bea.wli.config.xmltypes.NonEmptyString xgetLocation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.xmltypes.NonEmptyString target = null;
            target = (com.bea.wli.config.xmltypes.NonEmptyString)get_store().find_element_user(LOCATION_QNAME, 0);
            return target;
        }
    }
    
    /**
     * True if has "location" element
     */
    public boolean isSetLocation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence is tested by count, so any number of location children above zero reports
            // true, while the getters read only the first.
            return get_store().count_elements(LOCATION_QNAME) != 0;
        }
    }
    
    /**
     * Sets the "location" element
     */
    public void setLocation(java.lang.String location)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(LOCATION_QNAME, 0);
            if (target == null)
            {
                // Adds location when it is absent, so setLocation also turns isSetLocation from
                // false to true.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(LOCATION_QNAME);
            }
            target.setStringValue(location);
        }
    }
    
    /**
     * Sets (as xml) the "location" element
     */
    public void xsetLocation(com.bea.wli.config.xmltypes.NonEmptyString location)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.xmltypes.NonEmptyString target = null;
            target = (com.bea.wli.config.xmltypes.NonEmptyString)get_store().find_element_user(LOCATION_QNAME, 0);
            if (target == null)
            {
                target = (com.bea.wli.config.xmltypes.NonEmptyString)get_store().add_element_user(LOCATION_QNAME);
            }
            // As in setLocation, the element is appended when missing before it takes the
            // XML-typed value.
            target.set(location);
        }
    }
    
    /**
     * Unsets the "location" element
     */
    public void unsetLocation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first location child; with a single one present, getLocation and
            // xgetLocation return null afterwards and isSetLocation returns false.
            get_store().remove_element(LOCATION_QNAME, 0);
        }
    }
}
