package com.bea.mfl.impl;

/**
 * An XML LittleEndian2(@http://www.bea.com/mfl).
 *
 * This is an atomic type that is a restriction of com.bea.mfl.LittleEndian2.
 */
public class LittleEndian2Impl extends org.apache.xmlbeans.impl.values.JavaIntHolderEx implements com.bea.mfl.LittleEndian2
{
    private static final long serialVersionUID = 1L;
    
    public LittleEndian2Impl(org.apache.xmlbeans.SchemaType sType)
    {
        // The value is held as a Java int.
        super(sType, false);
    }
    
    protected LittleEndian2Impl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
