/*
 * Wraps an XML document whose single root element, LocationTypeElement in the config xmltypes
 * namespace, holds a LocationType enumeration value. Each accessor takes the store monitor and
 * checks that the object is still attached. It then finds the element at position 0 through the
 * XmlBeans store. The plain pair reads and writes the enum, and the x-pair reads and writes the
 * typed XML value.
 */
package com.bea.wli.config.xmltypes.impl;

import com.bea.wli.config.xmltypes.LocationType;
import com.bea.wli.config.xmltypes.LocationTypeElementDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class LocationTypeElementDocumentImpl extends XmlComplexContentImpl 
implements LocationTypeElementDocument {

  private static final long serialVersionUID = 1L;
  
  public LocationTypeElementDocumentImpl(SchemaType sType) {
    super(sType);
  }
  

    /**
     * Qualified name used for every store lookup; all four accessors address the element by this
     * name at position 0.
     */
    private static final QName LOCATIONTYPEELEMENT$0 = 
        new QName("http://www.bea.com/wli/config/xmltypes", 
                  "LocationTypeElement");

    /**
     * Gets the "LocationTypeElement" element as an enumeration
     * value.
     */
    
    public LocationType.Enum getLocationTypeElement() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = 
                (SimpleValue)get_store().find_element_user(LOCATIONTYPEELEMENT$0, 
                                                      0);
            // An absent element yields null rather than an exception, so callers must check before
            // using the enum.
            if (target == null) 
            {
                return null;
            }
            return (LocationType.Enum)target.getEnumValue();
        }
    }

    /**
     * Gets (as xml) the "LocationTypeElement" element
     */
    
    public LocationType xgetLocationTypeElement() {
        synchronized (monitor()) {
            check_orphaned();
            LocationType target = null;
            target = 
                (LocationType)get_store().find_element_user(LOCATIONTYPEELEMENT$0, 
                                                      0);
            return target;
        }
    }

    /**
     * Sets the "LocationTypeElement" element
     */
    
    public void setLocationTypeElement(LocationType.Enum locationTypeElement) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = 
                (SimpleValue)get_store().find_element_user(LOCATIONTYPEELEMENT$0, 
                                                      0);
            // Find-or-create: the first call on an empty document appends the element, and later
            // calls overwrite that same element, so this setter never adds a second one.
            if (target == null)
            {
                target = 
                    (SimpleValue)get_store().add_element_user(LOCATIONTYPEELEMENT$0);
            }
            target.setEnumValue(locationTypeElement);
        }
    }

    /**
     * Sets (as xml) the "LocationTypeElement" element
     */
    
    public void xsetLocationTypeElement(LocationType locationTypeElement) {
        synchronized (monitor()) {
            check_orphaned();
            LocationType target = null;
            target = 
                (LocationType)get_store().find_element_user(LOCATIONTYPEELEMENT$0, 
                                                      0);
            // Same find-or-create order as the enum setter, but the element is written through the
            // typed XmlBeans value instead of an enum constant.
            if (target == null)
            {
                target = 
                    (LocationType)get_store().add_element_user(LOCATIONTYPEELEMENT$0);
            }
            target.set(locationTypeElement);
        }
    }
}
