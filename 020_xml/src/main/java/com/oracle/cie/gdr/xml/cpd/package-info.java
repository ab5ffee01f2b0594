/**
 * Puts this package's JAXB types in one XML namespace and requires their elements to be
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/gdr/cpd", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.gdr.xml.cpd;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
