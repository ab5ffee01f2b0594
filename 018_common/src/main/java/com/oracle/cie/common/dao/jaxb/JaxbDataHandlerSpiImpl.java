/*
 * Wraps JAXB-bound objects in IDataHandler instances for a given XML namespace and element id. An
 * object is either created empty through a package's ObjectFactory, read from XML (File, stream,
 * String, URL or SAX source), or read from JSON. Packages are found per class loader from
 * jaxb-packages.properties resources, grouped by their @XmlSchema namespace, paired with a
 * compiled schema, and held in a small LRU cache keyed by loader. XML reads share one cached
 * unmarshaller per namespace, id and loader, and lock it for each call. JSON reads look up the
 * target class from @XmlElementDecl and pass the work to JaxbJsonHandler by reflection.
 */
package com.oracle.cie.common.dao.jaxb;

import com.oracle.cie.common.SecureUnmarshaller;
import com.oracle.cie.common.dao.DataHandlerException;
import com.oracle.cie.common.dao.DataHandlerSpi;
import com.oracle.cie.common.dao.IDataHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlSchema;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSResourceResolver;
import org.xml.sax.InputSource;

public class JaxbDataHandlerSpiImpl
  extends DataHandlerSpi
{
  private static final Logger _log = Logger.getLogger(JaxbDataHandlerSpiImpl.class.getName());
  /**
   * Maps each class loader to its namespace-to-packages map. CacheHashMap keeps five loaders at
   * most and drops the least recently accessed one.
   */
  private static Map<ClassLoader, Map<String, Collection<JaxbPackageInfo>>> _packageInfo = 
    Collections.synchronizedMap(new CacheHashMap<ClassLoader, Map<String, Collection<JaxbPackageInfo>>>(5));

  /**
   * The outer key is "namespace:id" and the inner key is the class loader; only getUnmarshaller
   * writes to it.
   */
  private static Map<String, Map<ClassLoader, Unmarshaller>> _unmarshallerCache = Collections.synchronizedMap(new HashMap<String, Map<ClassLoader, Unmarshaller>>());
  
  public JaxbDataHandlerSpiImpl() {}
  
  /**
   * Finds the package whose ObjectFactory has a create method for id, calls that method on a new
   * factory instance, and wraps the result. Any failure, including a reflection exception, returns
   * null instead of throwing. For example, id "server-template" needs createServerTemplateType()
   * or createServerTemplate().
   */
  public IDataHandler create(String namespace, String id, ClassLoader classloader)
  {
    JaxbDataHandlerSpiImpl.JaxbPackageInfo info = locateTypePackageInfo(namespace, id, classloader);
    if (info != null) {
      try
      {
        Class<?> objfac = info.getObjectFactoryClass();
        Method m = getObjectFactoryCreateMethod(objfac, id);
        if (m == null) {
          return null;
        }
        // The method takes no arguments because getObjectFactoryCreateMethod looks it up with an
        // empty parameter list.
        Object o = m.invoke(info.getObjectFactory());
        if (o == null) {
          return null;
        }
        return new JaxbDataHandler(o, id);
      }
      catch (Exception e) {
        return null;
      }
    }
    return null;
  }
  

  public IDataHandler create(String namespace, String id, File file, ClassLoader classloader)
    throws DataHandlerException
  {
    try
    {
      Unmarshaller unmarshaller = getUnmarshaller(namespace, id, classloader);
      Object o;
      // JAXB unmarshallers are not thread-safe, and this instance is shared by every caller with
      // the same namespace, id and loader, so each unmarshal holds its lock.
      synchronized (unmarshaller) {
        o = SecureUnmarshaller.unmarshal(unmarshaller, file);
      }
      // When the root element maps to an @XmlElementDecl, JAXB returns a JAXBElement wrapper; the
      // handler gets the bound value instead.
      if ((o instanceof JAXBElement)) {
        o = ((JAXBElement)o).getValue();
      }
      return new JaxbDataHandler(o, id);
    }
    catch (JAXBException e) {
      throw new DataHandlerException(e);
    }
  }
  

  public IDataHandler create(String namespace, String id, InputStream is, ClassLoader classloader)
    throws DataHandlerException
  {
    try
    {
      Unmarshaller unmarshaller = getUnmarshaller(namespace, id, classloader);
      Object o;
      synchronized (unmarshaller) {
        o = SecureUnmarshaller.unmarshal(unmarshaller, is);
      }
      if ((o instanceof JAXBElement)) {
        o = ((JAXBElement)o).getValue();
      }
      return new JaxbDataHandler(o, id);
    }
    catch (JAXBException e) {
      throw new DataHandlerException(e);
    }
  }
  

  public IDataHandler create(String namespace, String id, String xml, ClassLoader classloader)
    throws DataHandlerException
  {
    try
    {
      Unmarshaller unmarshaller = getUnmarshaller(namespace, id, classloader);
      Object o;
      synchronized (unmarshaller) {
        o = SecureUnmarshaller.unmarshal(unmarshaller, new StringReader(xml));
      }
      if ((o instanceof JAXBElement)) {
        o = ((JAXBElement)o).getValue();
      }
      return new JaxbDataHandler(o, id);
    }
    catch (JAXBException e) {
      throw new DataHandlerException(e);
    }
  }
  

  public IDataHandler create(String namespace, String id, URL url, ClassLoader classloader)
    throws DataHandlerException
  {
    try
    {
      // This path passes the URL through SecureUnmarshaller, as the File, stream and String
      // overloads do.
      Unmarshaller unmarshaller = getUnmarshaller(namespace, id, classloader);
      Object o;
      synchronized (unmarshaller) {
        o = SecureUnmarshaller.unmarshal(unmarshaller, new InputSource(url.toExternalForm()));
      }
      if ((o instanceof JAXBElement)) {
        o = ((JAXBElement)o).getValue();
      }
      return new JaxbDataHandler(o, id);
    }
    catch (JAXBException e) {
      throw new DataHandlerException(e);
    }
  }
  

  public IDataHandler create(String namespace, String id, SAXSource source, ClassLoader classloader)
    throws DataHandlerException
  {
    try
    {
      Unmarshaller unmarshaller = getUnmarshaller(namespace, id, classloader);
      Object o;
      synchronized (unmarshaller) {
        // The SAXSource, with any XMLReader it carries, goes straight to the unmarshaller rather
        // than through SecureUnmarshaller.
        o = unmarshaller.unmarshal(source);
      }
      if ((o instanceof JAXBElement)) {
        o = ((JAXBElement)o).getValue();
      }
      return new JaxbDataHandler(o, id);
    }
    catch (JAXBException e) {
      throw new DataHandlerException(e);
    }
  }
  
  public IDataHandler createFromJson(
    String namespace,
    String id,
    File file,
    ClassLoader classloader)
    throws DataHandlerException
  {
    try
    {
      Class<?> jaxbClass = 
        getClassFromObjectFactory(namespace, id, null, classloader);
      if (jaxbClass == null) {
        throw new DataHandlerException("Unable to locate jaxb class for " + 
          id + " in namespace " + namespace);
      }
      // Because JaxbJsonHandler is called through reflection, this class has no compile-time
      // reference to it or to the Jackson types it uses.
      Object o = 
          JaxbDataHandlerSpiImpl.class.getClassLoader()
                                      .loadClass("com.oracle.cie.common.dao.jaxb.JaxbJsonHandler")
                                      .getMethod("readJson", Class.class, File.class)
                                      .invoke(null, jaxbClass, file);
      return new JaxbDataHandler(o, id);
    }
    catch (Exception e) {
      throw new DataHandlerException(e);
    }
  }
  
  /**
   * This is the stream form of the overload above; the class lookup and the error wrapping are the
   * same.
   */
  public IDataHandler createFromJson(
    String namespace,
    String id,
    InputStream is,
    ClassLoader classloader)
    throws DataHandlerException
  {
    try
    {
      Class<?> jaxbClass = 
        getClassFromObjectFactory(namespace, id, null, classloader);
      if (jaxbClass == null) {
        throw new DataHandlerException("Unable to locate jaxb class for " + 
          id + " in namespace " + namespace);
      }
      // the JSON handler is loaded reflectively through this class's own class loader
      Object o = 
          JaxbDataHandlerSpiImpl.class.getClassLoader()
                                      .loadClass("com.oracle.cie.common.dao.jaxb.JaxbJsonHandler")
                                      .getMethod("readJson", Class.class, InputStream.class)
                                      .invoke(null, jaxbClass, is);
      return new JaxbDataHandler(o, id);
    }
    catch (Exception e) {
      throw new DataHandlerException(e);
    }
  }
  
  /**
   * Returns the cached unmarshaller, or builds one from the ObjectFactory's JAXBContext and
   * attaches the package schema when one was compiled. A null loader is replaced by this class's
   * loader before the cache lookup, so a null loader and this class's own loader share one entry.
   */
  private Unmarshaller getUnmarshaller(String namespace, String id, ClassLoader classloader)
    throws DataHandlerException
  {
    if (classloader == null) {
      classloader = JaxbDataHandlerSpiImpl.class.getClassLoader();
    }
    
    // The cache key is namespace + ":" + id, and each key holds one map that is replaced on every
    // miss. Building an unmarshaller for a second class loader under the same key therefore evicts
    // the first one. The static map is a synchronized HashMap.
    Unmarshaller unmarshaller = 
      _unmarshallerCache.get(namespace + ":" + id) != null ? 
          _unmarshallerCache.get(namespace + ":" + id).get(classloader) :
          null;
    if (unmarshaller != null) {
      return unmarshaller;
    }
    
    JaxbDataHandlerSpiImpl.JaxbPackageInfo info = locateTypePackageInfo(namespace, id, classloader);
    // Unlike the first create overload, which returns null, an unknown type here raises an
    // exception.
    if (info == null) {
      throw new DataHandlerException("Unable to locate type " + id + " in namespace " + namespace);
    }
    

    ClassLoader originalClassLoader = Thread.currentThread().getContextClassLoader();
    try
    {
      // JAXBContext.newInstance finds its implementation through the thread context class loader,
      // so the target loader is set for the build and the original is restored in finally, even on
      // failure.
      Thread.currentThread().setContextClassLoader(classloader);
      JAXBContext context = JAXBContext.newInstance(info.getObjectFactoryClass());
      unmarshaller = context.createUnmarshaller();
      // The schema is chosen by matching id against @XmlElementDecl names, not by the
      // create-method lookup that chose info.
      Schema schema = getSchema(namespace, id, classloader);
      if (schema != null) {
        if (_log.isLoggable(Level.FINEST)) {
          _log.finest("Located schema for namespace=" + namespace + " id=" + id + 
            ", enabling unmarshalling validation.");
        }
        
        unmarshaller.setSchema(schema);
      } else if (_log.isLoggable(Level.FINE)) {
        _log.fine("Unable to located schema for namespace=" + namespace + " id=" + id + 
          ", disabling unmarshalling validation.");
      }
      

      Map<ClassLoader, Unmarshaller> cache = new HashMap();
      cache.put(classloader, unmarshaller);
      _unmarshallerCache.put(namespace + ":" + id, cache);
    }
    catch (JAXBException e) {
      throw new DataHandlerException(e);
    }
    finally {
      Thread.currentThread().setContextClassLoader(originalClassLoader);
    }
    
    return unmarshaller;
  }
  

  public static Schema getSchema(String namespace, String element, ClassLoader classloader)
  {
    Collection<JaxbPackageInfo> infos = getPackageInfo(namespace, classloader);
    if ((infos != null) && (!infos.isEmpty())) {
      for (JaxbPackageInfo info : infos) {
        Class objectFactoryClass = info.getObjectFactoryClass();
        Method[] methods = objectFactoryClass.getMethods();
        for (Method method : methods) {
          XmlElementDecl xmldecl = method.getAnnotation(XmlElementDecl.class);
          if (xmldecl != null) {
            String ns = xmldecl.namespace();
            String name = xmldecl.name();
            if ((ns != null) && (ns.equals(namespace)) && (name != null) && (name.equals(element))) {
              return info.getSchema();
            }
          }
        }
      }
    } 
    return null;
  }
  

  /**
   * A namespace missing from the cached map triggers a full rescan of the loader, and the new map
   * replaces the old one whole. A namespace that is still not found after the rescan gives null,
   * and the next lookup for it rescans again.
   */
  public static Collection<JaxbPackageInfo> getPackageInfo(String namespace, ClassLoader classloader)
  {
    if (classloader == null) {
      classloader = JaxbDataHandlerSpiImpl.class.getClassLoader();
    }
    Map<String, Collection<JaxbPackageInfo>> packageInfo = _packageInfo.get(classloader);
    if ((packageInfo == null) || (!packageInfo.containsKey(namespace))) {
      packageInfo = getPackageInfo(classloader);
      _packageInfo.put(classloader, packageInfo);
    }
    return packageInfo != null ? packageInfo.get(namespace) : null;
  }
  

  private static Map<String, Collection<JaxbPackageInfo>> getPackageInfo(ClassLoader classloader)
  {
    Map<Class, String> objectFactoryMap = locateObjectFactories(classloader);
    Map<String, Schema> schemaMap = getSchemaMap(objectFactoryMap, classloader);
    
    Map<String, Collection<JaxbPackageInfo>> packageInfo = new HashMap();
    
    for (Class objectFactory : objectFactoryMap.keySet()) {
      Package pack = objectFactory.getPackage();
      if (pack != null) {
        XmlSchema xmlSchema = pack.getAnnotation(XmlSchema.class);
        if (xmlSchema != null) {
          String namespace = xmlSchema.namespace();
          
          // The schema is null if compilation failed or no schema was named. Packages that share a
          // namespace all get whichever schema was stored last for it.
          JaxbPackageInfo info = new JaxbPackageInfo(namespace, objectFactory, schemaMap.get(namespace));
          
          Collection<JaxbPackageInfo> col = packageInfo.get(namespace);
          if (col == null) {
            col = new ArrayList();
            packageInfo.put(namespace, col);
          }
          
          col.add(info);
        }
      }
    }
    
    return packageInfo;
  }
  

  /**
   * Reads every jaxb-packages.properties the loader can see. Each key is a package name and its
   * value is a schema file name relative to that package. For example, com.example.cfg=config.xsd
   * maps com.example.cfg.ObjectFactory to "com/example/cfg/config.xsd". Keys with an empty value
   * are skipped, and the LinkedHashMap keeps discovery order.
   */
  private static Map<Class, String> locateObjectFactories(ClassLoader classloader)
  {
    Map<Class, String> objectFactoryMap = new LinkedHashMap();
    

    Enumeration<URL> packagedefs = null;
    try {
      packagedefs = 
          classloader
            .getResources("META-INF/com/oracle/cie/common/dao/jaxb/jaxb-packages.properties");
    }
    catch (IOException e) {}
    

    // If getResources failed, packagedefs is null and an empty map is returned.
    if (packagedefs != null) {
      while (packagedefs.hasMoreElements()) {
        URL packagedef = packagedefs.nextElement();
        Properties jaxbProperties = new Properties();
        InputStream is = null;
        try {
          is = packagedef.openStream();
          jaxbProperties.load(is);
          Set<String> packageNames = jaxbProperties.stringPropertyNames();
          for (String packageName : packageNames) {
            try {
              // If an ObjectFactory cannot be loaded, it is logged at WARNING and skipped, and the
              // file's other keys are still processed.
              Class objectFactory = classloader.loadClass(packageName + ".ObjectFactory");
              
              if (objectFactory != null)
              {
                String schemaName = jaxbProperties.getProperty(packageName, "");
                if ((schemaName != null) && (schemaName.length() > 0)) {
                  objectFactoryMap.put(objectFactory, 
                    packageName.replaceAll("\\.", "/") + "/" + 
                    schemaName);
                }
              }
            }
            catch (Exception e) {
              _log.log(Level.WARNING, e.getMessage(), e);
            }
          }
        }
        catch (IOException e) {
          // A properties file that cannot be read is logged only at FINE, and the scan moves on to
          // the next URL.
          if (_log.isLoggable(Level.FINE)) {
            _log.log(Level.FINE, "Error loading data from jaxb-packages properties file: " + packagedef, e);
          }
          
        }
        finally
        {
          if (is != null) {
            try {
              is.close();
            }
            catch (IOException ignored) {}
          }
        }
      }
    }
    


    return objectFactoryMap;
  }
  

  /**
   * Compiles one schema per namespace with the W3C XML Schema factory. Its resolver serves imports
   * and includes from the class path. For the requested namespace it takes the first ObjectFactory
   * whose schema path ends with the systemId, or the first one at all when the systemId is empty.
   * It returns null otherwise, which leaves resolution to the factory's default behaviour.
   */
  private static Map<String, Schema> getSchemaMap(final Map<Class, String> objectFactoryMap, final ClassLoader classloader)
  {
    Map<String, Schema> schemaMap = new HashMap();
    

    SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
    
    schemaFactory.setResourceResolver(new LSResourceResolver()
    {
      public LSInput resolveResource(String type, String namespaceURI, String publicId, String systemId, String baseURI)
      {
        try
        {
          // A DOM Level 3 Load and Save implementation is looked up on every call, only to create
          // the empty LSInput.
          DOMImplementationRegistry registry = DOMImplementationRegistry.newInstance();
          DOMImplementationLS domImplementationLS = 
            (DOMImplementationLS)registry.getDOMImplementation("LS 3.0");
          LSInput ret = domImplementationLS.createLSInput();
          

          String schemaLocation = null;
          for (Class objectFactory : objectFactoryMap.keySet()) {
            String namespace = JaxbDataHandlerSpiImpl.getNamespace(objectFactory);
            if ((namespace != null) && (namespace.equals(namespaceURI))) {
              String schemaLoc = objectFactoryMap.get(objectFactory);
              if ((systemId == null) || (systemId.length() <= 0))
              {

                schemaLocation = schemaLoc;
                break;
              }
              // This is a plain suffix test: a systemId of "common.xsd" matches
              // "com/example/cfg/common.xsd".
              if (schemaLoc.endsWith(systemId))
              {

                schemaLocation = schemaLoc;
                break;
              }
            }
          }
          if (schemaLocation != null) {
            InputStream schemaIn = classloader.getResourceAsStream(schemaLocation);
            if (schemaIn != null) {
              ret.setByteStream(schemaIn);
              // The LSInput keeps the systemId as it was requested, not the class-path location.
              ret.setSystemId(systemId);
              return ret;
            }
          }
          
          return null;
        }
        catch (Exception e) {
          JaxbDataHandlerSpiImpl._log.log(Level.WARNING, e.getMessage(), e);
        }
        
        return null;
      }
    });
    // Each ObjectFactory's schema is compiled separately. When two packages share a namespace, the
    // later schema replaces the earlier one in the map, and a failed compile stores null.
    for (Class objectFactory : objectFactoryMap.keySet()) {
      String schemaLocation = objectFactoryMap.get(objectFactory);
      if ((schemaLocation != null) && (schemaLocation.length() > 0)) {
        String namespace = getNamespace(objectFactory);
        if (namespace != null) {
          Schema schema = loadSchema(schemaLocation, schemaFactory, classloader);
          
          schemaMap.put(namespace, schema);
        }
      } } return schemaMap;
  }
  
  /**
   * Returns null if the path is empty, the resource is missing, or compilation fails (logged at
   * WARNING). An opened stream is closed in every case.
   */
  private static Schema loadSchema(String schemaLocation, SchemaFactory schemaFactory, ClassLoader classloader)
  {
    Schema schema = null;
    if ((schemaLocation != null) && (schemaLocation.length() > 0)) {
      InputStream schemaIn = classloader.getResourceAsStream(schemaLocation);
      if (schemaIn != null) {
        try {
          schema = schemaFactory.newSchema(new StreamSource(schemaIn));
        }
        catch (Exception e) {
          _log.log(Level.WARNING, e.getMessage(), e);
        }
        finally {
          try {
            schemaIn.close();
          } catch (IOException ignored) {}
        } }
    }
    return schema;
  }
  
  private static String getNamespace(Class objectFactoryClass) {
    Package pack = objectFactoryClass.getPackage();
    if (pack != null) {
      XmlSchema xmlSchema = pack.getAnnotation(XmlSchema.class);
      if (xmlSchema != null) {
        return xmlSchema.namespace();
      }
    }
    return null;
  }
  
  /**
   * Returns the first package in the namespace whose ObjectFactory has a create method for id.
   * Otherwise, including when the namespace is unknown, it logs a warning and returns null.
   */
  private JaxbPackageInfo locateTypePackageInfo(String namespace, String id, ClassLoader classloader)
  {
    Collection<JaxbPackageInfo> packageInfo = getPackageInfo(namespace, classloader);
    if (packageInfo != null) {
      for (JaxbPackageInfo info : packageInfo) {
        Class<?> objfac = info.getObjectFactoryClass();
        if (getObjectFactoryCreateMethod(objfac, id) != null) {
          return info;
        }
      }
    }
    
    _log.warning("Unable to locate type " + id + " in namespace " + namespace);
    
    return null;
  }
  




  static Class<?> getClassFromObjectFactory(String namespace, String element, Class<?> scope, ClassLoader classloader)
  {
    Collection<JaxbPackageInfo> packageInfo = getPackageInfo(namespace, classloader);
    if (packageInfo != null) {
      for (JaxbPackageInfo info : packageInfo) {
        Class<?> objfac = info.getObjectFactoryClass();
        Method[] methods = objfac.getMethods();
        for (Method method : methods) {
          XmlElementDecl xmldecl = method.getAnnotation(XmlElementDecl.class);
          if (xmldecl != null) {
            String ns = xmldecl.namespace();
            String name = xmldecl.name();
            Class<?> scp = xmldecl.scope();
            if ((ns != null) && (ns.equals(namespace)) && (name != null) && (name.equals(element)) && ((scope == null) || ((scp != null) && (scp.equals(scope)))))
            {


              Class<?>[] params = method.getParameterTypes();
              if ((params != null) && (params.length == 1))
                return params[0];
            }
          }
        }
      }
    }
    return null;
  }
  


  /**
   * Tries create<Prop>Type first, then create<Prop>, using public no-argument methods only, and
   * returns null if neither exists. For example, id "domain" tries createDomainType, then
   * createDomain.
   */
  private Method getObjectFactoryCreateMethod(Class<?> objfac, String id)
  {
    Method m = null;
    try {
      m = objfac.getMethod("create" + getPropertyFromElement(id) + "Type");
    }
    catch (NoSuchMethodException e) {
      try {
        m = objfac.getMethod("create" + getPropertyFromElement(id));
      }
      catch (NoSuchMethodException ignored) {}
    }
    

    return m;
  }
  
  /**
   * Links one namespace to a single ObjectFactory class and its compiled schema, which may be
   * null.
   */
  static class JaxbPackageInfo
  {
    String _namespace;
    Class<?> _objectFactoryClass;
    Schema _schema;
    Object _objectFactory;
    
    JaxbPackageInfo(String namespace, Class<?> objectFactoryClass, Schema schema) {
      _namespace = namespace;
      _objectFactoryClass = objectFactoryClass;
      _schema = schema;
    }
    
    public String getNamespace() {
      return _namespace;
    }
    
    public Class<?> getObjectFactoryClass() {
      return _objectFactoryClass;
    }
    
    public Schema getSchema() {
      return _schema;
    }
    
    /**
     * While _objectFactory is null, each call builds a new factory through the public no-argument
     * constructor, or returns null if that constructor throws.
     */
    public Object getObjectFactory() {
      if (_objectFactory == null) {
        try {
          Constructor c = _objectFactoryClass.getConstructor();
          return c.newInstance();
        }
        catch (Exception ignored) {}
      }
      

      return _objectFactory;
    }
    
    public Package getPackage() {
      return _objectFactoryClass.getPackage();
    }
  }
  




  /**
   * Builds the property part of a factory method name. It upper-cases the first character, then
   * removes each '-' and '_' and upper-cases the character after it. For example,
   * "server-start_mode" becomes "Server-start_mode", then "ServerStart_mode", then
   * "ServerStartMode". An empty string throws StringIndexOutOfBoundsException at substring(0, 1).
   */
  public static String getPropertyFromElement(String element)
  {
    String result = element.substring(0, 1).toUpperCase(Locale.ENGLISH) + element.substring(1);
    int index;
    while ((index = result.indexOf("-")) != -1) {
      if (index < result.length()) {
        result = result.substring(0, index) + 
          result.substring(index + 1, index + 2).toUpperCase(Locale.ENGLISH) + result.substring(index + 2);
      }
    }
    while ((index = result.indexOf("_")) != -1) {
      if (index < result.length()) {
        result = result.substring(0, index) + 
          result.substring(index + 1, index + 2).toUpperCase(Locale.ENGLISH) + result.substring(index + 2);
      }
    }
    return result;
  }
  





  /**
   * The third constructor argument, true, makes the map access-ordered, so get() moves an entry to
   * the end. After each insert, removeEldestEntry drops the least recently used entry once size
   * exceeds _maxEntries.
   */
  private static class CacheHashMap<K, V>
    extends LinkedHashMap<K, V>
  {
    private int _maxEntries;
    

    public CacheHashMap(int maxEntries)
    {
      super(maxEntries, 0.75F, true);
      _maxEntries = maxEntries;
    }
    

    protected boolean removeEldestEntry(Map.Entry<K, V> eldest)
    {
      return size() > _maxEntries;
    }
  }
}
