package com.bea.mfl.impl;

/**
 * An XML LittleEndian8(@http://www.bea.com/mfl).
 *
 * This is an atomic type that is a restriction of com.bea.mfl.LittleEndian8.
 */
public class LittleEndian8Impl extends org.apache.xmlbeans.impl.values.JavaLongHolderEx implements com.bea.mfl.LittleEndian8
{
    private static final long serialVersionUID = 1L;
    
    public LittleEndian8Impl(org.apache.xmlbeans.SchemaType sType)
    {
        // The value is held as a Java long, unlike the int-based two- and four-byte types.
        super(sType, false);
    }
    
    protected LittleEndian8Impl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
