/* Stand-in for the XQuery engine's token stream API, so that 002_com runs here. */
package weblogic.xml.query.tokens;

/** Character content, untyped. */
public class TextValue {
    private final char[] chars;

    public TextValue(String text) {
        this.chars = text.toCharArray();
    }

    public char[] getUntypedAtomicValue() {
        return chars.clone();
    }
}
