package com.bea.mfl.impl;

/**
 * An XML LittleEndianFloat(@http://www.bea.com/mfl).
 *
 * This is an atomic type that is a restriction of com.bea.mfl.LittleEndianFloat.
 */
public class LittleEndianFloatImpl extends org.apache.xmlbeans.impl.values.JavaFloatHolderEx implements com.bea.mfl.LittleEndianFloat
{
    private static final long serialVersionUID = 1L;
    
    public LittleEndianFloatImpl(org.apache.xmlbeans.SchemaType sType)
    {
        // The value is held as a Java float, not a double.
        super(sType, false);
    }
    
    protected LittleEndianFloatImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
