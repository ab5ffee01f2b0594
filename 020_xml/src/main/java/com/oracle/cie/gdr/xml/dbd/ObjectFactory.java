/*
 * JAXB registry for this package: a JAXBContext uses its create methods to build each bound type,
 * and uses createDistribution to declare the top-level distribution element. Each factory method
 * returns a new, empty instance.
 */
package com.oracle.cie.gdr.xml.dbd;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Qualified name of the root element, in the same namespace that package-info declares for the
     * package.
     */
    private static final QName _Distribution_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/dbd", "distribution");

    public ObjectFactory() {
    }

    public DistributionType createDistributionType() {
        return new DistributionType();
    }

    public FeatureSetGroupType createFeatureSetGroupType() {
        return new FeatureSetGroupType();
    }

    public FeatureSetRefBaseType createFeatureSetRefBaseType() {
        return new FeatureSetRefBaseType();
    }

    public FeatureSetRefType createFeatureSetRefType() {
        return new FeatureSetRefType();
    }

    public InstallTypeType createInstallTypeType() {
        return new InstallTypeType();
    }

    public DirectoryMapType createDirectoryMapType() {
        return new DirectoryMapType();
    }

    public RootMappingType createRootMappingType() {
        return new RootMappingType();
    }

    public MappingType createMappingType() {
        return new MappingType();
    }

    public AuxiliaryDirectoryMapType createAuxiliaryDirectoryMapType() {
        return new AuxiliaryDirectoryMapType();
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/dbd", name = "distribution")
    public JAXBElement<DistributionType> createDistribution(DistributionType value) {
        // A null scope makes JAXBElement treat the element as global; the given value is wrapped
        // as is, not copied.
        return new JAXBElement<DistributionType>(_Distribution_QNAME, DistributionType.class, null, value);
    }

}
