package com.bea.wli.config.resources.impl;

import com.bea.wli.config.resources.ResourcesType;
import com.bea.wli.config.xmltypes.LocationRefType;
import com.bea.wli.config.xmltypes.ResourceRefType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * Holds an optional "root" location and an optional "children" list of resource refs.
 */
public class ResourcesTypeImpl extends XmlComplexContentImpl implements
		ResourcesType {

	private static final long serialVersionUID = 1L;

	public ResourcesTypeImpl(SchemaType sType) {
		super(sType);
	}

	private static final QName ROOT = new QName(
			"http://www.bea.com/wli/config/resources", "root");
	private static final QName CHILDREN = new QName(
			"http://www.bea.com/wli/config/resources", "children");

	/**
	 * Gets the "root" element
	 */
	public LocationRefType getRoot() {
		synchronized (monitor()) {
			check_orphaned();
			LocationRefType target = null;
			target = (LocationRefType) get_store().find_element_user(ROOT, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "root" element
	 */
	public void setRoot(LocationRefType root) {
		// The singleton kind replaces the element at index 0, creating it when absent.
		generatedSetterHelperImpl(root, ROOT, 0,
				org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
	}

	/**
	 * Appends and returns a new empty "root" element
	 */
	public LocationRefType addNewRoot() {
		synchronized (monitor()) {
			check_orphaned();
			LocationRefType target = null;
			// Appends rather than replaces; use setRoot when exactly one "root" must remain.
			target = (LocationRefType) get_store().add_element_user(ROOT);
			return target;
		}
	}

	/**
	 * Gets the "children" element
	 */
	public Children getChildren() {
		synchronized (monitor()) {
			check_orphaned();
			Children target = null;
			// Returns null when no "children" element exists; check isSetChildren first to tell
			// absence apart.
			target = (Children) get_store().find_element_user(CHILDREN, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * True if has "children" element
	 */
	public boolean isSetChildren() {
		synchronized (monitor()) {
			check_orphaned();
			// Presence is a count test, so it stays true while any "children" element remains.
			return get_store().count_elements(CHILDREN) != 0;
		}
	}

	/**
	 * Sets the "children" element
	 */
	public void setChildren(Children children) {
		generatedSetterHelperImpl(children, CHILDREN, 0,
				org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
	}

	/**
	 * Appends and returns a new empty "children" element
	 */
	public Children addNewChildren() {
		synchronized (monitor()) {
			check_orphaned();
			Children target = null;
			target = (Children) get_store().add_element_user(CHILDREN);
			return target;
		}
	}

	/**
	 * Unsets the "children" element
	 */
	public void unsetChildren() {
		synchronized (monitor()) {
			check_orphaned();
			// Removes only the first "children" element; extra ones added through addNewChildren
			// are left in place.
			get_store().remove_element(CHILDREN, 0);
		}
	}

	/**
	 * An XML children(@http://www.bea.com/wli/config/resources).
	 * 
	 * This is a complex type.
	 */
	public static class ChildrenImpl extends XmlComplexContentImpl implements
			Children {
		private static final long serialVersionUID = 1L;

		public ChildrenImpl(SchemaType sType) {
			super(sType);
		}

		private static final QName RESOURCE = new QName(
				"http://www.bea.com/wli/config/resources", "resource");

		/**
		 * Gets array of all "resource" elements
		 */
		public ResourceRefType[] getResourceArray() {
			synchronized (monitor()) {
				check_orphaned();
				// The store fills a fresh list, so the returned array is a snapshot and later
				// edits do not change it.
				java.util.List targetList = new java.util.ArrayList();
				get_store().find_all_element_users(RESOURCE, targetList);
				ResourceRefType[] result = new ResourceRefType[targetList.size()];
				targetList.toArray(result);
				return result;
			}
		}

		/**
		 * Gets ith "resource" element
		 */
		public ResourceRefType getResourceArray(int i) {
			synchronized (monitor()) {
				check_orphaned();
				ResourceRefType target = null;
				// Unlike the singleton getters, a missing index throws instead of returning null.
				target = (ResourceRefType) get_store().find_element_user(
						RESOURCE, i);
				if (target == null) {
					throw new IndexOutOfBoundsException();
				}
				return target;
			}
		}

		/**
		 * Returns number of "resource" element
		 */
		public int sizeOfResourceArray() {
			synchronized (monitor()) {
				check_orphaned();
				return get_store().count_elements(RESOURCE);
			}
		}

		/**
		 * Sets array of all "resource" element
		 */
		public void setResourceArray(ResourceRefType[] resourceArray) {
			// Unlike the other mutators this is not wrapped in monitor(); the array replaces all
			// existing "resource" elements.
			check_orphaned();
			arraySetterHelper(resourceArray, RESOURCE);
		}

		/**
		 * Sets ith "resource" element
		 */
		public void setResourceArray(int i, ResourceRefType resource) {
			// The array-item kind replaces the existing entry at i rather than inserting one.
			generatedSetterHelperImpl(resource, RESOURCE, i,
					org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_ARRAYITEM);
		}

		/**
		 * Inserts and returns a new empty value (as xml) as the ith "resource"
		 * element
		 */
		public ResourceRefType insertNewResource(int i) {
			synchronized (monitor()) {
				check_orphaned();
				ResourceRefType target = null;
				// Shifts the element at i and later ones up by one position.
				target = (ResourceRefType) get_store()
						.insert_element_user(RESOURCE, i);
				return target;
			}
		}

		/**
		 * Appends and returns a new empty value (as xml) as the last "resource"
		 * element
		 */
		public ResourceRefType addNewResource() {
			synchronized (monitor()) {
				check_orphaned();
				ResourceRefType target = null;
				target = (ResourceRefType) get_store().add_element_user(
						RESOURCE);
				return target;
			}
		}

		/**
		 * Removes the ith "resource" element
		 */
		public void removeResource(int i) {
			synchronized (monitor()) {
				check_orphaned();
				// Later elements shift down, so indexes held by callers past i become stale.
				get_store().remove_element(RESOURCE, i);
			}
		}
	}
}
