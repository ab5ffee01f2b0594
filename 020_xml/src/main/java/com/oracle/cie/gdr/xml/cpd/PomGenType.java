/*
 * Maps the three allowed text values of an XML attribute to enum constants and back.
 */
package com.oracle.cie.gdr.xml.cpd;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "pom-genType")
@XmlEnum
public enum PomGenType {

    @XmlEnumValue("true")
    TRUE("true"),
    @XmlEnumValue("false")
    FALSE("false"),
    @XmlEnumValue("static-poms-only")
    STATIC_POMS_ONLY("static-poms-only");
    private final String value;

    PomGenType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Does a linear, case-sensitive search over the constants. An unknown value or null ends in
     * IllegalArgumentException carrying that value; for example, fromValue("True") throws.
     */
    public static PomGenType fromValue(String v) {
        for (PomGenType c: PomGenType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
