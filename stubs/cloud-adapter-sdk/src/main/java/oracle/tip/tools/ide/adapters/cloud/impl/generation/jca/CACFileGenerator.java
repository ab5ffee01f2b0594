// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.impl.generation.jca;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import devtools.stubs.cloudadapter.JcaFile;
import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.generation.DefaultRuntimeGenerationContext;
import oracle.tip.tools.ide.adapters.cloud.api.generation.ResourceCreationStrategy;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.OperationMapping;
import oracle.tip.tools.ide.adapters.cloud.api.model.TransformationModel;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;

/**
 * Writes a reference's JCA file, &lt;cacName&gt;.jca, to the "cacOutputStrategy": the connection's
 * properties ("adapterConnection"), the WSDL ("generatedWSDLURI") and the operations of the
 * "transformationModel".
 */
public class CACFileGenerator {

    public void generate(DefaultRuntimeGenerationContext context) throws CloudApplicationAdapterException {
        String name = (String) context.getContextObject("cacName");
        ResourceCreationStrategy out = (ResourceCreationStrategy) context.getContextObject("cacOutputStrategy");
        if (name == null || out == null) {
            throw new CloudApplicationAdapterException("No cacName or cacOutputStrategy to generate the JCA file with");
        }
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElementNS(JcaFile.NS, "adapter-config");
            doc.appendChild(root);
            root.setAttribute("name", name);
            root.setAttribute("adapter", "cloud");
            Object wsdl = context.getContextObject("generatedWSDLURI");
            if (wsdl != null) {
                String path = ((URI) wsdl).getPath();
                root.setAttribute("wsdlLocation", path.substring(path.lastIndexOf('/') + 1));
            }
            Element factory = doc.createElementNS(JcaFile.NS, "connection-factory");
            factory.setAttribute("location", "eis/cloud/" + context.getPluginContext().getPluginID());
            root.appendChild(factory);
            CloudConnection connection = (CloudConnection) context.getContextObject("adapterConnection");
            if (connection != null && connection.getConnectionProperties() != null) {
                addProperties(doc, factory, connection.getConnectionProperties());
            }
            TransformationModel model = (TransformationModel) context.getContextObject("transformationModel");
            if (model != null) {
                for (OperationMapping mapping : model.getOperationMappings()) {
                    Element interaction = doc.createElementNS(JcaFile.NS, "endpoint-interaction");
                    interaction.setAttribute("operation", mapping.getOperationName());
                    Element spec = doc.createElementNS(JcaFile.NS, "interaction-spec");
                    addProperties(doc, spec, mapping.getOperationProperties());
                    interaction.appendChild(spec);
                    root.appendChild(interaction);
                }
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            transformer.transform(new DOMSource(doc), new StreamResult(bytes));
            out.createResource(name + ".jca", bytes.toByteArray());
        } catch (Exception e) {
            throw new CloudApplicationAdapterException("Cannot write the JCA file of " + name + ": " + e.getMessage(), e);
        }
    }

    private static void addProperties(Document doc, Element parent, Properties properties) {
        for (Map.Entry<Object, Object> e : new java.util.TreeMap<Object, Object>(properties).entrySet()) {
            Element property = doc.createElementNS(JcaFile.NS, "property");
            property.setAttribute("name", String.valueOf(e.getKey()));
            property.setAttribute("value", String.valueOf(e.getValue()));
            parent.appendChild(property);
        }
    }
}
