/* Stand-in for the PKI wallet library's secret store error, so that 023_wallet runs here. */
package oracle.security.pki;

public class OracleSecretStoreException extends Exception {

    public OracleSecretStoreException(String message) {
        super(message);
    }
}
