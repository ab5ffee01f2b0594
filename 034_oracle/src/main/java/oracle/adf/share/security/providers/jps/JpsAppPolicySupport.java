package oracle.adf.share.security.providers.jps;

import java.security.AccessControlException;
import java.security.AccessController;
import java.security.Permission;
import java.security.Principal;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.security.auth.Subject;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.security.ADFSecurityRuntimeException;
import oracle.adf.share.security.ADFSecurityUtil;
import oracle.adf.share.security.SecurityContext;
import oracle.adf.share.security.identitymanagement.ADFRole;
import oracle.adf.share.security.policystore.ADFAppRole;
import oracle.adf.share.security.policystore.AppPolicySupport;
import oracle.adf.share.security.policystore.AppRole;
import oracle.adf.share.security.policystore.AppRoleAttributeType;
import oracle.adf.share.security.policystore.AppRoleCategory;
import oracle.adf.share.security.policystore.PolicySupportPermission;
import oracle.adf.share.security.resource.ADFSecurityMessages;
import oracle.adf.share.security.search.Comparator;
import oracle.adf.share.security.search.MatcherType;
import oracle.adf.share.security.search.SearchFilter;
import oracle.security.jps.JpsException;
import oracle.security.jps.internal.api.runtime.AppSecurityContext;
import oracle.security.jps.principals.JpsPrincipal;
import oracle.security.jps.principals.JpsPrincipalType;
import oracle.security.jps.search.SearchQuery;
import oracle.security.jps.service.policystore.PolicyObjectNotFoundException;
import oracle.security.jps.service.policystore.PolicyStore;
import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.service.policystore.PolicyStoreType;
import oracle.security.jps.service.policystore.entitymanager.GrantManager;
import oracle.security.jps.service.policystore.info.AppRoleEntry;
import oracle.security.jps.service.policystore.info.GrantEntry;
import oracle.security.jps.service.policystore.info.PermissionEntry;
import oracle.security.jps.service.policystore.info.PrincipalEntry;
import oracle.security.jps.service.policystore.info.RoleCategoryEntry;
import oracle.security.jps.service.policystore.search.AppRoleSearchQuery;
import oracle.security.jps.service.policystore.search.ComparatorType;
import oracle.security.jps.service.policystore.search.GrantSearchQuery;
import oracle.security.jps.service.policystore.search.RoleCategorySearchQuery;
import oracle.security.jps.util.JpsAuth;
import oracle.security.jps.util.SubjectUtil;

/**
 * JPS implementation of AppPolicySupport. Provides application resource
 * granting.
 */
public class JpsAppPolicySupport extends AppPolicySupport {
  /**
   * Class name for the JpsAppPolicySupport class.
   */
  private static final String CLASS_NAME = JpsAppPolicySupport.class.getName();

  private ADFLogger _adfSecLogger = ADFSecurityUtil.getADFLogger();

  private Boolean _complexSearch = null;

  private Boolean _isSecured = null;

  private final static String POLICYSUPPORT_SECURED = "policysupport.secured";

  private JpsAppPolicyService _policyService = null;

  /**
   * Create a new instance.
   */
  public JpsAppPolicySupport() {
    _policyService = new JpsAppPolicyService();
  }

  @Override
  public List<ADFRole> getGrantedRoles() {
    return _policyService.getGrantedRoles();
  }
  
  @Override
  public List<String> getAllGrantedRoleNames() {
    return _policyService.getAllGrantedRoleNames();
  }  

  /**
   * Grants a permission for the AppRole. The AppRole parameter must represent
   * a role from the user subject:
   * @param appRole subject role.
   * @param permission resource permission
   */
  @Override
  public void grantPermission(AppRole appRole, Permission permission) {
    // Null role or permission is a silent no-op. The grant-right check and subject validation only
    // run for non-null input.
    if (appRole == null || permission == null) {
      return;
    }
    
    // The right to grant is checked before the role is validated, so a caller without it gets the
    // grant error even for a role it does not hold.
    if (!hasPermission("grant")) {
      throw new ADFSecurityRuntimeException("EXC_ERROR_APPLICATION_POLICY_GRANT");
    }
    
    validateAppRole(appRole);
    
    // Roles that are not JpsAppRole pass validation but are then ignored without any error.
    if (appRole instanceof JpsAppRole) {
      final Principal principal = ((JpsAppRole)appRole).getPrincipal();
      final Permission p = permission;
      
      internalGrantPermission(principal, p);
    }
  }
  /**
   * Grants always go through a revoke first, so the same principal and permission never end up
   * stored twice. Failures of that revoke are swallowed because reportException is false.
   */
  void internalGrantPermission(final Principal principal, final Permission permission) {
    
    // revoke the permission first in case it already exists
    internalRevokePermission(principal, permission, false);

    try {
      AccessController.doPrivileged(new PrivilegedExceptionAction() {
          @Override
          public Object run() throws PolicyStoreException, JpsException {
            _policyService.getApplicationPolicy().grant(new Principal[]{principal}, null, new Permission[]{permission});
            return null;
          }
        });
    } catch (PrivilegedActionException e) {
      throw new ADFSecurityRuntimeException("EXC_ERROR_APPLICATION_POLICY_GRANT", e);
    }
  }
  
  /**
   * Revoke a permission for the AppRole. The AppRole parameter must represent
   * a role from the user subject:
   * @param appRole subject role.
   * @param permission resource permission
   */
  @Override
  public void revokePermission(AppRole appRole, Permission permission) {
    if (appRole == null || permission == null) {
      return; // return silently
    }
    
    if (!hasPermission("revoke")) {
      throw new ADFSecurityRuntimeException(ADFSecurityMessages.get("EXC_ERROR_APPLICATION_POLICY_REVOKE"));
    }
         
    validateAppRole(appRole);

    if (appRole instanceof JpsAppRole) {
      final Principal principal = ((JpsAppRole)appRole).getPrincipal();
      final Permission p = permission;
      
      internalRevokePermission(principal, p, true);
    }
  }  
  /**
   * With reportException false every store failure is ignored. With it true only a missing policy
   * object is ignored, so revoking something never granted is not an error.
   */
  void internalRevokePermission(final Principal principal, final Permission permission, boolean reportException) {

    // A null principal returns quietly instead of sending a revoke for it to the store.
    if (principal == null) {
      return;
    }
    try {
      AccessController.doPrivileged(new PrivilegedExceptionAction() {
          @Override
          public Object run() throws PolicyObjectNotFoundException, PolicyStoreException {
            _policyService.getApplicationPolicy().revoke(new Principal[]{principal}, null, new Permission[]{permission});
            return null;
          }
        });
    } catch (PrivilegedActionException pae) {
      if (reportException && !(pae.getException() instanceof PolicyObjectNotFoundException)) {
        throw new ADFSecurityRuntimeException("EXC_ERROR_APPLICATION_POLICY_REVOKE", pae);
      }
    }
  }
  
  /**
   * Returns null when the class or target is null. The actions may be null and are passed on as
   * the "privilege" entry; the security context builds the instance from these three keys.
   */
  Permission createPermissionInstance(String permissionClass, String resourceName, String actions) {
    if (permissionClass == null || resourceName == null) {
      return null;
    }
    Hashtable values = new Hashtable(3);
    values.put("permissionClass", permissionClass);
    values.put("target", resourceName);
    values.put("privilege", actions);
    
    return ADFContext.getCurrent().getSecurityContext().createPermissionInstance(values);
  }

  /**
   * Returns a list of role category names from the authenticated subject roles.
   * 
   * @return list of role category names or null if no roles from the  subject.
   */
  @Override
  public List<String> getRoleCategoryNames() {

    // Only JPS application-role principals of the current subject count; a missing subject and a
    // subject with no such roles both give null.
    List<JpsPrincipal> roles = internalGetAppRolesFromSubject();
    
    if (roles == null || roles.size() == 0) { 
      return null; 
    }
    // create a token list from the available authenticated subject roles.
    List<String> names = new ArrayList(1); 
    
    for (JpsPrincipal jpsPrincipal : roles) {
      
      AppRoleEntry appRoleEntry = _policyService.findAppRole(jpsPrincipal.getName());
      
      if (appRoleEntry != null) {
        // Each category is added once, in the order its first role is met. Roles that are not
        // found in the policy store add nothing.
        String category = appRoleEntry.getRoleCategory();
        if (!names.contains(category)) {
          names.add(category);
        }
      }
    }
    return names;
  }
  /**
   * Returns a list of role categories from the authenticated subject role categories. 
   * 
   * @return list of AppRoleCategories or null if no categories were found.
   */
  @Override
  public List<AppRoleCategory> getRoleCategories() {
    
    // Null or empty names short-circuit to null, so callers must treat null and "no categories"
    // alike.
    List<String> names = getRoleCategoryNames();

    if (names == null || names.size() == 0) { 
      return null; 
    }
    
    List<AppRoleCategory> appRoleCategories = new ArrayList(1); 

    List<RoleCategoryEntry> categories = getRoleCategoryEntries();
    
    // Walks every category in the store and keeps those named by the subject's roles, so the
    // result order follows the store, not the subject.
    for (RoleCategoryEntry category : categories) {
      
      if (!names.contains(category.getName())) {
        continue;
      }
      appRoleCategories.add(new JpsAppRoleCategory(category));
    }
    return appRoleCategories;
  }

  
  /**
   * Return list of role categories for the system.
   * 
   * @return list of RoleCategoryEntry objects.
   */
  List<RoleCategoryEntry> getRoleCategoryEntries() {

    List<RoleCategoryEntry> categories = Collections.emptyList();
    
    // Matches every role category with ANY, with no negation and no value.
    RoleCategorySearchQuery query = new RoleCategorySearchQuery(RoleCategorySearchQuery.SEARCH_PROPERTY.ALL, 
                                                                false, 
                                                                ComparatorType.EQUALITY, 
                                                                null, 
                                                                SearchQuery.MATCHER.ANY);
    try {
      RoleCategoryAction action = 
        new RoleCategoryAction(_policyService.getApplicationPolicy(), query);

      AccessController.doPrivileged(action);
      categories = action.getRoleCategoryEntries();
      
    } catch (Exception e) {
      throw new ADFSecurityRuntimeException("EXC_GET_APPLICATION_POLICY", e);
    }
    return categories;
  }
  
  @Override
  public List<ADFAppRole> findAppRolesByRoleCategory(String roleCategory) {
    List<ADFAppRole> roleList = null;
    try { 
      // This call is not wrapped in doPrivileged, unlike the grant, revoke and filter search
      // paths.
      List<AppRoleEntry> appRoleEntries = 
        _policyService.getApplicationPolicy().searchAppRoles(AppRoleSearchQuery.SEARCH_PROPERTY.ROLE_CATEGORY.name(), 
                                                                            roleCategory,
                                                                            false); 
      roleList = getADFAppRoleSearchResult(appRoleEntries);
    } 
    catch (PolicyStoreException pe) {
      if (_adfSecLogger.isFinest()) {
        pe.printStackTrace();
      }
    }
    return roleList;
  }
  
  @Override
  public List<Permission> findGrantedPermissions(AppRole appRole, String permissionClass) {
        
    if (appRole == null || permissionClass == null) {
      return Collections.emptyList(); 
    }
    
    // Throws when there is no subject or when the subject is not in the role. After that check, a
    // role missing from the store gives an empty list.
    validateAppRole(appRole);
    
    AppRoleEntry appRoleEntry = _policyService.findAppRole(appRole.getName());
    
    if (appRoleEntry == null) {
      return Collections.emptyList();
    }
    
    // Finds grants whose principal entry exactly equals the role entry.
    GrantSearchQuery query = new GrantSearchQuery(GrantSearchQuery.SEARCH_PROPERTY.PRINCIPAL_ENTRY, 
                                                  false, 
                                                  ComparatorType.EQUALITY, 
                                                  appRoleEntry, 
                                                  SearchQuery.MATCHER.EXACT);
    
    List<GrantEntry> entries = null;
    
    try {
      GrantManager gm = 
        _policyService.getApplicationPolicy().getEntityManager(GrantManager.class);  

      entries =  gm.getGrants(query);
      
    } 
    catch (Exception poEx) {
      if (_adfSecLogger.isFinest()) {
        poEx.printStackTrace();
      }
    } 
    List<Permission> permissions = new ArrayList(1);
      
    // If the grant lookup failed, entries stays null and an empty list is returned.
    if (entries != null) {
      for (GrantEntry ge : entries) {
        ge.getName();
        
        List<PermissionEntry> permissionEntries = ge.getPermissionEntries();
        
        for (PermissionEntry pe : permissionEntries) {
          // Class names are compared exactly, so a subclass of permissionClass is not returned.
          if (pe.getClassName().equals(permissionClass)) {
            permissions.add(createPermissionInstance(pe.getClassName(), pe.getTargetName(), pe.getActions()));
          }
        }
      }
    }
    return permissions;
  }

  /**
   * Return true if attribute search and complex search is supported.
   */
  @Override
  public boolean isComplexSearchSupported() {
    // The result is computed once per instance and cached. A missing policy store throws, and
    // throws again on every call until a store is found.
    if (_complexSearch == null) {
      
      PolicyStore policyStore = _policyService.getPolicyStore();
      if (policyStore == null) {
        throw new ADFSecurityRuntimeException(ADFSecurityMessages.get("EXC_GET_POLICYSTORE"));
      }


      // complex search for non-XML policy stores only
      _complexSearch = new Boolean(policyStore.getPolicyStoreType() != PolicyStoreType.XML);
    }
    return _complexSearch.booleanValue();
    
  }
  /**
   * Returns list of ADFAppRole objects that matches value and attribute type. 
   * Search value can be a pattern string.
   * 
   * @param value - search string, can be in pattern format
   * @param attrType - attribute type of string.
   * @param negation - if true, roles that do not match are returned.
   * @return list of ADFAppRole objects or null if no match found
   */
  @Override
  public List<ADFAppRole> searchAppRoles(String value, AppRoleAttributeType attrType, boolean negation) {
    // Null arguments are rejected with an exception here, whereas grant and revoke return quietly.
    if (value == null || attrType == null) {
      throw new ADFSecurityRuntimeException(ADFSecurityMessages.get("EXC_INVALID_SEARCH_PARAM"));
    }
    String METHOD_NAME = "searchAppRoles";
    _adfSecLogger.finest("searchAppRoles value: "+value+" attrType: "+attrType+", negative: "+Boolean.toString(negation));
  
    List<ADFAppRole> roleList = null;
    // An attribute type with no matching search property is treated as an unexpected error.
    AppRoleSearchQuery.SEARCH_PROPERTY propType = JpsSearchFilter.getSearchProperty(attrType);
    if (propType == null) {
      throw new ADFSecurityRuntimeException(ADFSecurityMessages.get("EXC_UNEXPECTED_ERROR_SEARCH_APPROLE"));
    }

    try {
        List<AppRoleEntry> appRoleEntries = 
          _policyService.getApplicationPolicy().searchAppRoles(propType.name(), value, negation);
        
        roleList = getADFAppRoleSearchResult(appRoleEntries);
    } 
    catch (PolicyStoreException pe) {
      if (_adfSecLogger.isFinest()) {
        pe.printStackTrace();
      }
    }        
    return roleList;

  }
  /**
   * Creates a SearchFilter instance to perform search.
   * @param value Search value string, may contain pattern for value
   * @param attrType The type of application role attribute to search.
   * @param comparatorType the type of comparision of attribute
   * @param matcherType type of matching allowed
   * @return SearchFilter object
   */
  @Override
  public SearchFilter createSearchFilter(String value, AppRoleAttributeType attrType,
                                         Comparator comparatorType, MatcherType matcherType) {
    JpsSearchFilter filter = null;
    filter = new JpsSearchFilter(value, attrType, comparatorType, matcherType);
    return filter;
  }
  /**
   * Creates a SearchFilter instance to perform a search using the filters passed in
   * as a parameter.
   * @param filters the list of simple filters (JpsSearchFilter objects only) to 
   * be combined.
   * @param negation if set to true, the filters will be AND/OR combined then NOT applied. 
   * @param isOrMatch tells whether the filters will be "OR" combined if set to true
   * @return SearchFilter object, or null if a filter is not a JpsSearchFilter
   */
  @Override
  public SearchFilter createSearchFilter(List<SearchFilter> filters, boolean negation, boolean isOrMatch) {
    String METHOD_NAME = "createSearchFilter";
    
    JpsSearchFilter filter = null;
    
    // Every filter is checked first; one foreign filter makes the whole result null. A null list
    // throws a NullPointerException.
    for (SearchFilter f : filters) {
      if (!(f instanceof JpsSearchFilter)) {
        // only internal type is accepted
        return null;
      }
    }
    
    // Only a warning is logged: the combined filter is still built even when the store cannot run
    // complex searches.
    if (filters.size() > 1 && !isComplexSearchSupported()) {
      _adfSecLogger.warning(CLASS_NAME, METHOD_NAME, ADFSecurityMessages.get("EXC_COMPLEX_SEARCH_NOT_SUPPORTED"));
    }
    
    filter = new JpsSearchFilter(filters, negation, isOrMatch);
    return filter;
  }
  /**
   * Returns list of ADFAppRole objects that match the search filter.
   * 
   * @param filter ADF SearchFilter object
   * @return list of ADFAppRole objects or null if no match found
   */
  @Override
  public List<ADFAppRole> searchAppRoles(SearchFilter filter) {
    if (filter == null) {
      throw new ADFSecurityRuntimeException(ADFSecurityMessages.get("EXC_INVALID_SEARCH_PARAM"));
    }

    List<ADFAppRole> roleList = null;

    if (!(filter instanceof JpsSearchFilter)) {
      throw new ADFSecurityRuntimeException(ADFSecurityMessages.get("EXC_INVALID_SEARCH_FILTER"));            
    }
    AppRoleSearchQuery query = ((JpsSearchFilter)filter).getAppRoleSearchQuery();
      
    if (query == null) {
      throw new ADFSecurityRuntimeException(ADFSecurityMessages.get("EXC_INVALID_SEARCH_FILTER"));          
    }
    try {    
        
      AppRoleAction action = new AppRoleAction(_policyService.getApplicationPolicy(), query);
      AccessController.doPrivileged(action);
      
      List<AppRoleEntry> appRoleEntries = action.getAppRoleEntries();
      
      roleList = getADFAppRoleSearchResult(appRoleEntries);
    }
    catch (Exception e) {
      if (_adfSecLogger.isFinest()) {
        e.printStackTrace();
      }
    }
    return roleList;
  }

  List<ADFAppRole> getADFAppRoleSearchResult(List<AppRoleEntry> appRoleEntries) {
    
    // Both null and empty input give null, never an empty list.
    if ((appRoleEntries == null) || (appRoleEntries.size() == 0)) {
      _adfSecLogger.finest("-- AppRole entry not found.");
      return null;
    }      
    Subject subject = ADFContext.getCurrent().getSecurityContext().getSubject();
    
    List<ADFAppRole> roleList = new ArrayList(1);

    // If the subject holds none of the entries, the result is an empty list, not null.
    for(AppRoleEntry appRoleEntry : appRoleEntries)
    {
      String appRoleName = appRoleEntry.getName();

      // only keep the policy store roles that the subject is in
      if (!SubjectUtil.isUserInAppRole(subject, appRoleName)) {
        continue;
      }

      // The cast assumes every AppRoleEntry from the store is also a PrincipalEntry; otherwise a
      // ClassCastException is thrown.
      JpsAppRole role = 
        new JpsAppRole(((PrincipalEntry)appRoleEntry).getPrincipal(), appRoleEntry.getRoleCategory());
      
      roleList.add(role);
    }
    return roleList;
  }    
  

  void validateAppRole(AppRole role) {
    // Grant, revoke and permission lookup may only act on roles the current subject holds. A
    // missing subject is rejected the same way as a missing role.
    Subject subject = ADFContext.getCurrent().getSecurityContext().getSubject();
    if (subject == null) {
      _adfSecLogger.finest("No subject!");
      throw new ADFSecurityRuntimeException("EXC_ERROR_INVALID_APPROLE", 
                                            ADFSecurityMessages.getBundle(), new String[]{role.getName()});
    }
    String appRoleName = role.getName();
    
    if (!SubjectUtil.isUserInAppRole(subject, appRoleName)) {
      throw new ADFSecurityRuntimeException("EXC_ERROR_INVALID_APPROLE", 
                                            ADFSecurityMessages.getBundle(), new String[]{appRoleName});
    }
  }
  
  /**
   * Returns list of subject principals that are application roles. 
   * 
   * @return list of JpsPrincipal, or null if there is no subject
   */
  private List<JpsPrincipal> internalGetAppRolesFromSubject() {
    Subject subject = ADFContext.getCurrent().getSecurityContext().getSubject();
    if (null == subject) {
      _adfSecLogger.warning("No subject!");
      return null;
    }
    // the list of the authenticated user's app roles
    
    Iterator principalIterator  = subject.getPrincipals().iterator();    
    ArrayList<JpsPrincipal> roles    = new ArrayList();

    while (principalIterator.hasNext()) {
      Principal p = (Principal) principalIterator.next();
      if (p instanceof JpsPrincipal ) {
        JpsPrincipal jpsPrincipal = (JpsPrincipal)p;
        
        JpsPrincipalType type = jpsPrincipal.getPrincipalType();
        
        if (type == JpsPrincipalType.JPS_APPLICATION_ROLE) {
          roles.add(jpsPrincipal);
        }
      }
    }
    return roles; 
  }
  boolean isCheckEnabled() {
    // The setting is read once per instance. A missing value, an unreadable environment or any
    // value other than "true" turns checks off for the life of this instance.
    if (_isSecured == null) {
      String clsName = null;
      SecurityContext secCtx = ADFContext.getCurrent().getSecurityContext();
      String value = null;
      try {
        value = (String) secCtx.getEnvironment().get(POLICYSUPPORT_SECURED);
      } catch (Exception e) {}
      _isSecured = value != null && value.equals(Boolean.TRUE.toString());
    }
    return _isSecured;
  }

  boolean hasPermission(String actions) {
    // Outside JEE, or when the check is off, every action is allowed.
    if (!ADFContext.getCurrent().isJEE() || !isCheckEnabled()) {
      return true;
    }
    String appName = AppSecurityContext.getApplicationID();
    
    PolicySupportPermission permission = new PolicySupportPermission(appName, actions);
  
    _adfSecLogger.finest("hasOermission: "+permission.getName()+", "+permission.getActions()+", "+permission.getClass().getName());
    try {
      // On denial the exception is logged and rethrown, so callers never see false; this method
      // either returns true or throws.
      JpsAuth.checkPermission(permission);
    } catch (AccessControlException ex) {
      _adfSecLogger.info("checkPermission permission failed: "+permission.getName()+", "+permission.getActions()+", "+permission.getClass().getName());
      ex.printStackTrace();
      throw ex;
    }
    return true;
  }
}
