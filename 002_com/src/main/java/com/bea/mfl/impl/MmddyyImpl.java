package com.bea.mfl.impl;

/**
 * An XML mmddyy(@http://www.bea.com/mfl).
 *
 * This is an atomic type that is a restriction of com.bea.mfl.Mmddyy.
 */
public class MmddyyImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.bea.mfl.Mmddyy
{
    private static final long serialVersionUID = 1L;
    
    public MmddyyImpl(org.apache.xmlbeans.SchemaType sType)
    {
        // The date text is held as a plain string; its format is checked only against the schema
        // type's facets.
        super(sType, false);
    }
    
    protected MmddyyImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
