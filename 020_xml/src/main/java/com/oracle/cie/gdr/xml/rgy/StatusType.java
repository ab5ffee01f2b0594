package com.oracle.cie.gdr.xml.rgy;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for statusType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="statusType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="installed"/&gt;
 *     &lt;enumeration value="notinstalled"/&gt;
 *     &lt;enumeration value="upgraded"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "statusType")
@XmlEnum
public enum StatusType {

    /**
     * The XmlEnumValue strings are the XML spellings and must stay identical to the value passed
     * to each constructor, because fromValue matches on the latter.
     */
    @XmlEnumValue("installed")
    INSTALLED("installed"), @XmlEnumValue("notinstalled")
    NOTINSTALLED("notinstalled"), @XmlEnumValue("upgraded")
    UPGRADED("upgraded");
    private final String value;

    StatusType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive, so "Installed" is rejected. A null or unknown value
     * throws IllegalArgumentException carrying that value.
     */
    public static StatusType fromValue(String v) {
        for (StatusType c : StatusType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
