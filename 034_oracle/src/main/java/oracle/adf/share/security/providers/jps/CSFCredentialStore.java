/*
 * Adapts a JPS credential store to the ADF credential store API. Construction reads a security
 * environment from an ADF context, then resolves the backing store from the application scope,
 * falling back to the system scope. Each store, fetch, remove and key listing runs a privileged
 * action against that store and turns JPS failures into ADF exceptions. Unless a caller passes an
 * explicit ADF key, entries live under "userUniqueId#credentialKey" in a map named after the
 * application UID, or "ADF" when there is none. Fetches try the current user's key first, then the
 * key built for a null principal, and store unwrapped payloads back under the key they were read
 * from.
 */
package oracle.adf.share.security.providers.jps;

import java.io.File;
import java.io.Serializable;
import java.security.AccessController;
import java.security.Principal;
import java.security.PrivilegedActionException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.naming.NamingException;
import javax.security.auth.Subject;

import oracle.adf.share.ADFConfig;
import oracle.adf.share.ADFContext;
import oracle.adf.share.codesharing.audit.annotation.CodeSharingSafe;
import oracle.adf.share.common.SerializableObject;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.security.ADFSecurityRuntimeException;
import oracle.adf.share.security.ADFSecurityUtil;
import oracle.adf.share.security.CredentialNotFoundException;
import oracle.adf.share.security.SecurityContext;
import oracle.adf.share.security.credentialstore.Credential;
import oracle.adf.share.security.credentialstore.spi.GenericCredentialStore;
import oracle.adf.share.security.providers.jps.actions.FetchCredentialAction;
import oracle.adf.share.security.providers.jps.actions.FetchCredentialMapKeyAction;
import oracle.adf.share.security.providers.jps.actions.RemoveCredentialAction;
import oracle.adf.share.security.providers.jps.actions.StoreCredentialAction;
import oracle.adf.share.security.providers.jps.actions.StorePasswordCredentialAction;
import oracle.adf.share.security.resource.ADFSecurityMessages;
import oracle.adfinternal.share.security.credentialstore.spi.ADFCredentialProvisioning;
import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;
import oracle.security.jps.internal.api.runtime.ServerContextFactory;
import oracle.security.jps.service.credstore.CredStoreException;
import oracle.security.jps.service.credstore.CredentialExpiredException;
import oracle.security.jps.service.credstore.CredentialInvalidException;
import oracle.security.jps.service.credstore.CredentialStore;

public class CSFCredentialStore extends GenericCredentialStore implements ADFCredentialProvisioning {
  /**
   * Environment map set by the constructors and passed to initialize; it is transient, so it is
   * left out when the object is serialized.
   */
  protected transient Map mEnv = null;
  protected static final ADFLogger sLogger = ADFSecurityUtil.getADFLogger();
  /**
   * Set by obtainCredentialProperties and read later by initialize for the design-time check and
   * by getMapName for the application UID, so it must be set before either runs.
   */
  protected ADFContext mADFContext = null;               
  /**
   * Starts as a localized message and is replaced in initialize by the store's "location"
   * property. It is used only in "Unable to locate" log messages.
   */
  protected String mJps_store =  ADFSecurityMessages.get("INFO_JPS_CREDENTIAL_STORE");
  /**
   * Resolved once by checkInitCSFStore. Every store, fetch, remove and key action is built with
   * it, so those calls need initialize to have succeeded.
   */
  protected CredentialStore mCSFCredStore;
  /**
   * Stays true while the store comes from the application scope. checkInitCSFStore clears it when
   * the store comes from the system scope instead.
   */
  private boolean appCredStore = true;
  private static final String CLASS_NAME = CSFCredentialStore.class.getName();
  /**
   * Map name that getMapName falls back to when the ADF context reports no application UID.
   */
  public static final String APP_MAP_NAME = "ADF";  
  /**
   * Joins "..", "..", "src", "META-INF" and "jps-config.xml" with the platform separator. On Unix
   * this gives ../../src/META-INF/jps-config.xml.
   */
  @CodeSharingSafe("MutableStaticField")
  private static final StringBuilder defaultJpsLocation = new StringBuilder("..").append(File.separator).append("..").append(File.separator).append("src")
    .append(File.separator).append("META-INF").append(File.separator).append("jps-config.xml");
  /**
   * String form of the builder above, fixed when the class loads.
   */
  protected static final String DEFAULT_JPS_LOCATION_DT = defaultJpsLocation.toString();
  /**
   * Returned as is by getJpsConfigLocation; it starts as null.
   */
  protected String mJpsConfigLocation = null;
  

  /**
   * Takes the environment from the current ADF context's security context, then resolves the
   * store. Any failure surfaces as ADFSecurityRuntimeException.
   */
  public CSFCredentialStore() {
    this.mEnv = this.obtainCredentialProperties(null);
    this.initialize(this.mEnv);
  }
  
  /**
   * The name must not be null, because equals is called on it. The name "default" leaves
   * _contextName null, yet "default" is still passed on to obtainCredentialProperties, which gives
   * that name a fallback to the current context.
   */
  public CSFCredentialStore(String adfContextName) {
    this._contextName = adfContextName;
    if (_contextName.equals("default")) {
      _contextName = null;
    }
    this.mEnv = this.obtainCredentialProperties(adfContextName);
    this.initialize(this.mEnv);
  }
  
  public String getJpsConfigLocation() {    
    return mJpsConfigLocation;
  }
  
  
  /**
   * Sets mADFContext as a side effect. With a null name it returns the current context's security
   * environment, or null when that context has no security context. With a name it reads the
   * security config object from the named context's ADFConfig.
   */
  protected Map obtainCredentialProperties(String adfCtxName) {
    final String METHOD_NAME = "obtainCredentialProperties";
    Map env = null; 
    if (adfCtxName == null) { 
      try {
        mADFContext = ADFContext.getCurrent();
        SecurityContext secCtx = mADFContext.getSecurityContext();
        if (secCtx != null) {
          env = secCtx.getEnvironment();
        }
      } catch (NamingException e) {
        ADFSecurityRuntimeException sre = new ADFSecurityRuntimeException("EXC_CREDENTIAL_STORE_INIT", e);
        if (sLogger.isFiner()) { sLogger.throwing(Level.FINER, CLASS_NAME, "init", sre); }
        throw sre;
      }
    } else {
      try {         
        mADFContext = ADFContext.get(adfCtxName);
        ADFConfig cfg = mADFContext.getADFConfig();
        // The key is the ADF security configuration namespace. What it returns is used as the
        // environment map.
        env = cfg.getConfigObject("http://xmlns.oracle.com/adf/security/config");   
      } catch (Exception e) {
        // Only the name "default" may recover from a lookup failure. Any other name, for example
        // "ctxA", is rethrown wrapped as EXC_CREDENTIAL_STORE_INIT.
        if (!adfCtxName.equals("default")) {
          logFine(METHOD_NAME, "Encountered error while trying to obtain security environment from ADFContext with name " + adfCtxName);
          ADFSecurityRuntimeException sre = new ADFSecurityRuntimeException("EXC_CREDENTIAL_STORE_INIT", e);
          if (sLogger.isFiner()) { sLogger.throwing(Level.FINER, CLASS_NAME, METHOD_NAME, sre); }
          throw sre;
        }
        // use default ADFContext
        try {
          logFine(METHOD_NAME, "Using security environment from ADF default context");
          // Fallback for "default": the same source as the null-name branch, with any
          // NamingException wrapped the same way.
          mADFContext = ADFContext.getCurrent();
          env = mADFContext.getSecurityContext().getEnvironment();
        } catch (NamingException ex) {
          ADFSecurityRuntimeException sre = new ADFSecurityRuntimeException("EXC_CREDENTIAL_STORE_INIT", ex);
          if (sLogger.isFiner()) { sLogger.throwing(Level.FINER, CLASS_NAME, METHOD_NAME, sre); }
          throw sre;
        } 
      }      
    }
    return env;
  }
  
  /**
   * Returns at once once a store is set, so repeated initialize calls keep the first store found.
   * A missing store at both scopes raises an unchecked ADFSecurityRuntimeException, not a
   * JpsException.
   */
  protected void checkInitCSFStore() throws JpsException {
    final String METHOD_NAME = "checkInitCSFStore";
    if (mCSFCredStore != null) { return ; }
    // The cast assumes the JPS factory is a ServerContextFactory; any other type fails with
    // ClassCastException.
    ServerContextFactory serverCtxFactory = (ServerContextFactory) JpsContextFactory.getContextFactory();
    JpsContext appCtx = serverCtxFactory.getContext(ServerContextFactory.Scope.APPLICATION);
    // An absent application context, or one without a CredentialStore service, both lead on to the
    // system scope.
    if (appCtx != null) {
      mCSFCredStore = appCtx.getServiceInstance(CredentialStore.class);
    }
    
    if (mCSFCredStore == null) {
      JpsContext sysCtx = serverCtxFactory.getContext(ServerContextFactory.Scope.SYSTEM);
      mCSFCredStore = sysCtx.getServiceInstance(CredentialStore.class); 
      if (mCSFCredStore == null) {
        logFine(METHOD_NAME, "Credential Store has not been configured at the app or the farm level");
        ADFSecurityRuntimeException sre = new ADFSecurityRuntimeException(ADFSecurityUtil.getMessage("EXC_CREDSTORE_NOT_DEFINED"));
        if (sLogger.isFiner()) { sLogger.throwing(Level.FINER, CLASS_NAME, METHOD_NAME, sre); }
        throw sre;
      }
      // Only reached when the system scope supplied the store.
      appCredStore = false;
    }    
  }

/*
* Initialize csf credential store
* Checks for application csf credential store first, falls back to farm csf credential store.
*
*/
  public void initialize(Map props) {
    final String METHOD_NAME = "initialize";
    // Design-time contexts are rejected before any store lookup, so no store is ever resolved
    // there.
    if (mADFContext.isDesignTime()) {
      ADFSecurityRuntimeException ue  = new ADFSecurityRuntimeException(ADFSecurityUtil.getMessage("EXC_UNSUPPORTED_CREDENTIAL_STORE_RT")); 
      if (sLogger.isFiner()) { sLogger.throwing(Level.FINER, CLASS_NAME, METHOD_NAME, ue); }
      throw ue;
    }    
    try {
      // JpsException from the lookup is wrapped below as EXC_CREDENTIAL_STORE_INIT; the
      // not-configured case is already unchecked and passes through.
      checkInitCSFStore();
      // The store's "location" property, which may be absent, replaces the default text for later
      // log messages.
      mJps_store = mCSFCredStore.getProperties().get("location");
      logFine(METHOD_NAME, "Credential store location: " + mJps_store);
    } catch (JpsException e) {
      ADFSecurityRuntimeException sre = new ADFSecurityRuntimeException("EXC_CREDENTIAL_STORE_INIT", e);
      if (sLogger.isFiner()) { sLogger.throwing(Level.FINER, CLASS_NAME, METHOD_NAME, sre); }
      throw sre;
    }
  }

  /**
   * Same steps as the Map overload. A call whose argument has the static type Hashtable binds here
   * by overload resolution.
   */
  public void initialize(Hashtable props) {
    final String METHOD_NAME = "initialize";
    if (mADFContext.isDesignTime()) {
      ADFSecurityRuntimeException ue  = new ADFSecurityRuntimeException(ADFSecurityUtil.getMessage("EXC_UNSUPPORTED_CREDENTIAL_STORE_RT")); 
      if (sLogger.isFiner()) { sLogger.throwing(Level.FINER, CLASS_NAME, METHOD_NAME, ue); }
      throw ue;
    }    
    try {
      checkInitCSFStore();
      mJps_store = mCSFCredStore.getProperties().get("location");
      logFine(METHOD_NAME, "Credential store location: " + mJps_store);
    } catch (JpsException e) {
      ADFSecurityRuntimeException sre = new ADFSecurityRuntimeException("EXC_CREDENTIAL_STORE_INIT", e);
      if (sLogger.isFiner()) { sLogger.throwing(Level.FINER, CLASS_NAME, METHOD_NAME, sre); }
      throw sre;
    }
  }
  
  /**
   * Stores for the current user in the default map, under the compound key.
   */
  public void storeCredential(Credential credential, String credentialKey) {    
   storeCredential(credential, null, null, credentialKey);
  }

  /**
   * The non-null key check applies to whichever key will actually be used: adfCredKey when given,
   * otherwise credentialKey. The user id comes from the security context, and is "anonymous" when
   * no one is authenticated.
   */
  public void storeCredential(Credential credential, String mapName, String adfCredKey, String credentialKey) {
    final String METHOD_NAME = "storeCredential";   
    ADFSecurityUtil.checkNotNull(CLASS_NAME ,METHOD_NAME, "credential", credential);
    ADFSecurityUtil.checkNotNull(CLASS_NAME ,METHOD_NAME, "credential key", (adfCredKey == null) ? credentialKey : adfCredKey);
    String userUniqueId = getCurrentUserUniqueID();
    storeCredentialCSF(credential, mapName, adfCredKey, credentialKey, userUniqueId);
  }

  /**
   * Like the Credential store, but the user id comes from the given principal rather than the
   * current user. The object is stored without being converted to properties.
   */
  public void storeSerializableCredential(Serializable cred, String mapName, String adfCredKey, String credKey, Principal principal) {
   final String METHOD_NAME = "storeSerializableCredential"; 
   ADFSecurityUtil.checkNotNull(CLASS_NAME ,METHOD_NAME, "credential", cred);
   ADFSecurityUtil.checkNotNull(CLASS_NAME ,METHOD_NAME, "credential key", (adfCredKey == null) ? credKey : adfCredKey);
   final String userUniqueId = JpsUtil.getUserUniqueIdentifier(principal);    
  storeSerializableCredentialCSF(cred, mapName, adfCredKey, credKey, userUniqueId);
  }
  
  /**
   * The key check mirrors the store methods, and the user id comes from the given principal.
   */
  public void removeCredential(String mapName, String adfCredKey, String credKey, Principal principal) throws CredentialNotFoundException {
    final String METHOD_NAME = "removeCredential";  
    ADFSecurityUtil.checkNotNull(CLASS_NAME ,METHOD_NAME, "credential key", (adfCredKey == null) ? credKey : adfCredKey);
    final String userUniqueId = JpsUtil.getUserUniqueIdentifier(principal);    
    removeCredentialCSF(mapName, adfCredKey, credKey, userUniqueId);
  }
  
  /**
   * An explicit ADF key is used verbatim, ignoring both the user and the credential key. Otherwise
   * the user id "anonymous" and key "db" give "anonymous#db". On that path userUniqueId must not
   * be null, because the StringBuilder(String) constructor rejects null.
   */
  private String buildCompoundCSFCredKey(String adfCredKey, String userUniqueId, String credentialKey) {
    String csfCredKey = adfCredKey;
    if (csfCredKey == null) {
      csfCredKey = new StringBuilder(userUniqueId).append("#").append(credentialKey).toString();
    }
    return csfCredKey;
  }
  
  /**
   * Tries the current user's key, then the key built for a null principal. A Map is turned into a
   * Credential. A WrappedCredential found on the second try is deserialized, converted and stored
   * back. Anything else ends in CredentialNotFoundException. Store failures become
   * ADFSecurityRuntimeException.
   */
  public Credential fetchCredential(String map_name, String adfCredKey, String credentialKey) throws CredentialNotFoundException {
    final String METHOD_NAME = "fetchCredential";  
    // Unlike the store methods, credentialKey is required here even when adfCredKey is given.
    ADFSecurityUtil.checkNotNull(CLASS_NAME ,METHOD_NAME, "credential key", credentialKey);
    boolean invalidCred = false;
    final String userUniqueId = getCurrentUserUniqueID();
    
    // With an explicit adfCredKey this key and the fallback key built below are the same string,
    // so the second lookup repeats the first.
    final String csfCredKey =  buildCompoundCSFCredKey(adfCredKey, userUniqueId, credentialKey);
    String mapName = map_name;
    if (mapName == null) { mapName = getMapName(); }
    FetchCredentialAction fca = new FetchCredentialAction(mCSFCredStore, mapName, csfCredKey);
    try {
      // The action keeps its result, so it is read from fca afterwards rather than from the
      // doPrivileged return value.
      AccessController.doPrivileged(fca);
      Object obj = fca.getCredential();
      if (obj == null) {
        // try fetching it with the anonymous principal since the fetch for the credential key fetched using
        // current principal returned null
        Principal defUserPrincipal = null;
        // Uses whatever id JpsUtil yields for a null principal, which builds the shared key an
        // entry for no particular user would be stored under.
        final String defUserUniqueId = JpsUtil.getUserUniqueIdentifier(defUserPrincipal);
        final String defCsfCredKey = buildCompoundCSFCredKey(adfCredKey, defUserUniqueId, credentialKey);
        FetchCredentialAction deffca = new FetchCredentialAction(mCSFCredStore, mapName, defCsfCredKey);
        AccessController.doPrivileged(deffca);
        Object defaultCred = deffca.getCredential();        
        if (defaultCred == null) {
          // The exception names adfCredKey when one is given, otherwise credentialKey.
          CredentialNotFoundException cnfe = new CredentialNotFoundException((adfCredKey == null) ? credentialKey : adfCredKey, ADFSecurityMessages.get("INFO_JPS_CREDENTIAL_STORE"));          
          if (sLogger.isFine()) {
            StringBuilder bld = new StringBuilder("Unable to locate the credential for key ").append(credentialKey);
            bld.append(" in ").append(mJps_store);
            sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, bld.toString());
          }
          throw cnfe;
        }
          
        // A Map found under the fallback key is converted without being stored again.
        if (defaultCred instanceof Map) {
          return mapToCredential((Map) defaultCred);
        } else if (defaultCred instanceof WrappedCredential) {          
          String credStr = ((WrappedCredential) defaultCred).getWrappedCredential();
          // A ClassNotFoundException raised while reading this block is caught at the end and
          // wrapped as EXC_FETCH_CREDENTIAL.
          SerializableObject serObject = (SerializableObject) SerializableObject.streamStringToObject(credStr);
          if (serObject != null) {
            Serializable object = serObject.getSerializableObject();
            // Only a Map payload becomes a Credential. A null SerializableObject or any other
            // payload type marks the entry invalid.
            if (object instanceof Map) {
              Credential cred = mapToCredential((Map) object);
              // The wrapped string form is stored again under the default user id in the plain
              // properties form, under the same map and key it was read from. Later fetches then take the
              // Map branch instead of deserializing.
              storeCredentialCSF(cred, mapName, adfCredKey, credentialKey, defUserUniqueId);
              return cred;
            } else {
              invalidCred = true;
            }
          } else { invalidCred = true; }                    
        } else { invalidCred = true; }
        // An invalid fallback entry is logged as a warning and reported as not found, not as a
        // store error.
        if (invalidCred) {
          sLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, ADFSecurityUtil.getMessage("WARN_INVALID_ADF_CREDENTIAL"),
            new String[] { credentialKey });
            CredentialNotFoundException cnfe = new CredentialNotFoundException(credentialKey, ADFSecurityMessages.get("INFO_JPS_CREDENTIAL_STORE"));
            throw cnfe;
        }        
      } else if (obj instanceof Map) {
        return mapToCredential((Map) obj);
      } else invalidCred = true;
      
      if (invalidCred) {
      sLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, ADFSecurityMessages.get("WARN_INVALID_ADF_CREDENTIAL"),
        new String[] { credentialKey });
        CredentialNotFoundException cnfe = new CredentialNotFoundException(credentialKey, ADFSecurityMessages.get("INFO_JPS_CREDENTIAL_STORE"));
        throw cnfe;
      }            
    } catch (PrivilegedActionException e) {
      Throwable cause;
      // Expired-credential and store exceptions become the cause directly. Any other checked
      // exception keeps the PrivilegedActionException wrapper as the cause.
      if (e.getException() instanceof CredentialExpiredException || e.getException() instanceof CredStoreException) {
        cause = (Throwable) e.getException(); 
      } else {
        cause =  (Throwable) e; 
      }
      ADFSecurityRuntimeException sre = new ADFSecurityRuntimeException(cause, "EXC_FETCH_CREDENTIAL", ADFSecurityMessages.getBundle(), new String[] { credentialKey });
        if (sLogger.isFiner()) { sLogger.throwing(Level.FINER, CLASS_NAME, METHOD_NAME, sre); }
        throw sre;
    }catch (ClassNotFoundException e) {
      ADFSecurityRuntimeException sre = new ADFSecurityRuntimeException(e, "EXC_FETCH_CREDENTIAL", ADFSecurityMessages.getBundle(), new String[] { credentialKey });
        if (sLogger.isFiner()) { sLogger.throwing(Level.FINER, CLASS_NAME, METHOD_NAME, sre); }     
        throw sre;
    }
    // Not reached: every path above returns or throws.
    return null;
  }

  /**
   * Current user, default map and compound key.
   */
  public Credential fetchCredential(String credKey) throws CredentialNotFoundException {
    return fetchCredential(null, null, credKey);
  }
  
  /**
   * Delegates with a default map and no ADF key.
   */
  public Serializable fetchSerializableCredentialForCurrentUser(String credentialKey) throws CredentialNotFoundException {    
    return fetchSerializableCredential(null, null, credentialKey);
  }
  
  /**
   * Checks credKey here before delegating, and the callee checks it again.
   */
  public Serializable fetchSerializableCredentialForCurrentUser(String mapName, String adfCredKey, String credKey) throws CredentialNotFoundException {    
    final String METHOD_NAME = "fetchSerializableCredentialForCurrentUser";
    ADFSecurityUtil.checkNotNull(CLASS_NAME ,METHOD_NAME, "credential key", credKey);
    return fetchSerializableCredential(mapName, adfCredKey, credKey);  
  }
  
  /**
   * Uses the same two-step lookup as fetchCredential, but returns any Serializable as is. A
   * WrappedCredential is deserialized and its payload stored back, unwrapped, under the key it was
   * found at. A non-serializable entry raises EXC_FETCH_CREDENTIAL_NOT_SERIALIZABLE instead of
   * CredentialNotFoundException.
   */
  public Serializable fetchSerializableCredential(String map_name, String adfCredKey, String credentialKey) throws CredentialNotFoundException {
    final String METHOD_NAME = "fetchSerializableCredential";
    ADFSecurityUtil.checkNotNull(CLASS_NAME ,METHOD_NAME, "credential key", credentialKey);
    
    final String userUniqueId = getCurrentUserUniqueID();
    
    final String csfCredKey = buildCompoundCSFCredKey(adfCredKey, userUniqueId, credentialKey);
    String mapName = map_name;
    if (mapName == null) { mapName = getMapName(); }
    
    FetchCredentialAction fca = new FetchCredentialAction(mCSFCredStore, mapName, csfCredKey);
    try {
      AccessController.doPrivileged(fca);      
      
      Object obj = fca.getCredential();  
      if (obj == null) {
        // try fetching it with the anonymous principal since the fetch for the credential key fetched using
        // current principal returned null
        Principal defUserPrincipal = null;
        final String defUserUniqueId = JpsUtil.getUserUniqueIdentifier(defUserPrincipal);
        final String defCsfCredKey = buildCompoundCSFCredKey(adfCredKey, defUserUniqueId, credentialKey);
        FetchCredentialAction deffca = new FetchCredentialAction(mCSFCredStore, mapName, defCsfCredKey);
        AccessController.doPrivileged(deffca);
        Object defaultCred = deffca.getCredential();
        if (defaultCred == null) {
          CredentialNotFoundException cnfe = new CredentialNotFoundException(credentialKey, ADFSecurityMessages.get("INFO_JPS_CREDENTIAL_STORE"));        
          if (sLogger.isFine()) {
            StringBuilder bld = new StringBuilder("Unable to locate the credential for key ").append(credentialKey);
            bld.append(" in ").append(mJps_store);
            sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, bld.toString());
          }
          throw cnfe;
        }
        // If the SerializableObject comes back null, the WrappedCredential itself is returned.
        if (defaultCred instanceof Serializable) {
          if (defaultCred instanceof WrappedCredential) {
            String credStr = ((WrappedCredential) defaultCred).getWrappedCredential();
            SerializableObject serObject = (SerializableObject) SerializableObject.streamStringToObject(credStr);
            if (serObject != null) {
              Serializable object = serObject.getSerializableObject();
              // Re-stored under the fallback user id, matching the key it was read from.
              storeSerializableCredentialCSF(object, mapName, adfCredKey, credentialKey, defUserUniqueId);
              return object;
            }
          }   
          return (Serializable) defaultCred;
        }
        // Reached only when the fallback entry is not Serializable.
        logFine(METHOD_NAME, "The underlying credential fetched using credential key " + credentialKey + " against default principal " + defUserUniqueId + " was not serializable");
        ADFSecurityRuntimeException sre = new ADFSecurityRuntimeException("EXC_FETCH_CREDENTIAL_NOT_SERIALIZABLE", ADFSecurityMessages.getBundle(), new String[] { credentialKey });
        if (sLogger.isFiner()) { sLogger.throwing(Level.FINER, CLASS_NAME, METHOD_NAME, sre); }
        throw sre;
      }
      // The same handling as the fallback branch, but for the current user's entry.
      if (obj instanceof Serializable) {
        if (obj instanceof WrappedCredential) {
          String credStr = ((WrappedCredential) obj).getWrappedCredential();
          SerializableObject serObject = (SerializableObject) SerializableObject.streamStringToObject(credStr);
          if (serObject != null) {
            Serializable object = serObject.getSerializableObject();
            // Re-stored under the current user's id, so the next fetch reads the plain object.
            storeSerializableCredentialCSF(object, mapName, adfCredKey, credentialKey, userUniqueId);
            return object;
          }
        }   
        return (Serializable) obj;
      }
        logFine(METHOD_NAME, "The underlying credential fetched using credential key " + credentialKey + " was not serializable");
        ADFSecurityRuntimeException sre = new ADFSecurityRuntimeException("EXC_FETCH_CREDENTIAL_NOT_SERIALIZABLE", ADFSecurityMessages.getBundle(), new String[] { credentialKey });
        if (sLogger.isFiner()) { sLogger.throwing(Level.FINER, CLASS_NAME, METHOD_NAME, sre); }
        throw sre;
    } catch (PrivilegedActionException e) {
      Throwable cause;
      if (e.getException() instanceof CredentialExpiredException || e.getException() instanceof CredStoreException) {
        cause = (Throwable) e.getException(); 
      } else {
        cause =  (Throwable) e; 
      }
      ADFSecurityRuntimeException sre = new ADFSecurityRuntimeException(cause, "EXC_FETCH_CREDENTIAL", ADFSecurityMessages.getBundle(), new String[] { credentialKey });
        if (sLogger.isFiner()) { sLogger.throwing(Level.FINER, CLASS_NAME, METHOD_NAME, sre); }
        throw sre;
    }catch (ClassNotFoundException e) {
      ADFSecurityRuntimeException sre = new ADFSecurityRuntimeException(e, "EXC_FETCH_CREDENTIAL", ADFSecurityMessages.getBundle(), new String[] { credentialKey });
        if (sLogger.isFiner()) { sLogger.throwing(Level.FINER, CLASS_NAME, METHOD_NAME, sre); }     
        throw sre;
    }
  }
  
  /**
   * Delegates with the default map and no ADF key.
   */
  public Serializable fetchSerializableCredential(String credentialKey) throws CredentialNotFoundException {    
    return fetchSerializableCredential(null, null, credentialKey);
  }

  /**
   * Removes the current user's entry from the default map under the compound key.
   */
  public void removeCredential(String credentialKey) throws CredentialNotFoundException {
    final String METHOD_NAME = "removeCredential";
    ADFSecurityUtil.checkNotNull(CLASS_NAME ,METHOD_NAME, "credential key", credentialKey);       
    final String userUniqueId = getCurrentUserUniqueID();
    removeCredentialCSF(credentialKey, userUniqueId);
  }
  
  
  
  /**
   * Stores for the given principal in the default map, with no ADF key.
   */
  public void storeCredential(Credential credential, String credentialKey, Principal principal) {
    final String METHOD_NAME = "storeCredential";
    ADFSecurityUtil.checkNotNull(CLASS_NAME ,METHOD_NAME, "credential", credential);
    ADFSecurityUtil.checkNotNull(CLASS_NAME ,METHOD_NAME, "credential key", credentialKey);
    final String userUniqueId = JpsUtil.getUserUniqueIdentifier(principal);
    storeCredentialCSF(credential, credentialKey, userUniqueId);
  }
  
  
  /**
   * The user id comes from the given principal rather than the current user; the other steps match
   * the four-argument overload.
   */
  public void storeCredential(Credential credential, String mapName, String adfCredKey, String credentialKey,
                              Principal principal) {
    final String METHOD_NAME = "storeCredential";
    ADFSecurityUtil.checkNotNull(CLASS_NAME ,METHOD_NAME, "credential", credential);
    ADFSecurityUtil.checkNotNull(CLASS_NAME ,METHOD_NAME, "credential key", (adfCredKey == null) ? credentialKey : adfCredKey);
    final String userUniqueId = JpsUtil.getUserUniqueIdentifier(principal);
    storeCredentialCSF(credential, mapName, adfCredKey, credentialKey, userUniqueId);
  }
  
  /**
   * Delegates with the default map and no ADF key.
   */
  protected void storeCredentialCSF(Credential credential, String credentialKey, String userUniqueId) {
    storeCredentialCSF(credential, null, null, credentialKey, userUniqueId);    
  }

  /**
   * The properties are serialized to a string only to check that they can be serialized. The store
   * receives the Hashtable credProp itself, not that string. A null string raises
   * EXC_STORE_CREDENTIAL_NOT_SERIALIZABLE before the store is touched.
   */
  protected void storeCredentialCSF(Credential credential, String map_name, String adfCredKey, String credentialKey,
                                 String userUniqueId) {
    final String METHOD_NAME = "storeCredentialCSF";
    Hashtable credProp = credential.getProperties();
    SerializableObject serObject = new SerializableObject(credProp);
    String credStr = serObject.streamToString();
    if (credStr == null) {
      ADFSecurityRuntimeException sre = new ADFSecurityRuntimeException("EXC_STORE_CREDENTIAL_NOT_SERIALIZABLE", ADFSecurityMessages.getBundle(), new String[] { credentialKey });
      if (sLogger.isFiner()) { sLogger.throwing(Level.FINER, CLASS_NAME, METHOD_NAME, sre); }
      throw sre;
    }
     final String csfCredKey =  buildCompoundCSFCredKey(adfCredKey, userUniqueId, credentialKey);    
    
    String mapName = map_name;
    if (mapName == null) { mapName = getMapName(); }
   
    // The action writes credProp under the resolved map and compound key.
    StoreCredentialAction sca = new StoreCredentialAction(mCSFCredStore, mapName, csfCredKey, credProp);
    try {
      AccessController.doPrivileged(sca);
      if (sLogger.isFine()) {
        sLogger.fine(CLASS_NAME, METHOD_NAME, "Credential with key {0} stored successfully for user {1}.", new String[] {credentialKey, userUniqueId});
      }
    } catch (PrivilegedActionException e) {
      Throwable cause;
      // Invalid-credential and store exceptions become the cause directly, and anything else keeps
      // the wrapper.
      if (e.getException() instanceof CredentialInvalidException || e.getException() instanceof CredStoreException) {
        cause = (Throwable) e.getException(); 
      } else {
        cause =  (Throwable) e; 
      }
      ADFSecurityRuntimeException sre = new ADFSecurityRuntimeException(cause, "EXC_STORE_CREDENTIAL", ADFSecurityMessages.getBundle(), new String[] { credentialKey });
      if (sLogger.isFiner()) { sLogger.throwing(Level.FINER, CLASS_NAME, METHOD_NAME, sre); }
      throw sre;
    }
  }
  
  /**
   * Delegates with the default map and no ADF key.
   */
  public void storeSerializableCredential(Serializable credential, String credentialKey, Principal principal) {
    storeSerializableCredential(credential, null, null, credentialKey, principal);
  }
  
  /**
   * Delegates with the default map and no ADF key.
   */
  protected void storeSerializableCredentialCSF(Serializable credential, String credentialKey, String userUniqueId) {
    storeSerializableCredentialCSF(credential, null, null, credentialKey, userUniqueId);    
  }
  
  /**
   * Stores the object as given, with no serializability test here, unlike storeCredentialCSF.
   */
  protected void storeSerializableCredentialCSF(Serializable credential, String map_name, String adfCredKey, String credentialKey,
                                          String userUniqueId) {
    final String METHOD_NAME = "storeSerializableCredentialCSF";    
    String csfCredKey =  buildCompoundCSFCredKey(adfCredKey, userUniqueId, credentialKey);
    String mapName = map_name;
    if (mapName == null) { mapName = getMapName(); }
    StoreCredentialAction sca = new StoreCredentialAction(mCSFCredStore, mapName, csfCredKey, credential);
    try {
      AccessController.doPrivileged(sca);
      if (sLogger.isFine()) {
        sLogger.fine(CLASS_NAME, METHOD_NAME, "Credential with key {0} stored successfully for user {1}.", new String[] {credentialKey, userUniqueId});
      }
    } catch (PrivilegedActionException e) {
      Throwable cause;
      if (e.getException() instanceof CredentialInvalidException || e.getException() instanceof CredStoreException) {
        cause = (Throwable) e.getException(); 
      } else {
        cause =  (Throwable) e; 
      }
      ADFSecurityRuntimeException sre = new ADFSecurityRuntimeException(cause, "EXC_STORE_CREDENTIAL", ADFSecurityMessages.getBundle(), new String[] { credentialKey });
      if (sLogger.isFiner()) { sLogger.throwing(Level.FINER, CLASS_NAME, METHOD_NAME, sre); }
      throw sre;
    }
  }
  
  /**
   * Removes the principal's entry from the default map, with no ADF key.
   */
  public void removeCredential(String credentialKey, Principal principal) throws CredentialNotFoundException {
    removeCredential(null, null, credentialKey, principal);
  }
  
  /**
   * Uses the current user's id and makes no key null check of its own before removing.
   */
  public void removeCredential(String mapName, String adfCredKey, String credKey) throws CredentialNotFoundException {
  
    removeCredentialCSF(mapName, adfCredKey, credKey, getCurrentUserUniqueID());
  
  }
  
  protected void removeCredentialCSF(String credentialKey, String userUniqueId) throws CredentialNotFoundException {
    removeCredentialCSF(null, null, credentialKey, userUniqueId);    
  }
  
  /**
   * A JPS not-found error becomes the checked ADF CredentialNotFoundException, with the JPS
   * exception as its cause. Other store failures become EXC_DELETE_CREDENTIAL runtime exceptions.
   */
  protected void removeCredentialCSF(String map_name, String adfCredKey, String credentialKey, String userUniqueId) throws CredentialNotFoundException {
    final String METHOD_NAME = "removeCredentialCSF";
    String csfCredKey =  buildCompoundCSFCredKey(adfCredKey, userUniqueId, credentialKey);
    
    String mapName = map_name;
    if (mapName == null) { mapName = getMapName(); }
    RemoveCredentialAction rca = new RemoveCredentialAction(mCSFCredStore, mapName, csfCredKey);
    try {
      AccessController.doPrivileged(rca);
      if (sLogger.isFine()) {
        sLogger.fine(CLASS_NAME, METHOD_NAME, "Credential with key {0} removed successfully for user {1}.", new String[] {credentialKey, userUniqueId});
      }
    } catch (PrivilegedActionException e) {
      if (e.getException() instanceof oracle.security.jps.service.credstore.CredentialNotFoundException) {
        CredentialNotFoundException cnfe = new CredentialNotFoundException(credentialKey, ADFSecurityMessages.get("INFO_JPS_CREDENTIAL_STORE"), e.getException());
        
        if (sLogger.isFine()) {
          StringBuilder bld = new StringBuilder("Unable to locate the credential for key ").append(credentialKey);
          bld.append(" in ").append(mJps_store);
          sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, bld.toString());  
        }
        throw cnfe; 
      } else {
        Throwable cause;
        if (e.getException() instanceof CredStoreException) {
          cause =  (Throwable) e.getException(); 
        } else {
          cause =  (Throwable) e; 
        }    
        ADFSecurityRuntimeException sre = new ADFSecurityRuntimeException(cause, "EXC_DELETE_CREDENTIAL", ADFSecurityMessages.getBundle(), new String[] { credentialKey });        
        if (sLogger.isFiner()) { sLogger.throwing(Level.FINER, CLASS_NAME, METHOD_NAME, sre); }
        throw sre;
      }
    }
  }
  
  /**
   * Returns a subject only for an authenticated security context, and null otherwise.
   */
  private Subject getUserSubject() {
    final String METHOD_NAME = "getUserSubject";
    Subject subject = null;
    SecurityContext secCtx = this.getSecurityContext();   
    if (secCtx != null) {
      if (secCtx.isAuthenticated()) {
        return secCtx.getSubject();        
      }
    }
    return subject;
  }
  
  /**
   * An unauthenticated caller maps to "anonymous", so its keys look like "anonymous#db". Otherwise
   * the id comes from the context's user principal.
   */
  private String getCurrentUserUniqueID() {
    Subject s = getUserSubject();
    if (s != null) {
      return JpsUtil.getUserUniqueIdentifier(getSecurityContext().getUserPrincipal());
    } 
    return "anonymous";
  }
  
  /**
   * For example, a context with no application UID uses map "ADF", while UID "app1" uses map
   * "app1".
   */
  protected String getMapName() {
    String appUid = mADFContext.getADFApplicationUID();
    return (appUid == null) ? APP_MAP_NAME : appUid;
  }
  
   
  /**
   * Copies every entry into a new Credential; the source map is not kept.
   */
  private static Credential mapToCredential(Map map) {
    Credential cred = new Credential();
    Iterator itr = map.entrySet().iterator();
    while (itr.hasNext()) {
      Map.Entry entry = (Map.Entry)itr.next();
      Object key = entry.getKey();
      Object val = entry.getValue();
      cred.put(key, val);
    }    
    return cred;
  }
  
  /**
   * Logs only when FINE is enabled, under this class's name and the given method name.
   */
  protected static void logFine(String methodName, String msg) {
    if (sLogger.isFine()) { sLogger.logp(Level.FINE, CLASS_NAME, methodName, msg); }
  }

  /**
   * Logs only when FINER is enabled, under this class's name and the given method name.
   */
  protected static void logFiner(String methodName, String msg) {
    if (sLogger.isFiner()) { sLogger.logp(Level.FINER, CLASS_NAME, methodName, msg); }
  }

  /**
   * Logs only when FINEST is enabled, under this class's name and the given method name.
   */
  protected static void logFinest(String methodName, String msg) {
    if (sLogger.isFinest()) { sLogger.logp(Level.FINEST, CLASS_NAME, methodName, msg); }
  }

  /**
   * Delegates with a null description.
   */
  @Override
  public void storePasswordCredential(String mapName, String key, String userName, char[] password) {
    storePasswordCredential(mapName, key, userName, password, null);
  }

  /**
   * Map name and key are used exactly as given: there is no default map and no user-scoped
   * compound key. The entry is only found by lookups that pass the same map and an explicit
   * adfCredKey equal to key.
   */
  @Override
  public void storePasswordCredential(String mapName, String key, String userName, char[] password, String description) {
    final String METHOD_NAME = "storePasswordCredential";
 
    StorePasswordCredentialAction sca = new StorePasswordCredentialAction(mCSFCredStore, mapName, key, userName, password, description);
    try {
      AccessController.doPrivileged(sca);
      if (sLogger.isFine()) {
        sLogger.fine(CLASS_NAME, METHOD_NAME, "Password Credential with key {0} stored successfully for user {1}.", new String[] {key, userName});
      }
    } catch (PrivilegedActionException e) {
      Throwable cause;
      if (e.getException() instanceof CredentialInvalidException || e.getException() instanceof CredStoreException) {
        cause = (Throwable) e.getException(); 
      } else {
        cause =  (Throwable) e; 
      }
      ADFSecurityRuntimeException sre = new ADFSecurityRuntimeException(cause, "EXC_STORE_CREDENTIAL", ADFSecurityMessages.getBundle(), new String[] { key });
      if (sLogger.isFiner()) { sLogger.throwing(Level.FINER, CLASS_NAME, METHOD_NAME, sre); }
      throw sre;
    }
  }

  /**
   * Returns the action's result directly. The map name is not defaulted, so a null mapName is
   * passed to the action unchanged.
   */
  @Override
  public Set<String> keySet(String mapName) {
    final String METHOD_NAME = "keySet";
     
    FetchCredentialMapKeyAction sca = new FetchCredentialMapKeyAction(mCSFCredStore, mapName);
    try {
      return AccessController.doPrivileged(sca);     
    } catch (PrivilegedActionException e) {
      Throwable cause;
      if (e.getException() instanceof CredentialInvalidException || e.getException() instanceof CredStoreException) {
        cause = (Throwable) e.getException(); 
      } else {
        cause =  (Throwable) e; 
      }
      ADFSecurityRuntimeException sre = new ADFSecurityRuntimeException(cause, "EXC_FETCH_CREDENTIAL_MAP_KEY", ADFSecurityMessages.getBundle(), new String[] { mapName });
      if (sLogger.isFiner()) { sLogger.throwing(Level.FINER, CLASS_NAME, METHOD_NAME, sre); }
      throw sre;
    }   
  }
}
