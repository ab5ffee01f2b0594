/*
 * Wraps a single string value typed by the given SchemaType; the public constructor sets the base
 * flag false, the protected passes it on.
 */
package com.bea.mfl.impl;

import com.bea.mfl.Smmddyy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

public class SmmddyyImpl extends JavaStringHolderEx implements Smmddyy
{
    private static final long serialVersionUID = 1L;

    public SmmddyyImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected SmmddyyImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
