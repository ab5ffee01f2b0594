package oracle.stellent.ridc.config.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcClientConfig;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcClientManager;
import oracle.stellent.ridc.common.util.StreamUtil;
import oracle.stellent.ridc.common.xml.XPathEvaluator;
import oracle.stellent.ridc.config.ConfigurationException;
import oracle.stellent.ridc.config.ConfigurationSerializer;
import oracle.stellent.ridc.i18n.locale.RIDCMessages;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * XML-based client configuration serializer and deserializer.
 */
public class XmlConfigurationSerializer
    implements ConfigurationSerializer<IdcClientConfig>
{
  /**
   * The namespace URI for the configuration XML.
   */
  public static final String NAMESPACE_URI = "http://www.stellent.com/xml/idcclient";

  /**
   * Reads the configuration data from the specified XML stream.
   * The resulting data is used to create a new client manager instance.
   *
   * @param stream the input stream for the configuration data
   * @return the client manager created from the specified configuration
   * @throws ConfigurationException if the client manager cannot be created or
   * if the configuration data cannot be read.
   */
  @Override
  public IdcClientManager readConfiguration(InputStream stream)
      throws ConfigurationException
  {
    // Every read builds a new manager, and any existing manager is left untouched.
    IdcClientManager clientManager = new IdcClientManager();

    // The "idc" prefix must match the prefix used in the XPath expressions in this class.
    XPathEvaluator evaluator = new XPathEvaluator(stream, null, false, "idc");

    // Find all the saved client configurations
    NodeList nodeList = evaluator.evaluateToNodeList("idc:config");
    for (int i = 0; i < nodeList.getLength(); i++)
    {
      Element element = (Element)nodeList.item(i);
      // Moving the context to this element makes the relative "idc:property" lookup in readConfig
      // see only this config's properties.
      evaluator.setContextNode(element);
      clientManager.addClient(element.getAttribute("name"),
                              readConfig(clientManager, evaluator));
    }

    return clientManager;
  }

  /**
   * Writes the specified list of configurations to the specified stream.
   *
   * @param stream the output stream to receive the configuration data
   * @param clientManager the list of client configurations
   * @throws ConfigurationException if the configuration data cannot be written
   */
  @Override
  public void serializeConfiguration(OutputStream stream,
                                     IdcClientManager clientManager)
    throws ConfigurationException
  {
    try
    {
      // The encoding is fixed to UTF-8 to match the XML declaration written next.
      Writer writer = new OutputStreamWriter(stream, "UTF-8");
      writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
      // %1$s and %2$s are positional: the root element name "clients" and the namespace URI. Lines
      // end with CRLF.
      writer.write(String.format(
          "<%1$s xmlns=\"%2$s\"\r\n" +
          "        xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\r\n",
                          "clients", NAMESPACE_URI));
      for (String name : clientManager.getClientNames())
      {
        writeConfig(clientManager.getClient(name).getConfig(), name, writer);
      }
      writer.write(String.format("</%s>", "clients"));
      // Closing flushes the buffered characters. Without it the end of the document could be lost.
      StreamUtil.closeWriter(writer);
    }
    catch (IOException exp)
    {
      throw new ConfigurationException(exp);
    }
  }

  /**
   * Serializes a client configuration to the specified writer.
   *
   * @param config the client configuration to serialize
   * @param name the name associated with the configuration
   * @param writer the writer to receive the serialized configuration
   * @throws IOException if unable to write the configuration data
   */
  protected void writeConfig(IdcClientConfig config, String name, Writer writer)
      throws IOException
  {
    // The URL comes from the connection string and is written as an attribute. This is why a "url"
    // property is skipped below, so it isn't written twice.
    writer.write(String.format("  <config name=\"%s\" url=\"%s\">\r\n", escapeXml(name),
                                                           escapeXml(config.getConnectionString())));

    // For each configuration item, write it out with name and value.
    for (String propName : config.getPropertyNames())
    {
      if ("url".equals(propName))
        continue;

      String propValue = config.getProperty(propName);
      writer.write(String.format("    <property name=\"%s\" value=\"%s\" />\r\n",
                                 escapeXml(propName),
                                 escapeXml(propValue)));
    }
    writer.write("  </config>\r\n");
  }

  // Escape characters that are not allowed inside an XML attribute value
  private static String escapeXml(String value)
  {
    // Null is passed through, and String.format then writes the text "null".
    if (value == null)
      return null;
    // The ampersand is replaced first so entities added by later replacements aren't escaped
    // again. For example, a<b&"c becomes a&lt;b&amp;&quot;c.
    return value.replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;");
  }

  /**
   * Reads the configuration data from the specified reader.
   * The resulting data is used to create a new client instance.
   *
   * @param evaluator the XPath evaluator for the configuration data
   * @return the client created from the specified data
   * @throws ConfigurationException if the client cannot be created from
   * the configuration data
   */
  protected IdcClient readConfig(IdcClientManager clientManager,
                                 XPathEvaluator evaluator)
      throws ConfigurationException
  {
    // Get the URL string from the current configuration element. Then
    // attempt to create a client using the URL. Finally, find all the
    // properties saved with this configuration and apply them to the
    // client configuration
    Element element = (Element)evaluator.getContextNode();
    // The client has to exist before its properties can be applied, so the URL is read first.
    String url = element.getAttribute("url");
    IdcClient client = null;
    try
    {
      client = clientManager.createClient(url);
    }
    catch (IdcClientException exp)
    {
      // The failure is reported with the offending URL, and the original exception is kept as the
      // cause.
      throw new ConfigurationException(
        RIDCMessages.config_unable_to_read_url(url),
        exp);
    }

    IdcClientConfig config = client.getConfig();
    NodeList propertyNodes = evaluator.evaluateToNodeList("idc:property");
    for (int i = 0; i < propertyNodes.getLength(); i++)
    {
      Element propElem = (Element)propertyNodes.item(i);
      String name = propElem.getAttribute("name");
      String value = propElem.getAttribute("value");

      // Properties are applied one by one in document order.
      config.setProperty(name, value);
    }

    return client;
  }
}
