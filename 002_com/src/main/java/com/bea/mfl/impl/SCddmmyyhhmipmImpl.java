package com.bea.mfl.impl;

/**
 * An XML SCddmmyyhhmipm(@http://www.bea.com/mfl).
 *
 * This is an atomic type that is a restriction of com.bea.mfl.SCddmmyyhhmipm.
 */
public class SCddmmyyhhmipmImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.bea.mfl.SCddmmyyhhmipm
{
    private static final long serialVersionUID = 1L;
    
    public SCddmmyyhhmipmImpl(org.apache.xmlbeans.SchemaType sType)
    {
        // Held as a string, checked only by the facets of this schema type.
        super(sType, false);
    }
    
    protected SCddmmyyhhmipmImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
