// Stand-in for the web services stack's XML Schema model, so that 050_cloud runs here.
package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** A component of an XML Schema, over its DOM element. */
public class BaseSchemaElement {
    public static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";

    protected Element dom;
    private final SchemaSchemaElement schema;
    private final BaseSchemaElement parent;

    protected BaseSchemaElement(Element dom, SchemaSchemaElement schema, BaseSchemaElement parent) {
        this.dom = dom;
        this.schema = schema;
        this.parent = parent;
    }

    /** Makes a new xs:&lt;localName&gt; element as the last child of the parent. */
    protected BaseSchemaElement(String localName, SchemaSchemaElement schema, BaseSchemaElement parent) {
        this.schema = schema;
        this.parent = parent;
        Element parentDom = parent.getDOMElement();
        this.dom = parentDom.getOwnerDocument().createElementNS(XSD_NS, localName);
        parentDom.appendChild(dom);
    }

    public Element getDOMElement() {
        return dom;
    }

    public SchemaSchemaElement getSchemaElement() {
        return schema;
    }

    public BaseSchemaElement getParent() {
        return parent;
    }

    public String getAttributeValueOrNull(String name) {
        return dom.hasAttribute(name) ? dom.getAttribute(name) : null;
    }

    public void setAttributeValue(String name, String value) {
        dom.setAttribute(name, value);
    }

    /** @return the schema components directly under this one, in document order. */
    public Iterator<BaseSchemaElement> getChildElements() {
        List<BaseSchemaElement> children = new ArrayList<BaseSchemaElement>();
        for (Node n = dom.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && XSD_NS.equals(n.getNamespaceURI())) {
                children.add(SchemaWalker.wrap((Element) n, getSchemaElement(), this));
            }
        }
        return children.iterator();
    }
}
