/*
 * Checks that the customization classes read their layer values from the current framework
 * context. User and role names come from the subject in the security context, the site layer has a
 * fixed value, and the enterprise and tenant layers come from a system property. After each test,
 * reset drops the context and clears the tenant property, so the next test starts without a login
 * or a tenant.
 */
package oracle.adf.share.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.security.Principal;
import java.util.Hashtable;

import javax.security.auth.Subject;

import oracle.adf.share.ADFContext;
import oracle.adf.share.mds.ADFShareTenantCC;
import oracle.adf.share.mds.EnterpriseCC;
import oracle.adf.share.security.SecurityContextImpl;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The customization classes give the layer values of the current user and tenant. */
class CustomizationClassesTest {
  /**
   * Principal's only abstract method of its own is getName, so the lambda becomes that method and
   * returns the given name.
   */
  private static Principal principal(String name) {
    return () -> name;
  }

  @AfterEach
  void reset() {
    // Without this, the next test would find this test's context, along with its security context,
    // still current.
    ADFContext.resetADFContext(null);
    System.clearProperty("oracle.adf.tenant.service.uuid");
  }

  /**
   * Puts the user and then each role into one subject, and installs it as the security context of
   * a newly created framework context. A context must exist first, because the security context is
   * set on getCurrent().
   */
  private static void login(String user, String... roles) {
    Subject s = new Subject();
    s.getPrincipals().add(principal(user));
    for (String r : roles) s.getPrincipals().add(principal(r));
    Hashtable env = new Hashtable();
    env.put(SecurityContextImpl.SUBJECT, s);
    ADFContext.initADFContext(null, null, null, null);
    ADFContext.getCurrent().setSecurityContext(new SecurityContextImpl(env));
  }

  @Test
  void userAndRoleLayers() {
    login("alice", "manager");
    assertArrayEquals(new String[] { "alice" }, new UserCC().getValue(null, null));
    assertArrayEquals(new String[] { "alice" }, new ADFUserCC().getValue(null, null));
    assertArrayEquals(new String[] { "manager" }, new ADFRolesCC().getValue(null, null));
    assertEquals("user", new UserCC().getName());
    assertArrayEquals(new String[] { "SITE" }, new SiteCC().getValue(null, null));
  }

  @Test
  void anonymousUserHasNoUserLayer() {
    ADFContext.initADFContext(null, null, null, null);
    // With no security context set up, the user layers are expected to give null rather than an
    // empty array.
    assertNull(new UserCC().getValue(null, null));
    assertNull(new ADFUserCC().getValue(null, null));
  }

  @Test
  void tenantLayersComeFromTheTenantContext() {
    ADFContext.initADFContext(null, null, null, null);
    // Before the property is set there is no tenant, and the enterprise layer is expected to give
    // null.
    assertNull(new EnterpriseCC().getValue(null, null));
    System.setProperty("oracle.adf.tenant.service.uuid", "123e4567-e89b-12d3-a456-426614174000");
    // Once the property holds a value, the enterprise and tenant layers each give that single
    // value.
    assertArrayEquals(new String[] { "123e4567-e89b-12d3-a456-426614174000" }, new EnterpriseCC().getValue(null, null));
    assertEquals("123e4567-e89b-12d3-a456-426614174000", new ADFShareTenantCC().getValue(null, null)[0]);
  }
}
