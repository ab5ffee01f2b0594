package com.bea.mfl.impl;

/**
 * An XML SCddmmyyhhmi(@http://www.bea.com/mfl).
 *
 * This is an atomic type that is a restriction of com.bea.mfl.SCddmmyyhhmi.
 */
public class SCddmmyyhhmiImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.bea.mfl.SCddmmyyhhmi
{
    private static final long serialVersionUID = 1L;
    
    public SCddmmyyhhmiImpl(org.apache.xmlbeans.SchemaType sType)
    {
        // Held as a string, checked only by the facets of this schema type.
        super(sType, false);
    }
    
    protected SCddmmyyhhmiImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
