/*
 * Implements, on the XMLBeans store, the exportedItemInfo type: an optional fingerprint element
 * holding a long, a properties element, and three attributes named typeId, instanceId and version.
 * Each accessor locks the object's monitor, calls check_orphaned, then finds, adds or removes the
 * node in the underlying store. Plain getters convert to Java values and return 0L or null when
 * the node is missing; the x-prefixed methods return the XmlLong or XmlString node itself. Setters
 * create a missing node first and then overwrite its value, so repeated sets update one node.
 */
package com.bea.wli.config.importexport.impl;

import com.bea.wli.config.importexport.ExportedItemInfo;
import com.bea.wli.config.importexport.Properties;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlLong;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ExportedItemInfoImpl extends XmlComplexContentImpl
    implements ExportedItemInfo {
    private static final long serialVersionUID = 1L;

    public ExportedItemInfoImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * The two elements are qualified with the importexport namespace, while the three attributes
     * below use the empty namespace, so they are matched unqualified.
     */
    private static final QName FINGERPRINT_QNAME = new QName("http://www.bea.com/wli/config/importexport",
            "fingerprint");
    private static final QName PROPERTIES_QNAME = new QName("http://www.bea.com/wli/config/importexport",
            "properties");
    private static final QName TYPEID_QNAME = new QName("", "typeId");
    private static final QName INSTANCEID_QNAME = new QName("", "instanceId");
    private static final QName VERSION_QNAME = new QName("", "version");

    /**
     * Gets the "fingerprint" element
     */
    public long getFingerprint() {
        synchronized (monitor()) {
            check_orphaned();

            SimpleValue target = null;

            // Finds the first fingerprint element; the store returns null when it is absent.
            target = (SimpleValue) get_store().find_element_user(FINGERPRINT_QNAME,
                    0);

            if (target == null) {
                // A missing fingerprint reads as 0L, the same as a stored zero; isSetFingerprint
                // tells the two apart.
                return 0L;
            }

            return target.getLongValue();
        }
    }

    /**
     * Gets (as xml) the "fingerprint" element
     */
    public XmlLong xgetFingerprint() {
        synchronized (monitor()) {
            check_orphaned();

            XmlLong target = null;

            // Unlike getFingerprint, this returns null when the element is absent rather than a
            // default.
            target = (XmlLong) get_store().find_element_user(FINGERPRINT_QNAME,
                    0);

            return target;
        }
    }

    /**
     * True if has "fingerprint" element
     */
    public boolean isSetFingerprint() {
        synchronized (monitor()) {
            check_orphaned();

            // Presence of an element is tested by counting matches, whereas attributes below are
            // tested by a null lookup.
            return get_store().count_elements(FINGERPRINT_QNAME) != 0;
        }
    }

    /**
     * Sets the "fingerprint" element
     */
    public void setFingerprint(long fingerprint) {
        // The find-then-add pair runs under one lock, so two threads setting at once do not each
        // add a fingerprint element.
        synchronized (monitor()) {
            check_orphaned();

            SimpleValue target = null;

            target = (SimpleValue) get_store().find_element_user(FINGERPRINT_QNAME,
                    0);

            // Adding only when missing makes repeated sets overwrite the first element instead of
            // appending more.
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(FINGERPRINT_QNAME);
            }

            target.setLongValue(fingerprint);
        }
    }

    /**
     * Sets (as xml) the "fingerprint" element
     */
    public void xsetFingerprint(XmlLong fingerprint) {
        synchronized (monitor()) {
            check_orphaned();

            XmlLong target = null;

            target = (XmlLong) get_store().find_element_user(FINGERPRINT_QNAME,
                    0);

            if (target == null) {
                target = (XmlLong) get_store().add_element_user(FINGERPRINT_QNAME);
            }

            // set copies the value of the given XmlLong into the stored node rather than attaching
            // that object.
            target.set(fingerprint);
        }
    }

    /**
     * Unsets the "fingerprint" element
     */
    public void unsetFingerprint() {
        synchronized (monitor()) {
            check_orphaned();
            // Removes only the first fingerprint element, index 0.
            get_store().remove_element(FINGERPRINT_QNAME, 0);
        }
    }

    /**
     * Gets the "properties" element
     */
    public Properties getProperties() {
        synchronized (monitor()) {
            check_orphaned();

            Properties target = null;

            target = (Properties) get_store().find_element_user(PROPERTIES_QNAME,
                    0);

            // Returns null when no properties element exists; use addNewProperties to create one.
            if (target == null) {
                return null;
            }

            return target;
        }
    }

    /**
     * Sets the "properties" element
     */
    public void setProperties(Properties properties) {
        // Delegates to the base class helper for the first properties element, index 0.
        generatedSetterHelperImpl(properties, PROPERTIES_QNAME, 0,
            (short) 1);
    }

    /**
     * Appends and returns a new empty "properties" element
     */
    public Properties addNewProperties() {
        synchronized (monitor()) {
            check_orphaned();

            Properties target = null;

            // Always appends, so calling this when properties already exists adds a second
            // element.
            target = (Properties) get_store().add_element_user(PROPERTIES_QNAME);

            return target;
        }
    }

    /**
     * Gets the "typeId" attribute
     */
    public String getTypeId() {
        synchronized (monitor()) {
            check_orphaned();

            SimpleValue target = null;

            // Attributes are looked up by name alone, without an index, since an element carries
            // each attribute at most once.
            target = (SimpleValue) get_store().find_attribute_user(TYPEID_QNAME);

            if (target == null) {
                // An absent typeId yields null, distinct from an empty string value.
                return null;
            }

            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "typeId" attribute
     */
    public XmlString xgetTypeId() {
        synchronized (monitor()) {
            check_orphaned();

            XmlString target = null;

            // Returns the attribute node itself, or null when typeId is not set.
            target = (XmlString) get_store().find_attribute_user(TYPEID_QNAME);

            return target;
        }
    }

    /**
     * True if has "typeId" attribute
     */
    public boolean isSetTypeId() {
        synchronized (monitor()) {
            check_orphaned();

            // A present attribute with an empty value still counts as set.
            return get_store().find_attribute_user(TYPEID_QNAME) != null;
        }
    }

    /**
     * Sets the "typeId" attribute
     */
    public void setTypeId(String typeId) {
        synchronized (monitor()) {
            check_orphaned();

            SimpleValue target = null;

            target = (SimpleValue) get_store().find_attribute_user(TYPEID_QNAME);

            // Creates the attribute only when missing, then writes the string into it.
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(TYPEID_QNAME);
            }

            target.setStringValue(typeId);
        }
    }

    /**
     * Sets (as xml) the "typeId" attribute
     */
    public void xsetTypeId(XmlString typeId) {
        synchronized (monitor()) {
            check_orphaned();

            XmlString target = null;

            target = (XmlString) get_store().find_attribute_user(TYPEID_QNAME);

            if (target == null) {
                target = (XmlString) get_store().add_attribute_user(TYPEID_QNAME);
            }

            // Copies the value of the given XmlString into the attribute node.
            target.set(typeId);
        }
    }

    /**
     * Unsets the "typeId" attribute
     */
    public void unsetTypeId() {
        synchronized (monitor()) {
            check_orphaned();
            // Removes the typeId attribute; afterwards getTypeId returns null.
            get_store().remove_attribute(TYPEID_QNAME);
        }
    }

    /**
     * Gets the "instanceId" attribute
     */
    public String getInstanceId() {
        synchronized (monitor()) {
            check_orphaned();

            SimpleValue target = null;

            target = (SimpleValue) get_store().find_attribute_user(INSTANCEID_QNAME);

            // An absent instanceId yields null.
            if (target == null) {
                return null;
            }

            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "instanceId" attribute
     */
    public XmlString xgetInstanceId() {
        synchronized (monitor()) {
            check_orphaned();

            XmlString target = null;

            target = (XmlString) get_store().find_attribute_user(INSTANCEID_QNAME);

            return target;
        }
    }

    /**
     * True if has "instanceId" attribute
     */
    public boolean isSetInstanceId() {
        synchronized (monitor()) {
            check_orphaned();

            // True whenever the attribute exists, whatever its value.
            return get_store().find_attribute_user(INSTANCEID_QNAME) != null;
        }
    }

    /**
     * Sets the "instanceId" attribute
     */
    public void setInstanceId(String instanceId) {
        synchronized (monitor()) {
            check_orphaned();

            SimpleValue target = null;

            target = (SimpleValue) get_store().find_attribute_user(INSTANCEID_QNAME);

            // Create-if-missing keeps a single instanceId attribute across repeated sets.
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(INSTANCEID_QNAME);
            }

            target.setStringValue(instanceId);
        }
    }

    /**
     * Sets (as xml) the "instanceId" attribute
     */
    public void xsetInstanceId(XmlString instanceId) {
        synchronized (monitor()) {
            check_orphaned();

            XmlString target = null;

            target = (XmlString) get_store().find_attribute_user(INSTANCEID_QNAME);

            if (target == null) {
                target = (XmlString) get_store().add_attribute_user(INSTANCEID_QNAME);
            }

            target.set(instanceId);
        }
    }

    /**
     * Unsets the "instanceId" attribute
     */
    public void unsetInstanceId() {
        synchronized (monitor()) {
            check_orphaned();
            // After this, getInstanceId returns null and isSetInstanceId returns false.
            get_store().remove_attribute(INSTANCEID_QNAME);
        }
    }

    /**
     * Gets the "version" attribute
     */
    public String getVersion() {
        synchronized (monitor()) {
            check_orphaned();

            SimpleValue target = null;

            // The version attribute is read as a plain string with no parsing.
            target = (SimpleValue) get_store().find_attribute_user(VERSION_QNAME);

            if (target == null) {
                return null;
            }

            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "version" attribute
     */
    public XmlString xgetVersion() {
        synchronized (monitor()) {
            check_orphaned();

            XmlString target = null;

            target = (XmlString) get_store().find_attribute_user(VERSION_QNAME);

            return target;
        }
    }

    /**
     * True if has "version" attribute
     */
    public boolean isSetVersion() {
        synchronized (monitor()) {
            check_orphaned();

            // Presence test for version, following the same null-lookup rule as the other
            // attributes.
            return get_store().find_attribute_user(VERSION_QNAME) != null;
        }
    }

    /**
     * Sets the "version" attribute
     */
    public void setVersion(String version) {
        synchronized (monitor()) {
            check_orphaned();

            SimpleValue target = null;

            target = (SimpleValue) get_store().find_attribute_user(VERSION_QNAME);

            // Adds the version attribute only when absent, then overwrites its value.
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(VERSION_QNAME);
            }

            target.setStringValue(version);
        }
    }

    /**
     * Sets (as xml) the "version" attribute
     */
    public void xsetVersion(XmlString version) {
        synchronized (monitor()) {
            check_orphaned();

            XmlString target = null;

            target = (XmlString) get_store().find_attribute_user(VERSION_QNAME);

            if (target == null) {
                target = (XmlString) get_store().add_attribute_user(VERSION_QNAME);
            }

            // Copies the value of the given XmlString into the version attribute.
            target.set(version);
        }
    }

    /**
     * Unsets the "version" attribute
     */
    public void unsetVersion() {
        synchronized (monitor()) {
            check_orphaned();
            // Removes the version attribute; getVersion then returns null.
            get_store().remove_attribute(VERSION_QNAME);
        }
    }
}
