package com.oracle.cie.gdr.xml.ftr;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for library-libraryExtension.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class. <p>
 * 
 * <pre>
 * &lt;simpleType name="library-libraryExtension">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="jar"/>
 *     &lt;enumeration value="rar"/>
 *     &lt;enumeration value="war"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "library-libraryExtension")
@XmlEnum
public enum LibraryLibraryExtension {

    /**
     * Jar extension
     * 
     */
    @XmlEnumValue("jar")
    JAR("jar"),

    /**
     * Resource Adapter Archive for a JCA resource adapter
     * 
     */
    @XmlEnumValue("rar")
    RAR("rar"),

    /**
     * War extension for a Java web app
     * 
     */
    @XmlEnumValue("war")
    WAR("war");

    private final String value;

    /**
     * Each constant keeps the exact string used in the XML, matching its XmlEnumValue.
     */
    LibraryLibraryExtension(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive. For example, "JAR" is rejected and only "jar" maps to
     * JAR. Null or unknown text throws IllegalArgumentException.
     */
    public static LibraryLibraryExtension fromValue(String v) {
        for (LibraryLibraryExtension c : LibraryLibraryExtension.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
