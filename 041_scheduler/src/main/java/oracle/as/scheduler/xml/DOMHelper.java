package oracle.as.scheduler.xml;

import javax.xml.parsers.ParserConfigurationException;

import oracle.as.scheduler.xml.providers.XmlProvider;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Helper class for the XMLizer implementation classes to avoid repetative code
 * 
 */
class DOMHelper
{
  /**
   * Generates an XML Document with the root element name specified.
   * 
   * @param rootDocName
   *          the root element name
   * @return the xml document
   * @throws ParserConfigurationException
   */
  public static Document generateDocument(final String rootDocName) 
    throws ParserConfigurationException
  {
    return generateDocument(rootDocName, XMLUtil.getXmlProvider());
  }
  
  /**
   * Generates an XML Document with the root element name specified.
   * The document is created using the implementation provided by the
   * xmlProvider.
   * 
   * @param rootDocName
   *          the root element name
   * @param xmlProvider provider to generate the dom document 
   * @return the xml document
   * @throws ParserConfigurationException
   */
  public static Document generateDocument(final String rootDocName,
                                          final XmlProvider xmlProvider) 
    throws ParserConfigurationException
  {
    final Document newDoc = xmlProvider.getNewDocument();
    // The root is created in the scheduler namespace; children added later with plain
    // createElement have no namespace.
    final Element root = newDoc.createElementNS(BaseXmlizer.ESS_SCHEMA_URL, rootDocName);
    
    // Declares the xsi prefix on the root using the reserved xmlns namespace, which DOM requires
    // for namespace declarations.
    root.setAttributeNS("http://www.w3.org/2000/xmlns/",
                        "xmlns:xsi",
                        "http://www.w3.org/2001/XMLSchema-instance");

    newDoc.appendChild(root);
    return newDoc;
  }

  /**
   * Returns the value of the first element with the name specified.
   * 
   * @param doc
   *          the document we're looking in
   * @param elementName
   *          the name of the element we're searching for.
   */
  public static String getElementValue(final Document doc,
                                       final String elementName)
  {
    String value = null;
    // Searches the whole document, so a nested element with the same name can match before a
    // top-level one.
    final Node node = doc.getElementsByTagName(elementName).item(0);

    if (node != null && node.getFirstChild() != null)
    {
      // Only the first child node is read; if it is not text, or the text is split over several
      // nodes, the value is null or partial.
      value = node.getFirstChild().getNodeValue();
    }

    if (value != null)
    {
      value = value.trim();
    }

    return value;
  }

  /**
   * Returns the value of the first element with the name specified.
   * 
   * @param element
   *          the input element
   * @param childName
   *          the name of the child element we're searching for.
   */
  public static String getElementValue(final Element element,
                                       final String childName)
  {
    String value = null;
    // Searches all descendants, not only direct children.
    final Node node = element.getElementsByTagName(childName).item(0);

    if (node != null && node.getFirstChild() != null)
    {
      value = node.getFirstChild().getNodeValue();
    }

    if (value != null)
    {
      value = value.trim();
    }

    return value;
  }

  /**
   * Returns the value of the child element with the name specified.
   * 
   * @param element
   *          the input document
   * @param parentElem
   *          the name of the parent to search in.
   * @param childElem
   *          the name of the child element we're searching for.
   * @param index
   */
  public static String getElementValue(final Document doc,
                                       final String parentElem,
                                       final String childElem,
                                       final int index)
  {
    String value = null;
    // The index picks among all parentElem matches in document order; the child search then takes
    // the first match under it.
    final Node node = doc.getElementsByTagName(parentElem).item(index);

    if (node != null)
    {
      final Node childNode =
        ((Element)node).getElementsByTagName(childElem).item(0);

      if (childNode != null && childNode.getFirstChild() != null)
      {
        value = childNode.getFirstChild().getNodeValue();
      }
    }

    if (value != null)
    {
      value = value.trim();
    }

    return value;
  }

  /**
   * Returns the value of the child element with the name specified.
   * 
   * @param element
   *          the input element
   * @param childName
   *          the name of the child element we're searching for.
   */
  public static String getElementValue(final Element element,
                                       final String childName,
                                       final int index)
  {
    String value = null;
    // An index past the end gives a null node and so a null result.
    final Node node = element.getElementsByTagName(childName).item(index);

    if (node != null && node.getFirstChild() != null)
    {
      value = node.getFirstChild().getNodeValue();
    }

    if (value != null)
    {
      value = value.trim();
    }

    return value;
  }

  /**
   * Returns true if the element with the given tagname exists.
   * 
   * @param element
   *          the input element
   * @param elemName
   *          the name of the element we're searching for.
   * @param index the index of the element (in case there is more than one).
   */
  public static boolean exists(Document doc,
                               String elemName,
                               int index)
  {
    final Node node = doc.getElementsByTagName(elemName).item(index);
    if (node != null)
    {
      return true;
    }
    return false;
  }

  /**
   * Returns true if the element with the given tagname exists.
   * 
   * @param element
   *          the input element
   * @param elemName
   *          the name of the element we're searching for.
   */
  public static boolean exists(final Element elem,
                               final String elemName)
  {
    boolean value = false;
    final Node node = elem.getElementsByTagName(elemName).item(0);

    if (node != null)
    {
      value = true;
    }

    return value;
  }

  /**
   * Find the element of the name specified and return it.
   * 
   * @param elemName
   *          the name of the Child element we're looking for.
   * @param index
   *          the index if doc.getElementsByTagName(name).item(index) is needed.
   */
  public static Element getElement(final Document doc,
                                   final String name,
                                   final int index)
  {
    // Returns null when fewer than index + 1 matches exist.
    return (Element)doc.getElementsByTagName(name).item(index);
  }

  /**
   * Find the element of the name specified and return it.
   * 
   * @param doc
   *          the input document
   * @param childname
   *          the name of the Child element we're looking for.
   */
  public static Element getElement(final Element element,
                                   final String name,
                                   final int index)
  {
    return (Element)element.getElementsByTagName(name).item(index);
  }

  /**
   * Gets the element values of all the children elements of the name specified.
   * Used when the text content of the element is being used. Entries for
   * elements without content are null.
   * 
   * @param element
   *          the input element
   * @param childname
   *          the name of the children elements.
   */
  public static String[] getChildrenElementValues(Element parent,
                                                  String childname)
  {
    String[] values = null;
    NodeList list = parent.getElementsByTagName(childname);

    if (list != null)
    {
      // Entries stay null for elements whose first child is missing.
      values = new String[list.getLength()];

      for (int i = 0; i < list.getLength(); i++)
      {
        if (list.item(i) instanceof Element)
        {
          Node node = list.item(i).getFirstChild();
          if (node != null)
          {
            final String value = node.getNodeValue();
            values[i] = value;
          }
        }
      }
    }
    return values;
  }

  /**
   * Returns the attribute value of the named attribute from the document.
   * 
   * @param doc
   *          the input document
   * @param attrName
   *          the attribute name
   */
  public static String getAttributeValue(Document doc,
                                         String attrName)
  {
    // DOM getAttribute returns an empty string, not null, for an absent attribute, so callers see
    // "" rather than null.
    String value =
      doc.getDocumentElement().getAttribute(attrName);
    if (value != null)
    {
      value = value.trim();
    }

    return value;
  }

  /**
   * Returns the attribute value of the specific element:attribute.
   * 
   * @param doc
   *          the input document
   * @param elemName
   *          the name of the element to find
   * @param index
   *          the index of the element to get.
   * @param attrName
   *          the attribute name
   */
  public static String getAttributeValue(final Document doc,
                                         final String elemName,
                                         final int index,
                                         final String attrName)
  {
    String value = null;
    final NodeList list = doc.getElementsByTagName(elemName);

    if (list != null && list.getLength() > 0)
    { 
      // An index past the end gives null here, and the value stays null.
      final Element elem = (Element)list.item(index);
      if (elem != null)
      {
        value = elem.getAttribute(attrName);
      }
      if (value != null)
      {
        value = value.trim();
      }
    }

    return value;
  }

  /**
   * Append the new child element title to the end of the document.
   * 
   * @param doc
   *          the input document
   * @param elemName
   *          name of the new element
   */
  public static Element createElement(final Document doc,
                                      final String elemName)
  {
    final Element element = doc.createElement(elemName);
    // The new element has no namespace, unlike createElementNS below.
    doc.getDocumentElement().appendChild(element);
    return element;
  }

  /**
   * Append a new child element in the scheduler namespace to the root
   * element of the document.
   * 
   * @param doc
   *          the input document
   */
  public static Element createElementNS(Document doc,
                                        String elemName)
  {
    final Element element = doc.createElementNS(BaseXmlizer.ESS_SCHEMA_URL, elemName);
    doc.getDocumentElement().appendChild(element);
    return element;
  }

  /**
   * Create a new child element on the element named specified.
   * 
   * @param doc
   *          the input document
   * @param parentName
   *          the name of the parent element to append the child to.
   * @param index
   *          the index if doc.getElementsByTagName(name).item(index) is needed.
   * @param childName
   *          the name of the child element that will be appended to the parent.
   */
  public static Element createChildElement(final Document doc,
                                           final String parentName,
                                           final int index,
                                           final String childName)
  {
    final Element parentElem =
      (Element)doc.getElementsByTagName(parentName).item(index);
    // Throws a NullPointerException on the append when no parent exists at index.
    final Element childElem = doc.createElement(childName);
    parentElem.appendChild(childElem);
    return childElem;
  }

  /**
   * Create a new child element on the element named specified.
   * 
   * @param doc
   *          the input document
   * @param parentName
   *          the name of the parent element to append the child to.
   * @param index
   *          the index if doc.getElementsByTagName(name).item(index) is needed.
   * @param childName
   *          the name of the child element that will be appended to the parent.
   */
  public static Element createChildElementNS(final Document doc,
                                             final String parentName,
                                             final int index,
                                             final String childName)
  {
    final Element parentElem =
      (Element)doc.getElementsByTagName(parentName).item(index);
    final Element childElem = doc.createElementNS(BaseXmlizer.ESS_SCHEMA_URL, childName);
    parentElem.appendChild(childElem);
    return childElem;
  }

  /**
   * Create a new child element on the parent named specified.
   * 
   * @param doc
   *          the input document
   * @param parentName
   *          the name of the parent element to append the child to.
   * @param index
   *          the index if doc.getElementsByTagName(name).item(index) is needed.
   * @param childName
   *          the name of the child element that will be appended to the parent.
   * @param childValue
   *          the value of the element
   */
  public static void addChildElement(Document doc,
                                     String parentName,
                                     int parentIndex,
                                     String childName,
                                     String childValue)
  {
    // As above, a missing parent at parentIndex causes a NullPointerException.
    final Element parentElem =
      (Element)doc.getElementsByTagName(parentName).item(parentIndex);
    final Element childElem = doc.createElement(childName);

    // A null value gives an empty element rather than a text node.
    if (childValue != null)
    {
      Text value = doc.createTextNode(childValue);
      childElem.appendChild(value);
    }

    parentElem.appendChild(childElem);
  }

  /**
   * Create a new child element on the parent named specified.
   * 
   * @param doc
   *          the input document
   * @param element
   *          the parent element
   * @param childName
   *          the name of the child element that will be appended to the parent.
   * @param childValue
   *          the value of the element
   */
  public static void addChildElement(Document doc,
                                     Element element,
                                     String childName,
                                     String childValue)
  {
    final Element childElem = doc.createElement(childName);

    if (childValue != null)
    {
      Text value = doc.createTextNode(childValue);
      childElem.appendChild(value);
    }

    element.appendChild(childElem);
  }

  /**
   * Create a new child element on the parent named specified.
   * 
   * @param doc
   *          the input document
   * @param element
   *          the parent element
   * @param childName
   *          the name of the child element that will be appended to the parent.
   * @param childValue
   *          the value of the element
   */
  public static void addChildElementNS(Document doc,
                                       Element element,
                                       String childName,
                                       String childValue)
  {
    final Element childElem = doc.createElementNS(BaseXmlizer.ESS_SCHEMA_URL, childName);

    if (childValue != null)
    {
      Text value = doc.createTextNode(childValue);
      childElem.appendChild(value);
    }

    element.appendChild(childElem);
  }

  /**
   * Add a new element title to the end of the document.
   * 
   * @param doc
   *          the input document
   * @param elementName
   *          the name of the element to be added
   * @param elementValue
   *          the value of the element.
   */
  public static void addTextElement(Document doc,
                                    String elementName,
                                    String elementValue)
  {
    final Element element =
      doc.createElementNS(BaseXmlizer.ESS_SCHEMA_URL, elementName);

    if (elementValue != null)
    {
      Text value = doc.createTextNode(elementValue);
      element.appendChild(value);
    }

    doc.getDocumentElement().appendChild(element);
  }

  /**
   * Updates the value of the specified element
   * 
   * @param doc
   *          the input document
   * @param elementName
   *          the name of the element to be update
   * @param newValue
   *          the value of the element.
   */
  public static void setElementValue(Document doc,
                                     String elementName,
                                     String newValue)
  {
    final Node node = doc.getElementsByTagName(elementName).item(0);

    if (node != null)
    {
      Node child = node.getFirstChild();
      if (child != null)
      {
        // Replaces only the first child's value; other children are left as they are.
        child.setNodeValue(newValue);
      }
      else if (newValue != null)
      {
        Text value = doc.createTextNode(newValue);
        node.appendChild(value);
      }
    }
  }

  /**
   * Updates the value of the parent with the value provided.
   * 
   * @param doc
   *          the input document
   * @param element
   *          the parent element whose text content will have a value appended
   * @param value
   *          the value to add to the parent
   */
  public static void setElementValue(Document doc,
                                     Element element,
                                     String value)
  {
    // Appends without clearing, so existing text is kept and the new text follows it.
    Text text = doc.createTextNode(value);
    element.appendChild(text);
  }

  /**
   * Removes the first element with the name specified from the root element
   * of the document.
   * 
   * @param doc
   *          the input document
   * @param elementName
   *          the name of the element to be removed
   */
  public static void removeElement(Document doc,
                                   String elementName)
  {
    final Node node = doc.getElementsByTagName(elementName).item(0);
    if (node != null)
    {
      // Removal is from the root element, so the node must be a direct child of the root or
      // removeChild throws.
      doc.getDocumentElement().removeChild(node);
    }
  }

  /**
   * Removes the element with the name and index specified from the root
   * element of the document.
   * 
   * @param doc
   *          the input document
   * @param elementName
   *          the name of the element to be removed
   * @param index
   *          the index if doc.getElementsByTagName(elementName).item(index) is
   *          needed.
   */
  public static void removeElement(Document doc,
                                   String elementName,
                                   int index)
  {
    final Node node = doc.getElementsByTagName(elementName).item(index);
    if (node != null)
    {
      doc.getDocumentElement().removeChild(node);
    }
  }

  /**
   * Add a new attribute to the root element of the document.
   * 
   * @param doc
   *          the input document
   * @param attrName
   *          the name of the attribute
   * @param attrValue
   *          the value of the attribute
   */
  public static void setAttribute(Document doc,
                                  String attrName,
                                  String attrValue)
  {
    doc.getDocumentElement().setAttribute(attrName, attrValue);
  }

  /**
   * Remove an attribute of the root element of the document.
   * 
   * @param doc
   *          the input document
   * @param attrName
   *          the name of the attribute
   */
  public static void removeAttribute(Document doc,
                                     String attrName)
  {
    doc.getDocumentElement().removeAttribute(attrName);
  }

  /**
   * Set an attribute on the element specified.
   * 
   * @param doc
   *          the input document
   * @param element
   *          the element to add the attribute to.
   * @param attrName
   *          the name of the attribute
   * @param attrValue
   *          the value of the attribute
   */
  public static void setAttribute(Document doc,
                                  Element element,
                                  String attrName,
                                  String attrValue)
  {
    element.setAttribute(attrName, attrValue);
  }

  /**
   * Set an attribute on the element specified.
   * 
   * @param doc
   *          the input document
   * @param elemName
   *          the element name to add the attribute to.
   * @param index
   *          the index if doc.getElementsByTagName(elementName).item(index) is
   *          needed.
   * @param attrName
   *          the name of the attribute
   * @param attrValue
   *          the value of the attribute
   */
  public static void setAttribute(Document doc,
                                  String elemName,
                                  int index,
                                  String attrName,
                                  String attrValue)
  {
    // Like the other lookups, this one matches by tag name, so it finds elements created with or
    // without the scheduler namespace.
    final Element element =
      (Element)doc.getElementsByTagName(elemName)
                  .item(index);
    element.setAttribute(attrName, attrValue);
  }

  /**
     * Gets the local name of an element. If the local name has not been
     * set, gets the element name.
     * @param elem the element
     * @return the element local name
     */
    public static String getLocalName(Element elem)
    {
      String name = elem.getLocalName();
      // Elements built without namespace support have a null local name, so the tag name is used
      // instead.
      if (name == null) name = elem.getTagName();
      return name;
  }
}
