// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.internal.ess;

import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsException;
import oracle.security.jps.service.audit.AuditService;
import oracle.security.jps.service.credstore.CredentialStore;
import oracle.security.jps.service.idstore.IdentityStoreService;

/**
 * The scheduler host's services in every security context made without a jps-config.xml: an audit
 * service, the credential store and the identity directory read from the files that the system
 * properties {@value FileCredentialStore#STORE_FILE_PROPERTY} and
 * {@value FileIdentityDirectory#DIRECTORY_FILE_PROPERTY} name (empty without them).
 */
public class EssHostServices implements JpsContext.DefaultServices {
    @Override
    public void addTo(JpsContext context) {
        context.setServiceInstance(AuditService.class, new AuditService());
        context.setServiceInstance(CredentialStore.class, new FileCredentialStore());
        FileIdentityDirectory directory = new FileIdentityDirectory();
        context.setServiceInstance(IdentityStoreService.class, new IdentityStoreService() {
            @Override
            public oracle.security.idm.IdentityStore getIdmStore() throws JpsException {
                throw new JpsException("the scheduler host's identity store has no user and role store");
            }

            @Override
            public oracle.igf.ids.IdentityDirectory getIdentityStore() {
                return directory;
            }
        });
    }
}
