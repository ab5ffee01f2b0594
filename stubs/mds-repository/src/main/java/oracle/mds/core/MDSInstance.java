// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.core;

import java.util.HashMap;
import java.util.Map;

import oracle.mds.config.MDSConfig;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.PManager;

/**
 * A named repository: a configuration and its store. Instances are kept by name until they are
 * released; sessions are opened on them.
 */
public class MDSInstance {
    private static final Map<String, MDSInstance> s_instances = new HashMap<>();

    private final String m_name;
    private final MDSConfig m_config;
    private final PManager m_pManager;
    private volatile boolean m_released;

    private MDSInstance(String name, MDSConfig config) {
        m_name = name;
        m_config = config;
        m_pManager = new PManager(config.getPConfig().getMetadataStore());
    }

    /** The instance of that name, created from the configuration if there is none. */
    public static MDSInstance getOrCreateInstance(String name, MDSConfig config) throws MDSConfigurationException {
        synchronized (s_instances) {
            MDSInstance instance = s_instances.get(name);
            if (instance == null) {
                if (config == null || config.getPConfig() == null || config.getPConfig().getMetadataStore() == null) {
                    throw new MDSConfigurationException("No metadata store configured for " + name);
                }
                instance = new MDSInstance(name, config);
                s_instances.put(name, instance);
            }
            return instance;
        }
    }

    /** The instance of that name, or null. */
    public static MDSInstance getInstance(String name) {
        synchronized (s_instances) {
            return s_instances.get(name);
        }
    }

    public static void releaseInstance(String name) {
        synchronized (s_instances) {
            MDSInstance instance = s_instances.remove(name);
            if (instance != null) {
                instance.m_released = true;
            }
        }
    }

    public String getName() {
        return m_name;
    }

    public boolean isReleased() {
        return m_released;
    }

    public MDSConfig getMDSConfig() {
        return m_config;
    }

    public PManager getPersistenceManager() {
        return m_pManager;
    }

    MetadataStore getStore() {
        return m_pManager.getStore();
    }

    /** A new session; stateHandler is not used here. */
    public MDSSession createSession(SessionOptions options, Object stateHandler) {
        if (m_released) {
            throw new IllegalStateException("MDS instance " + m_name + " was released");
        }
        return new MDSSession(this, options);
    }

    @Override
    public String toString() {
        return "MDSInstance[" + m_name + "]";
    }

    /**
     * The instance made from a configuration file on the class path (its metadata-store
     * element); a file that is not there is MetadataNotFoundException.
     */
    public static MDSInstance getOrCreateInstance(String name, String configFileName, oracle.mds.cust.CustClassList custClassList,
                                                  java.io.File referenceLocation, java.util.List componentConfigs)
        throws MetadataNotFoundException, oracle.mds.naming.InvalidReferenceException, MDSConfigurationException {
        MDSInstance instance = getInstance(name);
        if (instance != null) {
            return instance;
        }
        String resource = configFileName.startsWith("/") ? configFileName.substring(1) : configFileName;
        java.net.URL url = Thread.currentThread().getContextClassLoader() == null ? null
            : Thread.currentThread().getContextClassLoader().getResource(resource);
        if (url == null) {
            throw new MetadataNotFoundException("No configuration file " + configFileName);
        }
        return getOrCreateInstance(name, new MDSConfig(url));
    }

    public MDSSession createSession(SessionOptions options, UserStateHandler stateHandler, Object unused) {
        return createSession(options, stateHandler);
    }

    /** Documents are read from the store on each lookup, so there is no cache to clear. */
    public void clearCache() {
    }
}
