/* Stand-in for the XML processor's DOM document fragment, so that 010_xslt runs here. */
package oracle.xml.parser.v2;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.NodeList;

/** A result tree fragment. */
public class XMLDocumentFragment {

    private final DocumentFragment fragment;

    public XMLDocumentFragment(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    public NodeList getChildNodes() {
        return fragment.getChildNodes();
    }
}
