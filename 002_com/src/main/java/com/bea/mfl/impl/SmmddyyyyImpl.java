/*
 * Keeps one string value for the SchemaType it receives; the public constructor fixes the base
 * flag to false, subclasses choose it themselves.
 */
package com.bea.mfl.impl;

import com.bea.mfl.Smmddyyyy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

public class SmmddyyyyImpl extends JavaStringHolderEx implements Smmddyyyy
{
    private static final long serialVersionUID = 1L;

    public SmmddyyyyImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected SmmddyyyyImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
