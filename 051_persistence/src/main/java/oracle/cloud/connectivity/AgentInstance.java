/*
 * A mutable JAXB record for one running agent: four string fields, bound directly as fields
 * because of the FIELD access type, with plain getters and setters and no checks.
 */
package oracle.cloud.connectivity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/** A running connectivity agent of an agent definition. */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class AgentInstance {
    private String id;
    private String name;
    private String version;
    /**
     * Points to its agent definition by a string. The DAO tests store the definition's id here and
     * then list agents by that id.
     */
    private String agentDefinition;

    /**
     * JAXB needs this no-argument constructor to create the object before it fills the fields.
     */
    public AgentInstance() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAgentDefinition() {
        return agentDefinition;
    }

    public void setAgentDefinition(String agentDefinition) {
        this.agentDefinition = agentDefinition;
    }


}
