/*
 * Holds a string value bound to a caller-supplied SchemaType; the public constructor fixes the
 * base holder's flag at false, and subclasses choose it themselves.
 */
package com.bea.mfl.impl;

import com.bea.mfl.SCmmddyyhhmipm;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

public class SCmmddyyhhmipmImpl extends JavaStringHolderEx implements SCmmddyyhhmipm
{
    private static final long serialVersionUID = 1L;

    public SCmmddyyhhmipmImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected SCmmddyyhhmipmImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
