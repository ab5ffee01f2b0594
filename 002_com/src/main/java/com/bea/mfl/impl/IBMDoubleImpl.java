/*
 * Stores the IBMDouble schema type's value as a Java double, with all logic inherited from
 * JavaDoubleHolderEx.
 */
package com.bea.mfl.impl;

public  class IBMDoubleImpl extends org.apache.xmlbeans.impl.values.JavaDoubleHolderEx implements com.bea.mfl.IBMDouble
{
	private static final long serialVersionUID = 1L;
	
    public IBMDoubleImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * Forwards the flag as given; the public constructor fixes it at false.
     */
    protected IBMDoubleImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }

}
