// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.cloud.adapter.common.api.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.ExtensionDeserializer;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.extensions.ExtensionSerializer;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.wsdl.xml.WSDLWriter;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import oracle.cloud.adapter.common.model.RuntimeIntegrationModel;
import oracle.cloud.adapter.common.model.SourceWSDLMetadata;
import oracle.j2ee.ws.wsdl.extensions.schema.SchemaImpl;

/** WSDL helpers of the adapters: parsing with the SDK's extensions, writing, signatures. */
public final class CommonUtils {
    private static final QName SCHEMA_QNAME = new QName("http://www.w3.org/2001/XMLSchema", "schema");

    private CommonUtils() {
    }

    /** @return the SHA-256 digest of the text, in hex. */
    public static String hashKey(String key) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** The extensions the SDK reads and writes: its schema model and the runtime integration model. */
    public static ExtensionRegistry createExtensionRegistry() throws WSDLException {
        ExtensionRegistry registry = WSDLFactory.newInstance().newPopulatedExtensionRegistry();
        registry.mapExtensionTypes(javax.wsdl.Types.class, SCHEMA_QNAME, SchemaImpl.class);
        RimSerializer rim = new RimSerializer();
        registry.registerSerializer(Definition.class, RuntimeIntegrationModel.CLOUD_EXTENSION, rim);
        registry.registerDeserializer(Definition.class, RuntimeIntegrationModel.CLOUD_EXTENSION, rim);
        registry.mapExtensionTypes(Definition.class, RuntimeIntegrationModel.CLOUD_EXTENSION, RuntimeIntegrationModel.class);
        return registry;
    }

    /** @param verbose whether the reader reports its progress */
    public static Definition parseWSDL(InputStream in, boolean verbose) throws WSDLException {
        WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
        reader.setFeature("javax.wsdl.verbose", false);
        reader.setFeature("javax.wsdl.importDocuments", false);
        reader.setExtensionRegistry(createExtensionRegistry());
        return reader.readWSDL(null, new InputSource(in));
    }

    public static void serializeWSDL(Definition definition, OutputStream out) throws WSDLException {
        if (definition.getExtensionRegistry() == null) {
            definition.setExtensionRegistry(createExtensionRegistry());
        }
        WSDLWriter writer = WSDLFactory.newInstance().newWSDLWriter();
        writer.writeWSDL(definition, out);
    }

    /** @return the definition's runtime integration model, or null. */
    public static RuntimeIntegrationModel getRuntimeIntegrationModel(Definition definition) throws WSDLException {
        for (Object element : definition.getExtensibilityElements()) {
            if (element instanceof RuntimeIntegrationModel) {
                return (RuntimeIntegrationModel) element;
            }
        }
        return null;
    }

    /** @return the service, port and SOAP address the definition names (the first ones where none is given). */
    public static SourceWSDLMetadata createEndpointMetadataFromDefinition(Definition definition, String serviceName, String portName) {
        SourceWSDLMetadata metadata = new SourceWSDLMetadata();
        Map<?, ?> services = definition.getServices();
        for (Object s : services.values()) {
            Service service = (Service) s;
            if (serviceName != null && !serviceName.equals(service.getQName().getLocalPart())) {
                continue;
            }
            for (Object p : service.getPorts().values()) {
                Port port = (Port) p;
                if (portName != null && !portName.equals(port.getName())) {
                    continue;
                }
                metadata.setServiceName(service.getQName().getLocalPart());
                metadata.setPortName(port.getName());
                for (Object e : port.getExtensibilityElements()) {
                    if (e instanceof SOAPAddress) {
                        metadata.setEndpointAddress(((SOAPAddress) e).getLocationURI());
                    }
                }
                return metadata;
            }
        }
        metadata.setServiceName(serviceName);
        metadata.setPortName(portName);
        return metadata;
    }

    /** Reads and writes {@link RuntimeIntegrationModel} as an element with attributes. */
    private static final class RimSerializer implements ExtensionSerializer, ExtensionDeserializer {
        @Override
        public void marshall(Class parentType, QName elementType, ExtensibilityElement extension, PrintWriter pw,
                             Definition def, ExtensionRegistry extReg) {
            RuntimeIntegrationModel rim = (RuntimeIntegrationModel) extension;
            SourceWSDLMetadata m = rim.getSourceWSDLMetadata();
            String prefix = def.getPrefix(elementType.getNamespaceURI());
            String name = (prefix == null || prefix.isEmpty() ? "" : prefix + ":") + elementType.getLocalPart();
            pw.print("  <" + name);
            if (prefix == null) {
                pw.print(" xmlns=\"" + elementType.getNamespaceURI() + "\"");
            }
            if (m != null) {
                attr(pw, "service", m.getServiceName());
                attr(pw, "port", m.getPortName());
                attr(pw, "address", m.getEndpointAddress());
                attr(pw, "signature", m.getSignature());
            }
            pw.println("/>");
        }

        private static void attr(PrintWriter pw, String name, String value) {
            if (value != null) {
                pw.print(" " + name + "=\"" + value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;") + "\"");
            }
        }

        @Override
        public ExtensibilityElement unmarshall(Class parentType, QName elementType, Element el, Definition def,
                                               ExtensionRegistry extReg) {
            RuntimeIntegrationModel rim = new RuntimeIntegrationModel();
            rim.setElementType(elementType);
            SourceWSDLMetadata m = new SourceWSDLMetadata();
            m.setServiceName(value(el, "service"));
            m.setPortName(value(el, "port"));
            m.setEndpointAddress(value(el, "address"));
            m.setSignature(value(el, "signature"));
            rim.setSourceWSDLMetadata(m);
            return rim;
        }

        private static String value(Element el, String name) {
            return el.hasAttribute(name) ? el.getAttribute(name) : null;
        }
    }
}
