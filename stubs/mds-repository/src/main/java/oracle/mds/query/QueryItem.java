// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.query;

/** An element or attribute name in a query: a namespace (null or "" for none) and a local name. */
public class QueryItem {
    private final String m_namespace;
    private final String m_localName;

    public QueryItem(String namespace, String localName) {
        m_namespace = namespace == null || namespace.isEmpty() ? null : namespace;
        m_localName = localName;
    }

    public String getNamespace() {
        return m_namespace;
    }

    public String getLocalName() {
        return m_localName;
    }

    boolean matches(org.w3c.dom.Node node) {
        String ns = node.getNamespaceURI();
        String local = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
        return m_localName.equals(local) && (m_namespace == null ? ns == null || ns.isEmpty() : m_namespace.equals(ns));
    }

    @Override
    public String toString() {
        return m_namespace == null ? m_localName : "{" + m_namespace + "}" + m_localName;
    }
}
