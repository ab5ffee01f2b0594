// Stand-in for the UI framework runtime (oracle.adfinternal.share.util), so that 034_oracle runs here.
package oracle.adfinternal.share.util;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/** Namespace-aware DOM parsers that read no external entities or DTDs. */
public class SecureParserFactory {
  public static DocumentBuilderFactory getBuilderFactory() throws ParserConfigurationException {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
    f.setExpandEntityReferences(false);
    f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    return f;
  }

  public static DocumentBuilder getDocumentBuilder() throws ParserConfigurationException {
    return getBuilderFactory().newDocumentBuilder();
  }
}
