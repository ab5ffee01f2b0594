// Stand-in for the upgrade assistant's plan step, so that 064_mft and 065_soa run here.
package oracle.ias.update.plan;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.ias.update.plugin.ReadinessMessageWriter;

/**
 * The step of an upgrade plan that one plug-in runs: the component's Oracle home (its scripts are
 * under it), the plug-in's message bundle and its schemas by component id.
 */
public class PlanStep {

    private final String componentOracleHome;
    private final String resourceBundleName;
    private final Map<String, PlanSchema> schemas = new LinkedHashMap<>();
    private final ReadinessMessageWriter messageWriter = new ReadinessMessageWriter();

    public PlanStep(String componentOracleHome, String resourceBundleName) {
        this.componentOracleHome = componentOracleHome;
        this.resourceBundleName = resourceBundleName;
    }

    public PlanStep addSchema(PlanSchema schema) {
        schemas.put(schema.getComponentId(), schema);
        return this;
    }

    public PlanSchema getSchema(String componentId) {
        return schemas.get(componentId);
    }

    public String getComponentOracleHome() {
        return componentOracleHome;
    }

    public String getResourceBundleName() {
        return resourceBundleName;
    }

    /** The readiness report of the step, shared by the plug-in and its readiness tasks. */
    public ReadinessMessageWriter getMessageWriter() {
        return messageWriter;
    }
}
