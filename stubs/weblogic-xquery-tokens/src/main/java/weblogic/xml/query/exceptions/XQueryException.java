/* Stand-in for the XQuery engine's token stream API, so that 002_com runs here. */
package weblogic.xml.query.exceptions;

/** A failure while producing or consuming a token stream. */
public class XQueryException extends Exception {
    public XQueryException(String message) {
        super(message);
    }
}
