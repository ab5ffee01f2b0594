/* Stand-in for the XML processor's XPath data model item, so that 010_xslt runs here. */
package oracle.xml.xqxp.datamodel;

import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

/** One item of a sequence: a node, or an atomic value with its primitive type. */
public class OXMLItem {

    private final Node node;
    private final String lexicalValue;
    private final int primitiveType;

    public OXMLItem(Node node) {
        this(node, null, 0);
    }

    /** @param primitiveType index into XSDTypeConstants.sTypes */
    public OXMLItem(String lexicalValue, int primitiveType) {
        this(null, lexicalValue, primitiveType);
    }

    private OXMLItem(Node node, String lexicalValue, int primitiveType) {
        this.node = node;
        this.lexicalValue = lexicalValue;
        this.primitiveType = primitiveType;
    }

    public boolean isNode() {
        return node != null;
    }

    public XMLNode getNode() {
        return XMLNode.of(node);
    }

    public String getLexicalValue() {
        return lexicalValue;
    }

    public int getPrimitiveType() {
        return primitiveType;
    }
}
