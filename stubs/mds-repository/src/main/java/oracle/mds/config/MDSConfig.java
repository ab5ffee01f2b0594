// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.config;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.mds.persistence.MDSIOException;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.stores.db.DBMetadataStore;
import oracle.mds.persistence.stores.file.FileMetadataStore;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** A repository configuration: the customizations to apply and the store to use. */
public class MDSConfig {
    private final CustConfig m_custConfig;
    private final PConfig m_pConfig;

    /**
     * The typeConfig argument is ignored here, so getTypeConfig gives null unless another
     * constructor or the Builder sets it afterwards; the real MDSConfig keeps the type
     * configuration it is given.
     */
    public MDSConfig(CustConfig custConfig, PConfig pConfig, Object typeConfig) {
        m_custConfig = custConfig;
        m_pConfig = pConfig;
    }

    /**
     * The configuration in an application configuration file: its metadata-store element names
     * the store class and holds property elements (name, value) metadata-path, partition-name
     * or jndi-datasource.
     */
    public MDSConfig(URL configUrl) throws MDSConfigurationException {
        // The file's customization section is not read in this stub, so getCustConfig gives null
        // for a configuration built from a URL; the real MDSConfig reads the cust-config section
        // as well.
        m_custConfig = null;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            Document doc = dbf.newDocumentBuilder().parse(configUrl.toString());
            NodeList stores = doc.getElementsByTagNameNS("*", "metadata-store");
            if (stores.getLength() == 0) {
                throw new MDSConfigurationException("No metadata-store in " + configUrl);
            }
            Element store = (Element) stores.item(0);
            Map<String, String> props = new HashMap<>();
            NodeList properties = store.getElementsByTagNameNS("*", "property");
            for (int i = 0; i < properties.getLength(); i++) {
                Element p = (Element) properties.item(i);
                props.put(p.getAttribute("name"), p.getAttribute("value"));
            }
            MetadataStore ms;
            if (store.getAttribute("class-name").endsWith("DBMetadataStore")) {
                ms = dbStore(props);
            } else {
                ms = new FileMetadataStore(props.get("metadata-path"), props.get("partition-name"));
            }
            m_pConfig = new PConfig(ms);
        } catch (MDSConfigurationException e) {
            throw e;
        } catch (Exception e) {
            throw new MDSConfigurationException("Cannot read " + configUrl, e);
        }
    }

    public CustConfig getCustConfig() {
        return m_custConfig;
    }

    public PConfig getPConfig() {
        return m_pConfig;
    }

    // The configuration in an mds-config element, the configuration with
    // component settings added, the other sections, and a builder.
    private TypeConfig m_typeConfig;
    private FileTypeConfig m_fileTypeConfig;
    private CacheConfig m_cacheConfig;
    private EventNotificationConfig m_eventNotificationConfig;
    private DependencyConfig m_dependencyConfig;
    private java.util.List<MDSComponentConfig> m_componentConfigs = new java.util.ArrayList<>();

    /** The mds-config element's first metadata-store (see the URL form); paths are taken as given. */
    public MDSConfig(Element mdsConfig, java.io.File referenceLocation) throws MDSConfigurationException {
        this(null, storeConfig(mdsConfig), null);
    }

    public MDSConfig(Element mdsConfig) throws MDSConfigurationException {
        this(mdsConfig, null);
    }

    public MDSConfig(MDSConfig base, java.util.List<MDSComponentConfig> componentConfigs) {
        this(base.getCustConfig(), base.getPConfig(), base.m_typeConfig);
        m_typeConfig = base.m_typeConfig;
        m_fileTypeConfig = base.m_fileTypeConfig;
        m_cacheConfig = base.m_cacheConfig;
        m_eventNotificationConfig = base.m_eventNotificationConfig;
        m_dependencyConfig = base.m_dependencyConfig;
        if (componentConfigs != null) {
            m_componentConfigs.addAll(componentConfigs);
        }
    }

    /** A database store: by JDBC (jdbc-userid, jdbc-password, jdbc-url) or by JNDI data source. */
    private static MetadataStore dbStore(Map<String, String> props) throws MDSIOException {
        if (props.get("jdbc-url") != null) {
            return new DBMetadataStore(props.get("jdbc-userid"), props.get("jdbc-password"), props.get("jdbc-url"),
                props.get("partition-name"));
        }
        return new DBMetadataStore(props.get("jndi-datasource"), props.get("partition-name"));
    }

    private static PConfig storeConfig(Element mdsConfig) throws MDSConfigurationException {
        NodeList stores = mdsConfig.getElementsByTagNameNS("*", "metadata-store");
        if (stores.getLength() == 0) {
            stores = mdsConfig.getElementsByTagName("metadata-store");
        }
        if (stores.getLength() == 0) {
            throw new MDSConfigurationException("No metadata-store in mds-config");
        }
        MetadataStoreConfig store = new MetadataStoreConfig((Element) stores.item(0));
        Map<String, String> props = store.getProperties();
        MetadataStore ms;
        try {
            if (store.getClassName().endsWith("DBMetadataStore")) {
                ms = dbStore(props);
            } else {
                ms = new FileMetadataStore(props.get("metadata-path"), props.get("partition-name"));
            }
        } catch (MDSIOException e) {
            throw new MDSConfigurationException(e);
        }
        return new PConfig(ms);
    }

    public TypeConfig getTypeConfig() {
        return m_typeConfig;
    }

    public FileTypeConfig getFileTypeConfig() {
        return m_fileTypeConfig;
    }

    public CacheConfig getCacheConfig() {
        return m_cacheConfig;
    }

    public EventNotificationConfig getEventNotificationConfig() {
        return m_eventNotificationConfig;
    }

    public DependencyConfig getDependencyConfig() {
        return m_dependencyConfig;
    }

    public java.util.List<MDSComponentConfig> getComponentConfigs() {
        return m_componentConfigs;
    }

    /** Collects the sections of a configuration. */
    public static class Builder {
        private TypeConfig m_type;
        private PConfig m_p;
        private CustConfig m_cust;
        private FileTypeConfig m_fileType;
        private CacheConfig m_cache;
        private EventNotificationConfig m_events;
        private DependencyConfig m_deps;

        public Builder withTypeConfig(TypeConfig c) { m_type = c; return this; }
        public Builder withPConfig(PConfig c) { m_p = c; return this; }
        public Builder withCustConfig(CustConfig c) { m_cust = c; return this; }
        public Builder withFileTypeConfig(FileTypeConfig c) { m_fileType = c; return this; }
        public Builder withCacheConfig(CacheConfig c) { m_cache = c; return this; }
        public Builder withEventNotificationConfig(EventNotificationConfig c) { m_events = c; return this; }
        public Builder withDependencyConfig(DependencyConfig c) { m_deps = c; return this; }

        public MDSConfig build() {
            MDSConfig config = new MDSConfig(m_cust, m_p, m_type);
            config.m_typeConfig = m_type;
            config.m_fileTypeConfig = m_fileType;
            config.m_cacheConfig = m_cache;
            config.m_eventNotificationConfig = m_events;
            config.m_dependencyConfig = m_deps;
            return config;
        }
    }

    // The sections in the order type, persistence, customization. The
    // trailing arguments are not used; they make this constructor the last choice, so that
    // calls with null arguments still take the one above.
    public MDSConfig(TypeConfig typeConfig, PConfig pConfig, CustConfig custConfig, Object... unused) {
        this(custConfig, pConfig, typeConfig);
        m_typeConfig = typeConfig;
    }
}
