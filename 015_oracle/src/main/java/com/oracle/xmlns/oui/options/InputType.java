/*
 * Enumerates the kinds of value an option may take, each bound to its XML token. fromValue maps a
 * token back to its constant by scanning all six constants in order.
 */
package com.oracle.xmlns.oui.options;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The kind of value an option takes.
 */
@XmlType(name = "inputType")
@XmlEnum
public enum InputType {

    @XmlEnumValue("boolean")
    BOOLEAN("boolean"),
    @XmlEnumValue("string")
    STRING("string"),
    @XmlEnumValue("number")
    NUMBER("number"),
    @XmlEnumValue("path")
    PATH("path"),
    @XmlEnumValue("file")
    FILE("file"),
    @XmlEnumValue("string-list")
    STRING_LIST("string-list");

    private final String value;

    InputType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Comparison is exact, so "string-list" yields STRING_LIST. "STRING_LIST", null or any unknown
     * token throws IllegalArgumentException carrying that token.
     */
    public static InputType fromValue(String v) {
        for (InputType c : InputType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
