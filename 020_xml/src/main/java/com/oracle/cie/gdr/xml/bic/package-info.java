/**
 * Puts this package's JAXB-mapped types and elements in one XML namespace, with local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/gdr/bic", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.gdr.xml.bic;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
