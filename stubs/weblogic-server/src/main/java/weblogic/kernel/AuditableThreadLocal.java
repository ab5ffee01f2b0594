/* Stand-in for the application server's per-thread slot, so that 009_service runs here. */
package weblogic.kernel;

/** A value kept per thread. */
public class AuditableThreadLocal {

    private final ThreadLocal<Object> slot = new ThreadLocal<Object>();

    public void set(Object value) {
        slot.set(value);
    }

    public Object get() {
        return slot.get();
    }
}
