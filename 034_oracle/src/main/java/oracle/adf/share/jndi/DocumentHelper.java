/*
 * Turns JNDI References into elements of a connections document and back, using plain DOM calls.
 * createReferenceElement builds one element for writing. readReferences reads the root's children
 * into a map keyed by name, and getReference turns a node list into xml.v2 binding types. Both
 * readers match element names by local name in any namespace and read address text through
 * contents.
 */
package oracle.adf.share.jndi;

import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Converts JNDI references to and from the elements of a connections document:
 * &lt;Reference name className factoryClassName&gt;&lt;RefAddresses&gt;&lt;StringRefAddr addrType&gt;
 * &lt;Contents&gt;value&lt;/Contents&gt;... in the connections namespace.
 */
public class DocumentHelper {
  public static final String NAMESPACE = "http://xmlns.oracle.com/adf/jndi";

  private DocumentHelper() {
  }

  /** The Reference element of a binding. */
  public static Element createReferenceElement(Document doc, String name, Reference ref) {
    // The element is not attached to the document; the caller must append it.
    Element r = doc.createElementNS(NAMESPACE, "Reference");
    r.setAttribute("name", name);
    // With a null reference, only the name attribute is set.
    if (ref != null) {
      r.setAttribute("className", ref.getClassName());
      if (ref.getFactoryClassName() != null) {
        r.setAttribute("factoryClassName", ref.getFactoryClassName());
      }
      Element addrs = doc.createElementNS(NAMESPACE, "RefAddresses");
      r.appendChild(addrs);
      Enumeration<RefAddr> all = ref.getAll();
      while (all.hasMoreElements()) {
        RefAddr a = all.nextElement();
        Element sa = doc.createElementNS(NAMESPACE, "StringRefAddr");
        sa.setAttribute("addrType", a.getType());
        Element contents = doc.createElementNS(NAMESPACE, "Contents");
        // A null content is written as "", so it reads back as "" and not as null.
        contents.setTextContent(a.getContent() == null ? "" : String.valueOf(a.getContent()));
        sa.appendChild(contents);
        addrs.appendChild(sa);
      }
    }
    return r;
  }

  /** The references of a connections document, by name, in document order. */
  public static Map<String, Reference> readReferences(Document doc) {
    Map<String, Reference> out = new LinkedHashMap<String, Reference>();
    // A null document gives an empty map.
    if (doc == null) {
      return out;
    }
    // Only direct children of the root are read; Reference elements nested deeper are skipped.
    for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && "Reference".equals(localName(n))) {
        Element e = (Element) n;
        String factory = e.getAttribute("factoryClassName");
        // getAttribute returns "" when the attribute is absent, so an absent factory and an empty
        // one both become null.
        Reference ref = new Reference(e.getAttribute("className"), factory.length() == 0 ? null : factory, null);
        // The search covers all descendants in any namespace, not just the children of
        // RefAddresses.
        NodeList addrs = e.getElementsByTagNameNS("*", "StringRefAddr");
        for (int i = 0; i < addrs.getLength(); i++) {
          Element a = (Element) addrs.item(i);
          ref.add(new StringRefAddr(a.getAttribute("addrType"), contents(a)));
        }
        // A repeated name replaces the earlier reference but keeps the first one's position in the
        // map.
        out.put(e.getAttribute("name"), ref);
      }
    }
    return out;
  }

  /**
   * The Reference elements among the nodes as connections binding types: name, class, factory
   * and string addresses.
   */
  public static java.util.List<oracle.adf.share.jndi.xml.v2.ReferenceType> getReference(NodeList nodes) {
    java.util.List<oracle.adf.share.jndi.xml.v2.ReferenceType> out =
      new java.util.ArrayList<oracle.adf.share.jndi.xml.v2.ReferenceType>();
    for (int i = 0; i < nodes.getLength(); i++) {
      Node n = nodes.item(i);
      if (n instanceof Element && "Reference".equals(localName(n))) {
        Element e = (Element) n;
        oracle.adf.share.jndi.xml.v2.ReferenceType r = new oracle.adf.share.jndi.xml.v2.ReferenceType();
        r.setName(e.getAttribute("name"));
        r.setClassName(e.getAttribute("className"));
        // Here an empty factoryClassName is kept as ""; only an absent one is left unset.
        if (e.hasAttribute("factoryClassName")) {
          r.setFactoryClassName(e.getAttribute("factoryClassName"));
        }
        NodeList addrs = e.getElementsByTagNameNS("*", "StringRefAddr");
        // A reference with no string addresses gets no RefAddresses at all.
        if (addrs.getLength() > 0) {
          oracle.adf.share.jndi.xml.v2.RefAddressesType ra = new oracle.adf.share.jndi.xml.v2.RefAddressesType();
          for (int j = 0; j < addrs.getLength(); j++) {
            Element a = (Element) addrs.item(j);
            oracle.adf.share.jndi.xml.v2.StringRefAddrType sa = new oracle.adf.share.jndi.xml.v2.StringRefAddrType();
            sa.setAddrType(a.getAttribute("addrType"));
            sa.setContents(contents(a));
            ra.getStringRefAddrOrSecureRefAddrOrXmlRefAddr().add(
              new oracle.adf.share.jndi.xml.v2.ObjectFactory().createRefAddressesTypeStringRefAddr(sa));
          }
          r.setRefAddresses(ra);
        }
        out.add(r);
      }
    }
    return out;
  }

  /** The text of a string address's Contents, or null. */
  private static String contents(Element addr) {
    NodeList c = addr.getElementsByTagNameNS("*", "Contents");
    // Only the first Contents descendant counts; if there is none, the content is null.
    return c.getLength() == 0 ? null : c.item(0).getTextContent();
  }

  /**
   * getLocalName is null for nodes made without namespace support, so the node name, with any
   * prefix, is used instead.
   */
  private static String localName(Node n) {
    return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
  }
}
