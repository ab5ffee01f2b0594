/**
 * Binds all JAXB types in this package to one XML namespace, with element names
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/gdr/pad", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.gdr.xml.pad;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
