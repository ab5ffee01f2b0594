package com.oracle.cie.gdr.xml.ftr;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for library-libraryType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class. <p>
 * 
 * <pre>
 * &lt;simpleType name="library-libraryType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="runtime"/>
 *     &lt;enumeration value="manifest"/>
 *     &lt;enumeration value="interface"/>
 *     &lt;enumeration value="client"/>
 *     &lt;enumeration value="mergedJar"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "library-libraryType")
@XmlEnum
public enum LibraryLibraryType {

    @XmlEnumValue("runtime")
    RUNTIME("runtime"),
    @XmlEnumValue("manifest")
    MANIFEST("manifest"),
    @XmlEnumValue("interface")
    INTERFACE("interface"),
    @XmlEnumValue("client")
    CLIENT("client"),
    @XmlEnumValue("mergedJar")
    MERGED_JAR("mergedJar");
    /**
     * The stored string must match the XmlEnumValue. For example, MERGED_JAR maps to "mergedJar",
     * not to its constant name.
     */
    private final String value;

    LibraryLibraryType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The search is linear over five values and case-sensitive. For example, "mergedjar" or null
     * throws IllegalArgumentException.
     */
    public static LibraryLibraryType fromValue(String v) {
        for (LibraryLibraryType c : LibraryLibraryType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
