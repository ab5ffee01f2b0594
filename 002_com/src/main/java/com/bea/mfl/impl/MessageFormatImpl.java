/*
 * Gives thread-safe access to the unprefixed encoding attribute of a MessageFormat element. Each
 * method locks the store monitor and checks that the object is still attached before it reads or
 * writes. Reads fall back to the schema default when the attribute is absent, so the getters and
 * isSetEncoding can disagree. For example, a missing attribute that has a default reads as that
 * default, while isSetEncoding returns false.
 */
package com.bea.mfl.impl;

/**
 * An XML MessageFormat(@http://www.bea.com/mfl).
 *
 * This is a complex type.
 */
public class MessageFormatImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.mfl.MessageFormat
{
    private static final long serialVersionUID = 1L;
    
    public MessageFormatImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The empty namespace URI means this matches only an encoding attribute written without a
     * prefix.
     */
    private static final javax.xml.namespace.QName ENCODING$0 = 
        new javax.xml.namespace.QName("", "encoding");
    
    
    /**
     * Gets the "encoding" attribute
     */
    public java.lang.String getEncoding()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Lookup order is the explicit attribute, then the schema default, then null. For
            // example, with no attribute and no default in the schema, getEncoding returns null.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ENCODING$0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_default_attribute_value(ENCODING$0);
            }
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "encoding" attribute
     */
    public org.apache.xmlbeans.XmlString xgetEncoding()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(ENCODING$0);
            if (target == null)
            {
                // This can still return null when neither an attribute nor a schema default
                // exists.
                target = (org.apache.xmlbeans.XmlString)get_default_attribute_value(ENCODING$0);
            }
            return target;
        }
    }
    
    /**
     * True if has "encoding" attribute
     */
    public boolean isSetEncoding()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True only for an explicit attribute; a value that comes from the schema default does
            // not count.
            return get_store().find_attribute_user(ENCODING$0) != null;
        }
    }
    
    /**
     * Sets the "encoding" attribute
     */
    public void setEncoding(java.lang.String encoding)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // The find-then-add step keeps a single encoding attribute, so a second call
            // overwrites the first value instead of adding a duplicate.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ENCODING$0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(ENCODING$0);
            }
            target.setStringValue(encoding);
        }
    }
    
    /**
     * Sets (as xml) the "encoding" attribute
     */
    public void xsetEncoding(org.apache.xmlbeans.XmlString encoding)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(ENCODING$0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(ENCODING$0);
            }
            target.set(encoding);
        }
    }
    
    /**
     * Unsets the "encoding" attribute
     */
    public void unsetEncoding()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal, getEncoding returns the schema default again, or null if there is
            // none.
            get_store().remove_attribute(ENCODING$0);
        }
    }
}
