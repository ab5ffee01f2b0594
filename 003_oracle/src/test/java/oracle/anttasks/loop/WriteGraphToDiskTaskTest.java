/*
 * Runs writeGraphToDiskTask over a copied sample view through generated Ant builds and checks the
 * XML it writes. The first test leaves the output file unset and reads build_metadata/graph.xml
 * under the product root. The second test names the file itself and then runs a separate
 * publishEss target, which reads that file back and copies a published job into a repository
 * folder. Both tests copy into one class-wide temporary folder, so files one test leaves behind
 * are still there for the next.
 */
package oracle.anttasks.loop;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import oracle.antcore.AntRunner;

import org.apache.tools.ant.util.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The build graph of a workspace (src/test/resources/.../view: app.jws with the projects Common,
 * a jar, and Web, which uses Common's jar) is built, levelled and written as JAXB XML.
 */
class WriteGraphToDiskTaskTest {

    // One folder for the class: the tasks keep the product top's build_metadata for the JVM.
    @TempDir
    static Path dir;

    @Test
    void graphOfTheWorkspaceIsLevelledAndPersisted() throws Exception {
        File view = dir.resolve("view").toFile();
        copy(new File(getClass().getResource("view").toURI()), view);
        Path build = dir.resolve("build.xml");
        Files.writeString(build, "<project default='graph'><taskdef resource='oracle/antlib.xml'/>"
            + "<target name='protected_get_ears'><ears id='deploy.ears'/></target>"
            + "<target name='graph'><writeGraphToDiskTask><fileset dir='" + view + "/fusionapps' includes='**/*.jws'/>"
            + "</writeGraphToDiskTask></target></project>");

        AntRunner.run(build.toFile(), "graph", Map.of("buildtools.productRoot", new File(view, "fusionapps").getPath(),
                                                      "OS_ENV.ADE_VIEW_ROOT", view.getPath()));

        // With no file attribute on the task, the graph lands in build_metadata under the
        // fusionapps product root.
        String graph = Files.readString(new File(view, "fusionapps/build_metadata/graph.xml").toPath());
        // Node ids take the form workspace file name, a slash, then project name.
        assertTrue(graph.contains("id=\"app.jws/Common\"") && graph.contains("id=\"app.jws/Web\""), graph);
        // A deps element that references Common records Web's use of Common's jar.
        assertTrue(graph.contains("<deps reference=\"app.jws/Common\"/>"), graph);
        // The project path is stored relative to the view root, beginning at fusionapps, and not
        // as an absolute path under the temporary folder.
        assertTrue(graph.contains("<jpr file=\"fusionapps/fin/components/ws/Web/Web.jpr\"/>"), graph);
        assertTrue(graph.contains("<name>ShopEar</name>"), graph);
    }

    @Test
    void essInfoOfABuilderNodeIsReadBackFromTheGraphFile() throws Exception {
        File view = dir.resolve("view").toFile();
        copy(new File(getClass().getResource("view").toURI()), view);
        // The essmeta folder receives one job file and a published-list that names it by its path
        // relative to essmeta. That same relative path is where the job is expected in the
        // repository.
        File essmeta = new File(view, "fusionapps/fin/components/ws/Common/essmeta");
        new File(essmeta, "jobs").mkdirs();
        Files.writeString(new File(essmeta, "jobs/Job.xml").toPath(), "<job/>");
        Files.writeString(new File(essmeta, "published-list").toPath(), "jobs/Job.xml\n");
        // The test never creates the repository folder; the final check only passes once the
        // publish step has made it.
        File repository = dir.resolve("fscm").toFile();
        File graph = dir.resolve("graph.xml").toFile();
        Path build = dir.resolve("build.xml");
        Files.writeString(build, "<project default='graph'><taskdef resource='oracle/antlib.xml'/>"
            + "<target name='protected_get_ears'><ears id='deploy.ears'/></target>"
            + "<target name='graph'><writeGraphToDiskTask file='" + graph + "'>"
            + "<fileset dir='" + view + "/fusionapps' includes='**/*.jws'/></writeGraphToDiskTask></target>"
            + "<target name='publish'><publishEss graphFile='" + graph + "'"
            + " fscmRepository='" + repository + "'/></target></project>");
        Map<String, String> properties = Map.of("buildtools.productRoot", new File(view, "fusionapps").getPath(),
                                                "OS_ENV.ADE_VIEW_ROOT", view.getPath());

        // The two runs build separate Ant projects, and the only thing they share is the graph
        // file on disk. The publish step therefore gets the node's ess information by reading that
        // file back.
        AntRunner.run(build.toFile(), "graph", properties);
        AntRunner.run(build.toFile(), "publish", properties);

        assertTrue(new File(repository, "jobs/Job.xml").isFile());
    }

    /**
     * Copies a tree recursively: each folder is created with mkdirs and each file is copied with
     * Ant's FileUtils. Entries are handled one at a time, so the order in which list returns names
     * does not matter.
     */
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
