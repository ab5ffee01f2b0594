/**
 * Puts this package's JAXB-mapped elements in the icm namespace, with local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/gdr/icm", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.gdr.xml.icm;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
