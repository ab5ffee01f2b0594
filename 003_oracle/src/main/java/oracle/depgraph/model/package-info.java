/**
 * Puts the JAXB types of this package in one XML namespace, with qualified element names.
 */
@XmlSchema(namespace = "http://www.oracle.com/model/DepGraph", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.depgraph.model;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
