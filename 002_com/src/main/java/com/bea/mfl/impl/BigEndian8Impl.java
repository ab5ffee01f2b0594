/*
 * Stores the BigEndian8 schema type's value as a Java long, with all logic inherited from
 * JavaLongHolderEx.
 */
package com.bea.mfl.impl;

public  class BigEndian8Impl extends org.apache.xmlbeans.impl.values.JavaLongHolderEx implements com.bea.mfl.BigEndian8
{
	private static final long serialVersionUID = 1L;
	
    public BigEndian8Impl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * Forwards the flag as given; the public constructor fixes it at false.
     */
    protected BigEndian8Impl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }

}
