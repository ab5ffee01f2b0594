/*
 * Holds a single string value for the SchemaType supplied at construction; the public constructor
 * passes false as the base flag, while the protected one lets subclasses choose.
 */
package com.bea.mfl.impl;

import com.bea.mfl.SCmmddyyhhmisspm;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

public class SCmmddyyhhmisspmImpl extends JavaStringHolderEx implements SCmmddyyhhmisspm
{
    private static final long serialVersionUID = 1L;

    public SCmmddyyhhmisspmImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected SCmmddyyhhmisspmImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
