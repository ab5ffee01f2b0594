// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.melement;

import org.w3c.dom.Element;

/** An element of a document, read through the repository. */
public class MElement {
    private final Element m_element;

    public MElement(Element element) {
        m_element = element;
    }

    /** The attribute's value, or null if it is not set. */
    public Object getAttributeValue(String name) {
        return m_element.hasAttribute(name) ? m_element.getAttribute(name) : null;
    }
}
