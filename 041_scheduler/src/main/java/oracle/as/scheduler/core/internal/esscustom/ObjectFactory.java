package oracle.as.scheduler.core.internal.esscustom;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the oracle.as.scheduler.core.internal.esscustom package.
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes
 * representing the binding of schema type definitions, 
 * element declarations and model groups.  Factory methods 
 * for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{
  /**
   * Create a new ObjectFactory that can be used to create new instances of schema derived 
   * classes for package: oracle.as.scheduler.core.internal.esscustom
   */
  public ObjectFactory()
  {
  }

  /**
   * Create an instance of {@link Customization }
   */    
  public Customization createCustomization()
  {
    return new Customization();
  }
  /**
   * Create an instance of {@link ModificationsType }
   */    
  public ModificationsType createModificationsType()
  {
    return new ModificationsType();
  }

  /**
   * Create an instance of {@link ModifyElementType }
   */    
  public ModifyElementType createModifyElementType()
  {
    return new ModifyElementType();
  }

}
