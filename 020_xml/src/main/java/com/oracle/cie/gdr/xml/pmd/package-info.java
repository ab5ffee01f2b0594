/**
 * Places this package's JAXB-bound classes in one XML namespace and namespace-qualifies their
 * local elements.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/gdr/pmd", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.gdr.xml.pmd;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
