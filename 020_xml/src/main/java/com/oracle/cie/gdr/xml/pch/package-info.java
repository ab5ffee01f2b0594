/**
 * Puts this package's JAXB-mapped classes in one XML namespace and requires namespace-qualified
 * element names.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/gdr/pch", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.gdr.xml.pch;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
