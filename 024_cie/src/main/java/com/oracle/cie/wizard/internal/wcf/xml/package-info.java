/**
 * Maps this package's JAXB types to one XML namespace and namespace-qualifies their elements.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/wizard/wcf", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.wizard.internal.wcf.xml;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
