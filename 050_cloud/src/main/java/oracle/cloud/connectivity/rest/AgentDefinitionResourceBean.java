package oracle.cloud.connectivity.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.cloud.connectivity.AgentDefinition;

/** An agent group as the agent definition resource takes and shows it, with its agent count and the outcome of the call. */
@XmlRootElement(name = "agentDefinition")
@XmlAccessorType(XmlAccessType.FIELD)
public class AgentDefinitionResourceBean extends AgentDefinition {
    /**
     * With FIELD access, JAXB binds these private fields, not the getters, so renaming a field
     * changes its element name in the output.
     */
    private int agentInstanceCount;
    /**
     * retrieveStatus and message report the outcome of the call next to the definition itself.
     */
    private String retrieveStatus;
    private String message;

    public int getAgentInstanceCount() {
        return agentInstanceCount;
    }

    public void setAgentInstanceCount(int agentInstanceCount) {
        this.agentInstanceCount = agentInstanceCount;
    }

    public String getRetrieveStatus() {
        return retrieveStatus;
    }

    public void setRetrieveStatus(String retrieveStatus) {
        this.retrieveStatus = retrieveStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
