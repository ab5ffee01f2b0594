/*
 * Reads an event-definition file with SAX and passes the name attribute of each event-definition
 * element, matched by local name, to an AbstractEdlHandler. parse calls edl first, records the
 * file for error messages, then parses. Any failure becomes a RuntimeException.
 */
package oracle.parsers;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.antcore.AntContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EdlParser {

   private SAXParser parser;
   private AbstractEdlHandler handler;
   private AntContext antContext;
   private File file;
   
   /**
    * Namespaces are enabled so that localName is filled in, and external general and parameter
    * entities are switched off so they are not resolved.
    */
   public EdlParser( AntContext antContext ) {
      this.antContext = antContext;
      try {
         SAXParserFactory factory = SAXParserFactory.newInstance();
         factory.setNamespaceAware(true);
         factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
         factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
         parser = factory.newSAXParser();
      } catch ( Exception e ) {
         throw new RuntimeException( e );
      }
   }

   public void parse( File edl, AbstractEdlHandler handler ) {
      try {
         this.handler = handler;
         this.handler.edl(edl);
         this.file = edl;
         
         parser.parse( edl, new EdlHandler() );
      } catch( Exception e ) {
         throw new RuntimeException( e );
      }
   }

   class EdlHandler extends DefaultHandler {

      public EdlHandler() {
      }
      
      @Override
      public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
         // Matching by local name means any prefix on the element is ignored. Other elements
         // produce no callback.
         if ( localName.equals( "event-definition" )) {
         handler.eventDefinition(getAttributeValue( attributes, "name" ));
         }

      }
   }
   
   /**
    * Shared with the inner handler. The message names the file recorded in parse, so an
    * event-definition without a name reports which file it came from.
    */
   private String getAttributeValue( Attributes attributes, String name ) {
      int i = attributes.getIndex(name);
      if ( i >= 0 ) {
         return attributes.getValue(i);
      }

      throw new RuntimeException( "EdlParser:  no attribute named " + name + " for " + file );
   }
}
