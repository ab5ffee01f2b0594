/*
 * Holds the Binary schema type's value as bytes through the XMLBeans base64 holder.
 */
package com.bea.mfl.impl;

public  class BinaryImpl extends org.apache.xmlbeans.impl.values.JavaBase64HolderEx implements com.bea.mfl.Binary
{
	private static final long serialVersionUID = 1L;
	
    public BinaryImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * Passes the caller's flag through; the public constructor always uses false.
     */
    protected BinaryImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }

}
