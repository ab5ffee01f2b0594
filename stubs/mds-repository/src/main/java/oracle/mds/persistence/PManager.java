// Stand-in for the metadata repository, so that 041_scheduler and 003_oracle run here.
package oracle.mds.persistence;

import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.naming.DocumentName;
import oracle.mds.versioning.persistence.PManagerVersionSupport;

/** The persistence layer of a repository instance, over its store. */
public class PManager {
    private final MetadataStore m_store;

    public PManager(MetadataStore store) {
        m_store = store;
    }

    public MetadataStore getStore() {
        return m_store;
    }

    /** The stored document, or null if there is none. */
    /** @throws MDSRuntimeException when the store cannot be read */
    public PDocument getDocument(PContext context, DocumentName name) {
        long version;
        try {
            version = m_store.getVersion(name.getAbsoluteName());
        } catch (MDSIOException e) {
            throw new MDSRuntimeException(e);
        }
        return version < 0 ? null : new PDocument(name, version, m_store);
    }

    public PContext createPContext() {
        return new PContext();
    }

    /** @return a transaction whose changes reach the store on commit() */
    public PTransaction createTransaction(PContext context) {
        return new PTransaction(m_store);
    }

    public PManagerVersionSupport getVersionSupport() {
        return new PManagerVersionSupport();
    }

    public NamespaceMappingHelper getNamespaceMappingHelper() {
        return new NamespaceMappingHelper();
    }
}
