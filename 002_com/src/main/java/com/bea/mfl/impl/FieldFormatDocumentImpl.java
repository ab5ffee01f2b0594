/*
 * Gives typed access to the single FieldFormat child of an XML document held in an XMLBeans store.
 * The getter and the add method lock the object's monitor and check that it is still attached
 * before they touch the store. The setter hands the whole job to the XMLBeans singleton setter
 * helper.
 */
package com.bea.mfl.impl;

/**
 * A document containing one FieldFormat element.
 *
 * This is a complex type.
 */
public  class FieldFormatDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.mfl.FieldFormatDocument
{
	private static final long serialVersionUID = 1L;
    
    public FieldFormatDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Namespace and local name shared by all three accessors, so the find, set and add calls all
     * address the same element.
     */
    private static final javax.xml.namespace.QName FIELDFORMAT_QNAME = new javax.xml.namespace.QName("http://www.bea.com/mfl", "FieldFormat");
    
    public com.bea.mfl.FieldFormat getFieldFormat()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.mfl.FieldFormat target = null;
            // Looks up the first FieldFormat child, at index 0; the result is null when the
            // document has none.
            target = (com.bea.mfl.FieldFormat)get_store().find_element_user(FIELDFORMAT_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    public void setFieldFormat(com.bea.mfl.FieldFormat fieldFormat)
    {
        // The singleton kind replaces the child at index 0, creating it if it is absent, instead
        // of appending a second one.
        generatedSetterHelperImpl(fieldFormat, FIELDFORMAT_QNAME, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    public com.bea.mfl.FieldFormat addNewFieldFormat()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.mfl.FieldFormat target = null;
            // Appends a fresh, empty FieldFormat child and returns it for the caller to fill in.
            target = (com.bea.mfl.FieldFormat)get_store().add_element_user(FIELDFORMAT_QNAME);
            return target;
        }
    }
}
