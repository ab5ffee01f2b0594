/*
 * Rewrites an XML file in place after a callback has inspected or changed nodes chosen by XPath.
 * The constructor stores the file, expressions and callback, then calls initResolver, which
 * subclasses override to supply other namespace prefixes. filter parses the whole file, evaluates
 * each expression in order, and passes every match to the callback. It saves the document back
 * over the file only when some callback reported a change.
 */
package oracle.soainfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.antcore.AntContext;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;

import org.apache.tools.ant.BuildException;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

class XsdFilter {
  private File file;
  private String[] xpaths;
  private Callback callback;
  /**
   * Set once any callback returns true and never reset, so it stays true for later filter calls on
   * the same instance.
   */
  private boolean isChanged = false;
  private AntContext antContext;
  protected NSResolver resolver;
  
  XsdFilter(File file, String xpath, Callback callback, AntContext antContext) {
    this(file, new String[] { xpath }, callback, antContext);
  }
  
  XsdFilter(File file, String[] xpaths, Callback callback, AntContext antContext) {
    this.file = file;
    this.xpaths = xpaths;
    this.callback = callback;
    this.antContext = antContext;
    // Called from the constructor, so an override runs before the subclass constructor body and
    // cannot rely on fields set there.
    initResolver();
  }
  
  /**
   * Initialize <code>resolver</code>.
   */
  protected void initResolver() {
    // Only the xsd prefix is known here; any other prefix gets null.
    resolver = new NSResolver() {
      public String resolveNamespacePrefix(String arg) {
        if (arg.equals("xsd"))
          return "http://www.w3.org/2001/XMLSchema";
        return null;
      }
    };
    
  }
  
  /**
   * Passes every node matched by the xpaths to the callback and rewrites
   * the file if any callback reported a change.
   */
  void filter() {
    DOMParser parser = new DOMParser();
    try {
      parser.parse(new InputSource(new FileInputStream(file)));

      XMLDocument document = parser.getDocument();
      for (String xpath : xpaths) {
        // Prefixes in the expression are resolved through resolver, so they must be ones it maps.
        NodeList nodeList = document.selectNodes(xpath, resolver);
  
        for (int i = 0; i < nodeList.getLength(); i++) {
          if (callback.callback(nodeList.item(i))) {
            isChanged = true;
          }
        }
      }
            
      if (isChanged) {
        TransformerFactory factory = TransformerFactory.newInstance();

        javax.xml.transform.Transformer transformer = factory.newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        // Opening the stream truncates the file, which happens only after the whole document has
        // been parsed into memory.
        FileOutputStream out = new FileOutputStream(file);
        try {
          transformer.transform(new DOMSource(document),
                                new StreamResult(out));
        } finally {
          out.close();
        }
      }
    } catch (Exception e) {
      // Parse, XPath, transform and I/O failures are all rethrown as an Ant BuildException naming
      // the file.
      throw new BuildException("unable to filter " + file, e);
    }
  }

  public interface Callback {
    /**
     * Returns true when it has changed the node, which makes filter rewrite the file.
     */
    boolean callback(Node node);
  }
}
