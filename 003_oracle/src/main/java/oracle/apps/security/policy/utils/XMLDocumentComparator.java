package oracle.apps.security.policy.utils;

import java.util.Comparator;

import oracle.xml.differ.XMLDiff;
import oracle.xml.parser.v2.XMLDocument;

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
            String name1 = doc1.selectSingleNode("./permission/name/text()").getNodeValue();
            String name2 = doc2.selectSingleNode("./permission/name/text()").getNodeValue();

            return name1.compareTo(name2);
        } catch (Throwable e) {
			e.printStackTrace();
			// Any failure reading either name, such as a missing permission/name node, orders o1
			// after o2.
			return 1;
		}
	}

	protected boolean equals(XMLDocument doc1, XMLDocument doc2) {
		xmlDiff.setDocuments(doc1, doc2);
		return !xmlDiff.diff();
	}
}
