/*
 * Enumerates the phases an operation applies to, each mapped to its XML token. fromValue turns a
 * token back into its constant.
 */
package com.oracle.xmlns.oui.options;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * When an operation may run: before the product is installed, after, or both.
 */
@XmlType(name = "contextEnum")
@XmlEnum
public enum ContextEnum {

    @XmlEnumValue("all")
    ALL("all"),
    @XmlEnumValue("pre-install")
    PRE_INSTALL("pre-install"),
    @XmlEnumValue("post-install")
    POST_INSTALL("post-install");

    private final String value;

    ContextEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive. For example, "post-install" gives POST_INSTALL, while
     * "Post-Install", an unknown token or null throws IllegalArgumentException.
     */
    public static ContextEnum fromValue(String v) {
        for (ContextEnum c : ContextEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
