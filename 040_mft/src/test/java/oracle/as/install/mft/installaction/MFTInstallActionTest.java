/*
 * Checks that MFTInstallAction.changePermissionForOracleHome finds the middleware home through the
 * installer's global screen variable MIDDLEWARE_HOME and gives the owner write access to files
 * under it. A home that does not exist must leave files as they were. The variable is global
 * state, so each test sets it first and clear resets it afterwards.
 */
package oracle.as.install.mft.installaction;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

import oracle.as.install.engine.modules.util.condition.GetScreenVariableValue;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MFTInstallActionTest {

    @TempDir
    Path home;

    /**
     * Resets the global variable so a home set by one test cannot reach the next.
     */
    @AfterEach
    void clear() {
        GetScreenVariableValue.setGlobalVariableValue("MIDDLEWARE_HOME", null);
    }

    @Test
    void makesTheMiddlewareHomeWritableForItsOwner() throws Exception {
        Path f = home.resolve("oracle_common/common/bin/setWlstEnv.sh");
        Files.createDirectories(f.getParent());
        Files.writeString(f, "x");
        // The file starts as r--r----- and must end as rw-r-----: only the owner's write bit is
        // added, and the group bits stay as they were.
        Files.setPosixFilePermissions(f, PosixFilePermissions.fromString("r--r-----"));
        GetScreenVariableValue.setGlobalVariableValue("MIDDLEWARE_HOME", home.toString());

        new MFTInstallAction().changePermissionForOracleHome();

        assertEquals("rw-r-----", PosixFilePermissions.toString(Files.getPosixFilePermissions(f)));
    }

    @Test
    void aMissingHomeChangesNothing() throws Exception {
        Path f = home.resolve("a.txt");
        Files.writeString(f, "x");
        Files.setPosixFilePermissions(f, PosixFilePermissions.fromString("r--------"));
        // Points the home at a subdirectory that does not exist, while the real file sits beside
        // it with r-------- that must not change.
        GetScreenVariableValue.setGlobalVariableValue("MIDDLEWARE_HOME", home.resolve("missing").toString());

        new MFTInstallAction().changePermissionForOracleHome();

        assertEquals("r--------", PosixFilePermissions.toString(Files.getPosixFilePermissions(f)));
    }
}
