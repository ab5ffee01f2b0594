package com.bea.mfl.impl;

/**
 * An XML Literal(@http://www.bea.com/mfl).
 *
 * This is an atomic type that is a restriction of com.bea.mfl.Literal.
 */
public class LiteralImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.bea.mfl.Literal
{
    private static final long serialVersionUID = 1L;
    
    public LiteralImpl(org.apache.xmlbeans.SchemaType sType)
    {
        // False passes the non-complex flag through, as for a plain value built from the schema
        // type.
        super(sType, false);
    }
    
    /**
     * Subclasses pass their own flag here instead of the fixed false.
     */
    protected LiteralImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
