// Stand-in for the XML parser's DOM parser (xerces building the parser's own node types, with line numbers), so that 003_oracle runs here.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.NamespaceContext;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLLocator;
import org.apache.xerces.xni.XNIException;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;

public class DOMParser {

    private Parser parser = new Parser();
    private boolean debugMode;

    public DOMParser() {
    }

    public void parse(InputStream in) throws XMLParseException, SAXException, IOException {
        parse(new InputSource(in));
    }

    public void parse(Reader in) throws XMLParseException, SAXException, IOException {
        parse(new InputSource(in));
    }

    public void parse(InputSource in) throws XMLParseException, SAXException, IOException {
        try {
            parser.parse(in);
        } catch (XMLParseException e) {
            throw e;
        } catch (SAXParseException e) {
            throw new XMLParseException(e);
        }
    }

    /** The document of the last parse. */
    public XMLDocument getDocument() {
        return (XMLDocument) parser.getDocument();
    }

    public void setFeature(String name, boolean value) throws SAXNotRecognizedException, SAXNotSupportedException {
        parser.setFeature(name, value);
    }

    /** Sets a property of the underlying parser. */
    public void setAttribute(String name, Object value) {
        try {
            parser.setProperty(name, value);
        } catch (SAXException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public void setValidationMode(boolean validate) {
        try {
            parser.setFeature("http://xml.org/sax/features/validation", validate);
        } catch (SAXException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setPreserveWhitespace(boolean preserve) {
        try {
            parser.setFeature("http://apache.org/xml/features/dom/include-ignorable-whitespace", preserve);
        } catch (SAXException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Line numbers are always kept; debug mode is only remembered. */
    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void setEntityResolver(EntityResolver resolver) {
        parser.setEntityResolver(resolver);
    }

    public void setErrorHandler(ErrorHandler handler) {
        parser.setErrorHandler(handler);
    }

    /** Drops the last document; settings stay. */
    public void reset() {
        parser.dropDocumentReferences();
    }

    /** xerces' DOM parser that makes XMLDocument nodes and stamps each element with its line. */
    static final class Parser extends org.apache.xerces.parsers.DOMParser {
        private XMLLocator locator;

        Parser() {
            try {
                setFeature("http://xml.org/sax/features/namespaces", true);
                setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
                setProperty("http://apache.org/xml/properties/dom/document-class-name", XMLDocument.class.getName());
            } catch (SAXException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void startDocument(XMLLocator locator, String encoding, NamespaceContext namespaceContext,
                                  Augmentations augs) throws XNIException {
            this.locator = locator;
            super.startDocument(locator, encoding, namespaceContext, augs);
        }

        @Override
        public void startElement(QName element, XMLAttributes attributes, Augmentations augs) throws XNIException {
            super.startElement(element, attributes, augs);
            if (fCurrentNode instanceof XMLElement && locator != null) {
                ((XMLElement) fCurrentNode).setLineNumber(locator.getLineNumber());
            }
        }
    }
}
