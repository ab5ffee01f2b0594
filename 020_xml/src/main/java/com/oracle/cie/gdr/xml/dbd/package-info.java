/**
 * Puts every type in this package into the dbd namespace and makes local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/gdr/dbd", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.gdr.xml.dbd;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
