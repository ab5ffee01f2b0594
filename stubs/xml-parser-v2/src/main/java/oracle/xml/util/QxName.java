// Stand-in for the XML parser's qualified name, so that 050_cloud runs here.
package oracle.xml.util;

import java.util.Objects;

/** A qualified XML name: namespace and local name. */
public class QxName {
    private final String namespaceURI;
    private final String localName;

    public QxName(String namespaceURI, String localName) {
        this.namespaceURI = namespaceURI == null ? "" : namespaceURI;
        this.localName = localName;
    }

    public String getNamespaceURI() {
        return namespaceURI;
    }

    public String getLocalName() {
        return localName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof QxName && namespaceURI.equals(((QxName) other).namespaceURI)
                && Objects.equals(localName, ((QxName) other).localName);
    }

    @Override
    public int hashCode() {
        return namespaceURI.hashCode() * 31 + Objects.hashCode(localName);
    }

    @Override
    public String toString() {
        return "{" + namespaceURI + "}" + localName;
    }
}
