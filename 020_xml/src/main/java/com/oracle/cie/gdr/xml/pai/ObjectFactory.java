package com.oracle.cie.gdr.xml.pai;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.oracle.cie.gdr.xml.pai package. 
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
     * Element name and namespace must match the schema and package-info, or unmarshalling will not
     * map the root element to this factory.
     */
    private final static QName _PatchAttachmentInfo_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/pai", "patch-attachment-info");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.cie.gdr.xml.pai
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link PatchAttachmentInfoType }
     * 
     */
    public PatchAttachmentInfoType createPatchAttachmentInfoType() {
        // A plain constructor call that leaves every field null; the list field is created on
        // first getPatch call.
        return new PatchAttachmentInfoType();
    }

    /**
     * Create an instance of {@link PatchInfoType }
     * 
     */
    public PatchInfoType createPatchInfoType() {
        return new PatchInfoType();
    }

    /**
     * Create an instance of {@link ComponentsType }
     * 
     */
    public ComponentsType createComponentsType() {
        return new ComponentsType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PatchAttachmentInfoType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/pai", name = "patch-attachment-info")
    public JAXBElement<PatchAttachmentInfoType> createPatchAttachmentInfo(PatchAttachmentInfoType value) {
        // Passing null as scope makes this a global element declaration instead of one local to an
        // enclosing type.
        return new JAXBElement<PatchAttachmentInfoType>(_PatchAttachmentInfo_QNAME, PatchAttachmentInfoType.class, null, value);
    }

}
