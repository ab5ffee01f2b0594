/*
 * Drives ServerBatchingPolicy end to end. Build events are fed in level order, finished is called,
 * and then the built archives, the BuildReport and the status file written under the base folder
 * are checked. Two tests write a shell script named ojserver under a temporary jdev home, which
 * runs StandInOjServer on this JVM and class path; both are skipped when the deploy tool's classes
 * are not built. The other tests work on single pieces: a BuildAgent against a scripted
 * WorkManager that asks for a restart, a BuildReport read back from disk, and CycleManager's two
 * passes over a cycle.
 */
package oracle.ojdeploy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import oracle.antcore.AntContext;
import oracle.antcore.AntContextConsoleAdapter;
import oracle.buildpolicies.BuildReport;
import oracle.buildpolicies.FailPolicyIntf;
import oracle.buildpolicies.IgnoreProfilePolicyIntf;
import oracle.deps.BuildEvent;
import oracle.deps.DeployTuple;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The build farm: the WorkManager is exported over RMI, local agents pull the profiles level by
 * level and build them (here BPM templates, which need no ojdeploy server).
 */
class BuildFarmTest {

    /**
     * A fresh folder per test. It is also the Ant base dir, so the status report and
     * WorkManager_Stub.txt are looked for here.
     */
    @TempDir
    Path dir;

    /**
     * Makes a BPM_TEMPLATE profile for a project folder holding only a .jpr and a process.bpmn,
     * with its output at dir/<name>.zip. The app.jws path is shared by every template and no file
     * is created for it.
     */
    private DeployTuple template(String name) throws Exception {
        Path project = Files.createDirectories(dir.resolve(name));
        Files.writeString(project.resolve(name + ".jpr"), "<project/>");
        Files.writeString(project.resolve("process.bpmn"), "<definitions/>");
        return new DeployTuple(dir.resolve("app.jws").toFile(), project.resolve(name + ".jpr").toFile(), "BPMTemplate",
                               DeployTuple.ProfileType.BPM_TEMPLATE, dir.resolve(name + ".zip").toFile());
    }

    @Test
    void agentsBuildEveryLevelAndTheReportRecordsIt() throws Exception {
        final File base = dir.toFile();
        // The context reports this folder as its base dir, which is where the report, the status
        // file and the stub file are expected.
        AntContext ac = contextIn(base);
        BuildReport report = new BuildReport(ac, base);
        ServerBatchingPolicy policy = new ServerBatchingPolicy();
        policy.setAntContext(ac);
        policy.setBuildReport(report);
        // Two local agents pull the profiles of this run from the WorkManager.
        policy.setNumberOfLocalAgents(2);
        // This ignore policy skips no profile and always says unbuilt profiles remain, so none of
        // the three templates is left out.
        policy.setIgnorePolicy(new IgnoreProfilePolicyIntf() {
            public boolean execute(DeployTuple profile) {
                return false;
            }

            public boolean containsUnbuiltProfiles() {
                return true;
            }
        });
        // This fail policy never asks for an early stop.
        policy.setFailPolicy(new FailPolicyIntf() {
            public boolean checkForEarlyStop(BuildReport r) {
                return false;
            }

            public void setAntContext(AntContext antContext) {
            }
        });
        // initialize is called only after every setter above has run. The later tests set the jdev
        // home before it as well.
        policy.initialize();

        // Events go in level order, each carrying its level number: Base alone at level 0, then
        // Orders and Returns together at level 1.
        policy.process(new BuildEvent(template("Base"), 0, false));
        policy.process(new BuildEvent(Arrays.asList(template("Orders"), template("Returns")), 1, true));
        // Only after finished are the zips, the report and the status file read.
        policy.finished();

        for (String name : new String[] { "Base", "Orders", "Returns" }) {
            // Each archive must hold the process.bpmn that template wrote into its project folder.
            try (ZipFile zip = new ZipFile(dir.resolve(name + ".zip").toFile())) {
                assertTrue(zip.getEntry("process.bpmn") != null, name);
            }
        }
        assertFalse(report.hasFailures());
        String status = Files.readString(dir.resolve("ojdeploy.statusreport.xml"));
        // The status file in the base folder must name both level 1 profiles.
        assertTrue(status.contains("Orders") && status.contains("Returns"), status);
        // A non-empty WorkManager_Stub.txt in the base folder shows the WorkManager's stub was
        // written out for the agents.
        assertTrue(new File(base, "WorkManager_Stub.txt").length() > 0);
    }

    /** Java projects built by the IDE's deploy tool on a build server that the agent starts. */
    @Test
    void profilesAreBuiltOnTheServerTheAgentStarts() throws Exception {
        // Returns the workspace folder, or skips this test when the deploy tool's classes are
        // missing.
        Path ws = workspaceAndBuildServer();

        final File base = dir.toFile();
        AntContext ac = contextIn(base);
        BuildReport report = new BuildReport(ac, base);
        ServerBatchingPolicy policy = policy(ac, report);
        // The jdev home must contain jdev/bin/ojserver, which workspaceAndBuildServer wrote. It is
        // set before initialize.
        policy.setJdevHome(dir.resolve("jdev").toString());
        policy.initialize();
        // An ARCHIVE profile named jar_Common whose output path matches the jarURL
        // deploy/jar_Common.jar declared in Common.jpr.
        DeployTuple jar = new DeployTuple(ws.resolve("app.jws").toFile(), ws.resolve("Common/Common.jpr").toFile(),
                                          "jar_Common", DeployTuple.ProfileType.ARCHIVE,
                                          ws.resolve("Common/deploy/jar_Common.jar").toFile());
        policy.process(new BuildEvent(jar, 0, false));
        policy.finished();

        try (ZipFile zip = new ZipFile(ws.resolve("Common/deploy/jar_Common.jar").toFile())) {
            // shop/Cart.class lives in the classes output folder named in Common.jpr. Its presence
            // shows the jar was built from that project.
            assertTrue(zip.getEntry("shop/Cart.class") != null);
        }
        // report.summary() is the assertion message, so a failed build shows its details.
        assertFalse(report.hasFailures(), report.summary());
    }

    /** A restart (asked for by the WorkManager after a failure) is followed by a build on a new server. */
    @Test
    void afterARestartTheAgentBuildsOnAFreshServer() throws Exception {
        Path ws = workspaceAndBuildServer();
        final File base = dir.toFile();
        AntContext ac = contextIn(base);
        ServerBatchingPolicy policy = policy(ac, new BuildReport(ac, base));
        policy.setJdevHome(dir.resolve("jdev").toString());
        // The manager is made with a null first argument. The scripted WorkManager below calls its
        // stop before pausing the agent.
        final ColocatedAgentManager agents = new ColocatedAgentManager(null, ac, policy);
        final Profile profile = new Profile(ws.resolve("app.jws").toString(), "Common", "jar_Common");
        final List<Result> results = new ArrayList<Result>();
        // stealWork hands out the profile only while no result has been reported; after that it
        // stops the agents and throws PauseException. The first report throws RetryAfterRestart.
        // Two results are expected, so the agent has to build the same profile again on a new
        // server and report without going back to stealWork. The next stealWork then ends the run.
        WorkManagerAgentIntf workManager = new WorkManagerAgentIntf() {
            public Profile stealWork(int id) throws PauseException {
                if (results.isEmpty()) {
                    return profile;
                }
                agents.stop();
                throw new PauseException();
            }

            public void report(int id, Profile p, Result result) throws RetryAfterRestart {
                results.add(result);
                if (results.size() == 1) {
                    throw new RetryAfterRestart();
                }
            }

            public void suicideNote(int hash) {
            }
        };

        // run executes on the test thread, and the assertions read the results only after it
        // returns.
        new BuildAgent(0, workManager, ac, policy, agents).run();

        // The expected two results are the build that led to the restart and the rebuild. Both
        // must succeed, and the second one's error message is shown if not.
        assertEquals(2, results.size());
        assertTrue(results.get(0).isSuccessful() && results.get(1).isSuccessful(), results.get(1).getErrorMessage());
    }

    /** A workspace with one jar profile, and the IDE's build server that runs the stand-in deploy tool. */
    private Path workspaceAndBuildServer() throws Exception {
        // basedir falls back to the working folder when the property is unset, and the ojdeploy
        // script is found relative to it.
        File ojdeploy = new File(System.getProperty("basedir", "."), "../stubs/ade-tools/bin/ojdeploy").getAbsoluteFile();
        org.junit.jupiter.api.Assumptions.assumeTrue(
            new File(ojdeploy.getParentFile(), "../target/classes/devtools/stubs/adetools/OjDeploy.class").isFile(),
            "stubs/ade-tools is not built");
        Path ws = Files.createDirectories(dir.resolve("ws"));
        Path classes = Files.createDirectories(ws.resolve("Common/classes/shop"));
        // Cart.class holds plain text, not bytecode. Only its presence in the jar is checked.
        Files.writeString(classes.resolve("Cart.class"), "cafebabe");
        // The workspace lists one project, Common/Common.jpr. That project defines the jar_Common
        // archive profile, the classes output folder and the jar path deploy/jar_Common.jar.
        Files.writeString(ws.resolve("app.jws"),
            "<workspace xmlns='http://xmlns.oracle.com/ide/project'><list n='listOfChildren'>"
            + "<hash><url n='URL' path='Common/Common.jpr'/></hash></list></workspace>");
        Files.writeString(ws.resolve("Common/Common.jpr"),
            "<project xmlns='http://xmlns.oracle.com/ide/project'>"
            + "<hash n='oracle.jdevimpl.config.JProjectPaths'><url n='outputDirectory' path='classes'/></hash>"
            + "<hash n='oracle.jdeveloper.deploy.dt.DeploymentProfiles'><hash n='profileDefinitions'>"
            + "<hash n='jar_Common'><value n='profileClass' v='oracle.jdeveloper.deploy.jar.ArchiveProfile'/>"
            + "<value n='profileName' v='jar_Common'/><url n='jarURL' path='deploy/jar_Common.jar'/></hash>"
            + "</hash></hash></project>");
        Path bin = Files.createDirectories(dir.resolve("jdev/jdev/bin"));
        Path ojserver = bin.resolve("ojserver");
        // The script runs StandInOjServer with this JVM and class path and forwards its arguments
        // with "$@". It also passes the ojdeploy script's location in the ojdeploy property, which
        // StandInOjServer reads to find the program it runs.
        Files.writeString(ojserver, "#!/bin/sh\nexec \"" + System.getProperty("java.home") + "/bin/java\" -Dojdeploy=" + ojdeploy
                          + " -cp \"" + System.getProperty("java.class.path") + "\" oracle.ojdeploy.StandInOjServer \"$@\"\n");
        // Without the execute bit the script could not be started as a program.
        ojserver.toFile().setExecutable(true);
        return ws;
    }

    /**
     * Overrides only getBaseDir, so BuildReport and the policy put their files in the test folder.
     */
    private static AntContext contextIn(final File base) {
        return new AntContextConsoleAdapter() {
            public File getBaseDir() {
                return base;
            }
        };
    }

    /**
     * Same setup as the first test but with one local agent, and it returns before initialize so
     * callers can set the jdev home first.
     */
    private static ServerBatchingPolicy policy(AntContext ac, BuildReport report) {
        ServerBatchingPolicy policy = new ServerBatchingPolicy();
        policy.setAntContext(ac);
        policy.setBuildReport(report);
        policy.setNumberOfLocalAgents(1);
        policy.setIgnorePolicy(new IgnoreProfilePolicyIntf() {
            public boolean execute(DeployTuple profile) {
                return false;
            }

            public boolean containsUnbuiltProfiles() {
                return true;
            }
        });
        policy.setFailPolicy(new FailPolicyIntf() {
            public boolean checkForEarlyStop(BuildReport r) {
                return false;
            }

            public void setAntContext(AntContext antContext) {
            }
        });
        return policy;
    }

    /** A later run reads the report back and skips what succeeded, also in a workspace whose path holds a space. */
    @Test
    void reportReadBackSkipsASucceededBuildInAPathWithSpaces() throws Exception {
        // A folder name containing a space checks that paths stored in the report read back
        // unchanged.
        Path ws = Files.createDirectories(dir.resolve("my app"));
        AntContext ac = new AntContextConsoleAdapter();
        DeployTuple jar = new DeployTuple(ws.resolve("app.jws").toFile(), ws.resolve("Common/Common.jpr").toFile(),
                                          "jar_Common", DeployTuple.ProfileType.ARCHIVE, ws.resolve("Common/deploy/jar_Common.jar").toFile());
        // This report records a success for jar in dir. A second BuildReport on the same folder
        // then reads it back from there.
        new BuildReport(ac, dir.toFile()).reportSuccess(jar, 0, false, 1);

        BuildReport next = new BuildReport(ac, dir.toFile());
        next.read();
        // false means the stored success makes another build of jar unnecessary.
        assertFalse(next.checkIfBuildNecessary(jar));
    }

    @Test
    void cycleMembersAreBuiltTwiceAndOnlyTheSecondPassCounts() throws Exception {
        // For agent 7, handleNewBuildEvent returns the first event of the cycle and queues the
        // other, and doingFirstPass tells the two passes apart. Trace: first and second are
        // reported in pass one. getNextEvent then hands out first again, now outside the first
        // pass. Once both are reported a second time, no agent has a cycle left.
        CycleManager cycles = new CycleManager();
        BuildEvent cycle = new BuildEvent(Arrays.asList(template("A"), template("B")), 0, true);
        BuildEvent first = cycles.handleNewBuildEvent(7, cycle);
        assertTrue(cycles.hasWork(7));
        BuildEvent second = cycles.getNextEvent(7);
        assertTrue(cycles.doingFirstPass(7, first));
        cycles.report(7, first, new Result());
        cycles.report(7, second, new Result());

        assertTrue(cycles.hasWork(7));
        BuildEvent again = cycles.getNextEvent(7);
        assertEquals(first, again);
        assertFalse(cycles.doingFirstPass(7, again));
        cycles.report(7, again, new Result());
        cycles.report(7, cycles.getNextEvent(7), new Result());
        assertTrue(cycles.noAgentsWithCycles());
    }
}
