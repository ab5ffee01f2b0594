/* Stand-in for the XQuery engine's token stream API, so that 002_com runs here. */
package weblogic.xml.query.tokens;

/** One event of an XML token stream, told apart by its kind. */
public class Token {
    public static final int BEGIN_ELEMENT = 20483;
    public static final int END_ELEMENT = 8195;
    public static final int TEXT = 4100;
    public static final int FULL_NODE = 4101;

    private final int kind;

    public Token(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }
}
