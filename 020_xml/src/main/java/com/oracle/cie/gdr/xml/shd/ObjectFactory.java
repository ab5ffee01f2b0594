package com.oracle.cie.gdr.xml.shd;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/*
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.oracle.cie.gdr.xml.shd package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Every element this factory declares lives in this namespace, which must match the one set
     * for the package.
     */
    private final static QName _ShiphomeDescriptor_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/shiphome/descriptor", "shiphome-descriptor");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.oracle.cie.gdr.xml.shd
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ShiphomeDescriptorType}
     * 
     */
    public ShiphomeDescriptorType createShiphomeDescriptorType() {
        // Returns an empty instance; required fields stay null until set.
        return new ShiphomeDescriptorType();
    }

    /**
     * Create an instance of {@link BuildInfoType}
     * 
     */
    public BuildInfoType createBuildInfoType() {
        return new BuildInfoType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShiphomeDescriptorType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/shiphome/descriptor", name = "shiphome-descriptor")
    public JAXBElement<ShiphomeDescriptorType> createShiphomeDescriptor(ShiphomeDescriptorType value) {
        // The null scope makes this a global element, the root shiphome-descriptor wrapper used
        // when marshalling.
        return new JAXBElement<ShiphomeDescriptorType>(_ShiphomeDescriptor_QNAME, ShiphomeDescriptorType.class, null, value);
    }

}
