// Stand-in for the credential store's credential, so that 003_oracle runs here.
package oracle.security.jps.service.credstore;

import java.io.Serializable;

public interface Credential extends Serializable {
}
