/**
 * Binds this package's JAXB elements to the shiphome descriptor namespace, with local element
 * names namespace-qualified.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/gdr/shiphome/descriptor", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.gdr.xml.shd;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
