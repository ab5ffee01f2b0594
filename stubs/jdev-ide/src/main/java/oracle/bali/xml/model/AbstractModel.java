// Stand-in for the XML model's base class, so that 074_jdev runs here.
package oracle.bali.xml.model;

import org.w3c.dom.Document;

/** A model over a DOM document. */
public abstract class AbstractModel {
    public abstract Document getDocument();
}
