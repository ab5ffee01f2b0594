// Stand-in for the policy store's missing-object error, so that 003_oracle runs here.
package oracle.security.jps.service.policystore;

public class PolicyObjectNotFoundException extends PolicyStoreException {
    public PolicyObjectNotFoundException(String message) {
        super(message);
    }
}
