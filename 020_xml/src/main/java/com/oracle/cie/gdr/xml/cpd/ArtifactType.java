/*
 * Binds the three artifact kinds config, binary and unknown to enum constants for JAXB. value()
 * and fromValue() convert between a constant and its keyword string.
 */
package com.oracle.cie.gdr.xml.cpd;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "artifactType")
@XmlEnum
public enum ArtifactType {

    @XmlEnumValue("config")
    CONFIG("config"),

    @XmlEnumValue("binary")
    BINARY("binary"),

    @XmlEnumValue("unknown")
    UNKNOWN("unknown");
    private final String value;

    ArtifactType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans values() with exact equals. An unmatched string, including null, throws instead of
     * falling back to UNKNOWN.
     */
    public static ArtifactType fromValue(String v) {
        for (ArtifactType c: ArtifactType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
