/*
 * Maps the three bundle extensions used in the XML (jar, rar and war) to enum constants and back.
 * JAXB binds each constant through its XmlEnumValue, while value() and fromValue() do the same
 * conversion by hand.
 */
package com.oracle.cie.gdr.xml.cpd;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for library-libraryExtension
 */
@XmlType(name = "library-libraryExtension")
@XmlEnum
public enum LibraryLibraryExtension {

    /**
     * Bundle is a jar (default)
     */
    @XmlEnumValue("jar")
    JAR("jar"),

    /**
     * Bundle is a rar
     */
    @XmlEnumValue("rar")
    RAR("rar"),

    /**
     * Bundle is a war
     */
    @XmlEnumValue("war")
    WAR("war");
    private final String value;

    LibraryLibraryExtension(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static LibraryLibraryExtension fromValue(String v) {
        for (LibraryLibraryExtension c : LibraryLibraryExtension.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Matching is exact and case-sensitive, so "JAR" or a null argument falls through to this
        // throw.
        throw new IllegalArgumentException(v);
    }

}
