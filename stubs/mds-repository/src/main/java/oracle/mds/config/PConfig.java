// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.config;

import oracle.mds.persistence.MetadataStore;

/** The persistence part of a repository configuration: its store. */
public class PConfig {
    private final MetadataStore m_store;

    public PConfig(MetadataStore store) {
        m_store = store;
    }

    public MetadataStore getMetadataStore() {
        return m_store;
    }

    // A copy whose namespaces are served by the given stores. This
    // stand-in has one store per configuration, so the copy uses the first namespace's store.
    private NamespaceConfig[] m_namespaces = new NamespaceConfig[0];

    public PConfig clone(NamespaceConfig[] namespaces) {
        PConfig copy = new PConfig(namespaces.length > 0 ? namespaces[0].getMetadataStore() : m_store);
        copy.m_namespaces = namespaces.clone();
        return copy;
    }

    public NamespaceConfig[] getNamespaceConfigs() {
        return m_namespaces.clone();
    }

    public java.util.List<NamespaceConfig> getNamespaceConfig() {
        return java.util.Arrays.asList(getNamespaceConfigs());
    }
}
