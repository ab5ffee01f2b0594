/* Stand-in for the monitoring execution context, so that 071_ridc and 041_scheduler run here. */
package oracle.dms.context.internal;

import oracle.dms.context.DMSContextManager;
import oracle.dms.context.ExecutionContextComponents;

/** Gives the wrapped (text) form of context components. */
public final class WrapUtils {
    private WrapUtils() {
    }

    public static String wrap(ExecutionContextComponents components) {
        return DMSContextManager.wrap(components);
    }
}
