/*
 * Runs the build farm's Ant tasks against a sample view copied from test resources, each test
 * writing its own build.xml and running it through AntRunner. setUp places shell scripts for the
 * build server and the deploy tool under jdev/jdev/bin, and the tests then check what the build
 * leaves behind: a jar, an EAR, a status report or the arguments the tool was given. Assumptions
 * skip tests whose tool stubs, repository or view variables are missing, and patchBuild seeds the
 * repository with labels and transactions before a patch task runs.
 */
package oracle.anttasks.loop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipFile;

import oracle.antcore.AntContextConsoleAdapter;
import oracle.antcore.AntRunner;
import oracle.deps.ApplicationNode;
import oracle.deps.BuilderNode;
import oracle.deps.DeployTuple;
import oracle.visitors.FAClassVisitor;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.util.FileUtils;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objectweb.asm.Type;

/**
 * AppsBuilder builds the graph of the workspace and then its profiles level by level on the build
 * farm: an agent starts the build server stand-in (oracle.ojdeploy.StandInOjServer), which runs
 * the IDE's deploy tool stand-in of stubs/ade-tools.
 */
class AppsBuilderTest {

    @TempDir
    Path dir;

    /** The view copied to the folder given, and jdev/jdev/bin with the build server and the deploy tool. */
    private File setUp(File view) throws Exception {
        // basedir is the module folder when the build sets it, with the working folder as a
        // fallback; the path is made absolute because it is written into the scripts below.
        File ojdeploy = new File(System.getProperty("basedir", "."), "../stubs/ade-tools/bin/ojdeploy").getAbsoluteFile();
        // Without the compiled OjDeploy class the tool cannot run, so the test is skipped rather
        // than failed.
        Assumptions.assumeTrue(new File(ojdeploy.getParentFile(), "../target/classes/devtools/stubs/adetools/OjDeploy.class").isFile(),
                               "stubs/ade-tools is not built");
        // Copying the view resource lets the build write jars into the copy without touching the
        // test resources.
        copy(new File(getClass().getResource("view").toURI()), view);
        Path bin = Files.createDirectories(dir.resolve("jdev/jdev/bin"));
        // ojserver starts a JVM on this test's class path and passes the tool path as a system
        // property, and "$@" forwards the caller's arguments unchanged.
        Files.writeString(bin.resolve("ojserver"), "#!/bin/sh\nexec \"" + System.getProperty("java.home") + "/bin/java\" -Dojdeploy=" + ojdeploy
                          + " -cp \"" + System.getProperty("java.class.path") + "\" oracle.ojdeploy.StandInOjServer \"$@\"\n");
        Files.writeString(bin.resolve("ojdeploy"), "#!/bin/sh\nexec \"" + ojdeploy + "\" \"$@\"\n");
        // Files.writeString does not set execute permission, and the scripts are run directly, so
        // they are made executable here.
        bin.resolve("ojserver").toFile().setExecutable(true);
        bin.resolve("ojdeploy").toFile().setExecutable(true);
        return view;
    }

    @Test
    void profilesOfTheGraphAreBuiltThroughTheDeployTool() throws Exception {
        File view = setUp(dir.resolve("view").toFile());
        Files.createDirectories(dir.resolve("logs"));
        Path build = dir.resolve("build.xml");
        // serverBatchingPolicy gives one local agent and the jdev home made by setUp, and the
        // fileset picks every workspace file under fusionapps.
        Files.writeString(build, "<project default='build'><taskdef resource='oracle/antlib.xml'/>"
            + "<target name='protected_get_ears'><ears id='deploy.ears'/></target>"
            + "<target name='build'><appsBuilder logDir='" + dir.resolve("logs") + "'>"
            + "<fileset dir='" + view + "/fusionapps' includes='**/*.jws'/>"
            + "<serverBatchingPolicy jdevHome='" + dir.resolve("jdev") + "' numberOfLocalAgents='1'/>"
            + "</appsBuilder></target></project>");

        // OS_ENV.ADE_VIEW_ROOT is passed as a property, so the build sees the view root as it
        // would see the environment variable.
        AntRunner.run(build.toFile(), "build", Map.of("buildtools.productRoot", new File(view, "fusionapps").getPath(),
                                                      "OS_ENV.ADE_VIEW_ROOT", view.getPath()));

        File jar = new File(view, "fusionapps/fin/components/ws/Common/deploy/jar_Common.jar");
        // A manifest entry shows that the deploy tool wrote a real jar for the Common project.
        try (ZipFile zip = new ZipFile(jar)) {
            assertTrue(zip.getEntry("META-INF/MANIFEST.MF") != null);
        }
        // The status report in logDir names the profiles that were built, so jar_Common appearing
        // there shows the profile ran.
        String status = Files.readString(dir.resolve("logs/ojdeploy.statusreport.xml"));
        assertTrue(status.contains("jar_Common"), status);
    }

    /** The build farm's class visitor reads the classes of a project's jar and leaves no file of it open. */
    @Test
    void theClassVisitorClosesTheJarsItReads() throws Exception {
        // /proc/self/fd holds one entry per open descriptor of this JVM; where it is missing, the
        // test is skipped.
        File fd = new File("/proc/self/fd");
        Assumptions.assumeTrue(fd.isDirectory(), "open files are counted in /proc");
        File jar = dir.resolve("Common.jar").toFile();
        // The jar holds one real class, taken from the ASM library on the class path, so the
        // visitor has bytecode to parse.
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar.toPath()));
             InputStream in = Type.class.getResourceAsStream("Type.class")) {
            out.putNextEntry(new JarEntry("org/objectweb/asm/Type.class"));
            in.transferTo(out);
        }
        // The node ties the project file to its workspace, and the profile registers the jar as an
        // ADF library output for the visitor to read.
        BuilderNode node = new BuilderNode(new ApplicationNode(dir.resolve("app.jws").toFile()), dir.resolve("Common.jpr").toFile());
        node.addTargetProfileName("adflibCommon", DeployTuple.ProfileType.ADFLIB, jar);
        FAClassVisitor visitor = new FAClassVisitor(new AntContextConsoleAdapter());
        // The count is taken after all setup, so only files the visitor leaves open can change it.
        int open = fd.list().length;

        visitor.visit(node);

        // Equal counts mean every file the visitor opened has been closed again.
        assertEquals(open, fd.list().length);
    }

    /** The patch build maps the files of a label's two transactions (ade stand-in) to their project and rebuilds its jar. */
    @Test
    void patchBuildRebuildsTheJarOfTheProjectsThatTransactionsChanged() throws Exception {
        // The transactions attribute names both transactions seeded by patchBuild, whose files
        // both belong to Common.
        assertTrue(patchBuild("incrementalBuildTask", " transactions='fix_cart,add_page'").isFile());
    }

    /** The EAR patch build takes what changed since the previous label, the one before the view's in "ade showlabels". */
    @Test
    void earPatchBuildRebuildsWhatChangedSinceThePreviousLabel() throws Exception {
        // No transactions are given, so the task has to work out the changes from the label before
        // the view's label.
        assertTrue(patchBuild("incrementalBuildTaskWithEars", "").isFile());
    }

    /**
     * Runs the patch task on a view of the latest of three labels, whose transactions fix_cart and add_page change
     * Cart.java and add Page.java of project Common; returns Common's jar.
     */
    private File patchBuild(String task, String attributes) throws Exception {
        // Both values are read from the process environment, not from properties, so the test runs
        // only where the build exports them.
        String repository = System.getenv("ADE_REPOSITORY");
        Assumptions.assumeTrue(repository != null && System.getenv("ADE_VIEW_ROOT") != null, "the build sets ADE_REPOSITORY and ADE_VIEW_ROOT");
        File view = setUp(new File(System.getenv("ADE_VIEW_ROOT")));
        // Labels are told apart by their numeric part, so first, old and label run in that order
        // and old is the one before the view's label.
        String first = "FUSIONAPPS_PT.SHOP_LINUX.X64_100100.0900", old = "FUSIONAPPS_PT.SHOP_LINUX.X64_100101.0900";
        String label = "FUSIONAPPS_PT.SHOP_LINUX.X64_100102.0900";
        String cart = "fusionapps/fin/components/ws/Common/src/shop/Cart.java", page = "fusionapps/fin/components/ws/Common/src/shop/Page.java";
        Path labels = Files.createDirectories(Path.of(repository, "labels"));
        for (File other : labels.toFile().listFiles()) {
            other.delete(); // the repository is shared: other tests' labels would sort among these
        }
        Path transactions = Files.createDirectories(Path.of(repository, "transactions"));
        // Each label file lists its branch and file versions, and only the newest label names the
        // two transactions with #TXN lines.
        Files.writeString(labels.resolve(first), "#BRANCH PT.SHOP\nFILE " + cart + " 0:0:2\n");
        Files.writeString(labels.resolve(old), "#BRANCH PT.SHOP\nFILE " + cart + " 0:0:3\n");
        Files.writeString(labels.resolve(label), "#BRANCH PT.SHOP\nFILE " + cart + " 0:0:4\nFILE " + page + " 0:0:1\n"
            + "#TXN fix_cart st_fix_cart\n#TXN add_page st_add_page\n");
        // Both transactions are based on old, appear in label and list the one file each changes.
        Files.writeString(transactions.resolve("fix_cart"), "base_label " + old + "\nappears_in " + label
            + "\nbranch st_fix_cart\nstate merged\nfile " + cart + " 1 4\n");
        Files.writeString(transactions.resolve("add_page"), "base_label " + old + "\nappears_in " + label
            + "\nbranch st_add_page\nstate merged\nfile " + page + " 1 1\n");
        // The sources are written into the view so that the rebuilt jar has files to compile.
        Files.createDirectories(new File(view, cart).getParentFile().toPath());
        Files.writeString(new File(view, cart).toPath(), "class Cart {}");
        Files.writeString(new File(view, page).toPath(), "class Page {}");
        // VIEW_LABEL makes label the view's current label, which the patch tasks compare against.
        Files.writeString(new File(view, ".ade_view").toPath(), "VIEW_NAME=dev_view\nVIEW_LABEL=" + label + "\nVIEW_TXN_NAME=NONE\n");
        File jar = new File(view, "fusionapps/fin/components/ws/Common/deploy/jar_Common.jar");
        // Deleting any jar left by an earlier run means the returned file exists only if this run
        // built it.
        jar.delete();
        Path build = dir.resolve("build.xml");
        // The caller supplies the task element's name and attributes; the listener is declared
        // first in the same target, and the ears and fileset are nested inside the task.
        Files.writeString(build, "<project default='patch'><taskdef resource='oracle/antlib.xml'/>"
            + "<target name='patch'><changeEventListener id='change.listener'/><" + task + attributes + ">"
            + "<ears><ear jws='app.jws' earProfile='ShopEar'/></ears><fileset dir='" + view + "/fusionapps' includes='**/*.jws'/>"
            + "<serverBatchingPolicy jdevHome='" + dir.resolve("jdev") + "' numberOfLocalAgents='1'/>"
            + "</" + task + "></target></project>");

        AntRunner.run(build.toFile(), "patch", Map.of("buildtools.productRoot", new File(view, "fusionapps").getPath(),
                                                      "OS_ENV.ADE_VIEW_ROOT", view.getPath()));
        return jar;
    }

    /** fAEarTask is created by Ant, then builds each workspace's EAR profile with the deploy tool. */
    @Test
    void earTaskBuildsTheEarProfileOfTheWorkspace() throws Exception {
        // The view is taken from ADE_VIEW_ROOT, so without it the test is skipped.
        Assumptions.assumeTrue(System.getenv("ADE_VIEW_ROOT") != null, "the build sets ADE_VIEW_ROOT");
        File view = setUp(new File(System.getenv("ADE_VIEW_ROOT")));
        // The fsext/adflib folder under the view's BUILD_HOME is created before the build runs.
        new File(view, "fmwtools/BUILD_HOME/jdeveloper/jdev/fsext/adflib").mkdirs();
        File ear = new File(view, "fusionapps/fin/components/ws/deploy/Shop.ear");
        // Removing an EAR left by an earlier run means isFile below holds only if this build made
        // it.
        ear.delete();
        Path build = dir.resolve("build.xml");
        Files.writeString(build, "<project default='ear'><taskdef resource='oracle/antlib.xml'/><target name='ear'><fAEarTask>"
            + "<fileset dir='" + view + "/fusionapps' includes='**/*.jws'/><ears><ear jws='app.jws' earProfile='ShopEar'/></ears>"
            + "</fAEarTask></target></project>");

        // jdev.home points at setUp's jdev folder, where the deploy tool script is placed.
        AntRunner.run(build.toFile(), "ear", Map.of("jdev.home", dir.resolve("jdev").toString(), "OS_ENV.ADE_VIEW_ROOT", view.getPath()));

        assertTrue(ear.isFile());
    }

    /** ojdeploy failing on both tries fails the build, failonerror being true by default; dataSources="true" asks for them. */
    @Test
    void aFailingDeployToolFailsTheBuild() throws Exception {
        File view = dir.resolve("view").toFile();
        copy(new File(getClass().getResource("view").toURI()), view);
        Path args = dir.resolve("args.txt");
        Path ojdeploy = dir.resolve("ojdeploy");
        // The script appends each call's arguments as one line and always exits 1, so every try is
        // recorded.
        Files.writeString(ojdeploy, "#!/bin/sh\necho \"$@\" >> " + args + "\nexit 1\n");
        ojdeploy.toFile().setExecutable(true);
        Path build = dir.resolve("build.xml");
        Files.writeString(build, "<project default='t'><taskdef resource='oracle/antlib.xml'/><target name='t'><ojDeployTask executable='"
            + ojdeploy + "' workspace='" + view + "/fusionapps/fin/components/ws/app.jws' profile='ShopEar' dataSources='true'/></target></project>");

        // failonerror is left unset, so the failing exit status becomes a BuildException.
        assertThrows(BuildException.class, () -> AntRunner.run(build.toFile(), "t", Map.of(
            "buildtools.productRoot", new File(view, "fusionapps").getPath(), "OS_ENV.ADE_VIEW_ROOT", view.getPath())));
        String passed = Files.readString(args);
        // The recorded arguments must name the profile and must not contain -nodatasources,
        // because dataSources='true' was asked for.
        assertTrue(passed.contains("-profile ShopEar") && !passed.contains("-nodatasources"), passed);
    }

    /**
     * Copies recursively: folders are created and walked entry by entry, and plain files are
     * copied with Ant's FileUtils.
     */
    static void copy(File from, File to) throws Exception {
        if (from.isDirectory()) {
            // mkdirs also creates missing parents, so the target can sit any number of levels
            // deep.
            to.mkdirs();
            for (String name : from.list()) {
                copy(new File(from, name), new File(to, name));
            }
        } else {
            FileUtils.getFileUtils().copyFile(from, to);
        }
    }
}
