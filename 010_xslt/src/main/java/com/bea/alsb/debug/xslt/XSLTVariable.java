/*
 * Wraps one XSLT debugger variable whose raw value is a debugger IValue, the transformation's
 * captured output handler, or an XPath sequence. getValue converts the raw value into a
 * displayable IValue on every call. An IValue is returned as it is, captured output is parsed as
 * XML, and a sequence is converted according to its reported type. For node-sets and result tree
 * fragments, the nodes are copied under a synthetic root element, printed as UTF-8 and re-parsed
 * with XmlBeans. Failures fall back to string values, setValue ignores its argument, and immutable
 * reports true.
 */
package com.bea.alsb.debug.xslt;

import com.bea.alsb.debug.server.CoreValueFactory;
import com.bea.alsb.debug.server.IVariable;
import com.bea.alsb.debug.value.IValue;
import com.bea.alsb.debug.value.InvalidValueException;
import com.bea.alsb.debug.xml.IXMLValue;
import com.bea.alsb.debug.xml.XmlValueFactory;
import com.bea.alsb.debug.xslt.internal.Messages;
import com.bea.wli.sb.util.SourceUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLDocumentFragment;
import oracle.xml.xpath.XPathSequence;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XSLTVariable  implements IVariable {
private String m_name;
private Object m_value;
private String m_type;

public XSLTVariable(String name, IValue value, String type) {
	m_name = name;
	m_value= value;
	m_type = type;
}

/**
 * The name and type are both the OUTPUT_XML constant, and the content is only read from the
 * handler later, when getValue runs.
 */
public  XSLTVariable(XSLTDebuggerTraceEventsImpl.XSLTXMLContentHandler value ) {
	m_name = XSLTDebugConstants.OUTPUT_XML;
	m_value= value;
	m_type = XSLTDebugConstants.OUTPUT_XML;
}

/**
 * A null sequence keeps UNKNOWN_VALUE as its type, while a sequence with no reported type is
 * labelled "string".
 */
public XSLTVariable(String name, XPathSequence value) {
	m_name = name;
	m_value = value;
	String type = XSLTDebugConstants.UNKNOWN_VALUE;
	if (value != null) {
	  type = XPathSequence.getTypeString(value);
	  if (type == null) {
		  // No type reported: treat it as a string variable
		  type = "string";
	  }
	}
	m_type = type;
}


	@Override
	public String name() {
		return m_name;
	}

	@Override
	public String type() {
		return m_type;
	}

	public boolean immutable() {
		return true;
	}

	public IValue getValue()  {
		// m_value may be an IValue, an XSLTXMLContentHandler or an XPathSequence
		if (m_value instanceof IValue) {
			return (IValue) m_value;
		} else if (m_value instanceof XSLTDebuggerTraceEventsImpl.XSLTXMLContentHandler) {
			String xmlOutput = null;
			try {
				xmlOutput = ((XSLTDebuggerTraceEventsImpl.XSLTXMLContentHandler)m_value).streamToString();
					// Output of 20001 characters or more is never parsed and is shown as the
					// unavailable message, just like null or empty output.
					if ((xmlOutput == null) || 
						xmlOutput.isEmpty() ||
						xmlOutput.length() > 20000) {
						// Empty or oversized output is shown as unavailable
							return CoreValueFactory
							.createStringValue(Messages.DEBUG_XSLT_UNAVAILABLE_VALUE
									.get());
					}

				try {				
					// Parsed with the entity-size options from SourceUtils, and the result is
					// wrapped as a complex XML value under the placeholder QName "none".
					XmlObject xmlObject = XmlObject.Factory.parse( 
					xmlOutput,
					SourceUtils
							.getXmlOptionsObjectWithEntitySize());
			        return XmlValueFactory.createComplexTypeXMLValue(new QName("none"), xmlObject);
				} catch (Exception xmlException) {
					//If its not parseable as XML, just return it as a string
					return CoreValueFactory
							.createStringValue("\n" + xmlOutput);
				}
			} catch (UnsupportedEncodingException e) {
				// Raised by streamToString, so no output was captured and only the unavailable
				// message is shown.
				xmlOutput = Messages.DEBUG_XSLT_UNAVAILABLE_VALUE.get();
				return CoreValueFactory.createStringValue("\n"+ xmlOutput);
			}
				
			catch (Exception unexpectedException) {
				// If streamToString itself threw, xmlOutput is still null here, and string
				// concatenation yields "\nnull".
				return CoreValueFactory.createStringValue("\n" + xmlOutput);
			}
		} else if (m_value instanceof XPathSequence){
           return getValueForSequenceType((XPathSequence) m_value);
		} else {
			// A null raw value, or any other kind of value, is shown as the literal text "null".
			return CoreValueFactory.createStringValue("null");
		}
	}

	public void setValue(IValue iValue) throws InvalidValueException {
		
	}

	public String modelID() {
		return "oracle.soa.debug.fabric";
	}

	public String getStringValue() {
		// Complex XML values start on a new line;
		// everything else uses the value's toString()
		IValue value = getValue();
		// XML values get a leading newline so that their markup starts on its own line.
		if (value instanceof IXMLValue ) {
			return ("\n" + value.toString());
		}
		return value.toString();
	}
	
	/**
	 * Strings and any unrecognised or missing type go directly through valueToString. Only
	 * "node-set" and "result tree fragment" are rebuilt as XML.
	 */
	private IValue getValueForSequenceType(XPathSequence seq) {
		if (seq != null) {
			String type = XPathSequence.getTypeString(seq);
			if (type != null) {
				// check types
				if (type.equals("string")) {
					return CoreValueFactory
							.createStringValue(XSLTDebuggerTraceEventsImpl
									.valueToString(seq));
				} else if (type.equals("node-set")) {
					// Starts from a fresh document with a "NodeSet" root element so that a set of
					// several top-level nodes still forms one well-formed document.
					XMLDocument doc = new XMLDocument();
					try {
						NodeList nodeList = XPathSequence.getNodeList(seq);
						Element root = doc.createElementNS(null, "NodeSet");
						doc.appendChild(root);
						if (nodeList != null) {
							for (int i = 0; i < nodeList.getLength(); i++) {
								Node child = nodeList.item(i);
								// A Document node cannot be appended as a child, so its document
								// element is used in its place.
								if (child instanceof Document) {
									child = ((Document) child)
											.getDocumentElement();
								}
								// Cloning before adopting leaves the sequence's own nodes
								// untouched and makes the copy belong to the new document.
								child = child.cloneNode(true);
								child = doc.adoptNode(child);
								// An attribute cannot be a child node, so it is set on the root
								// instead. Under DOM rules, a second attribute with the same
								// namespace and local name replaces the first.
								if (child instanceof Attr) {
									root.setAttributeNodeNS((Attr) child);
								} else {
									root.appendChild(child);
								}
							}
						}
					} catch (Exception e) {
						// Logs the full stack trace at SEVERE level and shows the sequence as
						// plain text.
						String stackframe = XSLTDebuggerTraceEventsImpl
								.getStackTrace(e);
						Logger.getLogger(XSLTDebuggerTraceEventsImpl.class
								.getName()).severe(stackframe);
						return CoreValueFactory
								.createStringValue(
										XSLTDebuggerTraceEventsImpl
												.valueToString(seq));

					} catch (Error e) {
						// Errors as well as Exceptions are caught here, so a failure inside the
						// DOM code still falls back to text.
						String stackframe = XSLTDebuggerTraceEventsImpl
								.getStackTrace(e);
						Logger.getLogger(XSLTDebuggerTraceEventsImpl.class
								.getName()).severe(stackframe);
						return CoreValueFactory
								.createStringValue(
										XSLTDebuggerTraceEventsImpl
												.valueToString(seq));
					}

					ByteArrayOutputStream bos = new ByteArrayOutputStream();

					try {
						// The document is printed and then re-parsed because XmlValueFactory takes
						// an XmlObject, not a DOM document.
						doc.print(bos, "UTF-8");
						XmlObject xmlObject;
						xmlObject = XmlObject.Factory.parse( 
								bos.toString("UTF-8"),
								SourceUtils.getXmlOptionsObjectWithEntitySize()
						);
						bos.close();
						return XmlValueFactory.createComplexTypeXMLValue(
								new QName("none"), xmlObject);
					} catch (IOException e) {
						return CoreValueFactory.createStringValue(XSLTDebuggerTraceEventsImpl
								.valueToString(seq));
					} catch (XmlException e) {
						return CoreValueFactory.createStringValue(XSLTDebuggerTraceEventsImpl
								.valueToString(seq));
					}

				} else if (type.equals("result tree fragment")) {
					// A null fragment throws at getChildNodes inside the try block below, so that
					// case also ends in the text fallback.
					XMLDocumentFragment fragment = XPathSequence
							.getResultTreeValue(seq);
					XMLDocument doc = new XMLDocument();
					try {
						Element root = doc.createElementNS(null,
								"ResultTreeFragment");
						doc.appendChild(root);
						NodeList nodeList = fragment.getChildNodes();
						for (int i = 0; i < nodeList.getLength(); i++) {
							Node child = nodeList.item(i);
							child = child.cloneNode(true);
							child = doc.adoptNode(child);
							if (child instanceof Attr) {
								root.setAttributeNodeNS((Attr) child);
							} else {
								root.appendChild(child);
							}
						}
					} catch (Exception e) {
						String stackframe = XSLTDebuggerTraceEventsImpl
								.getStackTrace(e);
						Logger.getLogger(XSLTDebuggerTraceEventsImpl.class
								.getName()).severe(stackframe);
						return CoreValueFactory
								.createStringValue(
										XSLTDebuggerTraceEventsImpl
												.valueToString(seq));
					} catch (Error e) {
						String stackframe = XSLTDebuggerTraceEventsImpl
								.getStackTrace(e);
						Logger.getLogger(XSLTDebuggerTraceEventsImpl.class
								.getName()).severe(stackframe);
						return CoreValueFactory
								.createStringValue(
										XSLTDebuggerTraceEventsImpl
												.valueToString(seq));
					}

					// Any parse failure here is caught by the general Exception handler, so the
					// result is plain text rather than an error.
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					try {
						doc.print(bos, "UTF-8");
						XmlObject xmlObject;
							xmlObject = XmlObject.Factory.parse( 
							bos.toString("UTF-8"),
							SourceUtils
									.getXmlOptionsObjectWithEntitySize()
						);
						bos.close();
						return XmlValueFactory.createComplexTypeXMLValue(
								new QName("none"), xmlObject);

					} catch (IOException e) {
						return CoreValueFactory.createStringValue(XSLTDebuggerTraceEventsImpl
								.valueToString(seq));
					} catch (Exception e) {
						return CoreValueFactory.createStringValue(XSLTDebuggerTraceEventsImpl
								.valueToString(seq));
					}

				} else {
					// Any other reported type, such as a number or boolean, is shown through
					// valueToString.
					return CoreValueFactory.createStringValue(XSLTDebuggerTraceEventsImpl
							.valueToString(seq));
				}
			}
			else {
				return CoreValueFactory.createStringValue(XSLTDebuggerTraceEventsImpl
						.valueToString(seq));
			}
		}
		else {
			return CoreValueFactory.createStringValue(XSLTDebuggerTraceEventsImpl
					.valueToString(seq));
		}
	}

}
