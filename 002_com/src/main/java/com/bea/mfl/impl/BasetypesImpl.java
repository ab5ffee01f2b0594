/*
 * Holds a value of the Basetypes schema type as a string enumeration, with all behaviour inherited
 * from XMLBeans.
 */
package com.bea.mfl.impl;

public  class BasetypesImpl extends org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx implements com.bea.mfl.Basetypes
{
	private static final long serialVersionUID = 1L;
	
    public BasetypesImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * Forwards the flag unchanged, while the public constructor always passes false.
     */
    protected BasetypesImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }

}
