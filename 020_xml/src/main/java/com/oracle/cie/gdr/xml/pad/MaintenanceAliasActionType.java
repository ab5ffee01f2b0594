package com.oracle.cie.gdr.xml.pad;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The action on a maintenance alias or on one of its artifact mappings.
 */
@XmlType(name = "maintenance-alias-actionType")
@XmlEnum
public enum MaintenanceAliasActionType {

    /**
     * Documents hold the lowercase values, such as <action>delete</action>; the constant names
     * never appear in XML.
     */
    @XmlEnumValue("add")
    ADD,
    @XmlEnumValue("update")
    UPDATE,
    @XmlEnumValue("delete")
    DELETE
}
