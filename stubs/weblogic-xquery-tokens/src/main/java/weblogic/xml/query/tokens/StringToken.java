/* Stand-in for the XQuery engine's token stream API, so that 002_com runs here. */
package weblogic.xml.query.tokens;

/** A plain string value, such as the local part of a name. */
public class StringToken {
    private final String value;

    public StringToken(String value) {
        this.value = value;
    }

    public String getStringValue() {
        return value;
    }
}
