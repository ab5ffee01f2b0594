// Stand-in for the XML parser's document (a xerces DOM document whose nodes are the parser's node types), so that 003_oracle, 010_xslt and 041_scheduler run here.
package oracle.xml.parser.v2;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.NodeImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class XMLDocument extends DocumentImpl implements XMLNode {

    public XMLDocument() {
        super();
    }

    @Override
    public Element createElement(String tagName) throws DOMException {
        checkName(tagName);
        return new XMLElement(this, null, tagName, tagName);
    }

    @Override
    public Element createElementNS(String namespaceURI, String qualifiedName) throws DOMException {
        return new XMLElement(this, namespaceURI, qualifiedName);
    }

    @Override
    public Element createElementNS(String namespaceURI, String qualifiedName, String localName) throws DOMException {
        return new XMLElement(this, namespaceURI, qualifiedName, localName);
    }

    @Override
    public Attr createAttribute(String name) throws DOMException {
        checkName(name);
        return new XMLAttr(this, null, name, name);
    }

    @Override
    public Attr createAttributeNS(String namespaceURI, String qualifiedName) throws DOMException {
        return new XMLAttr(this, namespaceURI, qualifiedName);
    }

    @Override
    public Attr createAttributeNS(String namespaceURI, String qualifiedName, String localName) throws DOMException {
        return new XMLAttr(this, namespaceURI, qualifiedName, localName);
    }

    @Override
    public Text createTextNode(String data) {
        return new XMLText(this, data);
    }

    @Override
    public DocumentFragment createDocumentFragment() {
        return new XMLDocumentFragment(this);
    }

    @Override
    public Node cloneNode(boolean deep) {
        XMLDocument copy = new XMLDocument();
        cloneNode(copy, deep);
        return copy;
    }

    @Override
    public Node insertBefore(Node newChild, Node refChild) throws DOMException {
        return super.insertBefore(XMLElement.adopt(this, newChild), refChild);
    }

    /** A node of another DOM implementation is copied in and taken from its parent. */
    @Override
    public Node adoptNode(Node source) throws DOMException {
        if (source instanceof NodeImpl) {
            return super.adoptNode(source);
        }
        Node copy = importNode(source, true);
        if (source.getParentNode() != null) {
            source.getParentNode().removeChild(source);
        }
        return copy;
    }

    public void setStandalone(String standalone) {
        setXmlStandalone("yes".equals(standalone));
    }

    @Override
    public String getText() {
        Element root = getDocumentElement();
        return root == null ? "" : root.getTextContent();
    }

    private void checkName(String name) {
        if (errorChecking && !isXMLName(name, "1.1".equals(getXmlVersion()))) {
            throw new DOMException(DOMException.INVALID_CHARACTER_ERR, "invalid name: " + name);
        }
    }

    static CoreDocumentImpl owner(Node node) {
        return (CoreDocumentImpl) (node.getNodeType() == DOCUMENT_NODE ? node : node.getOwnerDocument());
    }
}
