package oracle.adf.share.jndi;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Document;

/**
 * Where a JNDI context keeps its bindings: a document (connections.xml) read and written through
 * the store. The document's name is the absolute URL given to {@link #initialize}.
 */
public abstract class DocumentBackingStore {
  /**
   * Absolute URL from initialize; absolutePath falls back to it for a null name.
   */
  protected String _url;
  /**
   * Concurrent, so documents can be read and closed from several threads; keys are absolute paths.
   */
  private final Map<String, Document> _open = new ConcurrentHashMap<String, Document>();

  public void initialize(Hashtable contextEnv, String absoluteURL) throws Exception {
    _url = absoluteURL;
  }

  public abstract Document readDocument(String docUri) throws Exception;

  public abstract void writeDocument(Document doc, String docUrl) throws Exception;

  public abstract boolean documentExists(String docUri) throws Exception;

  public abstract Document createDocument(String docUri) throws Exception;

  public abstract boolean isReadOnly();

  /** The document as last read, kept until it is closed. */
  protected Document getOpenDocument(String docUri) throws Exception {
    String path = absolutePath(docUri);
    Document d = _open.get(path);
    if (d == null) {
      d = readDocument(path);
      // A null read is not kept, so the next call reads again.
      if (d != null) {
        _open.put(path, d);
      }
    }
    return d;
  }

  /** Forgets the document read; false when it was not open. */
  public boolean closeDocument(String docUri) {
    // Entries are keyed by absolute path, e.g. "/META-INF/connections.xml".
    return _open.remove(docUri) != null;
  }

  /** The document name as an absolute repository path: a relative one starts at the root. */
  private String absolutePath(String docUri) {
    // A null name falls back to the store URL; "connections.xml" becomes "/connections.xml".
    String uri = docUri == null ? _url : docUri;
    if (uri == null) {
      return null;
    }
    return uri.startsWith("/") ? uri : "/" + uri;
  }
}
