/*
 * Reads the References elements of an adf-domain-config.xml document through an MDS backing store,
 * builds a DOM-based connections context from them, and exposes those connections as a map through
 * entrySet. getInstance creates one instance per application scope and caches it under a fixed
 * key, checking before and after taking a static lock. The constructor resolves the file path,
 * makes a suitable ADFContext current while it initializes the store and loads, then registers an
 * MDS change listener that reloads on create or update events. scopeInvalidated undoes the
 * listener and named-context registrations when application scope is invalidated.
 */
package oracle.adf.share.domain.config;

import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.share.ADFContext;
import oracle.adf.share.ADFScope;
import oracle.adf.share.ADFScopeListener;
import oracle.adf.share.jndi.AdfInitialContext;
import oracle.adf.share.jndi.ConnectionReferenceEL;
import oracle.adf.share.jndi.MDSBackingStore;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.mds.MDSUtil;
import oracle.adf.share.platform.mt.MTHelper;
import oracle.adf.share.platform.mt.Tenant;
import oracle.adf.share.platform.mt.TenantContext;
import oracle.adf.share.platform.mt.TenantContextFactory;
import oracle.javatools.annotations.Exported;
import oracle.mds.change.ChangeType;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataObject;
import oracle.mds.notifications.MOChangeEvent;
import oracle.mds.notifications.MOChangeListener;
import oracle.mds.notifications.NotificationManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is similar to {@link oracle.adf.share.jndi.ConnectionReferenceEL}
 * in that it loads a list of named connections from a physical file.
 * Instead of the application's connections.xml, this class reads the
 * References of a file called adf-domain-config.xml and exposes the
 * resulting connections as a map.
 * 
 * See {@link oracle.adf.share.jndi.ConnectionReferenceEL} for more details.
 */
@Exported
public final class ADFDomainConfig extends AbstractMap implements ADFScopeListener {
  /**
   * Application-scope key for the cached instance; a null is stored here too when creation fails.
   */
  private static final String ADF_DOMAIN_CONFIG_CACHE = "_oracle.adf.share.domain.config.ADFDomainConfig_";
  /**
   * Rebuilt by every successful load; entrySet wraps whatever value it holds at call time.
   */
  AdfInitialContext connCtx = null;
  private static final ADFLogger logger = ADFLogger.createADFLogger(ADFDomainConfig.class.getName());
  
  /**
   * Static, so all callers of getInstance share one lock for creation.
   */
  private static final Object syncLock = new Object();

  /**
   * Set only when a URL is passed to the constructor; it then names the registered ADFContext,
   * goes into the store environment and is handed to the connections context.
   */
  private String namedContext = null;

  /**
   * Captured from the current environment and used by initADFContext when namedContext is null.
   */
  private Object externalContext = null;
  private String domainConfigPath;
  private MDSBackingStore mdsStore;
  private MOChangeListener mdsListener;

  private ADFDomainConfig(URL domainAdfConfigFileURL) throws Exception {

    ADFContext oldContext = null;
    // dump out the Stack Trace of the Thread executing this.
    if (logger.isFinest()) {

      try {
        // Built only at finest level; any failure is swallowed so diagnostic logging cannot abort
        // construction.
        StackTraceElement[] stackTrace = getStackTrace();
        StringBuilder stack = new StringBuilder();
         
        for(StackTraceElement element : stackTrace) {
          stack.append(element.toString() + "\n");
        }
        
        logger.finest("StackTrace of the Thread initializing ADFDomainConfig Object",
                      stack.toString());
      } catch (Exception e) {
        // do not fail
      }
    }

    if (domainAdfConfigFileURL != null) {
      getThreadContextClassLoader();

      // For an application named "MyApp" this gives "_AdfShareGlobalConfig_MyApp".
      namedContext = "_AdfShareGlobalConfig_" + ADFContext.getCurrent().getApplicationName();

      ADFContext.registerNamedContext(namedContext, domainAdfConfigFileURL);
      
      if (logger.isFine())
        logger.fine("Registering named context for ADFDomainConfig" + namedContext);
    }

    try {
      // setting the ADFContext as current.
      // This is required for JNDI initialization.

      oldContext = (namedContext == null) ? getADFContext() : initADFContext();

      // Read from whichever context was made current just above, so a named context supplies its
      // own path property.
      domainConfigPath = ADFContext.getCurrent().getADFContextProperty("oracle.adf.domain.config.path");

      // default location for the domain config file
      if (domainConfigPath == null ) {
        domainConfigPath = "oracle/adf/META-INF";
      }
      // In shared multi-tenant mode for the global tenant, the default path becomes
      // "oracle/adf/META-INF/DOMAIN/adf-domain-config.xml"; a path already containing "DOMAIN" is
      // used as it stands.
      if ( MTHelper.getSharedMode() && isGlobalTenant()){  
        if ( domainConfigPath.indexOf("DOMAIN")== -1 ){
          StringBuilder  builder = new StringBuilder(domainConfigPath);
          builder.append("/DOMAIN");
          builder.append("/adf-domain-config.xml");
          domainConfigPath=builder.toString();
        }
      }
      else{
        // With the default path this yields "oracle/adf/META-INF/adf-domain-config.xml".
        domainConfigPath += "/adf-domain-config.xml";
      }
      
      if (ADFContext.getCurrent().hasEnvironment()) {
        externalContext = ADFContext.getCurrent().getEnvironment().getContext();
      }
      
      Hashtable environment = new Hashtable();
      environment.put("oracle.adf.share.jndi.DocumentBackingStore.useApplicationId", "false");
      if (namedContext != null)
        environment.put("named.adf.context", namedContext);

      mdsStore = new MDSBackingStore();

      // The store must be initialized before load, which reads the document through it.
      mdsStore.initialize(environment, domainConfigPath);

      // load catches its own exceptions, so a missing or bad file leaves connCtx unset without
      // failing construction.
      load();

      mdsListener = new AdfDomainConfigMDSChangeListener();
      MDSInstance mdsInstance = (MDSInstance)ADFContext.getCurrent().getMDSInstanceAsObject();
      NotificationManager mgr = NotificationManager.get(mdsInstance);
      try {
        // Registered under the path with a leading slash; configuration errors are ignored,
        // leaving the instance usable without change notifications.
        mgr.registerListener(getAbsolutePath(domainConfigPath), null, null, mdsListener);
      } catch (MDSConfigurationException re) {
        // These exceptions should not affect the runtime behavior
      }
      ADFContext.getCurrent().getADFConfigEx().addScopeListener(this);
    } catch (Exception ex) {
      // Undoes the named-context registration before rethrowing as a RuntimeException, which
      // getInstance catches and logs.
      if (namedContext != null)
        ADFContext.getCurrent().unregisterNamedContext(namedContext);

      
      RuntimeException rex = new RuntimeException( ex);
      throw rex;
    } finally {
      // reset the ADFcontext location
      resetADFContext(oldContext);
    }
  }

  
  //helper method to check if this is the global tenant.
  private boolean isGlobalTenant(){
    // Returns false when there is no tenant context or no current tenant.
    TenantContext tc=  TenantContextFactory.getInstance().getTenantContext();
    if ( tc!= null ) {
      Tenant tenant= tc.getCurrentTenant();
      if ( tenant != null ){
        return tenant.isGlobal();
      }
    }
    return false;
  }
  // A factory method to create this class.
  public static final ADFDomainConfig getInstance() {
    // Without a URL no named context is registered, and the file is read through the caller's
    // current ADFContext.
    return getInstance(null);
  }

  public static final ADFDomainConfig getInstance(URL domainAdfConfigFileURL) {
    ADFDomainConfig instance = null;

    // Fast path without locking; containsKey rather than a null check means a cached null from a
    // failed creation is returned instead of retrying.
    if (ADFContext.getCurrent().getApplicationScope().containsKey(ADF_DOMAIN_CONFIG_CACHE)) {
      instance =
          (ADFDomainConfig)ADFContext.getCurrent().getApplicationScope().get(ADF_DOMAIN_CONFIG_CACHE);
      return instance;
    }


    synchronized (syncLock) {
      // Re-checked under the lock because another thread may have created and cached the instance
      // meanwhile.
      if (ADFContext.getCurrent().getApplicationScope().containsKey(ADF_DOMAIN_CONFIG_CACHE)) {
        instance =
            (ADFDomainConfig)ADFContext.getCurrent().getApplicationScope().get(ADF_DOMAIN_CONFIG_CACHE);
        return instance;
      }

      try {
        instance = new ADFDomainConfig(domainAdfConfigFileURL);
        ADFScope scope = ADFContext.getCurrent().getApplicationScope();
        // The instance listens to application scope so its registrations are released when that
        // scope is invalidated.
        scope.addScopeListener(instance);

      } catch (Exception ex) {
        logger.info("Not able to create the ADFDomainConfig");
        if (logger.isFine()) {
          logger.fine("ADFDomainConfig initialization encountered exception.", ex);
        }
        // Returns null, yet the finally block still runs and caches that null.
        return instance;
      } finally {

        // The instance is cached even when null, so creation is not retried.
        ADFContext.getCurrent().getApplicationScope().put(ADF_DOMAIN_CONFIG_CACHE, instance);

      }
    }
    return instance;
  }

  

  @Override
  public Set entrySet() {
    try {
      // A new wrapper per call, so the set reflects connCtx as left by the latest reload.
      return (new ConnectionReferenceEL(connCtx)).entrySet();
    } catch (Exception ne) {
      if (logger.isFine())
        logger.fine("Not able to create entrySet for ADFDomainConfig, returning empty set");
      // On error, return an empty set
      return Collections.EMPTY_MAP.entrySet();
    }
  }


  private void load() {
    try {

      Document doc = mdsStore.readDocument(domainConfigPath);
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      Document refDoc = dbf.newDocumentBuilder().newDocument();
      // Only References elements in this namespace are kept; each is deep-imported into a fresh
      // document so the connections context sees nothing else from the file.
      NodeList nl =
        doc.getDocumentElement().getElementsByTagNameNS("http://xmlns.oracle.com/adf/jndi", "References");
      if (nl != null && nl.getLength() > 0) {
        for (int i = 0; i < nl.getLength(); i++) {
          Element referencesElement = (Element)nl.item(i);
          Node adoptedNode = refDoc.importNode(referencesElement, true);
          refDoc.appendChild(adoptedNode);
        }

        if (logger.isFine())
          logger.fine(MDSUtil.getDocumentASString(refDoc));
      }

      connCtx =
          AdfInitialContext.createDOMBasedConnectionsContext(namedContext, refDoc, true, null);
          
      // Clears client objects cached under MDSBackingStore on the application's connections.xml,
      // so connection data derived earlier is recomputed.
      resetCACache();
    } catch (java.lang.Exception e) {
      // On failure connCtx keeps its previous value.
      logger.warning("Unable to load adf-domain-config.xml file.");

      if (logger.isFine())
        logger.fine("Exception loading ADFDomainConfig.", e);
    }
  }


  public void scopeInvalidated(String scopeName) {
    // Generalize this code to any scope invalidation call. For now, do it if only applicationScope
    // is invalidated.

    if ("applicationScope".equals(scopeName)) {
      // Unregistration is skipped when the MDS instance is missing or already released.
      if (mdsListener != null) {
        MDSInstance mdsInstance = (MDSInstance)ADFContext.getCurrent().getMDSInstanceAsObject();
        if(mdsInstance !=null && !mdsInstance.isReleased() ) {
          NotificationManager mgr = NotificationManager.get(mdsInstance);
          mgr.unregisterListener(getAbsolutePath(domainConfigPath), null, null, mdsListener);
        }
      }
      if (namedContext != null)
        ADFContext.getCurrent().unregisterNamedContext(namedContext);
    }
  }

  /**
   * "oracle/adf/META-INF/adf-domain-config.xml" becomes
   * "/oracle/adf/META-INF/adf-domain-config.xml"; null and slash-prefixed paths pass through
   * unchanged.
   */
  private String getAbsolutePath(String url) {
    String path = url;

    if (path != null && !path.startsWith("/"))
      path = "/" + path;

    return path;
  }

  /**
   * Synchronized on the instance, the same monitor the CREATE branch uses, so loads triggered by
   * events do not overlap.
   */
  private synchronized void reloadIfChanged() {
    try {
      if (mdsStore.hasChanged(domainConfigPath)) {
        load();
      }
    } catch (java.lang.Exception e) {
      logger.info("Not able to reload ADFDomainConfig");
      if (logger.isFine())
        logger.fine("Exception while reloading " + domainConfigPath, e);
    }
  }


  private void resetCACache() {
    MDSSession sess = (MDSSession)ADFContext.getCurrent().getMDSSessionAsObject();
    MOReference moRef;
    try {
      // The application's own connections.xml, not the domain file, holds the cache being cleared.
      moRef = sess.getMOReference("/META-INF/connections.xml");
      MetadataObject appConnMO =
        sess.getMetadataObject(moRef, MDSUtil.getCustClassList(), null);
      appConnMO.clearClientObjects(MDSBackingStore.class.getName());
    } catch (Exception e) {
      logger.info("Connections clientobject cache not reset.");
      if (logger.isFine())
        logger.fine("Exception in clearing ConnectionsClientObject cache", e);
    }
  }

  private ADFContext getADFContext() {
    // Returns null when no context is current, which resetADFContext then receives.
    return ADFContext.hasCurrent() ? ADFContext.getCurrent() : null;
  }

  private ADFContext initADFContext() {
    ADFContext oldContext = null;
    // With no named context a new context is initialized from externalContext; otherwise the named
    // one is made current and any failure is ignored, leaving the previous context current. Either
    // way the prior context is returned for restoring.
    if(namedContext==null) {
      oldContext =
          ADFContext.initADFContext(externalContext, null, null, null);
    }else{
      oldContext=getADFContext();
      try{      
        ADFContext.get(namedContext).setAsCurrent();
      }catch(Exception e){}
    }
    return oldContext;
  }

  private void resetADFContext(ADFContext oldContext) {
    ADFContext.resetADFContext(oldContext);

  }

  /**
   * Runs on MDS notification threads, so each event sets up and restores its own ADFContext around
   * the reload.
   */
  private class AdfDomainConfigMDSChangeListener implements MOChangeListener {

    public void metadataObjectChanged(MOChangeEvent event, MDSInstance mdsInstance) {

      if (event == null) {
        return;
      }
      ADFContext oldContext = null;


      try {
        oldContext = initADFContext();

        ChangeType changeType = event.getMOChange().getChangeType();

        if (logger.isFine())
          logger.fine("Got MDS Event for " + changeType);

        // CREATE loads unconditionally; UPDATE reloads only when the store reports a change; other
        // change types are ignored.
        if (ChangeType.CREATE.equals(changeType)) {
          synchronized (ADFDomainConfig.this) {

            load();
          }
        } else if (ChangeType.UPDATE.equals(changeType))
        {
          reloadIfChanged();
        }
      } finally {
        // reset the ADFcontext location
        resetADFContext(oldContext);
      }
    }
  }
  
  private static final ClassLoader getThreadContextClassLoader() {
    // With a security manager present, the lookup runs privileged so the caller's permissions do
    // not limit it.
    if (System.getSecurityManager() == null) {
      return Thread.currentThread().getContextClassLoader();
    } else {
      return AccessController.doPrivileged(new PrivilegedAction<ClassLoader>() {
        public ClassLoader run() {
          return Thread.currentThread().getContextClassLoader();
        }
      });
    }
  }

  private static final StackTraceElement[] getStackTrace() {
    // Same privileged pattern as above, applied to reading the current thread's stack.
    if (System.getSecurityManager() == null) {
      return Thread.currentThread().getStackTrace();
    } else {
      return AccessController.doPrivileged(new PrivilegedAction<StackTraceElement[]>() {
        public StackTraceElement[] run() {
          return Thread.currentThread().getStackTrace();
        }
      });
    }
  }
}
