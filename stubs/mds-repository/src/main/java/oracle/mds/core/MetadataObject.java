// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.core;

import oracle.mds.melement.MElement;
import oracle.mds.naming.MOName;

import org.w3c.dom.Document;

/** A document as a session reads it. Changes to a mutable object's document are written on flush. */
public class MetadataObject {
    private final MOReference m_reference;
    private final Document m_document;

    MetadataObject(MOReference reference, Document document) {
        m_reference = reference;
        m_document = document;
    }

    public Document getDocument() {
        return m_document;
    }

    public MOReference getReference() {
        return m_reference;
    }

    public MOReference getMOReference() {
        return m_reference;
    }

    /** The absolute name of the document. */
    public String getName() {
        return m_reference.getMOName().getAbsoluteName();
    }

    public MOName getMOName() {
        return m_reference.getMOName();
    }

    public MElement getMElement() {
        return new MElement(m_document.getDocumentElement());
    }

    // Each lookup reads the document again, so an object here is never
    // stale; it may be changed in place, and client objects are kept per object.
    private final java.util.Map<String, Object> m_clientObjects = new java.util.HashMap<>();

    public MOKey getMOKey() {
        return new MOKey(getName(), m_document);
    }

    public boolean isStale() {
        return false;
    }

    public boolean isMutable() {
        return true;
    }

    /** Documents here are plain DOMs that may have been changed in place; the flush writes only changed ones. */
    public boolean isUpdated() {
        return true;
    }

    /**
     * The bean of the document: of the bean class registered for the root element's type (see
     * MElementBeanImpl), else the document's root element.
     */
    @SuppressWarnings("unchecked")
    public <T> T getBean() {
        Object bean = oracle.mds.melement.MElementBeanImpl.registeredBeanFor(m_document.getDocumentElement(), m_reference);
        return (T) (bean != null ? bean : m_document.getDocumentElement());
    }

    public synchronized Object getClientObject(String key) {
        return m_clientObjects.get(key);
    }

    public synchronized void setClientObject(String key, Object value) {
        m_clientObjects.put(key, value);
    }

    public synchronized Object getOrCreateClientObject(String key, ClientObjectFactory factory, Object arg) {
        Object o = m_clientObjects.get(key);
        if (o == null) {
            o = factory.createClientObject(this, arg);
            m_clientObjects.put(key, o);
        }
        return o;
    }

    public synchronized void clearClientObjects(String key) {
        m_clientObjects.remove(key);
    }
}
