/*
 * Parses an entity object file with SAX and passes the Name and Value attributes of each Property
 * element to the handler, after telling the handler which file it is. One SAX parser is made in
 * the constructor and reused, and parse stores the handler in a field that the inner EOHandler
 * reads, so an EOParser handles one file at a time.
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

/**
 * Reports the Property elements (Name, Value) of an entity object file to a handler, as
 * VOParser does for view objects.
 */
public class EOParser
{
  public EOParser()
  {
    try
    {
      SAXParserFactory parserFactory = SAXParserFactory.newInstance();
      parserFactory.setNamespaceAware(false);
      parserFactory.setValidating(false);
      // With these two features off, external general and parameter entities are not read.
      parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      parser = parserFactory.newSAXParser();
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  /**
   * Any failure, including a Property without Name or Value, is rethrown wrapped in a
   * RuntimeException.
   */
  public void parse(File eo, AbstractEOHandler eoHandler)
  {
    try
    {
      this.handler = eoHandler;
      this.handler.eo(eo);
      parser.parse(eo, new EOHandler());
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  private SAXParser parser;

  private AbstractEOHandler handler;

  class EOHandler extends DefaultHandler
  {
    public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException
    {
      // Any DTD reference is answered with an empty XML declaration, so no DTD file is fetched;
      // for other system ids, null lets the parser resolve them itself.
      if (systemId.endsWith(".dtd"))
        return new InputSource(new ByteArrayInputStream("<?xml version='1.0' encoding='UTF-8'?>".getBytes()));
      else
        return null;
    }

    public void startElement(String uri, String localName, String name, Attributes attributes)
                    throws SAXException
    {
      // With namespace awareness off, the element name arrives in name and localName may be empty,
      // hence both checks.
      if (localName.equals("Property") || name.equals("Property"))
      {
        handler.property(getAttributeValue(attributes, "Name"), getAttributeValue(attributes, "Value"));
      }
    }

    private String getAttributeValue(Attributes attributes, String name)
    {
      // getIndex returns -1 when the attribute is absent, which leads to the exception below.
      int attributeIndex = attributes.getIndex(name);
      if (attributeIndex >= 0)
      {
        return attributes.getValue(attributeIndex);
      }
      throw new RuntimeException("no attribute named " + name);
    }
  }
}
