/*
 * Keeps one string value typed by the given SchemaType; the public constructor sets the base
 * holder's flag to false, the protected one passes it through.
 */
package com.bea.mfl.impl;

import com.bea.mfl.SCmmddyyhhmiss;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

public class SCmmddyyhhmissImpl extends JavaStringHolderEx implements SCmmddyyhhmiss
{
    private static final long serialVersionUID = 1L;

    public SCmmddyyhhmissImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected SCmmddyyhhmissImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
