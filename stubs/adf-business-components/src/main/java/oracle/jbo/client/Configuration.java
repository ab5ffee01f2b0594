// Stand-in for the business-components framework, so that 038_protectedModel and 037_uap run here.
package oracle.jbo.client;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;

/**
 * Root application modules from a pool per (definition, configuration). The deployment's
 * configuration files are not here: the host registers how a module is made with define.
 */
public class Configuration {
    private static final Map<String, Supplier<? extends ApplicationModule>> definitions =
        new HashMap<String, Supplier<? extends ApplicationModule>>();
    private static final Map<String, Deque<ApplicationModule>> pools = new HashMap<String, Deque<ApplicationModule>>();
    private static final Map<ApplicationModule, String> checkedOut = new HashMap<ApplicationModule, String>();

    public static synchronized void define(String amDefName, String configName,
                                           Supplier<? extends ApplicationModule> factory) {
        definitions.put(amDefName + "|" + configName, factory);
        pools.remove(amDefName + "|" + configName);
    }

    public static synchronized ApplicationModule createRootApplicationModule(String amDefName, String configName) {
        String key = amDefName + "|" + configName;
        Supplier<? extends ApplicationModule> factory = definitions.get(key);
        if (factory == null) {
            throw new JboException("Configuration " + configName + " not found for " + amDefName);
        }
        Deque<ApplicationModule> pool = pools.get(key);
        ApplicationModule am = (pool == null || pool.isEmpty()) ? factory.get() : pool.pop();
        checkedOut.put(am, key);
        return am;
    }

    /** remove=false hands the module back to its pool; true drops it. */
    public static synchronized void releaseRootApplicationModule(ApplicationModule am, boolean remove) {
        String key = checkedOut.remove(am);
        if (key != null && !remove) {
            pools.computeIfAbsent(key, k -> new ArrayDeque<ApplicationModule>()).push(am);
        }
    }

    /** A nested module made from the first configuration defined for its definition name. */
    public static synchronized ApplicationModule createApplicationModuleFromDefinition(String amDefName) {
        for (Map.Entry<String, Supplier<? extends ApplicationModule>> e : definitions.entrySet()) {
            if (e.getKey().startsWith(amDefName + "|")) {
                return e.getValue().get();
            }
        }
        throw new JboException("No definition " + amDefName);
    }
}
