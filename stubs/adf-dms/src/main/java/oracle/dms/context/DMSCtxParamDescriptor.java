/* Stand-in for the monitoring execution context, so that 071_ridc and 041_scheduler run here. */
package oracle.dms.context;

/** The monitoring service's own context values. */
public final class DMSCtxParamDescriptor {
    /** The id of the business flow a piece of work belongs to. */
    public static final ContextParameterDescriptor FlowId = DMSContextManager.getContextParameterFactory()
        .createDescriptor("FlowId", null, null, 255, 0, true,
            ContextParameterDescriptor.Scope.LOCAL_CONTEXT_FAMILY_PLUS_CHILDREN_AND_DB, null, Integer.MAX_VALUE);

    private DMSCtxParamDescriptor() {
    }
}
