package oracle.as.scheduler.core;

import java.lang.reflect.Method;
import java.util.HashMap;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;

import oracle.as.scheduler.AsyncRequestBeanLocal;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.PlatformUtils;

/**
 * Utilities for working with JNDI lookups on Oracle WebLogic Server
 * and IBM WebSphere.
 * Note: EJB lookups are deployment descriptor names, like
 *    java:comp/env/ess/AsyncRequestBean
 *
 */
public abstract class JndiUtil
{
  private static final String ESS_PREFIX = "ess/";
  private static final String JDBC_PREFIX = "jdbc/";

  /**
   * Prefix for application scoped JNDI component resources
   */
  public static final String JNDI_JAVA_COMP_PREFIX     = "java:comp/";

  /**
   * Prefix for application scoped JNDI component references
   */
  public static final String JNDI_JAVA_COMP_ENV_PREFIX = "java:comp/env/";

  /**
   * EJB lookup prefix for app scoped Async Request Bean
   */
  public static final String LOCAL_NAME_EJB_ASYNC   = ESS_PREFIX + "AsyncRequestBean";

  /**
   * EJB lookup prefix for app scoped Runtime Service Bean
   */
  public static final String LOCAL_NAME_EJB_RUNTIME = ESS_PREFIX + "runtime";

  /**
   * EJB lookup prefix for app scoped Metadata Service Bean
   */
  public static final String LOCAL_NAME_EJB_METADATA = ESS_PREFIX + "metadata";

  /**
   * JDBC lookup prefix for "jdbc/DS" non-XA data source
   */
  public static final String LOCAL_NAME_NON_XA_DATASOURCE = JDBC_PREFIX+"DS";

  /**
   * JDBC lookup prefix for "jdbc/schedulerDS" XA data source
   */
  public static final String LOCAL_NAME_XA_DATASOURCE = JDBC_PREFIX+"schedulerDS";

  /**
   * JDBC lookup prefix for "jdbc/internalDS" internal data source
   */
  public static final String LOCAL_NAME_INTERNAL_DATASOURCE = JDBC_PREFIX+"internalDS";

  /**
   * JNDI look up prefix for app scoped Async Request Bean
   */
  public static final String LOOKUP_EJB_ASYNC   = JNDI_JAVA_COMP_ENV_PREFIX+LOCAL_NAME_EJB_ASYNC;

  /**
   * JNDI look up prefix for app scoped Runtime Service Bean
   */
  public static final String LOOKUP_EJB_RUNTIME  = JNDI_JAVA_COMP_ENV_PREFIX+LOCAL_NAME_EJB_RUNTIME;

  /**
   * JNDI look up prefix for app scoped Metadata Service Bean
   */
  public static final String LOOKUP_EJB_METADATA  = JNDI_JAVA_COMP_ENV_PREFIX+LOCAL_NAME_EJB_METADATA;

  /**
   * JNDI look up prefix for "jdbc/DS" non-XA data source
   */
  public static final String LOOKUP_NON_XA_DATASOURCE = JNDI_JAVA_COMP_ENV_PREFIX+LOCAL_NAME_NON_XA_DATASOURCE;

  /**
   * JNDI look up prefix for "jdbc/schedulerDS" XA data source
   */
  public static final String LOOKUP_XA_DATASOURCE = JNDI_JAVA_COMP_ENV_PREFIX+LOCAL_NAME_XA_DATASOURCE;

  /**
   * JNDI look up prefix for "jdbc/internalDS" internal data source
   */
  public static final String LOOKUP_INTERNAL_DATASOURCE = JNDI_JAVA_COMP_ENV_PREFIX+LOCAL_NAME_INTERNAL_DATASOURCE;

  /**
   * JNDI look up name for the user transaction
   */
  public static final String LOOKUP_USER_TXN = JNDI_JAVA_COMP_PREFIX +"UserTransaction";

  // JNDI name under which the WebLogic transaction manager is looked up
  private static final String GLOBAL_TXN_MANAGER = "javax.transaction.TransactionManager";

  // --- Global resources

  /**
   * Global JNDI name for the SchedulerRA resource adapter instance
   */
  public static final String GLOBAL_RA = "ess/ra";

  /**
   * Global JNDI name for the non-XA data source. Name '<code>ess/jdbc/DS</code>' is used to mimic
   *    the naming convention for 'jdbc/DS' in <code>java:comp/env</code>
   */
  public static final String GLOBAL_NON_XA_DATASOURCE = "ess/jdbc/DS";

  /**
   * Global JNDI name for the XA data source. Name '<code>ess/jdbc/schedulerDS</code>' is used to mimic
   *    the naming convention for 'jdbc/schedulerDS' in <code>java:comp/env</code>
   */
  public static final String GLOBAL_XA_DATASOURCE = "ess/jdbc/schedulerDS";
  
  /**
   * Global JNDI name for the internal data source. Name '<code>ess/jdbc/internalDS</code>' is used to mimic
   *    the naming convention for 'jdbc/internalDS' in <code>java:comp/env</code>
   */
  public static final String GLOBAL_INTERNAL_DATASOURCE = "ess/jdbc/internalDS";
  
  // On WebSphere the transaction manager is located as a static singleton by calling
  //   com.ibm.ws.Transaction.TransactionManagerFactory.getTransactionManager();
  private static final String WAS_TXN_MANAGER_FACTORY = "com.ibm.ws.Transaction.TransactionManagerFactory";
  private static final String WAS_TXN_MANAGER_FACTORY_METHOD_NAME = "getTransactionManager";

  // On WebSphere the resource adapter JNDI name gets an extra "Activation" suffix
  private static final String GLOBAL_RA_ACTIVATIONSPEC = GLOBAL_RA + "Activation";

  // On WebSphere the resource adapter instance is kept in this cache and
  //  getResourceAdapter resolves to a lookup on the cache and not JNDI
  private static HashMap<String, Object> m_cache = new HashMap<String,Object> (1);

  /**
   * Factory for default <code>InitialContext</code> instance.
   * Will not cache.
   * @return <code>InitialContext</code> newly minted
   * @throws NamingException if a naming exception is encountered
   */
  public static InitialContext getInitialContext()
    throws NamingException
  {
    // A new context on every call, so each caller that uses this overload owns the context and
    // must close it.
    return (new InitialContext());
  }

  /**
   * Helper for providing initial context or a new default intial context
   * @param optionalContext (may be length zero or null)
   * @return InitialContext prior initial context if supply or newly minted
   * @throws NamingException if a naming exception is encountered
   */
  private static InitialContext getInitialContext(InitialContext ... optionalContext)
    throws NamingException
  {
    // Only the first element of the varargs array is used; any further contexts are ignored. A
    // null or empty array yields a fresh default context.
    final InitialContext ctx = 
      ((null != optionalContext) && (0 != optionalContext.length)) ? 
        optionalContext[0] : getInitialContext();

    return (ctx);
  }
 
  // --- Data source lookups
  /**
   * Locate the <code>ess/jdbc/DS</code> data source using a globalized JNDI name.
   * @param optionalContext (may be length zero or null) 
   * @return DataSource the non-XA data source looked up
   * @throws NamingException if a naming exception is encountered
   */
  public static DataSource getNonXADatasource(InitialContext ... optionalContext)
    throws NamingException
  { 
    // The global name is used here, not the java:comp/env reference name, so no resource reference
    // has to be declared in the component.
    final DataSource ds =  
      lookup(GLOBAL_NON_XA_DATASOURCE, DataSource.class, optionalContext);

    return (ds);
  }

  /**
   * Locate the <code>ess/jdbc/schedulerDS</code> data source using a globalized JNDI name.
   * @param optionalContext (may be length zero or null) 
   * @return DataSource the XA data source looked up
   * @throws NamingException if a naming exception is encountered
   */
  public static DataSource getXADatasource(InitialContext ... optionalContext)
    throws NamingException
  { 
    final DataSource ds =  
      lookup(GLOBAL_XA_DATASOURCE, DataSource.class, optionalContext);

    return (ds);
  }
  
  /**
   * Locate the <code>ess/jdbc/internalDS</code> data source using a globalized JNDI name.
   * @param optionalContext (may be length zero or null) 
   * @return DataSource the internal data source looked up
   * @throws NamingException if a naming exception is encountered
   */
  public static DataSource getInternalDatasource(InitialContext ... optionalContext)
    throws NamingException
  { 
    final DataSource ds =  
      lookup(GLOBAL_INTERNAL_DATASOURCE, DataSource.class, optionalContext);

    return (ds);
  }

  // --- EJB lookups

  /**
   * Convenience method to locate the Async Request EJB
   * @param optionalContext (may be length zero or null) 
   * @return AsyncRequestBeanLocal the Async Request EJB proxy
   * @throws NamingException if a naming exception is encountered
   */
  public static AsyncRequestBeanLocal getAsyncRequestEJB (InitialContext ... optionalContext)
    throws NamingException
  { 
    // The EJB lookups use java:comp/env names, so the calling component must declare the matching
    // EJB reference.
    final AsyncRequestBeanLocal asyncEJB =  
      lookup(LOOKUP_EJB_ASYNC, AsyncRequestBeanLocal.class, optionalContext);

    return (asyncEJB);
  }

  /**
   * Convenience method to locate the Runtime Service EJB
   * @param optionalContext (may be length zero or null) 
   * @return RuntimeService the Runtime Service EJB proxy
   * @throws NamingException if a naming exception is encountered
   */
  public static RuntimeService getRuntimeServiceEJB(InitialContext ... optionalContext)
    throws NamingException
  { 
    final RuntimeService runtimeService =  
      lookup(LOOKUP_EJB_RUNTIME, RuntimeService.class, optionalContext);

    return (runtimeService);
  }
  
  /**
   * Convenience method to locate the Metadata Service EJB
   * @param optionalContext (may be length zero or null) 
   * @return MetadataService the Metadata Service EJB proxy
   * @throws NamingException if a naming exception is encountered
   */
  public static MetadataService getMetadataServiceEJB(InitialContext ... optionalContext)
    throws NamingException
  { 
    final MetadataService metadataService =  
      lookup(LOOKUP_EJB_METADATA, MetadataService.class, optionalContext);

    return (metadataService);
  }

  /**
   * Convenience method to the user transaction
   * @param optionalContext (may be length zero or null) 
   * @return UserTransaction a transaction that can be started or resumed
   * @throws NamingException if a naming exception is encountered
   */
  public static UserTransaction getUserTransaction(InitialContext ... optionalContext)
    throws NamingException
  { 
    return lookup(LOOKUP_USER_TXN, UserTransaction.class, optionalContext);
  }

  /**
   * Caches the resource adapter instance so that clients can later call
   * {@link #getResourceAdapter(Class, InitialContext...)}. Null objects are ignored.
   * @param obj resource adapter object of interest
   * @param optionalContext (may be length zero or null) 
   * @throws NamingException if a naming exception is encountered
   */
  public static void registerResourceAdapter( Object obj,
                                              InitialContext ... optionalContext)
    throws NamingException
  {
    // Only one adapter is kept: a later registration under the same key replaces the earlier one.
    // The context argument is not used.
    if (obj != null)
      m_cache.put(JndiUtil.GLOBAL_RA, obj);
  }

  /**
   * Get the runtime transaction manager, may return null.
   * @param optionalContext (may be length zero or null)
   * @return TransactionManager or null if none found
   * @throws NamingException if a naming exception is encountered
   */
  public static TransactionManager getTransactionManager(InitialContext ... optionalContext)
                                                          throws NamingException
  {
    TransactionManager txManager = null;

    // On WebLogic the manager comes from JNDI. On WebSphere it comes through reflection. On any
    // other platform the method returns null without failing.
    if (PlatformUtils.isWebLogic())
      txManager = 
        lookup(GLOBAL_TXN_MANAGER, TransactionManager.class, optionalContext);
    else
    {
      if (PlatformUtils.isWebSphere())
      { // locate the static 'manager' via reflection
        try
        {
          // The WebSphere factory is loaded by name so this class has no compile-time dependency
          // on WebSphere classes.
          @SuppressWarnings("unchecked") 
          Class TransactionManagerFactory = Class.forName(WAS_TXN_MANAGER_FACTORY);
          Method method = TransactionManagerFactory.getMethod(WAS_TXN_MANAGER_FACTORY_METHOD_NAME);
          // The method is static, so the object passed to invoke is ignored.
          txManager = (TransactionManager)method.invoke(TransactionManagerFactory);
        }
        catch (Exception e)
        {
          // Any reflection failure, such as a missing class, missing method or failing invoke, is
          // reported as a NamingException with the original as its cause.
          NamingException nme = new NamingException();
          nme.initCause(e);
          throw(nme);
        }
      }
    }
    return txManager;
  }

  /**
   * Provides the JNDI name for the resource adapter instance (excludes the java:comp/env prefix)
   * @return String jndi name for the SchedulerRA connection factory
   */
  public static String getResourceAdapterJndiName()
  {
    String s;

    // Only WebSphere gets the Activation suffix, e.g. "ess/raActivation" instead of "ess/ra";
    // every other platform uses the plain name.
    if (PlatformUtils.isWebLogic())
      s = GLOBAL_RA;
    else if (PlatformUtils.isWebSphere())
      s = GLOBAL_RA_ACTIVATIONSPEC;
    else
      s = GLOBAL_RA;

    return (s);
  }

  /**
   * Get the active instance of the resource adapter
   * @param castAs Class used to cast the generic resource adapter
   * @param optionalContext (may be length zero or null)
   * @return resource adapter object
   * @throws NamingException if a naming exception is encountered
   */
  public static<T> T getResourceAdapter( Class<T> castAs,
                                         InitialContext ... optionalContext)
    throws NamingException
  {
    T castObject = null;

    // On a platform that is neither WebLogic nor WebSphere this returns null.
    if (PlatformUtils.isWebLogic())
    {
      castObject = 
        lookup( JndiUtil.GLOBAL_RA, castAs, optionalContext);
    }
    else if (PlatformUtils.isWebSphere())
    {
      // The cache holds the resource adapter instance delivered in registerResourceAdapter().
      // A failed cast is reported as a NamingException.
      try
      {
        // If nothing has been registered the cache returns null and the cast yields null rather
        // than failing. An instance of the wrong type raises ClassCastException, which is wrapped
        // below.
        castObject = castAs.cast(m_cache.get(JndiUtil.GLOBAL_RA));
      }
      catch(Exception e)
      {
        NamingException nme = new NamingException("Unable to lookup resource adapter");
        nme.initCause(e);
        throw(nme);
      }
    }

    return castObject;
  }
  
  // --- Generic lookup method, performs a cast
  /**
   * Helper method that obtains name from supplied InitialContext and casts to 
   * supplied class or throws all exceptions.
   * @param name JNDI name to be locate
   * @param castAs Class used to cast the generic named object
   * @param optionalContext (may be length zero or null)
   * @return Object cast to class supplied
   * @throws NamingException if a naming exception is encountered
   */
  public static<T> T lookup( String name, 
                             Class<T> castAs,
                             InitialContext ... optionalContext)
    throws NamingException
  {
    InitialContext  context = null;
    // A context the method created itself is closed in the finally block, while a caller-supplied
    // context is left open for the caller to reuse or close.
    final boolean   closeContext = 
      (null == optionalContext) || (0 == optionalContext.length);
    T               castObject;
    
    try
    {
      context = getInitialContext(optionalContext);
      
      // A missing name surfaces as a NamingException; a bound object of the wrong type surfaces as
      // a ClassCastException from the cast below, which is not wrapped.
      Object uncastObject = context.lookup(name);
      
      // cast is OK here as
      // will throw ClassCastException if cast not possible
      castObject = castAs.cast(uncastObject);
    }
    catch (NamingException ne)
    {
      throw(ne);
    }
    finally
    {
       // caller did not intervene, close context
       if (closeContext && (null != context))
       {
         try
         {
           // A failure to close is only logged as a warning, so it never hides the result or an
           // exception already thrown by the lookup.
           context.close();
         }
         catch(Throwable t)
         {
           // ignore but log a warning
           final EssMessages messages = EssMessages.getInstance();
           messages.warningNamingContextClose(t);
         }
       }
    }
    
    // Only reached when lookup and cast both succeed, so castObject is always assigned here.
    return (castObject);
  }
}
