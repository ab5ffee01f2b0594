/*
 * Supplies the XMLBeans implementation of RefType with no accessors of its own, and
 * ResourceRefTypeImpl extends it.
 */
package com.bea.wli.config.xmltypes.impl;

import com.bea.wli.config.xmltypes.RefType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class RefTypeImpl extends XmlComplexContentImpl implements RefType
{
    private static final long serialVersionUID = 1L;
    
    public RefTypeImpl(SchemaType sType)
    {
        super(sType);
    }
}
