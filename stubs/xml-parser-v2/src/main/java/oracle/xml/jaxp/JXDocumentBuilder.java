// Stand-in for the XML parser's JAXP document builder (parses into the parser's own document type), so that 003_oracle, 006_bea, 014_wlxt and 041_scheduler run here.
package oracle.xml.jaxp;

import java.io.IOException;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.apache.xerces.util.SecurityManager;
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
    private final javax.xml.validation.Schema schema;
    private ErrorHandler errorHandler;

    JXDocumentBuilder(JXDocumentBuilderFactory factory, Map<String, Boolean> features)
        throws ParserConfigurationException {
        schema = factory.getSchema();
        namespaceAware = factory.isNamespaceAware();
        validating = factory.isValidating();
        try {
            parser.setFeature("http://xml.org/sax/features/namespaces", namespaceAware);
            parser.setValidationMode(validating);
            parser.setPreserveWhitespace(!factory.isIgnoringElementContentWhitespace());
            parser.setFeature("http://apache.org/xml/features/dom/create-entity-ref-nodes", !factory.isExpandEntityReferences());
            parser.setFeature("http://apache.org/xml/features/include-comments", !factory.isIgnoringComments());
            parser.setFeature("http://apache.org/xml/features/create-cdata-nodes", !factory.isCoalescing());
            parser.setFeature("http://apache.org/xml/features/xinclude", factory.isXIncludeAware());
            for (Map.Entry<String, Boolean> feature : features.entrySet()) {
                if (XMLConstants.FEATURE_SECURE_PROCESSING.equals(feature.getKey())) {
                    // secure processing is xerces' security manager (entity expansion and other limits)
                    parser.setAttribute("http://apache.org/xml/properties/security-manager",
                        feature.getValue() ? new SecurityManager() : null);
                } else {
                    parser.setFeature(feature.getKey(), feature.getValue());
                }
            }
        } catch (SAXException | IllegalArgumentException e) {
            throw new ParserConfigurationException(e.getMessage());
        }
    }

    @Override
    public Document parse(InputSource is) throws SAXException, IOException {
        parser.parse(is);
        Document document = parser.getDocument();
        if (schema != null) {
            javax.xml.validation.Validator validator = schema.newValidator();
            if (errorHandler != null) {
                validator.setErrorHandler(errorHandler);
            }
            validator.validate(new javax.xml.transform.dom.DOMSource(document));
        }
        return document;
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
        errorHandler = eh;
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
