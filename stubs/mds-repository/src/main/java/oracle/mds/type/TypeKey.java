// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.type;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.bali.xml.grammar.QualifiedName;

/** The type of an element: its namespace and name, and the names on the path from the root. */
public final class TypeKey {
    private static final Map<String, TypeKey> INTERNED = new ConcurrentHashMap<>();

    private final String m_namespace;
    private final String m_name;
    private final List<QualifiedName> m_path;

    private TypeKey(String namespace, String name, List<QualifiedName> path) {
        m_namespace = namespace;
        m_name = name;
        m_path = Collections.unmodifiableList(new ArrayList<>(path));
    }

    public static TypeKey createTypeKey(String namespace, String name, List<QualifiedName> elementNamePath) {
        return new TypeKey(namespace, name, elementNamePath == null ? List.of() : elementNamePath);
    }

    /** The one key of this type (the first one interned). */
    public TypeKey intern() {
        return INTERNED.computeIfAbsent(toString(), k -> this);
    }

    public String getNamespace() {
        return m_namespace;
    }

    public String getName() {
        return m_name;
    }

    public List<QualifiedName> getElementNamePath() {
        return m_path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TypeKey && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "{" + m_namespace + "}" + m_name + m_path;
    }
}
