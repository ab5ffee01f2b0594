// Stand-in for the metadata repository, so that 041_scheduler and 003_oracle run here.
package oracle.mds.persistence;

import java.util.ArrayList;
import java.util.List;

/** Changes to stored documents, made in the store on commit(). */
public class PTransaction {
    private final MetadataStore m_store;
    private final List<String> m_deleted = new ArrayList<>();

    PTransaction(MetadataStore store) {
        m_store = store;
    }

    /**
     * Deletes the document on commit.
     * @param force not used here: a stored document is always deleted
     */
    public synchronized void deleteDocument(PDocument document, boolean force) {
        m_deleted.add(document.getDocumentName().getAbsoluteName());
    }

    public synchronized void commit() throws MDSIOException {
        for (String name : m_deleted) {
            m_store.delete(name);
        }
        m_deleted.clear();
    }
}
