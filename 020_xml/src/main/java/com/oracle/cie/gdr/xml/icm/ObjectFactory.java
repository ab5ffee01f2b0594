package com.oracle.cie.gdr.xml.icm;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.oracle.cie.gdr.xml.icm package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _InventoryCompare_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/icm", "inventory-compare");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.cie.gdr.xml.icm
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link InventoryCompareType }
     *
     */
    public InventoryCompareType createInventoryCompareType() {
        return new InventoryCompareType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link InventoryCompareType }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/icm", name = "inventory-compare")
    public JAXBElement<InventoryCompareType> createInventoryCompare(InventoryCompareType value) {
        // The null scope marks this as a global element declaration; the JAXBElement wrapper lets
        // InventoryCompareType be marshalled as the root inventory-compare element, since the type
        // has no @XmlRootElement.
        return new JAXBElement<InventoryCompareType>(_InventoryCompare_QNAME, InventoryCompareType.class, null, value);
    }

}
