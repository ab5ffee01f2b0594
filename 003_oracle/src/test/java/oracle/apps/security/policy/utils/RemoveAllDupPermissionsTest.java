/*
 * Tests RemoveAllDupPermissions both as a program and as an Ant task on a grant's permissions. Two
 * permissions with the same name whose comma-separated actions hold the same words in another
 * order count as duplicates, and one of them is kept. Run as a task, it also records a duplicate
 * as an audit event that ends up in build_metadata/auditEvents.xml under productRoot.
 */
package oracle.apps.security.policy.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import oracle.antcore.AntRunner;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RemoveAllDupPermissionsTest {

    /**
     * Four permissions, three of them for fin.Page1 with the same two actions written three ways,
     * so the first test expects 4 to become 3.
     */
    static final String POLICY =
        "<?xml version='1.0' encoding='UTF-8'?>\n<jazn-data><jazn-policy><grant>"
        + "<grantee><principals><principal><class>oracle.security.jps.service.policystore.ApplicationRole</class>"
        + "<name>FIN_CLERK_DUTY</name></principal></principals></grantee>"
        + "<permissions>"
        + "<permission><class>RegionPermission</class><name>fin.Page1</name><actions>view,edit</actions></permission>"
        + "<permission><class>RegionPermission</class><name>fin.Page1</name><actions>edit,view</actions></permission>"
        + "<permission><class>RegionPermission</class><name>fin.Page1</name><actions>view, edit</actions></permission>"
        + "<permission><class>RegionPermission</class><name>fin.Page2</name><actions>view</actions></permission>"
        + "</permissions></grant></jazn-policy></jazn-data>\n";

    @TempDir
    Path dir;

    /**
     * Counts literal occurrences: Pattern.quote keeps characters like < or . from acting as regex,
     * and limit -1 keeps trailing empty pieces, so "x<p>y<p>" splits into x, y and "" and gives 3
     * - 1 = 2.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void programRemovesPermissionsWithTheSameActionsInAnyOrder() throws Exception {
        Path policy = dir.resolve("system-jazn-data.xml");
        Files.writeString(policy, POLICY);

        RemoveAllDupPermissions.main(new String[] { policy.toString() });

        String result = Files.readString(policy);
        // "view, edit" is not the same action list as "view,edit": the actions are not trimmed
        assertEquals(3, count(result, "<permission>"), result);
        assertEquals(2, count(result, "<name>fin.Page1</name>"), result);
    }

    @Test
    void permissionWithoutANameIsNotTakenForADuplicateOfTheOneBefore() throws Exception {
        Path policy = dir.resolve("system-jazn-data.xml");
        // Two identical Page1 permissions and one without a name; the nameless one must survive,
        // so 3 become 2 and Page1 is left once.
        String permissions = "<permission><class>RegionPermission</class><name>fin.Page1</name><actions>view</actions></permission>"
            + "<permission><class>RegionPermission</class><name>fin.Page1</name><actions>view</actions></permission>"
            + "<permission><class>RegionPermission</class><actions>view</actions></permission>";
        // The dot does not match line breaks, and POLICY keeps its permissions on one line, so the
        // greedy pattern swaps the whole list for the three above.
        Files.writeString(policy, POLICY.replaceAll("<permissions>.*</permissions>", "<permissions>" + permissions + "</permissions>"));

        RemoveAllDupPermissions.main(new String[] { policy.toString() });

        String result = Files.readString(policy);
        // Counting "<permission>" leaves out the "<permissions>" wrapper, whose s comes before the
        // closing bracket.
        assertEquals(2, count(result, "<permission>"), result);
        assertEquals(1, count(result, "<name>fin.Page1</name>"), result);
    }

    @Test
    void taskRaisesAnAuditEventThatIsCollectedAtTheEndOfTheBuild() throws Exception {
        Path policy = dir.resolve("jazn-data.xml");
        Files.writeString(policy, POLICY);
        Path build = dir.resolve("build.xml");
        Files.writeString(build, "<project default='t'><taskdef resource='oracle/antlib.xml'/>"
            + "<target name='t'><removeAllDupPermissions file='" + policy + "'/></target></project>");
        // productRoot is a separate top folder, so the audit file is looked for where that
        // property points and not beside the policy.
        File top = Files.createDirectories(dir.resolve("top")).toFile();

        AntRunner.run(build.toFile(), "t", Map.of("buildtools.productRoot", top.getPath()));

        // Read only after AntRunner.run has returned, that is, after the build has finished.
        String events = Files.readString(new File(top, "build_metadata/auditEvents.xml").toPath());
        assertTrue(events.contains("duplicate permission: name=fin.Page1"), events);
    }
}
