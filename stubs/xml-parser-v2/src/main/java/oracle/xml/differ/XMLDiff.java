// Stand-in for the XML parser's document differ (a structural comparison; text that is only whitespace is not content), so that 003_oracle runs here.
package oracle.xml.differ;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import oracle.xml.parser.v2.XMLDocument;

public class XMLDiff {

    private XMLDocument first;
    private XMLDocument second;

    public void setDocuments(XMLDocument doc1, XMLDocument doc2) {
        first = doc1;
        second = doc2;
    }

    /** True where the two documents differ. */
    public boolean diff() {
        return !same(first, second);
    }

    private static boolean same(Node a, Node b) {
        if (a.getNodeType() != b.getNodeType() || !equal(a.getNodeName(), b.getNodeName())
            || !equal(a.getNamespaceURI(), b.getNamespaceURI())) {
            return false;
        }
        if (a.getNodeType() != Node.ELEMENT_NODE && a.getNodeType() != Node.DOCUMENT_NODE) {
            return equal(a.getNodeValue(), b.getNodeValue());
        }
        if (!sameAttributes(a.getAttributes(), b.getAttributes())) {
            return false;
        }
        List<Node> ca = content(a);
        List<Node> cb = content(b);
        if (ca.size() != cb.size()) {
            return false;
        }
        for (int i = 0; i < ca.size(); i++) {
            if (!same(ca.get(i), cb.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameAttributes(NamedNodeMap a, NamedNodeMap b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a.getLength() != b.getLength()) {
            return false;
        }
        for (int i = 0; i < a.getLength(); i++) {
            Attr attr = (Attr) a.item(i);
            Node other = attr.getLocalName() == null ? b.getNamedItem(attr.getName())
                : b.getNamedItemNS(attr.getNamespaceURI(), attr.getLocalName());
            if (other == null || !equal(attr.getValue(), other.getNodeValue())) {
                return false;
            }
        }
        return true;
    }

    private static List<Node> content(Node parent) {
        List<Node> nodes = new ArrayList<>();
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty()) {
                continue;
            }
            nodes.add(child);
        }
        return nodes;
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
