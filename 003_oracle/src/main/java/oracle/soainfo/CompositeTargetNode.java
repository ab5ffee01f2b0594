/*
 * Service node for a target project, offering two rewrites of published WSDL and XSD documents.
 * filter strips wsdl:service elements from WSDLs, points the classpath async-fault schema import
 * at an oramds:/apps location, and hands XSDs to editClasspathLocation. filterOER turns oramds:
 * and classpath: locations into paths relative to the published file, using OerFilterUtil on the
 * attributes selected by the XPath lists.
 */
package oracle.soainfo;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;

import org.w3c.dom.Node;

public class CompositeTargetNode extends ServiceNode {
  /**
   * Compared with matches(), so a location with any extra text before or after is not rewritten.
   */
  private static final Pattern[] OERWSDLPatterns = {
    Pattern.compile("classpath:/META-INF/oracle-webservices-async-fault-11_0.xsd"),
    Pattern.compile("classpath:/META-INF/wsdl/ServiceException.wsdl"),
  };
  /**
   * Leaves out the soap:address location that CompositeNode's list includes.
   */
  private static final String[] OERWSDLPaths = {
    "/wsdl:definitions/wsdl:types/xsd:schema/xsd:import/@schemaLocation",
    "/wsdl:definitions/wsdl:import/@location"
  };
  private static final Pattern[] OERXSDPatterns = {
    Pattern.compile("classpath:/oracle/apps/.*"),
    Pattern.compile("classpath:/META-INF/wsdl/ServiceException.xsd"),
    Pattern.compile("classpath:/META-INF/wsdl/BC4JService.xsd"),
    Pattern.compile("classpath:/META-INF/wsdl/BC4JServiceCS.xsd"),
    Pattern.compile("classpath:/xml/sdoJava.xsd"),
    Pattern.compile("classpath:/xml/sdoModel.xsd"),
    Pattern.compile("classpath:/xml/sdoXML.xsd"),
  };
  /**
   * Lists both prefixed and unprefixed forms, so schemas with or without the xsd prefix are
   * matched.
   */
  private static final String[] OERXSDPaths = {
    "xsd:schema/xsd:import/@schemaLocation",
    "schema/import/@schemaLocation",
    "xsd:schema/xsd:include/@schemaLocation",
    "schema/include/@schemaLocation"
  };
  
  public CompositeTargetNode(File jprFile, AntContext antContext) {
    super(jprFile, antContext);
  }
  
  /**
   * rewrites the location attributes of the published WSDL or XSD so that they are relative to the
   * published file.  One ../ is prepended for each directory level of relativePath.
   */
  @Override
  public void filterOER(File publishedFile, DocType type, final String relativePath) {
    antContext.info("Filter " + publishedFile + " relpath=" + relativePath);
    String path = "";
    String relPath;
    // Example: relativePath "x/y/z.xsd" has two slashes, giving "../../".
    for (int idx = relativePath.indexOf('/'); idx >= 0; idx = relativePath.indexOf('/', idx+1)) {
      path = path + "../";
    }
    // relPath is assigned once, so the anonymous callbacks can capture it.
    relPath = path;
    
    switch (type) {
    case XSD:
      XsdFilter xsdfilter = new XsdFilter(publishedFile, OERXSDPaths,
         new XsdFilter.Callback()  {
            public boolean callback(Node locationAttribute) {
              return OerFilterUtil.replace(locationAttribute, antContext, relPath);
            }
          }, antContext);
      xsdfilter.filter();
      break;
    case WSDL:
      WsdlFilter wsdlfilter = new WsdlFilter(publishedFile, OERWSDLPaths, 
         new XsdFilter.Callback()  {
            public boolean callback(Node locationAttribute) {
              return OerFilterUtil.replace(locationAttribute, antContext, relPath);
            }
          }, antContext);
      wsdlfilter.filter();
      break;
    default:
      //EDL
      break;
    }
  }
  
  /**
   * filter called from the build level.
   * 
   * WSDLs lose their service element and a classpath reference to oracle-webservices-async-fault-11_0.xsd
   * is changed to oramds:/apps/oracle-webservices-async-fault-11_0.xsd.  XSDs get their classpath
   * locations edited.
   */
  @Override
  public void filter(File publishedFile, DocType type) {
    switch (type) {
    case XSD:
      editClasspathLocation(publishedFile);
      break;
    case WSDL:
      // Service elements are removed before the import location is edited. Each step runs its own
      // filter over the file.
      removeConcreteInfo(publishedFile);
      editWsdlClasspathLocation(publishedFile);
      break;
    default:
      break;
    }
  }
  
  private void removeConcreteInfo(File file) {
    WsdlFilter filter = new WsdlFilter(file, "/wsdl:definitions/wsdl:service",  
        new XsdFilter.Callback()  {
          public boolean callback(Node item) {
            // Detaches the matched wsdl:service element from its parent. Returning true reports a
            // change, as OerFilterUtil.replace does.
            item.getParentNode().removeChild(item);
            return true; 
          }
        }, 
        antContext
    );
    filter.filter();
  } 
 
  private void editWsdlClasspathLocation(File file) {
    final Pattern ningPattern = OERWSDLPatterns[0];
    XsdFilter filter = new WsdlFilter(file, 
                                      "/wsdl:definitions/wsdl:types/xsd:schema/xsd:import/@schemaLocation",  
        new XsdFilter.Callback()  {
          public boolean callback(Node locationAttribute) {
            Matcher matcher = ningPattern.matcher(locationAttribute.getNodeValue());
            // Only an exact whole-value match is replaced. Every other import location is left as
            // is and reported as unchanged.
            if (matcher.matches()) {
              antContext.debug("replace classpath:/META-INF/oracle-webservices-async-fault-11_0.xsd in " + file);
              locationAttribute.setNodeValue("oramds:/apps/oracle-webservices-async-fault-11_0.xsd");
              return true;
            }
            return false;
          }
        }, 
        antContext
    );
    filter.filter();
  }
  
  
  public void accept(Visitor visitor) {
    visitor.visit(this);
  }

}
