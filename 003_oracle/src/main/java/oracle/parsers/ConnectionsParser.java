/*
 * Walks a connections file with SAX and reports each reference, its factory class, its secured
 * address types and its external-application connection settings to an AbstractConnectionsHandler.
 * A state field follows the nesting References, then Reference, then Factory or RefAddresses, then
 * SecureRefAddr. A factory with one specific class name switches to a parallel path, so
 * extappConnection is reported only under that reference's RefAddresses. parse calls connections
 * before parsing and wraps any failure in a RuntimeException.
 */
package oracle.parsers;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ConnectionsParser {
	private SAXParser parser;
	private AbstractConnectionsHandler handler;
	private File connections;
	
	public ConnectionsParser() {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace aware, so both handlers compare localName and element prefixes are
			// ignored.
			factory.setNamespaceAware(true);
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			parser = factory.newSAXParser();
		} catch ( Exception e ) {
			throw new RuntimeException( e );
		}
	}
		
	public void parse( File connections, AbstractConnectionsHandler handler ) {
		try {
			this.connections = connections;
			this.handler = handler;
			this.handler.connections(this.connections);
			parser.parse( connections, new ConnectionsHandler() );
		} catch( Exception e ) {
			throw new RuntimeException( e );
		}
	}
	
	private enum State {
		NONE,
		REFERENCES,
		REFERENCE,
		FACTORY,
		REF_ADDRESSES,
		SECURE_REF_ADDR,
		EXT_APP_CONNECTION_FACTORY,
		EXT_APP_REFERENCE,
		CONNECTION_DESC_REF_ADDRESSES
	}
	class ConnectionsHandler extends DefaultHandler {
		private State state = State.NONE;
	
		public ConnectionsHandler() {
		}
		
		@Override
		public void endElement( String uri, String localName, String name ) throws SAXException {
			// Closing tags step one level out. A closing References or Reference resets the state
			// whatever path was taken.
			if ( localName.equals("References") ) {
				state = State.NONE;
			} else if ( localName.equals("Reference") ) {
				state = State.REFERENCES;
			} else if ( localName.equals("Factory") ) {
				// Only the external-application factory path moves to EXT_APP_REFERENCE, which the
				// next RefAddresses uses to enter CONNECTION_DESC_REF_ADDRESSES.
				switch ( state ) {
				case EXT_APP_CONNECTION_FACTORY:
					state = State.EXT_APP_REFERENCE;
					break;
				default:					
					state = State.REFERENCE;
					break;
				}
								
			} else if ( localName.equals("RefAddresses") ) {
				state = State.REFERENCE;			
			} else if ( localName.equals("SecureRefAddr") ) {
				// A closing SecureRefAddr always goes to REF_ADDRESSES, even inside an
				// external-application reference, so an extappConnection after a SecureRefAddr in
				// the same RefAddresses is not reported.
				state = State.REF_ADDRESSES;			
			}
		}
	
		@Override
		public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
			if ( localName.equals("References") ) {
				state = State.REFERENCES;
			} else if ( localName.equals("Reference") ) {
				state = State.REFERENCE;
				
				// credentialStoreKey chooses the three-argument overload. name and className are
				// required and throw if missing.
				if ( hasAttribute( attributes, "credentialStoreKey" ) ) {
					handler.reference( 
							getAttributeValue(attributes, "name"), 
							getAttributeValue( attributes, "className"), 
							getAttributeValue( attributes, "credentialStoreKey") );
				} else {
					handler.reference( 
							getAttributeValue(attributes, "name"), 
							getAttributeValue( attributes, "className") );
				}
				
			} else if ( localName.equals("Factory") ) {				
				// A Factory without className throws. The factory is reported before the state
				// changes.
				String factory = getAttributeValue( attributes, "className" );
				handler.factory( factory );
				
				// This needs an exact class-name match; any other factory keeps the ordinary path.
				if ( factory.equals("oracle.adfinternal.extapp.persistence.connection.ExtAppConnectionFactory") ) {
					state = State.EXT_APP_CONNECTION_FACTORY;
				} else {
					state = State.FACTORY;						
				}
			} else if ( localName.equals("RefAddresses") ) {
				
				switch ( state ) {
				case EXT_APP_REFERENCE:					
					state = State.CONNECTION_DESC_REF_ADDRESSES;
					break;
				default:					
					state = State.REF_ADDRESSES;
					break;
				}
									
			} else if ( localName.equals("SecureRefAddr") ) {
				state = State.SECURE_REF_ADDR;			
				
				handler.secureRefAddr( getAttributeValue( attributes, "addrType" ) );
			} else if ( localName.equals("extappConnection") ) {
				
				switch ( state ) {
				case CONNECTION_DESC_REF_ADDRESSES:
					// Each flag is true only for the exact lowercase text "true", so "TRUE" or
					// "yes" count as false. A missing attribute throws.
					Boolean sharedCred = false;
					Boolean publicCred = false;
					
					if ( getAttributeValue( attributes, "sharedCredEnabled" ).equals("true") ) {
						sharedCred = true;
					}
					
					if ( getAttributeValue( attributes, "publicCredEnabled" ).equals("true") ) {
						publicCred = true;
					}
					
					// Both field names must be present for the four-argument overload; when only
					// one is present, neither is passed.
					if ( hasAttribute( attributes, "userFieldName" ) && 
							hasAttribute( attributes, "pwdFieldName" ) ) {
						handler.extAppConnection( 
							getAttributeValue(attributes, "userFieldName"), 
							getAttributeValue( attributes, "pwdFieldName"),
							sharedCred,
							publicCred );
					} else {
						handler.extAppConnection( sharedCred, publicCred );
					}
					
					break;
				default:					
					break;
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
		
		/**
		 * Index lookup by qualified name, where -1 means absent.
		 */
		private boolean hasAttribute( Attributes attributes, String name ) {
			int i = attributes.getIndex(name);
			if ( i < 0 ) {
				return false;
			}
			return true;
		}
		
		/**
		 * Throws on a missing attribute, which aborts the whole parse through parse's catch.
		 */
		private String getAttributeValue( Attributes attributes, String name ) {
			int i = attributes.getIndex(name);
			if ( i >= 0 ) {
				return attributes.getValue(i);
			}
			
			throw new RuntimeException( "no attribute named " + name );
		}
			
		/**
		 * Looks up by URI and local name. On a miss, it prints every attribute to standard output
		 * before throwing.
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
