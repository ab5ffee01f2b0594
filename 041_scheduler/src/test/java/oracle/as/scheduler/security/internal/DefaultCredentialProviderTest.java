/*
 * Checks that DefaultCredentialProvider.getUsername, run inside Subject.doAs, returns the name of
 * the UserPrincipal held by the current subject.
 */
package oracle.as.scheduler.security.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.security.PrivilegedAction;

import javax.security.auth.Subject;

import weblogic.security.acl.internal.AuthenticatedSubject.UserPrincipal;

import org.junit.jupiter.api.Test;

/** What the default credential provider reads from the caller's subject. */
class DefaultCredentialProviderTest
{
    @Test
    @SuppressWarnings("removal")
    void anOrdinaryUserGetsItsOwnName()
    {
        Subject alice = new Subject();
        alice.getPrincipals().add(new UserPrincipal("alice"));
        // Subject.doAs, deprecated for removal on recent JDKs and hence the suppression, makes the
        // subject current while the lambda runs.
        assertEquals("alice", Subject.doAs(alice, (PrivilegedAction<String>) () -> new DefaultCredentialProvider().getUsername()));
    }
}
