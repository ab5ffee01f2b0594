/**
 * Places every JAXB-bound type in this package in the ESS namespace, with qualified elements.
 */
@XmlSchema(namespace = "http://ess.oracle.com", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.as.scheduler.core.internal.essconfig;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
