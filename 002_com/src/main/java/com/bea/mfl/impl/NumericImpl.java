package com.bea.mfl.impl;

/**
 * An XML Numeric(@http://www.bea.com/mfl).
 *
 * This is an atomic type that is a restriction of com.bea.mfl.Numeric.
 */
public class NumericImpl extends org.apache.xmlbeans.impl.values.JavaIntegerHolderEx implements com.bea.mfl.Numeric
{
    private static final long serialVersionUID = 1L;
    
    public NumericImpl(org.apache.xmlbeans.SchemaType sType)
    {
        // The value is held as a BigInteger, so digit counts beyond long range are kept.
        super(sType, false);
    }
    
    protected NumericImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
