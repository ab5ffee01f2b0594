// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.core;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.exception.UnsupportedUpdateException;
import oracle.mds.naming.InvalidReferenceException;
import oracle.mds.naming.MOName;
import oracle.mds.naming.ReferenceException;
import oracle.mds.persistence.MDSIOException;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.PContext;

import org.w3c.dom.Document;

/**
 * A unit of work on a repository. Reads see the store plus this session's own changes; new,
 * changed and deleted documents are written to the store only by flushChanges(), which fails
 * with ConcurrentMOChangeException if another session wrote one of them since it was read.
 */
public class MDSSession {
    private final MDSInstance m_instance;
    private final SessionOptions m_options;
    private final PContext m_pContext = new PContext();

    /** Documents created here, by name. */
    private final Map<String, Document> m_created = new LinkedHashMap<>();
    /** Documents given out for change: the document, its text and store version when read. */
    private final Map<String, Mutable> m_mutable = new LinkedHashMap<>();
    /** Documents deleted here, with their store version when deleted. */
    private final Map<String, Long> m_deleted = new HashMap<>();

    private static final class Mutable {
        final Document document;
        final String originalText;
        final long version;

        Mutable(Document document, String originalText, long version) {
            this.document = document;
            this.originalText = originalText;
            this.version = version;
        }
    }

    MDSSession(MDSInstance instance, SessionOptions options) {
        m_instance = instance;
        m_options = options;
    }

    public MDSInstance getMDSInstance() {
        return m_instance;
    }

    public SessionOptions getSessionOptions() {
        return m_options;
    }

    public PContext getPContext() {
        return m_pContext;
    }

    /** The store, or the sandbox that the session's version context works in. */
    private MetadataStore store() throws MDSIOException {
        oracle.mds.sandbox.Sandbox sandbox = oracle.mds.sandbox.Sandbox.of(m_instance, m_options == null ? null : m_options.getVersionContext());
        return sandbox != null ? sandbox.getStore() : m_instance.getStore();
    }

    /** The reference of a document name. */
    public MOReference getMOReference(String absoluteName) throws ReferenceException {
        return new MOReference(MOName.create(absoluteName));
    }

    /** The document as this session sees it, or null. */
    public synchronized Document view(String name) throws MDSIOException {
        if (m_deleted.containsKey(name)) {
            return null;
        }
        if (m_created.containsKey(name)) {
            return m_created.get(name);
        }
        Mutable m = m_mutable.get(name);
        if (m != null) {
            return m.document;
        }
        return store().read(name);
    }

    /** The names of all documents this session sees, sorted. */
    public synchronized List<String> names() throws MDSIOException {
        TreeSet<String> names = new TreeSet<>(store().list());
        names.addAll(m_created.keySet());
        names.removeAll(m_deleted.keySet());
        return new ArrayList<>(names);
    }

    /** @throws MDSRuntimeException when the store cannot be read */
    public MetadataObject getMetadataObject(String absoluteName)
        throws MetadataNotFoundException, ReferenceException {
        return getMetadataObject(getMOReference(absoluteName));
    }

    /** The document without customizations; this repository keeps none. */
    public MetadataObject getMetadataObject(String absoluteName, Object custConfig, Object typeConfig)
        throws MetadataNotFoundException, ReferenceException {
        return getMetadataObject(absoluteName);
    }

    /** @throws MDSRuntimeException when the store cannot be read */
    public MetadataObject getMetadataObject(MOReference reference) throws MetadataNotFoundException {
        String name = reference.getMOName().getAbsoluteName();
        Document doc;
        try {
            doc = view(name);
        } catch (MDSIOException e) {
            throw new MDSRuntimeException(e);
        }
        if (doc == null) {
            throw new MetadataNotFoundException("No metadata object " + name);
        }
        return new MetadataObject(reference, doc);
    }

    /**
     * The document, to be changed in place; the change is written on flush.
     * @throws UnsupportedUpdateException when the store cannot be read for the change
     */
    public synchronized MetadataObject getMutableMO(MOReference reference)
        throws MetadataNotFoundException, UnsupportedUpdateException {
        String name = reference.getMOName().getAbsoluteName();
        try {
            if (!m_created.containsKey(name) && !m_mutable.containsKey(name) && !m_deleted.containsKey(name)) {
                long version = store().getVersion(name);
                Document doc = store().read(name);
                if (doc != null) {
                    m_mutable.put(name, new Mutable(doc, text(doc), version));
                }
            }
            return getMetadataObject(reference);
        } catch (MDSIOException e) {
            throw new UnsupportedUpdateException("Cannot read " + name + " for update", e);
        }
    }

    public MetadataObject getMutableMO(MOReference reference, Object custConfig, Object typeConfig)
        throws MetadataNotFoundException, UnsupportedUpdateException {
        return getMutableMO(reference);
    }

    /** @throws UnsupportedUpdateException when the store cannot be read to check the name */
    public synchronized MetadataObject createMetadataObject(String absoluteName, Document document)
        throws MetadataExistsException, ReferenceException, UnsupportedUpdateException {
        MOReference reference = getMOReference(absoluteName);
        Document existing;
        try {
            existing = view(absoluteName);
        } catch (MDSIOException e) {
            throw new UnsupportedUpdateException("Cannot create " + absoluteName, e);
        }
        if (existing != null) {
            throw new MetadataExistsException("Metadata object " + absoluteName + " exists already");
        }
        Long deletedVersion = m_deleted.remove(absoluteName);
        if (deletedVersion != null) {
            // Deleted and created again in this session: it is a change of the stored document.
            m_mutable.put(absoluteName, new Mutable(document, "", deletedVersion));
        } else {
            m_created.put(absoluteName, document);
        }
        return new MetadataObject(reference, document);
    }

    /** @throws UnsupportedUpdateException when this session sees no such document, or the store cannot be read */
    public synchronized void deleteMetadataObject(MOReference reference) throws UnsupportedUpdateException {
        String name = reference.getMOName().getAbsoluteName();
        try {
            if (view(name) == null) {
                throw new UnsupportedUpdateException("No metadata object " + name + " to delete");
            }
            if (m_created.remove(name) != null) {
                return;
            }
            Mutable m = m_mutable.remove(name);
            m_deleted.put(name, m != null ? m.version : store().getVersion(name));
        } catch (MDSIOException e) {
            throw new UnsupportedUpdateException("Cannot delete " + name, e);
        }
    }

    public synchronized boolean hasChanges() {
        if (!m_created.isEmpty() || !m_deleted.isEmpty()) {
            return true;
        }
        for (Mutable m : m_mutable.values()) {
            if (!m.originalText.equals(text(m.document))) {
                return true;
            }
        }
        return false;
    }

    public void flushChanges() throws ConcurrentMOChangeException, ValidationException, MDSIOException {
        flushChanges(false, new ValidationType[] {ValidationType.ALL_VALIDATION});
    }

    /** Writes this session's changes to the store, then starts afresh. */
    public synchronized void flushChanges(boolean keepSession, ValidationType[] validations)
        throws ConcurrentMOChangeException, ValidationException, MDSIOException {
        MetadataStore store = store();
        synchronized (store) {
            for (Map.Entry<String, Mutable> e : m_mutable.entrySet()) {
                Mutable m = e.getValue();
                if (!m.originalText.equals(text(m.document)) && store.getVersion(e.getKey()) != m.version) {
                    throw new ConcurrentMOChangeException("Metadata object " + e.getKey() + " was changed by another session");
                }
            }
            for (Map.Entry<String, Long> e : m_deleted.entrySet()) {
                if (store.getVersion(e.getKey()) != e.getValue()) {
                    throw new ConcurrentMOChangeException("Metadata object " + e.getKey() + " was changed by another session");
                }
            }
            for (String name : m_created.keySet()) {
                if (store.getVersion(name) >= 0) {
                    throw new ConcurrentMOChangeException("Metadata object " + name + " was created by another session");
                }
            }
            for (Map.Entry<String, Document> e : m_created.entrySet()) {
                store.write(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, Mutable> e : m_mutable.entrySet()) {
                if (!e.getValue().originalText.equals(text(e.getValue().document))) {
                    store.write(e.getKey(), e.getValue().document);
                }
            }
            for (String name : m_deleted.keySet()) {
                store.delete(name);
            }
        }
        clear();
    }

    /** Drops this session's changes. */
    public synchronized void cancelChanges() {
        clear();
    }

    private void clear() {
        m_created.clear();
        m_mutable.clear();
        m_deleted.clear();
    }

    private static String text(Document doc) {
        try {
            StringWriter out = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // Session properties, the lock-taking forms of flush and cancel,
    // change checks by key, and detaching an object.
    private final Map<String, String> m_properties = new HashMap<>();

    public synchronized void setProperty(String name, String value) {
        if (value == null) {
            m_properties.remove(name);
        } else {
            m_properties.put(name, value);
        }
    }

    public RestrictedSession getRestrictedSession() {
        return name -> {
            synchronized (MDSSession.this) {
                return m_properties.get(name);
            }
        };
    }

    public IsolationLevel getIsolationLevel() {
        return m_options == null ? null : m_options.getIsolationLevel();
    }

    /** Drops the pending changes; the caller holds the session lock it passes. */
    public void reset(Object lock) {
        cancelChanges();
    }

    public void cancelChanges(Object lock) {
        cancelChanges();
    }

    public void flushChanges(boolean keepSession, ValidationType[] validations, Object lock)
        throws ConcurrentMOChangeException, ValidationException, MDSIOException {
        flushChanges(keepSession, validations);
    }

    /** Whether the stored document differs from the one the key was made from. */
    public boolean hasChanged(MOKey key) {
        try {
            return key.differsFrom(store().read(key.getName()));
        } catch (MDSIOException e) {
            throw new oracle.mds.exception.MDSRuntimeException(e.getMessage(), e);
        }
    }

    public boolean hasChanged(MOKey key, oracle.mds.cust.CustClassList custClassList, Object typeConfig) {
        return hasChanged(key);
    }

    /** Forgets the changes made to this object in the session. */
    public synchronized void detachMetadataObject(MetadataObject mo) {
        m_mutable.remove(mo.getName());
    }

    /** Documents here hold no customization layers, so there is none to delete. */
    /**
     * Documents here are kept without customization layers, so the
     * customization of a layer is the document itself: it is deleted.
     */
    public void deleteCustomization(MOReference reference, oracle.mds.cust.CustomizationClass layer)
        throws UnsupportedUpdateException {
        deleteMetadataObject(reference);
    }

    public void deleteAllCustomizations(MOReference reference) {
    }

    /** The lookup with customization classes (documents here have no layers). */
    public MetadataObject getMetadataObject(MOReference reference, Object custClassList, Object typeConfig)
        throws MetadataNotFoundException {
        return getMetadataObject(reference);
    }
}
