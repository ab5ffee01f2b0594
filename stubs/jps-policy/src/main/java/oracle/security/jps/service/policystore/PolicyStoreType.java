// Stand-in for the policy store kinds, so that 003_oracle runs here.
package oracle.security.jps.service.policystore;

public enum PolicyStoreType {
    XML
}
