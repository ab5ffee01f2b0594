/*
 * XMLBeans document binding whose single root is a property element in the import/export
 * namespace. getProperty reads that root at index 0, setProperty replaces or creates it, and
 * addNewProperty creates an empty one for the caller to fill. Store access goes through monitor()
 * and check_orphaned(), except in setProperty, which hands off to the setter helper.
 */
package com.bea.wli.config.importexport.impl;

/**
 * A document containing one property(@http://www.bea.com/wli/config/importexport) element.
 *
 * This is a complex type.
 */
public class PropertyDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.wli.config.importexport.PropertyDocument
{
    private static final long serialVersionUID = 1L;

    public PropertyDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }

    private static final javax.xml.namespace.QName PROPERTY$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/wli/config/importexport", "property");


    /**
     * Gets the "property" element
     */
    public com.bea.wli.config.importexport.Property getProperty()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.importexport.Property target = null;
            // The document has one root, so only index 0 is read, and a document with no property
            // yet returns null.
            target = (com.bea.wli.config.importexport.Property)get_store().find_element_user(PROPERTY$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "property" element
     */
    public void setProperty(com.bea.wli.config.importexport.Property property)
    {
        // The singleton mode writes at index 0, replacing the root property or creating it when
        // absent.
        generatedSetterHelperImpl(property, PROPERTY$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "property" element
     */
    public com.bea.wli.config.importexport.Property addNewProperty()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.wli.config.importexport.Property target = null;
            // Appends a new, empty property root and returns it so the caller can fill it in
            // place.
            target = (com.bea.wli.config.importexport.Property)get_store().add_element_user(PROPERTY$0);
            return target;
        }
    }
}
