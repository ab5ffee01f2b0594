// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.xml.parser.v2;

import java.util.Hashtable;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.ElementNSImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;

import oracle.xml.util.QxName;

/**
 * An element of the SDK's DOM: a namespace-aware element that also gives its qualified name and
 * the namespace declarations it carries. Documents read by {@link devtools.stubs.cloudadapter.XmlDom}
 * are made of these.
 */
public class XMLElement extends ElementNSImpl {
    private static final long serialVersionUID = 1L;

    public XMLElement(CoreDocumentImpl owner, String namespaceURI, String qualifiedName) {
        super(owner, namespaceURI, qualifiedName);
    }

    public XMLElement(CoreDocumentImpl owner, String namespaceURI, String qualifiedName, String localName) {
        super(owner, namespaceURI, qualifiedName, localName);
    }

    public QxName getQName() {
        return new QxName(getNamespaceURI(), getLocalName());
    }

    /** @return the namespace declarations on this element, prefix to URI ("" for the default namespace). */
    public Hashtable<String, String> getAllNamespaceAttrs() {
        Hashtable<String, String> result = new Hashtable<String, String>();
        NamedNodeMap attributes = getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr attr = (Attr) attributes.item(i);
            if ("xmlns".equals(attr.getName())) {
                result.put("", attr.getValue());
            } else if (attr.getName().startsWith("xmlns:")) {
                result.put(attr.getLocalName(), attr.getValue());
            }
        }
        return result;
    }
}
