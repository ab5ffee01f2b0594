/**
 * Binds every schema type in this package to one namespace, with qualified element names.
 */
@XmlSchema(namespace = "http://schemas.oracle.com/scheduler", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.as.scheduler.core.internal.essjobregistry;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
