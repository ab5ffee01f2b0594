/*
 * Checks how node builds report to a BuildCallback: a BuilderNode made with only a name sends no
 * event, while a plain Node sends one and lets the callback's BuildException through to the
 * caller.
 */
package oracle.deps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import oracle.anttypes.Ears;

import org.apache.tools.ant.BuildException;
import org.junit.jupiter.api.Test;

/** A level build hands each node's deploy tuples to the build callback. */
class NodeTest {

    @Test
    void aFailedBuildReachesTheCallerAndANodeWithoutProfilesIsSkipped() {
        List<BuildEvent> built = new ArrayList<BuildEvent>();
        // Each event is recorded before the throw, so the list shows whether executeBuild was
        // reached even though every call fails.
        BuildCallback callback = new BuildCallback() {
            public void executeBuild(BuildEvent event) {
                built.add(event);
                throw new BuildException("deploy tool failed");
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

        new BuilderNode("Web").build(callback, 0);
        assertEquals(0, built.size());

        // One event is recorded and the exception still surfaces, so Node passes the callback's
        // failure on instead of swallowing it.
        assertThrows(BuildException.class, () -> new Node("Common").build(callback, 1));
        assertEquals(1, built.size());
    }
}
