package oracle.as.scheduler.metadata.mds.helper;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.logging.Level;

import javax.naming.NameAlreadyBoundException;

import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.logging.EssTracer;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;

/**
 * Activation of ADF Mds support. Creates and caches the MDSInstance
 * described by an ADF Config.xml resource.
 *  
 */
public class ActivateAdfMds
{
  /**
   * Shared instance of MetadataServiceContext
   */
  private final MetadataServiceContext m_context;
  /**
   * Trace Class Name
   */
  private final static String TRC_CLASS_NAME = ActivateAdfMds.class.getName();
  
  /**
   * Constructor
   */
  public ActivateAdfMds( final MetadataServiceContext context )
  {
    m_context = context;
  }

  /**
   * Releases the named MDSInstance and drops it from the shared map, so the next createMDSInstance
   * call builds a fresh one instead of reusing the released entry.
   */
  public void releaseMDSInstance()
  {
    String adfContextName = m_context.getMDSInstanceName();
    MDSInstance.releaseInstance( adfContextName );
    // The map entry is removed after the release, so a lookup by this name can no longer return
    // the released instance.
    MetadataServiceContext.mdsInstanceMap.remove( adfContextName );
  }

  /**
   * Set up ADF Mds Metadata Context using the Thread
   * Context ClassLoader for the ADF Config.xml resource.
   * 
   * @throws MetadataServiceException MetadataService Exceptions
   * @throws NameAlreadyBoundException
   * @see ActivateAdfMds#createMDSInstance(java.lang.ClassLoader)
   * @see ActivateAdfMds#createMDSInstance(java.net.URL)
   */
  public void createMDSInstance() throws MDSException,
      MDSConfigurationException, MetadataServiceException,
      NameAlreadyBoundException
  {
    // use context classloader to validate & cache MdsInstance Info
    ClassLoader cl =  Thread.currentThread().getContextClassLoader();
    // This root location is looked up first; the nested adf/ location is only tried when it is
    // absent.
    final String ADF_CONFIG_XML = "META-INF/adf-config.xml"; 
    // nominal case if app is and ADFC app & ADFC Config is at the root
    URL adfConfigUrl = cl.getResource(ADF_CONFIG_XML);
    
    if( null == adfConfigUrl )
    {
      // fall back to ADF Config nested under adf/
      adfConfigUrl =  cl.getResource( "adf/META-INF/adf-config.xml" );  
    }
    
    // If neither location resolves, adfConfigUrl is null here and the URL overload throws
    // IllegalArgumentException.
    createMDSInstance( adfConfigUrl );
  }
  
  /**
   * Set up ADF Mds Metadata Context using 
   * a ClassLoader for the ADF Config.xml resource.
   * 
   * @throws MetadataServiceException MetadataService Exceptions
   * @throws NameAlreadyBoundException
   * @see ActivateAdfMds#createMDSInstance(java.net.URL)
   */
  public void createMDSInstance( ClassLoader cl ) throws MDSException,
      MDSConfigurationException, MetadataServiceException,
      NameAlreadyBoundException
  {
    // Same lookup order as the no-argument overload, but against the given ClassLoader instead of
    // the thread context ClassLoader.
    final String ADF_CONFIG_XML = "META-INF/adf-config.xml"; 
    // nominal case if app is and ADFC app & ADFC Config is at the root
    URL adfConfigUrl = cl.getResource(ADF_CONFIG_XML);
    
    if( null == adfConfigUrl )
    {
      adfConfigUrl =  cl.getResource( "adf/META-INF/adf-config.xml" );  
    }
    
    createMDSInstance( adfConfigUrl );
  }
  
  /**
   * Set up ADF Mds Metadata Context using resolved
   * ADF Config.xml
   * 
   * @param adfConfigUrl URL for an ADF Config.xml
   * @throws MetadataServiceException
   * @throws NameAlreadyBoundException 
   */
  public void createMDSInstance( URL adfConfigUrl
      ) throws MDSException, MDSConfigurationException,
      MetadataServiceException, NameAlreadyBoundException
  {
    // A null URL is rejected before any cache lookup, so a missing adf-config.xml never creates or
    // caches an instance.
    if( null == adfConfigUrl )
    {
      throw new IllegalArgumentException();
    }
    
    String adfContextName = m_context.getMDSInstanceName();
    
    // create when not cached yet or the cached instance was released
    if( !MetadataServiceContext.mdsInstanceMap.containsKey( adfContextName )  || 
          MetadataServiceContext.mdsInstanceMap.get(adfContextName).isReleased() )
    {
      MDSConfig mdsConfig = new MDSConfig( adfConfigUrl );
      // The instance is cached only when the context accepts it; a rejected instance stays out of
      // the map, so the next call tries again.
      MDSInstance mdsInstance = MDSInstance.getOrCreateInstance(adfContextName, mdsConfig);
      if( m_context.validMDSInstance( mdsInstance ) )
      {
        MetadataServiceContext.mdsInstanceMap.put( adfContextName, mdsInstance);
      }
    }
  }
  
  /**
   * Need to ensure MDS Instance Map is populated with the correct
   * MDSInstance for an EssApp Deployment. Uses the non-public API
   * MetadataServiceContext#cacheMDSInstance(java.lang.String, oracle.mds.core.MDSInstance) 
   * on the hosting Application classloader to save this state.
   * 
   * Uses reflection and invokes it by name, using the hosting Application 
   * ClassLoader
   * 
   * @param essappCL ESSApp ClassLoader that has access to deployed MDSInstance
   * @param hostingAppCL Web Application ClassLoader that will host the MDSInstance
   */
  public void persistEssappMDSInstance(String logicalAppName, ClassLoader essappCL, ClassLoader hostingAppCL)
  {
    // Returns without doing anything for applications that do not need an EssApp MDSInstance.
    boolean addEssAppMdsInstance = MetadataServiceContext.requireEssAppMdsInstance(logicalAppName);
    if( !addEssAppMdsInstance ) return;
    
    try
    {
      createMDSInstance( essappCL );
      MDSInstance essAppMdsInstance = m_context.getMDSInstance();
      // cache the GlassBox MDSInstance as well, if present
      String glassBoxMdsKeyName = "ESS_GLASSBOX_TESTS_LOGICAL_NAME_MDSInstance";
      // Read before the reflective calls; it may be null, in which case the second
      // cacheMDSInstance call is skipped.
      MDSInstance glassboxMdsInstance = MetadataServiceContext.mdsInstanceMap.get( glassBoxMdsKeyName );
      Class metadataServiceContextClass = MetadataServiceContext.class;
      Class mdsInstanceClass = MDSInstance.class;
      // The classes are loaded again through the hosting ClassLoader so the cache written is the
      // hosting application's static map, not this ClassLoader's copy.
      Class mscClass = hostingAppCL.loadClass( metadataServiceContextClass.getName() );
      Class mdsInsClass = hostingAppCL.loadClass( mdsInstanceClass.getName() );
      // target the private cacheMDSInstance(String, mdsInstance) API by name 
      Method getInstanceMeth = mscClass.getDeclaredMethod("cacheMDSInstance", 
                                                           String.class, 
                                                           mdsInsClass );
      getInstanceMeth.setAccessible(true);
      // Static method, so the receiver passed to invoke is ignored.
      getInstanceMeth.invoke(mscClass, m_context.getMDSInstanceName(), essAppMdsInstance ); 
      if( logicalAppName.equals("ESS_FUNCTIONAL_TESTS_LOGICAL_NAME")
          && null != glassboxMdsInstance )
      {
        getInstanceMeth.invoke(mscClass, glassBoxMdsKeyName, glassboxMdsInstance ); 
      }
    }
    catch( Exception e )
    {
      // Any failure, whether in instance creation, class loading or reflection, is only traced at
      // INFO and never reaches the caller.
      EssTracer tracer = EssTracer.getTracer( TRC_CLASS_NAME );
      if( tracer.isLoggable(Level.INFO) )
      {
        tracer.log(Level.INFO, 
                " Exception while persisting Essapp MDSInstance for " + logicalAppName,
                e);
      }
    }
  }
}
