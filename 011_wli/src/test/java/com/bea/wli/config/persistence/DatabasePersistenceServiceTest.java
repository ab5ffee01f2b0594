/*
 * Verifies that DatabasePersistenceService writes committed configuration to a JDBC table and
 * reads it back after a restart. The table is created first, and then a config service on it
 * commits a project and an Endpoint in a session. The service is disposed and the table is queried
 * directly with SQL. A second start on the same data source must then return the same Endpoint
 * from the core context.
 */
package com.bea.wli.config.persistence;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.ConfigServiceConfiguration;
import com.bea.wli.config.ConfigServiceFactory;
import com.bea.wli.config.Ref;
import com.bea.wli.config.deployment.standalone.StandaloneDeployment;
import com.bea.wli.config.example.Endpoint;
import com.bea.wli.config.example.EndpointTypeDef;
import com.bea.wli.config.mbeans.ConfigMBean;
import com.bea.wli.config.security.SecurityProvider;
import com.bea.wli.config.spi.ProductInfo;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.ResultSet;

import static org.junit.jupiter.api.Assertions.*;

class DatabasePersistenceServiceTest {

    /**
     * Builds an admin-node service named "db" with standalone deployment and a security provider
     * that always reports the user "tester". The Endpoint type is registered before start is
     * called.
     */
    static ConfigService start(JdbcDataSource ds) throws Exception {
        // The "T_" prefix gives the table name T_ConfigFwk, which the query below counts rows in.
        DatabasePersistenceService persistence = new DatabasePersistenceService(ds, "T_");
        ConfigServiceConfiguration config = new ConfigServiceConfiguration();
        config.setProductInfo(new ProductInfo("Example", "1.0"));
        config.setNodeName("admin");
        config.setAdmin(true);
        config.setPersistenceService(persistence);
        config.setConfigDeploymentInitiator(new StandaloneDeployment());
        config.setSecurityProvider(new SecurityProvider() {
            @Override
            public String getUserName() {
                return "tester";
            }
        });
        ConfigService cs = ConfigServiceFactory.get().create("db", config);
        cs.registerResourceTypeDef(new EndpointTypeDef());
        cs.start();
        return cs;
    }

    @Test
    void storesCommittedResourcesInTheDatabase() throws Exception {
        JdbcDataSource ds = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the named in-memory H2 database alive after its last connection
        // closes, so the rows survive between the two service starts.
        ds.setURL("jdbc:h2:mem:configfwk;DB_CLOSE_DELAY=-1");
        Ref ep = Ref.makeResourceRef(EndpointTypeDef.TYPE, Ref.makeProjectRef("db"), "ep");
        // A separate instance with the same prefix creates the table once, before any config
        // service uses it.
        new DatabasePersistenceService(ds, "T_").createTable();

        ConfigService cs = start(ds);
        try {
            cs.getSessionMBean().createSession("s");
            ConfigMBean config = cs.getConfigContext("s").getConfigMBean();
            config.createProject("db", null);
            config.createResource(ep, new Endpoint("jms://localhost/q", null));
            cs.getSessionMBean().commitSession("s");
        } finally {
            // Disposing frees the name "db", which the second start below registers again.
            ConfigServiceFactory.get().disposeConfigService("db");
        }
        // Expects exactly one row whose type id is Endpoint and whose full name joins project and
        // resource with a slash, as in "db/ep".
        try (Connection c = ds.getConnection();
             ResultSet rs = c.createStatement().executeQuery(
                 "SELECT COUNT(*) FROM T_ConfigFwk WHERE c_typeid = 'Endpoint' AND c_fullname = 'db/ep'")) {
            rs.next();
            assertEquals(1, rs.getInt(1));
        }

        cs = start(ds);
        try {
            // The second service was freshly started on the same database, so the Endpoint it
            // returns must have been loaded from the table.
            assertEquals(new Endpoint("jms://localhost/q", null), cs.getConfigContext(null).getConfigMBean().getResourceData(ep));
        } finally {
            ConfigServiceFactory.get().disposeConfigService("db");
        }
    }
}
