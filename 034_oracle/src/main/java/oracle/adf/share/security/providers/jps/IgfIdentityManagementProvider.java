package oracle.adf.share.security.providers.jps;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.adf.share.ADFContext;
import oracle.adf.share.codesharing.audit.annotation.CodeSharingSafe;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.security.ADFSecurityRuntimeException;
import oracle.adf.share.security.ADFSecurityUtil;
import oracle.adf.share.security.credentialstore.Credential;
import oracle.adf.share.security.identitymanagement.AttributeFilter;
import oracle.adf.share.security.identitymanagement.Role;
import oracle.adf.share.security.identitymanagement.User;
import oracle.adf.share.security.identitymanagement.UserProfile;
import oracle.adf.share.security.identitymanagement.UserProfileType;
import oracle.adf.share.security.identitymanagement.spi.IdentityManagement2;
import oracle.adf.share.security.resource.ADFSecurityMessages;
import oracle.igf.ids.Attribute;
import oracle.igf.ids.CreateOptions;
import oracle.igf.ids.DeleteOptions;
import oracle.igf.ids.Entity;
import oracle.igf.ids.EntityNotFoundException;
import oracle.igf.ids.Group;
import oracle.igf.ids.GroupManager;
import oracle.igf.ids.IDSPrincipal;
import oracle.igf.ids.IdentityDirectory;
import oracle.igf.ids.ModifyOptions;
import oracle.igf.ids.ReadOptions;
import oracle.igf.ids.ResultSet;
import oracle.igf.ids.SearchFilter;
import oracle.igf.ids.SearchOptions;
import oracle.igf.ids.UserManager;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.service.idstore.IdentityStoreService;

/**
 * An IgfIdentityManagementProvider is for providing identity management requests, like create
 * new users and roles, to an underlying identity store through IGF.
 */
public class IgfIdentityManagementProvider implements IdentityManagement2
{
  /**
   * security logger to log messages
   */
  private final static ADFLogger _adfSecLogger = ADFSecurityUtil.getADFLogger();
  private final static String CLASS_NAME = IgfIdentityManagementProvider.class.getName();

  /**
   * Wildcard for search
   */
  public final static String WILD_CARD = "*";
 
  private JpsServices _jpsServices = new JpsServices();
  
  private IdentityDirectory _store = null;
  private IdentityStoreService _idStoreService = null;
  
  private UserManager _userMgr = null;
  private GroupManager _groupMgr = null;
  
  /**
   * Map ADF or JPS attribute name to IGF attribute name.
   */
  @CodeSharingSafe("MutableStaticField")  
  private final static Map<String, String> _attrMap = initAttrMap();
  /**
   * Map IGF attribute name to ADF attribute name.
   */
  @CodeSharingSafe("MutableStaticField")    
  private final static Map<String, String> _urAttrMap = initUserRoleAttrMap();  
  
  /**
   * Map IGF attribute name to ADF or JPS attribute name.
   */
  @CodeSharingSafe("MutableStaticField")  
  private final static Map<String, UserProfileType> _typeMap = initTypeMap();

  public IgfIdentityManagementProvider()
  {
    initialize();
  }

  public void initialize()
  {
    final String METHOD_NAME = "initialize";

    // In XS mode nothing is set up. _store stays null, so nearly every operation below returns
    // null, false or does nothing.
    if (ADFSecurityUtil.isXSMode())
    {
      return;
    }

    if (!_jpsServices.isInitialized())
    {
      _jpsServices.initJpsConfig();
    }
  
    // Failures are swallowed. A null _store or _idStoreService afterwards is the signal that the
    // provider is unusable, and callers test _store rather than catching exceptions.
    try
    {
      JpsContextFactory ctxFactory = JpsContextFactory.getContextFactory();
      ctxFactory.getContext();
      
      _idStoreService = JpsUtil.getDefaultIdentityStoreService();      
      _store = JpsUtil.getDefaultIdentityDirectory(_idStoreService);
    }
    catch (Exception e)
    {
      if (_adfSecLogger.isFinest()) e.printStackTrace();
    }
  }

  /**
   * Lazy getter for User Manager.
   * @return User Manager
   */
  UserManager getIdsUserManager()
  {
    final String METHOD_NAME = "getIdsUserManager";
    // The manager is fetched once and cached. If the fetch fails it stays null and is retried on
    // the next call.
    if (_store != null && _userMgr == null)
    {
      try
      {
        _userMgr = _store.getUserManager();  
      }
      catch (Exception e)
      {
        if (_adfSecLogger.isFinest()) e.printStackTrace();
      }    
    }    
    return _userMgr;
  }
  
  /**
   * Lazy getter for Group Manager.
   * @return Group Manager
   */
  GroupManager getIdsGroupManager()
  {
    final String METHOD_NAME = "getIdsGroupManager";
    // Same caching and retry rule as the user manager.
    if (_store != null && _groupMgr == null)
    {
      try
      {
        _groupMgr = _store.getGroupManager();  
      }
      catch (Exception e)
      {
        if (_adfSecLogger.isFinest()) e.printStackTrace();
      }     
    }    
    return _groupMgr;
  }

  /**
   * create an empty new User Definition. This does not call add user.
   */
  public User createUser()
  {
    final String METHOD_NAME = "createUser";
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME);

    return new User();    
  }

  /**
   * This adds the new user. 
   */
  public Principal addUser(User user, Credential credential)
  {
    final String METHOD_NAME = "addUser";    
    
    String userName = user.getUsername();
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME + userName);

    if (_store == null)
    {
      return null;
    }

    Principal p = null;
    try 
    {
      // The password may be stored as a String or as a char[]. Any other non-null type makes the
      // cast fail, and the add is reported as failed.
      Object data = credential.get("orclpasswordattribute");
      char[] password;
      if (data != null && data instanceof String)
        password = ((String)data).toCharArray();
      else
        password = (char[])data;
      
      List<Attribute> attrs = new ArrayList<Attribute>();
      attrs.add(new Attribute("password", password));
      // The user name is copied into every naming attribute, including first and last name,
      // because the call supplies no other values.
      attrs.add(new Attribute("name", userName));
      attrs.add(new Attribute("commonname", userName));      
      attrs.add(new Attribute("uid", userName));
      attrs.add(new Attribute("firstname", userName));
      attrs.add(new Attribute("lastname", userName));

      UserManager um = getIdsUserManager();
      CreateOptions opts = new CreateOptions();
      um.createUser(attrs, opts);

      oracle.igf.ids.User idsUser = null;
      try
      {
        // The user is read back by name to obtain its principal. If the entry is not found, only a
        // warning is logged and null is returned, even though creation succeeded.
        idsUser = um.searchUser("name", userName, getDefaultIDDReadOptions());        
      }
      catch (EntityNotFoundException ee)
      {
        if (_adfSecLogger.isFinest())
          _adfSecLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, 
                             ADFSecurityMessages.get("WARN_NO_USERS_PATTERN"), new String[]{userName}, ee);
      }
      p = (idsUser != null ? idsUser.getPrincipal() : null);

      if (_adfSecLogger.isFinest() && p != null)
        _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME+" created User: " + p.getName());
    }
    catch (Exception e)
    {
      // Every failure, including a missing password, is wrapped in one runtime exception that
      // carries the user name.
      throw new ADFSecurityRuntimeException(e, "EXC_FAILED_ADD_USER", ADFSecurityMessages.getBundle(),
        new Object[]{userName});
    }

    return p;
  }

  /**
   * get any information you have about the given user.
   */
  public User getUser(Principal principal)
  {
    final String METHOD_NAME = "getUser";
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+", "+METHOD_NAME);

    if (principal == null) return null;

    oracle.igf.ids.User user = getIdsUser(principal);

    String name = (user != null ? user.getName() : principal.getName());

    return new User(name);
  }

  public void modifyUser(Principal principal, User user)
  {
    final String METHOD_NAME = "modifyUser";
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+", "+METHOD_NAME);
    // not supported
  } 

  /**
   * Delete the given user from the repository.
   */
  public void deleteUser(Principal principal)
  {
    if (_store == null || principal == null) return;

    final String METHOD_NAME = "deleteUser";
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME+" userName: " + principal.getName());

    // The signed-in user can never delete their own entry. The call returns without error and
    // without deleting.
    if (ADFContext.hasCurrent() && 
        ADFContext.getCurrent().getSecurityContext().getUserName().equals(principal.getName()))
    {
      if (_adfSecLogger.isFinest())
        _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME+principal.getName() + " is current user.");
      return;     
    }

    oracle.igf.ids.User user = getIdsUser(principal);
    if (user != null)
    {
      try 
      {
        getIdsUserManager().deleteUser(user.getPrincipal(), new DeleteOptions());
      }
      catch (Exception e)
      {
        // The cause is not attached here, so only the user name reaches the caller.
        throw new ADFSecurityRuntimeException("EXC_FAILED_DROP_USER", ADFSecurityMessages.getBundle(),
          new Object[]{principal.getName()});
      }
    }
  }

  /**
   * Get a Principal for a specific user based on the given user name.
   */
  public Principal getUserPrincipal(String username)
  {
    if (_store == null || username == null)
    {
      return null;
    }
    final String METHOD_NAME = "getUserPrincipal";    
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME+" username" + username);

    // username is already known to be non-null here, so the null check always passes.
    oracle.igf.ids.User user = (username != null ? getIdsUser(username) : null);
    // return null for user principal if user does not exist.
    Principal p = null;
    if (user != null)
    {
      try
      {
        p = user.getPrincipal();
      }
      catch (Exception e)
      {
        // A missing principal for the anonymous user is expected, so it is not logged.
        if (!username.equals(_jpsServices.getAnonymousUserName()) && _adfSecLogger.isFinest())
          _adfSecLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, 
                             ADFSecurityMessages.get("WARN_NO_USERS_PATTERN"), new String[]{username}, e);
      }
    }          
    
    return p;
  }

  /**
   * determine if this provider supports adding of users.
   */
  public boolean isAddUserSupported()
  {
    final String METHOD_NAME = "isAddUserSupported";
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME);
    
    if (_store == null)
    {
      return false;
    }

    // The answer comes from the store's user capabilities rather than a fixed value.
    return getIdsUserManager().getCapabilities().isCreateCapable();      
  }

  /**
   * determine if this provider supports modifying of users.
   */
  public boolean isModifyUserSupported()
  {
    final String METHOD_NAME = "isModifyUserSupported";
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME);

    if (_store == null)
    {
      return false;
    }

    // not supported
    return false;
  }

  /**
   * determine if this provider supports deleting of users.
   */
  public boolean isDeleteUserSupported()
  {
    final String METHOD_NAME = "isDeleteUserSupported";
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME);

    if (_store == null)
    {
      return false;
    }

    return getIdsUserManager().getCapabilities().isDeleteCapable();
  }

  /**
   * query users in the repository, by some criteria that is not defined here,
   * and return the result as a list of user definitions.
   */
  public ArrayList getUserList(int sizeLimit, AttributeFilter[] filters)
  {
    final String METHOD_NAME = "getUserList";    
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME);

    if (_store == null)
    {
      return null;
    }
    
    ArrayList userList = new ArrayList();
    // A failure while converting one user skips only that entry; the rest of the list is still
    // built.
    List<oracle.igf.ids.User> users = getIdsUserList(sizeLimit, filters);
    for (int i = 0; i < users.size(); i++)
    {
      try
      {
        oracle.igf.ids.User user = users.get(i);
        userList.add(new User(user.getName()));
      }
      catch (Exception e)
      {
        if (_adfSecLogger.isFinest()) e.printStackTrace();
      }
    }
    return userList;
  }

  /**
   * query the members of the given role that match the filters, and return
   * the result as a list of user definitions.
   */
  public ArrayList getUserList(int sizeLimit, AttributeFilter[] filters, Principal roleRef)
  {    
    if (_store == null || roleRef == null)
    {
      return null;
    }

    final String METHOD_NAME = "getUserList";        
    String groupName = roleRef.getName();
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME+" role name: " + groupName);    

    ArrayList userList = new ArrayList();
    // This makes sure the group manager is cached before getIdsGroup runs; getIdsGroup does not
    // need the return value.
    getIdsGroupManager();
    ResultSet<oracle.igf.ids.User> rsUser = null;
    try
    {
      Group group = getIdsGroup(roleRef);
      if (group != null)
      {
        SearchFilter filter = getSearchFilter(filters);
        SearchOptions searchOpts = getDefaultIDDSearchOptions(sizeLimit);
        // The -1 first argument is passed through to the group's member query unchanged. Any
        // failure leaves the list holding whatever members were added before it.
        rsUser = group.getMembers(-1, filter, searchOpts);
        
        List<oracle.igf.ids.User> userres = new ArrayList<oracle.igf.ids.User>();
        while(rsUser.hasMore())
        {          
          userList.add(new User(rsUser.getNext().getName()));
        }
      }
    }
    catch (Exception e)
    {
      if (_adfSecLogger.isFinest()) e.printStackTrace();
    }
    finally
    {
      if (rsUser != null)
      {
        rsUser.close();
      }
    }    
    return userList;
  }

  /**
   * query users in the repository, by some criteria that is not defined here,
   * and return the result as a list of UserProfiles.
   */
  public ArrayList getUserProfileList(int sizeLimit, AttributeFilter[] filters)
  {
    final String METHOD_NAME = "getUserProfileList";
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME);

    if (_store == null)
    {
      return null;
    }

    ArrayList profiles = new ArrayList();
    List<oracle.igf.ids.User> users = getIdsUserList(sizeLimit, filters);
    for (oracle.igf.ids.User user : users)
    {
      try
      {
        UserProfile userProfile = new UserProfile();
        userProfile.setProperties(userProfilePropertiesToHashMap(user));
        profiles.add(userProfile);
      }
      catch (Exception e)
      {
        if (_adfSecLogger.isFinest()) e.printStackTrace();
      }
    }
    return profiles;
  }

  /**
   * Get any property value of a profile in the repository, by userName and property
   * type.  
   */
  public Object getUserProfilePropertyVal(String name, UserProfileType type)
  {
    final String METHOD_NAME = "getUserProfilePropertyVal";
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME);
    
    String propName = type.getAttributeName();
   
    // try map attributes
    String attrName = getMapAttributes().get(propName); 
    // A UserProfileType whose attribute name matches a constant name is translated to that
    // constant's IGF attribute; any other name is used as given.
    if (attrName != null) propName = attrName;
  
    return getUserProfilePropertyVal(name, propName);    
  }
  
  public Object getUserProfilePropertyVal(String name, String propName)
  {
    final String METHOD_NAME = "getUserProfilePropertyVal";
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME+", "+propName);
    
    if (_store == null)
    {
      return null;
    }
    
    oracle.igf.ids.User user = getIdsUser(name);
    if (user == null)
    {
      return null;
    }
    
    try
    {
      UserProfile userProfile = new UserProfile();
      Object val = null;
      // GUID is matched by constant name, ignoring case, and read with getGuid instead of as an
      // attribute.
      if (propName.equalsIgnoreCase(IdsUserProfileType.GUID.name()))
      {
        val = user.getGuid();
      }
      else
      {
        Attribute attrValue = user.getAttribute(propName);
        List values = null;
        if (attrValue != null) values = user.getAttribute(propName).getStringValues();
        // One value is returned bare, several as the list, and a missing attribute as null.
        val = ((values != null && values.size() == 1)? values.get(0) : values);
      }
      return val;
    }
    catch (Exception e)
    {
      if (_adfSecLogger.isFinest()) e.printStackTrace();
    }
    return null;
  }

  /**
   * Save the new values of a user profile in the repository identified by the given
   * userName.  
   */
  public void saveUserProfile(String userName, HashMap values)
  {
    final String METHOD_NAME = "saveUserProfile";
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME+" userName: " + userName);

    if (_store == null)
    {
      return;
    }

    Map<String, String> attrMap = getMapAttributes();
    oracle.igf.ids.User user = getIdsUser(userName);
    if (user == null)
    {
      return;
    }
    else
    {
      Iterator iter = values.keySet().iterator();      
      while (iter.hasNext())
      {
        String propName = (String)iter.next();
        Object value = values.get(propName);
        try
        {
          // keys: IDDUserAttribute or attr name;
          String attrName = attrMap.get(propName);
          // A key that is not a mapped constant name is written as a raw IGF attribute name.
          if (attrName == null) attrName = propName;
          
          // Each value is written as its string form with its own modify call. A failing key is
          // skipped, and the earlier writes stay in place.
          user.setAttributeValue(attrName, (value != null ? value.toString() : (String)value), 
                                 new ModifyOptions());
        }
        catch (Exception e)
        {
          if (_adfSecLogger.isFinest()) e.printStackTrace();
        }
      }
    }    
  }

  /**
   * create an empty new Role Definition. This does not call add role.
   */
  public Role createRole()
  {
    final String METHOD_NAME = "createRole";    
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME);

    return new Role();
  }

  /**
   * add the new role to the repository. 
   */
  public Principal addRole(Role roleDef)
  {
    // The group is created before members are added. A member that addToRole fails to add fails
    // the call, although the group stays created.
    if (_store == null || roleDef == null)
    {
      return null;
    }

    final String METHOD_NAME = "addRole";
    String groupName = roleDef.getName();

    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME+" role name: " + groupName);

    Principal p = null;
    List<Attribute> attrs = new ArrayList<Attribute>();
    attrs.add(new Attribute("name", groupName));
    attrs.add(new Attribute("commonname", groupName));

    try
    {
      p = getIdsGroupManager().createGroup(attrs, new CreateOptions());
      Principal[] members     = roleDef.getMembers();         
      if (members != null && members.length > 0)
      {
        for (int i = 0; i < members.length; i++)
        {            
          // Each member is looked up again by group name, which costs one search per member.
          addToRole(groupName, members[i]);
        }
      }
      return p;          
    }
    catch (Exception e)
    {
      if (_adfSecLogger.isFinest()) e.printStackTrace();
      throw new ADFSecurityRuntimeException(e, "EXC_FAILED_ADD_ROLE", ADFSecurityMessages.getBundle(),
          new Object[]{groupName});
    }
  }

  /**
   * modify an existing new role in the repository. 
   */
  public void modifyRole(Principal roleRef, Role roleDef)
  {
    final String METHOD_NAME = "modifyRole";   
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME);

    // not supported
  }

  /**
   * delete an existing new role in the repository. 
   */
  public void deleteRole(Principal roleRef)
  {
    if (_store == null || roleRef == null)
    {
      return;
    }
      
    final String METHOD_NAME = "deleteRole";    
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME+" role name: "+roleRef.getName());

    Group group = getIdsGroup(roleRef);
    if (group == null)
    {
      return;
    }
    
    try 
    {
      // Deletion goes by the group's own name as found in the store, not by the principal that was
      // passed in.
      getIdsGroupManager().deleteGroup(group.getName(), new DeleteOptions());
    }
    catch (Exception e)
    {
      if (_adfSecLogger.isFinest()) e.printStackTrace();
      throw new ADFSecurityRuntimeException(e, "EXC_FAILED_DROP_ROLE", ADFSecurityMessages.getBundle(),
        new Object[]{roleRef.getName()});
    }
  }

  /**
   * retrieve a role from the repository. 
   */
  public Role getRole(Principal roleRef)
  {
    if (_store == null || roleRef == null)
    {
      return null;
    }
      
    final String METHOD_NAME = "getRole";    
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME+" role name: "+roleRef.getName());

    Role role = null;
    Group group = getIdsGroup(roleRef);
    if (group != null)
    {
      role = newRole(group);
    }
    return role;
  }

  /**
   * get a Principal for a specific role based on the given role name. 
   */
  public Principal getRolePrincipal(String roleName)
  {
    if (_store == null || roleName == null)
    {
      return null;
    }
      
    final String METHOD_NAME = "getRolePrincipal";    
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME+" role name: "+roleName);

    Principal p = null;
    Group group = getIdsGroup(roleName);
    if (group != null)
    {
      try
      {
        p = group.getPrincipal();
      }
      catch (Exception e)
      {
        if (_adfSecLogger.isFinest()) e.printStackTrace();
      }
    }      

    return p;
  }
  
  /**
   * @param groupName
   * @return the group with the given name, or null if not found
   */
  Group getIdsGroup(String groupName)
  {
    // An empty or null name never reaches the store and returns null.
    if (groupName == null || groupName.length() == 0)
    {
      return null;
    }
    
    Group group = null;
    try
    {
      group = getIdsGroupManager().searchGroup("name", groupName, getDefaultIDDReadOptions());
    }
    catch (Exception e)
    {
      // EntityNotFoundException
      if (_adfSecLogger.isFinest()) e.printStackTrace();
    }

    return group;
    
  }

  /**
   * @param principal
   * @return the group associated with the given principal, or null if not found
   *
   */
  Group getIdsGroup(Principal principal)
  {
    if (_store == null || principal == null)
    {
     return null; 
    }
    
    Group group = null;
    try
    {
      // The lookup by exact principal comes first. If it fails or finds nothing, it falls back to
      // a search by the principal's name.
      group = getIdsGroupManager().getGroup(principal, getDefaultIDDReadOptions());
    }
    catch (Exception e)
    {
      if (_adfSecLogger.isFinest()) e.printStackTrace();
    }

    // if find by exact principal failed, try using group name instead.
    if (group == null)
    {
      group = getIdsGroup(principal.getName());
    }
    return group;
  }
  
  public void addToRole(Principal roleRef, Principal member)
  {
    Group group = getIdsGroup(roleRef);
    if (group != null)
      addToRole(group, member);
  }
  
  // Helper
  void addToRole(String groupName, Principal member)
  {
    Group group = getIdsGroup(groupName);
    if (group != null)
    {
      addToRole(group, member);
    }
  }
  
  void addToRole(Group group, Principal member)
  {
    oracle.igf.ids.User user = getIdsUser(member);
    if (user == null)
      return;  
    try
    {
      ModifyOptions opts = new ModifyOptions();
      // The acting user is recorded on the change only when an ADF context exists.
      if (ADFContext.hasCurrent())
        opts.setAuthUser(ADFContext.getCurrent().getSecurityContext().getUserPrincipal());
      // A member that cannot be found is skipped above; an add that fails reaches the caller.
      group.addMember(user, opts);
    }
    catch (Exception e)
    {
      if (_adfSecLogger.isFinest()) e.printStackTrace();
      throw new ADFSecurityRuntimeException(e, "EXC_FAILED_ADD_ROLE", ADFSecurityMessages.getBundle(),
        new Object[]{group.getName()});
    }
  }

  public void deleteFromRole(Principal roleRef, Principal member)
  {
    final String METHOD_NAME = "deleteFromRole";    
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME);

    if (roleRef == null || member == null)
      return;
    
    oracle.igf.ids.User user = getIdsUser(member);
    if (user == null)
      return;

    Group group = getIdsGroup(roleRef);
    if (group != null)
    {
      try
      {
        // Removal errors are swallowed, so the caller cannot tell whether the member was removed.
        group.deleteMember(user, new ModifyOptions());
      }
      catch (Exception e)
      {
        if (_adfSecLogger.isFinest()) e.printStackTrace();
      }
    }
  }

  /**
   * query roles in the repository, by some criteria, and return the result as a
   * list of role definitions. 
   */
  public ArrayList getRoleList(int sizeLimit, AttributeFilter[] filters)
  {
    final String METHOD_NAME = "getRoleList";    
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME);
    
    if (_store == null)
    {
      return null;
    }
    
    ArrayList roleList = new ArrayList();
    ResultSet<Group> resultSet = null;
    
    try
    {
      SearchFilter filter = getSearchFilter(filters);
      SearchOptions searchOpts = getDefaultIDDSearchOptions(sizeLimit);
      // Errors stop the iteration early and return the partial list; the result set is closed in
      // every case.
      resultSet = getIdsGroupManager().searchGroups(filter, searchOpts);        
      
      while (resultSet.hasMore())
      {
        Group group = resultSet.getNext();
        roleList.add(new Role(group.getName()));
      }
    }
    catch (Exception ee)
    {
      if (_adfSecLogger.isFinest()) ee.printStackTrace();
    }
    finally
    {
      if (resultSet != null) resultSet.close();
    }
    
    return roleList;
  }

  /**
   * determine if this provider supports adding of roles.
   */
  public boolean isAddRoleSupported()
  {
    final String METHOD_NAME = "isAddRoleSupported";
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME);
     
    if (_store == null)
    {
      return false;
    }
    // The answer comes from the store's group capabilities.
    return getIdsGroupManager().getCapabilities().isCreateCapable();
  }

  /**
   * determine if this provider supports modifying of roles.
   */
  public boolean isModifyRoleSupported()
  {
    final String METHOD_NAME = "isModifyRoleSupported";
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME);

    if (_store == null)
    {
      return false;
    }

    // not supported
    return false;
  }

  /**
   * determine if this provider supports deleting of roles.
   */
  public boolean isDeleteRoleSupported()
  {
    final String METHOD_NAME = "isDeleteRoleSupported";    
    _adfSecLogger.log(Level.FINEST, CLASS_NAME+"."+METHOD_NAME);

    if (_store == null)
    {
      return false;
    }

    return getIdsGroupManager().getCapabilities().isDeleteCapable();
  }

  /**
   * get the name of the anonymous role for this provider
   */
  public String getAnonymousRoleName()
  {
    return _jpsServices.getAnonymousRoleName();
  }

  /**
   * get the principal for the anonymous role
   */
  public Principal getAnonymousRole()
  {
    return _jpsServices.getAnonymousRole();
  }

  public String getAnonymousUserName()
  {
    return _jpsServices.getAnonymousUserName();
  }

  public Principal getAnonymousUser()
  {
    return _jpsServices.getAnonymousUser();
  }

  // helper
  oracle.igf.ids.User getIdsUser(Principal principal) 
  {
    if (principal == null) return null;

    oracle.igf.ids.User user = null;
    // Store principals are resolved directly. Any other principal falls back to a search by its
    // name.
    if (principal instanceof IDSPrincipal)
    {
      try
      {
        user = getIdsUserManager().getUser(principal, getDefaultIDDReadOptions());
      }
      catch (Exception ee)
      {
        if (_adfSecLogger.isFinest()) ee.printStackTrace();               
      }
    }
    else
    {
      user = getIdsUser(principal.getName());
    }
    return user;
  }

  // helper
  oracle.igf.ids.User getIdsUser(String username)
  {
    if (_store == null)
    {
      return null;
    }
    try
    {
      // A user that is not found ends in the catch and returns null. The finest log line reads the
      // name attribute before returning.
      oracle.igf.ids.User user = 
        getIdsUserManager().searchUser("name", username, getDefaultIDDReadOptions());
      _adfSecLogger.log(Level.FINEST, "getIdsUser: " + user.getAttributeValue("name"));
      return user;
    }
    catch (Exception ee)
    {
      if (_adfSecLogger.isFinest()) ee.printStackTrace();        
    }
    return null;
  }
  
  // helper
  private List<oracle.igf.ids.User> getIdsUserList(int sizeLimit, AttributeFilter[] filters)
  {
    if (_store == null)
    {
      return null;
    }

    // An empty list is returned on failure rather than null, so callers can iterate without a null
    // check.
    List<oracle.igf.ids.User> userList = new ArrayList<oracle.igf.ids.User>(1);
    ResultSet<oracle.igf.ids.User> resultSet = null;
    
    try
    {
      SearchFilter searchFilter = getSearchFilter(filters);
      SearchOptions searchOpts = getDefaultIDDSearchOptions(sizeLimit);
      resultSet = getIdsUserManager().searchUsers(searchFilter, searchOpts);

      while (resultSet.hasMore())
      {
        oracle.igf.ids.User user = resultSet.getNext();
        // Each user name is logged at finest level as it is read.
        _adfSecLogger.log(Level.FINEST, "\t-- name: " + user.getName());
        userList.add(user);
      }
    }
    catch (Exception ee)
    {
      if (_adfSecLogger.isFinest()) ee.printStackTrace();
    }
    finally
    {
      if (resultSet != null) resultSet.close();
    }    
    
    return userList;
  }
  
  /**
   * Return hash map that maps properties to user profile type
   * @param entity
   * @return
   */  
  HashMap userProfilePropertiesToHashMap(Entity entity) 
  {
    // Each entry is stored under up to two keys: the profile name or raw attribute name as a
    // String, and also the UserProfileType when the attribute has one. Single-valued attributes
    // are stored as the bare value and multi-valued ones as the Attribute itself. The tenant keys
    // are always present, even though they map to null.
    HashMap map = new HashMap();

    // set these to null for now
    map.put(UserProfileType.TENANT_GUID, null);
    map.put(UserProfileType.TENANT_NAME, null);

    Map<String, String> attrMap = getURMapAttributes();
    Map<String, UserProfileType> typeMap = getTypeMapAttributes();

    Map<String, Attribute> idsAttrs = entity.getAllAttributes();        
    Iterator iter = idsAttrs.keySet().iterator();
    while (iter.hasNext())
    {
      String propName = (String)iter.next();
      UserProfileType type = typeMap.get(propName);

      // A missing attribute value is skipped, so no key is added for it.
      Attribute values = idsAttrs.get(propName);        
      if (values != null)
      {
        // One value is stored bare; otherwise the whole Attribute object is stored.
        Object propValue = (values.size() == 1 ? values.get(0) : values);        
        String attrName = attrMap.get(propName);

        // map ids attribute to ADF UserProfileType
        if (attrName != null)
        {
          map.put(attrName, propValue);
        }         
        else 
        {
          map.put(propName, propValue);        
        }
                
        if (type != null)
        {
          map.put(type, propValue);
        }
      }
    }
    
    // This runs after the attribute copy so that any non-String GUID written above is replaced by
    // the entity's own GUID.
    convertGuidProp(map, entity);

    return map;
  }

  /**
   * Convert guid prop value to String type.
   * @param props
   * @param entity
   */
  private static void convertGuidProp(Map props, Entity entity)
  {
      String propName = IdsUserProfileType.GUID.name();
      try
      {
          Object guido = props.get(propName);
          // A null or String GUID is left as it is; only other types are replaced. A failure here
          // is swallowed, so the map keeps the original value.
          if (guido != null && !(guido instanceof String))
          {
              props.put(propName, entity.getGuid());
          }
      }
      catch (Exception me)
      {
          if (_adfSecLogger.isFinest()) me.printStackTrace();
      }      
  }
  
    /**
     * Get user profile type/jps_ndoc_property map attributes.
     * @return
     */
    static Map<String, String> getMapAttributes()
    {
       return _attrMap;
    }
    
    /**
     * Get mapped igf attribute /user profile type map attributes.
     * @return
     */
    static Map<String, String> getURMapAttributes()
    {
       return _urAttrMap;
    }  
    
    /**
     * Get mapped igf attribute /user profile type map attributes.
     * @return
     */
    static Map<String, UserProfileType> getTypeMapAttributes()
    {
       return _typeMap;
    }  
    
    /**
     * Create new Role instance base on the given IDS group.
     * @param group
     * @return
     */
    Role newRole(Group group)
    {
      Role role = null;
      // Any failure gives a null role, even when the group itself was found.
      try 
      {
        role = new Role(group.getName());
        initRoleMembers(role, group);
      }
      catch (Exception e)
      {
        if (_adfSecLogger.isFinest())
          e.printStackTrace();        
      }
      return role;
    }
      
    /**
     * Initialize 'members' of the newly created Role instance, with
     * the given group.
     * @param role
     * @param group
     */
    void initRoleMembers(Role role, Group group)
    {
        // Members are read with a wildcard name filter and no size limit, so every member is
        // added. A missing group entity ends quietly with the role left empty. Any other failure
        // is rethrown only when finest logging is on; otherwise the role is returned with whatever
        // members were read before the failure. The result set is always closed.
        ResultSet<oracle.igf.ids.User> rs = null;
        try
        {
          _adfSecLogger.log(Level.FINEST, "-- initRoleMembers " + group.getName());
          
          SearchOptions searchOpts = getDefaultIDDSearchOptions(-1);
          rs = group.getMembers(0, 
                  new SearchFilter("name", SearchFilter.Operator.EQUALS, WILD_CARD), 
                  searchOpts);

          while (rs.hasMore()) 
          {
            oracle.igf.ids.User user = rs.getNext();            
            role.addMember(user.getPrincipal());
          }
          
        }
        catch (EntityNotFoundException ex)
        {
          _adfSecLogger.log(Level.FINEST, "no grantee found for role " + role.getName());
          return;
        }
        catch (Exception e)
        {
          if (_adfSecLogger.isFinest())
            throw new ADFSecurityRuntimeException("EXC_INIT_ROLE", e);
        } 
        finally
        {
          if (rs != null) rs.close();
        }   
    }   
  
     // Helpers
    
    /**
     * Get a SearchFilter for the given AttributeFilters. If a filter has no
     * attribute, the 'name' attribute is used. Without filters, all entries
     * are matched.
     *      
     * @param filters
     * @return
     */
    SearchFilter getSearchFilter(AttributeFilter[] filters)
    {
      // No filters, or an empty array, gives a wildcard name match, so every entry in the default
      // identity domain is returned. One filter is used as it stands, and more than one are
      // combined with OR.
      SearchFilter searchFilter = null;
      if (filters == null || filters.length == 0)
      {
        searchFilter = new SearchFilter("name", SearchFilter.Operator.EQUALS, WILD_CARD);
      }      
      else if (filters.length == 1)
      {
        // 'name' is preferable here.
        String attr = (filters[0].getAttribute() == null ? "name" : filters[0].getAttribute()); 
        // The single filter matches with equality, so its value may contain the wildcard.
        searchFilter = new SearchFilter(attr, SearchFilter.Operator.EQUALS, filters[0].getValue());
      }
      else
      {        
        searchFilter = getComplexSearchFilter(filters);        
      }      
      return searchFilter;
    }   

    /**
     * Construct complex search filter for the given filters.
     * @param filters
     * @return
     */
    SearchFilter getComplexSearchFilter(AttributeFilter[] filters)
    {      
      // The filters are folded left into nested ORs. With three filters a, b, c the result is
      // OR(OR(a, b), c), so an entry matches if any single attribute equals its value. A filter
      // with no attribute compares against "name".
      SearchFilter csf = null;
      for (int i = 0; i < filters.length; i++)
      {
        // 'name' is preferable here.
        String attr = (filters[i].getAttribute() == null ? "name" : filters[i].getAttribute());                 
        SearchFilter sf = new SearchFilter(attr, SearchFilter.Operator.EQUALS, filters[i].getValue());
        
        if (csf == null)
        {
          csf = sf;
        }
        else
        {
          csf = new SearchFilter(SearchFilter.LogicalOp.OR, new SearchFilter []{csf, sf});        
        } 
      }
      
      return csf;
    }
    
    // Init
    
    /**
     * Initialize user profile type/jps_ndoc_property map. This map
     * is static.
     * @return The static profile type/jps_ndoc_property map 
     */
    private static Map<String, String> initAttrMap()
    {
       // The keys are the IdsUserProfileType constant names and the values are their IGF attribute
       // names. This is the direction used to turn a caller's property name into a store
       // attribute.
       Map<String, String> attrMap = new HashMap<String, String>(10);
       IdsUserProfileType[] entries = IdsUserProfileType.values();
       for (IdsUserProfileType type : entries)
       {            
         attrMap.put(type.name(), type.getAttributeName());            
       }

       return Collections.unmodifiableMap(attrMap);
    }
    
    /**
     * Initialize igf attribute /user profile type map. This map
     * is static.
     * @return The static igf attribute /user profile type map 
     */
    private static Map<String, String> initUserRoleAttrMap()
    {
       // This is the reverse of _attrMap: IGF attribute name to constant name. If two constants
       // shared an attribute name, the later one in declaration order would win.
       Map<String, String> urAttrMap = new HashMap<String, String>(10);
       IdsUserProfileType[] entries = IdsUserProfileType.values();
       for (IdsUserProfileType type : entries)
       {            
         urAttrMap.put(type.getAttributeName(), type.name());            
       }

       return Collections.unmodifiableMap(urAttrMap);        
    }
    
    /**
     * Initialize igf attribute /user profile type map. This map
     * is static.
     * @return The static igf attribute /user profile type map 
     */
    private static Map<String, UserProfileType> initTypeMap()
    {
       // Keyed like _urAttrMap, but the value is the ADF UserProfileType, so profile maps can also
       // be looked up by type.
       Map<String, UserProfileType> typeMap = new HashMap<String, UserProfileType>(10);
       IdsUserProfileType[] entries = IdsUserProfileType.values();
       for (IdsUserProfileType type : entries)
       {            
         typeMap.put(type.getAttributeName(), type.getUserProfileType());            
       }

       return Collections.unmodifiableMap(typeMap);  
    }    
      
    /**
     * Get IDS read options with the default Identity Domain set.
     * 
     * @return ReadOptions
     */
    private ReadOptions getDefaultIDDReadOptions()
    {
      // All reads are scoped to the store's default identity domain. This needs _idStoreService to
      // be set, which only happens when initialize got past the JPS context lookup.
      ReadOptions options = new ReadOptions();
      options.setIdentityDomainName(_idStoreService.getDefaultIdentityDomain());
      return options;
    }

    /**
     * Get IDS Subject search options with the default Identity Domain set.
     * @param sizeLimit the page size
     * @return the search options
     */
    private SearchOptions getDefaultIDDSearchOptions(int sizeLimit)
    {
      SearchOptions searchOpts = new SearchOptions();
      
      // The caller's sizeLimit becomes the page size and is passed through unchanged, including -1
      // from initRoleMembers.
      searchOpts.setPageSize(sizeLimit);
      
      searchOpts.setIdentityDomainName(_idStoreService.getDefaultIdentityDomain());
      return searchOpts;
    }
}
