// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.query;

import org.w3c.dom.Element;

/** An attribute of the element compared with a value, or equal to one of several values. */
public class AttributeCondition extends Condition {
    private final QueryItem m_attribute;
    private final String m_operator;
    private final String[] m_values;

    AttributeCondition(QueryItem attribute, String operator, String... values) {
        m_attribute = attribute;
        m_operator = operator;
        m_values = values;
    }

    public Condition and(TextCondition other) {
        return super.and(other);
    }

    @Override
    boolean matches(String absoluteName, Element element) {
        String value = m_attribute.getNamespace() == null
            ? (element.hasAttribute(m_attribute.getLocalName()) ? element.getAttribute(m_attribute.getLocalName()) : null)
            : (element.hasAttributeNS(m_attribute.getNamespace(), m_attribute.getLocalName())
               ? element.getAttributeNS(m_attribute.getNamespace(), m_attribute.getLocalName()) : null);
        for (String v : m_values) {
            if (compare(value, m_operator, v)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "@" + m_attribute + " " + m_operator + " " + String.join("|", m_values);
    }
}
