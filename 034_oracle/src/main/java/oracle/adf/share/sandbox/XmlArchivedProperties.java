/*
 * Keeps named, typed values in insertion order and turns them into an XML document and back. Every
 * setter goes through put, which rejects a null name and treats a null value as removal. Array and
 * Date values are copied on the way in and out, so callers cannot change the stored ones. toXml
 * builds a DOM tree with write (one element per value, tagged by its type and carrying a name
 * attribute) and serializes it; fromXml parses that text and rebuilds the map with read.
 * Subclasses such as SandboxConstraints open only the setters they need.
 */
package oracle.adf.share.sandbox;

import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import org.xml.sax.InputSource;

/**
 * Named, typed values that are archived as an XML document: strings, numbers, booleans, dates,
 * arrays of strings and longs, and nested properties (single or arrays). Subclasses open the
 * setters they allow; everyone may read.
 */
public class XmlArchivedProperties implements Serializable {

  /**
   * Insertion order decides the element order in the XML. Replacing a value keeps its first
   * position, so equal contents set in the same order give the same document, which
   * SandboxConstraints.equals relies on.
   */
  private final LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();

  protected XmlArchivedProperties() {
  }

  /** A copy of the given properties (nested properties are shared). */
  protected XmlArchivedProperties(XmlArchivedProperties p) {
    // A null source gives empty properties. The map is copied, but its arrays and nested
    // properties are shared with the source.
    if (p != null)
      values.putAll(p.values);
  }

  public final boolean isEmpty() {
    return values.isEmpty();
  }

  public final List<String> getNames() {
    return new ArrayList<String>(values.keySet());
  }

  public final String getString(String name) { return (String) values.get(name); }
  /**
   * Array getters return a shallow clone, so writing into the result leaves the stored array as it
   * was. Each cast throws ClassCastException when the name holds another type.
   */
  public final String[] getStringArray(String name) { return copy((String[]) values.get(name)); }
  public final Long getLong(String name) { return (Long) values.get(name); }
  public final Long[] getLongArray(String name) { return copy((Long[]) values.get(name)); }
  public final Integer getInteger(String name) { return (Integer) values.get(name); }
  public final Double getDouble(String name) { return (Double) values.get(name); }
  public final BigDecimal getBigDecimal(String name) { return (BigDecimal) values.get(name); }
  public final BigInteger getBigInteger(String name) { return (BigInteger) values.get(name); }

  /**
   * False when the name is absent or holds anything but Boolean.TRUE; no cast is made here.
   */
  public final boolean getBoolean(String name) {
    return Boolean.TRUE.equals(values.get(name));
  }

  public final Date getDate(String name) {
    Date d = (Date) values.get(name);
    // Date is mutable, so both getDate and setDate copy it.
    return d == null ? null : new Date(d.getTime());
  }

  /**
   * Returns the stored nested instance itself, not a copy.
   */
  public XmlArchivedProperties getXmlArchivedProperties(String name) {
    return (XmlArchivedProperties) values.get(name);
  }

  public final XmlArchivedProperties[] getXmlArchivedPropertiesArray(String name) {
    return copy((XmlArchivedProperties[]) values.get(name));
  }

  protected void setString(String name, String value) { put(name, value); }
  protected void setStringArray(String name, String[] value) { put(name, copy(value)); }
  protected void setLong(String name, Long value) { put(name, value); }
  protected void setLongArray(String name, Long[] value) { put(name, copy(value)); }
  protected void setInteger(String name, Integer value) { put(name, value); }
  protected void setDouble(String name, Double value) { put(name, value); }
  protected void setBigDecimal(String name, BigDecimal value) { put(name, value); }
  protected void setBigInteger(String name, BigInteger value) { put(name, value); }
  /**
   * False is stored and archived as a value, unlike null, which removes the name.
   */
  protected void setBoolean(String name, boolean b) { put(name, Boolean.valueOf(b)); }
  protected void setDate(String name, Date date) { put(name, date == null ? null : new Date(date.getTime())); }
  protected void setXmlArchivedProperties(String name, XmlArchivedProperties value) { put(name, value); }
  protected void setXmlArchivedPropertiesArray(String name, XmlArchivedProperties[] value) { put(name, copy(value)); }

  /** A null value removes the name. */
  private void put(String name, Object value) {
    // Because a null value removes the name, no setter can store null, and reading a name set to
    // null gives the same result as one never set.
    if (name == null)
      throw new IllegalArgumentException("Invalid property name: null.");
    if (value == null)
      values.remove(name);
    else
      values.put(name, value);
  }

  private static <T> T[] copy(T[] a) {
    // Shallow clone: the elements, nested properties included, are shared.
    return a == null ? null : a.clone();
  }

  //
  // XML archive
  //

  private static final String ROOT = "properties";

  /** The XML document of the properties. */
  public static String toXml(XmlArchivedProperties p) {
    if (p == null)
      throw new IllegalArgumentException("Invalid properties: null.");
    // Every failure, including an unsupported type from typeOf, comes out as
    // IllegalStateException.
    try {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      // The root is an unnamed properties element. For example, a string "name" set to "site"
      // gives <properties><string name="name">site</string></properties>.
      doc.appendChild(write(doc, ROOT, null, p));
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      StringWriter w = new StringWriter();
      t.transform(new DOMSource(doc), new StreamResult(w));
      return w.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** The properties read from a document that {@link #toXml} wrote. */
  public static XmlArchivedProperties fromXml(String xml) {
    if (xml == null)
      throw new IllegalArgumentException("Invalid XML document: null.");
    try {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new InputSource(new StringReader(xml)));
      Element root = doc.getDocumentElement();
      if (!ROOT.equals(root.getTagName()))
        throw new IllegalArgumentException("Invalid XML archived properties: root element " + root.getTagName());
      return read(root);
    } catch (IllegalArgumentException e) {
      // Rethrown as is, so the root check, read's unknown-tag error and a NumberFormatException
      // from a bad number (a subclass) keep their own type and message; only parser and other
      // failures are wrapped below.
      throw e;
    } catch (Exception e) {
      throw new IllegalArgumentException("Invalid XML archived properties: " + e.getMessage(), e);
    }
  }

  private static Element write(Document doc, String tag, String name, XmlArchivedProperties p) {
    Element e = doc.createElement(tag);
    if (name != null)
      e.setAttribute("name", name);
    for (Map.Entry<String, Object> en : p.values.entrySet()) {
      Object v = en.getValue();
      String n = en.getKey();
      // A nested value is written as a named properties element, which read recognizes by its tag
      // and reads recursively.
      if (v instanceof XmlArchivedProperties) {
        e.appendChild(write(doc, ROOT, n, (XmlArchivedProperties) v));
      } else if (v instanceof XmlArchivedProperties[]) {
        Element a = item(doc, "properties-array", n, null);
        for (XmlArchivedProperties x : (XmlArchivedProperties[]) v)
          a.appendChild(x == null ? doc.createElement("null") : write(doc, ROOT, null, x));
        e.appendChild(a);
      } else if (v instanceof Object[]) {
        // Any object array that is not Long[] is tagged string-array and its items are written
        // with toString.
        Element a = item(doc, v instanceof Long[] ? "long-array" : "string-array", n, null);
        for (Object x : (Object[]) v)
          a.appendChild(x == null ? doc.createElement("null") : item(doc, "item", null, x.toString()));
        e.appendChild(a);
      } else {
        // A Date is written as milliseconds since the epoch (new Date(0) gives <date
        // name="d">0</date>); other scalars use toString, which the parsers in read accept back.
        e.appendChild(item(doc, typeOf(v), n, v instanceof Date ? Long.toString(((Date) v).getTime()) : v.toString()));
      }
    }
    return e;
  }

  private static String typeOf(Object v) {
    if (v instanceof String) return "string";
    if (v instanceof Long) return "long";
    if (v instanceof Integer) return "integer";
    if (v instanceof Double) return "double";
    if (v instanceof BigDecimal) return "big-decimal";
    if (v instanceof BigInteger) return "big-integer";
    if (v instanceof Boolean) return "boolean";
    if (v instanceof Date) return "date";
    throw new IllegalArgumentException("Unsupported property type: " + v.getClass().getName());
  }

  private static Element item(Document doc, String tag, String name, String text) {
    Element e = doc.createElement(tag);
    if (name != null)
      e.setAttribute("name", name);
    // Array containers pass null text, so they hold only child elements.
    if (text != null)
      e.setTextContent(text);
    return e;
  }

  private static XmlArchivedProperties read(Element e) {
    XmlArchivedProperties p = new XmlArchivedProperties();
    // Each child element becomes one entry keyed by its name attribute. A repeated name keeps its
    // first position but ends with the last value.
    for (Element c : children(e)) {
      String n = c.getAttribute("name");
      String t = c.getTextContent();
      String tag = c.getTagName();
      Object v;
      if (ROOT.equals(tag)) v = read(c);
      else if ("properties-array".equals(tag)) {
        List<Element> l = children(c);
        XmlArchivedProperties[] a = new XmlArchivedProperties[l.size()];
        for (int i = 0; i < a.length; i++)
          a[i] = "null".equals(l.get(i).getTagName()) ? null : read(l.get(i));
        v = a;
      } else if ("string-array".equals(tag) || "long-array".equals(tag)) {
        List<Element> l = children(c);
        boolean longs = "long-array".equals(tag);
        Object[] a = longs ? new Long[l.size()] : new String[l.size()];
        for (int i = 0; i < a.length; i++) {
          Element x = l.get(i);
          // A null element is read back as a null entry, which keeps the array length and indexes
          // as written.
          a[i] = "null".equals(x.getTagName()) ? null : longs ? Long.valueOf(x.getTextContent()) : x.getTextContent();
        }
        v = a;
      }
      else if ("string".equals(tag)) v = t;
      else if ("long".equals(tag)) v = Long.valueOf(t);
      else if ("integer".equals(tag)) v = Integer.valueOf(t);
      else if ("double".equals(tag)) v = Double.valueOf(t);
      else if ("big-decimal".equals(tag)) v = new BigDecimal(t);
      else if ("big-integer".equals(tag)) v = new BigInteger(t);
      else if ("boolean".equals(tag)) v = Boolean.valueOf(t);
      else if ("date".equals(tag)) v = new Date(Long.parseLong(t));
      else throw new IllegalArgumentException("Invalid XML archived property element: " + tag);
      p.values.put(n, v);
    }
    return p;
  }

  /**
   * Only element nodes count, so whitespace text and comments between elements do not change what
   * is read.
   */
  private static List<Element> children(Element e) {
    List<Element> r = new ArrayList<Element>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element)
        r.add((Element) n);
    return r;
  }

  @Override
  public String toString() {
    return values.toString();
  }

  private static final long serialVersionUID = 1L;
}
