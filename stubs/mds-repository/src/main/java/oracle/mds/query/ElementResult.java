// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.query;

import org.w3c.dom.Element;

/** A document that met an element query's condition, with the items asked for from its root element. */
public class ElementResult extends DocumentResult {
    ElementResult(String absoluteName, org.w3c.dom.Document document) {
        super(absoluteName, document);
    }

    /** The root element's attribute of that name, or the text of its child element of that name. */
    public String getItemValue(QueryItem item) {
        Element root = m_document.getDocumentElement();
        if (item.getNamespace() == null && root.hasAttribute(item.getLocalName())) {
            return root.getAttribute(item.getLocalName());
        }
        for (org.w3c.dom.Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && item.matches(n)) {
                return n.getTextContent();
            }
        }
        return null;
    }
}
