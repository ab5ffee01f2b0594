/* Stand-in for the XML processor's XSLT exception, so that 010_xslt runs here. */
package oracle.xml.xslt;

public class XSLException extends Exception {

    public XSLException(String message, Throwable cause) {
        super(message, cause);
    }
}
