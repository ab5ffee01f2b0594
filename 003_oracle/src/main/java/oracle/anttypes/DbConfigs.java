/*
 * Collects nested DbConfig elements. Ant calls createDbConfig once per element, and getConfigs
 * returns the live list in declaration order.
 */
package oracle.anttypes;

import java.util.ArrayList;
import java.util.Collection;

public class DbConfigs {
    
    public DbConfig createDbConfig() {
        DbConfig config = new DbConfig();
        configs.add(config);
        return config;
    }

    public Collection<DbConfig> getConfigs() {
        return configs;
    }
    
    Collection<DbConfig> configs = new ArrayList<DbConfig>();
}
