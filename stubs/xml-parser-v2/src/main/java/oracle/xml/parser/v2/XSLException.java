// Stand-in for the XML parser's XPath/XSL error, so that 003_oracle runs here.
package oracle.xml.parser.v2;

public class XSLException extends Exception {
    public XSLException(String message) {
        super(message);
    }

    public XSLException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The error behind this exception. */
    public XMLError getXMLError() {
        return new XMLError(getMessage());
    }
}
