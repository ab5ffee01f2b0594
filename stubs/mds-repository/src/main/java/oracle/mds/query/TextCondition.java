// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.query;

import org.w3c.dom.Element;

/** The text of the element compared with a value. */
public class TextCondition extends Condition {
    private final String m_operator;
    private final String m_value;

    TextCondition(String operator, String value) {
        m_operator = operator;
        m_value = value;
    }

    @Override
    boolean matches(String absoluteName, Element element) {
        return compare(element.getTextContent().trim(), m_operator, m_value);
    }

    @Override
    public String toString() {
        return "text() " + m_operator + " " + m_value;
    }
}
