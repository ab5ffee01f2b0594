package com.bea.mfl.impl;

/**
 * An XML LittleEndianDouble(@http://www.bea.com/mfl).
 *
 * This is an atomic type that is a restriction of com.bea.mfl.LittleEndianDouble.
 */
public class LittleEndianDoubleImpl extends org.apache.xmlbeans.impl.values.JavaDoubleHolderEx implements com.bea.mfl.LittleEndianDouble
{
    private static final long serialVersionUID = 1L;
    
    public LittleEndianDoubleImpl(org.apache.xmlbeans.SchemaType sType)
    {
        // The value is held as a Java double and is checked against the restrictions of this
        // schema type.
        super(sType, false);
    }
    
    protected LittleEndianDoubleImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
