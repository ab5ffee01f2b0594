// Stand-in for the cloud adapter SDK's XML parser, so that 050_cloud runs here.
package devtools.stubs.cloudadapter;

import java.io.IOException;
import java.io.InputStream;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import oracle.xml.parser.v2.XMLElement;

/** Reads XML into a DOM whose elements are {@link XMLElement}s, as the SDK's parser does. */
public final class XmlDom {

    /** The document class the parser instantiates: its namespace-aware elements are XMLElements. */
    public static class Doc extends DocumentImpl {
        private static final long serialVersionUID = 1L;

        @Override
        public Element createElementNS(String namespaceURI, String qualifiedName) {
            return new XMLElement(this, namespaceURI, qualifiedName);
        }

        @Override
        public Element createElementNS(String namespaceURI, String qualifiedName, String localpart) {
            return new XMLElement(this, namespaceURI, qualifiedName, localpart);
        }
    }

    private XmlDom() {
    }

    public static Document parse(InputStream in, String systemId) throws IOException {
        try {
            DOMParser parser = new DOMParser();
            parser.setFeature("http://xml.org/sax/features/namespaces", true);
            parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
            parser.setProperty("http://apache.org/xml/properties/dom/document-class-name", Doc.class.getName());
            InputSource source = new InputSource(in);
            source.setSystemId(systemId);
            parser.parse(source);
            return parser.getDocument();
        } catch (SAXException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
