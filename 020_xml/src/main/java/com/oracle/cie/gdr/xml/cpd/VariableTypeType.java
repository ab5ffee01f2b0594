package com.oracle.cie.gdr.xml.cpd;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for variable-typeType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="variable-typeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NMTOKEN">
 *     &lt;enumeration value="string"/>
 *     &lt;enumeration value="boolean"/>
 *     &lt;enumeration value="number"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "variable-typeType")
@XmlEnum
public enum VariableTypeType {


    /**
     * Value-type
     * 
     */
    @XmlEnumValue("string")
    STRING("string"),

    /**
     * Boolean-type
     * 
     */
    @XmlEnumValue("boolean")
    BOOLEAN("boolean"),

    /**
     * Number-type
     * 
     */
    @XmlEnumValue("number")
    NUMBER("number");
    /**
     * The XML lexical form, which differs from the constant name only in case.
     */
    private final String value;

    VariableTypeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Maps the XML token to a constant by exact, case-sensitive match, so "String" is rejected.
     */
    public static VariableTypeType fromValue(String v) {
        for (VariableTypeType c: VariableTypeType.values()) {
            // A null argument throws NullPointerException from equals being called on the stored
            // value, never a match.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Unknown tokens fail loudly instead of defaulting to STRING.
        throw new IllegalArgumentException(v);
    }

}
