/*
 * Registers an in-memory identity directory as the platform's identity store service and sets up
 * the context. It then adds a user, a role and the membership through the provider. Finally it
 * checks that a second addition of the same member fails with a runtime security exception.
 */
package oracle.adf.share.security.providers.jps;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.security.Principal;

import oracle.adf.share.ADFContext;
import oracle.adf.share.security.ADFSecurityRuntimeException;
import oracle.adf.share.security.credentialstore.Credential;
import oracle.adf.share.security.identitymanagement.Role;
import oracle.adf.share.security.identitymanagement.User;
import oracle.igf.ids.IdentityDirectory;
import oracle.igf.ids.MemoryIdentityDirectory;
import oracle.security.idm.IdentityStore;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.service.idstore.IdentityStoreService;

import org.junit.jupiter.api.Test;

/** Users and roles kept in the identity directory of the platform's identity store service. */
class IgfIdentityManagementProviderTest {

  @Test
  void aMemberTheStoreDoesNotAddIsReportedToTheCaller() throws Exception {
    IdentityDirectory directory = new MemoryIdentityDirectory();
    // The service hands out the in-memory directory, which is the store the provider's users and
    // roles land in for this test.
    JpsContextFactory.getContextFactory().getContext().setServiceInstance(IdentityStoreService.class,
        new IdentityStoreService() {
          public IdentityStore getIdmStore() {
            return null;
          }

          public IdentityDirectory getIdentityStore() {
            return directory;
          }
        });
    ADFContext.initADFContext(null, null, null, null);
    IgfIdentityManagementProvider idm = new IgfIdentityManagementProvider();
    Credential password = new Credential();
    // The user's password is passed as a credential attribute.
    password.put("orclpasswordattribute", "welcome1");
    Principal scott = idm.addUser(new User("scott"), password);
    Principal managers = idm.addRole(new Role("managers"));
    // The first addition succeeds; only the repeated addition below is refused.
    idm.addToRole(managers, scott);

    // scott is a member already, so the store refuses to add him again
    assertThrows(ADFSecurityRuntimeException.class, () -> idm.addToRole(managers, scott));
  }
}
