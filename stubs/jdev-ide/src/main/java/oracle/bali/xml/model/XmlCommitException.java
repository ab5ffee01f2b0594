// Stand-in for the XML model's commit failure, so that 074_jdev runs here.
package oracle.bali.xml.model;

public class XmlCommitException extends Exception {
    public XmlCommitException(String message, Throwable cause) {
        super(message, cause);
    }
}
