/**
 * Puts this package's XML bindings in the cin namespace and qualifies local elements too.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/gdr/cin", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.gdr.xml.cin;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
