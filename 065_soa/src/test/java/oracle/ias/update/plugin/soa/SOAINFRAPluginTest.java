/*
 * Runs the SOAINFRA upgrade plugin against in-memory H2 databases built from the plugin's own
 * schema metadata. Each createSchema call builds a schema of a chosen version: a one-row version
 * registry, any extra tables a test needs, an UPGRADE_STEPS table for the scripts to write to, and
 * placeholder tables, procedures and views for every object the inventory requires. The tests then
 * follow examine, readiness and upgrade through the registry row, UPGRADE_STEPS and the message
 * writer's lines.
 */
package oracle.ias.update.plugin.soa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.ias.update.plan.PlanSchema;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plugin.UpgradePlugin.PluginStatus;
import oracle.ias.update.plugin.soa.readiness.metadata.SchemaMetadata;
import oracle.ias.update.plugin.soa.readiness.metadata.SchemaMetadataFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SOAINFRAPluginTest {

    /**
     * Given to the PlanStep and checked per locale in bundlesLoadInEachLocale.
     */
    private static final String BUNDLE = "oracle.ias.update.plugin.soa.SOAUpgradeResourceBundle";

    private String url;
    /**
     * Replaced whenever createSchema runs again, after the previous database is shut down.
     */
    private Connection dba;
    private PlanStep step;

    @BeforeEach
    void createSchema() throws Exception {
        // The default schema is 12.1.3.0.0; the 11g test rebuilds it at another version.
        createSchema("12.1.3.0.0");
    }

    /** A schema of the version: every table, procedure and view the inventory of that version names. */
    private void createSchema(String version, String... firstTables) throws Exception {
        // A second call within one test first shuts down the database that @BeforeEach made.
        if (dba != null) {
            close();
        }
        // BUILTIN_ALIAS_OVERRIDE=TRUE lets CREATE ALIAS below reuse names of H2 built-in
        // functions.
        url = "jdbc:h2:mem:soa" + System.nanoTime() + ";DB_CLOSE_DELAY=-1;BUILTIN_ALIAS_OVERRIDE=TRUE";
        dba = DriverManager.getConnection(url, "SA", "dba");
        SchemaMetadata metadata = SchemaMetadataFactory.getSchemaMetdata(version);
        try (Statement st = dba.createStatement()) {
            st.execute("CREATE USER DEV_SOAINFRA PASSWORD 'soa' ADMIN");
            st.execute("CREATE TABLE SCHEMA_VERSION_REGISTRY (MRC_NAME VARCHAR(30), COMP_ID VARCHAR(30),"
                    + " OWNER VARCHAR(30), VERSION VARCHAR(30), STATUS VARCHAR(30), UPGRADED VARCHAR(1))");
            // The registry holds a single VALID row for the schema user at the chosen version.
            st.execute("INSERT INTO SCHEMA_VERSION_REGISTRY VALUES ('DEV', 'SOAINFRA', 'DEV_SOAINFRA', '" + version + "', 'VALID', 'N')");
            // These run before the placeholder loop, whose IF NOT EXISTS keeps their real columns
            // and rows.
            for (String ddl : firstTables) {
                st.execute(ddl);
            }
            // The upgrade scripts record each step they run here, with the owner it ran for.
            st.execute("CREATE TABLE UPGRADE_STEPS (STEP VARCHAR(20), OWNER VARCHAR(30))");
            for (String table : metadata.getRequiredTables(PlanSchema.DbType.DB2)) {
                st.execute("CREATE TABLE IF NOT EXISTS \"" + table + "\" (ID INT)");
            }
            for (String procedure : metadata.getRequiredProcedures(PlanSchema.DbType.DB2)) {
                // Readiness checks only that a procedure exists, so each maps to Math.abs.
                st.execute("CREATE ALIAS IF NOT EXISTS \"" + procedure + "\" FOR 'java.lang.Math.abs(int)'");
            }
            for (String view : metadata.getRequiredViews(PlanSchema.DbType.DB2)) {
                // Views likewise only need to exist, so each selects a constant.
                st.execute("CREATE OR REPLACE VIEW \"" + view + "\" AS SELECT 1 AS X");
            }
        }
        String home = Path.of(getClass().getResource("/home").toURI()).toString();
        // The target version is 12.2.1.4.0.
        step = new PlanStep(home, BUNDLE).addSchema(new PlanSchema("SOAINFRA", PlanSchema.DbType.DB2, url,
                "DEV_SOAINFRA", "soa", "SA", "dba", "12.2.1.4.0"));
    }

    @AfterEach
    void close() throws SQLException {
        try (Statement st = dba.createStatement()) {
            st.execute("SHUTDOWN");
        }
    }

    /**
     * Reads one column of the single registry row.
     */
    private String registry(String column) throws SQLException {
        try (Statement st = dba.createStatement();
                ResultSet rs = st.executeQuery("SELECT " + column + " FROM SCHEMA_VERSION_REGISTRY")) {
            rs.next();
            return rs.getString(1);
        }
    }

    @Test
    void examineReadinessAndUpgrade() throws Exception {
        SOAINFRAPlugin plugin = new SOAINFRAPlugin(step);
        assertEquals(PluginStatus.SUCCESS, plugin.examine());
        assertEquals(PluginStatus.SUCCESS, plugin.readiness());
        // Readiness must leave no check line ending in ": FAIL".
        assertTrue(step.getMessageWriter().getLines().stream().noneMatch(l -> l.contains(": FAIL")),
                step.getMessageWriter().getLines().toString());

        assertEquals(PluginStatus.SUCCESS, plugin.upgrade());
        assertEquals("12.2.1.4.0", registry("VERSION"));
        assertEquals("VALID", registry("STATUS"));
        List<String> steps = new ArrayList<>();
        try (Statement st = dba.createStatement(); ResultSet rs = st.executeQuery("SELECT STEP, OWNER FROM UPGRADE_STEPS")) {
            while (rs.next()) {
                steps.add(rs.getString(1) + "/" + rs.getString(2));
            }
        }
        // The five steps run in order from 12.1.3.0.0 up to the target, each named after the
        // versions it links, and each got DEV_SOAINFRA as its owner.
        assertEquals(List.of("121300_122100/DEV_SOAINFRA", "122100_122200/DEV_SOAINFRA", "122200_122110/DEV_SOAINFRA",
                "122110_122130/DEV_SOAINFRA", "122130_122140/DEV_SOAINFRA"), steps);
        // The registry now shows the target, so a new plugin reports ALREADY_UPGRADED.
        assertEquals(PluginStatus.ALREADY_UPGRADED, new SOAINFRAPlugin(step).examine());
    }

    @Test
    void readinessReportsAMissingTable() throws Exception {
        try (Statement st = dba.createStatement()) {
            st.execute("DROP TABLE AIA_SYSTEMS");
        }
        // The status is not checked; only the missing-table line is expected.
        new SOAINFRAPlugin(step).readiness();
        assertTrue(step.getMessageWriter().getLines().stream().anyMatch(l -> l.contains("missing [AIA_SYSTEMS]")),
                step.getMessageWriter().getLines().toString());
    }

    @Test
    void failedScriptLeavesTheSchemaInvalid() throws Exception {
        try (Statement st = dba.createStatement()) {
            // Without UPGRADE_STEPS the first script fails.
            st.execute("DROP TABLE UPGRADE_STEPS");
        }
        assertEquals(PluginStatus.FAILURE, new SOAINFRAPlugin(step).upgrade());
        assertEquals("INVALID", registry("STATUS"));
        // The status goes INVALID while the version stays at the start.
        assertEquals("12.1.3.0.0", registry("VERSION"));
    }

    @Test
    void unsupportedVersionIsRefused() throws Exception {
        try (Statement st = dba.createStatement()) {
            // An older version than the plugin supports.
            st.execute("UPDATE SCHEMA_VERSION_REGISTRY SET VERSION = '10.1.3.0.0'");
        }
        assertEquals(PluginStatus.FAILURE, new SOAINFRAPlugin(step).examine());
        // Refusal also marks the registry INVALID.
        assertEquals("INVALID", registry("STATUS"));
    }

    @Test
    void readinessFrom11gReportsInstancesWithoutComposite() throws Exception {
        // CUBE_INSTANCE rows 1, 42 and 0 against composite 1: only 42 lacks its composite, giving
        // "1 such instance", so 0 is not counted; the empty MEDIATOR_INSTANCE reports nothing.
        createSchema("11.1.1.9.0", "CREATE TABLE COMPOSITE_INSTANCE (ID INT)", "CREATE TABLE CUBE_INSTANCE (CMPST_ID INT)",
                "CREATE TABLE MEDIATOR_INSTANCE (COMPOSITE_INSTANCE_ID INT)", "CREATE TABLE WFTASK (COMPOSITEINSTANCEID INT)",
                "CREATE TABLE BRDECISIONINSTANCE (COMPOSITE_INSTANCE_ID INT)",
                "INSERT INTO COMPOSITE_INSTANCE VALUES (1)", "INSERT INTO CUBE_INSTANCE VALUES (1), (42), (0)");
        assertEquals(PluginStatus.FAILURE, new SOAINFRAPlugin(step).readiness());
        List<String> lines = step.getMessageWriter().getLines();
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("Error: CUBE_INSTANCE table contains inconsistencies")
                && l.contains("There are 1 such instance")), lines.toString());
        // The overall instance validation line ends in FAIL.
        assertTrue(lines.stream().anyMatch(l -> l.contains("SOA_INSTANCE_VALIDATION") && l.endsWith("FAIL")), lines.toString());
        assertTrue(lines.stream().noneMatch(l -> l.startsWith("Error: MEDIATOR_INSTANCE")), lines.toString());
    }

    @Test
    void bundlesLoadInEachLocale() {
        // Unlike the MFT list this one includes "en", so an English bundle must exist too.
        for (String tag : new String[] {"de", "en", "es", "fr", "it", "ja", "ko", "pt-BR", "zh-CN", "zh-TW"}) {
            Locale locale = Locale.forLanguageTag(tag);
            ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE, locale);
            assertEquals(locale, bundle.getLocale());
            assertTrue(bundle.getString("UPGRADE_COMPLETE").length() > 0);
        }
    }
}
