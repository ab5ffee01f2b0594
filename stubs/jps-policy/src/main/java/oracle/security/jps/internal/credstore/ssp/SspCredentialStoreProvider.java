// Stand-in for the file credential store's provider, so that 003_oracle runs here.
package oracle.security.jps.internal.credstore.ssp;

public class SspCredentialStoreProvider {
    public SspCredentialStoreProvider() {
    }
}
