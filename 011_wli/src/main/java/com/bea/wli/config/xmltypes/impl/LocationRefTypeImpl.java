/*
 * Extends RefTypeImpl with two optional single children, type (a LocationType enumeration value)
 * and path (a NonEmptyString), held in the XMLBeans element store under TYPE$0 and PATH$2. Getters
 * return null when their element is absent, and setters first find the existing child or add one,
 * so repeated sets overwrite a single element. Each accessor holds the monitor() lock and calls
 * check_orphaned() before touching the store.
 */
package com.bea.wli.config.xmltypes.impl;

import com.bea.wli.config.xmltypes.LocationRefType;
import com.bea.wli.config.xmltypes.LocationType;
import com.bea.wli.config.xmltypes.NonEmptyString;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SimpleValue;

/**
 * An XML LocationRefType(@http://www.bea.com/wli/config/xmltypes).
 *
 * This is a complex type.
 */
public class LocationRefTypeImpl extends RefTypeImpl implements LocationRefType {
    private static final long serialVersionUID = 1L;
    
    public LocationRefTypeImpl(org.apache.xmlbeans.SchemaType sType) {
        super(sType);
    }
    
    private static final QName TYPE$0 = new QName("http://www.bea.com/wli/config/xmltypes", "type");
    private static final QName PATH$2 = new QName("http://www.bea.com/wli/config/xmltypes", "path");

    /**
     * Gets the "type" element
     */
    public LocationType.Enum getType() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Only the first type child, index 0, is read; a missing element gives null rather
                // than a default enumeration value.
                target = (SimpleValue) get_store().find_element_user(TYPE$0, 0);
                if (target == null) {
                    return null;
                }
                // getEnumValue returns the stored token as a StringEnumAbstractBase, which is cast
                // to LocationType.Enum, the enumeration this element's schema type declares.
                return (LocationType.Enum)target.getEnumValue();
            }
    }


    /**
     * Gets (as xml) the "type" element
     */
    public LocationType xgetType() {
            synchronized (monitor()) {
                check_orphaned();
                LocationType target = null;
                target = (LocationType) get_store().find_element_user(TYPE$0, 0);
                // Returns the live LocationType element, or null when absent, so callers can read
                // or change it in place.
                return target;
            }
    }


    /**
     * Sets the "type" element
     */
    public void setType(LocationType.Enum type) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-create: the first call adds the type element and later calls overwrite
                // it, so these setters never make a second one.
                target = (SimpleValue) get_store().find_element_user(TYPE$0, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(TYPE$0);
                }
                // setEnumValue writes the enumeration's string token as the element's text.
                target.setEnumValue(type);
            }
    }


    /**
     * Sets (as xml) the "type" element
     */
    public void xsetType(LocationType type) {
            synchronized (monitor()) {
                check_orphaned();
                LocationType target = null;
                target = (LocationType) get_store().find_element_user(TYPE$0, 0);
                if (target == null) {
                    target = (LocationType) get_store().add_element_user(TYPE$0);
                }
                // Copies the given LocationType content into the existing or newly added element;
                // the argument is not attached to this tree.
                target.set(type);
            }
    }


    /**
     * Gets the "path" element
     */
    public String getPath() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(PATH$2, 0);
                if (target == null) {
                    // An absent path gives null, matching the type getter.
                    return null;
                }
                return target.getStringValue();
            }
    }


    /**
     * Gets (as xml) the "path" element
     */
    public NonEmptyString xgetPath() {
            synchronized (monitor()) {
                check_orphaned();
                NonEmptyString target = null;
                target = (NonEmptyString) get_store().find_element_user(PATH$2, 0);
                return target;
            }
    }


    /**
     * Sets the "path" element
     */
    public void setPath(String path) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-create, as in setType: the first call adds path and later calls replace
                // its text.
                target = (SimpleValue) get_store().find_element_user(PATH$2, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(PATH$2);
                }
                target.setStringValue(path);
            }
    }


    /**
     * Sets (as xml) the "path" element
     */
    public void xsetPath(NonEmptyString path) {
            synchronized (monitor()) {
                check_orphaned();
                NonEmptyString target = null;
                target = (NonEmptyString) get_store().find_element_user(PATH$2, 0);
                if (target == null) {
                    target = (NonEmptyString) get_store().add_element_user(PATH$2);
                }
                // Copies the given NonEmptyString content into the single path element rather than
                // attaching the argument.
                target.set(path);
            }
    }
}
