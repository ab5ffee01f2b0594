/*
 * Holds a string value bound to the caller's SchemaType; the public constructor passes false as
 * the base flag, the protected one forwards it.
 */
package com.bea.mfl.impl;

import com.bea.mfl.Sddmmyyyy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

public class SddmmyyyyImpl extends JavaStringHolderEx implements Sddmmyyyy
{

    private static final long serialVersionUID = 1L;

    public SddmmyyyyImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected SddmmyyyyImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
