/*
 * Binds the Chhmisspm schema type to the XMLBeans string value holder, adding no behaviour.
 */
package com.bea.mfl.impl;

public  class ChhmisspmImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.bea.mfl.Chhmisspm
{
	private static final long serialVersionUID = 1L;
	
    public ChhmisspmImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * Passes the caller's flag through; the public constructor always uses false.
     */
    protected ChhmisspmImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }

}
