// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.impl.metadata.model;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Properties;

import javax.wsdl.Definition;
import javax.wsdl.Input;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Part;
import javax.wsdl.PortType;
import javax.wsdl.Types;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import devtools.stubs.cloudadapter.JcaFile;
import devtools.stubs.cloudadapter.XmlDom;
import oracle.cloud.adapter.api.util.NetworkUtil;
import oracle.cloud.adapter.common.api.util.CommonUtils;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaCollection;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaSchemaElement;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaWalker;
import oracle.j2ee.ws.wsdl.extensions.schema.SchemaImpl;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.OperationMapping;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.TypeMapping;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.TransformationModel;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.CloudApplicationModelImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.wsdl.WSDLMetadataParser;

/**
 * Rebuilds a reference's transformation model from its generated WSDL and JCA file. It leaves in
 * the context what it read: "wsdlDefinition", "schemaCollection" (the WSDL's schemas and those
 * they import), "cloudApplicationModel", "generatedPortType" and the JCA file's
 * "connectionProperties".
 */
public class TransformationModelBuilder {
    private final AdapterPluginContext context;

    public TransformationModelBuilder(AdapterPluginContext context) {
        this.context = context;
    }

    public AdapterPluginContext getContext() {
        return context;
    }

    public TransformationModel rebuild(AdapterPluginContext context, URL wsdl, URL jca) throws CloudApplicationAdapterException, IOException {
        Definition definition;
        try (InputStream in = wsdl.openStream()) {
            Document doc = XmlDom.parse(in, wsdl.toString());
            WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
            reader.setFeature("javax.wsdl.verbose", false);
            reader.setFeature("javax.wsdl.importDocuments", false);
            reader.setExtensionRegistry(CommonUtils.createExtensionRegistry());
            definition = reader.readWSDL(wsdl.toString(), doc);
        } catch (WSDLException e) {
            throw new CloudApplicationAdapterException("Cannot read " + wsdl + ": " + e.getMessage(), e);
        }
        SchemaCollection schemas = new SchemaCollection();
        Types types = definition.getTypes();
        if (types != null) {
            for (Object ext : types.getExtensibilityElements()) {
                if (ext instanceof SchemaImpl) {
                    SchemaSchemaElement schema = SchemaWalker.walkSchema(((SchemaImpl) ext).getElement());
                    // The schemas it imports or includes (files next to the WSDL) join the collection.
                    schema.loadImportsAndIncludes(wsdl.toString(), NetworkUtil.createConnectionConfig(wsdl.toString()));
                    schemas.addSchemaElement(schema);
                }
            }
        }
        CloudApplicationModelImpl model = new CloudApplicationModelImpl();
        new WSDLMetadataParser().processMetadata(model, definition);

        PortType portType = null;
        Iterator<?> portTypes = definition.getPortTypes().values().iterator();
        if (portTypes.hasNext()) {
            portType = (PortType) portTypes.next();
        }
        context.setContextObject("wsdlDefinition", definition);
        context.setContextObject("schemaCollection", schemas);
        context.setContextObject("cloudApplicationModel", model);
        if (portType != null) {
            context.setContextObject("generatedPortType", portType.getQName());
        }

        Document jcaDoc;
        try (InputStream in = jca.openStream()) {
            jcaDoc = XmlDom.parse(in, jca.toString());
        }
        Properties connectionProperties = new Properties();
        NodeList properties = jcaDoc.getElementsByTagNameNS(JcaFile.NS, "connection-factory");
        if (properties.getLength() > 0) {
            readProperties((Element) properties.item(0), connectionProperties);
        }
        context.setContextObject("connectionProperties", connectionProperties);

        TransformationModel transformationModel = new TransformationModel();
        NodeList interactions = jcaDoc.getElementsByTagNameNS(JcaFile.NS, "endpoint-interaction");
        for (int i = 0; i < interactions.getLength(); i++) {
            Element interaction = (Element) interactions.item(i);
            OperationMapping mapping = new OperationMapping(interaction.getAttribute("operation"));
            readProperties(interaction, mapping.getOperationProperties());
            if (portType != null) {
                Operation operation = portType.getOperation(mapping.getOperationName(), null, null);
                Input input = operation == null ? null : operation.getInput();
                Message message = input == null ? null : input.getMessage();
                if (message != null) {
                    for (Object p : message.getParts().values()) {
                        QName element = ((Part) p).getElementName();
                        CloudDataObjectNode node = element == null ? null : model.findDataObject(element);
                        if (node != null) {
                            mapping.getRequestObjectMappings().add(new TypeMapping(node));
                        }
                    }
                }
            }
            transformationModel.getOperationMappings().add(mapping);
        }
        return transformationModel;
    }

    private static void readProperties(Element parent, Properties into) {
        NodeList list = parent.getElementsByTagNameNS(JcaFile.NS, "property");
        for (int i = 0; i < list.getLength(); i++) {
            Element property = (Element) list.item(i);
            into.setProperty(property.getAttribute("name"), property.getAttribute("value"));
        }
    }
}
