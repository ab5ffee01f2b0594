/*
 * Configures a ServerBatchingPolicy by hand. It gets a console Ant context based in the temporary
 * folder, one local agent, permission to turn off validations, an ignore policy that skips no
 * profile, and a fail policy that never stops early. All setters run before initialize. A single
 * build event for a BPM template whose project folder does not exist is then processed. finished
 * is called afterwards, so the shared BuildReport holds every attempt before it is read.
 */
package oracle.ojdeploy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import oracle.antcore.AntContext;
import oracle.antcore.AntContextConsoleAdapter;
import oracle.buildpolicies.BuildReport;
import oracle.buildpolicies.FailPolicyIntf;
import oracle.buildpolicies.IgnoreProfilePolicyIntf;
import oracle.deps.BuildEvent;
import oracle.deps.DeployTuple;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The WorkManager hands the profiles to the agents and decides, from their results, what is built again. */
class WorkManagerTest {

    @TempDir
    Path dir;

    /** A BPM template is built without the build server; its project folder is missing, so each build fails. */
    @Test
    void aFailedProfileThatBuildsWithoutTheServerIsRetriedAndThenBuiltWithoutValidation() throws Exception {
        final File base = dir.toFile();
        // Overriding getBaseDir makes the report and the policy work under the temporary folder.
        AntContext ac = new AntContextConsoleAdapter() {
            public File getBaseDir() {
                return base;
            }
        };
        // The same report object goes to the policy and is read by the assertions, so it collects
        // the attempts the policy records.
        BuildReport report = new BuildReport(ac, base);
        ServerBatchingPolicy policy = new ServerBatchingPolicy();
        policy.setAntContext(ac);
        policy.setBuildReport(report);
        policy.setNumberOfLocalAgents(1);
        // This switch is what allows the last attempt to run without validation.
        policy.setCanDisableValidations(true);
        policy.setIgnorePolicy(new IgnoreProfilePolicyIntf() {
            // Returning false skips no profile, so the template is always sent to an agent.
            public boolean execute(DeployTuple profile) {
                return false;
            }

            public boolean containsUnbuiltProfiles() {
                return true;
            }
        });
        policy.setFailPolicy(new FailPolicyIntf() {
            // Returning false keeps the policy going after the first failure, so the retries can
            // happen.
            public boolean checkForEarlyStop(BuildReport r) {
                return false;
            }

            public void setAntContext(AntContext antContext) {
            }
        });
        policy.initialize();
        // Orders/Orders.jpr is never created, so every attempt at this template fails.
        DeployTuple template = new DeployTuple(dir.resolve("app.jws").toFile(), dir.resolve("Orders/Orders.jpr").toFile(),
                                               "BPMTemplate", DeployTuple.ProfileType.BPM_TEMPLATE,
                                               dir.resolve("Orders.zip").toFile());

        policy.process(new BuildEvent(template, 0, false));
        policy.finished();

        // the first build, its retry, and a last one without validation
        assertEquals(3, report.getAttemptCount(template));
        assertTrue(report.hasFailures());
    }
}
