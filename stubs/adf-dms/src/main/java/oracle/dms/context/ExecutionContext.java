/* Stand-in for the monitoring execution context, so that 071_ridc runs here. */
package oracle.dms.context;

import java.util.UUID;

/**
 * The execution context of the current thread: an id that follows one unit of work across calls.
 * wrap() gives it in the text form that is handed on to another process.
 */
public final class ExecutionContext {
    private static final ThreadLocal<ExecutionContext> s_current = ThreadLocal.withInitial(ExecutionContext::new);

    private final String m_ecid = UUID.randomUUID().toString().replace("-", "");

    private ExecutionContext() {
    }

    public static ExecutionContext get() {
        return s_current.get();
    }

    /**
     * Returns "ecid;rid": the context id and the relative id of this thread's root ("0").
     */
    public String wrap() {
        return m_ecid + ";0";
    }
}
