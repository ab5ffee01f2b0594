/*
 * Maps the three oh-diff XML texts to enum constants, each keeping its text for value() and for
 * lookup by fromValue.
 */
package com.oracle.cie.gdr.xml.inv;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ohDiffType")
@XmlEnum
public enum OhDiffType {

    @XmlEnumValue("oh1")
    OH_1("oh1"),
    @XmlEnumValue("oh2")
    OH_2("oh2"),
    @XmlEnumValue("both")
    BOTH("both");
    private final String value;

    OhDiffType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear search with an exact, case-sensitive match; null or unknown text such as "OH1" throws
     * IllegalArgumentException.
     */
    public static OhDiffType fromValue(String v) {
        for (OhDiffType c: OhDiffType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
