/* Stand-in for the XQuery engine's token stream API, so that 002_com runs here. */
package weblogic.xml.query.tokens;

import weblogic.xml.query.xdbc.iterators.TokenIterator;

/** A whole subtree handed over as its own token stream. */
public class FullNodeToken extends Token {
    private final TokenIterator source;

    public FullNodeToken(TokenIterator source) {
        super(FULL_NODE);
        this.source = source;
    }

    public TokenIterator getSource() {
        return source;
    }
}
