/* Stand-in for the XML processor's namespace-qualified name, so that 010_xslt runs here. */
package oracle.xml.util;

/** A name with a namespace and an optional prefix. */
public class NSNameImpl {

    private final String prefix;
    private final String localPart;
    private final String namespaceURI;

    public NSNameImpl(String prefix, String localPart, String namespaceURI) {
        this.prefix = prefix == null || prefix.isEmpty() ? null : prefix;
        this.localPart = localPart;
        this.namespaceURI = namespaceURI;
    }

    public String getLocalPart() {
        return localPart;
    }

    public String getNamespaceURI() {
        return namespaceURI;
    }

    /** @return prefix:local, or the local name when there is no prefix. */
    public String getQName() {
        return prefix == null ? localPart : prefix + ":" + localPart;
    }

    public String getQualifiedName() {
        return getQName();
    }
}
