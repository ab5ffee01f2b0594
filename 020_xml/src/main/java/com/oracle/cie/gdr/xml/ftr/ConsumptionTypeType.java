package com.oracle.cie.gdr.xml.ftr;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for consumption-typeType.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="consumption-typeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="restricted"/>
 *     &lt;enumeration value="unrestricted"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "consumption-typeType")
@XmlEnum
public enum ConsumptionTypeType {

    @XmlEnumValue("restricted")
    RESTRICTED("restricted"),
    @XmlEnumValue("unrestricted")
    UNRESTRICTED("unrestricted");
    private final String value;

    ConsumptionTypeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive on the XML text. An unknown value, or null, throws
     * IllegalArgumentException.
     */
    public static ConsumptionTypeType fromValue(String v) {
        for (ConsumptionTypeType c: ConsumptionTypeType.values()) {
            // c.value is never null, so a null argument just fails every match instead of raising
            // NullPointerException.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
