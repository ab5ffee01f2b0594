/*
 * Scans an XSD file with SAX and reports the schemaLocation of every import element to an
 * AbstractXsdHandler, whatever its prefix. parse records the file and handler in fields, announces
 * the file with handler.xsd, and then runs the inner XsdHandler. An import without schemaLocation
 * is raised as a validation event on the AntContext and scanning continues. Any other failure is
 * rethrown wrapped in a RuntimeException.
 */
package oracle.parsers;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.antcore.AntContext;
import oracle.antcore.CodeValidationEvent;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XsdParser
{
  public XsdParser(AntContext ac)
  {
    this.ac = ac;
  
    try
    {
      // Namespace awareness is left at the factory default, so the handler matches elements on
      // their qualified names.
      SAXParserFactory parserFactory = SAXParserFactory.newInstance();
      parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      parser = parserFactory.newSAXParser();
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public void parse(File xsd, AbstractXsdHandler handler)
  {
    try
    {
      this.handler = handler;
      this.file = xsd;

      this.handler.xsd(xsd);
      parser.parse(xsd, new XsdHandler());
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }

  }

  
  private SAXParser parser;
  
  private AbstractXsdHandler handler;
  
  private AntContext ac;
  
  private File file;
  
  class XsdHandler extends DefaultHandler
  {
    public void endElement(String uri, String localName, String qname)
                    throws SAXException
    {
    }
    
    public void startElement(String uri, String localName, String qname, Attributes attributes)
                    throws SAXException
    {
      // Any prefix, or none, matches. Only the local part of the qualified name is compared.
      if (qname.substring(qname.indexOf(':') + 1).equals("import"))
      {
        try
        {
          handler.importSchema(getAttributeValue(attributes, "schemaLocation"));
        }
        catch (RuntimeException t)
        {
          // The missing-attribute exception is turned into an event, so one bad import does not
          // stop the remaining imports from being reported.
          ac.raise(new CodeValidationEvent(CodeValidationEvent.Type.SCHEMA_LOCATION_IN_XSD, file));
        }
      }
    }
  }
  
  /**
   * Throws rather than returning null when the qualified name is absent, which drives the event
   * branch above.
   */
  private String getAttributeValue(Attributes attributes, String name)
  {
    int attributeIndex = attributes.getIndex(name);
    
    if (attributeIndex >= 0)
    {
      return attributes.getValue(attributeIndex);
    }
    else
    {
      throw new RuntimeException("no attribute named " + name);
    }
  }
}
