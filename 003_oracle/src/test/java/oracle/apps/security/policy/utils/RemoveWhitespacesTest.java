/*
 * Runs RemoveWhitespaces on a policy file and checks that it strips spaces from a permission's
 * name and action list, and that a permission with an empty actions element does not stop the file
 * from being written.
 */
package oracle.apps.security.policy.utils;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RemoveWhitespacesTest {

    @TempDir
    Path dir;

    @Test
    void emptyActionsElementIsSkippedAndTheRestIsStrippedAndWritten() throws Exception {
        Path policy = dir.resolve("jazn-data.xml");
        Files.writeString(policy, "<jazn-data><jazn-policy><grant><permissions>"
            + "<permission><class>RegionPermission</class><name>fin.Page1</name><actions/></permission>"
            + "<permission><class>RegionPermission</class><name> fin.Page2 </name><actions>view, edit</actions></permission>"
            + "</permissions></grant></jazn-policy></jazn-data>\n");

        RemoveWhitespaces.main(new String[] { policy.toString() });

        String result = Files.readString(policy);
        assertTrue(result.contains("<name>fin.Page2</name>") && result.contains("<actions>view,edit</actions>"), result);
    }
}
