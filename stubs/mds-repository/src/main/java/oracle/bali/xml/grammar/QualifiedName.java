// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.bali.xml.grammar;

import java.util.Objects;

/** A namespace and a local name. */
public final class QualifiedName {
    private final String m_namespace;
    private final String m_localName;

    private QualifiedName(String namespace, String localName) {
        m_namespace = namespace == null ? "" : namespace;
        m_localName = localName;
    }

    public static QualifiedName getQualifiedName(String namespace, String localName) {
        return new QualifiedName(namespace, localName);
    }

    public String getNamespace() {
        return m_namespace;
    }

    public String getName() {
        return m_localName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QualifiedName && ((QualifiedName) o).m_namespace.equals(m_namespace)
            && Objects.equals(((QualifiedName) o).m_localName, m_localName);
    }

    @Override
    public int hashCode() {
        return m_namespace.hashCode() * 31 + Objects.hashCode(m_localName);
    }

    @Override
    public String toString() {
        return "{" + m_namespace + "}" + m_localName;
    }
}
