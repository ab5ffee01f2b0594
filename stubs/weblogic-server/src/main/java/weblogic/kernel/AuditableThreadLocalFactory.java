/* Stand-in for the application server's per-thread slot factory, so that 009_service runs here. */
package weblogic.kernel;

public final class AuditableThreadLocalFactory {

    private AuditableThreadLocalFactory() {
    }

    public static AuditableThreadLocal createThreadLocal() {
        return new AuditableThreadLocal();
    }
}
