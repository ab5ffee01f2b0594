package com.oracle.cie.gdr.xml.bic;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.oracle.cie.gdr.xml.bic package. 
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
     * The namespace must match the one in package-info, or the root element would be emitted in a
     * different namespace from its children.
     */
    private final static QName _BuildIntegrity_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/bic", "build-integrity");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.cie.gdr.xml.bic
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link BuildIntegrityType }
     * 
     */
    public BuildIntegrityType createBuildIntegrityType() {
        return new BuildIntegrityType();
    }

    /**
     * Create an instance of {@link BuildIntegrityInfoType }
     * 
     */
    public BuildIntegrityInfoType createBuildIntegrityInfoType() {
        return new BuildIntegrityInfoType();
    }

    /**
     * Create an instance of {@link ArtifactType }
     * 
     */
    public ArtifactType createArtifactType() {
        return new ArtifactType();
    }

    /**
     * Create an instance of {@link FileMapType }
     * 
     */
    public FileMapType createFileMapType() {
        return new FileMapType();
    }

    /**
     * Create an instance of {@link FileType }
     * 
     */
    public FileType createFileType() {
        return new FileType();
    }

    /**
     * Create an instance of {@link DirectoryType }
     * 
     */
    public DirectoryType createDirectoryType() {
        return new DirectoryType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BuildIntegrityType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/bic", name = "build-integrity")
    public JAXBElement<BuildIntegrityType> createBuildIntegrity(BuildIntegrityType value) {
        // The null scope makes this a global element declaration, so it can serve as the document
        // root "build-integrity". The types themselves carry no @XmlRootElement, so marshalling a
        // bare BuildIntegrityType needs this wrapper.
        return new JAXBElement<BuildIntegrityType>(_BuildIntegrity_QNAME, BuildIntegrityType.class, null, value);
    }

}
