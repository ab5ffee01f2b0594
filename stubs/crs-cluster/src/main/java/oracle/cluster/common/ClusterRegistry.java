// Stand-in for the clusterware management APIs, so that 066_opatch runs here.
package oracle.cluster.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The cluster of this machine, as its local registry file describes it (the file named by the
 * system property OLR_LOC, else /etc/oracle/olr.loc). Keys: crs.home or siha.home, crs.version,
 * crs.running, nodes, local.node, node.&lt;n&gt;.root (the folder that stands for node n's file
 * system), node.&lt;n&gt;.running, shared.paths, patch.level.&lt;n&gt;, db.&lt;name&gt;.home, db.&lt;name&gt;.cluster.
 */
public class ClusterRegistry {
    public static File location() {
        return new File(System.getProperty("OLR_LOC", "/etc/oracle/olr.loc"));
    }

    public static Properties read() {
        Properties p = new Properties();
        File f = location();
        if (f.isFile()) {
            try (InputStream in = new FileInputStream(f)) {
                p.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read cluster registry " + f, e);
            }
        }
        return p;
    }

    public static String get(String key) {
        String v = read().getProperty(key);
        return v == null ? null : v.trim();
    }

    public static List<String> list(String key) {
        List<String> l = new ArrayList<String>();
        String v = get(key);
        if (v != null) for (String s : v.split(",")) if (!s.trim().isEmpty()) l.add(s.trim());
        return l;
    }

    /** The folder on this machine that holds the given path of a node; the path itself on the local node. */
    public static File onNode(String node, String path) {
        String root = get("node." + node + ".root");
        if (root == null || node.equalsIgnoreCase(get("local.node"))) return new File(path);
        return new File(root, path);
    }
}
