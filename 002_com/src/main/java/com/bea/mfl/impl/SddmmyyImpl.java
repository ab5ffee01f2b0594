/*
 * Stores one string value typed by the given SchemaType; the public constructor fixes the base
 * flag to false, the protected forwards the caller's.
 */
package com.bea.mfl.impl;

import com.bea.mfl.Sddmmyy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

public class SddmmyyImpl extends JavaStringHolderEx implements Sddmmyy
{

    private static final long serialVersionUID = 1L;

    public SddmmyyImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected SddmmyyImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
