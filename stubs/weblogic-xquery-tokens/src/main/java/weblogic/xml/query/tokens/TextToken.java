/* Stand-in for the XQuery engine's token stream API, so that 002_com runs here. */
package weblogic.xml.query.tokens;

/** Character content of an element. */
public class TextToken extends Token {
    private final TextValue content;

    public TextToken(String text) {
        super(TEXT);
        this.content = new TextValue(text);
    }

    public TextValue getContent() {
        return content;
    }
}
