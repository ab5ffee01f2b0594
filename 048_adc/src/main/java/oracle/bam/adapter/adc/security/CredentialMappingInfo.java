package oracle.bam.adapter.adc.security;

import java.util.Set;

import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;

/**
 * Maps a container subject to the credential it holds for a managed connection factory.
 */
public class CredentialMappingInfo
{
    /**
     * The subject's private PasswordCredential whose managed connection factory equals mcf, or null
     * when it holds none.
     */
    public static PasswordCredential getCredential(Subject subject, ManagedConnectionFactory mcf)
    {
        // Returns a new set not backed by the subject. A null subject throws NullPointerException.
        Set<PasswordCredential> credentials = subject.getPrivateCredentials(PasswordCredential.class);
        for (PasswordCredential credential : credentials)
        {
            // The factory's own equals decides the match. When several credentials match, the
            // first in iteration order wins.
            if (mcf.equals(credential.getManagedConnectionFactory()))
                return credential;
        }
        return null;
    }
}
