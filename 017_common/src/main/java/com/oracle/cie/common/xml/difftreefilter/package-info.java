/**
 * Sets the XML namespace for this package's JAXB bindings and makes local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/comdev/difftreefilter", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.common.xml.difftreefilter;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
