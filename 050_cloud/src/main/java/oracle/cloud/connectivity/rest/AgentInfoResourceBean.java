/*
 * A JAXB bean with field access, rendered as agentInfo, adding the version string and a retrieval
 * status string to what AbstractResourceBean carries.
 */
package oracle.cloud.connectivity.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/** What the agent info resource tells: the agent version and whether it could be read. */
@XmlRootElement(name = "agentInfo")
@XmlAccessorType(XmlAccessType.FIELD)
public class AgentInfoResourceBean extends AbstractResourceBean {
    private String version;
    /**
     * No fixed set of values is enforced here; the field holds whatever string the caller sets.
     */
    private String infoRetrievalStatus;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInfoRetrievalStatus() {
        return infoRetrievalStatus;
    }

    public void setInfoRetrievalStatus(String infoRetrievalStatus) {
        this.infoRetrievalStatus = infoRetrievalStatus;
    }
}
