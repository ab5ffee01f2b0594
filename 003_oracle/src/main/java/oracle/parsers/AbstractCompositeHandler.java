/*
 * No-op callback base that CompositeParser drives while reading a composite file: composite is
 * called first, then the other methods fire in document order as elements are met. Subclasses
 * override only the events they need. The name passed to the reference and service methods is the
 * name attribute of the enclosing reference or service. Each binding array holds two QNames,
 * service then endpoint, which share one namespace.
 */
package oracle.parsers;

import java.io.File;

import javax.xml.namespace.QName;

public abstract class AbstractCompositeHandler {
	public void composite( File f ) {
	}
	public void wsdlImport( String wsdlUri ) {
	}
	public void referenceInterfaceWsdl( String name, QName interf, QName callbackEf ) {
	}
	public void referenceInterfaceWsdl( String name, QName interf ) {
	}
	public void serviceInterfaceWsdl( String name, QName interf, QName callbackInterf ) {
	}
	public void serviceInterfaceWsdl( String name, QName interf ) {
	}
	public void referenceWsBinding( String name, QName[] qn ) {
	}
	/**
	 * CompositeParser fills the third argument from the binding.ws location attribute, and only
	 * when that attribute is present.
	 */
	public void referenceWsBinding( String name, QName qn[], String jndiName ) {
	}
	public void serviceWsBinding( String name, QName[] qn ) {
	}
	public void serviceWsBinding( String name, QName[] qn, String jndiName ) {
	}
	public void recordServiceWsdlLocation( String wsdl ) {
	}
	public void componentBpelImplementation( String name, String value ) {
	}
	public void componentMediatorImplementation( String name, String value ) {
	}
	public void componentWorkflowImplementation( String name, String value ) {
	}
	public void compositeName( String name ) {
	}
	
	public void referenceBindingPolicyReference( String uri ) {
	}
	public void serviceBindingPolicyReference( String uri ) {
	}
	public void serviceCallbackBindingPolicyReference( String uri ) {
	}
	public void referenceCallbackBindingPolicyReference( String uri ) {
	}
}
