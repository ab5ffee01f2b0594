package oracle.cloud.security.oauth.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/** One client of the client security file, named by its consumer id. */
@XmlAccessorType(XmlAccessType.FIELD)
public class ClientSecurityDetailModel {
    /**
     * Field access lets JAXB fill consumerId straight from the element, with no setter.
     */
    @XmlElement(name = "consumerId")
    private String consumerId;

    public String getConsumerId() {
        return consumerId;
    }
}
