/**
 * Binds this package's JAXB types to the given namespace, with elements namespace-qualified.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://xmlns.oracle.com/cie/gdr/di", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package com.oracle.cie.gdr.xml.di;
