package com.oracle.cie.gdr.xml.pad;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Which of a file map filter's include and exclude lists wins where both match; an absent
 * attribute reads as INCLUDE.
 */
@XmlType(name = "precedenceType")
@XmlEnum
public enum PrecedenceType {

    /**
     * Documents hold the lowercase values, such as precedence="exclude"; the constant names never
     * appear in XML.
     */
    @XmlEnumValue("include")
    INCLUDE,
    @XmlEnumValue("exclude")
    EXCLUDE
}
