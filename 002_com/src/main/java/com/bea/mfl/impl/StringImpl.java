/*
 * Holds a string value typed by the given SchemaType; the public constructor fixes the base flag
 * false, the protected forwards it.
 */
package com.bea.mfl.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

public class StringImpl extends JavaStringHolderEx implements com.bea.mfl.String
{

    private static final long serialVersionUID = 1L;

    public StringImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected StringImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
