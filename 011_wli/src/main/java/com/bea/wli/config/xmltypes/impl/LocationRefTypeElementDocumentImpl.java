/*
 * Wraps an XML document whose content is one LocationRefTypeElement child of type LocationRefType,
 * reading and writing that child in the XMLBeans store by the LOCATIONREFTYPEELEMENT$0 name. The
 * getter and addNew hold the monitor() lock and call check_orphaned(), while the setter hands the
 * work to the base class's setter helper.
 */
package com.bea.wli.config.xmltypes.impl;

import com.bea.wli.config.xmltypes.LocationRefType;
import com.bea.wli.config.xmltypes.LocationRefTypeElementDocument;

import javax.xml.namespace.QName;

/**
 * A document containing one LocationRefTypeElement(@http://www.bea.com/wli/config/xmltypes) element.
 *
 * This is a complex type.
 */
public class LocationRefTypeElementDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements LocationRefTypeElementDocument {
    private static final long serialVersionUID = 1L;
    
    public LocationRefTypeElementDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
        super(sType);
    }
    
    private static final QName LOCATIONREFTYPEELEMENT$0 = new QName("http://www.bea.com/wli/config/xmltypes", "LocationRefTypeElement");

    /**
     * Gets the "LocationRefTypeElement" element
     */
    public LocationRefType getLocationRefTypeElement() {
            synchronized (monitor()) {
                check_orphaned();
                LocationRefType target = null;
                target = (LocationRefType) get_store().find_element_user(LOCATIONREFTYPEELEMENT$0, 0);
                // Gives null when the document has no LocationRefTypeElement child yet.
                if (target == null) {
                    return null;
                }
                return target;
            }
    }


    /**
     * Sets the "LocationRefTypeElement" element
     */
    public void setLocationRefTypeElement(LocationRefType locationRefTypeElement) {
        // KIND_SETTERHELPER_SINGLETON with index 0 tells the base helper to act on the single root
        // child instead of an item in a list.
        generatedSetterHelperImpl(locationRefTypeElement, LOCATIONREFTYPEELEMENT$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }


    /**
     * Appends and returns a new empty "LocationRefTypeElement" element
     */
    public LocationRefType addNewLocationRefTypeElement() {
            synchronized (monitor()) {
                check_orphaned();
                LocationRefType target = null;
                // Creates a new empty LocationRefType child and returns it for the caller to fill
                // in place; no values are set on it here.
                target = (LocationRefType) get_store().add_element_user(LOCATIONREFTYPEELEMENT$0);
                return target;
            }
        }
}
