// Stand-in for the XML parser's text node, so that 003_oracle runs here.
package oracle.xml.parser.v2;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.TextImpl;

public class XMLText extends TextImpl implements XMLNode {
    public XMLText(CoreDocumentImpl owner, String data) {
        super(owner, data);
    }

    @Override
    public String getText() {
        return getData();
    }
}
