// Stand-in for the application framework domain configuration, so that 041_scheduler runs here.
package oracle.adf.share.deploy.domain;

import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.adf.share.deploy.connection.property.AdfPropertySetType;
import oracle.adf.share.deploy.domain.connection.ReferencesChildType;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MetadataObject;
import oracle.mds.exception.MDSException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The domain configuration of the application framework: its connections, kept as one document
 * ({@value #DOCUMENT_NAME}) of the repository instance given by setMDSInstance.
 */
public class AdfDomainConfigType {
    public static final String DOCUMENT_NAME = "/META-INF/adf-domain-config.xml";

    private static MDSInstance s_instance;

    private final ReferencesChildType m_references = new ReferencesChildType();

    public static synchronized void setMDSInstance(MDSInstance instance) {
        s_instance = instance;
    }

    private static synchronized MDSInstance instance() {
        if (s_instance == null) {
            throw new IllegalStateException("No repository instance set for the domain configuration");
        }
        return s_instance;
    }

    public ReferencesChildType getReferences() {
        return m_references;
    }

    /** The configuration in the repository; an empty one if none is kept yet. */
    public static AdfDomainConfigType readMDS() throws MDSException {
        AdfDomainConfigType config = new AdfDomainConfigType();
        MDSSession session = instance().createSession(null, null);
        Document doc = session.view(DOCUMENT_NAME);
        if (doc != null) {
            NodeList refs = doc.getElementsByTagName("reference");
            for (int i = 0; i < refs.getLength(); i++) {
                Element ref = (Element) refs.item(i);
                AdfPropertySetType set = (AdfPropertySetType) config.m_references.createConnection(
                    ref.getAttribute("name"), ref.getAttribute("className"));
                NodeList props = ref.getElementsByTagName("property");
                for (int j = 0; j < props.getLength(); j++) {
                    Element p = (Element) props.item(j);
                    set.getStringProps().put(p.getAttribute("name"), p.getAttribute("value"));
                }
            }
        }
        return config;
    }

    /** Stores this configuration in the repository. */
    public void writeMDS() throws MDSException {
        Document doc;
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new MDSException("Cannot make the configuration document", e);
        }
        Element root = doc.createElement("adf-domain-config");
        doc.appendChild(root);
        Element references = doc.createElement("references");
        root.appendChild(references);
        for (AdfPropertySetType set : m_references.getConnections()) {
            Element ref = doc.createElement("reference");
            ref.setAttribute("name", set.getName());
            ref.setAttribute("className", set.getClassName());
            for (Map.Entry<String, String> e : set.getStringProps().entrySet()) {
                Element p = doc.createElement("property");
                p.setAttribute("name", e.getKey());
                p.setAttribute("value", e.getValue());
                ref.appendChild(p);
            }
            references.appendChild(ref);
        }
        MDSSession session = instance().createSession(null, null);
        if (session.view(DOCUMENT_NAME) != null) {
            session.deleteMetadataObject(session.getMOReference(DOCUMENT_NAME));
        }
        session.createMetadataObject(DOCUMENT_NAME, doc);
        session.flushChanges();
    }

    /** Removes the configuration from the repository. */
    public static void removeMDS() throws MDSException {
        MDSSession session = instance().createSession(null, null);
        if (session.view(DOCUMENT_NAME) != null) {
            session.deleteMetadataObject(session.getMOReference(DOCUMENT_NAME));
            session.flushChanges();
        }
    }
}
