// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.impl.generation.wsdl;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import oracle.j2ee.ws.wsdl.extensions.oracle.schema.BaseSchemaElement;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaSchemaElement;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SimpleTypeSchemaElement;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.ObjectCategory;
import oracle.xml.parser.v2.XMLElement;

/** DOM helpers of the WSDL generator. */
public final class SchemaUtil {
    private static final String[] QNAME_ATTRIBUTES = {"type", "base", "ref", "itemType"};

    private SchemaUtil() {
    }

    /** Appends the child (copied first when it belongs to another document). */
    public static void appendChildNode(Node parent, Node child) {
        parent.appendChild(child.getOwnerDocument() == parent.getOwnerDocument() ? child : parent.getOwnerDocument().importNode(child, true));
    }

    /** Replaces the old child of the parent by the new node (copied first when it belongs to another document). */
    public static void replaceNode(Node parent, Node oldChild, Node newChild) {
        Node node = newChild.getOwnerDocument() == parent.getOwnerDocument() ? newChild : parent.getOwnerDocument().importNode(newChild, true);
        parent.replaceChild(node, oldChild);
    }

    /** Gives the component's element the prefix its schema declares for XML Schema (none if it declares none). */
    public static void applyDefaultSchemaPrefix(BaseSchemaElement element) {
        String prefix = element.getSchemaElement().findPrefixForNamespace(BaseSchemaElement.XSD_NS);
        if (prefix != null) {
            element.getDOMElement().setPrefix(prefix);
        }
    }

    /** @return the prefixes the schema element declares, with their namespaces. */
    public static Map<String, String> getNamespaceMap(SchemaSchemaElement schema) {
        Map<String, String> map = new HashMap<String, String>();
        NamedNodeMap attributes = schema.getDOMElement().getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr attr = (Attr) attributes.item(i);
            if (attr.getName().startsWith("xmlns:")) {
                map.put(attr.getLocalName(), attr.getValue());
            }
        }
        return map;
    }

    /** @return the prefix followed by the first number that makes it unused in both sets. */
    public static String getLastNSPrefix(Set<String> schemaPrefixes, Set<String> sourcePrefixes, String prefix) {
        for (int n = 1;; n++) {
            String candidate = prefix + n;
            if (!schemaPrefixes.contains(candidate) && !sourcePrefixes.contains(candidate)) {
                return candidate;
            }
        }
    }

    /**
     * Renames a prefix in the element and below it: in element names and in the QName values of
     * type, base, ref and itemType.
     *
     * @param dropDeclaration true to remove the old prefix's declaration from the element
     * @return true if anything was renamed
     */
    public static boolean changePrefix(XMLElement element, String oldPrefix, String newPrefix, boolean dropDeclaration) {
        boolean changed = rename(element, oldPrefix, newPrefix);
        if (dropDeclaration && element.hasAttribute("xmlns:" + oldPrefix)) {
            element.removeAttribute("xmlns:" + oldPrefix);
            changed = true;
        }
        return changed;
    }

    private static boolean rename(Element element, String oldPrefix, String newPrefix) {
        boolean changed = false;
        if (oldPrefix.equals(element.getPrefix())) {
            element.setPrefix(newPrefix);
            changed = true;
        }
        for (String name : QNAME_ATTRIBUTES) {
            String value = element.getAttribute(name);
            if (value.startsWith(oldPrefix + ":")) {
                element.setAttribute(name, newPrefix + value.substring(oldPrefix.length()));
                changed = true;
            }
        }
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                changed |= rename((Element) n, oldPrefix, newPrefix);
            }
        }
        return changed;
    }

    /** @return true for a built-in type or one read from an xs:simpleType. */
    public static boolean isSimpleType(CloudDataObjectNode node) {
        return node.getObjectCategory() == ObjectCategory.BUILTIN
                || SimpleTypeSchemaElement.class.equals(node.getNodeAttributes().get("sourceDomElementClassType"));
    }
}
