// Stand-in for the XML parser's JAXP document builder (parses into the parser's own document type), so that 003_oracle runs here.
package oracle.xml.jaxp;

import java.io.IOException;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class JXDocumentBuilder extends DocumentBuilder {

    private final DOMParser parser = new DOMParser();
    private final boolean namespaceAware;
    private final boolean validating;

    JXDocumentBuilder(JXDocumentBuilderFactory factory, Map<String, Boolean> features)
        throws ParserConfigurationException {
        namespaceAware = factory.isNamespaceAware();
        validating = factory.isValidating();
        try {
            parser.setFeature("http://xml.org/sax/features/namespaces", namespaceAware);
            parser.setValidationMode(validating);
            parser.setPreserveWhitespace(!factory.isIgnoringElementContentWhitespace());
            for (Map.Entry<String, Boolean> feature : features.entrySet()) {
                parser.setFeature(feature.getKey(), feature.getValue());
            }
        } catch (SAXException e) {
            throw new ParserConfigurationException(e.getMessage());
        }
    }

    @Override
    public Document parse(InputSource is) throws SAXException, IOException {
        parser.parse(is);
        return parser.getDocument();
    }

    @Override
    public boolean isNamespaceAware() {
        return namespaceAware;
    }

    @Override
    public boolean isValidating() {
        return validating;
    }

    @Override
    public void setEntityResolver(EntityResolver er) {
        parser.setEntityResolver(er);
    }

    @Override
    public void setErrorHandler(ErrorHandler eh) {
        parser.setErrorHandler(eh);
    }

    @Override
    public Document newDocument() {
        return new XMLDocument();
    }

    @Override
    public DOMImplementation getDOMImplementation() {
        return new XMLDocument().getImplementation();
    }
}
