/*
 * Writes a policy file with one application, runs emptyPermissionSetFilter on it through Ant and
 * checks what remains. Permission sets without member resources are removed, and grants left
 * granting nothing go as well, including a grant whose only reference pointed at a removed set.
 */
package oracle.apps.security.policy.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import oracle.antcore.AntRunner;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EmptyPermissionSetFilterTest {

    @TempDir
    Path dir;

    @Test
    void permissionSetsWithoutMembersAndGrantsLeftEmptyAreRemoved() throws Exception {
        // Empty has no member-resources and Ledger has one; grant A references no set and grant B
        // references Ledger, so only Empty and A should go.
        String result = filter("<permission-set><name>Empty</name></permission-set>"
            + "<permission-set><name>Ledger</name><member-resources><member-resource><resource-name>gl</resource-name>"
            + "</member-resource></member-resources></permission-set>",
            "<grant><grantee><principals><principal><name>A</name></principal></principals></grantee></grant>"
            + "<grant><grantee><principals><principal><name>B</name></principal></principals></grantee>"
            + "<permission-set-refs><permission-set-ref><name>Ledger</name></permission-set-ref></permission-set-refs></grant>");
        assertFalse(result.contains("<name>Empty</name>"), result);
        assertTrue(result.contains("<name>Ledger</name>"), result);
        // The principal names tell the grants apart: A missing and B present shows which grant
        // survived.
        assertFalse(result.contains("<name>A</name>"), result);
        assertTrue(result.contains("<name>B</name>"), result);
    }

    @Test
    void aGrantThatOnlyReferencedARemovedPermissionSetIsRemoved() throws Exception {
        // C's grant refers only to Empty; once Empty is dropped the reference goes, the grant is
        // left empty, and both must be gone.
        String result = filter("<permission-set><name>Empty</name></permission-set>",
            "<grant><grantee><principals><principal><name>C</name></principal></principals></grantee>"
            + "<permission-set-refs><permission-set-ref><name>Empty</name></permission-set-ref></permission-set-refs></grant>");
        assertFalse(result.contains("permission-set-ref"), result);
        assertFalse(result.contains("<name>C</name>"), result);
    }

    /** Runs the task on an application with the given permission sets and grants, and returns the file it leaves. */
    private String filter(String permissionSets, String grants) throws Exception {
        Path policy = dir.resolve("jazn-data.xml");
        Files.writeString(policy, "<jazn-data><policy-store><applications><application><name>fin</name>"
            + "<permission-sets>" + permissionSets + "</permission-sets><jazn-policy>" + grants
            + "</jazn-policy></application></applications></policy-store></jazn-data>");
        Path build = dir.resolve("build.xml");
        Files.writeString(build, "<project default='t'><taskdef resource='oracle/antlib.xml'/>"
            + "<target name='t'><emptyPermissionSetFilter file='" + policy + "'/></target></project>");

        // No build properties are passed here, unlike the other Ant tests.
        AntRunner.run(build.toFile(), "t", Map.of());

        // The task edits the policy file in place, so its new content is the result.
        return Files.readString(policy);
    }
}
