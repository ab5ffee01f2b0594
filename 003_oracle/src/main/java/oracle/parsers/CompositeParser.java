/*
 * Reads a composite file with SAX and turns its imports, references, services and components, with
 * their bindings, interfaces and implementations, into calls on an AbstractCompositeHandler. A
 * small state machine records whether parsing is directly inside a reference, service or
 * component. currentName holds that element's name attribute, so nested binding.ws, interface.wsdl
 * and implementation elements are reported against it. The factory is not namespace aware, so
 * elements and attributes are matched by their qualified names, prefixes included. Every
 * exception, including a missing required attribute, surfaces from parse as a RuntimeException.
 */
package oracle.parsers;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CompositeParser {
	private SAXParser parser;
	private AbstractCompositeHandler handler;
	/**
	 * Splits "ns#wsdl.interface(Local)" into a namespace and a local part; for example,
	 * "urn:a#wsdl.interface(P)" gives namespace "urn:a" and local name "P".
	 */
	private Pattern interfacePattern = Pattern.compile( "(.*)#wsdl.interface\\((.*)\\)" );
	/**
	 * Captures the namespace, service and endpoint from "ns#wsdl.endpoint(Svc/Port)". The groups
	 * are greedy, so when there are extra slashes the endpoint is the text after the last slash.
	 */
	private Pattern bindingEndpointPattern = 
			Pattern.compile( "(.*)#wsdl.endpoint\\((.*)/(.*)\\)" );
	private File composite;

	/**
	 * Without setNamespaceAware, SAX may leave localName empty, which is why CompositeHandler
	 * compares the qualified-name argument throughout.
	 */
	public CompositeParser() {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			parser = factory.newSAXParser();
		} catch ( Exception e ) {
			throw new RuntimeException( e );
		}
	}
		
	/**
	 * No completion callback follows the parse; the handler learns the file is finished only when
	 * parse returns.
	 */
	public void parse( File composite, AbstractCompositeHandler handler ) {
		try {
			this.composite = composite;
			this.handler = handler;
			this.handler.composite(this.composite);
			parser.parse( composite, new CompositeHandler() );
		} catch( Exception e ) {
			throw new RuntimeException( e );
		}
	}
	private enum State {
		COMPOSITE,
		REFERENCE,
		SERVICE,
		COMPONENT
	}
	class CompositeHandler extends DefaultHandler {
		/**
		 * Name attribute of the reference, service or component being read. It stays set after
		 * that element closes, until the next one starts.
		 */
		private String currentName;
		/**
		 * Only COMPOSITE lets a new reference, service or component begin, so one nested inside
		 * another is ignored together with its children.
		 */
		private State state = State.COMPOSITE;
	
		public CompositeHandler() {
		}
		
		@Override
		public void endElement( String uri, String localName, String name ) 
			throws SAXException {
			// A closing reference, service or component resets to COMPOSITE only when it matches
			// the open state, so only one level of these is tracked.
			if ( name.equals("reference") && state == State.REFERENCE ) {
				state = State.COMPOSITE;
			} else if ( name.equals( "service" ) && state == State.SERVICE ) {
				state = State.COMPOSITE;
			} else if ( name.equals( "component" ) ) {
				// A closing component returns to COMPOSITE whatever the current state.
				state = State.COMPOSITE;
			}
		}
	
		@Override
		public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
			// The composite and import checks run in any state; every later check depends on the
			// state.
			if ( name.equals( "composite" ) ) {
				String compositeName = getAttributeValue(attributes, "name");
				handler.compositeName( compositeName );
			}
			
			if ( name.equals("import") ) {
				// A missing importType throws. Only wsdl imports are reported, by their location
				// attribute.
				String importType = getAttributeValue( attributes, "importType" );
				if ( importType.equals("wsdl") ) {
					handler.wsdlImport(getAttributeValue( attributes, "location" ));
				}
			}
			
			if ( name.equals("reference") ) {				
				switch ( state ) {
				case COMPOSITE:
					// A reference met outside COMPOSITE leaves both state and currentName
					// unchanged.
					currentName = getAttributeValue( attributes, "name" );
					state = State.REFERENCE;
					break;
				default:
					break;
				}				
			}
			
			if ( name.equals("service") ) {
				switch ( state ) {
				case COMPOSITE:
					currentName = getAttributeValue( attributes, "name" );
					
					try {
						// The attribute is looked up by its literal prefixed name. When it is
						// absent, the lookup throws; the exception is caught here so the service
						// is still entered and only a warning reaches standard error.
						String wsdlLocation = getAttributeValue( attributes, "ui:wsdlLocation" );
						handler.recordServiceWsdlLocation( wsdlLocation );
					} catch ( RuntimeException e ) {
						System.err.println( "WARN:  " + currentName + " service does not contain a ui:wsdlLocation element" );
						System.err.println( "-------> " + composite );
					}
					
					
					state = State.SERVICE;
					break;
				default:
					break;
				}				
			}
			
			if ( name.equals("component") ) {
				switch ( state ) {
				case COMPOSITE:
					currentName = getAttributeValue( attributes, "name" );
					
					state = State.COMPONENT;
					break;
				default:
					break;
				}				
			}
			
			if ( name.equals("binding.ws") ) {
				switch ( state ) {
				case REFERENCE:				
					// The presence of location chooses the overload. For example, port
					// "urn:a#wsdl.endpoint(S/P)" yields {urn:a}S and {urn:a}P, plus the location
					// string when one is given. A port that does not match the endpoint form
					// throws and aborts the parse.
					if ( attributes.getValue("location") == null ) {
						handler.referenceWsBinding( currentName, 
								getBindingEndpoint(attributes, "port") );
					} else {
						handler.referenceWsBinding( currentName, 
								getBindingEndpoint(attributes, "port"),
								getAttributeValue( attributes, "location" ) );
					}
						
					break;
				case SERVICE:	
					if ( attributes.getValue("location") == null ) {
						handler.serviceWsBinding( currentName, 
								getBindingEndpoint(attributes, "port") );
					} else {
						handler.serviceWsBinding( currentName, 
								getBindingEndpoint(attributes, "port"),
								getAttributeValue( attributes, "location" ) );
					}
					
					break;
				default:
					break;
				}				
			}

			if ( name.equals("interface.wsdl") ) {
				// without a callbackInterface attribute, fall back to the interface-only callback
				switch ( state ) {
				case REFERENCE:
					try {
						// Any RuntimeException in this attempt leads to the two-argument call,
						// including one thrown by the handler method itself. A missing or
						// malformed interface attribute then fails again in the retry and escapes.
						handler.referenceInterfaceWsdl(
								currentName, 
								getInterface(attributes, "interface" ),
								getInterface(attributes, "callbackInterface" ) );
					} catch ( RuntimeException e ) {						
						handler.referenceInterfaceWsdl(
								currentName, 
								getInterface(attributes, "interface" ) );
					}
					
					break;
				case SERVICE:
					try {
						handler.serviceInterfaceWsdl( 
								currentName,
								getInterface(attributes, "interface" ),
								getInterface(attributes, "callbackInterface" ));
					} catch ( RuntimeException e ) {												
						handler.serviceInterfaceWsdl( 
								currentName, 
								getInterface(attributes, "interface" ) );
					}
					
					break;
				default:
					break;
				}
			}
			
			// startsWith accepts any element whose name begins with the prefix. src is required,
			// and its value is passed as given.
			if ( name.startsWith( "implementation.bpel" ) ) {
				switch ( state ) {
				case COMPONENT:
					handler.componentBpelImplementation(
							currentName,
							getAttributeValue( attributes, "src" ) );
					
					break;
				default:
					break;
				}
			}
			
			if ( name.startsWith( "implementation.mediator" ) ) {
				switch ( state ) {
				case COMPONENT:
					handler.componentMediatorImplementation(
							currentName,
							getAttributeValue( attributes, "src" ) );
					
					break;
				default:
					break;
				}
			}
			
			if ( name.startsWith( "implementation.workflow" ) ) {
				switch ( state ) {
				case COMPONENT:
					handler.componentWorkflowImplementation(
							currentName,
							getAttributeValue( attributes, "src" ) );
					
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
		 * Returns {service, endpoint}, both in the namespace that precedes the fragment. A missing
		 * attribute throws before matching.
		 */
		private QName[] getBindingEndpoint( Attributes attributes, String name ) {
			String attrValue = getAttributeValue( attributes, name );
			Matcher matcher = bindingEndpointPattern.matcher(attrValue);
			
			if ( matcher.matches() ) {
				String uri = matcher.group( 1 );
				String service = matcher.group( 2 );
				String endpoint = matcher.group( 3 );
				
				return new QName[] { new QName( uri, service ), new QName( uri, endpoint ) };
			}
			
			throw new RuntimeException( attrValue + " does not have the correct binding.ws signature" );
		}
		
		/**
		 * The whole text before "#wsdl.interface(" becomes the namespace URI.
		 */
		private QName getInterface( Attributes attributes, String name ) {
			String attrValue = getAttributeValue(attributes, name);
			
			Matcher matcher = interfacePattern.matcher(attrValue);
			if ( matcher.matches() ) {
				String uri = matcher.group( 1 );
				String localName = matcher.group( 2 );
				return new QName( uri, localName );
			}
			
			throw new RuntimeException( attrValue + " does not have the correct interface.wsdl signature" );
		}
		
		/**
		 * Looks up by qualified name, which matches how the parser without namespace support
		 * reports attributes. Absence throws instead of returning null, and the service and
		 * interface.wsdl handling catch that throw to treat an attribute as optional.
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
