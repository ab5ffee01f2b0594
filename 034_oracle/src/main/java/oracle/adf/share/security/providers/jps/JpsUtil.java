/*
 * Resolves the current application's name, its login context and users' unique identifiers by
 * querying JPS identity services. For the current user, getCurrentUserUniqueID first checks a
 * value cached in session scope. On a miss it tries the principal's GUID through
 * getCurrentUserProperty and then a name search in the default IdentityStore, and caches the
 * result. Identity stores and directories are fetched inside AccessController.doPrivileged
 * actions. Every lookup falls back to the plain user name when no store or no usable GUID is
 * found, and to "anonymous" for blank or unauthenticated users.
 */
package oracle.adf.share.security.providers.jps;

import java.security.AccessController;
import java.security.Principal;
import java.security.PrivilegedActionException;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;

import oracle.adf.share.ADFContext;
import oracle.adf.share.ADFScope;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.security.ADFSecurityRuntimeException;
import oracle.adf.share.security.ADFSecurityUtil;
import oracle.adf.share.security.SecurityContext;
import oracle.adf.share.security.providers.jps.actions.IdmStoreAction;
import oracle.adf.share.security.providers.jps.actions.IdsDirectoryAction;
import oracle.adf.share.security.resource.ADFSecurityMessages;
import oracle.igf.ids.EntityNotFoundException;
import oracle.igf.ids.IDSException;
import oracle.igf.ids.IdentityDirectory;
import oracle.igf.ids.ReadOptions;
import oracle.igf.ids.User;
import oracle.igf.ids.UserManager;
import oracle.security.idm.IMException;
import oracle.security.idm.Identity;
import oracle.security.idm.IdentityStore;
import oracle.security.idm.ObjectNotFoundException;
import oracle.security.idm.SearchParameters;
import oracle.security.idm.SearchResponse;
import oracle.security.idm.SimpleSearchFilter;
import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsException;
import oracle.security.jps.runtime.AppSecurityContext;
import oracle.security.jps.service.JpsServiceLocator;
import oracle.security.jps.service.ServiceLocator;
import oracle.security.jps.service.idstore.IdentityStoreService;
import oracle.security.jps.service.login.LoginService;
import oracle.security.jps.util.JpsServicesUtil;
import oracle.security.jps.util.SubjectUtil;

import weblogic.security.principal.WLSPrincipal;

/**
 * Utility class for the JpsSecurityContext
 */
public class JpsUtil
{
  /**
   * All members are static, so an instance carries no state.
   */
  public JpsUtil()
  {
    super();
  }
  
  /**
   * @return the name of the current application
   */
  public static String getApplicationName()
  {
    String appName = null;
    
    // Any exception from the JPS application ID lookup is swallowed, so a failure falls through to
    // ADF's own application name exactly like a null result.
    try
    {
      appName = AppSecurityContext.getApplicationID();
    }
    catch (Exception e)
    {
      
    }
    if( appName == null) {
      appName = ADFSecurityUtil.getApplicationName();
    }
    return appName;
  }

  /**
   * get the LoginContext for the current authentication provider.
   * @param subject The Subject to pass to the LoginService.getLoginContext() method.  Can be <code>null</code>.
   * See {@link LoginService#getLoginContext(javax.security.auth.Subject, javax.security.auth.callback.CallbackHandler)}
   * @param cb The CallbackHandler to pass to the {@link LoginService#getLoginContext(javax.security.auth.Subject, javax.security.auth.callback.CallbackHandler)} method.  Can be <code>null</code>.
   * @return a LoginContext if the {@link LoginService#getLoginContext(javax.security.auth.Subject, javax.security.auth.callback.CallbackHandler)} method
   * returns a LoginContext for the application otherwise it returns <code>null</code>.
   * This would mean either there is no application scoped authentication provider or
   * the app-scoped authentication provider did not return a LoginContext.
   */
  public static LoginContext getLoginContext(Subject subject, CallbackHandler cb)
  {
    LoginContext ctx = null;
    
    try
    {
      LoginService loginService = null;
      // The context of the current application is tried first, then the context named "default";
      // with neither there is no LoginService and null is returned.
      JpsContext jpsContext = JpsServicesUtil.getAppJpsContext(JpsUtil.getApplicationName());
      if( jpsContext == null) {
        jpsContext =JpsServicesUtil.getAppJpsContext("default");
      }
      if( jpsContext != null) {
        loginService = jpsContext.getServiceInstance(LoginService.class);
      }
      if( loginService != null) {
        ctx = loginService.getLoginContext(subject,cb);
      }
    }
    catch (Exception ex)
    {
      // Failures are printed rather than thrown, so callers see null just as when no provider
      // supplies a LoginContext.
      ex.printStackTrace();
    }
    return ctx;
  }
  
  /**
   * Returns the unique identifier for the current user.
   * @return the current user's unique id
   */
  public static final String getCurrentUserUniqueID()
  {
    final String METHOD_NAME = "getCurrentUserUniqueID";
    String userUniqueID = null;
    Map sessionMap = ADFContext.getCurrent().getSessionScope();
    
    // The lock on the session map makes the check-then-store sequence atomic for concurrent
    // requests in one session, so only one of them computes and caches the ID.
    synchronized (sessionMap)
    {
      userUniqueID = (String)sessionMap.get(USER_UNIQUE_ID);
      // A blank or whitespace-only cached value counts as absent and is recomputed.
      if( userUniqueID != null && !userUniqueID.trim().equals("") )
      {
        return userUniqueID;
      }
      // return "anonymous" (instead of null) when current user is unauthenticated
      Subject subject = SubjectUtil.getCurrentSubject();
      SecurityContext secCtx = ADFContext.getCurrent().getSecurityContext();
      // "anonymous" is returned before anything is cached, so an unauthenticated session is
      // re-checked on every call and later picks up the real ID after login.
      if( subject == null || secCtx == null ) {
         return "anonymous";
      }
      
      boolean authenticated = secCtx.isAuthenticated();
      if( !authenticated ) {
         return "anonymous";
      }
      
      Principal userPrincipal = SubjectUtil.getUserPrincipal(subject);
      if ( userPrincipal == null ) {
        // An authenticated subject without a user principal is treated as an error: it is logged
        // at warning level and thrown.
        ADFSecurityRuntimeException ex = new ADFSecurityRuntimeException("USER_PRINCIPAL_CANNOT_BE_NULL");
        if( LOGGER.isWarning() ) LOGGER.warning(SOURCE_CLASS, METHOD_NAME, ex.getMessage()); 
        throw ex;
      }
      
      // first look if that guid is available
      userUniqueID = JpsUtil.getCurrentUserProperty(UserPropertyType.GUID);
      // No GUID on the principal or from the profile provider, so the name is resolved through the
      // IdentityStore search, which itself falls back to the name.
      if (userUniqueID == null)
      {
        // we couldn't find an attribute in the credentials so let's get it
        userUniqueID = JpsUtil.getUserUniqueIdentifier(userPrincipal.getName());
      }
      
      // An ADFScope receives the value through putTransient; any other map gets a plain put.
      if (sessionMap instanceof ADFScope)
      {
        ((ADFScope)sessionMap).putTransient(USER_UNIQUE_ID, userUniqueID);
      }
      else
      {
        sessionMap.put(USER_UNIQUE_ID, userUniqueID);
      }
    }
    return userUniqueID;
  }

  /**
   * Returns the unique identifier for the user represented in the input Principal.
   * @param principal the Principal.  If <code>null</code>, "anonymous" is returned.
   * @return the user's unique id
   */
  public static String getUserUniqueIdentifier(Principal principal)
  {
    final String METHOD_NAME = "getUserUniqueIdentifier(principal)";
    String userUniqueID = null;
    // Unlike the String overload, a named principal is resolved through the identity directory
    // (IDS) API rather than the IdentityStore search.
    if (principal == null)
    {
      return "anonymous";
    }
    
    userUniqueID = getIDDUserUniqueIdentifier(principal.getName());
    return userUniqueID;
  }
  
  /**
   * Returns guid for the specified user existing in IDD IdStore 
   * @param userName
   * @return guid of the user from underlying IDStore
   */
  private static String getIDDUserUniqueIdentifier(String userName)
  {
    // Blank names map to "anonymous", and the literal "anonymous" passes through unchanged without
    // touching any store.
    if( userName == null || userName.trim().length() == 0 ) {
      return "anonymous";
    }
    else if( "anonymous".equals(userName) ) {
      return userName;
    }
    
    String userUniqueID = null;

    final String METHOD_NAME = "getIDDUserUniqueIdentifier(userName)";    
    
    // The user name is the default result, kept when no directory is available, the user is not
    // found, the GUID is blank, or an IDSException is logged.
    userUniqueID = userName;
    try
    {
      IdentityStoreService idService = getDefaultIdentityStoreService();
      // idStore is non-null only when idService is, so idService can be dereferenced safely once
      // the null check below has passed.
      IdentityDirectory idStore = idService != null ? getDefaultIdentityDirectory(idService) : null;
      if (idStore == null)
      {
        return userUniqueID;
      }
      UserManager um = idStore.getUserManager();
      ReadOptions options = new ReadOptions();
      options.setIdentityDomainName(idService.getDefaultIdentityDomain());
      options.setTimeLimit(IDSTORE_SEARCH_TIMEOUT_MILLIS);
      // The search is by the "name" attribute within the service's default identity domain and is
      // bounded by the 5000 ms time limit; the GUID is read from the "guid" attribute.
      User idUser = um.searchUser("name",userName, options);  
      String guid = idUser != null ? 
                    (String)idUser.getAttributeValue("guid")
                    : null;
      // For example, a user "jdoe" whose guid attribute is "  " keeps the ID "jdoe".
      if (guid != null && guid.trim().length() > 0) {
        userUniqueID = guid;
      }

    }
    catch (EntityNotFoundException e)
    {
      if( LOGGER.isFinest() ) {
        LOGGER.finest(SOURCE_CLASS, METHOD_NAME, ADFSecurityMessages.get("INFO_USER_NOT_FOUND"), userUniqueID);
      }
    }
    catch(IDSException e)
    {
      ADFSecurityRuntimeException ex = 
        new ADFSecurityRuntimeException("EXC_IDSTORE_NOT_AVAILABLE",
                                        ADFSecurityMessages.getBundle(),
                                        new String[] {userName});
      LOGGER.severe(SOURCE_CLASS, METHOD_NAME, ex.getMessage());
      LOGGER.severe(e);
    }
    catch (JpsException e)
    {
      // A JpsException from locating the service is rethrown unchecked.
      throw new RuntimeException(e);
    }
    
    return userUniqueID;
  }
  
  /**
   * Returns the unique identifier for the user name
   * 
   * Implementations need to perform proper validation checks on the user name
   * 
   * @param userName the desired username
   * @return the unique identifier for the input username
   */
  public static String getUserUniqueIdentifier(String userName)
  {
    if( userName == null || userName.trim().length() == 0 ) {
      return "anonymous";
    }
    else if( "anonymous".equals(userName) ) {
      return userName;
    }
    
    String userUniqueID = null;
    final String METHOD_NAME = "getUserUniqueIdentifier(userName)";
    SearchResponse searchResp = null;
    
    try
    {
      userUniqueID = userName; // default value in case we don't use the GUID
      IdentityStore idStore = getDefaultIdentityStore();
      if (idStore == null)
      {
        return userUniqueID;
      }
      // The filter matches the USER_NAME attribute against userName.
      SimpleSearchFilter filter = idStore.getSimpleSearchFilter("USER_NAME", 1, userName);

      SearchParameters searchParams = new SearchParameters();
      searchParams.setFilter(filter);
      searchParams.setTimeLimit(IDSTORE_SEARCH_TIMEOUT_MILLIS);
      searchResp = idStore.searchUsers(searchParams);

      if (searchResp != null)
      {
        // Only the first match is used; any further hits are ignored.
        if(searchResp.hasNext())
        {        
          Identity idStoreUser = (Identity)searchResp.next();
          String guid           = idStoreUser.getGUID();
          if (guid != null && guid.trim().length() > 0) {
            userUniqueID = guid;
          }
        }
      }
    }
    catch (ObjectNotFoundException e)
    {
      if( LOGGER.isFinest() ) {
        LOGGER.finest(SOURCE_CLASS, METHOD_NAME, ADFSecurityMessages.get("INFO_USER_NOT_FOUND"), userUniqueID);
      }
    }
    catch(IMException e)
    {
      // Identity-management failures are logged and then rethrown as ADFSecurityRuntimeException,
      // so callers get an exception rather than the name fallback.
      ADFSecurityRuntimeException ex = 
                 new ADFSecurityRuntimeException("EXC_IDSTORE_NOT_AVAILABLE",
                                                 ADFSecurityMessages.getBundle(),
                                                 new String[] {userName});
                LOGGER.severe(SOURCE_CLASS, METHOD_NAME, ex.getMessage()); 
                LOGGER.severe(e);
      throw ex;
    }
    catch (JpsException e)
    {
      throw new RuntimeException(e);
    }
    finally
    {
      // The search response is closed on every path, including exceptions; a close failure is
      // printed and never replaces the method's result or exception.
      if( searchResp != null )
      {
        try
        {
          searchResp.close();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }

    return userUniqueID;
  }


  /**
   * Returns the default IdentityStore using the service-level privileges.
   * @return an IdentityStore 
   */
  public static IdentityStore getDefaultIdentityStore() throws JpsException
  {
    // JpsException from locating the service propagates to the caller; a null service yields a
    // null store.
    return getDefaultIdentityStore(getDefaultIdentityStoreService());
  }

  /**
   * Returns the default IdentityStoreService
   * @return the identity store service
   * @throws JpsException 
   */
  static IdentityStoreService getDefaultIdentityStoreService() throws JpsException
  {
    // The lookup goes through the global JPS service locator, not an application-specific
    // JpsContext.
    ServiceLocator locator = JpsServiceLocator.getServiceLocator();
    return locator.lookup(IdentityStoreService.class);
  }

  /**
   * Returns the default IdentityStore using the service-level privileges.
   * @param idStoreService the IdentityStoreService
   * @return an IdentityStore 
   * @throws JpsException 
   */
  static IdentityStore getDefaultIdentityStore(IdentityStoreService idStoreService) throws JpsException
  {
    if( idStoreService != null ) {
      IdmStoreAction idmAction = new IdmStoreAction(idStoreService);
      try
      {
        // Running the action under doPrivileged limits permission checks to this frame instead of
        // the whole caller stack; the store is read back from the action after it runs.
        AccessController.doPrivileged(idmAction);
      }
      catch (PrivilegedActionException pe)
      {
        throw new RuntimeException(pe);
      }
      return idmAction.getIdmStore();
    }
    return null;
  }
  
  
  static String getCurrentUserProperty(UserPropertyType propType)
  {
    final String METHOD_NAME = "getCurrentUserProperty";
    Subject subject = SubjectUtil.getCurrentSubject();
    SecurityContext secCtx = ADFContext.getCurrent().getSecurityContext();
    // Unauthenticated or context-less calls yield null here, which getCurrentUserUniqueID turns
    // into a store lookup only after its own authentication check.
    if( subject == null || secCtx == null || !secCtx.isAuthenticated() ) {
       return null;
    }
    Principal userPrincipal = SubjectUtil.getUserPrincipal(subject);
    if ( userPrincipal == null ) {
      ADFSecurityRuntimeException ex =  new ADFSecurityRuntimeException(ADFSecurityMessages.get("USER_PRINCIPAL_CANNOT_BE_NULL"));
      if( LOGGER.isWarning() ) LOGGER.warning(SOURCE_CLASS, METHOD_NAME, ex.getMessage()); 
      throw ex;
    }
    String propertyVal = null;
    // WebLogic principals supply the GUID directly; any other property is parsed from the
    // principal's DN.
    if( WLSPrincipal.class.isAssignableFrom(userPrincipal.getClass()) ) {
       if( propType == UserPropertyType.GUID ) {
         propertyVal = ((WLSPrincipal)userPrincipal).getGuid();
       }
       else {
         // look up the attribute among the name=value pairs of the principal's DN
         String dn = ((WLSPrincipal)userPrincipal).getDn();
         if( dn != null ) {
           // For a property whose attribute name is cn, the DN "cn=jdoe, ou=people" splits into
           // "cn=jdoe" and " ou=people", and the first pair yields "jdoe".
           String[] pairs = dn.split(DELIMITER);
           for (String p : pairs) {
             String[] tokens = p.split(EQUALS);
             // A pair that doesn't split into exactly two tokens, such as "a=b=c" or "flag", is
             // skipped.
             if (tokens.length != 2) 
             {
               continue;
             }
             String name = tokens[0];
             String value = tokens[1];
             if( name == null || value == null ) continue;
             name = name.trim();
             // Names are trimmed and compared case-insensitively, the value is trimmed, and the
             // first matching pair wins.
             if( name.equalsIgnoreCase(propType.getAttributeName())) {
               propertyVal = value.trim();
               if( LOGGER.isFinest() ) {
                 LOGGER.finest(SOURCE_CLASS, METHOD_NAME, name + EQUALS + value);
               }
               break;
             }
           }
         }
       }
    }
    
    // This is reached for non-WebLogic principals, a null GUID or no DN match; the profile is then
    // queried by user name, using the enum constant's name as the property key.
    if (propertyVal == null) {
      JpsIdentityManagementProvider provider = new JpsIdentityManagementProvider();
      if (provider != null) {
        propertyVal = (String)provider.getUserProfilePropertyVal(userPrincipal.getName(), propType.name());
      }
    }
    return propertyVal;
  }
  
  static IdentityDirectory getDefaultIdentityDirectory(IdentityStoreService idStoreService)
  {
    if( idStoreService != null ) {
      IdsDirectoryAction idsAction = new IdsDirectoryAction(idStoreService);
      try
      {
        AccessController.doPrivileged(idsAction);
      }
      catch (PrivilegedActionException e)
      {
        // This is the same privileged pattern as getDefaultIdentityStore, but a failure here is
        // wrapped in ADFSecurityRuntimeException rather than RuntimeException.
        throw new ADFSecurityRuntimeException(e);
      }
      return idsAction.getIdentityDirectory();
    }
    return null;
  }
  
  static String getDebugCallStack() {
    Throwable throwable = new Throwable();
    StackTraceElement[] stack = throwable.getStackTrace();
    StringBuilder builder = new StringBuilder();
    builder.append("\nDiagnostic debug stack begin ...\n");
    
    // Starting at index 1 skips this method's own frame; each caller frame is written as
    // "class.method [file:line]".
    for (int i = 1; i < stack.length; i++) {
      StackTraceElement entry = stack[i];
      builder.append("    ");
      builder.append(entry.getClassName());
      builder.append(".").append(entry.getMethodName());
      builder.append(" [").append(entry.getFileName()).append(":").append(entry.getLineNumber()).append("]");
      builder.append("\n");
    }
    
    builder.append("\n").append("End diagnostic debug stack.\n");
    return builder.toString();
  }
  
  private static final String SOURCE_CLASS = JpsUtil.class.getName();
  private static final ADFLogger LOGGER = ADFLogger.createADFLogger(SOURCE_CLASS, ADFSecurityMessages.class.getName());
  
  /**
   * Time limit shared by both user searches.
   */
  private static final int IDSTORE_SEARCH_TIMEOUT_MILLIS = 5000;  // 5 seconds
  /**
   * Session-scope key under which getCurrentUserUniqueID caches the resolved ID.
   */
  private static final String USER_UNIQUE_ID = "_ADF_SESSSION_USER_UNIQUE_ID";
  
  /**
   * Separators used to split a DN into name=value pairs in getCurrentUserProperty.
   */
  private static final String DELIMITER = ",";
  private static final String EQUALS = "=";
}
