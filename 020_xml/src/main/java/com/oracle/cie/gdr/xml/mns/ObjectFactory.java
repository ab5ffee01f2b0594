package com.oracle.cie.gdr.xml.mns;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.oracle.cie.gdr.xml.mns package. 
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

    private final static QName _MaintenanceSet_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/patchgen/maintenance-set", "maintenance-set");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.cie.gdr.xml.mns
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link MaintenanceSetType }
     * 
     */
    public MaintenanceSetType createMaintenanceSetType() {
        // JAXB uses this registry to create instances while unmarshalling; every bound type needs
        // a factory method here.
        return new MaintenanceSetType();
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
     * Create an instance of {@link ComponentType }
     * 
     */
    public ComponentType createComponentType() {
        return new ComponentType();
    }

    /**
     * Create an instance of {@link FeatureSetType }
     * 
     */
    public FeatureSetType createFeatureSetType() {
        return new FeatureSetType();
    }

    /**
     * Create an instance of {@link DistributionType }
     * 
     */
    public DistributionType createDistributionType() {
        return new DistributionType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link MaintenanceSetType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/patchgen/maintenance-set", name = "maintenance-set")
    public JAXBElement<MaintenanceSetType> createMaintenanceSet(MaintenanceSetType value) {
        // The scope is null, so the element is global and can be the document root, with the
        // qualified name "maintenance-set".
        return new JAXBElement<MaintenanceSetType>(_MaintenanceSet_QNAME, MaintenanceSetType.class, null, value);
    }

}
