/**
 * Binds this package's JAXB classes to one XML namespace, with every local element
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/gdr/shiphome/layers", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.gdr.xml.pld;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
