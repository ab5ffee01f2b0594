package com.bea.alsb.debug.xml;

import com.bea.alsb.debug.value.IValue;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;

/**
 * IXMLValue is an IValue that represents a valued XML object.
 * <p>
 * The value is either a simple type, a complex type or an element:<pre>
 *   Simple type (isSimpleType()==true):
 *     stringValue(): string value
 *     xmlValue(): null
 *   Complex type (isType()==true, isSimpleType()==false):
 *     stringValue(): null
 *     xmlValue(): XmlBeans XmlObject
 *   Element (isType()==false):
 *     stringValue(): null
 *     xmlValue(): XmlBeans XmlObject for the element itself</pre>
 * <p>
 * Note that the underlying XmlBeans object is shared, not copied; if it
 * were changed the value would change with it.
 * 
 * @see com.bea.alsb.debug.value.IValue
 * 
 */
public interface IXMLValue extends IValue {
    /** the type id for ALSB-specific XMLBeans values */
    public static final String TYPE = "com.bea.alsb.debug.xml.XML";

    /** returns the schema type or element name of this value */
    public QName xmlType();

    /** returns true if this value is a type rather than an element */
    public boolean isType();

    /** returns true if this is a simple type with a string representation */
    public boolean isSimpleType();

    /** returns the string form of this value, which if non-null means its a simple type value */
    public String stringValue();

    /** returns the value of any complex type or element */
    public XmlObject xmlValue();
}
