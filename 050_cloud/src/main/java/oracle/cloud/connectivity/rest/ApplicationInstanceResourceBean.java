package oracle.cloud.connectivity.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.cloud.connectivity.ApplicationInstance;

/** An application instance as the registry resource shows it. */
@XmlRootElement(name = "applicationInstance")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApplicationInstanceResourceBean extends ApplicationInstance {
}
