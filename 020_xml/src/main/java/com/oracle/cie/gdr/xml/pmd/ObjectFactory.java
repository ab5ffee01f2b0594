package com.oracle.cie.gdr.xml.pmd;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.oracle.cie.gdr.xml.pmd package.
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
     * This qualified name is the root element name used when wrapping a PatchMetadataType for
     * marshalling.
     */
    private final static QName _PatchMetadata_QNAME = new QName(
            "http://xmlns.oracle.com/cie/gdr/pmd", "patch-metadata");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.oracle.cie.gdr.xml.pmd
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link PatchMetadataType }
     * 
     */
    public PatchMetadataType createPatchMetadataType() {
        return new PatchMetadataType();
    }

    /**
     * Create an instance of {@link PatchesType }
     * 
     */
    public PatchesType createPatchesType() {
        return new PatchesType();
    }

    /**
     * Create an instance of {@link PatchType }
     * 
     */
    public PatchType createPatchType() {
        return new PatchType();
    }

    /**
     * Create an instance of {@link ComponentsType }
     * 
     */
    public ComponentsType createComponentsType() {
        return new ComponentsType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link PatchMetadataType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/pmd", name = "patch-metadata")
    public JAXBElement<PatchMetadataType> createPatchMetadata(
            PatchMetadataType value) {
        // The scope argument is null, so the element is declared at global scope rather than local
        // to a type.
        return new JAXBElement<PatchMetadataType>(_PatchMetadata_QNAME,
                PatchMetadataType.class, null, value);
    }

}
