/*
 * Reads a VO XML file with a non-validating SAX parser and hands the Name and Value attributes of
 * each Property element to an AbstractVOHandler. parse stores the file and handler in fields,
 * announces the file with handler.vo, and then runs the inner VOHandler, which reads those fields,
 * so one instance serves one parse at a time. A Property missing either attribute ends the parse,
 * and every failure reaches the caller as a RuntimeException wrapping the cause.
 */
package oracle.parsers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VOParser
{
  public VOParser()
  {
    try
    {
      SAXParserFactory parserFactory = SAXParserFactory.newInstance();
      parserFactory.setNamespaceAware(false);
      parserFactory.setValidating(false);
      // External general and parameter entities are turned off, so entity references do not pull
      // in outside content.
      parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      parser = parserFactory.newSAXParser();
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public void parse(File vo, AbstractVOHandler voHandler)
  {
    try
    {
      this.vo      = vo;
      this.handler = voHandler;

      // The handler learns which file it is in before any property callback arrives.
      this.handler.vo(this.vo);
      parser.parse(this.vo, new VOHandler());
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }
  
  private SAXParser parser;
  
  private AbstractVOHandler handler;
  
  private File vo;
  
  private static enum State { NONE }
  
  class VOHandler extends DefaultHandler
  {
    public VOHandler()
    {
      state = State.NONE;
    }
    
    public void endElement(String uri, String localName, String name)
                    throws SAXException
    {
    }
    
    public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException
    {
      // Any system id ending in ".dtd" is answered with a stream holding only an XML declaration,
      // so the document parses without fetching its DTD. Returning null for other ids leaves
      // resolution to the parser.
      if (systemId.endsWith(".dtd"))
        return new InputSource(new ByteArrayInputStream("<?xml version='1.0' encoding='UTF-8'?>".getBytes()));
      else
        return null;
    }

    public void startElement(String uri, String localName, String name, Attributes attributes)
                    throws SAXException
    {
      // With namespace awareness off, the local name may not be filled in, so the qualified name
      // is tested as well.
      if (localName.equals("Property") || name.equals("Property"))
      {
        handler.property(getAttributeValue(attributes, "Name"), getAttributeValue(attributes, "Value"));
      }
      
    }


    /**
     * Builds a comma-terminated list of qualified attribute names, e.g. "Name,Value," for a
     * Property element carrying those two attributes.
     */
    private String dumpAttributes(Attributes attributes)
    {
      StringBuffer buffer = new StringBuffer();
      
      for (int i = 0; i < attributes.getLength(); ++i)
      {
        buffer.append(attributes.getQName(i) + ",");
      }
      
      return buffer.toString();
    }
  
    private boolean hasAttribute(Attributes attributes, String name)
    {
      int attributeIndex = attributes.getIndex(name);
      
      if (attributeIndex < 0)
      {
        return false;
      }
      else
      {
        return true;
      }
    }
    
    /**
     * Looks the attribute up by qualified name and throws rather than returning null, which aborts
     * the whole parse.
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

  
    private String getAttributeValue(Attributes attributes, String uri, String name)
    {
      int attributeIndex = attributes.getIndex(uri, name);
      
      if (attributeIndex >= 0)
      {
        return attributes.getValue(attributeIndex);
      }
      else
      {
        for (int i = 0; i < attributes.getLength(); ++i)
        {
          System.out.println(attributes.getURI(i) + ":" + attributes.getQName(i) + ":" + attributes.getLocalName(i));
        }
        
        throw new RuntimeException("no attribute named " + name);
      }
    }
  
  
    private State state;
  }

}
