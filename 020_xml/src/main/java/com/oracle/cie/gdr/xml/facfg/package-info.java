/**
 * Places every bound element of this package in one namespace, namespace-qualified.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/gdr/facfg", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.gdr.xml.facfg;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
