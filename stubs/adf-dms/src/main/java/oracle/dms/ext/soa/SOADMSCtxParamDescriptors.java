/* Stand-in for the monitoring execution context, so that 071_ridc and 041_scheduler run here. */
package oracle.dms.ext.soa;

import java.util.Map;
import java.util.UUID;

import oracle.dms.context.ContextParameterDescriptor;
import oracle.dms.context.DMSContextManager;
import oracle.dms.context.DMSCtxParamDescriptor;
import oracle.dms.context.ExecutionContext;

/** The integration layer's context values: the flow id and the external components a flow passed. */
public final class SOADMSCtxParamDescriptors {
    /** Components outside the integration layer that took part in a flow. */
    public enum ExternalComponent {
        ESS, BPEL, MEDIATOR, OSB, HUMAN_WORKFLOW, OTHER
    }

    /** "COMPONENT[name=value,...]" entries, separated by ';'. */
    public static final ContextParameterDescriptor ExternalBlackBoxComponents = DMSContextManager
        .getContextParameterFactory().createDescriptor("ExternalBlackBoxComponents", null, null, 4000, 0, true,
            ContextParameterDescriptor.Scope.LOCAL_CONTEXT_FAMILY_PLUS_CHILDREN_AND_DB, null, Integer.MAX_VALUE);

    private SOADMSCtxParamDescriptors() {
    }

    /** @return the flow id of the thread's context; a new one is set there when it has none */
    public static String getFlowId() {
        ExecutionContext ctx = ExecutionContext.get();
        String flowId = ctx.getValue(DMSCtxParamDescriptor.FlowId);
        if (flowId == null) {
            flowId = UUID.randomUUID().toString();
            ctx.setValue(DMSCtxParamDescriptor.FlowId, flowId);
        }
        return flowId;
    }

    /** Records in the thread's context that the component (with the given properties, or null) took part. */
    public static void addExternalBlackBoxComponent(ExternalComponent component, Map<String, String> properties) {
        StringBuilder entry = new StringBuilder(component.name());
        if (properties != null) {
            StringBuilder props = new StringBuilder();
            for (Map.Entry<String, String> p : properties.entrySet()) {
                props.append(props.length() == 0 ? "" : ",").append(p.getKey()).append('=').append(p.getValue());
            }
            entry.append('[').append(props).append(']');
        }
        ExecutionContext ctx = ExecutionContext.get();
        String current = ctx.getValue(ExternalBlackBoxComponents);
        ctx.setValue(ExternalBlackBoxComponents, current == null ? entry.toString() : current + ";" + entry);
    }
}
