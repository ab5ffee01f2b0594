/*
 * Writes a small XML policy for the application "hrapp" with two roles, and grants the manager
 * role a property read permission and a runtime permission. setUp makes that file the policy store
 * and puts a subject holding only the manager role into the security context. The tests check the
 * granted role names and permission lookup filtered by class. They also cover refusal for a role
 * the subject does not hold, the action mapping of binding permissions, and a begins-with role
 * search.
 */
package oracle.adf.share.security.providers.jps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.BasicPermission;
import java.security.Permission;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PropertyPermission;

import javax.security.auth.Subject;

import oracle.adf.share.ADFContext;
import oracle.adf.share.security.ADFSecurityRuntimeException;
import oracle.adf.share.security.SecurityContextImpl;
import oracle.adf.share.security.binding.BindingPermission;
import oracle.adf.share.security.binding.BindingPermissionDef;
import oracle.adf.share.security.policystore.ADFAppRole;
import oracle.adf.share.security.policystore.AppRoleAttributeType;
import oracle.adf.share.security.search.Comparator;
import oracle.adf.share.security.search.MatcherType;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.internal.policystore.xml.XmlPolicyStore;
import oracle.security.jps.principals.JpsPrincipal;
import oracle.security.jps.principals.JpsPrincipalType;
import oracle.security.jps.runtime.AppSecurityContext;
import oracle.security.jps.service.policystore.ApplicationRole;
import oracle.security.jps.service.policystore.PolicyStore;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The application's policy answers which permissions a role of the user was granted. */
class JpsAppPolicySupportTest {
  @TempDir
  Path dir;

  @BeforeEach
  void setUp() throws Exception {
    Path jazn = dir.resolve("system-jazn-data.xml");
    // Grants are made to the role through the application-role principal class; clerk is declared
    // but granted nothing.
    Files.writeString(jazn, "<jazn-data><policy-store><applications><application><name>hrapp</name>"
        + "<app-roles><app-role><name>manager</name></app-role><app-role><name>clerk</name></app-role></app-roles>"
        + "<jazn-policy><grant><grantee><principals><principal><class>" + ApplicationRole.class.getName()
        + "</class><name>manager</name></principal></principals></grantee><permissions>"
        + "<permission><class>java.util.PropertyPermission</class><name>hr.salary</name><actions>read</actions></permission>"
        + "<permission><class>java.lang.RuntimePermission</class><name>exitVM</name></permission>"
        + "</permissions></grant></jazn-policy></application></applications></policy-store></jazn-data>");
    // Must match the application name in the file, or the policy lookups find nothing for this
    // application.
    AppSecurityContext.setApplicationID("hrapp");
    JpsContextFactory.getContextFactory().getContext()
        .setServiceInstance(PolicyStore.class, new XmlPolicyStore(jazn.toFile(), false));
    Subject subject = new Subject();
    // The subject holds only the manager role, so asking about clerk is refused.
    subject.getPrincipals().add(new JpsPrincipal("manager", JpsPrincipalType.JPS_APPLICATION_ROLE));
    Map<String, Object> env = new HashMap<>();
    env.put(SecurityContextImpl.SUBJECT, subject);
    ADFContext.initADFContext(null, null, null, null);
    ADFContext.getCurrent().setSecurityContext(new SecurityContextImpl(env));
  }

  @AfterEach
  void tearDown() {
    // Clears the application id so it does not carry into tests that run later.
    AppSecurityContext.setApplicationID(null);
  }

  @Test
  void grantedPermissionsOfTheUsersRole() {
    JpsAppPolicySupport support = new JpsAppPolicySupport();
    assertEquals(List.of("manager"), support.getAllGrantedRoleNames());

    // Of manager's two permissions, only the one whose class matches the given name is returned: 1
    // entry.
    List<Permission> granted = support.findGrantedPermissions(
        new JpsAppRole(new JpsPrincipal("manager", JpsPrincipalType.JPS_APPLICATION_ROLE), null),
        PropertyPermission.class.getName());

    assertEquals(1, granted.size());
    assertTrue(granted.get(0).implies(new PropertyPermission("hr.salary", "read")));
  }

  @Test
  void aRoleTheUserDoesNotHoldIsRefused() {
    JpsAppPolicySupport support = new JpsAppPolicySupport();
    assertThrows(ADFSecurityRuntimeException.class, () -> support.findGrantedPermissions(
        new JpsAppRole(new JpsPrincipal("clerk", JpsPrincipalType.JPS_APPLICATION_ROLE), null),
        PropertyPermission.class.getName()));
  }

  /** A permission of a class outside the framework's own, holding the actions it was made with. */
  public static class ActionsPermission extends BasicPermission {
    /**
     * Returned unchanged, so an action with no mapping shows as null rather than as an empty
     * string.
     */
    private final String actions;

    public ActionsPermission(String name, String actions) {
      super(name);
      this.actions = actions;
    }

    @Override
    public String getActions() {
      return actions;
    }
  }

  @Test
  void aBindingActionWithoutPrivilegeTakesNoneFromAnEarlierCheck() {
    // Maps the binding action "view" to "read"; "update" has no mapping.
    BindingPermission binding = new BindingPermissionDef(ActionsPermission.class.getName(), "hr.salary", null, null,
        new HashMap<>(Map.of("view", "read"))).createBindingPermissionInstance();
    assertEquals("read", binding.createPermissionInstance("view").getActions());
    assertNull(binding.createPermissionInstance("update").getActions());
    // Its result is ignored; the check runs only to show it leaves no actions behind for the next
    // instance.
    binding.hasPrivilege("write");
    assertNull(binding.createPermissionInstance("update").getActions());
  }

  @Test
  void aBeginsWithSearchFindsTheRole() {
    JpsAppPolicySupport support = new JpsAppPolicySupport();
    // "man" as a prefix matches manager but not clerk.
    List<ADFAppRole> found = support.searchAppRoles(
        support.createSearchFilter("man", AppRoleAttributeType.NAME, Comparator.EQUALS, MatcherType.BEGINS_WITH));
    assertEquals(List.of("manager"), found.stream().map(ADFAppRole::getName).toList());
  }
}
