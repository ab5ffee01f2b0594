package com.bea.mfl.impl;

/**
 * An XML mmddyyhhmi(@http://www.bea.com/mfl).
 *
 * This is an atomic type that is a restriction of com.bea.mfl.Mmddyyhhmi.
 */
public class MmddyyhhmiImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.bea.mfl.Mmddyyhhmi
{
    private static final long serialVersionUID = 1L;
    
    public MmddyyhhmiImpl(org.apache.xmlbeans.SchemaType sType)
    {
        // Held as a string, checked only by the facets of this schema type.
        super(sType, false);
    }
    
    protected MmddyyhhmiImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
