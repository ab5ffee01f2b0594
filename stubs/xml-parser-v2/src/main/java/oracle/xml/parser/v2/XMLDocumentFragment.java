// Stand-in for the XML parser's document fragment (what an XSL transformation gives), so that 003_oracle and 010_xslt run here.
package oracle.xml.parser.v2;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.DocumentFragmentImpl;

public class XMLDocumentFragment extends DocumentFragmentImpl implements XMLNode {
    public XMLDocumentFragment(CoreDocumentImpl owner) {
        super(owner);
    }
}
