/* Stand-in for the XML processor's XPath value, so that 010_xslt runs here. */
package oracle.xml.xpath;

import java.util.ArrayList;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLDocumentFragment;
import oracle.xml.xqxp.datamodel.OXMLItem;
import oracle.xml.xqxp.datamodel.OXMLSequence;
import oracle.xml.xslt.XSLException;

import org.apache.xpath.XPathContext;
import org.apache.xpath.objects.XObject;
import org.w3c.dom.NodeList;

/** The value of an XSLT variable or expression, as the transform computed it. */
public class XPathSequence implements OXMLSequence {

    private final XObject value;
    private final XPathContext context;

    public XPathSequence(XObject value, XPathContext context) {
        this.value = value;
        this.context = context;
    }

    /** @return "boolean", "number", "string", "node-set", "result tree fragment", or null. */
    public static String getTypeString(XPathSequence seq) {
        switch (seq.value.getType()) {
            case XObject.CLASS_BOOLEAN: return "boolean";
            case XObject.CLASS_NUMBER: return "number";
            case XObject.CLASS_STRING: return "string";
            case XObject.CLASS_NODESET: return "node-set";
            case XObject.CLASS_RTREEFRAG: return "result tree fragment";
            default: return null;
        }
    }

    public static NodeList getNodeList(XPathSequence seq) throws XSLException {
        try {
            return seq.value.nodelist();
        } catch (javax.xml.transform.TransformerException e) {
            throw new XSLException(e.getMessage(), e);
        }
    }

    /** @return the fragment copied into the parser's DOM, or null when the value is no fragment. */
    public static XMLDocumentFragment getResultTreeValue(XPathSequence seq) {
        return seq.fragment();
    }

    private XMLDocumentFragment fragment() {
        if (value.getType() != XObject.CLASS_RTREEFRAG) {
            return null;
        }
        try {
            XMLDocumentFragment copy = (XMLDocumentFragment) new XMLDocument().createDocumentFragment();
            int root = value.rtf();
            NodeList children = context.getDTM(root).getNode(root).getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                TransformerFactory.newDefaultInstance().newTransformer()
                        .transform(new DOMSource(children.item(i)), new DOMResult(copy));
            }
            return copy;
        } catch (Exception e) {
            return null;
        }
    }

    public ArrayList<OXMLItem> toArrayList() {
        ArrayList<OXMLItem> items = new ArrayList<OXMLItem>();
        switch (value.getType()) {
            case XObject.CLASS_NODESET:
                try {
                    NodeList nodes = value.nodelist();
                    for (int i = 0; i < nodes.getLength(); i++) {
                        items.add(new OXMLItem(nodes.item(i)));
                    }
                } catch (javax.xml.transform.TransformerException e) {
                    throw new IllegalStateException(e.getMessage(), e);
                }
                break;
            case XObject.CLASS_RTREEFRAG:
                items.add(new OXMLItem(fragment()));
                break;
            case XObject.CLASS_BOOLEAN:
                items.add(new OXMLItem(value.str(), 2));
                break;
            case XObject.CLASS_NUMBER:
                items.add(new OXMLItem(value.str(), 3));
                break;
            default:
                items.add(new OXMLItem(value.str(), 1));
        }
        return items;
    }
}
