/*
 * Collects the port types, bindings and services a WSDL document declares, as QNames in its target
 * namespace, from calls made by a parser. targetNamespace must be called before portType, binding
 * and service, because each builds its QName from the current value. registerPrefix must come
 * before any binding whose portType uses that prefix. The lists keep every declaration in order,
 * the single fields hold the most recent one, and bindingPortTypeMap links each binding to its
 * resolved port type.
 */
package oracle.parsers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;

public class AbstractWsdlHandler {
	protected File wsdlFile;
	protected String targetNamespace;
	protected List<QName> portTypes = new ArrayList<QName>();
	protected List<QName> bindings = new ArrayList<QName>();
	protected List<QName> services = new ArrayList<QName>();
	protected Map<QName,QName> bindingPortTypeMap = new HashMap<QName, QName>();
	protected QName portType;
	protected QName binding;
	protected QName service;
	protected Map<String,String> nsPrefixMap = new HashMap<String, String>();
	
	/**
	 * The first group is greedy, so "a:b:c" splits into prefix "a:b" and local name "c".
	 */
	private Pattern pattern = Pattern.compile( "(.*):(.*)" );

	public void wsdl( File f ) {
		this.wsdlFile = f;
	}
	public void targetNamespace( String namespace ) {	
		targetNamespace = namespace;
	}	
	
	//
	//	wsdl elements
	//
	
	public void portType( String portType ) {
		this.portType = new QName(targetNamespace, portType);
		portTypes.add(this.portType);
	}
	public void binding( String binding, String portType ) {
		this.binding = new QName(targetNamespace, binding);

		// Resolution happens before anything is stored, so a bad prefix leaves binding, the map
		// and the list untouched apart from the binding field.
		QName portTypeName = getQNameFromQualifiedName( portType );

		bindingPortTypeMap.put( this.binding, portTypeName );
		
		bindings.add(this.binding);
	}
	public void service( String service ) {
		this.service = new QName(targetNamespace, service);
		services.add(this.service);
	}
	
	//
	//	namespace prefixes
	//
	
	public void registerPrefix( String prefix, String ns ) {
		nsPrefixMap.put(prefix, ns);
	}
	
	/**
	 * A name without a colon, or one whose prefix was never registered, falls through to the
	 * exception. For example, "tns:Port" with tns registered as "urn:x" gives {urn:x}Port.
	 */
	private QName getQNameFromQualifiedName( String attrName ) {
		Matcher matcher = pattern.matcher( attrName );
		
		if ( matcher.matches() ) {
			String ns = nsPrefixMap.get( matcher.group( 1 ) );
			
			if ( ns != null ) {
				String localName = matcher.group(2);
				return new QName( ns, localName );
			}
		}
		
		throw new RuntimeException( "no registered namespace for " + attrName );
	}
	
	public void wsdlImport( String wsdlFile ) {
	}
	public void wsdlSchemaImport( String xsdFile ) {
	}
	
	public void definitionsName(String name) {}
	
		
}
