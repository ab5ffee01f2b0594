/*
 * Registry of factory methods that JAXB uses to create the objects bound to the registry schema.
 * Each create method returns a new, empty instance of one bound type. createRegistry additionally
 * wraps a RegistryType in a JAXBElement named by the registry QName, which marks the root element
 * for marshalling.
 */
package com.oracle.cie.gdr.xml.rgy;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _Registry_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/rgy", "registry");

    public ObjectFactory() {
    }

    /**
     * Each plain create method below returns a fresh default instance and holds no state of its
     * own.
     */
    public RegistryType createRegistryType() {
        return new RegistryType();
    }

    public BaseInfoType createBaseInfoType() {
        return new BaseInfoType();
    }

    public BaseInfoReferenceType createBaseInfoReferenceType() {
        return new BaseInfoReferenceType();
    }

    public SessionsType createSessionsType() {
        return new SessionsType();
    }

    public SessionInfoType createSessionInfoType() {
        return new SessionInfoType();
    }

    public DistributionsType createDistributionsType() {
        return new DistributionsType();
    }

    public DistributionInfoType createDistributionInfoType() {
        return new DistributionInfoType();
    }

    public FeaturesType createFeaturesType() {
        return new FeaturesType();
    }

    public FeatureInfoType createFeatureInfoType() {
        return new FeatureInfoType();
    }

    public ProductFamiliesType createProductFamiliesType() {
        return new ProductFamiliesType();
    }

    public ProductFamilyType createProductFamilyType() {
        return new ProductFamilyType();
    }

    public ComponentsType createComponentsType() {
        return new ComponentsType();
    }

    public ComponentInfoType createComponentInfoType() {
        return new ComponentInfoType();
    }

    public PatchesType createPatchesType() {
        return new PatchesType();
    }

    public PatchInfoType createPatchInfoType() {
        return new PatchInfoType();
    }

    public TargetsType createTargetsType() {
        return new TargetsType();
    }

    public TargetInfoType createTargetInfoType() {
        return new TargetInfoType();
    }

    public FederatedHomesType createFederatedHomesType() {
        return new FederatedHomesType();
    }

    /**
     * Declares registry as a global element of RegistryType, which lets JAXB marshal and unmarshal
     * a RegistryType as the document root.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/rgy", name = "registry")
    public JAXBElement<RegistryType> createRegistry(RegistryType value) {
        // The null scope marks a global element declaration; the value is wrapped as passed, and
        // null is not checked here.
        return new JAXBElement<RegistryType>(_Registry_QNAME, RegistryType.class, null, value);
    }

}
