/*
 * Binds the CString schema type to the XMLBeans string value holder, adding no behaviour.
 */
package com.bea.mfl.impl;

public  class CStringImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.bea.mfl.CString
{
	private static final long serialVersionUID = 1L;
	
    public CStringImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * Passes the caller's flag through; the public constructor always uses false.
     */
    protected CStringImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }

}
