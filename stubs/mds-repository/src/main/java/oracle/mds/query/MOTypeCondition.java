// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.query;

import org.w3c.dom.Element;

/** Documents whose root element has the given name, and that meet the inner condition if one is given. */
public class MOTypeCondition extends Condition {
    private final QueryItem m_rootElement;
    private final Condition m_inner;

    MOTypeCondition(QueryItem rootElement, Condition inner) {
        m_rootElement = rootElement;
        m_inner = inner;
    }

    @Override
    boolean matches(String absoluteName, Element element) {
        Element root = element.getOwnerDocument().getDocumentElement();
        return m_rootElement.matches(root) && (m_inner == null || m_inner.matches(absoluteName, root));
    }

    @Override
    public String toString() {
        return "type " + m_rootElement + (m_inner == null ? "" : " where " + m_inner);
    }
}
