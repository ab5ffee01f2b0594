// Stand-in for the policy store's principal entry, so that 034_oracle runs here.
package oracle.security.jps.service.policystore.info;

import java.security.Principal;

/** An entry of the policy store that stands for a principal (e.g. an application role). */
public interface PrincipalEntry {
    String getName();

    Principal getPrincipal();
}
