// Stand-in for the XML parser's compiled stylesheet (JAXP templates), so that 003_oracle runs here.
package oracle.xml.parser.v2;

import javax.xml.transform.Templates;

public class XSLStylesheet {
    final Templates templates;

    XSLStylesheet(Templates templates) {
        this.templates = templates;
    }
}
