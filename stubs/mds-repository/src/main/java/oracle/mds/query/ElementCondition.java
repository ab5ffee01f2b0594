// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.query;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Holds where the element or one below it of the given name meets the inner condition. */
public class ElementCondition extends Condition {
    private final QueryItem m_element;
    private final Condition m_inner;

    ElementCondition(QueryItem element, Condition inner) {
        m_element = element;
        m_inner = inner;
    }

    @Override
    boolean matches(String absoluteName, Element element) {
        if (m_element.matches(element) && (m_inner == null || m_inner.matches(absoluteName, element))) {
            return true;
        }
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node n = children.item(i);
            if (n instanceof Element && matches(absoluteName, (Element) n)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return m_element + "[" + m_inner + "]";
    }
}
