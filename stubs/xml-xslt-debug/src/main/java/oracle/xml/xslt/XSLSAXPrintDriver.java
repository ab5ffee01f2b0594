/* Stand-in for the XML processor's SAX-to-text printer, so that 010_xslt runs here. */
package oracle.xml.xslt;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import oracle.xml.parser.v2.XMLContentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.ErrorHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Prints the SAX events of a transform's output as XML text. A start tag stays open ("&lt;a")
 * until content follows, so an element with none ends as "/&gt;".
 */
public class XSLSAXPrintDriver implements XMLContentHandler, ErrorHandler {

    private final PrintWriter out;
    private final List<String> namespaces = new ArrayList<String>();
    private boolean tagOpen;

    /**
     * The XSLOutput argument is ignored in this stub, so xsl:output settings such as indentation,
     * encoding or output method never change the printed text, unlike the processor's own printer,
     * which takes its output format from those settings.
     */
    public XSLSAXPrintDriver(PrintWriter out, XSLOutput output) {
        this.out = out;
    }

    public void flush() throws IOException {
        out.flush();
    }

    private void closeTag() {
        if (tagOpen) {
            out.print('>');
            tagOpen = false;
        }
    }

    private static String escape(String s, boolean attribute) {
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '&': b.append("&amp;"); break;
                case '"': b.append(attribute ? "&quot;" : "\""); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    public void setDocumentLocator(Locator locator) {
    }

    public void startDocument() throws SAXException {
    }

    public void endDocument() throws SAXException {
        out.flush();
    }

    public void startPrefixMapping(String prefix, String uri) {
        namespaces.add(prefix.isEmpty() ? "xmlns" : "xmlns:" + prefix);
        namespaces.add(uri);
    }

    public void endPrefixMapping(String prefix) {
    }

    public void startElement(String ns, String localName, String qname, Attributes atts) throws SAXException {
        closeTag();
        out.print('<');
        out.print(qname);
        for (int i = 0; i < namespaces.size(); i += 2) {
            if (atts.getIndex(namespaces.get(i)) == -1) {
                out.print(" " + namespaces.get(i) + "=\"" + escape(namespaces.get(i + 1), true) + "\"");
            }
        }
        namespaces.clear();
        for (int i = 0; i < atts.getLength(); i++) {
            out.print(" " + atts.getQName(i) + "=\"" + escape(atts.getValue(i), true) + "\"");
        }
        tagOpen = true;
    }

    public void endElement(String ns, String localName, String qname) throws SAXException {
        if (tagOpen) {
            out.print("/>");
            tagOpen = false;
        } else {
            out.print("</" + qname + ">");
        }
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
        closeTag();
        out.print(escape(new String(ch, start, length), false));
    }

    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        characters(ch, start, length);
    }

    public void processingInstruction(String target, String data) throws SAXException {
        closeTag();
        out.print("<?" + target + (data == null || data.isEmpty() ? "" : " " + data) + "?>");
    }

    public void skippedEntity(String name) {
    }

    public void warning(SAXParseException e) throws SAXException {
    }

    public void error(SAXParseException e) throws SAXException {
        throw e;
    }

    public void fatalError(SAXParseException e) throws SAXException {
        throw e;
    }
}
