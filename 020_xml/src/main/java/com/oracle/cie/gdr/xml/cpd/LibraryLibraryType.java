package com.oracle.cie.gdr.xml.cpd;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for library-libraryType
 */
@XmlType(name = "library-libraryType")
@XmlEnum
public enum LibraryLibraryType {

    /**
     * Not used (default)
     */
    @XmlEnumValue("none")
    NONE("none"),

    /**
     * This is normal runtime jars.
     */
    @XmlEnumValue("runtime")
    RUNTIME("runtime"),

    /**
     * This is the manifest jars.
     */
    @XmlEnumValue("manifest")
    MANIFEST("manifest"),

    /**
     * XML value "interface" maps to INTERFACE.
     */
    @XmlEnumValue("interface")
    INTERFACE("interface"),

    /**
     * This is the client side jars.
     */
    @XmlEnumValue("client")
    CLIENT("client"),

    /**
     * This is the merged jars.
     */
    @XmlEnumValue("mergedJar")
    MERGED_JAR("mergedJar");
    private final String value;

    LibraryLibraryType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive, so "mergedjar" does not match MERGED_JAR.
     */
    public static LibraryLibraryType fromValue(String v) {
        for (LibraryLibraryType c : LibraryLibraryType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null or unrecognised input throws rather than falling back to NONE.
        throw new IllegalArgumentException(v);
    }

}
