// Stand-in for the metadata repository, so that 041_scheduler and 003_oracle run here.
package oracle.mds.tools.transfer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.mds.persistence.MDSIOException;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.stores.db.DBMetadataStore;
import oracle.mds.persistence.stores.file.FileMetadataStore;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Copies documents from one store to another. Arguments: a name pattern ("/**" for all, or a
 * folder "/a/b/**", or one document name), then "--paramfile" and an XML file whose parameters
 * element holds a source-store and a target-store element, each with one metadata-store
 * (class-name, property name/value: jdbc-userid, jdbc-password, jdbc-url, partition-name or
 * metadata-path). A failure is thrown (the tool never exits the VM: it runs inside a task).
 */
public final class MDSTransferTool {
    private MDSTransferTool() {
    }

    public static void main(String[] args) throws Exception {
        String pattern = args[0];
        String paramFile = null;
        for (int i = 1; i < args.length - 1; i++) {
            if ("--paramfile".equals(args[i])) {
                paramFile = args[i + 1];
            }
        }
        if (paramFile == null) {
            throw new IllegalArgumentException("Usage: MDSTransferTool <pattern> --paramfile <file>");
        }
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document params = dbf.newDocumentBuilder().parse(new File(paramFile));
        MetadataStore source = store(params, "source-store");
        MetadataStore target = store(params, "target-store");
        int copied = 0;
        for (String name : source.list()) {
            if (matches(pattern, name)) {
                target.write(name, source.read(name));
                copied++;
            }
        }
        System.out.println("Transferred " + copied + " document(s)");
    }

    private static boolean matches(String pattern, String name) {
        if (pattern.endsWith("/**")) {
            return name.startsWith(pattern.substring(0, pattern.length() - 2));
        }
        return pattern.equals(name);
    }

    private static MetadataStore store(Document params, String which) throws MDSIOException {
        NodeList holders = params.getElementsByTagNameNS("*", which);
        if (holders.getLength() == 0) {
            throw new IllegalArgumentException("No " + which + " in the parameters");
        }
        Element store = (Element) ((Element) holders.item(0)).getElementsByTagNameNS("*", "metadata-store").item(0);
        if (store == null) {
            throw new IllegalArgumentException("No metadata-store in " + which);
        }
        Map<String, String> props = new HashMap<>();
        NodeList properties = store.getElementsByTagNameNS("*", "property");
        for (int i = 0; i < properties.getLength(); i++) {
            Element p = (Element) properties.item(i);
            props.put(p.getAttribute("name"), p.getAttribute("value"));
        }
        if (store.getAttribute("class-name").endsWith("DBMetadataStore")) {
            return new DBMetadataStore(props.get("jdbc-userid"), props.get("jdbc-password"), props.get("jdbc-url"),
                props.get("partition-name"));
        }
        return new FileMetadataStore(props.get("metadata-path"), props.get("partition-name"));
    }
}
