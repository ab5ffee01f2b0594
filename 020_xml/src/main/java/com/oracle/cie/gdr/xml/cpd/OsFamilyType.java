/*
 * Maps the two os-familyType strings to enum constants; value() and fromValue convert in each
 * direction.
 */
package com.oracle.cie.gdr.xml.cpd;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "os-familyType")
@XmlEnum
public enum OsFamilyType {

    @XmlEnumValue("windows")
    WINDOWS("windows"),
    @XmlEnumValue("unix")
    UNIX("unix");
    private final String value;

    OsFamilyType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive. "unix" returns UNIX, while "Unix" or null throws
     * IllegalArgumentException.
     */
    public static OsFamilyType fromValue(String v) {
        for (OsFamilyType c: OsFamilyType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
