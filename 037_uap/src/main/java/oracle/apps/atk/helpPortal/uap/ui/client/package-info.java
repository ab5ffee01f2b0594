/**
 * Gives this package's JAXB types without their own namespace a default XML namespace and
 * namespace-qualified elements.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/adf/svc/types/", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.apps.atk.helpPortal.uap.ui.client;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
