/*
 * Maps the library visibility strings none, public and internal to enum constants and back. JAXB
 * uses the XmlEnumValue annotations, and fromValue() gives the same lookup for callers converting
 * by hand.
 */
package com.oracle.cie.gdr.xml.cpd;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for library-visibilityType
 */
@XmlType(name = "library-visibilityType")
@XmlEnum
public enum LibraryVisibilityType {

    /**
     * Not used (default).
     */
    @XmlEnumValue("none")
    NONE("none"),

    /**
     * The library is public.
     */
    @XmlEnumValue("public")
    PUBLIC("public"),

    /**
     * The library is internal.
     */
    @XmlEnumValue("internal")
    INTERNAL("internal");
    private final String value;

    LibraryVisibilityType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static LibraryVisibilityType fromValue(String v) {
        for (LibraryVisibilityType c : LibraryVisibilityType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Matching is exact and case-sensitive, so "Public" or a null argument reaches this throw.
        throw new IllegalArgumentException(v);
    }

}
