package com.oracle.cie.gdr.xml.dbd;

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
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NMTOKEN">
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
    /**
     * The XML token for this constant, returned by value().
     */
    private final String value;

    ConsumptionTypeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive lookup; any other token, including null, throws rather than mapping to
     * a default.
     */
    public static ConsumptionTypeType fromValue(String v) {
        for (ConsumptionTypeType c : ConsumptionTypeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
