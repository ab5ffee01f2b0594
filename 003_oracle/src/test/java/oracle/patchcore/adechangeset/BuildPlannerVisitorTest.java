/*
 * Builds a two-project graph in memory, Invoices depending on Common, with one library profile
 * each. BuildPlannerVisitor visits only Common, the changed project, and then replays its planned
 * events into a callback. The callback records each event's level and profile name. Starting from
 * Common alone must still plan Invoices, one level above it.
 */
package oracle.patchcore.adechangeset;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.antcore.AntContextConsoleAdapter;
import oracle.anttypes.Ears;
import oracle.deps.ApplicationNode;
import oracle.deps.BuildCallback;
import oracle.deps.BuildEvent;
import oracle.deps.BuilderNode;
import oracle.deps.DeployTuple;

import org.junit.jupiter.api.Test;

/** The patch build plans the impacted projects, and the projects that use them, level by level. */
class BuildPlannerVisitorTest {

    /**
     * The project file sits under a fixed path that is never read from disk. The profile is named
     * adflib plus the project name, with a relative jar as its output.
     */
    private static BuilderNode project(ApplicationNode application, String name) {
        BuilderNode node = new BuilderNode(application, new File("/v/fusionapps/fin/components/" + name + "/" + name + ".jpr"));
        node.addTargetProfileName("adflib" + name, DeployTuple.ProfileType.ADFLIB, new File(name + ".jar"));
        return node;
    }

    @Test
    void aChangedProjectIsBuiltBeforeTheProjectThatUsesIt() {
        ApplicationNode application = new ApplicationNode(new File("/v/fusionapps/fin/components/Payables.jws"));
        BuilderNode common = project(application, "Common");
        BuilderNode invoices = project(application, "Invoices");
        // Common becomes a dependency of Invoices; the planner has to find Invoices from Common
        // through this link.
        invoices.addDep(common);
        final List<String> built = new ArrayList<String>();
        // Only executeBuild records anything. The callback builds no service profiles and supplies
        // no ears.
        BuildCallback callback = new BuildCallback() {
            public void executeBuild(BuildEvent event) {
                built.add(event.getLevel() + " " + event.getDeployTuple().getProfile());
            }

            public void finished() {
            }

            public boolean isBuildingServiceProfiles() {
                return false;
            }

            public Ears getEars() {
                return null;
            }
        };

        BuildPlannerVisitor planner = new BuildPlannerVisitor(new AntContextConsoleAdapter());
        common.accept(planner);
        // Events are only delivered here, after the visit has planned them.
        planner.runOrderedBuildEvents(callback);

        // Common is built at level 0 and Invoices at level 1, in that order.
        assertEquals(List.of("0 adflibCommon", "1 adflibInvoices"), built);
    }
}
