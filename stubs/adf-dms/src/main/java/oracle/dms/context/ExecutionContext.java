/* Stand-in for the monitoring execution context, so that 071_ridc and 041_scheduler run here. */
package oracle.dms.context;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The execution context of the current thread: an id (ECID) that follows one unit of work across
 * calls, a relative id (RID: "0" for a root, "0:1", "0:1:2"... for children) and named values.
 * Values of descriptors of any scope but SINGLE_CONTEXT_ONLY are global: children inherit them and
 * wrap() hands them on. wrap() gives the context in the text form that is handed on to another
 * process: "ecid;rid" followed by ";name=value" for each global value (URL-encoded).
 */
public final class ExecutionContext {
    private static final ThreadLocal<Deque<ExecutionContext>> s_active = ThreadLocal.withInitial(ArrayDeque::new);
    private static final Map<Object, Deque<ExecutionContext>> s_suspended = new ConcurrentHashMap<>();

    private final String m_ecid;
    private final String m_rid;
    private final AtomicInteger m_children = new AtomicInteger();
    private final Map<String, String> m_globals = new LinkedHashMap<>();
    private final Map<String, String> m_locals = new LinkedHashMap<>();

    private ExecutionContext() {
        this(UUID.randomUUID().toString().replace("-", ""), "0");
    }

    ExecutionContext(String ecid, String rid) {
        m_ecid = ecid;
        m_rid = rid == null ? "0" : rid;
    }

    /** @return the active context of this thread; a new root context is activated when there is none. */
    public static ExecutionContext get() {
        Deque<ExecutionContext> stack = s_active.get();
        if (stack.isEmpty()) {
            stack.push(new ExecutionContext());
        }
        return stack.peek();
    }

    static ExecutionContext active() {
        return s_active.get().peek();
    }

    static ExecutionContext newRoot() {
        return new ExecutionContext();
    }

    /** Returns "ecid;rid" and the global values: the form unwrap() reads. */
    public String wrap() {
        return WrappedContextDecoder.encode(m_ecid, m_rid, m_globals);
    }

    public String getECID() {
        return m_ecid;
    }

    public String getRIDasString() {
        return m_rid;
    }

    public synchronized String getValue(ContextParameterDescriptor descriptor) {
        Map<String, String> values = descriptor.isGlobal() ? m_globals : m_locals;
        return values.get(descriptor.getName());
    }

    /** Sets (null: removes) the value; a value longer than the descriptor allows is cut. */
    public synchronized void setValue(ContextParameterDescriptor descriptor, String value) {
        if (value != null && value.length() > descriptor.getMaxLength()) {
            value = value.substring(0, descriptor.getMaxLength());
        }
        put(descriptor.isGlobal() ? m_globals : m_locals, descriptor.getName(), value);
    }

    /** Sets (null: removes) the value of that name, in the map where it is held (global when new). */
    public synchronized void setValue(String name, String value) {
        put(m_locals.containsKey(name) ? m_locals : m_globals, name, value);
    }

    public synchronized void setLocalValue(String name, String value) {
        put(m_locals, name, value);
    }

    public synchronized void setGlobalValue(String name, String value) {
        put(m_globals, name, value);
    }

    /** @return a copy of all values, global and local. */
    public synchronized Map<String, String> getAllValues() {
        Map<String, String> all = new HashMap<>(m_globals);
        all.putAll(m_locals);
        return all;
    }

    /** Copies into this context the global values of a wrapped context. */
    public synchronized void applyValuesFromEncodedContextString(String wrapped) {
        m_globals.putAll(WrappedContextDecoder.decode(wrapped).getGlobalMap());
    }

    /** @return a new child of this context: same ECID, the next RID below this one, the global values. */
    public synchronized ExecutionContext createChild() {
        ExecutionContext child = new ExecutionContext(m_ecid, m_rid + ":" + m_children.incrementAndGet());
        child.m_globals.putAll(m_globals);
        return child;
    }

    /** Makes this the active context of the thread. */
    public void activate() {
        Deque<ExecutionContext> stack = s_active.get();
        if (stack.peek() != this) {
            stack.push(this);
        }
    }

    /** Ends this context on the thread: it and what was activated over it are no longer active. */
    public void deactivate() {
        Deque<ExecutionContext> stack = s_active.get();
        if (stack.contains(this)) {
            while (stack.pop() != this) {
                // drop the contexts activated over this one
            }
        }
    }

    /** Takes all contexts off the thread and keeps them under the key until resume(key). */
    public void suspend(Object key) {
        Deque<ExecutionContext> stack = s_active.get();
        s_suspended.put(key, new ArrayDeque<>(stack));
        stack.clear();
    }

    /** Puts back on the thread the contexts suspended under the key. */
    public static void resume(Object key) {
        Deque<ExecutionContext> saved = s_suspended.remove(key);
        if (saved == null) {
            throw new IllegalStateException("No context suspended under " + key);
        }
        Deque<ExecutionContext> stack = s_active.get();
        stack.clear();
        stack.addAll(saved);
    }

    /** Activates the context the text gives (as wrap() made it). */
    public static void unwrap(String wrapped) {
        activate(WrappedContextDecoder.decode(wrapped));
    }

    /** Activates a new child of the context the text gives. */
    public static void unwrapChildContext(String wrapped) {
        ExecutionContext parent = toContext(WrappedContextDecoder.decode(wrapped));
        parent.createChild().activate();
    }

    /** Activates and returns the context the components give. */
    public static ExecutionContext activate(ExecutionContextComponents components) {
        ExecutionContext ctx = toContext(components);
        ctx.activate();
        return ctx;
    }

    /** Ends the active context of the thread. */
    public static void deactivateContext() {
        Deque<ExecutionContext> stack = s_active.get();
        if (!stack.isEmpty()) {
            stack.pop();
        }
    }

    /** Activates and returns a child of the active context. */
    public static ExecutionContext pushChild() {
        ExecutionContext child = get().createChild();
        s_active.get().push(child);
        return child;
    }

    /** Activates and returns a new root context. */
    public static ExecutionContext pushNewContext() {
        ExecutionContext ctx = new ExecutionContext();
        s_active.get().push(ctx);
        return ctx;
    }

    /** Ends the context pushed last. */
    public static void pop() {
        deactivateContext();
    }

    ExecutionContextComponents toComponents() {
        synchronized (this) {
            return new ExecutionContextComponents(m_ecid, m_rid, new LinkedHashMap<>(m_globals), new LinkedHashMap<>(m_locals));
        }
    }

    private static ExecutionContext toContext(ExecutionContextComponents components) {
        if (components.getECID() == null) {
            throw new IllegalArgumentException("A context needs an ECID");
        }
        ExecutionContext ctx = new ExecutionContext(components.getECID(), components.getRIDasString());
        if (components.getGlobalMap() != null) {
            ctx.m_globals.putAll(components.getGlobalMap());
        }
        if (components.getLocalMap() != null) {
            ctx.m_locals.putAll(components.getLocalMap());
        }
        return ctx;
    }

    private static void put(Map<String, String> values, String name, String value) {
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
    }
}
