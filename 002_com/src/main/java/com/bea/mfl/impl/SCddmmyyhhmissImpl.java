/*
 * Holds one string value whose schema type is supplied by the caller; the public constructor
 * passes false as the base holder's flag, the protected one forwards it.
 */
package com.bea.mfl.impl;

import com.bea.mfl.SCddmmyyhhmiss;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

public class SCddmmyyhhmissImpl extends JavaStringHolderEx implements SCddmmyyhhmiss
{
    private static final long serialVersionUID = 1L;

    public SCddmmyyhhmissImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected SCddmmyyhhmissImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
