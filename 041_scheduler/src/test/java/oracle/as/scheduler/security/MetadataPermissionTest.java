/*
 * Checks that a MetadataPermission granting READ on one job definition target implies the same
 * request but not DELETE on that target.
 */
package oracle.as.scheduler.security;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** A grant on a metadata target, checked against requested actions. */
class MetadataPermissionTest
{
    @Test
    void aReadGrantImpliesReadButNotDelete()
    {
        MetadataPermission grant = new MetadataPermission("JobDefinition://demo/Echo", "READ");
        assertTrue(grant.implies(new MetadataPermission("JobDefinition://demo/Echo", "READ")));
        // Only the action differs here.
        assertFalse(grant.implies(new MetadataPermission("JobDefinition://demo/Echo", "DELETE")));
    }
}
