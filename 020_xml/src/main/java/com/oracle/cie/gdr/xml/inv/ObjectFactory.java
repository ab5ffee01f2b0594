package com.oracle.cie.gdr.xml.inv;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * JAXB uses this registry to create the types of this package while reading XML.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * oracle-home is the only global element, so it is the only document root this package can
     * read or write.
     */
    private final static QName _OracleHome_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/inv", "oracle-home");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.cie.gdr.xml.inv
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link OracleHomeType }
     * 
     */
    public OracleHomeType createOracleHomeType() {
        return new OracleHomeType();
    }

    /**
     * Create an instance of {@link DistributionType }
     * 
     */
    public DistributionType createDistributionType() {
        return new DistributionType();
    }

    /**
     * Create an instance of {@link FeatureSetType }
     * 
     */
    public FeatureSetType createFeatureSetType() {
        return new FeatureSetType();
    }

    /**
     * Create an instance of {@link ComponentType }
     * 
     */
    public ComponentType createComponentType() {
        return new ComponentType();
    }

    /**
     * Create an instance of {@link PatchType }
     * 
     */
    public PatchType createPatchType() {
        return new PatchType();
    }

    /**
     * Create an instance of {@link BugInfoType }
     * 
     */
    public BugInfoType createBugInfoType() {
        return new BugInfoType();
    }

    /**
     * Create an instance of {@link BugType }
     * 
     */
    public BugType createBugType() {
        return new BugType();
    }

    /**
     * Create an instance of {@link DistributionsType }
     * 
     */
    public DistributionsType createDistributionsType() {
        return new DistributionsType();
    }

    /**
     * Create an instance of {@link FeatureSetsType }
     * 
     */
    public FeatureSetsType createFeatureSetsType() {
        return new FeatureSetsType();
    }

    /**
     * Create an instance of {@link ComponentsType }
     * 
     */
    public ComponentsType createComponentsType() {
        return new ComponentsType();
    }

    /**
     * Create an instance of {@link PatchesType }
     * 
     */
    public PatchesType createPatchesType() {
        return new PatchesType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link OracleHomeType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/inv", name = "oracle-home")
    public JAXBElement<OracleHomeType> createOracleHome(OracleHomeType value) {
        // The scope argument is null, which declares a global element rather than a local one.
        return new JAXBElement<OracleHomeType>(_OracleHome_QNAME, OracleHomeType.class, null, value);
    }
}
