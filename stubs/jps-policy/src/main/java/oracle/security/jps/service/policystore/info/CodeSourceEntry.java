// Stand-in for the policy store's code-source entry, so that 003_oracle runs here.
package oracle.security.jps.service.policystore.info;

public interface CodeSourceEntry {
    String getURL();
}
