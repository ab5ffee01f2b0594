/*
 * Streams a configuration file with SAX and reports the value of the adf-property whose name is
 * adfAppUID to an AbstractAdfConfigHandler. parse calls adfConfig, runs the parser, then calls
 * done, in that order. The inner handler reads the handler field that parse sets just before
 * parsing. Any failure, including a missing attribute, is wrapped in a RuntimeException, and done
 * is then skipped.
 */
package oracle.parsers;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AdfConfigParser {
	private SAXParser parser;
	private AbstractAdfConfigHandler handler;
	private File adfconfig;
	
	/**
	 * Namespace awareness is switched on so that startElement receives a usable localName.
	 * External general and parameter entities are switched off, so they are not resolved.
	 */
	public AdfConfigParser() {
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
		
	public void parse( File adfconfig, AbstractAdfConfigHandler handler ) {
		try {
			this.adfconfig = adfconfig;
			this.handler = handler;
			this.handler.adfConfig(this.adfconfig);
			parser.parse( adfconfig, new AdfConfigHandler() );
			this.handler.done( adfconfig );
		} catch( Exception e ) {
			throw new RuntimeException( e );
		}
	}
	private enum State {
		NONE
	}
	class AdfConfigHandler extends DefaultHandler {
		private State state = State.NONE;
	
		public AdfConfigHandler() {
		}
		
		@Override
		public void endElement(String uri, String localName, String name) throws SAXException {
		}
	
		@Override
		public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
			// The check matches on local name, so any prefix on adf-property is ignored. An
			// adf-property without a name attribute throws and aborts the parse.
			if ( localName.equals("adf-property") ) {
				String attributeName = getAttributeValue( attributes, "name" );
				// A matching property must also carry a value attribute, or the lookup throws.
				if ( attributeName.equals("adfAppUID") ) {
					handler.adfAppUID( getAttributeValue(attributes, "value") );
				}
			}
		}
		
		private String dumpAttributes( Attributes attributes ) {
			StringBuffer buffer = new StringBuffer();
			for ( int i=0; i<attributes.getLength(); i++ ) {
				buffer.append( attributes.getQName(i) + "," );
			}
			
			return buffer.toString();
		}
		
		private boolean hasAttribute( Attributes attributes, String name ) {
			int i = attributes.getIndex(name);
			if ( i < 0 ) {
				return true;
			}
			return false;
		}
		
		/**
		 * The lookup is by qualified name. An absent attribute throws instead of returning null,
		 * and parse's catch turns that into a RuntimeException.
		 */
		private String getAttributeValue( Attributes attributes, String name ) {
			int i = attributes.getIndex(name);
			if ( i >= 0 ) {
				return attributes.getValue(i);
			}
			
			throw new RuntimeException( "no attribute named " + name );
		}
			
		/**
		 * Looks up by namespace URI and local name. On a miss, it prints each attribute's URI,
		 * qualified name and local name to standard output before throwing.
		 */
		private String getAttributeValue( Attributes attributes, String uri, String name ) {
			int i = attributes.getIndex(uri, name);
			if ( i >= 0 ) {
				return attributes.getValue(i);
			}
		
			for ( i=0; i<attributes.getLength(); i++ ) {
				System.out.println( attributes.getURI(i) + ":" + attributes.getQName(i) + ":" + attributes.getLocalName(i) );
			}
			
			throw new RuntimeException( "no attribute named " + name );
		}
	}
}
