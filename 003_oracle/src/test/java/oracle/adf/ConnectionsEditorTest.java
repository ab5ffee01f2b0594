/*
 * Runs the connectionsEditor Ant task on a workspace whose connections.xml holds one HTTP URL
 * reference. It runs once naming that reference and once naming a reference that is absent.
 * connections.xml is placed under .adf/META-INF beside the .jws the task is given. The task must
 * replace the listed properties' contents in the first case and fail the build with a message
 * naming the unknown reference in the second.
 */
package oracle.adf;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import oracle.antcore.AntRunner;

import org.apache.tools.ant.BuildException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConnectionsEditorTest {

    @TempDir
    Path dir;

    /**
     * Writes the workspace and a build file whose edit element names the given reference and sets
     * host and port. The reference starts with host old.example and port 80, so a changed value
     * can only come from the task.
     */
    private Path build(String reference) throws Exception {
        Path meta = Files.createDirectories(dir.resolve("app/.adf/META-INF"));
        Files.writeString(dir.resolve("app/app.jws"), "<workspace/>");
        Files.writeString(meta.resolve("connections.xml"),
            "<References xmlns='http://xmlns.oracle.com/adf/jndi'>"
            + "<Reference name='CrmService' className='oracle.adf.model.connection.url.HttpURLConnection' xmlns=''>"
            + "<RefAddresses><StringRefAddr addrType='host'><Contents>old.example</Contents></StringRefAddr>"
            + "<StringRefAddr addrType='port'><Contents>80</Contents></StringRefAddr></RefAddresses>"
            + "</Reference></References>");
        Path build = dir.resolve("build.xml");
        Files.writeString(build, "<project default='t'><taskdef resource='oracle/antlib.xml'/><target name='t'>"
            + "<connectionsEditor jws='" + dir.resolve("app/app.jws") + "'><edit name='" + reference + "'>"
            + "<property name='host' value='crm.test'/><property name='port' value='7001'/></edit>"
            + "</connectionsEditor></target></project>");
        return build;
    }

    @Test
    void propertiesOfTheNamedConnectionAreReplaced() throws Exception {
        AntRunner.run(build("CrmService").toFile(), "t", Map.of());
        String xml = Files.readString(dir.resolve("app/.adf/META-INF/connections.xml"));
        assertTrue(xml.contains("<Contents>crm.test</Contents>") && xml.contains("<Contents>7001</Contents>"), xml);
    }

    @Test
    void anUnknownConnectionFailsTheBuild() throws Exception {
        Path build = build("HcmService");
        // The BuildException must escape AntRunner.run, which rethrows a target's failure after
        // reporting that the build finished.
        BuildException e = assertThrows(BuildException.class, () -> AntRunner.run(build.toFile(), "t", Map.of()));
        assertTrue(e.getMessage().contains("Unable to find 'HcmService' Reference node"), e.getMessage());
    }
}
