// Stand-in for the policy store's bad-argument error, so that 003_oracle runs here.
package oracle.security.jps.service.policystore.info.common;

import oracle.security.jps.service.policystore.PolicyStoreException;

public class InvalidArgumentException extends PolicyStoreException {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
