package com.oracle.cie.gdr.xml.cpd;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for rule-typeType.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="rule-typeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="build"/>
 *     &lt;enumeration value="runtime"/>
 *     &lt;enumeration value="both"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "rule-typeType")
@XmlEnum
public enum RuleTypeType {

    @XmlEnumValue("build")
    BUILD("build"),
    @XmlEnumValue("runtime")
    RUNTIME("runtime"),
    @XmlEnumValue("both")
    BOTH("both");

    private final String value;

    RuleTypeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive, so "Build" is not matched and throws.
     */
    public static RuleTypeType fromValue(String v) {
        for (RuleTypeType c: RuleTypeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // A null or unknown string throws, with the bad value as the message.
        throw new IllegalArgumentException(v);
    }

}
