package com.oracle.cie.common.xml.difftree;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The change of an element, attribute or simple type; the names match XmlDiffAction.
 */
@XmlType(name = "actionType")
@XmlEnum
public enum ActionType
{
    NONE, CREATE, DELETE, MODIFY;

    public String value()
    {
        return name();
    }

    public static ActionType fromValue(String v)
    {
        // The value is the constant's name, e.g. "MODIFY"; an unknown name throws
        // IllegalArgumentException.
        return valueOf(v);
    }
}
