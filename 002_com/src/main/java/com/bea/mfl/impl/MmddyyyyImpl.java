package com.bea.mfl.impl;

/**
 * An XML mmddyyyy(@http://www.bea.com/mfl).
 *
 * This is an atomic type that is a restriction of com.bea.mfl.Mmddyyyy.
 */
public class MmddyyyyImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.bea.mfl.Mmddyyyy
{
    private static final long serialVersionUID = 1L;
    
    public MmddyyyyImpl(org.apache.xmlbeans.SchemaType sType)
    {
        // Held as a string, checked only by the facets of this schema type.
        super(sType, false);
    }
    
    protected MmddyyyyImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
