package com.bea.mfl.impl;

/**
 * An XML monyy(@http://www.bea.com/mfl).
 *
 * This is an atomic type that is a restriction of com.bea.mfl.Monyy.
 */
public class MonyyImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.bea.mfl.Monyy
{
    private static final long serialVersionUID = 1L;
    
    public MonyyImpl(org.apache.xmlbeans.SchemaType sType)
    {
        // Held as a string, checked only by the facets of this schema type.
        super(sType, false);
    }
    
    protected MonyyImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
