/*
 * Keeps a JavaDate schema value as a string, adding no behaviour to the XMLBeans holder.
 */
package com.bea.mfl.impl;

public  class JavaDateImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.bea.mfl.JavaDate
{
	private static final long serialVersionUID = 1L;

	public JavaDateImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * Passes the caller's flag through; the public constructor always uses false.
     */
    protected JavaDateImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }

}
