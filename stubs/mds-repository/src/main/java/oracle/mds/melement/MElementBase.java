// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.melement;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** A bean over one element of a document; two beans over the same element are equal. */
public class MElementBase implements MNode {
    Element m_element;

    MElementBase(Element element) {
        m_element = element;
    }

    /** The element the bean reads and writes. */
    public Element _getDOMElement() {
        return m_element;
    }

    public String _getLocalName() {
        return m_element.getLocalName() != null ? m_element.getLocalName() : m_element.getTagName();
    }

    public String _getNamespaceURI() {
        return m_element.getNamespaceURI();
    }

    public short getNodeType() {
        return Node.ELEMENT_NODE;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MElementBase && ((MElementBase) o).m_element == m_element;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(m_element);
    }
}
