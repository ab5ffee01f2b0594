/*
 * Stores the IBMFloat schema type's value as a Java float, with all logic inherited from
 * JavaFloatHolderEx.
 */
package com.bea.mfl.impl;

public  class IBMFloatImpl extends org.apache.xmlbeans.impl.values.JavaFloatHolderEx implements com.bea.mfl.IBMFloat
{
	private static final long serialVersionUID = 1L;
	
    public IBMFloatImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * Forwards the flag as given; the public constructor fixes it at false.
     */
    protected IBMFloatImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }

}
