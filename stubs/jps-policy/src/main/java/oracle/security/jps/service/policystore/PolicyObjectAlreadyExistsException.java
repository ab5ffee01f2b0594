// Stand-in for the policy store's duplicate-object error, so that 003_oracle runs here.
package oracle.security.jps.service.policystore;

public class PolicyObjectAlreadyExistsException extends PolicyStoreException {
    public PolicyObjectAlreadyExistsException(String message) {
        super(message);
    }
}
