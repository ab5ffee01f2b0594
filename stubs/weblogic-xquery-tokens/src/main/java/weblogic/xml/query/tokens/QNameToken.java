/* Stand-in for the XQuery engine's token stream API, so that 002_com runs here. */
package weblogic.xml.query.tokens;

/** A qualified name: namespace URI (null when none) and local name. */
public class QNameToken {
    private final URIToken uri;
    private final StringToken name;

    public QNameToken(String uri, String localName) {
        this.uri = uri == null || uri.length() == 0 ? null : new URIToken(uri);
        this.name = new StringToken(localName);
    }

    public URIToken getURI() {
        return uri;
    }

    public StringToken getName() {
        return name;
    }
}
