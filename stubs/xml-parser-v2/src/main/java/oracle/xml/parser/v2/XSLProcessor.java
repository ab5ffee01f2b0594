// Stand-in for the XML parser's XSL processor (the JDK's XSLT), so that 003_oracle runs here.
package oracle.xml.parser.v2;

import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class XSLProcessor {

    public XSLStylesheet newXSLStylesheet(InputStream xsl) throws XSLException {
        if (xsl == null) {
            throw new XSLException("no stylesheet");
        }
        try {
            return new XSLStylesheet(TransformerFactory.newDefaultInstance().newTemplates(new StreamSource(xsl)));
        } catch (TransformerException e) {
            throw new XSLException(e.getMessage(), e);
        }
    }

    /** Transforms the document; the result nodes belong to a new document. */
    public XMLDocumentFragment processXSL(XSLStylesheet style, XMLDocument doc) throws XSLException {
        XMLDocumentFragment result = (XMLDocumentFragment) new XMLDocument().createDocumentFragment();
        try {
            style.templates.newTransformer().transform(new DOMSource(doc), new DOMResult(result));
        } catch (TransformerException e) {
            throw new XSLException(e.getMessage(), e);
        }
        return result;
    }

    /** Transforms the document into the stream, in the stylesheet's output method. */
    public void processXSL(XSLStylesheet style, XMLDocument doc, OutputStream out) throws XSLException {
        try {
            style.templates.newTransformer().transform(new DOMSource(doc), new StreamResult(out));
        } catch (TransformerException e) {
            throw new XSLException(e.getMessage(), e);
        }
    }
}
