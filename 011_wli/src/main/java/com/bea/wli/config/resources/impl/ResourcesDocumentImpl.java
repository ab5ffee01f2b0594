/*
 * Wraps a single "resources" element in the backing XMLBeans store. Each accessor locks the shared
 * monitor and checks that the object is not orphaned before it reads or writes the element by its
 * qualified name; getResources returns null when the element is absent.
 */
package com.bea.wli.config.resources.impl;

import com.bea.wli.config.resources.ResourcesDocument;
import com.bea.wli.config.resources.ResourcesType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ResourcesDocumentImpl extends XmlComplexContentImpl
	implements ResourcesDocument {
	
	private static final long serialVersionUID = 1L;
	
	public ResourcesDocumentImpl(SchemaType sType) {
		super(sType);
	}
	
	/**
	 * The namespace and local name must match the schema, because every accessor finds the element
	 * by this key.
	 */
	private static final QName RESOURCES = new QName(
			"http://www.bea.com/wli/config/resources", "resources");
	    
	/**
	 * Gets the "resources" element
	 */
	public ResourcesType getResources() {
		synchronized (monitor()) {
			check_orphaned();
			ResourcesType target = null;
			target = (ResourcesType)get_store().find_element_user(RESOURCES, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}
	    
	/**
	 * Sets the "resources" element
	 */
	public void setResources(ResourcesType resources)
	{
		// The singleton kind replaces the element at index 0, or creates it when none exists.
		generatedSetterHelperImpl(resources, RESOURCES, 0,
				org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
	}
	    
	/**
	 * Appends and returns a new empty "resources" element
	 */
	public ResourcesType addNewResources()
	{
		synchronized (monitor()) {
			check_orphaned();
			ResourcesType target = null;
			// This always appends, so a second call leaves two elements, and getResources still
			// returns the first.
			target = (ResourcesType) get_store().add_element_user(RESOURCES);
			return target;
		}
	}
}
