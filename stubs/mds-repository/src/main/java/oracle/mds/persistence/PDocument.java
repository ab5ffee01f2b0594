// Stand-in for the metadata repository, so that 041_scheduler and 003_oracle run here.
package oracle.mds.persistence;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.mds.naming.DocumentName;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/** A stored document as the persistence layer sees it. */
public class PDocument {
    private final DocumentName m_name;
    private final long m_lastModified;
    private final MetadataStore m_store;

    PDocument(DocumentName name, long lastModified) {
        this(name, lastModified, null);
    }

    PDocument(DocumentName name, long lastModified, MetadataStore store) {
        m_name = name;
        m_lastModified = lastModified;
        m_store = store;
    }

    MetadataStore getStore() {
        return m_store;
    }

    /** @return the document's XML text as it is stored now */
    public InputSource read() throws MDSIOException {
        Document doc = m_store == null ? null : m_store.read(m_name.getAbsoluteName());
        if (doc == null) {
            throw new MDSIOException("No stored document " + m_name.getAbsoluteName());
        }
        try {
            StringWriter out = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
            return new InputSource(new StringReader(out.toString()));
        } catch (Exception e) {
            throw new MDSIOException("Cannot read " + m_name.getAbsoluteName(), e);
        }
    }

    public DocumentName getDocumentName() {
        return m_name;
    }

    /** The time of the last write, in milliseconds. */
    public long getLastModifiedTime() {
        return m_lastModified;
    }

    // A document made by a caller for a part it describes, and its content type.
    public PDocument(DocumentName name, long lastModified, MetadataStore store, boolean unused) {
        this(name, lastModified, store);
    }

    /** The content type of the document, from its name's suffix ("xml", "xlf", ...). */
    public String getContentType() {
        String ext = m_name.getExtension();
        return ext.isEmpty() ? "unknown" : ext;
    }
}
