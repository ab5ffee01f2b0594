/*
 * Stores the BigEndian4 schema type's value as a Java int, with all logic inherited from
 * JavaIntHolderEx.
 */
package com.bea.mfl.impl;

public  class BigEndian4Impl extends org.apache.xmlbeans.impl.values.JavaIntHolderEx implements com.bea.mfl.BigEndian4
{
	private static final long serialVersionUID = 1L;
	
    public BigEndian4Impl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * Forwards the flag as given; the public constructor fixes it at false.
     */
    protected BigEndian4Impl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }

}
