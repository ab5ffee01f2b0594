/*
 * Checks RootUtilities' recursive permission and deletion helpers against files in a temporary
 * directory. Modes are set and read as POSIX strings, while the helpers take octal strings or
 * lists of file extensions. For example, the octal string 750 is expected to read back as
 * rwxr-x---.
 */
package oracle.as.install.mft.rootservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RootUtilitiesTest {

    @TempDir
    Path dir;

    /**
     * Reads the mode back as a string such as rw-r-----.
     */
    private static String mode(Path p) throws Exception {
        return PosixFilePermissions.toString(Files.getPosixFilePermissions(p));
    }

    /**
     * Creates the parent directories, writes one byte and sets the given mode, so each test starts
     * from known permissions.
     */
    private Path file(String name, String perms) throws Exception {
        Path p = dir.resolve(name);
        Files.createDirectories(p.getParent());
        Files.writeString(p, "x");
        Files.setPosixFilePermissions(p, PosixFilePermissions.fromString(perms));
        return p;
    }

    @Test
    void changePermissionChangesADirectoryRecursively() throws Exception {
        // The directory name holds a space and an apostrophe, so the call must cope with such
        // paths; 750 must reach both the file and the bin directory itself.
        Path a = file("bin/it's here/a.sh", "rw-r--r--");

        RootUtilities.changePermission("750", dir.resolve("bin").toFile());

        assertEquals("rwxr-x---", mode(a));
        assertEquals("rwxr-x---", mode(dir.resolve("bin")));
    }

    @Test
    void onlyFilesOfTheListedTypesAreChanged() throws Exception {
        Path jar = file("lib/x.jar", "rw-rw-rw-");
        Path txt = file("lib/x.txt", "rw-rw-rw-");

        // Only x.jar matches the listed extension, so it alone becomes 640 (rw-r-----) and x.txt
        // keeps rw-rw-rw-.
        RootUtilities.changePermissionOfOnlyFilesOrDirectory(dir.resolve("lib").toFile(), "640", true,
                                                             new ArrayList<>(List.of("jar")));

        assertEquals("rw-r-----", mode(jar));
        assertEquals("rw-rw-rw-", mode(txt));
    }

    @Test
    void oracleHomePermissionsFollowTheFileTypes() throws Exception {
        Path tool = file("bin/tool", "rw-------");
        Path lib = file("lib/libx.so", "rwxrwxrwx");
        Path conf = file("config/a.xml", "rw-rw-rw-");
        Path other = file("config/readme", "rw-rw-rw-");
        Files.createDirectories(dir.resolve("oui/bin"));

        // Expected modes by file: a file under bin becomes 750, libx.so becomes 640 even though it
        // was rwxrwxrwx, a.xml becomes 640, the extension-less readme keeps rw-rw-rw-, and the
        // config directory becomes 750.
        RootUtilities.changeMFTOracleHomePermissions(dir.toString());

        assertEquals("rwxr-x---", mode(tool));
        assertEquals("rw-r-----", mode(lib));
        assertEquals("rw-r-----", mode(conf));
        assertEquals("rw-rw-rw-", mode(other));
        assertEquals("rwxr-x---", mode(dir.resolve("config")));
    }

    @Test
    void removesFoldersAndFiles() throws Exception {
        file("top/sub/deep/f.txt", "rw-r--r--");
        Path single = file("single.txt", "rw-r--r--");

        // Removes a tree three levels deep that holds a file.
        RootUtilities.removeDirRecursively(dir.resolve("top").toFile());

        assertFalse(Files.exists(dir.resolve("top")));
        // The String overload reports true once it has deleted the file; the File overload then
        // finds nothing to delete and reports false.
        assertTrue(RootUtilities.deleteFile(single.toString()));
        assertFalse(RootUtilities.deleteFile(new File(single.toString())));
    }
}
