// Stand-in for the policy store's search comparators, so that 003_oracle runs here.
package oracle.security.jps.service.policystore.search;

public enum ComparatorType {
    EQUALITY
}
