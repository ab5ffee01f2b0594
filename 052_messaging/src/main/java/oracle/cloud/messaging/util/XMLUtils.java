/*
 * Static DOM helpers: one collects an element's direct text, one groups its direct child elements
 * by tag name with optional validation, and one builds a Xerces document builder factory with
 * secure processing on and DOCTYPE declarations refused.
 */
package oracle.cloud.messaging.util;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.cloud.messaging.MessagingException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLUtils {

  private static Logger logger = Logger.getLogger(XMLUtils.class.getName());

  /**
   * Joins only direct text and CDATA children and skips nested elements, so children a, <b>x</b>,
   * c give ac. Returns null when there are none, and an empty string for a single empty text node.
   */
  public static final String textContent(Node nd) {
    String firstText = null;
    StringBuilder text = null;
    NodeList children = nd.getChildNodes();

    if (children != null) {
      for (int i = 0; i < children.getLength(); i++) {
        Node c = children.item(i);

        if (c.getNodeType() == Node.TEXT_NODE ||
            c.getNodeType() == Node.CDATA_SECTION_NODE) {
          // The builder is created only at the second text piece; a single piece is returned
          // without copying.
          if (text == null) {
            if (firstText == null) {
              firstText = c.getNodeValue();
            }
            else {
              text = new StringBuilder();
              text.append(firstText);
              firstText = null;
              text.append(c.getNodeValue());
            }
          }
          else {
            text.append(c.getNodeValue());
          }
        }
      }
    }

    if (firstText != null) {
      return firstText;
    }

    if (text != null) {
      return text.toString();
    }

    return null;
  }

  /**
   * Appends to lists already present in map, so repeated calls accumulate; a null tagNames allows
   * any tag.
   */
  public static final void childElementMap(Element e, Set<String> tagNames,
                                           Map<String, List<Element>> map) throws MessagingException {
    if (e == null) {
      throw new IllegalArgumentException("e == null");
    }

    if (map == null) {
      throw new IllegalArgumentException("map == null");
    }

    NodeList children = e.getChildNodes();

    if (children != null) {
      for (int ci = 0; ci < children.getLength(); ci++) {
        Node n = children.item(ci);

        if (n.getNodeType() == Node.ELEMENT_NODE) {
          Element ce = (Element) n;

          String name = ce.getTagName();

          if (tagNames != null) {
            if (!tagNames.contains(name)) {
              // The exception message is the unexpected tag name; children mapped before it stay
              // in map.
              throw new MessagingException(name);
            }
          }

          List<Element> elts = map.get(name);

          if (elts == null) {
            elts = new LinkedList<Element>();
            map.put(name, elts);
          }

          elts.add(ce);
        }
      }
    }
  }
  
  public static final DocumentBuilderFactory safeBuilderFactory()
                                                                throws ParserConfigurationException {
    // The Xerces implementation is named directly instead of being looked up through
    // DocumentBuilderFactory.newInstance, so the Xerces feature names below are recognised.
    DocumentBuilderFactory factory = new DocumentBuilderFactoryImpl();

    factory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing",
                       true);
    // With DOCTYPE declarations disallowed, parsing any document that contains one fails.
    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl",
                       true);

    return factory;
  }

}
