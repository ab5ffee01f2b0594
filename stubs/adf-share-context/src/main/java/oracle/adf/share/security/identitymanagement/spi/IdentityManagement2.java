// Stand-in for the framework's identity management API, so that 034_oracle runs here.
package oracle.adf.share.security.identitymanagement.spi;

import java.security.Principal;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.adf.share.security.credentialstore.Credential;
import oracle.adf.share.security.identitymanagement.AttributeFilter;
import oracle.adf.share.security.identitymanagement.Role;
import oracle.adf.share.security.identitymanagement.User;
import oracle.adf.share.security.identitymanagement.UserProfileType;

/** What an identity management provider gives the framework: users, roles, their members and profiles. */
public interface IdentityManagement2 {
  void initialize();

  User createUser();

  Principal addUser(User user, Credential credential);

  User getUser(Principal principal);

  void modifyUser(Principal principal, User user);

  void deleteUser(Principal principal);

  Principal getUserPrincipal(String username);

  boolean isAddUserSupported();

  boolean isModifyUserSupported();

  boolean isDeleteUserSupported();

  ArrayList getUserList(int sizeLimit, AttributeFilter[] filters);

  ArrayList getUserList(int sizeLimit, AttributeFilter[] filters, Principal roleRef);

  ArrayList getUserProfileList(int sizeLimit, AttributeFilter[] filters);

  Object getUserProfilePropertyVal(String name, UserProfileType type);

  Object getUserProfilePropertyVal(String name, String propName);

  void saveUserProfile(String userName, HashMap values);

  Role createRole();

  Principal addRole(Role roleDef);

  void modifyRole(Principal roleRef, Role roleDef);

  void deleteRole(Principal roleRef);

  Role getRole(Principal roleRef);

  Principal getRolePrincipal(String roleName);

  void addToRole(Principal roleRef, Principal member);

  void deleteFromRole(Principal roleRef, Principal member);

  ArrayList getRoleList(int sizeLimit, AttributeFilter[] filters);

  boolean isAddRoleSupported();

  boolean isModifyRoleSupported();

  boolean isDeleteRoleSupported();

  String getAnonymousRoleName();

  Principal getAnonymousRole();

  String getAnonymousUserName();

  Principal getAnonymousUser();
}
