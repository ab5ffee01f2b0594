/*
 * Binds the five action keywords used in the XML to enum constants. JAXB maps each constant
 * through its @XmlEnumValue, and value() and fromValue() convert between a constant and its exact
 * keyword in code.
 */
package com.oracle.cie.gdr.xml.cpd;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "actionsType")
@XmlEnum
public enum ActionsType {

    @XmlEnumValue("replacement")
    REPLACEMENT("replacement"),

    @XmlEnumValue("replacementinuse")
    REPLACEMENTINUSE("replacementinuse"),

    @XmlEnumValue("injection")
    INJECTION("injection"),

    @XmlEnumValue("hybrid")
    HYBRID("hybrid"),

    @XmlEnumValue("delete")
    DELETE("delete");
    private final String value;

    ActionsType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive, so "Delete" or null finds nothing and ends in
     * IllegalArgumentException rather than a null result.
     */
    public static ActionsType fromValue(String v) {
        for (ActionsType c: ActionsType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
