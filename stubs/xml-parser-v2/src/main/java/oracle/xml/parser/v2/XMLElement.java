// Stand-in for the XML parser's element (a xerces DOM element that remembers its source line), so that 003_oracle and 050_cloud run here.
package oracle.xml.parser.v2;

import java.util.Hashtable;

import oracle.xml.util.QxName;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.ElementNSImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLElement extends ElementNSImpl implements XMLNode {

    private int lineNumber;
    /** Made without a document: the first document or element it is appended to takes it over. */
    private boolean floating;

    /** An element of no document yet, named tag. */
    public XMLElement(String tag) {
        super(new XMLDocument(), null, tag, tag);
        floating = true;
    }

    public XMLElement(CoreDocumentImpl owner, String namespaceURI, String qualifiedName) throws DOMException {
        super(owner, namespaceURI, qualifiedName);
    }

    public XMLElement(CoreDocumentImpl owner, String namespaceURI, String qualifiedName, String localName) {
        super(owner, namespaceURI, qualifiedName, localName);
    }

    @Override
    public int getLineNumber() {
        return lineNumber;
    }

    void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    /** Child elements with the given tag name (the element's own children only). */
    public NodeList getChildrenByTagName(String name) {
        java.util.List<Node> found = new java.util.ArrayList<>();
        for (Node child = getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == ELEMENT_NODE && ("*".equals(name) || name.equals(child.getNodeName()))) {
                found.add(child);
            }
        }
        return new NodeList() {
            public Node item(int index) {
                return index < found.size() ? found.get(index) : null;
            }

            public int getLength() {
                return found.size();
            }
        };
    }

    public QxName getQName() {
        return new QxName(getNamespaceURI(), getLocalName());
    }

    /** @return the namespace declarations on this element, prefix to URI ("" for the default namespace). */
    public Hashtable<String, String> getAllNamespaceAttrs() {
        Hashtable<String, String> result = new Hashtable<String, String>();
        NamedNodeMap attributes = getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr attr = (Attr) attributes.item(i);
            if ("xmlns".equals(attr.getName())) {
                result.put("", attr.getValue());
            } else if (attr.getName().startsWith("xmlns:")) {
                result.put(attr.getLocalName(), attr.getValue());
            }
        }
        return result;
    }

    /** Appends the text as a new text child. */
    public void addText(String text) {
        appendChild(getOwnerDocument().createTextNode(text));
    }

    @Override
    public Node insertBefore(Node newChild, Node refChild) throws DOMException {
        return super.insertBefore(adopt(XMLDocument.owner(this), newChild), refChild);
    }

    static Node adopt(CoreDocumentImpl target, Node child) {
        if (child instanceof XMLElement) {
            XMLElement element = (XMLElement) child;
            if (element.floating && element.getOwnerDocument() != target) {
                element.floating = false;
                return target.adoptNode(element);
            }
        }
        return child;
    }
}
