/*
 * Tests the metadata service core against a temporary folder store, opened through the JDev open
 * helper. Before each test a fresh service instance opens a handle for TestApp, and after each
 * test whatever handle is current is closed with close(handle, true). commit() closes the handle
 * with the one-argument close and opens a new one, so later reads come from what the folder then
 * holds. The tests cover add, read, query, update, copy, delete and customize of job metadata,
 * rules that depend on the application name, refused triggers, policy-assembly queries, the thread
 * context left by reading the framework config, and the bulk customization parser.
 */
package oracle.as.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oracle.adf.share.ADFContext;
import oracle.as.scheduler.metadata.MetadataServiceCore;
import oracle.as.scheduler.metadata.MetadataServiceFactory;
import oracle.as.scheduler.metadata.bulk.BulkCustomizationXmlItem;
import oracle.as.scheduler.metadata.bulk.BulkMetadataCustomizationParser;
import oracle.as.scheduler.metadata.mds.MetadataServiceUtils;
import oracle.as.scheduler.metadata.mds.helper.JDevMetadataOpenHelper;
import oracle.as.scheduler.security.internal.owsm.JobPolicyAssemblyMetadata;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.PConfig;
import oracle.mds.persistence.stores.file.FileMetadataStore;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The metadata service as the embedded (JDev) platform opens it, over a folder of documents. */
class MetadataServiceTest
{
    /**
     * JUnit gives each test a fresh empty folder, so no test sees another's documents.
     */
    @TempDir
    Path m_store;

    private MetadataServiceCore m_service;
    private MetadataServiceHandle m_handle;

    @BeforeEach
    void open() throws Exception
    {
        // A new core instance per test, not the shared secured service.
        m_service = MetadataServiceFactory.createServiceInstance();
        m_handle = open("TestApp");
    }

    /**
     * Builds a new file-store configuration over the same folder on every call, so a reopened
     * handle reads what earlier handles wrote there.
     */
    private MetadataServiceHandle open(String app) throws Exception
    {
        MDSConfig config = new MDSConfig(null, new PConfig(new FileMetadataStore(m_store.toString(), null)), null);
        return m_service.open(new JDevMetadataOpenHelper(app, config));
    }

    @AfterEach
    void close() throws Exception
    {
        // Null only if opening in set-up failed; otherwise whichever handle a test left current is
        // closed here.
        if (m_handle != null)
        {
            m_service.close(m_handle, true);
        }
    }

    /**
     * Always reopens as TestApp; tests running under ESSAPP therefore close and reopen by hand
     * instead of calling this.
     */
    private void commit() throws Exception
    {
        m_service.close(m_handle);
        m_handle = open("TestApp");
    }

    @Test
    void jobTypesAndDefinitionsAreAddedQueriedUpdatedCopiedAndDeleted() throws Exception
    {
        MetadataObjectId typeId = m_service.addJobType(m_handle,
            new JobType("EchoType", JobType.ExecutionType.JAVA_TYPE), "/demo");
        JobDefinition def = new JobDefinition("Echo", typeId, "prints a line", new ParameterList());
        MetadataObjectId defId = m_service.addJobDefinition(m_handle, def, "/demo");
        commit();
        // Files.walk searches every subfolder, and Path.endsWith compares whole name elements, so
        // only a file named exactly Echo.xml matches.
        assertTrue(Files.walk(m_store).anyMatch(p -> p.endsWith("Echo.xml")), "document kept in the folder");

        assertEquals("Echo", m_service.getJobDefinition(m_handle, defId, false).getName());
        assertEquals("prints a line", m_service.getJobDefinition(m_handle, defId, false).getDescription());

        // Exactly one match is expected, because the copy Echo2 is not made until later in the
        // test.
        Filter byName = new Filter(MetadataService.QueryField.NAME.fieldName(), Filter.Comparator.EQUALS, "Echo");
        List<MetadataObjectId> found =
            Collections.list(m_service.queryJobDefinitions(m_handle, byName, MetadataService.QueryField.NAME, true));
        assertEquals(1, found.size());

        // Read with true, changed, and written back through updateJobDefinition. The copy is taken
        // in the same handle before the next commit.
        JobDefinition forUpdate = m_service.getJobDefinition(m_handle, defId, true);
        forUpdate.setDescription("prints two lines");
        m_service.updateJobDefinition(m_handle, defId, forUpdate);
        MetadataObjectId copyId = m_service.copyJobDefinition(m_handle, defId, "/demo", "Echo2");
        commit();
        assertEquals("prints two lines", m_service.getJobDefinition(m_handle, defId, false).getDescription());
        assertEquals("Echo2", m_service.getJobDefinition(m_handle, copyId, false).getName());

        m_service.deleteJobDefinition(m_handle, copyId);
        commit();
        // The copy is gone after delete and commit, while the original remains readable.
        assertThrows(MetadataNotFoundException.class, () -> m_service.getJobDefinition(m_handle, copyId, false));
    }

    @Test
    void aDuplicateAddIsRefused() throws Exception
    {
        m_service.addJobType(m_handle, new JobType("Twice", JobType.ExecutionType.JAVA_TYPE), "/demo");
        commit();
        // The second add uses the same name and package as the committed first, and is refused
        // with AlreadyExistsException.
        assertThrows(AlreadyExistsException.class, () ->
            m_service.addJobType(m_handle, new JobType("Twice", JobType.ExecutionType.JAVA_TYPE), "/demo"));
    }

    @Test
    void schedulesWorkshiftsAndAssignmentsAreKeptInTheSchedulerApplication() throws Exception
    {
        // Leaves the TestApp handle from set-up, closing it the same way the after-each hook does,
        // and runs the rest as ESSAPP.
        m_service.close(m_handle, true);
        m_handle = open("ESSAPP");
        Recurrence daily = new Recurrence(RecurrenceFields.FREQUENCY.DAILY, 1);
        MetadataObjectId scheduleId = m_service.addScheduleDefinition(m_handle,
            new Schedule("Daily", "every day", daily), "/demo");
        MetadataObjectId shiftId = m_service.addWorkshift(m_handle,
            new Workshift("DayShift", "day work", scheduleId, 480, 5), "/demo");
        WorkAssignment assignment = new WorkAssignment("Batch", "batch work");
        assignment.addWorkshift(shiftId);
        MetadataObjectId assignmentId = m_service.addWorkAssignment(m_handle, assignment, "/demo");
        // Reopened as ESSAPP, not through commit(), which would switch back to TestApp.
        m_service.close(m_handle);
        m_handle = open("ESSAPP");

        assertEquals("Daily", m_service.getScheduleDefinition(m_handle, scheduleId, false).getName());
        assertEquals(scheduleId, m_service.getWorkshift(m_handle, shiftId, false).getSchedule());
        assertTrue(m_service.getWorkAssignment(m_handle, assignmentId, false).getWorkshifts().contains(shiftId));
        // A null filter and null order field list every schedule; exactly one exists here.
        Enumeration<MetadataObjectId> schedules = m_service.querySchedules(m_handle, null, null, true);
        assertEquals(scheduleId, schedules.nextElement());
        assertFalse(schedules.hasMoreElements());
    }

    @Test
    void aWorkshiftOutsideTheSchedulerApplicationIsRefused() throws Exception
    {
        // Under TestApp the schedule itself is accepted; only the workshift that refers to it is
        // refused.
        MetadataObjectId scheduleId = m_service.addScheduleDefinition(m_handle,
            new Schedule("Daily", "every day", new Recurrence(RecurrenceFields.FREQUENCY.DAILY, 1)), "/demo");
        assertThrows(MetadataServiceException.class, () -> m_service.addWorkshift(m_handle,
            new Workshift("DayShift", "day work", scheduleId, 480, 5), "/demo"));
    }

    @Test
    void jobSetsAndIncompatibilitiesAreKeptAndTriggersRefused() throws Exception
    {
        MetadataObjectId typeId = m_service.addJobType(m_handle,
            new JobType("T", JobType.ExecutionType.JAVA_TYPE), "/demo");
        MetadataObjectId defId = m_service.addJobDefinition(m_handle, new JobDefinition("D", typeId), "/demo");
        // A serial set with one step named first, which is also set as the first step and runs the
        // definition D.
        JobSet set = new JobSet("Set", "a set", JobSet.ExecutionMode.SERIAL);
        set.addStep(new JobSetStep("first", defId));
        set.setFirstStep("first");
        MetadataObjectId setId = m_service.addJobSet(m_handle, set, "/demo");
        Incompatibility incompatibility = new Incompatibility("NotTogether", "one at a time",
                                                              Incompatibility.IncompatibilityType.GLOBAL);
        incompatibility.addEntity(defId, true);
        MetadataObjectId incompatibilityId = m_service.addIncompatibility(m_handle, incompatibility, "/demo");
        // An empty DOM document with one event element, used only as the trigger's expression.
        org.w3c.dom.Document expression = javax.xml.parsers.DocumentBuilderFactory.newInstance()
            .newDocumentBuilder().newDocument();
        expression.appendChild(expression.createElement("event"));
        // This metadata service keeps no triggers and says so.
        assertThrows(MetadataIllegalOperationException.class, () -> m_service.addTrigger(m_handle,
            new Trigger("OnEvent", "fires on an event", expression, null), "/demo"));
        // Committed after the refused trigger; the set and incompatibility added earlier are still
        // read back.
        commit();

        assertEquals("first", m_service.getJobSet(m_handle, setId, false).getFirstStep());
        assertEquals(defId, m_service.getIncompatibility(m_handle, incompatibilityId, false)
                                     .getAllEntities().iterator().next().getEntity());
    }

    @Test
    void aPolicyAssemblyQueryFindsTheAssemblyAndNotTheJobDefinition() throws Exception
    {
        MetadataObjectId typeId = m_service.addJobType(m_handle,
            new JobType("T", JobType.ExecutionType.JAVA_TYPE), "/demo");
        m_service.addJobDefinition(m_handle, new JobDefinition("D", typeId), "/demo");
        // The assembly's id is built from its object type, the package /demo and the name E.
        MetadataObjectId assemblyId = m_service.addJobWsmPolicyAssembly(m_handle, new JobPolicyAssemblyMetadata("E",
            MetadataObjectId.createMetadataObjectId(MetadataObjectId.MetadataObjectType.JOB_WSM_POLICY_ASSEMBLY, "/demo", "E")));
        commit();
        // Exactly one id comes back: the job definition D in the same package is not matched by
        // the assembly query.
        assertEquals(List.of(assemblyId),
            Collections.list(m_service.queryJobWsmPolicyAssembly(m_handle, null, null, true)));
    }

    @Test
    void aJobDefinitionPropertyIsCustomized() throws Exception
    {
        MetadataObjectId typeId = m_service.addJobType(m_handle,
            new JobType("T", JobType.ExecutionType.JAVA_TYPE), "/demo");
        MetadataObjectId defId = m_service.addJobDefinition(m_handle, new JobDefinition("D", typeId), "/demo");
        commit();
        JobDefinition def = m_service.getJobDefinition(m_handle, defId, false);
        // Sets the priority to 3, commits, then reads it back from the definition's PRIORITY
        // parameter.
        m_service.customizeJobDefinition(m_handle, def, MetadataService.CustomizableProperty.Priority, Integer.valueOf(3));
        commit();
        assertEquals(3, m_service.getJobDefinition(m_handle, defId, false)
                                 .getParameters().getValue(SystemProperty.PRIORITY));
        // The same property given the string "high" instead of a number is refused with
        // ValidationException.
        assertThrows(ValidationException.class, () ->
            m_service.customizeJobDefinition(m_handle, def, MetadataService.CustomizableProperty.Priority, "high"));
    }

    @Test
    void theFrameworkConfigOfAHandleLeavesNoContextOnTheThread() throws Exception
    {
        // A thread of its own, so no framework context is current before the config is read.
        ExecutorService thread = Executors.newSingleThreadExecutor();
        try
        {
            // get() waits for the task and rethrows anything it threw, wrapped in
            // ExecutionException. The assertion fails if a context is still current on that thread
            // after the config is read.
            assertFalse(thread.submit(() -> {
                MetadataServiceUtils.getAdfConfig(m_handle);
                return ADFContext.hasCurrent();
            }).get(), "the context made to read the config is reset");
        }
        finally
        {
            // In finally, so the executor's thread is shut down even when the assertion fails.
            thread.shutdown();
        }
    }

    @Test
    void aBulkCustomizationFileIsReadWithAnEmptyValueAndABrokenOneIsReported(@TempDir Path files) throws Exception
    {
        Path input = files.resolve("bulk.xml");
        // The property element has no text; the parser gives an empty string for its value, not
        // null.
        Files.writeString(input, "<customization-properties job-definition-name=\"D\">"
            + "<property name=\"priority\"></property></customization-properties>");
        List<BulkCustomizationXmlItem> items = new BulkMetadataCustomizationParser().readBulkInputXml(input.toString());
        assertEquals("", items.get(0).getPropertyInfoList().get(0).getValue());

        Path broken = files.resolve("broken.xml");
        // The root element is never closed, so the file is not well-formed, and the bulk
        // customization reports a MetadataServiceException.
        Files.writeString(broken, "<customization-properties job-definition-name=\"D\">");
        assertThrows(MetadataServiceException.class, () -> m_service.customizeJobDefinitionBulk(m_handle, broken.toString()));
    }
}
