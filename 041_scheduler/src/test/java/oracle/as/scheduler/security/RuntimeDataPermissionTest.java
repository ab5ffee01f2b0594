/*
 * Checks that a RuntimeDataPermission built on a SUBMITTER equals condition implies a request with
 * the same value and action, and nothing else.
 */
package oracle.as.scheduler.security;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** A grant on a runtime target, checked against requested targets. */
class RuntimeDataPermissionTest
{
    @Test
    void anEqualsGrantImpliesTheSameValueOnly()
    {
        RuntimeDataPermission grant = new RuntimeDataPermission("SUBMITTER = job", "ESS_REQUEST_READ");
        assertTrue(grant.implies(new RuntimeDataPermission("SUBMITTER = job", "ESS_REQUEST_READ")));
        // A value that merely starts with the granted one is not implied.
        assertFalse(grant.implies(new RuntimeDataPermission("SUBMITTER = jobA", "ESS_REQUEST_READ")));
    }
}
