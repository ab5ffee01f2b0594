package com.bea.mfl.impl;

/**
 * An XML LittleSwapEndian4(@http://www.bea.com/mfl).
 *
 * This is an atomic type that is a restriction of com.bea.mfl.LittleSwapEndian4.
 */
public class LittleSwapEndian4Impl extends org.apache.xmlbeans.impl.values.JavaIntHolderEx implements com.bea.mfl.LittleSwapEndian4
{
    private static final long serialVersionUID = 1L;
    
    public LittleSwapEndian4Impl(org.apache.xmlbeans.SchemaType sType)
    {
        // The value is held as a Java int, the same as LittleEndian4.
        super(sType, false);
    }
    
    protected LittleSwapEndian4Impl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
