/* Stand-in for the installer's product variable binding, so that 020_xml runs here. */
package com.oracle.xmlns.oui.variables;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A product-variable element; nothing here reads its content, so it binds none.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "variableType", namespace = "http://xmlns.oracle.com/oui/variables")
public class VariableType {
}
