// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.cloud.adapter.api.util;

import java.util.HashMap;
import java.util.Map;

/** Builds the description of a SaaS agent of an agent group. */
public final class AgentUtil {

    private AgentUtil() {
    }

    /** @return the agent's description: its agent group and its kind. */
    public static Object createSaasAgent(String agentDefinitionId) {
        Map<String, String> agent = new HashMap<String, String>();
        agent.put("agentDefinition", agentDefinitionId);
        agent.put("type", "SAAS");
        return agent;
    }
}
