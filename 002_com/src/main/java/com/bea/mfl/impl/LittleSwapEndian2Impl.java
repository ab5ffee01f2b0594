package com.bea.mfl.impl;

/**
 * An XML LittleSwapEndian2(@http://www.bea.com/mfl).
 *
 * This is an atomic type that is a restriction of com.bea.mfl.LittleSwapEndian2.
 */
public class LittleSwapEndian2Impl extends org.apache.xmlbeans.impl.values.JavaIntHolderEx implements com.bea.mfl.LittleSwapEndian2
{
    private static final long serialVersionUID = 1L;
    
    public LittleSwapEndian2Impl(org.apache.xmlbeans.SchemaType sType)
    {
        // The value is held as a Java int, the same as LittleEndian2.
        super(sType, false);
    }
    
    protected LittleSwapEndian2Impl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
