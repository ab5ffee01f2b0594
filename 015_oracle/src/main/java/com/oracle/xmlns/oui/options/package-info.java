/**
 * Puts this package's JAXB types in the options namespace, with elements qualified.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://xmlns.oracle.com/oui/options", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package com.oracle.xmlns.oui.options;
