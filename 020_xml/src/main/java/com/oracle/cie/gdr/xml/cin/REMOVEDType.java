/*
 * Maps the REMOVED attribute's text to constants named exactly as written.
 */
package com.oracle.cie.gdr.xml.cin;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "REMOVEDType")
@XmlEnum
public enum REMOVEDType {

    T,
    F;

    public String value() {
        return name();
    }

    /**
     * Any other text makes valueOf throw IllegalArgumentException.
     */
    public static REMOVEDType fromValue(String v) {
        return valueOf(v);
    }

}
