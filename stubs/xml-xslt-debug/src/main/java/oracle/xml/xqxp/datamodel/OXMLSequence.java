/* Stand-in for the XML processor's XPath data model sequence, so that 010_xslt runs here. */
package oracle.xml.xqxp.datamodel;

import java.util.ArrayList;

/** A sequence of nodes or atomic values. */
public interface OXMLSequence {

    ArrayList<OXMLItem> toArrayList();
}
