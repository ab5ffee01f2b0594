/*
 * Binds the Chhmi schema type to the XMLBeans string value holder, adding no behaviour.
 */
package com.bea.mfl.impl;

public  class ChhmiImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.bea.mfl.Chhmi
{
	private static final long serialVersionUID = 1L;
	
    public ChhmiImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * Passes the caller's flag through; the public constructor always uses false.
     */
    protected ChhmiImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }

}
