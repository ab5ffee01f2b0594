/*
 * Wraps an XML document whose root is the MessageFormat element in the MFL namespace, and offers
 * get, replace and append operations on that root. The getter and the appender take the store
 * monitor and check that the object is still attached before they touch the store.
 */
package com.bea.mfl.impl;

/**
 * A document containing one MessageFormat(@http://www.bea.com/mfl) element.
 *
 * This is a complex type.
 */
public class MessageFormatDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.mfl.MessageFormatDocument
{
    private static final long serialVersionUID = 1L;
    
    public MessageFormatDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Unlike the attribute names used elsewhere, this name is namespace-qualified, so only
     * elements in the MFL namespace match it.
     */
    private static final javax.xml.namespace.QName MESSAGEFORMAT$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/mfl", "MessageFormat");
    
    
    /**
     * Gets the "MessageFormat" element
     */
    public com.bea.mfl.MessageFormat getMessageFormat()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.mfl.MessageFormat target = null;
            // Index 0 selects the first matching element; null means no root element exists yet.
            target = (com.bea.mfl.MessageFormat)get_store().find_element_user(MESSAGEFORMAT$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "MessageFormat" element
     */
    public void setMessageFormat(com.bea.mfl.MessageFormat messageFormat)
    {
        // Delegates to the XmlBeans singleton setter helper, which replaces the element at index
        // 0, or creates it when none exists.
        generatedSetterHelperImpl(messageFormat, MESSAGEFORMAT$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "MessageFormat" element
     */
    public com.bea.mfl.MessageFormat addNewMessageFormat()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.mfl.MessageFormat target = null;
            // Appends after any existing matching element instead of replacing it; use
            // setMessageFormat to replace the root.
            target = (com.bea.mfl.MessageFormat)get_store().add_element_user(MESSAGEFORMAT$0);
            return target;
        }
    }
}
