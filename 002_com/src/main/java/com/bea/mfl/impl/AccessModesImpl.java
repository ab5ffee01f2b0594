/*
 * Holds a value of the AccessModes schema type as a string enumeration, with all behaviour
 * inherited from XMLBeans.
 */
package com.bea.mfl.impl;

public  class AccessModesImpl extends org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx implements com.bea.mfl.AccessModes
{
	private static final long serialVersionUID = 1L;
	
    public AccessModesImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * Forwards the flag unchanged, while the public constructor always passes false.
     */
    protected AccessModesImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }

}
