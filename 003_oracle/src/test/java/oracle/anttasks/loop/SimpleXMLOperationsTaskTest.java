/*
 * Runs simpleXMLOperationsTask from a generated Ant build file and checks that a deleteNode step
 * removes the element its XPath matches and writes the file back.
 */
package oracle.anttasks.loop;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import oracle.antcore.AntRunner;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SimpleXMLOperationsTaskTest {

    @TempDir
    Path dir;

    /** A file outside a fusionapps tree is edited in place like any other. */
    @Test
    void deleteNodeRewritesTheFile() throws Exception {
        Path xml = dir.resolve("connections.xml");
        // The input uses single-quoted attributes but the assertions look for double-quoted ones,
        // so the check for b passing also shows the file was written out again rather than left as
        // it was.
        Files.writeString(xml, "<References><Reference name='a'/><Reference name='b'/></References>");
        Path build = dir.resolve("build.xml");
        Files.writeString(build, "<project default='t'><taskdef resource='oracle/antlib.xml'/><target name='t'>"
            + "<simpleXMLOperationsTask file='" + xml + "'><deleteNode node=\"//Reference[@name='a']\"/></simpleXMLOperationsTask>"
            + "</target></project>");

        // productRoot points at the temp folder, the only build property this run needs.
        AntRunner.run(build.toFile(), "t", Map.of("buildtools.productRoot", dir.toString()));

        String result = Files.readString(xml);
        assertFalse(result.contains("name=\"a\""), result);
        assertTrue(result.contains("name=\"b\""), result);
    }
}
