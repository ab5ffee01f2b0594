/**
 * Places every element mapped in this package in one namespace, qualified even when nested.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/gdr/patchgen/maintenance-set", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.gdr.xml.mns;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
