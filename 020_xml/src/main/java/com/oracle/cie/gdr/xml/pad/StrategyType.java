package com.oracle.cie.gdr.xml.pad;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for strategyType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="strategyType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="replacement"/>
 *     &lt;enumeration value="injection"/>
 *     &lt;enumeration value="upgrade"/>
 *     &lt;enumeration value="replacementInUse"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "strategyType")
@XmlEnum
public enum StrategyType {

    @XmlEnumValue("replacement")
    REPLACEMENT("replacement"),
    @XmlEnumValue("injection")
    INJECTION("injection"),
    @XmlEnumValue("upgrade")
    UPGRADE("upgrade"),
    @XmlEnumValue("replacementInUse")
    REPLACEMENT_IN_USE("replacementInUse");
    private final String value;

    /**
     * Each constant stores the exact text used in the XML. For REPLACEMENT_IN_USE that text is
     * "replacementInUse", not the constant name.
     */
    StrategyType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive against the XML text, so "Upgrade" does not match
     * UPGRADE. A null v also throws IllegalArgumentException, with a null message.
     */
    public static StrategyType fromValue(String v) {
        for (StrategyType c: StrategyType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
