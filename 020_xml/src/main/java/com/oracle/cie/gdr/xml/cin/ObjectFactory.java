package com.oracle.cie.gdr.xml.cin;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * 
 * element interface generated in the com.oracle.cie.gdr.xml.cin package.
 * 
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups.  Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * This namespace must match the one in package-info, or the root element will not resolve when
     * unmarshalling.
     */
    private final static QName _INVENTORY_QNAME = new QName(
    "http://xmlns.oracle.com/cie/gdr/cin", "INVENTORY");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.oracle.cie.gdr.xml.cin
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link INVENTORYType }
     * 
     */
    public INVENTORYType createINVENTORYType() {
        return new INVENTORYType();
    }

    /**
     * Create an instance of {@link VersionInfoType }
     * 
     */
    public VersionInfoType createVersionInfoType() {
        return new VersionInfoType();
    }

    /**
     * Create an instance of {@link HomeListType }
     * 
     */
    public HomeListType createHomeListType() {
        return new HomeListType();
    }

    /**
     * Create an instance of {@link HOMEType }
     * 
     */
    public HOMEType createHOMEType() {
        return new HOMEType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link INVENTORYType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/cin", name = "INVENTORY")
    public JAXBElement<INVENTORYType> createINVENTORY(INVENTORYType value) {
        // Passing a null scope makes this a global element declaration.
        return new JAXBElement<INVENTORYType>(_INVENTORY_QNAME, INVENTORYType.class, null, value);
    }

}
