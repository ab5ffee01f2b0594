// Stand-in for the XML parser's error record, so that 003_oracle runs here.
package oracle.xml.parser.v2;

public class XMLError {
    private final String message;

    XMLError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
