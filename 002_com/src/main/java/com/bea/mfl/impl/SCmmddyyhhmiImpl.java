/*
 * Wraps one string value under the SchemaType it is built with; the public constructor fixes the
 * base holder's flag to false, the protected forwards it.
 */
package com.bea.mfl.impl;

import com.bea.mfl.SCmmddyyhhmi;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

public class SCmmddyyhhmiImpl extends JavaStringHolderEx implements SCmmddyyhhmi
{

    private static final long serialVersionUID = 1L;

    public SCmmddyyhhmiImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected SCmmddyyhhmiImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
