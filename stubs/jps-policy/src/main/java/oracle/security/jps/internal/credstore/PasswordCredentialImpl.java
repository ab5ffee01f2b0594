// Stand-in for the credential store's user/password credential, so that 003_oracle runs here.
package oracle.security.jps.internal.credstore;

import oracle.security.jps.service.credstore.CredentialInvalidException;
import oracle.security.jps.service.credstore.PasswordCredential;

public class PasswordCredentialImpl implements PasswordCredential {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final char[] password;
    private String description;

    public PasswordCredentialImpl(String name, char[] password) throws CredentialInvalidException {
        if (name == null || password == null) {
            throw new CredentialInvalidException("a password credential needs a name and a password");
        }
        this.name = name;
        this.password = password.clone();
    }

    public String getName() {
        return name;
    }

    public char[] getPassword() {
        return password.clone();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "PasswordCredential[" + name + "]";
    }
}
