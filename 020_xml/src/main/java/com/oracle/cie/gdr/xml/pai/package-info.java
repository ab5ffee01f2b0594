/**
 * Binds the package to one namespace and qualifies its local elements.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/gdr/pai", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.gdr.xml.pai;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
