/*
 * Builds a fake clusterware setup once for the class, then checks how CrsImpl and RacImpl read it.
 * The setup has a grid home, a database home listing two nodes, node2's root folder, an olr.loc
 * file describing the clusterware, and an inventory pointer file. OLR_LOC and the OPatchEnv
 * settings are process-wide, so ordered tests share them and reset what they change.
 */
package oracle.opatch;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import oracle.opatch.ipm.IIPMReadServices;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * A two-node cluster of this machine: node1 is local, node2's file system is a folder. The
 * clusterware answer is kept per JVM (as in the tool), so the steps run in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClusterSupportTest {
    @TempDir
    static Path dir;
    /**
     * Paths shared by the ordered steps: grid home, database home, node2's root and the valid
     * inventory pointer.
     */
    static String grid, dbHome, node2, invPtr;

    /**
     * Creates parent folders first, so files can go into homes that don't exist yet.
     */
    static void write(File f, String text) throws IOException {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes("UTF-8"));
    }

    /**
     * Turns backslashes into forward slashes, because properties files read a backslash as an
     * escape.
     */
    static String p(String path) {
        return path.replace('\\', '/');
    }

    @BeforeAll
    static void makeCluster() throws Exception {
        grid = dir.resolve("grid").toString();
        dbHome = dir.resolve("dbhome").toString();
        node2 = dir.resolve("node2").toString();
        // Only the grid home says grid=true, which makes it a CRS home in getCrsTypeOfHome.
        write(new File(grid, "inventory/home.properties"), "grid=true\ncomponents=oracle.crs:19.3.0.0.0\n");
        new File(grid, "jlib").mkdirs();
        // The database home names its grid home and both nodes, with node1 as local.
        write(new File(dbHome, "inventory/home.properties"), "components=oracle.server:19.0.0.0.0\ncrs_home=" + p(grid)
                + "\nnodes=node1,node2\nlocal_node=node1\n");
        new File(dbHome, "oui").mkdirs();
        new File(dbHome, "jlib").mkdirs();
        // node2 holds a copy of the home at the same absolute path below its root.
        new File(node2, dbHome).mkdirs();
        // Gives the clusterware facts: grid home, version, running stack, nodes, node2's root,
        // per-node patch levels and one cluster database on dbHome.
        write(dir.resolve("olr.loc").toFile(), "crs.home=" + p(grid) + "\ncrs.version=19.3.0.0.0\ncrs.running=true\n"
                + "nodes=node1,node2\nlocal.node=node1\nnode.node2.root=" + p(node2) + "\n"
                + "patch.level.node1=2701864972\npatch.level.node2=2701864972\n"
                + "db.orcl.home=" + p(dbHome) + "\ndb.orcl.cluster=true\n");
        // The clusterware code finds olr.loc through this system property.
        System.setProperty("OLR_LOC", dir.resolve("olr.loc").toString());
        new File(dir.toFile(), "oraInventory").mkdirs();
        invPtr = dir.resolve("oraInst.loc").toString();
        write(new File(invPtr), "inventory_loc=" + p(dir.resolve("oraInventory").toString()) + "\n");
    }

    @Test
    @Order(1)
    void aBadInventoryPointerIsRefused() {
        // A pointer file that doesn't exist fails getInstance with a "not valid" message.
        OPatchEnv.setInvPtrLoc(dir.resolve("missing.loc").toString());
        RuntimeException e = assertThrows(RuntimeException.class, () -> new CrsImpl().getInstance(dbHome));
        assertTrue(e.getMessage().contains("is not valid"));
        // The valid pointer is set back for the steps that follow.
        OPatchEnv.setInvPtrLoc(invPtr);
    }

    @Test
    @Order(2)
    void crsAnswersClusterTypeGridHomeVersionsAndNodes() throws Exception {
        CrsImpl crs = (CrsImpl) new CrsImpl().getInstance(dbHome);
        assertEquals(Crs.CrsType.CRS, crs.getCrsType());
        assertEquals(p(grid), crs.getGridHome());
        assertTrue(crs.isGridEnv());
        assertEquals("19.3.0.0.0", crs.getCrsVersion());
        assertTrue(crs.isStackRunning());
        assertEquals(Crs.CrsType.CRS, crs.getCrsTypeOfHome(grid));
        // dbHome has no grid=true entry, so it counts as NONE.
        assertEquals(Crs.CrsType.NONE, crs.getCrsTypeOfHome(dbHome));
        assertArrayEquals(new String[] {"node1", "node2"}, crs.getClusterNodeList(dbHome));
        // Patch levels come per node from the olr.loc entries.
        assertEquals("2701864972", crs.getPatchingLevel(dbHome).get("node2"));
    }

    @Test
    @Order(3)
    void racFindsAMultiNodeHomeAndPropagatesToTheOtherNode() throws Exception {
        RacImpl rac = new RacImpl();
        Rac.RacType type = rac.getInstance(new IIPMReadServices(dbHome, invPtr), true);
        assertEquals(Rac.RacType.MULTIPLE_NODE, type);
        // getInstance also stores the detected type in OPatchEnv.
        assertEquals(type, OPatchEnv.getRacType());
        assertEquals("node1", type.getLocalNode());
        // The remote list is every cluster node except the local one.
        assertArrayEquals(new String[] {"node2"}, type.getRemoteNodes());
        assertTrue(rac.shouldPropagate(type));

        File lib = new File(dbHome, "lib/libx.so");
        write(lib, "patched");
        rac.srvmCopyPatchFile("node2", lib.getPath());
        // The copy lands at the file's absolute path below node2's root.
        assertEquals("patched", new String(Files.readAllBytes(new File(node2, lib.getPath()).toPath()), "UTF-8"));

        File storage = new File(dbHome, ".patch_storage/1001_1");
        write(new File(storage, "backup/lib/libx.so"), "original");
        // The whole storage folder, including its nested backup file, is copied to node2.
        rac.srvmCopySavedPatchInPatchStorage("node2", storage.getPath());
        assertTrue(new File(node2, storage.getPath() + "/backup/lib/libx.so").isFile());
    }

    @Test
    @Order(4)
    void localRunPatchesOnlyThisNode() {
        // The local flag makes detection return NO_RAC; it is reset in the finally block because
        // OPatchEnv is static.
        OPatchEnv.setLocal(true);
        try {
            RacImpl rac = new RacImpl();
            Rac.RacType type = rac.getInstance(new IIPMReadServices(dbHome, invPtr), true);
            assertEquals(Rac.RacType.NO_RAC, type);
            assertFalse(rac.shouldPropagate(type));
        } finally {
            OPatchEnv.setLocal(false);
        }
    }
}
