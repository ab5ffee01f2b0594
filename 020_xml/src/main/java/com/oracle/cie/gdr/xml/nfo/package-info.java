/**
 * Sets the XML namespace for this package's JAXB types and requires local elements to be
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/gdr/nfo", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.gdr.xml.nfo;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
