package com.bea.mfl.impl;

/**
 * An XML monyyyy(@http://www.bea.com/mfl).
 *
 * This is an atomic type that is a restriction of com.bea.mfl.Monyyyy.
 */
public class MonyyyyImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.bea.mfl.Monyyyy
{
    private static final long serialVersionUID = 1L;
    
    public MonyyyyImpl(org.apache.xmlbeans.SchemaType sType)
    {
        // Held as a string, checked only by the facets of this schema type.
        super(sType, false);
    }
    
    protected MonyyyyImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
