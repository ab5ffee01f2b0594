/*
 * Keeps a map from application name to host and port and answers host and port lookups from it.
 * Names get into the map through registerApplication or by reading an EnvironmentInfo XML file.
 * write emits an EnvironmentInfo document with one ApplicationInfo element per registered name.
 * read parses such a file with SAX, replacing same-named map entries and setting the server URL,
 * user and password. Every lookup throws unless the name was registered or read first.
 */
package oracle.soainfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * this class holds the information for the serviceClient application which resolves the host and port tokens
 * to actual values for a particular environment.
 */
public class ApplicationInfo implements HostPortFactory, SOATarget {
  /**
   * Keyed by application name. Entries created by registerApplication hold "fill_this_in" for both
   * fields, while entries created by read hold the file's values.
   */
  private Map<String, HostPort> map = new HashMap<String, HostPort>();
  /**
   * serverUrl, user and password stay null until read meets a TargetServerInfo element.
   */
  private String serverUrl;
  private String user;
  private String password;
  
  private void validate(String applicationName) throws Exception {
    if (!map.containsKey(applicationName)) {
      throw new Exception("no application for " + applicationName + " registered");
    }  
  }
  /**
   * An existing entry is left untouched, so registering a name again does not reset host and port
   * values read earlier.
   */
  public void registerApplication(String app) {
    if (!map.containsKey(app)) {
      map.put(app, new HostPort());
    }
  }
  
  @Override
  public String getHost(String applicationName) throws Exception {
    validate(applicationName);
    return map.get(applicationName).host;
  }
  
  @Override
  public String getPort(String applicationName) throws Exception {
    validate(applicationName);
    return map.get(applicationName).port;
  }
  
  /**
   * The composite name is not used. The lookup runs on the workspace name alone, as the
   * application key.
   */
  @Override
  public String getHost(String workspaceName, String compositeName) throws Exception {
    return getHost(workspaceName);
  }
  
  @Override
  public String getPort(String workspaceName, String compositeName) throws Exception {
    return getPort(workspaceName);
  }

  /**
   * Stored host and port values are not written. Each name gets tokens built from the name
   * instead, e.g. "fin" gives host "finHostToken" and port "finPortToken". The elements follow
   * HashMap iteration order, not registration order.
   */
  public void write(File file) throws Exception {
    Document document = new Document();
    Element envInfo = new Element("EnvironmentInfo");
    document.addContent(envInfo);
    Element targetServerInfo = new Element("TargetServerInfo");
    envInfo.addContent(targetServerInfo);
    targetServerInfo.setAttribute("serverUrl", "fill_this_in");
    targetServerInfo.setAttribute("user", "fill_this_in");
    targetServerInfo.setAttribute("password", "fill_this_in");
    for (String app : map.keySet()) {
      Element appInfo = new Element("ApplicationInfo");
      appInfo.setAttribute("application", app);
      appInfo.setAttribute("host", app + "HostToken");
      appInfo.setAttribute("port", app + "PortToken");
      envInfo.addContent(appInfo);
    }
    XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
    FileOutputStream out = new FileOutputStream(file);
    outputter.output(document, out);
    out.close();
  }
  
  /**
   * The map is not cleared first. Entries read are added to any registered ones, and a same-named
   * entry is overwritten.
   */
  public void read(File file) throws Exception {
    SAXParserFactory factory = SAXParserFactory.newInstance();
    //do not resolve external entities
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    SAXParser parser = factory.newSAXParser();
    parser.parse(file, new DefaultHandler() {
      private Attributes attributes;
      @Override
      public void startElement(String uri, String localName, String name,
          Attributes attributes) throws SAXException
      {
        // getAttr reads this field, so it must be set before any lookup in this callback.
        this.attributes = attributes;
        if (name.equals("ApplicationInfo")) {
          String app = getAttr("application");
          HostPort hostPort = new HostPort();
          hostPort.host = getAttr("host");
          hostPort.port = getAttr("port");
          // A later ApplicationInfo element with the same application name replaces the earlier
          // one.
          map.put(app, hostPort);
        }
        if (name.equals("TargetServerInfo")) {
          serverUrl = getAttr("serverUrl");
          user = getAttr("user");
          password = getAttr("password");
        }
      }
      
      // A missing attribute aborts the whole parse. Every ApplicationInfo element therefore needs
      // application, host and port, and every TargetServerInfo element needs serverUrl, user and
      // password.
      private String getAttr(String name) {
        int attributeIndex = attributes.getIndex(name);
        if (attributeIndex >= 0) {
          return attributes.getValue(attributeIndex);
        } else {
          throw new RuntimeException("no attribute named " + name);
        }
      }
    });
  }
    
  /**
   * Mutable holder whose fields the enclosing class reads and assigns directly.
   */
  private static class HostPort {
    private String host = "fill_this_in";
    private String port = "fill_this_in";
  }
  
  @Override
  public String getServerUrl() {
    return serverUrl; 
  }
  
  @Override
  public String getUser() {
    return user;
  }
  
  @Override
  public String getPassword() {
    return password;
  }
}
