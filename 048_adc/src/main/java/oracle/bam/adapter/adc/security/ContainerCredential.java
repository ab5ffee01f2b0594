package oracle.bam.adapter.adc.security;

import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;

/**
 * 
 * Class for resolving credentials
 *
 */
public class ContainerCredential {


    /**
     * Find the credentials for the specified subject and connection factory. A
     * SecurityException is thrown if they cannot be found.
     *
     */
    public static PasswordCredential getContainerCredential(ManagedConnectionFactory mcf, Subject subject,
                                                            ConnectionRequestInfo info) throws SecurityException {

            // Only the subject is consulted; the ConnectionRequestInfo argument never affects the
            // result, so a non-null info with a null subject still fails.
            PasswordCredential containerCred = null;
            // The ConnectionRequestInfo is not checked.

            if (subject != null) {
                // A lookup that finds nothing is turned into a SecurityException, so callers never
                // receive a null credential from this method.
                containerCred = CredentialMappingInfo.getCredential(subject, mcf);
                if (containerCred == null)
                    throw new SecurityException("No Passwdord Credentials found");
            } else {
                throw new SecurityException("No Subject or ConnectionRequestInfo set, could not get credentials");
            }
            return containerCred;



    }
}
