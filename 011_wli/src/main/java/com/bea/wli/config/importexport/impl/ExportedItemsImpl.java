/*
 * XMLBeans binding for the exportedItems complex type: an optional properties child element, a
 * repeating exportedItemInfo child element, and two string attributes, name and version. No values
 * are cached in fields. Every accessor reads or writes the backing XML store through get_store(),
 * keyed by one of the QName constants, so changes appear directly in the document. Most accessors
 * first lock monitor() and then call check_orphaned(), so calls on one document run one at a time
 * and a detached object fails instead of touching the store. Elements are addressed by position in
 * document order, and attributes are found or created by name.
 */
package com.bea.wli.config.importexport.impl;

/**
 * An XML exportedItems(@http://www.bea.com/wli/config/importexport).
 *
 * This is a complex type.
 */
public class ExportedItemsImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.wli.config.importexport.ExportedItems
{
    private static final long serialVersionUID = 1L;

    public ExportedItemsImpl(org.apache.xmlbeans.SchemaType sType)
    {
        // The schema type handed to the base class ties this instance to the exportedItems
        // definition, which XMLBeans uses when it builds and types child values.
        super(sType);
    }

    /**
     * Child element names carry the import/export namespace, and a store lookup matches only when
     * both the namespace and the local name agree.
     */
    private static final javax.xml.namespace.QName PROPERTIES$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/wli/config/importexport", "properties");
    private static final javax.xml.namespace.QName EXPORTEDITEMINFO$2 = 
        new javax.xml.namespace.QName("http://www.bea.com/wli/config/importexport", "exportedItemInfo");
    /**
     * The two attributes use an empty namespace URI, so they are unqualified, unlike the child
     * elements above.
     */
    private static final javax.xml.namespace.QName NAME$4 = 
        new javax.xml.namespace.QName("", "name");
    private static final javax.xml.namespace.QName VERSION$6 = 
        new javax.xml.namespace.QName("", "version");


    /**
     * Gets the "properties" element
     */
    public com.bea.wli.config.importexport.Properties getProperties()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.importexport.Properties target = null;
            // Only index 0 is read, and an absent properties element comes back as null rather
            // than raising an exception, which differs from the indexed exportedItemInfo getter.
            target = (com.bea.wli.config.importexport.Properties)get_store().find_element_user(PROPERTIES$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * True if has "properties" element
     */
    public boolean isSetProperties()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counting tests for presence without creating or casting anything, and any count
            // above zero counts as set.
            return get_store().count_elements(PROPERTIES$0) != 0;
        }
    }

    /**
     * Sets the "properties" element
     */
    public void setProperties(com.bea.wli.config.importexport.Properties properties)
    {
        // The singleton setter helper writes at index 0, replacing the existing properties element
        // or creating one when there is none. Unlike the other accessors, it has no synchronized
        // block or check_orphaned call here.
        generatedSetterHelperImpl(properties, PROPERTIES$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "properties" element
     */
    public com.bea.wli.config.importexport.Properties addNewProperties()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.importexport.Properties target = null;
            // add_element_user appends a new, empty element and returns it, so the caller fills it
            // in place.
            target = (com.bea.wli.config.importexport.Properties)get_store().add_element_user(PROPERTIES$0);
            return target;
        }
    }

    /**
     * Unsets the "properties" element
     */
    public void unsetProperties()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the element at index 0 only.
            get_store().remove_element(PROPERTIES$0, 0);
        }
    }

    /**
     * Gets array of all "exportedItemInfo" elements
     */
    public com.bea.wli.config.importexport.ExportedItemInfo[] getExportedItemInfoArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // find_all_element_users fills the list in document order. Sizing the typed array from
            // the list lets toArray fill it as it is, and a document with no exportedItemInfo
            // children yields a zero-length array, not null.
            get_store().find_all_element_users(EXPORTEDITEMINFO$2, targetList);
            com.bea.wli.config.importexport.ExportedItemInfo[] result = new com.bea.wli.config.importexport.ExportedItemInfo[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "exportedItemInfo" element
     */
    public com.bea.wli.config.importexport.ExportedItemInfo getExportedItemInfoArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.importexport.ExportedItemInfo target = null;
            target = (com.bea.wli.config.importexport.ExportedItemInfo)get_store().find_element_user(EXPORTEDITEMINFO$2, i);
            // A missing element at position i means i is outside 0 to
            // sizeOfExportedItemInfoArray() minus one. For example, with two children, i = 2 finds
            // nothing and throws IndexOutOfBoundsException rather than returning null.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "exportedItemInfo" element
     */
    public int sizeOfExportedItemInfoArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Gives the upper bound for the indexed accessors: valid positions run from 0 to this
            // count minus one.
            return get_store().count_elements(EXPORTEDITEMINFO$2);
        }
    }

    /**
     * Sets array of all "exportedItemInfo" element
     */
    public void setExportedItemInfoArray(com.bea.wli.config.importexport.ExportedItemInfo[] exportedItemInfoArray)
    {
        check_orphaned();
        // arraySetterHelper replaces the whole run of exportedItemInfo children with the given
        // array. Only check_orphaned guards this call, and no monitor() lock is taken here.
        arraySetterHelper(exportedItemInfoArray, EXPORTEDITEMINFO$2);
    }

    /**
     * Sets ith "exportedItemInfo" element
     */
    public void setExportedItemInfoArray(int i, com.bea.wli.config.importexport.ExportedItemInfo exportedItemInfo)
    {
        // The array-item mode of the setter helper writes to the existing child at position i
        // instead of appending.
        generatedSetterHelperImpl(exportedItemInfo, EXPORTEDITEMINFO$2, i, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_ARRAYITEM);
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "exportedItemInfo" element
     */
    public com.bea.wli.config.importexport.ExportedItemInfo insertNewExportedItemInfo(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.importexport.ExportedItemInfo target = null;
            // The new element goes in at position i, and the children from i onward move up one
            // place. For example, inserting at 0 into three children makes the new one first and
            // the count four.
            target = (com.bea.wli.config.importexport.ExportedItemInfo)get_store().insert_element_user(EXPORTEDITEMINFO$2, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "exportedItemInfo" element
     */
    public com.bea.wli.config.importexport.ExportedItemInfo addNewExportedItemInfo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.importexport.ExportedItemInfo target = null;
            // Appends after the current last exportedItemInfo child and returns the empty element
            // for the caller to fill.
            target = (com.bea.wli.config.importexport.ExportedItemInfo)get_store().add_element_user(EXPORTEDITEMINFO$2);
            return target;
        }
    }

    /**
     * Removes the ith "exportedItemInfo" element
     */
    public void removeExportedItemInfo(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Children after position i move down one place, so any index a caller holds for a
            // later child is off by one after this call.
            get_store().remove_element(EXPORTEDITEMINFO$2, i);
        }
    }

    /**
     * Gets the "name" attribute
     */
    public java.lang.String getName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // A missing name attribute yields null. Otherwise the lexical string value is
            // returned.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$4);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "name" attribute
     */
    public org.apache.xmlbeans.XmlString xgetName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns the typed attribute value itself, or null when the attribute is absent.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$4);
            return target;
        }
    }

    /**
     * Sets the "name" attribute
     */
    public void setName(java.lang.String name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // The find-then-add step lets the setter work whether or not the attribute already
            // exists, and on the first write it creates the attribute.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$4);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(NAME$4);
            }
            target.setStringValue(name);
        }
    }

    /**
     * Sets (as xml) the "name" attribute
     */
    public void xsetName(org.apache.xmlbeans.XmlString name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Same find-or-create step as setName, but the typed XmlString is assigned with set()
            // instead of a plain string.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$4);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(NAME$4);
            }
            target.set(name);
        }
    }

    /**
     * Gets the "version" attribute
     */
    public java.lang.String getVersion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Same lookup as getName, keyed by the version attribute: null when absent, otherwise
            // the string value.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(VERSION$6);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "version" attribute
     */
    public org.apache.xmlbeans.XmlString xgetVersion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Typed form of the version attribute, or null when it is absent.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(VERSION$6);
            return target;
        }
    }

    /**
     * Sets the "version" attribute
     */
    public void setVersion(java.lang.String version)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Find-or-create as in setName, so the first call adds the version attribute.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(VERSION$6);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(VERSION$6);
            }
            target.setStringValue(version);
        }
    }

    /**
     * Sets (as xml) the "version" attribute
     */
    public void xsetVersion(org.apache.xmlbeans.XmlString version)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Typed counterpart of setVersion. It creates the attribute when needed and then
            // assigns the given XmlString.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(VERSION$6);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(VERSION$6);
            }
            target.set(version);
        }
    }
}
