/*
 * Copies a sample view into a temporary folder and rewrites the Common project's deployment
 * profile class so that Common builds a library. It then creates an empty Model project and runs
 * dependentJarsTask on it from a generated Ant build. The task finds the workspaces through its
 * nested jws fileset and the source projects through its plain fileset. Afterwards the test reads
 * Model.jpr back and expects a relative path to Common's jar and a libraryReferences entry.
 */
package oracle.anttasks.loop;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import oracle.antcore.AntRunner;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The ADF libraries that the projects of the given files depend on are written into a target
 * project (the workspace of src/test/resources/.../view, with Common built as an ADF library).
 */
class DependentJarsTaskTest {

    @TempDir
    Path dir;

    @Test
    void aProjectWithoutLibrariesGetsTheDependentAdfLibraries() throws Exception {
        File view = dir.resolve("view").toFile();
        AppsBuilderTest.copy(new File(getClass().getResource("view").toURI()), view);
        File ws = new File(view, "fusionapps/fin/components/ws");
        Path common = new File(ws, "Common/Common.jpr").toPath();
        // Swapping the archive profile class for the library profile class makes Common's project
        // declare a library. Without this swap there would be no library jar to reference in the
        // target.
        Files.writeString(common, Files.readString(common).replace("oracle.jdeveloper.deploy.jar.ArchiveProfile",
                                                                   "oracle.adfdt.common.deploy.impl.AdfLibraryProfile"));
        File target = new File(ws, "Model/Model.jpr");
        target.getParentFile().mkdirs();
        // The target starts as a bare project element, so any reference found in it later was
        // written by the task.
        Files.writeString(target.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<project xmlns=\"http://xmlns.oracle.com/ide/project\"/>\n");
        Path build = dir.resolve("build.xml");
        Files.writeString(build, "<project default='deps'><taskdef resource='oracle/antlib.xml'/>"
            + "<target name='protected_get_ears'><ears id='deploy.ears'/></target>"
            + "<target name='deps'><dependentJarsTask jpr='" + target + "'>"
            + "<jws><fileset dir='" + view + "/fusionapps' includes='**/*.jws'/></jws>"
            + "<fileset dir='" + ws + "' includes='Common/Common.jpr'/></dependentJarsTask></target></project>");

        // Both properties point the tasks at the copied tree: the product root is its fusionapps
        // folder and the view root is the copy itself.
        AntRunner.run(build.toFile(), "deps", Map.of("buildtools.productRoot", new File(view, "fusionapps").getPath(),
                                                     "OS_ENV.ADE_VIEW_ROOT", view.getPath()));

        String jpr = Files.readString(target.toPath());
        // The assertion message is the whole project file, so a failure shows exactly what the
        // task wrote.
        assertTrue(jpr.contains("../Common/deploy/jar_Common.jar") && jpr.contains("libraryReferences"), jpr);
    }
}
