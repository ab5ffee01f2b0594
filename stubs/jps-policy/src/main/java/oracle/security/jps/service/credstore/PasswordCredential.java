// Stand-in for the credential store's user/password credential, so that 003_oracle runs here.
package oracle.security.jps.service.credstore;

public interface PasswordCredential extends Credential {
    String getName();

    char[] getPassword();
}
