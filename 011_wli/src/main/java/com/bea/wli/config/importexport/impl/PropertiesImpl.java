/*
 * XMLBeans binding for the properties complex type, a container holding a repeated property
 * element in the import/export namespace. Fields cache nothing. Each accessor works on the backing
 * XML store, addressing property children by position in document order, and most lock monitor()
 * and call check_orphaned() before doing so.
 */
package com.bea.wli.config.importexport.impl;

/**
 * An XML properties(@http://www.bea.com/wli/config/importexport).
 *
 * This is a complex type.
 */
public class PropertiesImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.wli.config.importexport.Properties
{
    private static final long serialVersionUID = 1L;

    public PropertiesImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }

    /**
     * A store lookup matches a child only when both the namespace URI and the local name agree
     * with this QName.
     */
    private static final javax.xml.namespace.QName PROPERTY$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/wli/config/importexport", "property");


    /**
     * Gets array of all "property" elements
     */
    public com.bea.wli.config.importexport.Property[] getPropertyArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Gathers every property child in document order. With none present, the result is a
            // zero-length array, not null.
            get_store().find_all_element_users(PROPERTY$0, targetList);
            com.bea.wli.config.importexport.Property[] result = new com.bea.wli.config.importexport.Property[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "property" element
     */
    public com.bea.wli.config.importexport.Property getPropertyArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.importexport.Property target = null;
            target = (com.bea.wli.config.importexport.Property)get_store().find_element_user(PROPERTY$0, i);
            // A null lookup means i is outside 0 to sizeOfPropertyArray() minus one. For example,
            // with three properties, i = 3 throws IndexOutOfBoundsException instead of returning
            // null.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "property" element
     */
    public int sizeOfPropertyArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // This count bounds the valid positions for getPropertyArray(int),
            // setPropertyArray(int, ...) and removeProperty.
            return get_store().count_elements(PROPERTY$0);
        }
    }

    /**
     * Sets array of all "property" element
     */
    public void setPropertyArray(com.bea.wli.config.importexport.Property[] propertyArray)
    {
        check_orphaned();
        // Replaces the whole run of property children with the given array, guarded only by
        // check_orphaned and not by the monitor() lock.
        arraySetterHelper(propertyArray, PROPERTY$0);
    }

    /**
     * Sets ith "property" element
     */
    public void setPropertyArray(int i, com.bea.wli.config.importexport.Property property)
    {
        // The array-item mode writes to the existing child at position i.
        generatedSetterHelperImpl(property, PROPERTY$0, i, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_ARRAYITEM);
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "property" element
     */
    public com.bea.wli.config.importexport.Property insertNewProperty(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.importexport.Property target = null;
            // The new empty property goes in at position i, and the children from i onward move up
            // one place.
            target = (com.bea.wli.config.importexport.Property)get_store().insert_element_user(PROPERTY$0, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "property" element
     */
    public com.bea.wli.config.importexport.Property addNewProperty()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.importexport.Property target = null;
            target = (com.bea.wli.config.importexport.Property)get_store().add_element_user(PROPERTY$0);
            return target;
        }
    }

    /**
     * Removes the ith "property" element
     */
    public void removeProperty(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later children move down one place, so indexes held by callers for them shift by
            // one.
            get_store().remove_element(PROPERTY$0, i);
        }
    }
}
