package oracle.anttasks.loop;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.zip.ZipFile;

import oracle.antcore.AntRunner;

import org.apache.tools.ant.util.FileUtils;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * AppsBuilder builds the graph of the workspace and then its profiles level by level on the build
 * farm: an agent starts the build server stand-in (oracle.ojdeploy.StandInOjServer), which runs
 * the IDE's deploy tool stand-in of stubs/ade-tools.
 */
class AppsBuilderTest {

    @TempDir
    Path dir;

    @Test
    void profilesOfTheGraphAreBuiltThroughTheDeployTool() throws Exception {
        File ojdeploy = new File(System.getProperty("basedir", "."), "../stubs/ade-tools/bin/ojdeploy").getAbsoluteFile();
        Assumptions.assumeTrue(new File(ojdeploy.getParentFile(), "../target/classes/devtools/stubs/adetools/OjDeploy.class").isFile(),
                               "stubs/ade-tools is not built");
        File view = dir.resolve("view").toFile();
        copy(new File(getClass().getResource("view").toURI()), view);
        Path ojserver = Files.createDirectories(dir.resolve("jdev/jdev/bin")).resolve("ojserver");
        Files.writeString(ojserver, "#!/bin/sh\nexec \"" + System.getProperty("java.home") + "/bin/java\" -Dojdeploy=" + ojdeploy
                          + " -cp \"" + System.getProperty("java.class.path") + "\" oracle.ojdeploy.StandInOjServer \"$@\"\n");
        ojserver.toFile().setExecutable(true);
        Files.createDirectories(dir.resolve("logs"));
        Path build = dir.resolve("build.xml");
        Files.writeString(build, "<project default='build'><taskdef resource='oracle/antlib.xml'/>"
            + "<target name='protected_get_ears'><ears id='deploy.ears'/></target>"
            + "<target name='build'><appsBuilder logDir='" + dir.resolve("logs") + "'>"
            + "<fileset dir='" + view + "/fusionapps' includes='**/*.jws'/>"
            + "<serverBatchingPolicy jdevHome='" + dir.resolve("jdev") + "' numberOfLocalAgents='1'/>"
            + "</appsBuilder></target></project>");

        AntRunner.run(build.toFile(), "build", Map.of("buildtools.productRoot", new File(view, "fusionapps").getPath(),
                                                      "OS_ENV.ADE_VIEW_ROOT", view.getPath()));

        File jar = new File(view, "fusionapps/fin/components/ws/Common/deploy/jar_Common.jar");
        try (ZipFile zip = new ZipFile(jar)) {
            assertTrue(zip.getEntry("META-INF/MANIFEST.MF") != null);
        }
        String status = Files.readString(dir.resolve("logs/ojdeploy.statusreport.xml"));
        assertTrue(status.contains("jar_Common"), status);
    }

    private static void copy(File from, File to) throws Exception {
        if (from.isDirectory()) {
            to.mkdirs();
            for (String name : from.list()) {
                copy(new File(from, name), new File(to, name));
            }
        } else {
            FileUtils.getFileUtils().copyFile(from, to);
        }
    }
}
