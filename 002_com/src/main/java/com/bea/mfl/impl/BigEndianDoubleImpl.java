/*
 * Stores the BigEndianDouble schema type's value as a Java double, with all logic inherited from
 * JavaDoubleHolderEx.
 */
package com.bea.mfl.impl;

public  class BigEndianDoubleImpl extends org.apache.xmlbeans.impl.values.JavaDoubleHolderEx implements com.bea.mfl.BigEndianDouble
{
	private static final long serialVersionUID = 1L;
	
    public BigEndianDoubleImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * Forwards the flag as given; the public constructor fixes it at false.
     */
    protected BigEndianDoubleImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }

}
