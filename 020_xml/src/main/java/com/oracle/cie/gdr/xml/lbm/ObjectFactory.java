package com.oracle.cie.gdr.xml.lbm;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.oracle.cie.gdr.xml.lbm package.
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

    /**
     * Root element name used when label-map is marshalled or unmarshalled.
     */
    private final static QName _LabelMap_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/lbm", "label-map");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.cie.gdr.xml.lbm
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link LabelMapType }
     *
     */
    public LabelMapType createLabelMapType() {
        return new LabelMapType();
    }

    /**
     * Create an instance of {@link LabelMappingsType }
     *
     */
    public LabelMappingsType createLabelMappingsType() {
        return new LabelMappingsType();
    }

    /**
     * Create an instance of {@link ComponentMappingType }
     *
     */
    public ComponentMappingType createComponentMappingType() {
        return new ComponentMappingType();
    }

    /**
     * Create an instance of {@link LabelMapRefType }
     *
     */
    public LabelMapRefType createLabelMapRefType() {
        // Its RefType attributes come from the cmn package, so marshalling LabelMapRefType also
        // needs that package's classes known to the context.
        return new LabelMapRefType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LabelMapType }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/lbm", name = "label-map")
    public JAXBElement<LabelMapType> createLabelMap(LabelMapType value) {
        return new JAXBElement<LabelMapType>(_LabelMap_QNAME, LabelMapType.class, null, value);
    }

}
