/*
 * Runs the MFT upgrade plugin against a fresh in-memory H2 database built from a bundled schema
 * script. Each test starts from a VALID registry row and one PlanStep whose schema entry names the
 * target version. The tests trace examine, readiness and upgrade through success, failure and
 * already-upgraded outcomes, and they check the registry row and the plugin's message lines.
 * close() shuts the database down so no state carries over.
 */
package oracle.ias.update.plugin.mft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.ias.update.plan.PlanSchema;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plugin.UpgradePlugin.PluginStatus;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MFTPluginTest {

    /**
     * Administrator connection used to build, alter and query the schema outside the plugin.
     */
    private Connection dba;
    /**
     * Rebuilt before each test; its message writer collects the plugin's report lines.
     */
    private PlanStep step;

    /** A 12.2.2 schema with every object the readiness check looks for, registered in the version registry. */
    @BeforeEach
    void createSchema() throws Exception {
        // nanoTime gives every test its own database; DB_CLOSE_DELAY=-1 keeps it alive between
        // connections until SHUTDOWN.
        String url = "jdbc:h2:mem:mft" + System.nanoTime() + ";DB_CLOSE_DELAY=-1";
        dba = DriverManager.getConnection(url, "SA", "dba");
        // The script is read as UTF-8 from the test classpath.
        String ddl = new String(getClass().getResourceAsStream("/mft-12c-schema.sql").readAllBytes(), StandardCharsets.UTF_8);
        try (Statement st = dba.createStatement()) {
            // The schema user the plugin logs in as, created before the script so its objects can
            // belong to it.
            st.execute("CREATE USER DEV_MFT PASSWORD 'mft' ADMIN");
            // "--" line comments are stripped before splitting on ';', so the script must keep
            // semicolons only as statement ends.
            for (String sql : ddl.replaceAll("--[^\n]*\n", "").split(";")) {
                if (!sql.isBlank()) {
                    st.execute(sql);
                }
            }
        }
        String home = Path.of(getClass().getResource("/home").toURI()).toString();
        // The registry starts at 12.2.2.0.0 (still there after a failed upgrade below), and
        // upgrade sets it to the last argument, 12.2.1.3.0.
        step = new PlanStep(home, "oracle.ias.update.plugin.mft.MFTUAPluginResourceBundle").addSchema(
                new PlanSchema("MFT", PlanSchema.DbType.DB2, url, "DEV_MFT", "mft", "SA", "dba", "12.2.1.3.0"));
    }

    /**
     * SHUTDOWN ends the database that DB_CLOSE_DELAY would otherwise keep in memory.
     */
    @AfterEach
    void close() throws SQLException {
        try (Statement st = dba.createStatement()) {
            st.execute("SHUTDOWN");
        }
    }

    /**
     * Returns the first column of the first row; callers query one-row tables.
     */
    private String query(String sql) throws SQLException {
        try (Statement st = dba.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            rs.next();
            return rs.getString(1);
        }
    }

    @Test
    void examineReadinessAndUpgrade() throws Exception {
        MFTPlugin plugin = new MFTPlugin(step);
        // examine, readiness and upgrade run in this order on one plugin instance.
        assertEquals(PluginStatus.SUCCESS, plugin.examine());
        assertEquals(PluginStatus.SUCCESS, plugin.readiness());
        assertEquals(PluginStatus.SUCCESS, plugin.upgrade());

        assertEquals("12.2.1.3.0", query("SELECT VERSION FROM SCHEMA_VERSION_REGISTRY"));
        assertEquals("VALID", query("SELECT STATUS FROM SCHEMA_VERSION_REGISTRY"));
        // both version steps ran, the second with the schema user as its argument, then the data script
        assertEquals("5/DEV_MFT/DONE", query("SELECT PRIORITY || '/' || UPGRADED_BY || '/' || STATE FROM MFT_TRANSFER_INSTANCE"));
        // After a full upgrade, progress stands at 100.
        assertEquals(100, plugin.getProgressPercent());
        // A new plugin reads the upgraded registry, so the outcome rests on the database rather
        // than on plugin state.
        assertEquals(PluginStatus.ALREADY_UPGRADED, new MFTPlugin(step).examine());
    }

    @Test
    void readinessFailsOnAMissingTable() throws Exception {
        try (Statement st = dba.createStatement()) {
            st.execute("DROP TABLE MFT_RCU_PURGE");
        }
        // Readiness fails and names the missing table in a message line.
        assertEquals(PluginStatus.FAILURE, new MFTPlugin(step).readiness());
        assertTrue(step.getMessageWriter().getLines().stream().anyMatch(l -> l.contains("missing [MFT_RCU_PURGE]")),
                step.getMessageWriter().getLines().toString());
    }

    @Test
    void failedScriptLeavesTheSchemaInvalid() throws Exception {
        try (Statement st = dba.createStatement()) {
            // Adding PRIORITY in advance, a column the successful upgrade fills, makes the upgrade
            // script fail.
            st.execute("ALTER TABLE MFT_TRANSFER_INSTANCE ADD COLUMN PRIORITY INT");
        }
        assertEquals(PluginStatus.FAILURE, new MFTPlugin(step).upgrade());
        assertEquals("INVALID", query("SELECT STATUS FROM SCHEMA_VERSION_REGISTRY"));
        // The failure marks the schema INVALID but leaves its version unchanged.
        assertEquals("12.2.2.0.0", query("SELECT VERSION FROM SCHEMA_VERSION_REGISTRY"));
    }

    @Test
    void invalidSchemaIsNotUpgraded() throws Exception {
        try (Statement st = dba.createStatement()) {
            // A status other than VALID makes examine fail and rewrites the status to INVALID.
            st.execute("UPDATE SCHEMA_VERSION_REGISTRY SET STATUS = 'UPGRADING'");
        }
        assertEquals(PluginStatus.FAILURE, new MFTPlugin(step).examine());
        assertEquals("INVALID", query("SELECT STATUS FROM SCHEMA_VERSION_REGISTRY"));
    }

    @Test
    void aFailedLoginGivesFailure() {
        PlanSchema s = step.getSchema("MFT");
        // The same schema with the wrong admin password.
        PlanStep wrongPassword = new PlanStep(step.getComponentOracleHome(), step.getResourceBundleName()).addSchema(
                new PlanSchema("MFT", s.getDbType(), s.getConnectString(), "DEV_MFT", "mft", "SA", "wrong", "12.2.1.3.0"));
        assertEquals(PluginStatus.FAILURE, new MFTPlugin(wrongPassword).examine());
        // A failed login is reported as FAILURE from both calls rather than thrown.
        assertEquals(PluginStatus.FAILURE, new MFTPlugin(wrongPassword).upgrade());
    }

    @Test
    void bundlesLoadInEachLocale() {
        for (String tag : new String[] {"de", "es", "fr", "it", "ja", "ko", "pt-BR", "zh-CN", "zh-TW"}) {
            Locale locale = Locale.forLanguageTag(tag);
            ResourceBundle bundle = ResourceBundle.getBundle("oracle.ias.update.plugin.mft.resources.param.MFTUAPluginResourceBundle", locale);
            // The returned bundle's locale equals the requested one, so each locale has its own
            // bundle instead of a fallback.
            assertEquals(locale, bundle.getLocale());
            assertTrue(bundle.getString(oracle.ias.update.plugin.mft.resources.param.ParamKey.MFT_UPGRADED.getDesc()).length() > 0);
        }
        // The bundle named in the PlanStep is a separate one, holding the readiness message keys.
        assertTrue(ResourceBundle.getBundle("oracle.ias.update.plugin.mft.MFTUAPluginResourceBundle").containsKey("MFT_READINESS_CHECK_START"));
    }
}
