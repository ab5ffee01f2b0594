/*
 * Stores the BigEndianFloat schema type's value as a Java float, with all logic inherited from
 * JavaFloatHolderEx.
 */
package com.bea.mfl.impl;

public  class BigEndianFloatImpl extends org.apache.xmlbeans.impl.values.JavaFloatHolderEx implements com.bea.mfl.BigEndianFloat
{
	private static final long serialVersionUID = 1L;
	
    public BigEndianFloatImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * Forwards the flag as given; the public constructor fixes it at false.
     */
    protected BigEndianFloatImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }

}
