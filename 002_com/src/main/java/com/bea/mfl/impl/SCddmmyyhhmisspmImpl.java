/*
 * Stores a single string value typed by the given SchemaType; callers of the public constructor
 * get the base flag false, while subclasses may pick it.
 */
package com.bea.mfl.impl;

import com.bea.mfl.SCddmmyyhhmisspm;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

public class SCddmmyyhhmisspmImpl extends JavaStringHolderEx implements SCddmmyyhhmisspm
{
    private static final long serialVersionUID = 1L;

    public SCddmmyyhhmisspmImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected SCddmmyyhhmisspmImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
