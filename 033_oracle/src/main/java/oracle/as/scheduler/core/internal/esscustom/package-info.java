/**
 * Binds this package's JAXB types to qualified elements in a namespace URI that ends with a slash.
 */
@XmlSchema(namespace = "http://ess.oracle.com/", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.as.scheduler.core.internal.esscustom;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
