/**
 * Places this package's JAXB-bound XML elements in the summary namespace, namespace-qualified.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/nginst/wizard/summary", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.wizard.ext.summary.xml;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
