package com.oracle.cie.wizard.ext.summary.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FontType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="FontType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="BOLD"/>
 *     &lt;enumeration value="ITALIC"/>
 *     &lt;enumeration value="PLAIN"/>
 *     &lt;enumeration value="BOLD_AND_ITALIC"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "FontType")
@XmlEnum
public enum FontType {

    /**
     * Constant names must match the schema enumeration, because name() is used as the XML value.
     */
    BOLD,
    ITALIC,
    PLAIN,
    BOLD_AND_ITALIC;

    public String value() {
        return name();
    }

    /**
     * Fails on any text that is not exactly one of the constant names, case included.
     */
    public static FontType fromValue(String v) {
        return valueOf(v);
    }

}
