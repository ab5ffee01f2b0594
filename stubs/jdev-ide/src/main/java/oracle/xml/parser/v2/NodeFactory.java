// Stand-in for the XML parser's DOM node factory, so that 074_jdev runs here.
package oracle.xml.parser.v2;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Makes DOM nodes that belong to no document yet (they are imported where they are placed). */
public class NodeFactory {
    private final Document owner;

    public NodeFactory() {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            owner = dbf.newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Element createElementNS(String localName, String prefix, String namespaceURI) {
        return owner.createElementNS(namespaceURI, prefix == null || prefix.isEmpty() ? localName : prefix + ":" + localName);
    }
}
