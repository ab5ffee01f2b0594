/* Stand-in for the XML processor's DOM document, so that 010_xslt runs here. */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** A new, empty DOM document that can print itself. */
public class XMLDocument {

    private final Document document;

    public XMLDocument() {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Element createElementNS(String namespaceURI, String qualifiedName) {
        return document.createElementNS(namespaceURI, qualifiedName);
    }

    public Node appendChild(Node child) {
        return document.appendChild(child);
    }

    public Node adoptNode(Node node) {
        return document.adoptNode(node);
    }

    public void print(OutputStream out, String encoding) throws IOException {
        XMLNode.print(document, new OutputStreamWriter(out, encoding), encoding);
    }
}
