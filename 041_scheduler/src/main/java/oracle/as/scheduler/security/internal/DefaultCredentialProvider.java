/*
 * Works out who the caller is for the scheduler. It reads the thread's Subject, sorts it into a
 * CredentialType, and maps users to GUIDs, tenant ids and tenant or identity domain names. The
 * lookups use the platform security context (the Subject on the access-control context, the user
 * security context and the tenant service context) together with the identity directory, and each
 * method has its own order for trying them. The directory is created lazily and kept in the ids
 * field. shouldReturnDesupportedEnterpriseid controls the tenant methods: when it holds,
 * enterprise ids are fixed at -999 and names come from the identity domain.
 */
package oracle.as.scheduler.security.internal;

import java.security.AccessController;
import java.security.Principal;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.security.auth.Subject;

import oracle.adf.share.ADFContext;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.SchedulerUserAssertionException;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.PlatformFactory;
import oracle.as.scheduler.platform.wls.WLSMTUtils;
import oracle.as.scheduler.security.RuntimeDataPermission;
import oracle.igf.ids.Attribute;
import oracle.igf.ids.AuthorizationException;
import oracle.igf.ids.EntityNotFoundException;
import oracle.igf.ids.IDSException;
import oracle.igf.ids.IdentityDirectory;
import oracle.igf.ids.IdentityHelper;
import oracle.igf.ids.InvalidAttributesException;
import oracle.igf.ids.ReadOptions;
import oracle.igf.ids.User;
import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;
import oracle.security.jps.runtime.ActionExecutor;
import oracle.security.jps.runtime.AppSecurityContext;
import oracle.security.jps.runtime.SubjectSecurity;
import oracle.security.jps.service.idstore.IdentityStoreService;
import oracle.security.jps.util.SubjectUtil;
import oracle.security.opss.runtime.TenantInfo;
import oracle.security.opss.runtime.UserSecurityContext;
import oracle.security.opss.service.ServiceContext;

/**
 * Commonly used Credential provider. Runtime product who uses JPS api can use
 * this class
 */
class DefaultCredentialProvider implements CredentialProvider
{
  //-----------------------------------------------------------------------------
  //	Constants & Enums
  //-----------------------------------------------------------------------------
  
  private static EssTracer s_tracer  = EssTracer.getTracer(DefaultCredentialProvider.class.getName());
  
  //-----------------------------------------------------------------------------
  //	Data
  //-----------------------------------------------------------------------------

  private IdentityDirectory ids;
  
  /**
   * Holds tenant names by tenant id for getTenantName and belongs to this instance. It is filled
   * the first time each id is looked up. A null name from the service is stored as well, but get
   * then returns null, so the next call looks it up again.
   */
  private Map<Long,String> m_tenantIdNameMap = new HashMap<Long,String> (2);
  
  //-----------------------------------------------------------------------------
  //	Methods
  //-----------------------------------------------------------------------------
  
  /* Get credential type from user name
   */
  @Override
  public CredentialType getCredentialType (String username) {
    
    CredentialType type = CredentialType.UNKNOWN;

    if (username == null) {
      type = CredentialType.NULL;      
    }
    else {
      // A non-null name is sorted by text alone. "" gives UNKNOWN, and the kernel user name in any
      // letter case gives KERNEL. "Anonymous" or "ANONYMOUS" gives ANONYMOUS. Any other name, such
      // as "user1", gives AUTHENTICATED without checking that the user exists.
      if (username.length() == 0)
        type = CredentialType.UNKNOWN; // SEC CHECK
      else if (username.equalsIgnoreCase (S_USER_KERNEL))
        type = CredentialType.KERNEL; 
      else if (username.equalsIgnoreCase ("anonymous"))
        type = CredentialType.ANONYMOUS;
      else
        type = CredentialType.AUTHENTICATED;
    }
    
    return type;
  }
    
  /**
   * Returns information depending on the state of the token and its attributes
   * 
   * SEC CHECK - What security context information could be used to bypass setting the subject?
   * @return credential type
   */
  @Override
  public CredentialType getCredentialType () {
    
    // The subject comes from getSubject, so off WebLogic this method always reports NULL.
    Subject subject = getSubject();

    CredentialType type;
    
    if (subject == null) {
        type = CredentialType.NULL;
        // The Throwable is never thrown; it only carries the caller's stack trace into the FINER
        // log entry.
        if (s_tracer.isLoggable (Level.FINER)) {
          Throwable t = new Throwable();
          s_tracer.log(Level.FINER, "Subject is Null Pointer",t);
        }
    } else {
      // The checks run in this order: a null user name gives NULL, and the kernel name (any case)
      // gives KERNEL before authentication is looked at. After that an authenticated subject gives
      // AUTHENTICATED, an anonymous one gives ANONYMOUS, and anything else gives UNKNOWN with a
      // warning.
      String username = SubjectUtil.getUserName (subject);
      if (username == null) {
        type = CredentialType.NULL;
      } else {
        if (username.equalsIgnoreCase (S_USER_KERNEL))
          type = CredentialType.KERNEL;
        else {
          if (SubjectUtil.isUserAuthenticated (subject)) {
            type = CredentialType.AUTHENTICATED;
            
            if (s_tracer.isLoggable (Level.FINER))
              s_tracer.log(Level.FINER, "Authenticated subject, username=" + username);
            
            if (username == null) {
              Set<Principal> principals;
              
              if (s_tracer.isLoggable (Level.FINER)) {
                Throwable t = new Throwable();
                s_tracer.log(Level.FINER, "Subject is " + subject,t);
              }
              
              principals = subject.getPrincipals();
              Iterator<Principal> iter = principals.iterator ();

              while (iter.hasNext()) {
                Principal aPrincipal = iter.next();
                String principalName = aPrincipal.getName();
                
                if (s_tracer.isLoggable (Level.FINEST))
                  s_tracer.log (Level.FINEST, "Principal = " + principalName);
                
                if (principalName.equals (S_USER_KERNEL)) {
                  type = CredentialType.KERNEL;                
                  
                  if (s_tracer.isLoggable(Level.FINE))
                    s_tracer.log(Level.FINE, "Subject is Kernel");
                  
                  break;
                }
              }
            }
          } else if (SubjectUtil.isUserAnonymous (subject)) {
            type = CredentialType.ANONYMOUS;
          } else {
            // A subject that is neither authenticated nor anonymous is logged at WARNING,
            // including its full toString.
            if (s_tracer.isLoggable(Level.WARNING))
              s_tracer.log(Level.WARNING, "Subject is unknown type " + subject);
            type = CredentialType.UNKNOWN;
          }
        }
      }
    }

    return type;
  }
  
  /**
   * Gets the subject for the thread
   *
   * SEC CHECK - Reading the subject
   * @return The subject
   */  
  @Override
  public Subject getSubject() {
    
    Subject subject = null;
    
    // Off WebLogic no subject is looked up and null is returned.
    if (!PlatformFactory.getPlatform().isWebLogic())
      subject = null;
    else {
      // A Subject bound to the current access-control context comes first. When none is bound, the
      // platform's security configuration supplies the container's current subject.
      subject = Subject.getSubject (AccessController.getContext());

      if (s_tracer.isLoggable (Level.FINEST)) {
        String policyContextID = SecurityHelper.getInstance().getApplicationStripeId();
        s_tracer.log (Level.FINEST, "current policyContextID= " + policyContextID + "\ncurrent thread subject\n" +subject);
      }
      if (subject == null) {
        Platform platform = PlatformFactory.getPlatform();
        subject = platform.getSecurityConfig().getCurrentSubject();

        if (s_tracer.isLoggable (Level.FINEST))
          s_tracer.log (Level.FINEST, "Fetch subject from container security\n" +subject);

      }
      
      // isUserAnonymous is called only to test the subject. An IllegalArgumentException is logged
      // at SEVERE as an invalid subject, yet the same subject is still returned.
      try {
        SubjectUtil.isUserAnonymous(subject);
      } catch (IllegalArgumentException e) {
        s_tracer.log(Level.SEVERE, "The subject is not valid: ["+subject+"]");
      }
      
    }
    
    return (subject);
  }

  /**
   * Get the guid for the specified user to be used by scheduler internally
   * @param tenantId The user's tenant id
   * @param username The user's username
   * @param logicalAppName The logical application name (can be null safely)
   * @return The GUID assigned to the user
   * @throws SchedulerUserAssertionException 
   */
  @Override
  public String getUserGuid (Long tenantId, String username, String logicalAppName) throws SchedulerUserAssertionException  {
    String guid = null;

    // Special names are resolved with no lookup. Matching here is case-sensitive, unlike
    // getCredentialType(String). null yields the literal string "null", the kernel user yields
    // S_USER_GUID_KERNEL, and "anonymous" yields "ANONYMOUS_USER_GUID".
    if (username == null) {
      guid = "null";
    } else if (username.equals (S_USER_KERNEL)) {
      guid = S_USER_GUID_KERNEL;
    } else if (username.equals ("anonymous")) {
      guid = "ANONYMOUS_USER_GUID";
    } else {
      // Other names go to the identity directory first. _getUser reports every directory failure,
      // including a user that is not found, as SchedulerUserAssertionException, and that exception
      // starts the fallback below.
      try {
        User user = _getUser(username);
        guid = user.getGuid();
      } catch (SchedulerUserAssertionException e) {
        /* Fall back to the runtime service only if the IDS can't find the user
         * from the directory
         */
        try {
          // The fallback reads the unique identifier through a security executor switched to this
          // tenant, user and application. Any failure there is rethrown as a new
          // SchedulerUserAssertionException carrying the tenant or identity domain name.
          guid = _getUidFromSecurityExecutor(tenantId, username, logicalAppName);
        } catch (RuntimeServiceException f) {
          s_tracer.log(Level.SEVERE, "Failed to get uid for " + username + " from subject." );
          throw new SchedulerUserAssertionException(getTenantOrIdentityDomain(tenantId), username, f);
        } catch (Exception f) {
          s_tracer.log(Level.SEVERE, "Failed to get uid for " + username + " from subject." );         
          throw new SchedulerUserAssertionException(getTenantOrIdentityDomain(tenantId), username);
        }
      } catch (Exception e) {
        // Any other exception from the directory path, such as a runtime error, is logged and
        // wrapped without trying the fallback.
        s_tracer.log(Level.SEVERE, "Failed to find user " + username + " due to internal error", e);
        throw new SchedulerUserAssertionException(getTenantOrIdentityDomain(tenantId), username, e);
      }
    }
    return (guid);
  }
    
  /* Look up the GUID of the user from the SecurityExecutor of the given application
   * 
   * @param tenantId The user's tenant id
   * @param username The user's username
   * @param logicalAppName The logical application name (can be null safely)
   * @return The GUID for the user
   * @throws SchedulerUserAssertionException 
   * @throws RuntimeServiceException 
   */
  private String _getUidFromSecurityExecutor (Long tenantId, String username, String logicalAppName)  throws SchedulerUserAssertionException, RuntimeServiceException 
  {
    String result = null;

    try {            
      // The executor is chosen from the tenant id, user name and logical application name, with
      // false as the last argument. The action is run through se.execute and reads the unique
      // identifier of whatever subject is current inside it.
      SecurityExecutor se = SecurityExecutorFactory.getInstance().switchSecurityExecutor(tenantId, username, logicalAppName, false);
      result = se.execute (new PrivilegedExceptionAction<String>() {

        @Override
        public String run () throws JpsException {
          Subject subject = SubjectUtil.getCurrentSubject();
          return SubjectUtil.getUserUniqueIdentifier(subject);
        }
      });

    } catch (RuntimeServiceException f) {
      // Both kinds of failure come out as SchedulerUserAssertionException with the original
      // exception as cause, so callers handle one type.
      throw new SchedulerUserAssertionException(getTenantOrIdentityDomain(tenantId), username, f);
    } catch (Exception e) {
      throw new SchedulerUserAssertionException(getTenantOrIdentityDomain(tenantId), username, e);
    }        

    return (result);
  }
  
  /**
   * Static, so the multi-tenant flag is worked out once for the class on the first call to
   * isMultiTenantEnabled and shared by every instance. Later changes to the context or the system
   * property are not seen.
   */
  private static Boolean s_isMultiTenantEnabled = null;

  private boolean isMultiTenantEnabled()
  {
    if (s_isMultiTenantEnabled == null)
    {
      // With a current ADF context the flag comes from that context. Otherwise the system property
      // must equal "true" exactly, so "TRUE" or a missing property gives false.
      if (ADFContext.hasCurrent())
      {
        s_isMultiTenantEnabled = Boolean.valueOf(ADFContext.findCurrent().isMultiTenantEnabled());          
      }
      else
      {
        String val = System.getProperty("oracle.multitenant.enabled");
        s_isMultiTenantEnabled = Boolean.valueOf(val != null && val.equals("true"));
      }
    }
    return s_isMultiTenantEnabled.booleanValue();
  }

  /**
   * Reads the tenant id of the current subject's user from the identity store attribute
   * orclMTTenantGUID. It follows the same rules as getEnterpriseId(String) but does not check
   * shouldReturnDesupportedEnterpriseid first.
   */
  private long _lookupTenantIdFromIdStore() throws SchedulerUserAssertionException
  {
    Subject subject = getSubject();
    String username = SubjectUtil.getUserName(subject);

    Long result = null;
    // A null, anonymous or kernel user name is not looked up and gets -999 straight away.
    if (username == null || username.equals ("anonymous") || username.equals (S_USER_KERNEL))
    {
      result = Long.valueOf(-999);
    }
    else
    {
      try
      {
        User user = _getUser(username);

        if (s_tracer.isLoggable(Level.FINEST))
        {
          // At FINEST, every attribute of the user is logged with its string values before the
          // tenant attribute is read.
          Map<String,Attribute> attrsMap = user.getAllAttributes();
          Iterator<String> iter = attrsMap.keySet().iterator();
          while(iter.hasNext())
          {
            String attrName = iter.next();
            Attribute values = attrsMap.get(attrName);
            s_tracer.log(Level.FINEST,
              "User " + username + " attribute " + attrName + " " + (values != null ? values.getStringValues() : ""));
          }
        }
        
        Attribute attribute = user.getAttribute("orclMTTenantGUID");
        if (attribute != null)
        {
          // Only the first value of the attribute is used, and it must be a String holding a
          // decimal long; for example, "42" gives 42. A value that does not parse throws an
          // exception, and the generic catch turns it into -999.
          Object value = attribute.get(0);
          if (s_tracer.isLoggable(Level.FINE))
          {
            s_tracer.log(Level.FINE, "User "+username+" "+ "orclMTTenantGUID" +"="+value);
          }
          result = Long.parseLong((String)value);
        }
        else
        {
          if (s_tracer.isLoggable(Level.FINE))
          {
            s_tracer.log(Level.FINE, new StringBuilder().append("User ").append(username).append(" didn't define ").append("orclMTTenantGUID").append(" use default value ").append(-999).toString());
          }
          result = Long.valueOf(-999);
        }
      }
      catch (SchedulerUserAssertionException e)
      {
        // A user the directory cannot return is not given a default: the assertion failure passes
        // on to the caller.
        throw e;
      }
      catch (Exception e)
      {
        if (s_tracer.isLoggable(Level.SEVERE))
        {
          s_tracer.log(Level.SEVERE, "Failed to get orclMTTenantGUID attribute value for user " + username + " use default value", e);
        }
        result = Long.valueOf(-999);
      }

    }
    // The id read from the store, or the default, still passes through adjustEnterpriseId before
    // it is returned.
    return adjustEnterpriseId(username, result.longValue());
  }
  
  /**
   * Returns the tenant id stored in the user's orclMTTenantGUID attribute,
   * defaulting to -999 if the tenant isn't defined in IDM.
   */
  public Long getEnterpriseId (String username) throws SchedulerUserAssertionException {
    // When the desupport rule holds, -999 is returned before any lookup and without adjustment.
    if (shouldReturnDesupportedEnterpriseid()) {
      return -999L;
    }
    long result = 0;
    // A null, anonymous or kernel name is not looked up in the directory.
    if (username == null || username.equals ("anonymous") || username.equals (S_USER_KERNEL))
    {
      result = -999;    
    }
    else
    {
      try
      {
        User user = _getUser(username);

        if (s_tracer.isLoggable(Level.FINEST))
        {
          Map<String,Attribute> attrsMap = user.getAllAttributes();
          final Iterator<String> iter = attrsMap.keySet().iterator();
          while(iter.hasNext())
          {
            String attrName = iter.next();
            Attribute values = attrsMap.get(attrName);
            s_tracer.log(Level.FINEST,
              "User " + username + " attribute " + attrName + " " + (values != null ? values.getStringValues() : ""));
          }
        }
        Attribute attribute = user.getAttribute("orclMTTenantGUID");
        if (attribute != null)
        {
          Object value = attribute.get(0);
          if (s_tracer.isLoggable(Level.FINE))
          {
            s_tracer.log(Level.FINE, "User "+username+" "+ "orclMTTenantGUID" +"="+value);
          }
          // For example, an attribute value of "1" parses to 1. adjustEnterpriseId may then
          // replace that id for a user name with a "___" prefix.
          result = Long.parseLong((String)value);
        }
        else
        {
          if (s_tracer.isLoggable(Level.FINE))
          {
            s_tracer.log(Level.FINE, new StringBuilder().append("User ").append(username).append(" didn't define ").append("orclMTTenantGUID").append(" use default value ").append(-999).toString());
          }
          result = -999;
        }
      }
      catch (SchedulerUserAssertionException e)
      {
        // Unknown users or directory failures reported by _getUser are rethrown rather than
        // defaulted to -999.
        throw e;
      }
      catch (Exception e)
      {
        if (s_tracer.isLoggable(Level.SEVERE))
        {
          s_tracer.log(Level.SEVERE, "Failed to get orclMTTenantGUID attribute value for user " + username + " use default value", e);
        }
        // Any other failure, such as a non-numeric or non-String attribute value, is logged at
        // SEVERE and falls back to -999.
        result = -999;
      }
    }

    return adjustEnterpriseId(username, result);
  }
  
  private IdentityDirectory _getIdentityDirectory () throws JpsException {
    // The directory is built once from the JPS context's identity store service and reused. If
    // creation throws, ids stays null and the next call tries again.
    if (ids==null) {
      JpsContextFactory contextFactory = JpsContextFactory.getContextFactory();
      JpsContext context = contextFactory.getContext();
      IdentityStoreService idstore = context.getServiceInstance (IdentityStoreService.class);
      ids = idstore.getIdentityStore ();
    }
    
    return ids;
  } 

  private User _getUser (String username) throws SchedulerUserAssertionException {
    
    User user = null;
 
    try {
    	
      ids = _getIdentityDirectory();	
      // searchUser runs with default ReadOptions. Every failure type below is logged at FINE and
      // rethrown as SchedulerUserAssertionException naming the instance tenant, so callers handle
      // one exception type.
      user = ids.getUserManager().searchUser (username, new ReadOptions());
      
    } catch (JpsException e) {
      if (s_tracer.isLoggable(Level.FINE))
        s_tracer.log(Level.FINE, "Failed to get user from identity directory service", e);
      throw new SchedulerUserAssertionException(getInstanceTenantName(), username, e);                          
    } catch (EntityNotFoundException e) {
      if (s_tracer.isLoggable(Level.FINE))
        s_tracer.log(Level.FINE, "Failed to get user from identity directory service", e);
      throw new SchedulerUserAssertionException(getInstanceTenantName(), username, e);            
    } catch (AuthorizationException e) {
      if (s_tracer.isLoggable(Level.FINE))
        s_tracer.log(Level.FINE, "Failed to get user from identity directory service", e);
      throw new SchedulerUserAssertionException(getInstanceTenantName(), username, e);            
    } catch (InvalidAttributesException e) {
      if (s_tracer.isLoggable(Level.FINE))
        s_tracer.log(Level.FINE, "Failed to get user from identity directory service", e);
      throw new SchedulerUserAssertionException(getInstanceTenantName(), username, e);
    } catch (IDSException e) {
      if (s_tracer.isLoggable(Level.FINE))
        s_tracer.log(Level.FINE, "Failed to get user from identity directory service", e);
      throw new SchedulerUserAssertionException(getInstanceTenantName(), username, e);
    }
    
    return (user);
  }
  
  /**
   * Gets the enterprise ID associated with the user's current session
   * @return The enterprise ID associated with the user's session
   */ 
  @Override
  public Long getEnterpriseId () throws SchedulerUserAssertionException 
  {
    // When the desupport rule holds, -999 is returned before the subject is read.
    if (shouldReturnDesupportedEnterpriseid()) {
      return -999L;
    }
    Long result = null;

    Subject subject = getSubject();
    // For a virtual user the tenant id comes from the user security context. result stays null for
    // any other user, or when that lookup gives nothing usable.
    if (SubjectUtil.isUserVirtual(subject))
    {
      result = _getUserTenantId();
      if (s_tracer.isLoggable(Level.FINER))
      {
        s_tracer.log(Level.FINER, "User " + SubjectUtil.getUserName(subject) + " is a virtual user, user tenantId=" + result);
      }

      if (s_tracer.isLoggable(Level.FINER))
      {
        s_tracer.log(Level.FINER, "User " + SubjectUtil.getUserName(subject) + " is a virtual user, using instance tenantId=" + result);
      }

      if (s_tracer.isLoggable(Level.FINE))
      {
        s_tracer.log(Level.FINE, "User " + SubjectUtil.getUserName(subject) + " is a virtual user, tenantId=" +result);
      }
    }

    // A null here sends the lookup to the identity store using the current subject's user name,
    // where adjustEnterpriseId is also applied.
    if (result == null)
    {
      result = _lookupTenantIdFromIdStore();
      if (s_tracer.isLoggable(Level.FINE))
      {
       s_tracer.log(Level.FINE,
         new StringBuilder().append("User ").append(SubjectUtil.getUserName(subject)).append(" could not get tenantid from tenantservice, ").append("lookup the IDM and got result ").append(result).toString());
      }

    }
    return result;
  }
  
  private Long _getUserTenantId() throws SchedulerUserAssertionException
  {
    Long result = null;
    TenantInfo tenantInfo=_getUserTenantInfo();
    if (tenantInfo != null)
    {
      String tenantId = tenantInfo.getTenantId();
      try
      {
        // A tenant id that is not a decimal number is logged at SEVERE and null is returned, so
        // getEnterpriseId() falls back to the identity store.
        result = Long.parseLong(tenantId);
      }
      catch (NumberFormatException t)
      {
        s_tracer.log(Level.SEVERE, 
          new StringBuilder().append("Got tenantId ").append(tenantId).append(" from UserTenantInfo in wrong format, ").append("expect a number format string").toString(), t);
      }

    }
    return result;
  }

  public String getUserTenantName() {
    TenantInfo tenantInfo=_getUserTenantInfo();
    // Returns null when no tenant info can be obtained for the current subject.
    return (tenantInfo == null) ? null : tenantInfo.getTenantName();
  }
  
  private TenantInfo _getUserTenantInfo()
  {
    // Takes the Subject straight from the access-control context, so it does not depend on
    // getSubject's platform check or its container fallback.
    Subject subject = Subject.getSubject(AccessController.getContext());
    TenantInfo tenantInfo=null;
    try
    {
      // The user security context is read inside an action run through the subject's
      // ActionExecutor. Every failure is logged at SEVERE and leaves tenantInfo null, which
      // callers treat as no tenant info.
      ActionExecutor ae = SubjectSecurity.getInstance().getActionExecutor(subject);
      tenantInfo = (TenantInfo)ae.execute(new PrivilegedExceptionAction<Object>()
        {
          @Override
          public Object run()
            throws JpsException
          {
            UserSecurityContext userCtx = AppSecurityContext.getUserSecurityContext();
            return (userCtx == null) ? null : userCtx.getTenantInfo();
          }
        });
    }
    catch (PrivilegedActionException e)
    {
      if (s_tracer.isLoggable(Level.SEVERE)) {
        s_tracer.log(Level.SEVERE, "Failed to get UserTenantInfo", e);
      }
    }
    catch (JpsException e)
    {
      if (s_tracer.isLoggable(Level.SEVERE)) {
        s_tracer.log(Level.SEVERE, "Failed to get UserTenantInfo", e);
      }
    }
    catch (Exception e)
    {
      if (s_tracer.isLoggable(Level.SEVERE)) {
        s_tracer.log(Level.SEVERE, "Failed to get UserTenantInfo", e);
      }
    }

    return tenantInfo;
  }

  public String getInstanceTenantName() {
    String tenantName=null;
    try{
      // Reads the name of the running instance's tenant context. The result is null when there is
      // no context or when the lookup throws.
      ServiceContext serviceCtx = AppSecurityContext.getTenantContext();
      if(serviceCtx!=null)
        tenantName=serviceCtx.getName();
      else
      {
        if (s_tracer.isLoggable(Level.WARNING)) {
          s_tracer.log(Level.WARNING, "AppSecurityContext.getTenantContext() is null, fail to getInstanceTenantName");
        }
      }
    }catch (JpsException e) {
      if (s_tracer.isLoggable(Level.SEVERE)) {
        s_tracer.log(Level.SEVERE, "Failed to get UserTenantName", e);
      }
    }catch (Exception e) {
      if (s_tracer.isLoggable(Level.SEVERE)) {
        s_tracer.log(Level.SEVERE, "Failed to get UserTenantName", e);
      }
    }
    return tenantName;
  }

  @Override
  public Long getInstanceTenantId() {
    Long result=null;
    String tenantIdStr=null;
    try{
      // The result stays null unless the tenant context exists and its id parses as a long. For
      // example, an id of "100" gives 100, while an id containing letters is logged at FINER and
      // gives null.
      ServiceContext serviceCtx = AppSecurityContext.getTenantContext();
      if(serviceCtx!=null)
      {
        tenantIdStr=serviceCtx.getId();
        if(tenantIdStr!=null)
        {
          try{
            result=Long.parseLong(tenantIdStr);
          }
          catch (NumberFormatException e)
          {
            if (s_tracer.isLoggable(Level.FINER))
            {
              s_tracer.log(Level.FINER, "Failed to get UserTenantName", e);
            }
          }
        }
        else
        {
          if (s_tracer.isLoggable(Level.FINER))
          {
            s_tracer.log(Level.FINER, "AppSecurityContext.getTenantContext().getId() is null.");
          }
        }
      }
      else
      {
        if (s_tracer.isLoggable(Level.FINER)) 
        {
          s_tracer.log(Level.FINER, "AppSecurityContext.getTenantContext() is null.");
        }
      }
    }
    catch (JpsException e) {
      if (s_tracer.isLoggable(Level.SEVERE))
      {
        s_tracer.log(Level.SEVERE, "Failed to get UserTenantName", e);
      }
    }
    return result;
  }

  //-----------------------------------------------------------------------------
  //	Methods (user meta data)
  //-----------------------------------------------------------------------------
  
  /* Returns the name of the user of the current subject: the virtual user name
   * for a virtual user, otherwise the user name
   * @return String The username
   */
  @Override
  public String getUsername () {
    // Reads the subject through SubjectUtil.getCurrentSubject rather than getSubject, so the
    // platform check does not apply here.
    Subject subject = SubjectUtil.getCurrentSubject();
    String result;

      // A virtual user reports its virtual user name. Any other user reports its own user name.
      if (SubjectUtil.isUserVirtual(subject)) 
        result = SubjectUtil.getVirtualUserName(subject); 
      else 
        result = SubjectUtil.getUserName(subject);

    return result;
  }
  
  /**
   * Get the guid for the current subject's user
   * @return The GUID assigned to the user
   * @throws SchedulerUserAssertionException 
   */ 
  @Override
  public String getUserGuid () throws SchedulerUserAssertionException {
    Subject subject = getSubject();

    try {
      // Reads the unique identifier directly from the subject, with no identity directory lookup
      // or fallback. A JpsException becomes SchedulerUserAssertionException.
      return SubjectUtil.getUserUniqueIdentifier(subject);
    }
    catch (JpsException e) {
      s_tracer.log(Level.SEVERE, "Failed to get userguid for current subject " + subject );
      throw new SchedulerUserAssertionException (e);
    }
  }

  /**
   * Allow certain users to purge job or change job state regardless which tenant the job belong to
   */
  @Override
  public boolean exemptMultiTenancyRestriction() throws RuntimeServiceException 
  {    
    // Asks for the EXEMPT_SAAS_POLICY action on the "*" target. The result is whatever
    // hasPermission reports for the security executor switched to the "ESSAPP" application.
    RuntimeDataPermission permission = new RuntimeDataPermission<> ("*",RuntimeDataPermission.Action.EXEMPT_SAAS_POLICY.toString());
    SecurityExecutor securityExecutor = SecurityExecutorFactory.getInstance().switchSecurityExecutor("ESSAPP", false);
    
    return securityExecutor.hasPermission(permission);     
  }
   
  protected long adjustEnterpriseId(String username,long enterpriseId)
  {
    long result = enterpriseId;
    // Only a non-null user name under a true AdjustmentConditionByProductionMode can change the
    // id, and only when the id is -999 or 1.
    if(username != null)
    {
        AdjustmentCondition condition = new AdjustmentConditionByProductionMode();
        if(condition.isTrue())
        {
          if(enterpriseId == -999 || enterpriseId == 1)
          {
            // derive the enterprise id from the username prefix before "___"
            int idx = username.indexOf("___");
            if(idx > 0)
            {
              // The id becomes the String hashCode of the text before the first "___", and that
              // text must be at least one character long. For example, "ab___user" gives
              // "ab".hashCode() = 97*31 + 98 = 3105. A name without "___", or one that starts with
              // it, keeps the original id.
              result = username.substring(0, idx).hashCode();
            }
          }
          // An INFO line is logged only when the id actually changed.
          if(result != enterpriseId)
          {
            if (s_tracer.isLoggable (Level.INFO) )
            {
              s_tracer.log(Level.INFO, "the server is in development mode, adjust the user "+username+" enterprise id to "+result);
            }
          }
        }
    }
    return result;
  }

  /**
   * Gets the identity domain name of the current subject.
   */
  private String _getIdentityDomainName()
  {
    String result = null;
    // The tenant name is used only in the log message; the result is the identity domain of the
    // current subject.
    String tenantName = WLSMTUtils.getCurrentTenantName();
    final Subject currSubject = SubjectUtil.getCurrentSubject();
    result = SubjectUtil.getIdentityDomain(currSubject);
    if (s_tracer.isLoggable (Level.FINER) )
    {
      s_tracer.log(Level.FINER, "Current identity domain name for tenant " + tenantName + " is : " + result);
    }

    return result;
  }

  /**
   * Gets the tenant name for the Id passed in, caching the result per tenant id.
   * Returns null if the tenant id is null.
   * 
   * @param tenantId
   * @return the tenant name
   */
  @Override
  public String getTenantName(Long tenantId)
  {
    String result = null;
    if (shouldReturnDesupportedEnterpriseid()) {
      // Under the desupport rule, tenantId is ignored and the cache is bypassed: the current
      // identity domain name is returned.
      result = _getIdentityDomainName();
    } else {
      if (tenantId == null)
      {
        if (s_tracer.isLoggable (Level.FINER) )
        {
          s_tracer.log(Level.FINER, "getTenantName tenantId is null, the tenant name returned is null");
        }
        result = null;
      } else {
        // The first request for an id calls the service and stores the answer; later requests for
        // the same id are served from the map.
        result = m_tenantIdNameMap.get(tenantId);
        if (result == null) {
          result = _getTenantNameFromService(tenantId);
          m_tenantIdNameMap.put(tenantId,result);
        }
      }
    }

    return result;
  }

  /** 
   * Looks up the tenant name from the tenant context or the identity store.
   */
  private String _getTenantNameFromService (Long tenantId) {
    String result = null;
    if (shouldReturnDesupportedEnterpriseid()) {
      result = _getIdentityDomainName();
      return result;
    }

    try {
      String tenantIdStr = Long.toString(tenantId);

      // If the requested id matches the instance tenant context's id, compared as strings ignoring
      // case, the context's own name is used. Any other id, or a missing context, is resolved
      // through IdentityHelper against the identity directory.
      ServiceContext serviceCtx = AppSecurityContext.getTenantContext();
      if(serviceCtx!=null)
      {
        String instanceTenantId = serviceCtx.getId();
        
        if(tenantIdStr.equalsIgnoreCase(instanceTenantId))
        {
          result = serviceCtx.getName();
        }
        else
        {
          result = _getTenantNameFromIdStore(tenantIdStr);
        }
      }
      else
      {
        if (s_tracer.isLoggable (Level.FINE) )
        {
          s_tracer.log(Level.FINE, "AppSecurityContext.getTenantContext() returns null");
        }

        result = _getTenantNameFromIdStore(tenantIdStr);
      }
    } catch (JpsException e) {
      if (s_tracer.isLoggable(Level.SEVERE))
      {
        s_tracer.log(Level.SEVERE, "Failed to get tenantName for tenatnId "+tenantId, e);
      }
    } catch (Throwable e) {
      // Every failure, including Errors caught as Throwable, is logged and yields null.
      // getTenantOrIdentityDomain then replaces that null with the identity domain name.
      if (s_tracer.isLoggable(Level.SEVERE))
      {
        s_tracer.log(Level.SEVERE, "Failed to get tenantName for tenatnId "+tenantId, e);
      }
    }

    return result;
  }

  private String _getTenantNameFromIdStore(String tenantId)
    throws JpsException, IDSException
  {
    // Uses the lazily created identity directory; its exceptions are handled by the catch blocks
    // of _getTenantNameFromService.
    return IdentityHelper.getTenantName(_getIdentityDirectory(),tenantId);
  }

  /**
   * Returns whether specified user is a virtual user, TRUE indicates is a
   * virtual user.
   * @param tenantId
   * @param username
   */
  @Override
  public boolean isVirtualUser(Long tenantId, String username)
  {
    Long instanceTenantId = null;
    boolean result;
    if (instanceTenantId == null)
    {
      if(s_tracer.isLoggable(Level.FINER)){
        s_tracer.log(Level.FINER, "InstanceTenantId is null, user "+ username+" tenantId "+tenantId+" is treated as normal user.");
      }
      result = false;
    }
    else
    {
      result = !instanceTenantId.equals(tenantId);
      if (s_tracer.isLoggable(Level.FINE))
      {
        s_tracer.log(Level.FINE, "InstanceTenantId is " + instanceTenantId + ", username " + username + " tenantId " + tenantId + " isVirtual=" + result);
      }
    }
    
    return result;
  }
  
  /**
   * Gets the tenant name for the passed in tenant id, falling back to the
   * identity domain name when no tenant name is found or the desupported
   * enterprise id applies
   * @param tenantId
   */
  @Override
  public String getTenantOrIdentityDomain(final Long tenantId) 
  {
    String iddName = null;
    // Under the desupport rule no tenant name is looked up. Otherwise, a null from getTenantName,
    // including for a null tenant id, falls back to the identity domain name.
    if (shouldReturnDesupportedEnterpriseid()) {
      iddName = _getIdentityDomainName();
    } 
    else {
      iddName = getTenantName(tenantId);
      if(null == iddName) {
        iddName = _getIdentityDomainName();
      }
    }

    return iddName;
  }

  public boolean shouldReturnDesupportedEnterpriseid() {
    // Returns true outside a domain context, or when the current tenant name is anything other
    // than "GLOBAL" (case-sensitive). Only the GLOBAL tenant inside a domain context gives false.
    if (!WLSMTUtils.isDomainContext()) {
      return true;
    }
    return !WLSMTUtils.getCurrentTenantName().equals("GLOBAL");
  }
  
}
