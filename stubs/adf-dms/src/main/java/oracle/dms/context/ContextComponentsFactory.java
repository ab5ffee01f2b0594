/* Stand-in for the monitoring execution context, so that 071_ridc and 041_scheduler run here. */
package oracle.dms.context;

import java.util.Map;

/** Builds context components from their parts. */
public class ContextComponentsFactory {
    ContextComponentsFactory() {
    }

    /**
     * @param ecid the ECID (required)
     * @param rid the RID, or null for a root
     * @param globalMap values handed on with the context, or null
     * @param localMap values of this context only, or null
     * @param sequence the number of children made so far, or null (not kept here)
     * @param originator the component that made the context, or null (not kept here)
     */
    public ExecutionContextComponents buildExecutionContextComponents(String ecid, String rid,
            Map<String, String> globalMap, Map<String, String> localMap, Integer sequence, String originator) {
        if (ecid == null) {
            throw new IllegalArgumentException("A context needs an ECID");
        }
        return new ExecutionContextComponents(ecid, rid, globalMap, localMap);
    }
}
