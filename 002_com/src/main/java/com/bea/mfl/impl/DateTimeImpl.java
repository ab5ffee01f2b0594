/*
 * Keeps a DateTime schema value as a string, not a parsed date or time.
 */
package com.bea.mfl.impl;

public  class DateTimeImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.bea.mfl.DateTime
{
	private static final long serialVersionUID = 1L;
	
    public DateTimeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * Passes the caller's flag through; the public constructor always uses false.
     */
    protected DateTimeImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }

}
