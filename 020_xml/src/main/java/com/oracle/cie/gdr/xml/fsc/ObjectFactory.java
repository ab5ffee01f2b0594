/*
 * Creates empty instances of the two bound types in this package and wraps a
 * FeatureSetConsumptionType as the feature-set-consumption root element. A marshaller needs that
 * wrapper because the type has no root annotation of its own.
 */
package com.oracle.cie.gdr.xml.fsc;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _FeatureSetConsumption_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/fsc", "feature-set-consumption");

    public ObjectFactory() {
    }

    public FeatureSetConsumptionType createFeatureSetConsumptionType() {
        return new FeatureSetConsumptionType();
    }

    public DistributionGroupType createDistributionGroupType() {
        return new DistributionGroupType();
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/fsc", name = "feature-set-consumption")
        public JAXBElement<FeatureSetConsumptionType> createFeatureSetConsumption(FeatureSetConsumptionType value) {
        // The null scope declares this as a global element rather than one local to another type.
        return new JAXBElement<FeatureSetConsumptionType>(_FeatureSetConsumption_QNAME, FeatureSetConsumptionType.class, null, value);
    }

}
