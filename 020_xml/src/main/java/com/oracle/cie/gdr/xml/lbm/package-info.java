/**
 * Binds every class in this package to the lbm namespace, with qualified elements.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/gdr/lbm", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.gdr.xml.lbm;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
