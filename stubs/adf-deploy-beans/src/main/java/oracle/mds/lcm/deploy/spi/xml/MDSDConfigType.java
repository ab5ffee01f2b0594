// Stand-in for the adf-config.xml bean of the metadata-store section (each metadata-store-usage a repository; the deploy target is the application's), so that 003_oracle runs here.
package oracle.mds.lcm.deploy.spi.xml;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.share.deploy.config.AdfConfigChildType;
import oracle.deployment.configuration.ConfigFile;
import oracle.mds.config.util.MDSConnectionInfo;
import oracle.mds.config.util.MDSRepositoryInfo;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MDSDConfigType extends AdfConfigChildType {

    private static final String DB_STORE = "oracle.mds.persistence.stores.db.DBMetadataStore";
    private static final String FILE_STORE = "oracle.mds.persistence.stores.file.FileMetadataStore";

    public MDSDConfigType(ConfigFile file, Element section) {
        super(file, section);
    }

    /** The repository the application deploys to, or null. */
    public MDSRepositoryInfo getAppMetadataRepositoryInfo() {
        for (Element usage : usages()) {
            if ("true".equals(usage.getAttribute("deploy-target"))) {
                return info(usage);
            }
        }
        return null;
    }

    public MDSRepositoryInfo[] getSharedMetadataRepositoryInfo() {
        List<MDSRepositoryInfo> shared = new ArrayList<>();
        for (Element usage : usages()) {
            if (!"true".equals(usage.getAttribute("deploy-target"))) {
                shared.add(info(usage));
            }
        }
        return shared.toArray(new MDSRepositoryInfo[0]);
    }

    /** Replaces the shared repositories (and the namespaces mapped to them) by the given ones. */
    public void setSharedMetadataRepositoryInfo(MDSRepositoryInfo[] repositories) {
        Element usages = first("metadata-store-usages");
        Element namespaces = first("metadata-namespaces");
        if (usages == null || namespaces == null) {
            throw new IllegalStateException("adf-config.xml has no persistence-config to edit");
        }
        for (Element usage : usages()) {
            if (!"true".equals(usage.getAttribute("deploy-target"))) {
                for (Element ns : elements(namespaces, "namespace")) {
                    if (usage.getAttribute("id").equals(ns.getAttribute("metadata-store-usage"))) {
                        namespaces.removeChild(ns);
                    }
                }
                usages.removeChild(usage);
            }
        }
        String uri = usages.getNamespaceURI();
        int n = 0;
        for (MDSRepositoryInfo repository : repositories) {
            MDSConnectionInfo c = repository.getConnection();
            String id = c.getPartition() != null ? c.getPartition() : "shared-usage-" + (++n);
            Element usage = (Element) usages.appendChild(usages.getOwnerDocument().createElementNS(uri, "metadata-store-usage"));
            usage.setAttribute("id", id);
            Element store = (Element) usage.appendChild(usages.getOwnerDocument().createElementNS(uri, "metadata-store"));
            boolean db = "DB".equalsIgnoreCase(c.getType());
            store.setAttribute("class-name", db ? DB_STORE : FILE_STORE);
            property(store, "repository-name", c.getRepository());
            property(store, "partition-name", c.getPartition());
            property(store, "jndi-datasource", c.getJndiDataSource());
            property(store, "metadata-path", c.getPath());
            for (String path : repository.getNamespaces()) {
                Element ns = (Element) namespaces.appendChild(namespaces.getOwnerDocument().createElementNS(uri, "namespace"));
                ns.setAttribute("path", path);
                ns.setAttribute("metadata-store-usage", id);
            }
        }
        file.markChanged();
    }

    private MDSRepositoryInfo info(Element usage) {
        List<String> paths = new ArrayList<>();
        Element namespaces = first("metadata-namespaces");
        for (Element ns : elements(namespaces, "namespace")) {
            if (usage.getAttribute("id").equals(ns.getAttribute("metadata-store-usage"))) {
                paths.add(ns.getAttribute("path"));
            }
        }
        MDSConnectionInfo connection = null;
        for (Element store : elements(usage, "metadata-store")) {
            String type = store.getAttribute("class-name").contains("DBMetadataStore") ? "DB" : "File";
            connection = new MDSConnectionInfo(property(store, "repository-name"), type,
                                               property(store, "partition-name"), property(store, "jndi-datasource"),
                                               property(store, "metadata-path"));
        }
        return new MDSRepositoryInfo(paths.toArray(new String[0]), connection);
    }

    private List<Element> usages() {
        return elements(first("metadata-store-usages"), "metadata-store-usage");
    }

    private Element first(String name) {
        NodeList list = section.getElementsByTagNameNS("*", name);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    private static List<Element> elements(Element parent, String name) {
        List<Element> result = new ArrayList<>();
        if (parent != null) {
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && name.equals(n.getLocalName())) {
                    result.add((Element) n);
                }
            }
        }
        return result;
    }

    private static String property(Element store, String name) {
        for (Element p : elements(store, "property")) {
            if (name.equals(p.getAttribute("name"))) {
                return p.getAttribute("value");
            }
        }
        return null;
    }

    private static void property(Element store, String name, String value) {
        if (value != null) {
            Element p = (Element) store.appendChild(store.getOwnerDocument().createElementNS(store.getNamespaceURI(), "property"));
            p.setAttribute("name", name);
            p.setAttribute("value", value);
        }
    }
}
