/* Stand-in for Oracle's JAXP DocumentBuilderFactory, so that 006_bea runs here. */
package oracle.xml.jaxp;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Hands the work on to the platform's DOM builder factory; the settings made on this factory are
 * copied to it when a builder is made.
 */
public class JXDocumentBuilderFactory extends DocumentBuilderFactory {

  private final DocumentBuilderFactory impl = DocumentBuilderFactory.newInstance();

  @Override
  public DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
    impl.setNamespaceAware(isNamespaceAware());
    impl.setValidating(isValidating());
    impl.setIgnoringElementContentWhitespace(isIgnoringElementContentWhitespace());
    impl.setExpandEntityReferences(isExpandEntityReferences());
    impl.setIgnoringComments(isIgnoringComments());
    impl.setCoalescing(isCoalescing());
    return impl.newDocumentBuilder();
  }

  @Override
  public void setAttribute(String name, Object value) {
    impl.setAttribute(name, value);
  }

  @Override
  public Object getAttribute(String name) {
    return impl.getAttribute(name);
  }

  @Override
  public void setFeature(String name, boolean value) throws ParserConfigurationException {
    impl.setFeature(name, value);
  }

  @Override
  public boolean getFeature(String name) throws ParserConfigurationException {
    return impl.getFeature(name);
  }
}
