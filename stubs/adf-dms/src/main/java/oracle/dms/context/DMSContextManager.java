/* Stand-in for the monitoring execution context, so that 071_ridc and 041_scheduler run here. */
package oracle.dms.context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Entry point of the execution context service. */
public final class DMSContextManager {
    private static final ContextParameterFactory s_parameterFactory = new ContextParameterFactory();
    private static final ContextComponentsFactory s_componentsFactory = new ContextComponentsFactory();
    private static final Map<String, Integer> s_keyAttributes = new ConcurrentHashMap<>();

    private DMSContextManager() {
    }

    /** @return the thread's context, made and activated when there is none */
    public static ExecutionContext getContext() {
        return ExecutionContext.get();
    }

    /** @return the thread's active context, or null */
    public static ExecutionContext getActiveContext() {
        return ExecutionContext.active();
    }

    /** @return a new root context, not yet active */
    public static ExecutionContext createContext() {
        return ExecutionContext.newRoot();
    }

    public static ContextParameterFactory getContextParameterFactory() {
        return s_parameterFactory;
    }

    public static ContextComponentsFactory getContextComponentsFactory() {
        return s_componentsFactory;
    }

    /** @throws IllegalArgumentException when the text is not a wrapped context */
    public static WrappedContextDecoder getWrappedContextDecoder(String wrapped) {
        return new WrappedContextDecoder(wrapped);
    }

    /** Marks a value name as a key attribute of log records, at the given level. */
    public static void setKeyAttribute(String name, int level) {
        s_keyAttributes.put(name, level);
    }

    /** @return the level a name was marked with, or null */
    public static Integer getKeyAttribute(String name) {
        return s_keyAttributes.get(name);
    }

    /** The wrapped form of the components (for internal.WrapUtils). */
    public static String wrap(ExecutionContextComponents components) {
        Map<String, String> globals = components.getGlobalMap();
        return WrappedContextDecoder.encode(components.getECID(), components.getRIDasString(),
            globals == null ? Map.of() : globals);
    }
}
