/* Stand-in for the installer's product variable binding, so that 015_oracle runs here. */
package com.oracle.xmlns.oui.variables;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The input kinds of a product variable.
 */
@XmlType(name = "variableInputType", namespace = "http://xmlns.oracle.com/oui/variables")
@XmlEnum
public enum VariableInputType {
    STRING, STRING_LIST, BOOLEAN, NUMBER, DATETIME, PATH, PATH_EXISTS, PATH_LIST, PATH_LIST_EXISTS,
    FILE, FILE_EXISTS, FILE_LIST, FILE_LIST_EXISTS
}
