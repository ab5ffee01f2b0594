package oracle.apps.atk.helpPortal.uap.ui.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type ServiceDMLErrorMessage of the help portal service's WSDL. The client reads none of its content, so it
 * carries none.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceDMLErrorMessage", namespace = "http://xmlns.oracle.com/adf/svc/errors/")
public class ServiceDMLErrorMessage
    extends ServiceErrorMessage
{
}
