// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.impl.metadata.wsdl;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.wsdl.Definition;
import javax.wsdl.Types;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import devtools.stubs.cloudadapter.XmlDom;
import oracle.cloud.adapter.common.api.util.CommonUtils;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.ComplexTypeSchemaElement;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.ElementSchemaElement;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SimpleTypeSchemaElement;
import oracle.j2ee.ws.wsdl.extensions.schema.SchemaImpl;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.Field;
import oracle.tip.tools.ide.adapters.cloud.api.model.ObjectCategory;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.CloudDataObjectNodeImpl;

/**
 * Reads the data objects of a WSDL's inline schemas into a model: each top-level complex or simple
 * type (and each element with an anonymous type) becomes a data object; the elements of a type's
 * sequence become its fields.
 */
public class WSDLMetadataParser {
    private static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /**
     * Reads a WSDL with the SDK's extensions (its schemas as {@link SchemaImpl}s).
     *
     * @param baseURI where relative references resolve, or null
     * @param connectionProperties the connection's settings (proxies) for reading referenced files
     */
    public Definition parseDefinition(String baseURI, InputStream in, Properties connectionProperties) throws WSDLException, IOException {
        WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
        reader.setFeature("javax.wsdl.verbose", false);
        reader.setFeature("javax.wsdl.importDocuments", false);
        reader.setExtensionRegistry(CommonUtils.createExtensionRegistry());
        return reader.readWSDL(baseURI, XmlDom.parse(in, baseURI));
    }

    public void processMetadata(CloudApplicationModel model, Definition definition) {
        Types types = definition.getTypes();
        if (types == null) {
            return;
        }
        Map<QName, CloudDataObjectNodeImpl> nodes = new HashMap<QName, CloudDataObjectNodeImpl>();
        for (Object ext : types.getExtensibilityElements()) {
            if (ext instanceof SchemaImpl) {
                Element schema = ((SchemaImpl) ext).getElement();
                String tns = schema.getAttribute("targetNamespace");
                for (Node n = schema.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n.getNodeType() != Node.ELEMENT_NODE || !XSD.equals(n.getNamespaceURI())) {
                        continue;
                    }
                    Element e = (Element) n;
                    QName name = new QName(tns, e.getAttribute("name"));
                    Class<?> kind;
                    switch (e.getLocalName()) {
                        case "complexType":
                            kind = ComplexTypeSchemaElement.class;
                            break;
                        case "simpleType":
                            kind = SimpleTypeSchemaElement.class;
                            break;
                        case "element":
                            if (e.hasAttribute("type")) {
                                continue;
                            }
                            kind = ElementSchemaElement.class;
                            break;
                        default:
                            continue;
                    }
                    CloudDataObjectNodeImpl node = node(nodes, name, ObjectCategory.STANDARD);
                    node.getNodeAttributes().put("sourceDomElement", e);
                    node.getNodeAttributes().put("sourceDomElementClassType", kind);
                }
            }
        }
        for (CloudDataObjectNodeImpl node : new HashMap<QName, CloudDataObjectNodeImpl>(nodes).values()) {
            Element e = (Element) node.getNodeAttributes().get("sourceDomElement");
            if (e != null) {
                readFields(node, e, nodes);
            }
        }
        for (CloudDataObjectNodeImpl node : nodes.values()) {
            if (node.getObjectCategory() != ObjectCategory.BUILTIN && model.findDataObject(node.getQualifiedName()) == null) {
                model.addDataObject(node);
            }
        }
    }

    private static CloudDataObjectNodeImpl node(Map<QName, CloudDataObjectNodeImpl> nodes, QName name, ObjectCategory category) {
        CloudDataObjectNodeImpl node = nodes.get(name);
        if (node == null) {
            node = new CloudDataObjectNodeImpl(name, category, category == ObjectCategory.BUILTIN ? name.getLocalPart() : null);
            nodes.put(name, node);
        }
        return node;
    }

    private static void readFields(CloudDataObjectNodeImpl owner, Element e, Map<QName, CloudDataObjectNodeImpl> nodes) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element child = (Element) n;
            if ("extension".equals(child.getLocalName()) && child.hasAttribute("base")) {
                owner.setParent(node(nodes, resolve(child, child.getAttribute("base")), ObjectCategory.STANDARD));
            }
            if ("element".equals(child.getLocalName()) && child.hasAttribute("name") && child.hasAttribute("type")) {
                QName type = resolve(child, child.getAttribute("type"));
                CloudDataObjectNode fieldType = node(nodes, type, XSD.equals(type.getNamespaceURI()) ? ObjectCategory.BUILTIN : ObjectCategory.STANDARD);
                String max = child.getAttribute("maxOccurs");
                owner.addField(new Field(child.getAttribute("name"), fieldType, "unbounded".equals(max) || (!max.isEmpty() && !"1".equals(max)),
                        !"0".equals(child.getAttribute("minOccurs")), "true".equals(child.getAttribute("nillable"))));
            } else {
                readFields(owner, child, nodes);
            }
        }
    }

    private static QName resolve(Element context, String prefixed) {
        int colon = prefixed.indexOf(':');
        String prefix = colon < 0 ? null : prefixed.substring(0, colon);
        String uri = context.lookupNamespaceURI(prefix);
        return new QName(uri == null ? "" : uri, prefixed.substring(colon + 1));
    }
}
