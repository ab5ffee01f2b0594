/*
 * Binds the Chhmiss schema type to the XMLBeans string value holder, adding no behaviour.
 */
package com.bea.mfl.impl;

public  class ChhmissImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.bea.mfl.Chhmiss
{
	private static final long serialVersionUID = 1L;
	
    public ChhmissImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * Passes the caller's flag through; the public constructor always uses false.
     */
    protected ChhmissImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }

}
