/**
 * Puts this package's XML elements, including local ones, in the rvd namespace.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/gdr/rvd", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.gdr.xml.rvd;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
