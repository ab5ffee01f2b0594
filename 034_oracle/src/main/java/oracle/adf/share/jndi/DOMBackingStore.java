package oracle.adf.share.jndi;

import java.util.Hashtable;

import org.w3c.dom.Document;

/**
 * A backing store over one document held in memory, given in the context environment under
 * {@link #DOCUMENT}. Writes replace that document unless the environment marks it read-only.
 */
public class DOMBackingStore extends DocumentBackingStore {
  public static final String DOCUMENT = "oracle.adf.share.jndi.DOMBackingStore.document";
  public static final String READ_ONLY = "oracle.adf.share.jndi.DOMBackingStore.readOnly";

  private Document _doc;
  private boolean _readOnly;

  @Override
  public void initialize(Hashtable contextEnv, String absoluteURL) throws Exception {
    super.initialize(contextEnv, absoluteURL);
    // A null document makes documentExists false, so the context starts empty.
    _doc = (Document) contextEnv.get(DOCUMENT);
    // Only Boolean.TRUE counts; a missing value or the string "true" is not read-only.
    _readOnly = Boolean.TRUE.equals(contextEnv.get(READ_ONLY));
  }

  public Document readDocument(String docUri) {
    return _doc;
  }

  public void writeDocument(Document doc, String docUrl) {
    if (_readOnly) {
      throw new UnsupportedOperationException("The connections of " + docUrl + " are read-only");
    }
    // Keeps the given document in memory; nothing is serialized.
    _doc = doc;
  }

  public boolean documentExists(String docUri) {
    return _doc != null;
  }

  public Document createDocument(String docUri) throws Exception {
    // The new empty document also becomes the held one.
    _doc = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    return _doc;
  }

  public boolean isReadOnly() {
    return _readOnly;
  }
}
