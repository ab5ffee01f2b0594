// Stand-in for the connections.xml bean of one connection (a Reference element; its values are the StringRefAddr entries), so that 003_oracle runs here.
package oracle.adf.share.deploy.connection;

import java.util.ArrayList;
import java.util.List;

import oracle.deployment.configuration.ConfigFile;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AdfConnectionsChildType {
    protected final ConfigFile file;
    protected final Element reference;

    public AdfConnectionsChildType(ConfigFile file, Element reference) {
        this.file = file;
        this.reference = reference;
    }

    public String getName() {
        return reference.getAttribute("name");
    }

    /** Commits the edits of this connection to its connections.xml; the archive is written by its save. */
    public void save() {
        file.markChanged();
    }

    /** The contents of the StringRefAddr of that address type, or null. */
    protected String getRefAddr(String addrType) {
        Element addr = refAddr(addrType, false);
        return addr == null ? null : text(child(addr, "Contents"));
    }

    protected void setRefAddr(String addrType, String value) {
        Element addr = refAddr(addrType, true);
        Element contents = child(addr, "Contents");
        if (contents == null) {
            contents = (Element) addr.appendChild(addr.getOwnerDocument().createElementNS(addr.getNamespaceURI(), "Contents"));
        }
        contents.setTextContent(value);
        file.markChanged();
    }

    private Element refAddr(String addrType, boolean create) {
        Element addresses = child(reference, "RefAddresses");
        for (Element addr : children(addresses, "StringRefAddr")) {
            if (addrType.equals(addr.getAttribute("addrType"))) {
                return addr;
            }
        }
        if (!create) {
            return null;
        }
        if (addresses == null) {
            addresses = (Element) reference.appendChild(reference.getOwnerDocument()
                .createElementNS(reference.getNamespaceURI(), "RefAddresses"));
        }
        Element addr = (Element) addresses.appendChild(addresses.getOwnerDocument()
            .createElementNS(reference.getNamespaceURI(), "StringRefAddr"));
        addr.setAttribute("addrType", addrType);
        return addr;
    }

    protected static Element child(Element parent, String name) {
        List<Element> all = children(parent, name);
        return all.isEmpty() ? null : all.get(0);
    }

    protected static List<Element> children(Element parent, String name) {
        List<Element> result = new ArrayList<>();
        if (parent != null) {
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && name.equals(n.getLocalName() != null ? n.getLocalName() : n.getNodeName())) {
                    result.add((Element) n);
                }
            }
        }
        return result;
    }

    protected static String text(Element e) {
        return e == null ? null : e.getTextContent().trim();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + getName() + "]";
    }
}
