package com.oracle.cie.common.xml.stringsubs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * How a group rewrites the after values of its change pairs: forward slashes, doubled
 * backslashes with escaped colons, or policy-file separators.
 */
@XmlType(name = "modeType")
@XmlEnum
public enum ModeType
{
    /**
     * Each XML value must equal its constructor argument, since fromValue compares the field.
     */
    @XmlEnumValue("forward")
    FORWARD("forward"),
    @XmlEnumValue("double")
    DOUBLE("double"),
    @XmlEnumValue("policy")
    POLICY("policy");

    private final String value;

    ModeType(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * Exact and case sensitive: "forward" gives FORWARD, while "FORWARD" or null throw
     * IllegalArgumentException.
     */
    public static ModeType fromValue(String v)
    {
        for (ModeType c : values())
        {
            if (c.value.equals(v))
            {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
