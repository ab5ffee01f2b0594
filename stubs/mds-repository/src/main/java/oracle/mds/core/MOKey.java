// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.core;

import java.io.StringWriter;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/** Names a metadata object as it was read: its name and the text it had then. */
public class MOKey {
  private final String _name;
  private final String _text;

  MOKey(String name, Document document) {
    _name = name;
    _text = text(document);
  }

  public String getName() {
    return _name;
  }

  /** Whether this document differs from the one the key was made from. */
  boolean differsFrom(Document document) {
    return document == null || !_text.equals(text(document));
  }

  static String text(Document doc) {
    if (doc == null) {
      return "";
    }
    try {
      StringWriter out = new StringWriter();
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
      return out.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
