/*
 * Binds the root clients element of the client security file for JAXB with field access, so the
 * list field itself receives every client entry read.
 */
package oracle.cloud.security.oauth.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** The client security file: {@code <clients><client><consumerId>..</consumerId></client>...</clients>}. */
@XmlRootElement(name = "clients")
@XmlAccessorType(XmlAccessType.FIELD)
public class ClientsSecurityModel {
    /**
     * Each repeated client element becomes one entry, in file order; the list starts empty rather
     * than null.
     */
    @XmlElement(name = "client")
    private List<ClientSecurityDetailModel> clients = new ArrayList<ClientSecurityDetailModel>();

    public List<ClientSecurityDetailModel> getClients() {
        return clients;
    }
}
