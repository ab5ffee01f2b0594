/*
 * Parses a WSDL file with a namespace-aware SAX parser and forwards what it finds to an
 * AbstractWsdlHandler: prefix mappings, the target namespace and definitions name, portType,
 * binding and service names, and WSDL and schema imports. The inner WsdlHandler uses a State value
 * to track the section it is in, so an import element is read as a WSDL import or a schema import
 * depending on where it appears. A missing definitions name or schemaLocation is reported to the
 * AntContext and the parse continues. Any other missing attribute, or any parse failure, ends the
 * parse and is raised as a WsdlParseEvent instead of being thrown.
 */
package oracle.parsers;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.antcore.AntContext;
import oracle.antcore.CodeValidationEvent;
import oracle.antcore.FamilyFinder;
import oracle.antcore.violationevents.WsdlParseEvent;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WsdlParser
{
  public WsdlParser(AntContext antContext)
  {
    this.antContext = antContext;
  
    try
    {
      SAXParserFactory parserFactory = SAXParserFactory.newInstance();
      parserFactory.setNamespaceAware(true);
      parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      parser = parserFactory.newSAXParser();
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public void parse(File wsdl, AbstractWsdlHandler wsdlHandler)
  {
    try
    {
      this.handler = wsdlHandler;
      this.handler.wsdl(wsdl);
      this.file = wsdl;

      parser.parse(wsdl, new WsdlHandler());
    }
    catch (Exception e)
    {
      // Failures are not thrown to the caller; they become an event carrying the family name
      // derived from the file.
      antContext.raise(new WsdlParseEvent(e, new FamilyFinder(wsdl).getFamily(antContext).name()));
    }
  }
  
  private SAXParser parser;
  
  private AbstractWsdlHandler handler;
  
  private AntContext antContext;
  
  private File file;
  
  private static enum State { DEFINITIONS, PORTTYPE, BINDING, SERVICE, TYPES, SCHEMA }
  
  class WsdlHandler extends DefaultHandler
  {
    public WsdlHandler()
    {
      state = State.DEFINITIONS;
    }
    
    public void endElement(String uri, String localName, String name)
                    throws SAXException
    {
      if (name.equals("portType"))
      {
        state = State.DEFINITIONS;
      }
      else if (localName.equals("binding"))
      {
        state = State.DEFINITIONS;
      }
      else if (localName.equals("service"))
      {
        state = State.DEFINITIONS;
      }
      else if (localName.equals("types"))
      {
        state = State.DEFINITIONS;
      }
      else if (localName.equals("schema"))
      {
        // Leaving a schema returns to the types section, so a later sibling schema is entered
        // again from TYPES.
        state = State.TYPES;      
      }
    }
    
    public void startPrefixMapping(String prefix, String uri)
               throws SAXException
    {
      handler.registerPrefix(prefix, uri);
    }
    
    public void startElement(String uri, String localName, String name, Attributes attributes)
                    throws SAXException
    {
      if (localName.equals("definitions"))
      {
        state = State.DEFINITIONS;
        
        handler.targetNamespace(getAttributeValue(attributes,
                                                  "targetNamespace"));
        
        try
        {
          handler.definitionsName(getAttributeValue(attributes,
                                                    "name"));
        }
        catch (RuntimeException e)
        {
          // A missing definitions name is only recorded as a validation event; parsing goes on
          // with the target namespace already delivered.
          antContext.raise(new CodeValidationEvent(CodeValidationEvent.Type.NO_ATTRIBUTE, "definitions/@name", file));
        }
      }
      else if (localName.equals("portType"))
      {   
        state = State.PORTTYPE;
        
        handler.portType(getAttributeValue(attributes, "name"));
      }
      else if (localName.equals("binding") &&
               uri.equals("http://schemas.xmlsoap.org/wsdl/"))
      {
        state = State.BINDING;
        
        handler.binding(getAttributeValue(attributes, "name"),
                        getAttributeValue(attributes, "type"));
      }
      else if (localName.equals("service"))
      {
        state = State.SERVICE;
        
        handler.service(getAttributeValue(attributes, "name"));
      }
      else if (localName.equals("import"))
      {
        // Only schema and definitions imports are handled. For example, definitions > types >
        // schema > import yields wsdlSchemaImport(schemaLocation), while definitions > import
        // yields wsdlImport(location). An import seen in any other state is ignored. The
        // DEFINITIONS case falls through to default, which only breaks.
        switch (state)
        {
          case SCHEMA :
          {
            try
            {
              handler.wsdlSchemaImport(getAttributeValue(attributes, "schemaLocation"));
            }
            catch (RuntimeException t)
            {
              antContext.raise(new CodeValidationEvent(CodeValidationEvent.Type.SCHEMA_LOCATION, file));
            }
          }
          break;
          
          case DEFINITIONS :
          {
            handler.wsdlImport(getAttributeValue(attributes, "location"));
          }
          
          default :
            break;
        }
      }
      else if (localName.equals("types"))
      {
        state = State.TYPES;
      }
      else if (localName.equals("schema"))
      {
        state = State.SCHEMA;
      }
    }
      
    private State state;
  }
  
  /**
   * Looks the attribute up by qualified name; the exception names the file, which helps when it
   * reaches the WsdlParseEvent path.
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
      throw new RuntimeException("WsdlParser:  no attribute named " + name + " for " + this.file);
    }
  }
}
