// Stand-in for the integration service's abstraction API, so that 051_persistence and 050_cloud run here.
package com.oracle.ics.abstraction.api.common.resources;

/** An agent group record. */
public class ICSAgentDefinition extends ICSResource {

    @Override
    public ICSQueryInput.Types getType() {
        return ICSQueryInput.Types.ICS_AgentDefinition;
    }
}
