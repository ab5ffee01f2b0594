/*
 * Runs the same XPath filtering as XsdFilter on WSDL files; the only difference is which namespace
 * prefixes its XPath expressions may use.
 */
package oracle.soainfo;

import java.io.File;

import oracle.antcore.AntContext;
import oracle.xml.parser.v2.NSResolver;

public class WsdlFilter extends XsdFilter {
  WsdlFilter(File file, String xpath, XsdFilter.Callback callback, AntContext antContext) {
    super(file, xpath, callback, antContext);
  }
  
  WsdlFilter(File file, String[] xpaths, XsdFilter.Callback callback, AntContext antContext) {
    super(file, xpaths, callback, antContext);
  }
  
  @Override
  protected void initResolver() {
    // Maps the wsdl, xsd and soap prefixes to their standard namespace URIs, and any other prefix
    // gets null.
    resolver = new NSResolver() {
      public String resolveNamespacePrefix(String arg) {
        if (arg.equals("wsdl")) {
          return "http://schemas.xmlsoap.org/wsdl/";
        } 
        if (arg.equals("xsd")) {
          return "http://www.w3.org/2001/XMLSchema";
        } 
        if (arg.equals("soap")) {
          return "http://schemas.xmlsoap.org/wsdl/soap/";
        } 
        return null;
      }
    };
  }  
}
