// Stand-in for the XML parser's DOM error (oracle.xml.parser.v2), so that 034_oracle runs here.
package oracle.xml.parser.v2;

import org.w3c.dom.DOMException;

/** A DOM operation of the parser's document failed. */
public class XMLDOMException extends DOMException {
  public XMLDOMException(short code, String message) {
    super(code, message);
  }
}
