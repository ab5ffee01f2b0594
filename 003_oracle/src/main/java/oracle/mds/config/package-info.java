/**
 * Places every JAXB-mapped element of this package in one XML namespace, with local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/mds/config", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.mds.config;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
