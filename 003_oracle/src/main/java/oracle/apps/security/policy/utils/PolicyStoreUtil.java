package oracle.apps.security.policy.utils;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.PermissionCollection;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.security.jacc.PolicyContext;

import oracle.security.idm.IdentityStore;
import oracle.security.idm.ObjectNotFoundException;
import oracle.security.idm.Role;
import oracle.security.idm.RoleProfile;
import oracle.security.idm.SearchParameters;
import oracle.security.idm.SearchResponse;
import oracle.security.idm.SimpleSearchFilter;
import oracle.security.idm.User;
import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;
import oracle.security.jps.internal.api.util.JpsPrincipalUtil;
import oracle.security.jps.internal.core.principals.JpsXmlEnterpriseRoleImpl;
import oracle.security.jps.principals.JpsPrincipal;
import oracle.security.jps.principals.JpsPrincipalType;
import oracle.security.jps.search.SearchQuery;
import oracle.security.jps.service.idstore.IdentityStoreService;
import oracle.security.jps.service.login.LoginService;
import oracle.security.jps.service.policystore.ApplicationPolicy;
import oracle.security.jps.service.policystore.ApplicationRole;
import oracle.security.jps.service.policystore.PolicyObjectNotFoundException;
import oracle.security.jps.service.policystore.PolicyStore;
import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.service.policystore.entitymanager.GrantManager;
import oracle.security.jps.service.policystore.info.AppRoleEntry;
import oracle.security.jps.service.policystore.info.GrantEntry;
import oracle.security.jps.service.policystore.info.PermissionEntry;
import oracle.security.jps.service.policystore.search.ComparatorType;
import oracle.security.jps.service.policystore.search.GrantSearchQuery;
import oracle.security.jps.util.SubjectUtil;

import weblogic.security.principal.WLSGroupImpl;

/**
 * PolicyStoreUtil provides utilities to retrieve the users associated
 * to an application role and the permissions granted to an application role.
 * Warning: this class is based on internal APIs.
 * 
 */
public class PolicyStoreUtil {
    
    
    private LoginService loginService = null;
    private PolicyStore policyStore = null;
    private IdentityStore idStore = null; 
    
    private String stripeName = null;
    
    /**
     * The stripe name selects the JPS context and is also used later as the application policy
     * name and the policy context ID.
     */
    public PolicyStoreUtil(String stripeName) throws JpsException {
        
        this.stripeName = stripeName;
        JpsContextFactory factory = JpsContextFactory.getContextFactory();
        JpsContext context = factory.getContext(this.stripeName);
        IdentityStoreService identityStoreService = (context.getServiceInstance(IdentityStoreService.class));
        this.policyStore = context.getServiceInstance(PolicyStore.class);
        this.loginService = context.getServiceInstance(LoginService.class);
        this.idStore = identityStoreService.getIdmStore();
    }
    
    /**
     * Returns List<String> containing user names of users associated with role 
     * @param roleName role name
     * @return List<String> containing user names of users associated with role 
     *         parameter 'roleName'
     * @throws Exception
     */
    public List<String> getUsersForApplicationRole(String roleName) throws Exception {
        
        // The application role is first resolved to the enterprise roles it contains, including
        // those reached through nested application roles.
        List<Principal> members = getMappedEnterpriseRoles(roleName);
        List<String> users = new ArrayList<String>();
            for (Principal principal : members ) {
                // Users reachable through several enterprise roles appear once per role, because a
                // List is used rather than a Set.
                users.addAll(getUsersForEntepriseRole(principal.getName()));
            }
        return users;
    }

    /**
     * Returns List<String> with user names of users defined in role 
     * @param roleName role name
     * @return List<String> with user names of users defined in role 
     *         parameter 'roleName'
     * @throws Exception
     */
    public List<String> getUsersForEntepriseRole(String roleName) throws Exception {
        SearchParameters searchParams = new SearchParameters();
        SimpleSearchFilter filter = 
           idStore.getSimpleSearchFilter("ROLE_NAME", 1, roleName);
           searchParams.setFilter(filter);
           Role role = null;
           String userName = null;
           RoleProfile roleProfile = null;
           SearchResponse roleGrantees = null;
           Object currentGrantee = null;
           SearchResponse resp = null;
           List<String> users = new ArrayList<String>();
           try {
               resp = 
                   idStore.searchRoles(2, searchParams);
               while (resp.hasNext()) {
                   role = (Role) resp.next();
                   roleProfile = role.getRoleProfile();
                   // Only User grantees are collected; group and role grantees are skipped.
                   roleGrantees = roleProfile.getGrantees(null, false);
                   while (roleGrantees.hasNext()) {
                       currentGrantee = roleGrantees.next();
                       if (currentGrantee instanceof User) {
                           userName = ((User)currentGrantee).getName();
                           users.add(userName);
                       }
                   }
               }
           } catch (ObjectNotFoundException e) {
               throw new Exception("No grantees found for role " + roleName + " - " + e.getMessage());
           }
           // role stays null unless at least one role matched, so a missing role is reported as an
           // exception, while a role without User grantees returns an empty list.
           if (role == null) {
               throw new Exception("no users found for role " + roleName);
           }
           return users;
    }

    /**
     * Return List<PermissionEntry> with permissions assigned to application role 
     * @param roleName role name
     * @return List<PermissionEntry> with permissions assigned to application 
     *         role send as parameter
     * @throws JpsException
     */
    public List<PermissionEntry> getPermissionsForAppRole(String roleName) throws JpsException {
      
      List<PermissionEntry> result = new ArrayList<PermissionEntry>();
        
        ApplicationPolicy appPolicy = 
                 policyStore.getApplicationPolicy(stripeName);
        GrantManager gm = 
                     appPolicy.getEntityManager(GrantManager.class);
        List<AppRoleEntry> appRoleEntryList = appPolicy.searchAppRoles(roleName);
        // The role name must match exactly one entry. Zero or several matches are treated as
        // errors rather than picking one.
        if (appRoleEntryList == null || appRoleEntryList.size() == 0) {
            
            throw new JpsException(roleName + " not found in the policy store.");
        }
        else if (appRoleEntryList.size() > 1) {
            throw new JpsException(roleName + " defined more than once in the policy store.");
        }
        else {
            //get all inherited roles
            List<AppRoleEntry> allAppRoleEntryList = 
            		appPolicy.getAllGrantedAppRoleEntries(	appRoleEntryList.get(0).getPrincipal());
            // If no granted roles come back, the role's own entry is searched by itself, so its
            // direct grants are still found.
            if (allAppRoleEntryList == null || allAppRoleEntryList.size() == 0) {
            	allAppRoleEntryList = appRoleEntryList;
            }
            List<GrantEntry> grantEntryList = 
                    gm.getGrantsForApplicationRoles(allAppRoleEntryList, false);
            List<PermissionEntry> permissionEntryList = null;
            if (grantEntryList != null) {
                for (GrantEntry grantEntry : grantEntryList) {
                    permissionEntryList = grantEntry.getPermissionEntries();
                    result.addAll(permissionEntryList);
                }
            }
            return result;
        }
        
    }
    
    /**
     * Returns List<Principal> with enterprise roles that are members 
     * of an application role
     * @param appRoleName application role name
     * @return List<Principal> with enterprise roles that are members 
     *                         of an application role
     * @throws Exception
     */
    public List<Principal> getMappedEnterpriseRoles(String appRoleName) throws Exception {        

          ApplicationPolicy appPolicy = 
                                      policyStore.getApplicationPolicy(stripeName);
          List<Principal> members = appPolicy.getAppRolesMembers(appRoleName);
          List<Principal> enterpriseRoles = new ArrayList<Principal>();
          // Recursing into nested application roles has no visited set, so role membership that
          // forms a cycle would recurse without end.
          for (Principal principal : members ) {
              if ( principal instanceof ApplicationRole) {
                  enterpriseRoles.addAll(getMappedEnterpriseRoles(principal.getName()));
              }
              else if (principal instanceof JpsXmlEnterpriseRoleImpl 
                     || principal instanceof WLSGroupImpl
                     ){
                  
                  enterpriseRoles.add(principal);
              }
          }
          return enterpriseRoles;
      }

    /**
     * Returns javax.security.auth.Subject instantiated for the user specified
     * @param username user name
     * @param password user password
     * @return javax.security.auth.Subject instantiated for the user specified
     * @throws LoginException
     */
    public Subject getSubject(String username, String password) throws LoginException {
        
        // The policy context ID is set to the stripe before login, and it stays set for this
        // thread afterwards.
        PolicyContext.setContextID(stripeName);
        CallbackHandler cb = new MyCallbackHandler(username, password.toCharArray());
        LoginContext ctx = null;
        try {
            // loginService is obtained from the JPS context in the constructor.
            ctx = loginService.getLoginContext(null, cb);
            ctx.login();
        } catch (LoginException e) {
            // The exception is rethrown unchanged; ctx.getSubject runs only after a successful
            // login.
            throw e;
        } 
        return ctx.getSubject();
    }

    /**
     * Returns a java.security.PermissionCollection for a user specified by 
     * 'userName' parameter
     * @param userName user name
     * @param password user password
     * @return a java.security.PermissionCollection for a user specified by 
     * 'userName' parameter
     * @throws Exception
     */
    public PermissionCollection getPermissionCollectionForUser(String userName, String password) throws Exception {
        
        Subject subj = getSubject(userName, password);
        return this.policyStore.getPermissions(subj);
    }
    
    /**
     * Prints out on stdout the permissions in the PermissionCollection passed
     * as parameter
     * @param pc PermissionCollection with permissions to be printed out
     */
    public void printPermissionCollection(PermissionCollection pc) {
        Enumeration<java.security.Permission> permEnum = pc.elements();
        while (permEnum.hasMoreElements()) {
            System.out.println(permEnum.nextElement().getName());
        }
    }
    
    /**
     * The permission class must have a public (String name, String actions) constructor. Any
     * reflection failure is printed, and null is returned.
     */
    public java.security.Permission instantiatePermission(String name, String clazz, String actions) {
        Class theClass = null;
        Constructor constructor = null;
        java.security.Permission permission = null;
        
        try {
              theClass = Class.forName(clazz);
              constructor = theClass.getConstructor(new Class[] {String.class,String.class});
              permission = (java.security.Permission)constructor.newInstance(new Object[] {name,actions});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        
        return permission;
    }

    /**
     * Search for role members of an application role. If an application role
     * from which the members are being retrieved contains as member another
     * application role, then its members will also be determined.
     * This method builds a Set<String> with the role members and also checks
     * for circular references among application roles.
     *
     * @param appPolicy ApplicationPolicy
     * @param roleName name of the application role for which we want to obtain
     *        the members
     * @param circularRefSet is a Set<AppRoleCircularReference> that is
     *        populated with instances of AppRoleCircularReference when a role
     *        contained as member is also contained as inherited role.
     * @return Set with the names of the member application roles and
     *         enterprise roles.
     */
    public static Set<String> retrieveRoleMembers(
            ApplicationPolicy appPolicy,
            String                 roleName,
            Set<AppRoleCircularReference> circularRefSet) {
        List<Principal> directMembers = null;
        List<String> inheritedRoles = null;

        Set<String> allMembers = new HashSet<String>();
        try {
            directMembers =
                    appPolicy.getAppRolesMembers(roleName);
            for (Principal directMember :
                 directMembers) { // add members of members to list

                // The add on allMembers succeeds only the first time a name is seen, so a
                // duplicate member is handled once.
                if ((directMember instanceof ApplicationRole) &&
                    (allMembers.add(directMember.getName()))) {
                    inheritedRoles = retrieveInheritedRoles(appPolicy, roleName);
                    // If the member is also a role that roleName inherits, recursing would loop.
                    // Instead, the pair is recorded in circularRefSet.
                    if (!retrieveInheritedRoles(appPolicy, roleName).contains(directMember.getName())) {
                        allMembers.addAll(retrieveRoleMembers(appPolicy,
                                                              directMember.getName(),
                                                              circularRefSet));
                    }
                    else {
                        circularRefSet.add(new AppRoleCircularReference(roleName,directMember.getName(),inheritedRoles));
                    }
                }
                // Enterprise roles are added by name and not expanded further.
                if (directMember instanceof JpsXmlEnterpriseRoleImpl) {
                    allMembers.add(directMember.getName());
                }
            }

        } catch (PolicyObjectNotFoundException e) {
            e.printStackTrace();
        } catch (PolicyStoreException e) {
            e.printStackTrace();
        }

        return allMembers;
    }

    /**
     * Returns the names of all application roles granted to the given
     * application role.
     * @param appPolicy ApplicationPolicy
     * @param roleName application role name
     * @return List of inherited application role names
     */
    public static List<String> retrieveInheritedRoles(
            ApplicationPolicy appPolicy,
            String                 roleName) {

        List<String> allInheritedRoleNames = new ArrayList<String>();

        try {
            List<AppRoleEntry> appRoleEntryList = appPolicy.searchAppRoles(roleName);
            // Assumes the role exists. An empty search result makes get(0) throw, and that
            // exception is not caught here.
            List<AppRoleEntry> allInheritedRoles = appPolicy.getAllGrantedAppRoleEntries(appRoleEntryList.get(0).getPrincipal());

            for (AppRoleEntry appRoleEntry:allInheritedRoles) {
                allInheritedRoleNames.add(appRoleEntry.getName());
            }

        } catch (PolicyStoreException e) {
            e.printStackTrace();
        }

        return allInheritedRoleNames;
    }

    public static List<PermissionEntry> retrieveJpsRolePermissions(
            ApplicationPolicy appPolicy,    
            String                 jpsRoleName) {

        List<PermissionEntry> result = new ArrayList<PermissionEntry>();
        
        try {
            JpsPrincipal jpsRolePrincipal = null;
            
            // Only the two built-in JPS role names are accepted. Any other name prints an error
            // and returns an empty list.
            if (jpsRoleName.equals("authenticated-role")) {
                jpsRolePrincipal = JpsPrincipalUtil.createJpsApplicationRole(
                                        "authenticated-role",
                                        "F58C7D212C7E11DE8F232D540B04DF74",
                                        "cn=authenticated-role",
                                        jpsRoleName,
                                        null,
                                        null,
                                        JpsPrincipalType.JPS_AUTHENTICATED_ROLE);                                
            }
            else if (jpsRoleName.equals("anonymous-role")) {
                jpsRolePrincipal = (JpsPrincipal)SubjectUtil.getAnonymousRole(SubjectUtil.getAnonymousSubject());
            }
            else {
                System.err.println(jpsRoleName + " is not a valid jps role name.");
                return result;
            }
            System.out.println("jpsRolePrincipal: " + jpsRolePrincipal.getName());
            
            GrantManager gm = appPolicy.getEntityManager(GrantManager.class);
            GrantSearchQuery q1 = 
                new GrantSearchQuery(GrantSearchQuery.SEARCH_PROPERTY.PRINCIPAL,
                                     false, ComparatorType.EQUALITY, jpsRolePrincipal,
                                     SearchQuery.MATCHER.EXACT);
            System.out.println(q1.toString());
            
            List<GrantEntry> grantEntryList = gm.getGrants(q1);
            System.out.println("grantEntryList: " + grantEntryList);
            if (grantEntryList != null) {
                for (GrantEntry grantEntry : grantEntryList) {
                    System.out.println("grantee: " + grantEntry.getGranteeEntry().toString());
                    result.addAll(grantEntry.getPermissionEntries());
                    for (PermissionEntry pEntry : grantEntry.getPermissionEntries() ) {
                        System.out.println(pEntry);
                    }
                }
            }
        } catch (JpsException e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    public static List<PermissionEntry> retrievePermissions(ApplicationPolicy appPolicy,    
            String roleName) {
        List<PermissionEntry> result = new ArrayList<PermissionEntry>();
        GrantManager gm = appPolicy.getEntityManager(GrantManager.class);
        try {
            List<AppRoleEntry> appRoleEntryList = appPolicy.searchAppRoles(roleName);
            if (appRoleEntryList == null || appRoleEntryList.size() == 0) {
                System.err.println(roleName + " not found in the policy store.");
                return result;
            }
            else if (appRoleEntryList.size() > 1) {
                System.err.println(roleName + " defined more than once in the policy store.");
                return result;
            }
            else {
                List<AppRoleEntry> allAppRoleEntryList = appPolicy.getAllGrantedAppRoleEntries(appRoleEntryList.get(0).getPrincipal());
                if (allAppRoleEntryList == null || allAppRoleEntryList.size() == 0) {
                    allAppRoleEntryList = appRoleEntryList;
                }
                // Unlike getPermissionsForAppRole, this passes true, and errors are printed with
                // an empty or partial list returned instead of thrown.
                List<GrantEntry> grantEntryList = gm.getGrantsForApplicationRoles(allAppRoleEntryList, true);
                List<PermissionEntry> permissionEntryList = null; 
                if (grantEntryList != null) {
                    for (GrantEntry grantEntry : grantEntryList) {
                        permissionEntryList = grantEntry.getPermissionEntries();
                        result.addAll(permissionEntryList);
                    }
                }
            }
        } catch (PolicyStoreException e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    public static void main(String[] args) {
        
        System.setProperty("oracle.security.jps.config","/home/testuser/11g/jdevprojects/5071_b11/mywork/TestPolicyStore/src/META-INF/jps-config.xml");
        
        List<String> users = null;
        PolicyStoreUtil psu = null;
        try {
            psu = new PolicyStoreUtil("TestPolicyStore");            
            
            users = psu.getUsersForApplicationRole("OPERATOR1_PRIV");
            for (String user : users) {
                System.out.println(user);
            }
        } 
        catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

       
    /**
     * Supplies the fixed name and password to a JAAS login; callback types other than name and
     * password are ignored.
     */
    protected static class MyCallbackHandler implements CallbackHandler {
        
      private String name;
      private char[] password;
      
      public MyCallbackHandler(String name, char[] password) {
        this.name = name;
        // Keeps its own copy of the password array, so later changes to the caller's array do not
        // affect it.
        this.password = password.clone();
      }
      
      public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
        
        for(Callback cb: callbacks) {
          if(cb instanceof NameCallback) {
            ((NameCallback)cb).setName(name);
          } else 
          if(cb instanceof PasswordCallback) {          
            ((PasswordCallback)cb).setPassword(password);
          }
        }
      }
    }
}
