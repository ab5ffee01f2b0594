package oracle.apps.security.policy.utils;

import java.util.Comparator;

import oracle.xml.differ.XMLDiff;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Node;

/**
 * Orders XML permission documents by permission name; identical documents compare as equal.
 */
class XMLDocumentComparator implements Comparator {

	/**
	 * One XMLDiff is shared by every comparator through setDocuments, so compare calls must not
	 * overlap across threads.
	 */
	private static final XMLDiff xmlDiff = new XMLDiff();

	public XMLDocumentComparator() {
	}

	public int compare(Object o1, Object o2) {
		XMLDocument doc1 = (XMLDocument) o1;
		XMLDocument doc2 = (XMLDocument) o2;

		// Identical documents return 0 before any name lookup, so they compare equal even if they
		// have no permission name.
		if (equals(doc1, doc2)) return 0;

        try {
            Node node1 = doc1.selectSingleNode("./permission/name/text()");
            Node node2 = doc2.selectSingleNode("./permission/name/text()");
            String name1 = node1 == null ? null : node1.getNodeValue();
            String name2 = node2 == null ? null : node2.getNodeValue();

            // A document without a permission name orders before one with a name.
            if (name1 == null || name2 == null) {
                return name1 == null ? (name2 == null ? 0 : -1) : 1;
            }
            return name1.compareTo(name2);
        } catch (Throwable e) {
			e.printStackTrace();
			// Any other failure reading either name orders o1
			// after o2.
			return 1;
		}
	}

	protected boolean equals(XMLDocument doc1, XMLDocument doc2) {
		xmlDiff.setDocuments(doc1, doc2);
		return !xmlDiff.diff();
	}
}
