package com.bea.mfl.impl;

/**
 * An XML MFLCString(@http://www.bea.com/mfl).
 *
 * This is an atomic type that is a restriction of com.bea.mfl.MFLCString.
 */
public class MFLCStringImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.bea.mfl.MFLCString
{
    private static final long serialVersionUID = 1L;
    
    public MFLCStringImpl(org.apache.xmlbeans.SchemaType sType)
    {
        // The value is held as a Java string and checked against the restrictions of this schema
        // type.
        super(sType, false);
    }
    
    protected MFLCStringImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
