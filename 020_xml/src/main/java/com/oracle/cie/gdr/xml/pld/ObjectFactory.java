package com.oracle.cie.gdr.xml.pld;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.oracle.cie.gdr.xml.pld package. 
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
public class ObjectFactory 
{
    private static final QName _ProductLayers_QNAME = new QName("http://xmlns.oracle.com/cie/gdr/shiphome/layers", "product-layers");

    /** 
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.cie.gdr.xml.pld
     * 
     */
    public ObjectFactory() 
    {
    }

    /**
     * Create an instance of {@link ProductLayersType }
     * 
     */
    public ProductLayersType createProductLayersType() 
    {
        return new ProductLayersType();
    }

    /**
     * Create an instance of {@link ProductLayerType }
     * 
     */
    public ProductLayerType createProductLayerType() 
    {
        return new ProductLayerType();
    }

    /**
     * Create an instance of {@link DistributionsType }
     * 
     */
    public DistributionsType createDistributionsType() 
    {
        return new DistributionsType();
    }

    /**
     * Create an instance of {@link DistributionType }
     * 
     */
    public DistributionType createDistributionType() 
    {
        return new DistributionType();
    }

    /**
     * Create an instance of {@link DependenciesType }
     * 
     */
    public DependenciesType createDependenciesType() 
    {
        return new DependenciesType();
    }

    /**
     * Create an instance of {@link DependencyType }
     * 
     */
    public DependencyType createDependencyType() 
    {
        return new DependencyType();
    }

    /**
     * Create an instance of {@link VersionRangeType }
     * 
     */
    public VersionRangeType createVersionRangeType() 
    {
        return new VersionRangeType();
    }

    /**
     * Create an instance of {@link PatchesType }
     * 
     */
    public PatchesType createPatchesType() 
    {
        return new PatchesType();
    }

    /**
     * Create an instance of {@link PatchType }
     * 
     */
    public PatchType createPatchType() 
    {
        return new PatchType();
    }

    /**
     * Create an instance of {@link InstancesType }
     * 
     */
    public InstancesType createInstancesType() 
    {
        return new InstancesType();
    }

    /**
     * Create an instance of {@link InstanceType }
     * 
     */
    public InstanceType createInstanceType() 
    {
        return new InstanceType();
    }

    /**
     * Create an instance of {@link TemplatesType }
     * 
     */
    public TemplatesType createTemplatesType() 
    {
        return new TemplatesType();
    }

    /**
     * Create an instance of {@link TemplateType }
     * 
     */
    public TemplateType createTemplateType() 
    {
        return new TemplateType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProductLayersType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/gdr/shiphome/layers", name = "product-layers")
    public JAXBElement<ProductLayersType> createProductLayers(ProductLayersType value) 
    {
        // A null scope marks "product-layers" as a global element, which lets it be marshalled as
        // the document root.
        return new JAXBElement<ProductLayersType>(_ProductLayers_QNAME, ProductLayersType.class, null, value);
    }

}
