package com.oracle.cie.common.dao;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.ServiceLoader;

import javax.xml.transform.sax.SAXSource;

/**
 * The DataHandlerSpi acts as an abstraction layer between the framework and object that is 
 * being accessed.  The reason for this is to abstract the data access layer for the data 
 * object to assist in mapping non-generated object models as well as to increase code 
 * re-usability.
 * 
 */
public abstract class DataHandlerSpi {
  
  /**
   * Retrieves the DataHandlerProvider named by the system property, or otherwise the first one found
   * by the default ServiceLoader lookup.
   * 
   * @return DataHandler Provider to use in creating data handler objects.
   */
  public static DataHandlerSpi getDataHandlerProvider()
    throws DataHandlerConfigurationException
  {
    return getDataHandlerProvider(null);
  }
  
  public static DataHandlerSpi getDataHandlerProvider(ClassLoader classLoader)
    throws DataHandlerConfigurationException
  {
    // quickly check if there's a system property with a classname specified.
    DataHandlerSpi spi = 
      getDataHandlerProvider(classLoader, System.getProperty(DataHandlerSpi.class.getName()));
    // if that failed, try using the ServiceLoader lookup.
    if (spi == null) {
      // Only the first provider found is used, in the order ServiceLoader finds them.
      Iterator<DataHandlerSpi> it = 
        ServiceLoader.load(DataHandlerSpi.class, (classLoader == null) 
                                                 ? DataHandlerSpi.class.getClassLoader() 
                                                 : classLoader).iterator();
      if (it.hasNext())
        spi = it.next();
      if (spi == null)
        throw new DataHandlerConfigurationException("Unable to locate DataHandlerSpi implementation.");
    }
    return spi;
  }
  
  @SuppressWarnings("unchecked")
  public static DataHandlerSpi getDataHandlerProvider(ClassLoader classLoader, String providerClassName)
    throws DataHandlerConfigurationException
  {
    // A null or empty class name returns null instead of throwing, which lets callers fall back to
    // ServiceLoader.
    if (providerClassName != null && !"".equals(providerClassName))
      try {
        Class providerClass;
        if (classLoader == null)
          providerClass = DataHandlerSpi.class.getClassLoader().loadClass(providerClassName);
        else
          providerClass = classLoader.loadClass(providerClassName);
        // Needs a public no-argument constructor; exceptions thrown by that constructor are not
        // wrapped here.
        return (DataHandlerSpi)providerClass.newInstance();
      } catch (ClassNotFoundException e) {
        throw new DataHandlerConfigurationException("Unable to locate DataHandlerSpi implementation " + 
                                                    providerClassName, e);
      } catch (IllegalAccessException e) {
        throw new DataHandlerConfigurationException("Unable to locate DataHandlerSpi implementation " + 
                                                    providerClassName, e);
      } catch (InstantiationException e) {
        throw new DataHandlerConfigurationException("Unable to locate DataHandlerSpi implementation " + 
                                                    providerClassName, e);
      }
    return null;
  }
  
  /**
   * Creates an instance of an IDataHandler to be associated with the object model object that is associated
   * with the data handler, using the default classloader.
   * 
   * @param namespace The target namespace of the object
   * @param id The id of the element
   * @return An IDataHandler for the specified element
   */
  public IDataHandler create(String namespace, String id) {
    // The cast picks the classloader overload, since a bare null would be ambiguous among the
    // other three-argument forms.
    return create(namespace, id, (ClassLoader)null);
  }
  
  /**
   * Creates an instance of an IDataHandler to be associated with the object model object that is associated
   * with the data handler. The classloader provided for the implementation will be used to load the
   * object model object if required.
   * 
   * @param namespace The target namespace of the element
   * @param id The id of the element
   * @param classloader The classloader to use when creating the object, or null to use default
   * @return An IDataHandler for the specified element
   */
  public abstract IDataHandler create(String namespace, String id, ClassLoader classloader);
  
  /**
   * Creates an instance of an IDataHandler object from file for the specified element.
   * Note that the classloader used will be the default one.
   * 
   * @param namespace The target namespace of the element
   * @param id The id of the element
   * @param file the source file to use for initialization
   * @return An IDataHandler initialized data handler object
   * @throws DataHandlerException
   */
  public IDataHandler create(String namespace, String id, File file) throws DataHandlerException {
    return create(namespace, id, file, null);
  }
  
  /**
   * Creates an instance of an IDataHandler object from file for the specified element
   * with the associated classloader.
   * 
   * @param namespace The target namespace of the element
   * @param id The id of the element
   * @param file File to use for initialization
   * @param classloader Classloader to use for loading the classes with
   * @return An IDataHandler initialized data handler object
   * @throws DataHandlerException
   */
  public abstract IDataHandler create(String namespace, String id, File file, ClassLoader classloader)
                              throws DataHandlerException;
  
  /**
   * Creates an instance of an IDataHandler object from input stream for the specified element.
   * Note that the classloader used will be the default one.
   * 
   * @param namespace The target namespace of the element
   * @param id The id of the element
   * @param is the source input stream to use for initialization
   * @return An IDataHandler initialized data handler object
   * @throws DataHandlerException
   */
  public IDataHandler create(String namespace, String id, InputStream is) throws DataHandlerException {
    return create(namespace, id, is, null);
  }
  
  /**
   * Creates an instance of an IDataHandler object from input stream for the specified element
   * with the associated classloader.
   * 
   * @param namespace The target namespace of the element
   * @param id The id of the element
   * @param is the source InputStream to use for initialization
   * @param classloader Classloader to use for loading the classes with
   * @return An IDataHandler initialized data handler object
   * @throws DataHandlerException
   */
  public abstract IDataHandler create(String namespace, String id, InputStream is, ClassLoader classloader)
                              throws DataHandlerException;
  
  /**
   * Creates an instance of an IDataHandler object from xml string for the specified element.
   * Note that the classloader used will be the default one.
   * 
   * @param namespace The target namespace of the element
   * @param id The id of the element
   * @param xml the string configuration to use for initialization
   * @return An IDataHandler initialized data handler object
   * @throws DataHandlerException
   */
  public IDataHandler create(String namespace, String id, String xml) throws DataHandlerException {
    return create(namespace, id, xml, null);
  }
  
  /**
   * Creates an instance of an IDataHandler object from xml string for the specified element
   * with an associated classloader.
   * 
   * @param namespace The target namespace of the element
   * @param id The id of the element
   * @param xml the string configuration to use for initialization
   * @param classloader Classloader to use for loading the classes with
   * @return An IDataHandler initialized data handler object
   * @throws DataHandlerException
   */
  public abstract IDataHandler create(String namespace, String id, String xml, ClassLoader classloader)
                              throws DataHandlerException;
  
  /**
   * Creates an instance of an IDataHandler object from an URL for the specified element.
   * Note that the classloader used will be the default one.
   * 
   * @param namespace The target namespace of the element
   * @param id The id of the element
   * @param url Source URL to use for initialization
   * @return An IDataHandler initialized data handler object
   * @throws DataHandlerException
   */
  public IDataHandler create(String namespace, String id, URL url) throws DataHandlerException {
    return create(namespace, id, url, null);
  }
  
  /**
   * Creates an instance of an IDataHandler object from an URL for the specified element
   * with an associated classloader.
   * 
   * @param namespace The target namespace of the element
   * @param id The id of the element
   * @param url Source URL to use for initialization
   * @param classloader Classloader to use for loading the classes with
   * @return An IDataHandler initialized data handler object
   * @throws DataHandlerException
   */
  public abstract IDataHandler create(String namespace, String id, URL url, ClassLoader classloader)
                              throws DataHandlerException;
  
  /**
   * No form without a classloader is defined for SAX sources; callers pass null to use the
   * default.
   */
  public abstract IDataHandler create(String namespace, String id, SAXSource source, ClassLoader classloader)
                              throws DataHandlerException;
  
  /**
   * Creates an instance of an IDataHandler object from a JSON file for the specified element.
   * 
   * @param namespace The target namespace of the element
   * @param id The id of the element
   * @param file the source JSON file
   * @param classloader Classloader to use for loading the classes with
   * @return An IDataHandler initialized data handler object
   * @throws DataHandlerException is thrown if the implementation wasn't set up for JSON conversion.
   */
  public IDataHandler createFromJson(String namespace, String id, File file, ClassLoader classloader)
  throws DataHandlerException {
    // Default for providers that do not support JSON; providers that do override this.
    throw new DataHandlerException("Creating from JSON not supported by this handler.");
  }
  
  /**
   * Creates an instance of an IDataHandler object from a JSON stream for the specified element.
   * 
   * @param namespace The target namespace of the element
   * @param id The id of the element
   * @param is the source JSON input stream
   * @param classloader Classloader to use for loading the classes with
   * @return An IDataHandler initialized data handler object
   * @throws DataHandlerException is thrown if the implementation wasn't set up for JSON conversion.
   */
  public IDataHandler createFromJson(String namespace, String id, InputStream is, ClassLoader classloader)
  throws DataHandlerException {
    throw new DataHandlerException("Creating from JSON not supported by this handler.");
  }
  
  /**
   * Unchecked, so a failed provider lookup reaches callers of getProvider without any throws
   * clause.
   */
  static class DataHandlerConfigurationException extends RuntimeException
  {
    DataHandlerConfigurationException(String msg, Exception x)
    {
      super(msg, x);
    }
    public DataHandlerConfigurationException(String message)
    {
      super(message);
    }
  }
}
