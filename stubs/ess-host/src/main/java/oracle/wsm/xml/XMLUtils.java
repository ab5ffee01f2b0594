// Stand-in for the web service policy manager, so that 041_scheduler runs here.
package oracle.wsm.xml;

import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/** Reads and writes XML documents. */
public final class XMLUtils {
    private XMLUtils() {
    }

    /** @throws IllegalArgumentException when the stream holds no well-formed XML */
    public static Document parseXMLDocument(InputStream in) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            return dbf.newDocumentBuilder().parse(in);
        } catch (Exception e) {
            throw new IllegalArgumentException("Not an XML document", e);
        }
    }

    public static String documentToStr(Document doc) {
        try {
            StringWriter out = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
