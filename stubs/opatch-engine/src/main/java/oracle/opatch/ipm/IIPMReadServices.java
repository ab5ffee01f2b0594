// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.ipm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchObject;

/**
 * Read view of a home's inventory: the patch records under &lt;home&gt;/inventory/oneoffs and the
 * home's facts in &lt;home&gt;/inventory/home.properties (components=id:version,..., nodes,
 * local_node, crs_home, grid_home, grid=true for a grid home).
 */
public class IIPMReadServices {
    private final String oracleHome;
    private final String invPtrLoc;
    private boolean locked;

    public IIPMReadServices(String oracleHome, String invPtrLoc) {
        this.oracleHome = oracleHome;
        this.invPtrLoc = invPtrLoc;
    }

    public static File oneOffsDir(String oracleHome) {
        return new File(oracleHome, "inventory" + File.separator + "oneoffs");
    }

    public String getOracleHome() {
        return oracleHome;
    }

    public String getInvPtrLoc() {
        return invPtrLoc;
    }

    public boolean isInventoryLoaded() {
        return new File(oracleHome, "inventory").isDirectory();
    }

    private List<OneOffEntry> read(boolean active) {
        locked = true;
        List<OneOffEntry> l = new ArrayList<OneOffEntry>();
        File[] dirs = oneOffsDir(oracleHome).listFiles(File::isDirectory);
        if (dirs == null) return l;
        List<PatchObject> pos = new ArrayList<PatchObject>();
        for (File d : dirs) {
            try {
                PatchObject po = PatchObject.load(d.getPath());
                if (po.isActive() == active) pos.add(po);
            } catch (IOException e) {
                // not a patch record
            }
        }
        pos.sort(Comparator.comparingLong(PatchObject::getAppliedTime));
        for (PatchObject po : pos) l.add(new OneOffEntry(po));
        return l;
    }

    public OneOffEntry[] getInstalledPatches() {
        return read(true).toArray(new OneOffEntry[0]);
    }

    public OneOffEntry[] getInactivePatches() {
        return read(false).toArray(new OneOffEntry[0]);
    }

    public OneOffEntry getInstalledPatch(String id) {
        for (OneOffEntry e : getInstalledPatches()) {
            if (e.getPatchID().equals(id)) return e;
        }
        return null;
    }

    public boolean isLocked() {
        return locked;
    }

    public void release() {
        locked = false;
    }

    public String toString() {
        return "inventory of " + oracleHome + " " + Arrays.toString(getInstalledPatches());
    }

    private static Properties homeProperties(String home) {
        Properties p = new Properties();
        File f = new File(home, "inventory" + File.separator + "home.properties");
        if (f.isFile()) {
            try (InputStream in = new FileInputStream(f)) {
                p.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + f, e);
            }
        }
        return p;
    }

    private String home(String key) {
        String v = homeProperties(oracleHome).getProperty(key);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    public String getLocation() {
        return oracleHome;
    }

    /** The home is one the inventory knows. */
    public boolean isDesiredHome() {
        return new File(oracleHome, "inventory" + File.separator + "home.properties").isFile();
    }

    public String findCRSHomeLocation() {
        return home("crs_home");
    }

    public String findGridHomeLocation() {
        return home("grid_home");
    }

    public boolean isGridHome(String path) {
        return Boolean.parseBoolean(homeProperties(path).getProperty("grid", "false").trim());
    }

    public String getLocalNode() {
        return home("local_node");
    }

    public Vector getNodeList() {
        String nodes = home("nodes");
        if (nodes == null) return null;
        Vector<String> v = new Vector<String>();
        for (String n : nodes.split(",")) if (!n.trim().isEmpty()) v.add(n.trim());
        return v;
    }

    public InstalledComponent[] getTopLevelInstalledComponents() {
        List<InstalledComponent> l = new ArrayList<InstalledComponent>();
        String comps = home("components");
        if (comps != null) {
            for (String c : comps.split(",")) {
                int i = c.indexOf(':');
                if (i > 0) l.add(new InstalledComponent(c.substring(0, i).trim(), c.substring(i + 1).trim()));
            }
        }
        return l.toArray(new InstalledComponent[0]);
    }
}
