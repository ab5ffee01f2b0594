// Stand-in for the clusterware management APIs, so that 066_opatch runs here.
package oracle.cluster.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import oracle.cluster.database.Database;
import oracle.cluster.util.NotExistsException;

/** The configured cluster: its nodes' patch levels and its databases. */
public class Cluster {
    public HashMap<String, String> getPatchLevel() throws ClusterException {
        HashMap<String, String> m = new HashMap<String, String>();
        for (String node : ClusterRegistry.list("nodes")) {
            String level = ClusterRegistry.get("patch.level." + node);
            if (level == null) throw new ClusterException("No patch level is known for node " + node);
            m.put(node, level);
        }
        return m;
    }

    public List<Database> fetchDatabases() throws NotExistsException, ManageableEntityException {
        Properties p = ClusterRegistry.read();
        List<Database> l = new ArrayList<Database>();
        for (String key : p.stringPropertyNames()) {
            if (key.startsWith("db.") && key.endsWith(".home")) {
                String name = key.substring(3, key.length() - 5);
                l.add(new Database(name, p.getProperty(key).trim(),
                        Boolean.parseBoolean(p.getProperty("db." + name + ".cluster", "true").trim())));
            }
        }
        if (l.isEmpty()) throw new NotExistsException("No database is configured in the cluster.");
        return l;
    }
}
