package oracle.as.scheduler.core.internal.essconfig;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB looks up this registry to create instances of the package's types during unmarshalling.
 */
@XmlRegistry
public class ObjectFactory
{

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived 
     * classes for package: oracle.as.scheduler.core.internal.essconfig
     * 
     */
    public ObjectFactory()
    {
    }

    
    /**
     * Create an instance of {@link EssConfig }
     */    
    public EssConfig createEssConfig()
    {
        return new EssConfig();
    }
    /**
     * Create an instance of {@link EssProperties }
     */    
    public EssProperties createEssProperties()
    {
        return new EssProperties();
    }

    /**
     * Create an instance of {@link AppProperties }
     */    
    public AppProperties createAppProperties()
    {
        return new AppProperties();
    }

    /**
     * Create an instance of {@link AppProperty }
     */    
    public AppProperty createAppProperty()
    {
      return new AppProperty();
    }

    /**
     * Create an instance of {@link EssProperty }
     */    
    public EssProperty createEssProperty()
    {
      return new EssProperty();
    }

    /**
     * Create an instance of {@link PropertyType }
     */    
    public PropertyType createPropertyType()
    {
      // PropertyType can also be created directly, besides its two subclasses.
      return new PropertyType();
    }

}
