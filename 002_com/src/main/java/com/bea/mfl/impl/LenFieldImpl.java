/*
 * Gives typed, thread-safe read and write access to four unprefixed XML attributes held in the
 * XmlBeans store behind this object: lentype, length, inclusive and delim. Every accessor takes
 * the store monitor, checks that the object is still attached, and then looks the attribute up by
 * its QName. Setters create the attribute node on the first write and reuse it on later writes.
 * Plain getters convert the value to a Java type, while the x-prefixed variants return the
 * XmlBeans value object itself. Of the four attributes, only inclusive falls back to a schema
 * default when it is absent.
 */
package com.bea.mfl.impl;

/**
 * An XML LenField(@http://www.bea.com/mfl).
 *
 * This is a complex type.
 */
public class LenFieldImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.mfl.LenField
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Called by the XmlBeans type system with the schema type of this element; the base class
     * keeps it, and default-attribute lookups such as the one in getInclusive resolve against it.
     */
    public LenFieldImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Each QName has an empty namespace URI, so it matches only an attribute written without a
     * prefix; each constant is the key that every accessor for that attribute passes to the store.
     */
    private static final javax.xml.namespace.QName LENTYPE$0 = 
        new javax.xml.namespace.QName("", "lentype");
    private static final javax.xml.namespace.QName LENGTH$2 = 
        new javax.xml.namespace.QName("", "length");
    private static final javax.xml.namespace.QName INCLUSIVE$4 = 
        new javax.xml.namespace.QName("", "inclusive");
    private static final javax.xml.namespace.QName DELIM$6 = 
        new javax.xml.namespace.QName("", "delim");
    
    
    /**
     * Gets the "lentype" attribute
     */
    public java.lang.String getLentype()
    {
        // Holding the monitor makes the lookup and the read one step with respect to other threads
        // that change the same XML tree.
        synchronized (monitor())
        {
            // Fails fast if this object has been removed from its document, instead of reading
            // through a store it no longer belongs to.
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(LENTYPE$0);
            // An absent lentype yields null, not an empty string, because this getter consults no
            // schema default.
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "lentype" attribute
     */
    public org.apache.xmlbeans.XmlString xgetLentype()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns null when the attribute is absent; no node is created by reading.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(LENTYPE$0);
            return target;
        }
    }
    
    /**
     * Sets the "lentype" attribute
     */
    public void setLentype(java.lang.String lentype)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // The lookup runs first and the add happens only on a miss, so repeated sets overwrite
            // one attribute instead of adding a duplicate.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(LENTYPE$0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(LENTYPE$0);
            }
            target.setStringValue(lentype);
        }
    }
    
    /**
     * Sets (as xml) the "lentype" attribute
     */
    public void xsetLentype(org.apache.xmlbeans.XmlString lentype)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(LENTYPE$0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(LENTYPE$0);
            }
            target.set(lentype);
        }
    }
    
    /**
     * Gets the "length" attribute
     */
    public java.math.BigInteger getLength()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // An absent length returns null, so callers must check for null before doing
            // arithmetic.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(LENGTH$2);
            if (target == null)
            {
                return null;
            }
            // The value is read as an unbounded BigInteger, so a length such as
            // 12345678901234567890 does not overflow.
            return target.getBigIntegerValue();
        }
    }
    
    /**
     * Gets (as xml) the "length" attribute
     */
    public org.apache.xmlbeans.XmlInteger xgetLength()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlInteger target = null;
            target = (org.apache.xmlbeans.XmlInteger)get_store().find_attribute_user(LENGTH$2);
            return target;
        }
    }
    
    /**
     * True if has "length" attribute
     */
    public boolean isSetLength()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Tests only whether the attribute exists; it does not check whether the stored text
            // is a valid integer.
            return get_store().find_attribute_user(LENGTH$2) != null;
        }
    }
    
    /**
     * Sets the "length" attribute
     */
    public void setLength(java.math.BigInteger length)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(LENGTH$2);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(LENGTH$2);
            }
            target.setBigIntegerValue(length);
        }
    }
    
    /**
     * Sets (as xml) the "length" attribute
     */
    public void xsetLength(org.apache.xmlbeans.XmlInteger length)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlInteger target = null;
            target = (org.apache.xmlbeans.XmlInteger)get_store().find_attribute_user(LENGTH$2);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlInteger)get_store().add_attribute_user(LENGTH$2);
            }
            target.set(length);
        }
    }
    
    /**
     * Unsets the "length" attribute
     */
    public void unsetLength()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal, getLength returns null and isSetLength returns false until length is
            // set again.
            get_store().remove_attribute(LENGTH$2);
        }
    }
    
    /**
     * Gets the "inclusive" attribute
     */
    public boolean getInclusive()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Resolution order is the explicit attribute, then the schema default for inclusive,
            // then false. For example, a document with no inclusive attribute and no schema
            // default reads as false.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(INCLUSIVE$4);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_default_attribute_value(INCLUSIVE$4);
            }
            if (target == null)
            {
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "inclusive" attribute
     */
    public org.apache.xmlbeans.XmlBoolean xgetInclusive()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(INCLUSIVE$4);
            if (target == null)
            {
                // Unlike getInclusive, this variant has no false fallback, so it returns null when
                // there is neither an attribute nor a default.
                target = (org.apache.xmlbeans.XmlBoolean)get_default_attribute_value(INCLUSIVE$4);
            }
            return target;
        }
    }
    
    /**
     * True if has "inclusive" attribute
     */
    public boolean isSetInclusive()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts only an explicit attribute, so a value supplied by the schema default still
            // reports as unset.
            return get_store().find_attribute_user(INCLUSIVE$4) != null;
        }
    }
    
    /**
     * Sets the "inclusive" attribute
     */
    public void setInclusive(boolean inclusive)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(INCLUSIVE$4);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(INCLUSIVE$4);
            }
            target.setBooleanValue(inclusive);
        }
    }
    
    /**
     * Sets (as xml) the "inclusive" attribute
     */
    public void xsetInclusive(org.apache.xmlbeans.XmlBoolean inclusive)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(INCLUSIVE$4);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(INCLUSIVE$4);
            }
            target.set(inclusive);
        }
    }
    
    /**
     * Unsets the "inclusive" attribute
     */
    public void unsetInclusive()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Once the attribute is removed, getInclusive reads the schema default again, or false
            // if there is none, rather than keeping the last value set.
            get_store().remove_attribute(INCLUSIVE$4);
        }
    }
    
    /**
     * Gets the "delim" attribute
     */
    public java.lang.String getDelim()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(DELIM$6);
            if (target == null)
            {
                // An absent delim gives null, with no default lookup.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "delim" attribute
     */
    public org.apache.xmlbeans.XmlString xgetDelim()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(DELIM$6);
            return target;
        }
    }
    
    /**
     * True if has "delim" attribute
     */
    public boolean isSetDelim()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence only: an empty delim attribute still counts as set.
            return get_store().find_attribute_user(DELIM$6) != null;
        }
    }
    
    /**
     * Sets the "delim" attribute
     */
    public void setDelim(java.lang.String delim)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(DELIM$6);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(DELIM$6);
            }
            target.setStringValue(delim);
        }
    }
    
    /**
     * Sets (as xml) the "delim" attribute
     */
    public void xsetDelim(org.apache.xmlbeans.XmlString delim)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(DELIM$6);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(DELIM$6);
            }
            target.set(delim);
        }
    }
    
    /**
     * Unsets the "delim" attribute
     */
    public void unsetDelim()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later getDelim calls return null until delim is set again.
            get_store().remove_attribute(DELIM$6);
        }
    }
}
