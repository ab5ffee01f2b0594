/*
 * Binds the EBCDIC schema type to the XMLBeans string value holder, adding no behaviour.
 */
package com.bea.mfl.impl;

public  class EBCDICImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.bea.mfl.EBCDIC
{
	private static final long serialVersionUID = 1L;
	
    public EBCDICImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * Passes the caller's flag through; the public constructor always uses false.
     */
    protected EBCDICImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }

}
