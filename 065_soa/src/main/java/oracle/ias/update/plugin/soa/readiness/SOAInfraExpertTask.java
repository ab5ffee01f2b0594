/*
 * Checks a SOAINFRA schema whose starting version is before 12.1.3.0.0 for conditions that break
 * its upgrade. On Oracle it checks free space in the user's default tablespace and the size of the
 * temporary tablespace. It then counts rows in four instance tables whose composite instance id
 * matches no COMPOSITE_INSTANCE row. call() hands off to performSOACustomSchemaTests, which runs
 * every query on one connection and reports each test group to the message writer as a start
 * message, then exception and info messages, then a PASS or FAIL completion. A failure in either
 * group, or any SQLException, makes the result FAILURE.
 */
package oracle.ias.update.plugin.soa.readiness;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.Callable;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plugin.ReadinessMessageWriter;
import oracle.ias.update.plugin.SchemaReadinessQueries;
import oracle.ias.update.plugin.UpgradePlugin;
import oracle.ias.update.plugin.soa.SOAINFRAPlugin;

public class SOAInfraExpertTask extends SOAINFRAPlugin implements Callable<UpgradePlugin.PluginStatus> {

    /**
     * Compared through getVersionIndex against 12.1.3.0.0; a version at or after it skips every
     * check.
     */
    String startingVersion;
    /**
     * Each of the four orphan-count queries counts ids that are non-null and positive and absent
     * from COMPOSITE_INSTANCE.ID. COUNT always returns exactly one row, so a single next() is
     * enough.
     */
    private final String VALIDATE_CUBE_INSTANCE_TABLE =
        "SELECT COUNT(CMPST_ID) AS INSTANCE_COUNT FROM CUBE_INSTANCE WHERE CMPST_ID IS NOT NULL AND CMPST_ID > 0 AND CMPST_ID NOT IN (SELECT ID FROM COMPOSITE_INSTANCE)";
    private final String VALIDATE_MEDIATOR_INSTANCE_TABLE =
        "SELECT COUNT(COMPOSITE_INSTANCE_ID) AS INSTANCE_COUNT FROM MEDIATOR_INSTANCE WHERE COMPOSITE_INSTANCE_ID IS NOT NULL AND COMPOSITE_INSTANCE_ID > 0  AND COMPOSITE_INSTANCE_ID NOT IN (SELECT ID FROM COMPOSITE_INSTANCE)";
    private final String VALIDATE_WORKFLOW_INSTANCE_TABLE =
        "SELECT COUNT(COMPOSITEINSTANCEID) AS INSTANCE_COUNT FROM WFTASK WHERE COMPOSITEINSTANCEID IS NOT NULL AND COMPOSITEINSTANCEID > 0 AND COMPOSITEINSTANCEID NOT IN (SELECT ID FROM COMPOSITE_INSTANCE)";
    private final String VALIDATE_BRRULES_INSTANCE_TABLE =
        "SELECT COUNT(COMPOSITE_INSTANCE_ID) AS INSTANCE_COUNT FROM BRDECISIONINSTANCE WHERE COMPOSITE_INSTANCE_ID IS NOT NULL AND COMPOSITE_INSTANCE_ID > 0 AND COMPOSITE_INSTANCE_ID NOT IN (SELECT ID FROM COMPOSITE_INSTANCE)";
    /**
     * Temp size in MB for the user's temporary tablespace. The query groups by BYTES as well, so
     * data files of different sizes come back as separate rows, which are added up.
     */
    private final String VALIDATE_SOA_TEMP_TABLESPACE =
        "SELECT  (SUM(DTF.BYTES)/1024/1024 ) AS TEMP_SPACE_SIZE , DTF.TABLESPACE_NAME as TABLESPACE_NAME FROM DBA_TEMP_FILES DTF  WHERE DTF.TABLESPACE_NAME = (SELECT USR.TEMPORARY_TABLESPACE FROM USER_USERS USR ) GROUP BY DTF.TABLESPACE_NAME,DTF.BYTES";
    /**
     * DF sums data-file bytes per tablespace and is outer-joined to USER_FREE_SPACE, so a
     * tablespace with no free extents still returns a row. Its free sum is null, and NVL then
     * makes PERCENT_FREE 1. Example: 1000 MB of data files and 200 MB free gives ROUND(20.0) = 20,
     * which is below 25 and fails.
     */
    private final String VALIDATE_SOA_SCHEMA_TABLESPACE =
        "SELECT DF.TABLESPACE_NAME AS TABLESPACE,DF.BYTES / (1024 * 1024) AS TOTAL_SIZE,SUM(FS.BYTES) / (1024 * 1024) AS  FREE_SIZE,NVL(ROUND(SUM(FS.BYTES) * 100 / DF.BYTES),1) AS PERCENT_FREE  FROM USER_FREE_SPACE  FS,  " +
        "(SELECT TABLESPACE_NAME,SUM(BYTES) BYTES FROM DBA_DATA_FILES GROUP BY TABLESPACE_NAME) DF " +
        "WHERE FS.TABLESPACE_NAME (+)  = DF.TABLESPACE_NAME " +
        "AND DF.TABLESPACE_NAME = (SELECT DEFAULT_TABLESPACE FROM USER_USERS ) " +
        "GROUP BY DF.TABLESPACE_NAME,DF.BYTES";
    /**
     * Serves two roles: the default tablespace must be at least this size before the temp test
     * runs, and the summed temp size must reach it.
     */
    private final long MIN_TEMP_TABLESPACE_SIZE = 400; //IN MEGABYTES
    private final long MIN_PERCENT_FREE_SPACE = 25; //SCHEMA TABLESPACE SHOULD HAVE 25% FREE

    public SOAInfraExpertTask(PlanStep step, String currVersionString) {
        super(step);
        this.startingVersion = currVersionString;
    }

    @Override
    public UpgradePlugin.PluginStatus call() {
        UpgradePlugin.PluginStatus status = UpgradePlugin.PluginStatus.SUCCESS;
        ReadinessMessageWriter messageWriter = getMessageWriter();
        getSchemaQueries();
        SchemaReadinessQueries.SchemaTests testLabel = null;
        String userAdvice = null;
        try {

            // An UpgradeException raised inside the tests lands in the catch below. SQLExceptions
            // are handled inside the method and come back as FAILURE.
            status = performSOACustomSchemaTests(messageWriter);
        } catch (UpgradeException ue) {
            getLogger().log(ODLLevel.ERROR, ue.getLocalizedMessage());
            return UpgradePlugin.PluginStatus.FAILURE;
        }
        // Progress is set to 100 whenever the tests return, including when they report FAILURE.
        setProgressPercent(100);
        return status;
    }

    /**
     * Validate SOA data which result in schema/data inconsistency in upgrade
     * process
     * @param messageWriter writer for test progress and results
     * @throws oracle.ias.update.exception.UpgradeException
     */

    private UpgradePlugin.PluginStatus performSOACustomSchemaTests(ReadinessMessageWriter messageWriter) throws UpgradeException {
        boolean hasFailures = false;
        UpgradePlugin.PluginStatus pluginStatus = UpgradePlugin.PluginStatus.SUCCESS;
        // The early return writes no start or completion messages, so a newer schema reports
        // nothing here beyond SUCCESS.
        if (getVersionIndex(startingVersion) >=
            getVersionIndex("12.1.3.0.0")) // starting at 12.1.3.0.0 or later. No need to run these tests.
            return UpgradePlugin.PluginStatus.SUCCESS;
        //check the tablespaces
        String testName = "SOA_TABLESPACE_VALIDATION"; //Internal test name used for log entries and progress.
        String testDescription =
            getPluginsString("SOAINFRA_TABLESPACE_TEST_DESC", //Localized test description.
                             new Object[] { });
        // try-with-resources closes the connection on every exit path, including the SQLException
        // path below.
        try (Connection connection = getSchemaConnection("SOAINFRA")) {
            // On non-Oracle databases the whole tablespace group is skipped, with no messages, and
            // progress stays unchanged until the instance group ends.
            if (isOracleDatabase()) {
                messageWriter.writeStartMessage(testName, testDescription);
                //VALIDATE TABLESPACE FOR SOAINFRA SCHEMA
                PreparedStatement execution_stmt = connection.prepareStatement(VALIDATE_SOA_SCHEMA_TABLESPACE);
                ResultSet result = execution_stmt.executeQuery();
                // Only the first row is read. The default tablespace filter leaves at most one
                // group, and with no row the getLong calls throw SQLException, which ends in
                // FAILURE.
                result.next();
                // getLong truncates the fractional megabyte values, so TOTAL_SIZE 399.9 becomes
                // 399 and the temp test is skipped.
                long freeSpacePercentage = result.getLong("PERCENT_FREE");
                long totalSchemaSize = result.getLong("TOTAL_SIZE");
                String tablespaceName = result.getString("TABLESPACE");
                String exceptionMsg = null;
                if (freeSpacePercentage < MIN_PERCENT_FREE_SPACE) {
                    hasFailures = true;
                    exceptionMsg =
                            getPluginsString("SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE", new Object[]{tablespaceName,
                                            getSchemaName("SOAINFRA"), freeSpacePercentage});
                    messageWriter.writeExceptionMessage(exceptionMsg);
                    messageWriter.writeInfoMessage(getPluginsString("SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE_INFO", new Object[]{MIN_PERCENT_FREE_SPACE}));
                }

                //VALIDATE TEMP TABLESPACE FOR SOAINFRA SCHEMA
                if (totalSchemaSize >= MIN_TEMP_TABLESPACE_SIZE) {
                    execution_stmt = connection.prepareStatement(VALIDATE_SOA_TEMP_TABLESPACE);
                    result = execution_stmt.executeQuery();
                    // The first row supplies the tablespace name and the starting sum. The loop
                    // adds the remaining rows because the query splits files of different sizes
                    // into separate rows. Example: two 200 MB files and one 100 MB file give rows
                    // of 400 and 100, totaling 500, which passes.
                    result.next();
                    long tempSpaceSize = result.getLong("TEMP_SPACE_SIZE");
                    tablespaceName = result.getString("TABLESPACE_NAME");
                    while (result.next()) {
                        tempSpaceSize += result.getLong("TEMP_SPACE_SIZE");
                    }
                    if (tempSpaceSize < MIN_TEMP_TABLESPACE_SIZE) {
                        hasFailures = true;
                        exceptionMsg =
                                getPluginsString("SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE", new Object[]{tablespaceName,
                                                getSchemaName("SOAINFRA"), tempSpaceSize});
                        messageWriter.writeExceptionMessage(exceptionMsg);
                        messageWriter.writeInfoMessage(getPluginsString("SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE_INFO", new Object[]{MIN_TEMP_TABLESPACE_SIZE}));
                    }
                }

                // The tablespace group is reported as complete and progress is set to 75 before
                // the instance group starts.
                messageWriter.writeCompletionMessage(testName, testDescription,
                                                     hasFailures ? UpgradePlugin.TestResult.FAIL : UpgradePlugin.TestResult.PASS);
                setProgressPercent(75);
                if (hasFailures) {
                    pluginStatus = UpgradePlugin.PluginStatus.FAILURE;
                }
            }

            //now check that no instance rows reference a missing composite instance.
            testName = "SOA_INSTANCE_VALIDATION";
            testDescription = getPluginsString("SOAINFRA_INSTANCE_TEST_DESC", new Object[] { });
            // Reset so the instance group gets its own PASS or FAIL. pluginStatus keeps any
            // FAILURE already set by the tablespace group.
            hasFailures = false;
            messageWriter.writeStartMessage(testName, testDescription);
            String exceptionMsg = null;
            //VALIDATE CUBE_INSTANCE TABLE
            PreparedStatement execution_stmt = connection.prepareStatement(VALIDATE_CUBE_INSTANCE_TABLE);
            ResultSet result = execution_stmt.executeQuery();
            result.next();
            // Every table is counted and reported even after an earlier one fails, so one run
            // lists all inconsistent tables.
            Long instanceCount = result.getLong("INSTANCE_COUNT");
            if (instanceCount > 0) {
                hasFailures = true;
                // Message arguments are the child table, the parent table, the orphan count, and
                // the child table again.
                exceptionMsg =
                        getPluginsString("SOAINFRA_INSTANCE_DATA_INCONSISTENCY", new Object[]{"CUBE_INSTANCE", "COMPOSITE_INSTANCE", instanceCount, "CUBE_INSTANCE"});
                messageWriter.writeExceptionMessage(exceptionMsg);
            }

            //VALIDATE MEDIATOR TABLE
            execution_stmt = connection.prepareStatement(VALIDATE_MEDIATOR_INSTANCE_TABLE);
            result = execution_stmt.executeQuery();
            result.next();
            instanceCount = result.getLong("INSTANCE_COUNT");
            if (instanceCount > 0) {
                hasFailures = true;
                exceptionMsg =
                        getPluginsString("SOAINFRA_INSTANCE_DATA_INCONSISTENCY", new Object[]{"MEDIATOR_INSTANCE", "COMPOSITE_INSTANCE", instanceCount, "MEDIATOR_INSTANCE"});
                messageWriter.writeExceptionMessage(exceptionMsg);
            }

            //VALIDATE WFTASK TABLE
            execution_stmt = connection.prepareStatement(VALIDATE_WORKFLOW_INSTANCE_TABLE);
            result = execution_stmt.executeQuery();
            result.next();
            instanceCount = result.getLong("INSTANCE_COUNT");
            if (instanceCount > 0) {
                hasFailures = true;
                exceptionMsg =
                        getPluginsString("SOAINFRA_INSTANCE_DATA_INCONSISTENCY", new Object[]{"WFTASK", "COMPOSITE_INSTANCE", instanceCount, "WFTASK"});
                messageWriter.writeExceptionMessage(exceptionMsg);
            }

            //VALIDATE BRDECISIONINSTANCE TABLE
            execution_stmt = connection.prepareStatement(VALIDATE_BRRULES_INSTANCE_TABLE);
            result = execution_stmt.executeQuery();
            result.next();
            instanceCount = result.getLong("INSTANCE_COUNT");
            if (instanceCount > 0) {
                hasFailures = true;
                exceptionMsg =
                        getPluginsString("SOAINFRA_INSTANCE_DATA_INCONSISTENCY", new Object[]{"BRDECISIONINSTANCE",
                                                                                              "COMPOSITE_INSTANCE",
                                                                                              instanceCount,
                                                                                              "BRDECISIONINSTANCE"});
                messageWriter.writeExceptionMessage(exceptionMsg);
            }

            // Progress reaches 100 before the completion message is written.
            setProgressPercent(100);
            messageWriter.writeCompletionMessage(testName, testDescription,
                                                 hasFailures ? UpgradePlugin.TestResult.FAIL : UpgradePlugin.TestResult.PASS);
            if (hasFailures) {
                pluginStatus = UpgradePlugin.PluginStatus.FAILURE;
            }

        } catch (SQLException sqlExp) {
            m_logger.log(ODLLevel.WARNING, sqlExp.toString());
            return UpgradePlugin.PluginStatus.FAILURE;
        }
        setProgressPercent(100);
        return pluginStatus;
    }
    
}
