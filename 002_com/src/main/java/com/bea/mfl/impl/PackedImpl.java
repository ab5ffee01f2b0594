package com.bea.mfl.impl;

/**
 * An XML Packed(@http://www.bea.com/mfl).
 *
 * This is an atomic type that is a restriction of com.bea.mfl.Packed.
 */
public class PackedImpl extends org.apache.xmlbeans.impl.values.JavaDecimalHolderEx implements com.bea.mfl.Packed
{
    private static final long serialVersionUID = 1L;
    
    public PackedImpl(org.apache.xmlbeans.SchemaType sType)
    {
        // The value is held as a BigDecimal, so the fractional digits are kept exactly.
        super(sType, false);
    }
    
    protected PackedImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
