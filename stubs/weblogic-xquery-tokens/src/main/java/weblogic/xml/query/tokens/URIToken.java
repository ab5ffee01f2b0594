/* Stand-in for the XQuery engine's token stream API, so that 002_com runs here. */
package weblogic.xml.query.tokens;

/** A namespace URI. */
public class URIToken {
    private final String uri;

    public URIToken(String uri) {
        this.uri = uri;
    }

    public String getURIValue() {
        return uri;
    }
}
