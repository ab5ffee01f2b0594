package com.bea.mfl.impl;

/**
 * An XML mmddyyhhmiss(@http://www.bea.com/mfl).
 *
 * This is an atomic type that is a restriction of com.bea.mfl.Mmddyyhhmiss.
 */
public class MmddyyhhmissImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.bea.mfl.Mmddyyhhmiss
{
    private static final long serialVersionUID = 1L;
    
    public MmddyyhhmissImpl(org.apache.xmlbeans.SchemaType sType)
    {
        // Held as a string, checked only by the facets of this schema type.
        super(sType, false);
    }
    
    protected MmddyyhhmissImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
