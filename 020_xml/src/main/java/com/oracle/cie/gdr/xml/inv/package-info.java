/**
 * Binds every class in this package to the inv namespace, with qualified elements.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/gdr/inv", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.gdr.xml.inv;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
