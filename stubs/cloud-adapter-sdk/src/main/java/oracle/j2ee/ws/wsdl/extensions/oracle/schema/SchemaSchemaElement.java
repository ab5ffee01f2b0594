// Stand-in for the web services stack's XML Schema model, so that 050_cloud runs here.
package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import devtools.stubs.cloudadapter.XmlDom;

/** An xs:schema, with the schemas it imports or includes once they are loaded. */
public class SchemaSchemaElement extends BaseSchemaElement {
    public static final QName SCHEMA = new QName(XSD_NS, "schema");

    private String docId;
    private String schemaLocation;
    private final List<SchemaSchemaElement> loaded = new ArrayList<SchemaSchemaElement>();

    public SchemaSchemaElement(Element dom) {
        super(dom, null, null);
    }

    /** A new, empty schema of the target namespace in a document of its own. */
    public SchemaSchemaElement(String targetNamespace) {
        super(newSchemaDom(), null, null);
        setTargetNamespaceURI(targetNamespace);
    }

    private static Element newSchemaDom() {
        Document doc = new XmlDom.Doc();
        Element schema = doc.createElementNS(XSD_NS, "schema");
        doc.appendChild(schema);
        return schema;
    }

    @Override
    public SchemaSchemaElement getSchemaElement() {
        return this;
    }

    public QName getElementType() {
        return SCHEMA;
    }

    public Document getDoc() {
        return dom.getOwnerDocument();
    }

    /** @return the URL the schema was read from, or null for an inline one. */
    public String getDocId() {
        return docId;
    }

    /** @return the location the schema was imported by, or null. */
    public String getSchemaLocation() {
        return schemaLocation;
    }

    public String getTargetNamespaceURI() {
        return getAttributeValueOrNull("targetNamespace");
    }

    public void setTargetNamespaceURI(String uri) {
        setAttributeValue("targetNamespace", uri);
    }

    public void setDefaultNamespace(String uri) {
        dom.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns", uri);
    }

    /** Declares the prefix; a blank one declares the default namespace. */
    public void addNamespaceDecl(String prefix, String uri) {
        if (prefix == null || prefix.trim().isEmpty()) {
            setDefaultNamespace(uri);
        } else {
            dom.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + prefix, uri);
        }
    }

    public String findNamespaceUriForPrefix(String prefix) {
        return dom.lookupNamespaceURI(prefix == null || prefix.isEmpty() ? null : prefix);
    }

    /** @return a prefix declared for the namespace on the schema or above it, or null. */
    public String findPrefixForNamespace(String uri) {
        for (Node n = dom; n != null && n.getNodeType() == Node.ELEMENT_NODE; n = n.getParentNode()) {
            NamedNodeMap attributes = n.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                Attr attr = (Attr) attributes.item(i);
                if (attr.getName().startsWith("xmlns:") && attr.getValue().equals(uri)) {
                    return attr.getLocalName();
                }
            }
        }
        return null;
    }

    /** @return the schemas loaded by {@link #loadImportsAndIncludes}. */
    public List<SchemaSchemaElement> getLoadedSchemas() {
        return loaded;
    }

    /** Reads the schemas that this one imports or includes by location, relative to the base URI. */
    public void loadImportsAndIncludes(String baseUri, Properties connectionConfig) throws IOException {
        docId = baseUri;
        for (String kind : new String[] {"import", "include"}) {
            NodeList list = dom.getElementsByTagNameNS(XSD_NS, kind);
            for (int i = 0; i < list.getLength(); i++) {
                Element ref = (Element) list.item(i);
                String location = ref.getAttribute("schemaLocation");
                if (location.isEmpty()) {
                    continue;
                }
                URL url = new URL(new URL(baseUri), location);
                try (InputStream in = url.openStream()) {
                    SchemaSchemaElement schema = new SchemaSchemaElement(XmlDom.parse(in, url.toString()).getDocumentElement());
                    schema.schemaLocation = location;
                    schema.loadImportsAndIncludes(url.toString(), connectionConfig);
                    loaded.add(schema);
                }
            }
        }
    }
}
