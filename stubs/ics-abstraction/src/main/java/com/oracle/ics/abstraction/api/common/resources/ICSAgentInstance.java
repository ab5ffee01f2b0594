// Stand-in for the integration service's abstraction API, so that 051_persistence and 050_cloud run here.
package com.oracle.ics.abstraction.api.common.resources;

/** An agent record, with the code of its agent group. */
public class ICSAgentInstance extends ICSResource {
    private String agentDefinitionCode;

    public String getAgentDefinitionCode() {
        return agentDefinitionCode;
    }

    public void setAgentDefinitionCode(String agentDefinitionCode) {
        this.agentDefinitionCode = agentDefinitionCode;
    }

    @Override
    public ICSQueryInput.Types getType() {
        return ICSQueryInput.Types.ICS_AgentInstance;
    }
}
