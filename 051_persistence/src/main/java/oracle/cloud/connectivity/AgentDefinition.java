/*
 * A JAXB bean for an agent group with field access, so each of the seven private fields maps to an
 * element of its own name without annotations. The getters and setters only read and assign those
 * fields.
 */
package oracle.cloud.connectivity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A group of connectivity agents. Stored under the element name below; the REST resources show it under the plain name.
 */
@XmlRootElement(name = "agentDefinitionRecord")
@XmlAccessorType(XmlAccessType.FIELD)
public class AgentDefinition {
    /**
     * The id is the key that appears in REST paths, as grp1 in /api/1.0.0/agentDefinition/grp1.
     */
    private String id;
    private String name;
    private String description;
    private String code;
    private String content;
    private AgentDefinitionType type;
    private AgentDefinitionStatus status;

    /**
     * JAXB needs this no-argument constructor to build instances when reading; every field then
     * starts null until set.
     */
    public AgentDefinition() {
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public AgentDefinitionType getType() {
        return type;
    }

    public void setType(AgentDefinitionType type) {
        this.type = type;
    }

    public AgentDefinitionStatus getStatus() {
        return status;
    }

    public void setStatus(AgentDefinitionStatus status) {
        this.status = status;
    }


}
