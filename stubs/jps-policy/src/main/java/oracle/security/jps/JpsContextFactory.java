// Stand-in for the platform security's context factory (contexts from the jps-config.xml that the system property oracle.security.jps.config names), so that 003_oracle and 034_oracle run here.
package oracle.security.jps;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.security.idm.IdentityStore;
import oracle.security.jps.internal.credstore.ssp.SspCredentialStore;
import oracle.security.jps.internal.credstore.ssp.SspCredentialStoreProvider;
import oracle.security.jps.internal.policystore.xml.XmlPolicyStore;
import oracle.security.jps.service.credstore.CredentialStore;
import oracle.security.jps.service.idstore.IdentityStoreService;
import oracle.security.jps.service.policystore.PolicyStore;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class JpsContextFactory extends ContextFactory {

    public static final String CONFIG_PROPERTY = "oracle.security.jps.config";

    private final File config;

    private JpsContextFactory(File config) {
        this.config = config;
    }

    /**
     * The factory of a server without a jps-config.xml (as 034_oracle's runtime has): contexts by
     * name, made on first use, each logging in through the JAAS entry of its name.
     */
    protected JpsContextFactory() {
        this.config = null;
    }

    private static final Map<String, JpsContext> NAMED = new java.util.concurrent.ConcurrentHashMap<>();

    /** Where oracle.security.jps.config is unset and a server factory is on the class path, that one. */
    private static final String SERVER_FACTORY = "oracle.security.jps.internal.api.runtime.ServerContextFactory";

    public static JpsContextFactory getContextFactory() throws JpsException {
        String path = System.getProperty(CONFIG_PROPERTY);
        if (path == null) {
            try {
                return (JpsContextFactory) Class.forName(SERVER_FACTORY).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new JpsException("system property " + CONFIG_PROPERTY + " is not set");
            }
        }
        return new JpsContextFactory(new File(path));
    }

    /** The context the jpsContexts element names as default (without a config: the one oracle.security.jps.default.context names, "default"). */
    public JpsContext getContext() throws JpsException {
        return getContext(config == null ? System.getProperty("oracle.security.jps.default.context", "default") : null);
    }

    public JpsContext getContext(String name) throws JpsException {
        if (config == null) {
            return NAMED.computeIfAbsent(name, JpsContext::new);
        }
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
            factory.setNamespaceAware(true);
            doc = factory.newDocumentBuilder().parse(config);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new JpsException("cannot read " + config + ": " + e.getMessage(), e);
        }
        Element root = doc.getDocumentElement();
        Element contexts = first(root, "jpsContexts");
        String wanted = name != null ? name : contexts == null ? null : contexts.getAttribute("default");
        Element context = null;
        for (Element c : all(contexts, "jpsContext")) {
            if (c.getAttribute("name").equals(wanted)) {
                context = c;
            }
        }
        if (context == null) {
            throw new JpsException("no jpsContext " + wanted + " in " + config);
        }
        Map<String, String> providerTypes = new HashMap<>();
        for (Element p : all(first(root, "serviceProviders"), "serviceProvider")) {
            providerTypes.put(p.getAttribute("name"), p.getAttribute("type"));
        }
        Map<Class<?>, Object> services = new HashMap<>();
        for (Element ref : all(context, "serviceInstanceRef")) {
            Element instance = null;
            for (Element i : all(first(root, "serviceInstances"), "serviceInstance")) {
                if (i.getAttribute("name").equals(ref.getAttribute("ref"))) {
                    instance = i;
                }
            }
            if (instance == null) {
                throw new JpsException("no serviceInstance " + ref.getAttribute("ref") + " in " + config);
            }
            String type = providerTypes.get(instance.getAttribute("provider"));
            Map<String, String> properties = new HashMap<>();
            for (Element p : all(instance, "property")) {
                properties.put(p.getAttribute("name"), p.getAttribute("value"));
            }
            String location = instance.hasAttribute("location") ? instance.getAttribute("location")
                : properties.get("location");
            if (location != null && !new File(location).isAbsolute()) {
                location = new File(config.getAbsoluteFile().getParentFile(), location).getPath();
            }
            // Stores given an ldap.url are refused here with a JpsException, whereas the
            // platform's own factory can open stores kept on a directory server.
            if (properties.containsKey("ldap.url")) {
                throw new JpsException("service " + instance.getAttribute("name")
                                       + ": directory-server stores are not available on this machine");
            }
            if ("CREDENTIAL_STORE".equals(type)) {
                properties.put("location", location);
                services.put(CredentialStore.class, new SspCredentialStore(new SspCredentialStoreProvider(),
                                                                          instance.getAttribute("name"), properties));
            } else if ("POLICY_STORE".equals(type)) {
                services.put(PolicyStore.class, new XmlPolicyStore(new File(location), false));
            } else if ("IDENTITY_STORE".equals(type)) {
                IdentityStore store = new IdentityStore(new File(location));
                services.put(IdentityStoreService.class, (IdentityStoreService) () -> store);
            }
        }
        return new JpsContext(services);
    }

    private static Element first(Element parent, String name) {
        for (Element e : all(parent, name)) {
            return e;
        }
        return null;
    }

    private static java.util.List<Element> all(Element parent, String name) {
        java.util.List<Element> result = new java.util.ArrayList<>();
        if (parent != null) {
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && name.equals(n.getLocalName() != null ? n.getLocalName() : n.getNodeName())) {
                    result.add((Element) n);
                }
            }
        }
        return result;
    }
}
