package com.bea.mfl.impl;

/**
 * An XML padtypes(@http://www.bea.com/mfl).
 *
 * This is an atomic type that is a restriction of com.bea.mfl.Padtypes.
 */
public class PadtypesImpl extends org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx implements com.bea.mfl.Padtypes
{
    private static final long serialVersionUID = 1L;
    
    public PadtypesImpl(org.apache.xmlbeans.SchemaType sType)
    {
        // Only the enumerated strings of the schema type are valid values.
        super(sType, false);
    }
    
    protected PadtypesImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
