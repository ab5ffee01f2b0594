// Stand-in for the XML parser's parse error, so that 003_oracle runs here.
package oracle.xml.parser.v2;

import org.xml.sax.SAXParseException;

public class XMLParseException extends SAXParseException {
    public XMLParseException(String message, String publicId, String systemId, int line, int column) {
        super(message, publicId, systemId, line, column);
    }

    public XMLParseException(SAXParseException cause) {
        super(cause.getMessage(), cause.getPublicId(), cause.getSystemId(), cause.getLineNumber(),
              cause.getColumnNumber(), cause);
    }
}
