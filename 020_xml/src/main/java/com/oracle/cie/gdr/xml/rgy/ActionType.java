package com.oracle.cie.gdr.xml.rgy;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * What an install session did to a registry entry; the values follow the entry statuses
 * (installed, notinstalled, upgraded) and the session's patch attributes.
 */
@XmlType(name = "actionType")
@XmlEnum
public enum ActionType {

    /**
     * Documents hold these lowercase values, such as action="upgrade" on a session; the constant
     * names never appear in XML.
     */
    @XmlEnumValue("install")
    INSTALL,
    @XmlEnumValue("deinstall")
    DEINSTALL,
    @XmlEnumValue("upgrade")
    UPGRADE,
    @XmlEnumValue("patch")
    PATCH
}
