/*
 * Holds the BinaryHex schema type's value as bytes through the XMLBeans hex binary holder.
 */
package com.bea.mfl.impl;

public  class BinaryHexImpl extends org.apache.xmlbeans.impl.values.JavaHexBinaryHolderEx implements com.bea.mfl.BinaryHex
{
	private static final long serialVersionUID = 1L;
	
    public BinaryHexImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * Passes the caller's flag through; the public constructor always uses false.
     */
    protected BinaryHexImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }

}
