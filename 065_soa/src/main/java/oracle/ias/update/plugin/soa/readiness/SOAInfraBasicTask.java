/*
 * Runs the SOAINFRA schema readiness checks through the shared schema query helper. First come a
 * database version test and the required table, procedure and view tests, whose expected names
 * come from metadata chosen by the current version. On an Oracle database, three tablespace tests
 * follow. Progress rises in steps of ten from 10 to 40 and ends at 50, and an UpgradeException
 * from any step stops the sequence, is logged as an error and yields FAILURE.
 */
package oracle.ias.update.plugin.soa.readiness;

import java.util.concurrent.Callable;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.plan.PlanSchema;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plugin.SchemaReadinessQueries;
import oracle.ias.update.plugin.UpgradePlugin;
import oracle.ias.update.plugin.soa.SOAINFRAPlugin;
import oracle.ias.update.plugin.soa.readiness.metadata.SchemaMetadata;
import oracle.ias.update.plugin.soa.readiness.metadata.SchemaMetadataFactory;

public class SOAInfraBasicTask extends SOAINFRAPlugin implements Callable<UpgradePlugin.PluginStatus> {
    
    /**
     * Selects the schema metadata that supplies the expected tables, procedures and views, so it
     * has to match the schema's installed version.
     */
    private String currentVersion;

    public SOAInfraBasicTask(PlanStep step, String currVersionString) {
        super(step);
        this.currentVersion = currVersionString;
    }
    
    @Override
    public UpgradePlugin.PluginStatus call() {
        // Single-element argument arrays: the first goes to the version test, the second to each
        // of the three tablespace tests.
        String[] dbversions = {"SUPPORTED"};
        String[] tablespaces = {""};
        getMessageWriter();
        SchemaReadinessQueries queries = getSchemaQueries();
        SchemaReadinessQueries.SchemaTests testLabel = null;

        try {
            PlanSchema.DbType dbType = getDatabaseTypeEnum("SOAINFRA");
            String userAdvice = null;
            SchemaMetadata metadata = SchemaMetadataFactory.getSchemaMetdata(currentVersion);
            // When the factory has no metadata for the version, all four object tests are skipped
            // and progress goes straight from 0 to 50. Only the tablespace tests can then fail the
            // task.
            if (metadata != null) {
                String[] expectedTables = metadata.getRequiredTables(dbType);
                String[] expectedProcedures = metadata.getRequiredProcedures(dbType);
                String[] expectedViews = metadata.getRequiredViews(dbType);
                // testLabel is set before each runTest call so that it names the test currently
                // running.
                testLabel = SchemaReadinessQueries.SchemaTests.TEST_DATABASE_VERSION;
                queries.runTest(testLabel, "SOAINFRA", dbversions);
                setProgressPercent(10);
                testLabel = SchemaReadinessQueries.SchemaTests.TEST_REQUIRED_TABLES;
                queries.runTest(testLabel, "SOAINFRA", expectedTables);
                setProgressPercent(20);
                testLabel = SchemaReadinessQueries.SchemaTests.TEST_REQUIRED_PROCEDURES;
                queries.runTest(testLabel, "SOAINFRA", expectedProcedures);
                setProgressPercent(30);
                testLabel = SchemaReadinessQueries.SchemaTests.TEST_REQUIRED_VIEWS;
                queries.runTest(testLabel, "SOAINFRA", expectedViews);
                setProgressPercent(40);
            }
            // The tablespace tests do not advance progress on their own, so progress moves from 40
            // to 50 only after all three succeed.
            if (isOracleDatabase()) {
                testLabel = SchemaReadinessQueries.SchemaTests.TEST_ENOUGH_TABLESPACE;
                queries.runTest(testLabel, "SOAINFRA", tablespaces);
                testLabel = SchemaReadinessQueries.SchemaTests.TEST_ONLINE_TABLESPACE;
                queries.runTest(testLabel, "SOAINFRA", tablespaces);
                testLabel = SchemaReadinessQueries.SchemaTests.TEST_USER_TABLESPACE_QUOTA;
                queries.runTest(testLabel, "SOAINFRA", tablespaces);
            }
            setProgressPercent(50);
        } catch (UpgradeException ue) {
            getLogger().log(ODLLevel.ERROR, ue.getLocalizedMessage());
            return UpgradePlugin.PluginStatus.FAILURE;
        }
        setProgressPercent(50);

        return UpgradePlugin.PluginStatus.SUCCESS;
    }
}
