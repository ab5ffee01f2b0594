/**
 * Puts this package's JAXB-mapped elements in the ftr namespace, with local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/gdr/ftr", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.gdr.xml.ftr;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
