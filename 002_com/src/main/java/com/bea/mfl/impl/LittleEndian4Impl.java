package com.bea.mfl.impl;

/**
 * An XML LittleEndian4(@http://www.bea.com/mfl).
 *
 * This is an atomic type that is a restriction of com.bea.mfl.LittleEndian4.
 */
public class LittleEndian4Impl extends org.apache.xmlbeans.impl.values.JavaIntHolderEx implements com.bea.mfl.LittleEndian4
{
    private static final long serialVersionUID = 1L;
    
    public LittleEndian4Impl(org.apache.xmlbeans.SchemaType sType)
    {
        // The value is held as a Java int, like the two-byte type.
        super(sType, false);
    }
    
    protected LittleEndian4Impl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
