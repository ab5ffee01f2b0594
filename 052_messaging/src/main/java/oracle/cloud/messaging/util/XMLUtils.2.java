package oracle.cloud.messaging.util;

import com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.cloud.messaging.MessagingException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLUtils {

    private static Logger logger =
      Logger.getLogger(XMLUtils.class.getName());

    // **************************************************************  READING

    /**
     * Returns the text inside an element or attribute.
     */
    public static final String textContent(Node nd) {
        String firstText = null;
        StringBuilder text = null;

        NodeList children = nd.getChildNodes();
        if (children != null) {
            for (int i = 0; i < children.getLength(); i++) {
                Node c = children.item(i);
                // Only direct text and CDATA children count, so text inside nested elements is
                // ignored. No such children gives null, not "".
                if (c.getNodeType() == Node.TEXT_NODE ||
                  c.getNodeType() == Node.CDATA_SECTION_NODE) {
                    // A single text node is returned as-is; a builder is only made once a second
                    // one appears.
                    if (text == null) {
                        if (firstText == null) {
                            firstText = c.getNodeValue();
                        } else {
                            text = new StringBuilder();
                            text.append(firstText);
                            firstText = null;
                            text.append(c.getNodeValue());
                        }
                    } else {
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
     * Groups child elements by tag name into map, appending to any lists already there; a non-null
     * tagNames makes any other tag a MessagingException naming it.
     */
    public static final void childElementMap(Element e, Set<String> tagNames,
      Map<String, List<Element>> map)
      throws MessagingException {

        if (e == null) {
            throw new IllegalArgumentException("e == null");
        }
        if (map == null) {
            throw new IllegalArgumentException("map == null");
        }

        NodeList children = e.getChildNodes();
        if (children != null) {
            for (int childIndex = 0; childIndex < children.getLength();
              childIndex++) {
                Node n = children.item(childIndex);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Element ce = (Element) n;
                    String name = ce.getTagName();
                    if ((tagNames != null) && !(tagNames.contains(name))) {
                        throw new MessagingException(name);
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

        // The JDK-internal Xerces implementation is built directly, rather than found through
        // lookup, so the Apache feature URI below is known to be accepted.
        DocumentBuilderFactory factory = new DocumentBuilderFactoryImpl();

        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        // Rejecting any DOCTYPE shuts out external entities and entity expansion; documents that
        // declare one fail to parse.
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);

        return factory;
    }

}
