/*
 * Backs a document-level XML object that holds one locationData element in the project namespace,
 * kept in the XMLBeans store inherited from XmlComplexContentImpl. Reads and appends lock the
 * object's monitor and check that it is still attached before touching the store, while the setter
 * delegates to the base helper.
 */
package com.bea.wli.config.project.impl;

import com.bea.wli.config.project.LocationDataDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class LocationDataDocumentImpl extends XmlComplexContentImpl implements LocationDataDocument
{
	private static final long serialVersionUID = 1L;

	public LocationDataDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Qualified name used as the key for every store lookup, insert and set on the locationData
     * child.
     */
    private static final javax.xml.namespace.QName LOCATIONDATA$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/wli/config/project", "locationData");
    


    /**
     * Gets the "locationData" element
     */
    public com.bea.wli.config.project.LocationData getLocationData()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.project.LocationData target = null;
            // Index 0 asks the store for the first locationData child; null means none exists yet.
            target = (com.bea.wli.config.project.LocationData)get_store().find_element_user(LOCATIONDATA$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "locationData" element
     */
    public void setLocationData(com.bea.wli.config.project.LocationData locationData)
    {
        // The singleton kind replaces the element at index 0, or creates one when none is present.
        generatedSetterHelperImpl(locationData, LOCATIONDATA$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "locationData" element
     */
    public com.bea.wli.config.project.LocationData addNewLocationData()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.project.LocationData target = null;
            target = (com.bea.wli.config.project.LocationData)get_store().add_element_user(LOCATIONDATA$0);
            return target;
        }
    }
}
