/*
 * Parses an XML stream once into a namespace-aware DOM, then evaluates XPath expressions to node
 * lists relative to a movable context node. The XPath object gets a namespace context that binds
 * the single given prefix to the chosen namespace URI. Expressions must therefore qualify names
 * with that prefix to match namespaced elements. setContextNode changes the base for later
 * evaluations, and parse or expression errors surface as ConfigurationException.
 */
package oracle.stellent.ridc.common.xml;

import java.io.InputStream;
import java.util.Collections;
import java.util.Iterator;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import oracle.stellent.ridc.config.ConfigurationException;
import oracle.stellent.ridc.i18n.locale.RIDCMessages;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses an XML document and evaluates XPath expressions against a context node, which starts at
 * the document element. The given prefix stands for the namespace URI in expressions; with a null
 * namespace URI it stands for the namespace of the document element.
 */
public class XPathEvaluator
{
  private final XPath m_xpath;
  private Node m_contextNode;

  public XPathEvaluator(InputStream stream, String namespaceURI, boolean validating, final String prefix)
      throws ConfigurationException
  {
    // Rejected before parsing, because the namespace context calls prefix.equals.
    if (prefix == null)
      throw new IllegalArgumentException(RIDCMessages.util_xml_null_prefix().toString());
    Document document;
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.setValidating(validating);
      // The secure-processing feature is set on the factory before the builder is created, so this
      // parse runs under it.
      factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
      document = factory.newDocumentBuilder().parse(stream);
    }
    catch (Exception exp)
    {
      throw new ConfigurationException(exp);
    }
    m_contextNode = document.getDocumentElement();
    // With a null argument and a root element in namespace U, the prefix binds to U. With a root
    // in no namespace, uri stays null and every prefix resolves to the empty namespace.
    final String uri = namespaceURI != null ? namespaceURI : m_contextNode.getNamespaceURI();
    m_xpath = XPathFactory.newInstance().newXPath();
    m_xpath.setNamespaceContext(new NamespaceContext()
    {
      public String getNamespaceURI(String p)
      {
        // Unknown prefixes map to the empty namespace rather than null.
        return prefix.equals(p) && uri != null ? uri : XMLConstants.NULL_NS_URI;
      }

      public String getPrefix(String namespace)
      {
        return namespace.equals(uri) ? prefix : null;
      }

      public Iterator<String> getPrefixes(String namespace)
      {
        return namespace.equals(uri) ? Collections.singleton(prefix).iterator() : Collections.<String>emptyIterator();
      }
    });
  }

  public Node getContextNode()
  {
    return m_contextNode;
  }

  public void setContextNode(Node contextNode)
  {
    m_contextNode = contextNode;
  }

  public NodeList evaluateToNodeList(String expression) throws ConfigurationException
  {
    try
    {
      // Relative paths resolve from the current context node, which is the document element until
      // setContextNode changes it.
      return (NodeList)m_xpath.evaluate(expression, m_contextNode, XPathConstants.NODESET);
    }
    catch (XPathExpressionException exp)
    {
      throw new ConfigurationException(exp);
    }
  }
}
