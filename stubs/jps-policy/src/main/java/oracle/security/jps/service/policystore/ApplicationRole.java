// Stand-in for the policy store's application-role principal, so that 003_oracle runs here.
package oracle.security.jps.service.policystore;

import java.security.Principal;

public interface ApplicationRole extends Principal {
}
