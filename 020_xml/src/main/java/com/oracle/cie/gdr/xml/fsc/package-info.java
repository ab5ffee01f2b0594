/**
 * Puts this package's bound elements in their own qualified namespace.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/gdr/fsc", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.gdr.xml.fsc;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
