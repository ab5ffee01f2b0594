/*
 * Runs the scheduler's request engine inside one JVM and drives it through the runtime service.
 * startEngine points naming, the Derby JDBC URL and the request file directory at test settings.
 * It opens a folder-backed MDS instance, then starts and activates the resource adapter, and every
 * test then uses that single adapter and database. Each test defines its own job types and
 * definitions under /test, submits requests, and polls their state with awaitState or awaitEnd.
 * The nested job classes report back through static fields, counters and latches, so a test reads
 * or resets these around its requests. Tests that change the dispatcher poll restore it with
 * config(0, 0).
 */
package oracle.as.scheduler.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import javax.naming.Context;

import oracle.as.scheduler.AsyncExecutable;
import oracle.as.scheduler.Cancellable;
import oracle.as.scheduler.Exclusion;
import oracle.as.scheduler.ExclusionsDefinition;
import oracle.as.scheduler.ExecutionErrorException;
import oracle.as.scheduler.ExecutionManualRecoveryException;
import oracle.as.scheduler.ExecutionPausedException;
import oracle.as.scheduler.ExplicitDate;
import oracle.as.scheduler.Executable;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.HandlerAction;
import oracle.as.scheduler.HandlerStatus;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobSetStep;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.PreProcessHandler;
import oracle.as.scheduler.Recurrence;
import oracle.as.scheduler.RecurrenceFields;
import oracle.as.scheduler.RequestDetail;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.State;
import oracle.as.scheduler.SystemProperty;
import oracle.as.scheduler.adapter.EssActivationSpecImpl;
import oracle.as.scheduler.adapter.EssResourceAdapter;
import oracle.as.scheduler.adapter.config.ConfigurationImpl;
import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.config.Scheduler;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.ExecutionEvent;
import oracle.as.scheduler.core.InternalDerivedConstants;
import oracle.as.scheduler.core.WorkUnit;
import oracle.as.scheduler.ejb.internal.RuntimeServiceForMXBeanEJBImpl;
import oracle.as.scheduler.metadata.MetadataServiceCore;
import oracle.as.scheduler.metadata.MetadataServiceFactory;
import oracle.as.scheduler.metadata.mds.helper.JDevMetadataOpenHelper;
import oracle.as.scheduler.platform.PlatformFactory;
import oracle.as.scheduler.platform.common.app.ApplicationInfoFactory;
import oracle.as.scheduler.platform.wls.WLSMTUtils;
import oracle.as.scheduler.request.ContentHandle;
import oracle.as.scheduler.request.ContentType;
import oracle.as.scheduler.request.ImportExportResult;
import oracle.as.scheduler.request.OutputContentHelper.CommitSemantics;
import oracle.as.scheduler.request.internal.OutputContentHelperImpl;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.PConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.persistence.stores.file.FileMetadataStore;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The request engine in one JVM: the runtime service as the code opens it, the resource adapter's
 * dispatcher and processor, the store on embedded Derby with the shipped schema, jobs of this
 * test as job definitions in a folder-backed metadata repository.
 */
class EngineTest
{
    /**
     * Application name used in the MDS instance name, in the hosting application info, in every
     * metadata open helper and as the key for configuration properties.
     */
    static final String APP = "EngineApp";

    /**
     * Created once in startEngine and stopped in stopEngine; tests call configure on it to change
     * the dispatcher poll while requests run.
     */
    static EssResourceAdapter s_adapter;
    /**
     * Every helper and test adds types, definitions, job sets, schedules, exclusions and
     * incompatibilities through this service, each time on a newly opened handle over s_mds.
     */
    static MetadataServiceCore s_metadata;
    /**
     * Obtained with getOrCreateInstance under a name built from APP and the current tenant name,
     * so a later lookup with the same name returns this file-backed instance.
     */
    static MDSInstance s_mds;
    /**
     * Taken after the endpoint is activated; the helpers open and close their own handle on it for
     * each call.
     */
    static RuntimeService s_runtime;

    /** Writes a line to its log and one output file, from its parameter "text". */
    public static class Greeter implements Executable
    {
        /**
         * Logs "greeting " plus the text parameter to the request log and writes "hello " plus the
         * same text to greeting.txt; any exception, including ones from the content calls, is
         * rethrown as ExecutionErrorException carrying its message.
         */
        public void execute(RequestExecutionContext context, RequestParameters parameters)
            throws ExecutionErrorException
        {
            try
            {
                RuntimeService rs = Factory.getRuntimeService();
                rs.logContent(context, Level.INFO, "greeting " + parameters.getValue("text"));
                // The output content calls need a runtime handle of their own, apart from the
                // execution context; finally closes it even when writing fails.
                RuntimeServiceHandle h = rs.open();
                try
                {
                    // The name greeting.txt is the one the first test opens again by request id to
                    // read this output back.
                    ContentHandle out = rs.openOutputContent(h, context, "greeting.txt", ContentType.Text,
                        EnumSet.of(ContentHandle.ContentOpenOptions.Write));
                    rs.writelnContent(out, "hello " + parameters.getValue("text"));
                    rs.closeContent(h, out);
                }
                finally
                {
                    rs.close(h);
                }
            }
            catch (Exception e)
            {
                throw new ExecutionErrorException(e.getMessage(), e);
            }
        }
    }

    /** Runs until the test lets it end. */
    public static class Waiting implements Executable
    {
        /**
         * Shared by every Waiting request and counted down once; it is never reset, so after the
         * release any later Waiting request returns at once.
         */
        static final java.util.concurrent.CountDownLatch s_end = new java.util.concurrent.CountDownLatch(1);

        public void execute(RequestExecutionContext context, RequestParameters parameters)
            throws ExecutionErrorException
        {
            try
            {
                // Bounded at 20 s, and the await result is ignored: execute returns normally
                // either when released or when the wait runs out.
                s_end.await(20, java.util.concurrent.TimeUnit.SECONDS);
            }
            catch (InterruptedException e)
            {
                throw new ExecutionErrorException(e.getMessage(), e);
            }
        }
    }

    /** Fails. */
    public static class Failing implements Executable
    {
        public void execute(RequestExecutionContext context, RequestParameters parameters)
            throws ExecutionErrorException
        {
            // The incompatibility-free failure case: this message is what the test looks for in
            // the request's error message.
            throw new ExecutionErrorException("no luck today");
        }
    }

    /** Fails deep down a call chain: a long stack trace. */
    public static class FailingDeep implements Executable
    {
        public void execute(RequestExecutionContext context, RequestParameters parameters)
            throws ExecutionErrorException
        {
            // 200 nested calls before the throw give a stack trace long enough that the stored
            // error detail passes 4000 characters.
            fail(200);
        }

        /**
         * Counts down one frame per call: fail(2) calls fail(1), which calls fail(0), which
         * throws.
         */
        static void fail(int depth) throws ExecutionErrorException
        {
            if (depth == 0)
                throw new ExecutionErrorException("deep down");
            fail(depth - 1);
        }
    }

    /** Runs until it is cancelled (at most 20 s). */
    public static class Stoppable implements Executable, Cancellable
    {
        /**
         * Counts cancel calls over all instances and all tests; a test reads it before cancelling
         * and expects exactly one more after.
         */
        static final AtomicInteger s_cancels = new AtomicInteger();
        /**
         * Released by cancel; execute waits on it for at most 20 s.
         */
        private final CountDownLatch m_cancelled = new CountDownLatch(1);

        public void execute(RequestExecutionContext context, RequestParameters parameters)
            throws ExecutionErrorException
        {
            try
            {
                // The await result is ignored, so without a cancel execute simply returns after 20
                // s.
                m_cancelled.await(20, TimeUnit.SECONDS);
            }
            catch (InterruptedException e)
            {
                throw new ExecutionErrorException(e.getMessage(), e);
            }
        }

        public void cancel()
        {
            // The count is raised before the latch opens, so once execute can return the count
            // already shows this cancel.
            s_cancels.incrementAndGet();
            m_cancelled.countDown();
        }
    }

    /** Pauses on its first run; resumed, it keeps the state it paused in. */
    public static class Pausing implements Executable
    {
        /**
         * Holds the paused state handed back on the resumed run; the test expects the exact text
         * given when pausing.
         */
        static String s_resumedIn;

        public void execute(RequestExecutionContext context, RequestParameters parameters)
            throws ExecutionPausedException
        {
            // The first run pauses with the state "half way"; only a resumed run gets past this
            // check and records its paused state.
            if (!context.isResumed())
                throw new ExecutionPausedException("pausing", "half way");
            s_resumedIn = context.getPausedState();
        }
    }

    /** Delays its request's first run. */
    public static class DelayOnce implements PreProcessHandler
    {
        /**
         * Counts preProcess calls over all requests that use this handler; the test sets it back
         * to 0 between its two submissions.
         */
        static final AtomicInteger s_calls = new AtomicInteger();

        public HandlerAction preProcess(RequestExecutionContext context, RequestParameters parameters)
        {
            // Only the call that raises the count to 1 asks for a delay, later calls proceed: with
            // RETRIES 1 the first call delays, the retry makes call 2 and the job runs.
            return new HandlerAction(s_calls.incrementAndGet() == 1 ? HandlerStatus.DELAY : HandlerStatus.PROCEED);
        }
    }

    /** Starts work that ends later; its first start needs manual recovery. */
    public static class Later implements AsyncExecutable
    {
        /**
         * Counts starts of every Later request and is never reset; the recovery test expects 2
         * after its single request.
         */
        static final AtomicInteger s_runs = new AtomicInteger();

        public void execute(RequestExecutionContext context, RequestParameters parameters)
            throws ExecutionManualRecoveryException
        {
            // The first start asks for manual recovery; any later start returns without ending,
            // and the test then completes the request by completeAsyncRequest.
            if (s_runs.incrementAndGet() == 1)
                throw new ExecutionManualRecoveryException("not yet");
        }
    }

    /** Submits a sub-request of its child definition and pauses; resumed, it notes the child's state. */
    public static class Parent implements Executable
    {
        /**
         * The child's definition, set by the test before it submits Parent, as execute reads it on
         * the first run.
         */
        static MetadataObjectId s_definition;
        /**
         * Volatile because the job's run writes it and the test thread polls it; 0 until the
         * submit succeeds, which the test uses as its check.
         */
        static volatile long s_child;
        /**
         * Left null until the resumed run stores the child's state.
         */
        static volatile State s_childWhenResumed;

        public void execute(RequestExecutionContext context, RequestParameters parameters)
            throws ExecutionErrorException, ExecutionPausedException
        {
            try
            {
                RuntimeService rs = Factory.getRuntimeService();
                RuntimeServiceHandle h = rs.open();
                try
                {
                    // A resumed run only records the child's state and returns, so one Parent
                    // request submits only one child.
                    if (context.isResumed())
                    {
                        s_childWhenResumed = rs.getRequestState(h, s_child);
                        return;
                    }
                    // Submitting with the running context makes this a sub-request; the test
                    // checks that the child's parent id is this request.
                    s_child = rs.submitRequest(h, context, "child", s_definition, new RequestParameters());
                }
                finally
                {
                    rs.close(h);
                }
            }
            catch (Exception e)
            {
                throw new ExecutionErrorException(e.getMessage(), e);
            }
            // Reached only when the submit succeeded, since any failure above leaves as
            // ExecutionErrorException; the pause lets the child run before the parent resumes.
            throw new ExecutionPausedException("waiting for its child", "child submitted");
        }
    }

    @BeforeAll
    static void startEngine() throws Exception
    {
        // All these settings are made first, so they are in place when the MDS instance, metadata
        // service and adapter below are created.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "devtools.stubs.esshost.HostNaming");
        // An in-memory Derby database, created on first connect; it lasts only as long as the JVM,
        // so each test run starts empty.
        System.setProperty("ess.jdbc.url", "jdbc:derby:memory:engine;create=true");
        System.setProperty("derby.stream.error.file", "target/derby.log");
        // A fresh temporary directory for request files in each run.
        System.setProperty("ess.request.file.directory", Files.createTempDirectory("ess-requests").toString());
        Path folder = Files.createTempDirectory("ess-mds");
        // Metadata documents are files in a new temporary folder; the other two MDSConfig
        // arguments stay null.
        MDSConfig config = new MDSConfig(null, new PConfig(new FileMetadataStore(folder.toString(), null)), null);
        s_mds = MDSInstance.getOrCreateInstance("ESS_" + APP + "$" + WLSMTUtils.getCurrentTenantName() + "_MDSInstance",
                                                config);
        s_metadata = MetadataServiceFactory.createServiceInstance();

        s_adapter = new EssResourceAdapter();
        // A short adapter poll interval keeps the waits in the tests short.
        s_adapter.setPollInterval(50);
        s_adapter.start(null);
        // Starts with the shortest dispatcher poll; the tests that raise it configure this same
        // value again when done.
        s_adapter.configure(config(0, 0));
        // Activates the endpoint with the current container info and a hosting application built
        // from APP, under which the test requests are processed.
        s_adapter.endpointActivation(null, new EssActivationSpecImpl(
            PlatformFactory.getPlatform().getCurrentContainerInfo(),
            ApplicationInfoFactory.getInstance().createHostingAppInfo(APP, APP + "Deployed", "V1", APP)));
        s_runtime = Factory.getRuntimeService();
    }

    @AfterAll
    static void stopEngine()
    {
        s_adapter.stop();
    }

    /** The scheduler's configuration with these dispatcher poll intervals (0: the adapter's shortest). */
    static ConfigurationImpl config(int minSeconds, int maxSeconds)
    {
        // Built without a Scheduler; only the two poll bounds are set, so every other setting is
        // whatever ConfigurationImpl starts with.
        ConfigurationImpl config = new ConfigurationImpl((Scheduler) null);
        config.setDispatcherPollMinimum(minSeconds);
        config.setDispatcherPollMaximum(maxSeconds);
        return config;
    }

    /**
     * Waits half a second, then cancels each given id on one shared handle, e.g. cancel(java,
     * spawned) cancels both in order.
     */
    static void cancel(long... ids) throws Exception
    {
        Thread.sleep(500);
        RuntimeServiceHandle h = s_runtime.open();
        for (long id : ids)
            s_runtime.cancelRequest(h, id);
        s_runtime.close(h);
    }

    /**
     * Polls every 20 ms for up to 10 s, then returns the state at that moment, so on timeout the
     * caller's assertEquals shows the state actually reached.
     */
    static State awaitState(long id, State state) throws Exception
    {
        long end = System.currentTimeMillis() + 10000;
        while (detail(id).getState() != state && System.currentTimeMillis() < end)
            Thread.sleep(20);
        return detail(id).getState();
    }

    /**
     * Adds a JAVA_TYPE job type named name + "Type" and a definition named name under /test, whose
     * CLASS_NAME parameter is the job class's full name; each call in this class passes a name no
     * other call uses.
     */
    static MetadataObjectId defineJob(String name, Class<?> job) throws Exception
    {
        MetadataServiceHandle mh = s_metadata.open(new JDevMetadataOpenHelper(APP, s_mds));
        try
        {
            MetadataObjectId typeId = s_metadata.addJobType(mh,
                new JobType(name + "Type", JobType.ExecutionType.JAVA_TYPE), "/test");
            JobDefinition def = new JobDefinition(name, typeId, name, new ParameterList());
            def.getParameters().add(SystemProperty.CLASS_NAME, job.getName(), false);
            return s_metadata.addJobDefinition(mh, def, "/test");
        }
        finally
        {
            // The metadata handle is closed even when adding the type or definition throws.
            s_metadata.close(mh);
        }
    }

    static long submit(MetadataObjectId def, RequestParameters parameters) throws Exception
    {
        RuntimeServiceHandle h = s_runtime.open();
        try
        {
            // Scheduled at the current time, so the request is due at once.
            return s_runtime.submitRequest(h, "test", def, Calendar.getInstance(), parameters);
        }
        finally
        {
            s_runtime.close(h);
        }
    }

    /**
     * Opens and closes a handle on each call, so every poll in the wait loops reads through a new
     * handle.
     */
    static RequestDetail detail(long id) throws Exception
    {
        RuntimeServiceHandle h = s_runtime.open();
        try
        {
            return s_runtime.getRequestDetail(h, id);
        }
        finally
        {
            s_runtime.close(h);
        }
    }

    /**
     * Polls every 50 ms for up to 20 s until the state is terminal, then returns the last detail
     * read even if it is not terminal, so the caller's assertion reports it.
     */
    static RequestDetail awaitEnd(long id) throws Exception
    {
        long end = System.currentTimeMillis() + 20000;
        RequestDetail d = detail(id);
        while (!d.getState().isTerminal() && System.currentTimeMillis() < end)
        {
            Thread.sleep(50);
            d = detail(id);
        }
        return d;
    }

    @Test
    void aJavaJobSucceedsWithItsLogAndOutput() throws Exception
    {
        RequestParameters p = new RequestParameters();
        p.add("text", "world");
        long id = submit(defineJob("Greeter", Greeter.class), p);

        assertEquals(State.SUCCEEDED, awaitEnd(id).getState());
        RuntimeServiceHandle h = s_runtime.open();
        try
        {
            ContentHandle log = s_runtime.openLogContent(h, id);
            // Reads at most 100 lines of the request log; the job's logContent line must be among
            // them.
            assertTrue(String.join("\n", s_runtime.getLogLines(h, log, 100)).contains("greeting world"));
            s_runtime.closeContent(h, log);
            ContentHandle out = s_runtime.openOutputContent(h, id, "greeting.txt");
            // trim drops the line ending that writelnContent wrote after "hello world".
            assertEquals("hello world", new String(s_runtime.getTextContent(h, out, 1000)).trim());
            s_runtime.closeContent(h, out);
        }
        finally
        {
            s_runtime.close(h);
        }
    }

    @Test
    void fiveRequestsSubmittedInARowAllEnd() throws Exception
    {
        MetadataObjectId def = defineJob("InARow", Greeter.class);
        // All five are submitted before any is awaited, so the dispatcher finds several due at
        // once.
        long[] ids = new long[5];
        for (int i = 0; i < ids.length; i++)
            ids[i] = submit(def, new RequestParameters());
        for (long id : ids)
            assertEquals(State.SUCCEEDED, awaitEnd(id).getState());
    }

    @Test
    void aQuickRequestRunsBesideALongOneAndTheDispatcherPollsAsConfigured() throws Exception
    {
        long slow = submit(defineJob("Slow", Stoppable.class), new RequestParameters());
        // Slow holds its execution until cancelled, so Quick can only succeed while running beside
        // it.
        assertEquals(State.RUNNING, awaitState(slow, State.RUNNING));
        MetadataObjectId quick = defineJob("Quick", Greeter.class);
        assertEquals(State.SUCCEEDED, awaitEnd(submit(quick, new RequestParameters())).getState());
        // Slow must still be RUNNING afterwards, so Quick neither waited for it nor ended it.
        assertEquals(State.RUNNING, detail(slow).getState());
        cancel(slow);
        assertEquals(State.CANCELLED, awaitEnd(slow).getState());

        // Raises the dispatcher poll to 30 s; the half-second sleep separates the reconfigure from
        // the submit.
        s_adapter.configure(config(30, 30));
        Thread.sleep(500);
        long id = submit(quick, new RequestParameters());
        Thread.sleep(1500);
        // Under a 30 s poll the new request is still WAIT after 1.5 s; restoring config(0, 0) then
        // lets it run, and it also leaves the shortest poll for later tests.
        assertEquals(State.WAIT, detail(id).getState());
        s_adapter.configure(config(0, 0));
        assertEquals(State.SUCCEEDED, awaitEnd(id).getState());
    }

    @Test
    void runningJavaAndSpawnedRequestsAreCancelled() throws Exception
    {
        MetadataServiceHandle mh = s_metadata.open(new JDevMetadataOpenHelper(APP, s_mds));
        MetadataObjectId sleeper;
        try
        {
            // A PROCESS_TYPE job type, so the definition runs the command line below rather than a
            // Java class.
            JobDefinition def = new JobDefinition("Sleeper", s_metadata.addJobType(mh,
                new JobType("SleeperType", JobType.ExecutionType.PROCESS_TYPE), "/test"), "Sleeper", new ParameterList());
            // A 30 s sleep stays RUNNING long enough to be cancelled while it runs.
            def.getParameters().add(SystemProperty.CMDLINE, "sleep 30", false);
            sleeper = s_metadata.addJobDefinition(mh, def, "/test");
        }
        finally
        {
            s_metadata.close(mh);
        }
        long java = submit(defineJob("Cancelled", Stoppable.class), new RequestParameters());
        long spawned = submit(sleeper, new RequestParameters());
        assertEquals(State.RUNNING, awaitState(java, State.RUNNING));
        assertEquals(State.RUNNING, awaitState(spawned, State.RUNNING));
        // s_cancels is shared with other tests, so the count is read just before cancelling and
        // exactly one more is expected after.
        int cancels = Stoppable.s_cancels.get();
        cancel(java, spawned);
        assertEquals(State.CANCELLED, awaitEnd(java).getState());
        assertEquals(cancels + 1, Stoppable.s_cancels.get());
        assertEquals(State.CANCELLED, awaitEnd(spawned).getState());
    }

    @Test
    void aPausedJobResumesAndADelayedOneIsRetriedWhileItHasRetries() throws Exception
    {
        // Pausing pauses on its first run; SUCCEEDED shows it was resumed and ran to the end.
        assertEquals(State.SUCCEEDED, awaitEnd(submit(defineJob("Pausing", Pausing.class), new RequestParameters())).getState());
        assertEquals("half way", Pausing.s_resumedIn);

        MetadataObjectId def = defineJob("Delayed", Greeter.class);
        RequestParameters once = new RequestParameters();
        // With one retry the first preProcess call delays and the retry's call proceeds, giving
        // two calls and SUCCEEDED.
        once.add(SystemProperty.PRE_PROCESS, DelayOnce.class.getName());
        once.add(SystemProperty.RETRIES, Integer.valueOf(1));
        assertEquals(State.SUCCEEDED, awaitEnd(submit(def, once)).getState());
        assertEquals(2, DelayOnce.s_calls.get());
        // Reset so the next request's first call delays again; with no RETRIES parameter that
        // delay ends the request in ERROR.
        DelayOnce.s_calls.set(0);
        RequestParameters none = new RequestParameters();
        none.add(SystemProperty.PRE_PROCESS, DelayOnce.class.getName());
        assertEquals(State.ERROR, awaitEnd(submit(def, none)).getState());
    }

    @Test
    void aRecoveredRequestRunsAgainAndAnAsynchronousOneEndsWhenCompleted() throws Exception
    {
        long id = submit(defineJob("Async", Later.class), new RequestParameters());
        // Later's first start asks for manual recovery, so the request stops in
        // ERROR_MANUAL_RECOVERY.
        assertEquals(State.ERROR_MANUAL_RECOVERY, awaitState(id, State.ERROR_MANUAL_RECOVERY));
        RuntimeServiceHandle h = s_runtime.open();
        // Recovery starts the job again; this second start returns and leaves the request RUNNING.
        Factory.getInstance().recoverRequest(h, id);
        s_runtime.close(h);
        assertEquals(State.RUNNING, awaitState(id, State.RUNNING));
        h = s_runtime.open();
        // Completing the asynchronous request with WARNING makes WARNING its final state, with
        // this message.
        Factory.getInstance().completeAsyncRequest(h, id, AsyncStatus.WARNING, "done, mostly");
        s_runtime.close(h);
        RequestDetail d = awaitEnd(id);
        assertEquals(State.WARNING, d.getState());
        assertEquals(2, Later.s_runs.get());
    }

    @Test
    void aJobThatThrowsEndsInError() throws Exception
    {
        RequestDetail d = awaitEnd(submit(defineJob("Failing", Failing.class), new RequestParameters()));
        assertEquals(State.ERROR, d.getState());
        assertTrue(d.getErrorWarningMessage().contains("no luck today"), d.getErrorWarningMessage());
        RequestDetail deep = awaitEnd(submit(defineJob("FailingDeep", FailingDeep.class), new RequestParameters()));
        assertEquals(State.ERROR, deep.getState());
        // A detail longer than 4000 characters shows the stored detail keeps the trace of
        // FailingDeep's 200 frames.
        assertTrue(deep.getErrorWarningDetail().length() > 4000, deep.getErrorWarningDetail());
    }

    @Test
    void anUnknownJobDefinitionIsRefused() throws Exception
    {
        RuntimeServiceHandle h = s_runtime.open();
        try
        {
            // A definition id under /test that no call ever added.
            MetadataObjectId missing = MetadataObjectId.createMetadataObjectId(
                MetadataObjectId.MetadataObjectType.JOB_DEFINITION, "/test", "NoSuchJob");
            assertThrows(MetadataNotFoundException.class, () ->
                s_runtime.submitRequest(h, "test", missing, Calendar.getInstance(), new RequestParameters()));
        }
        finally
        {
            s_runtime.close(h, true);
        }
    }

    @Test
    void aWaitingRequestIsHeldReleasedCancelledAndFoundByAFilter() throws Exception
    {
        MetadataObjectId def = defineJob("Later", Greeter.class);
        // An hour ahead keeps the request WAIT while it is held, released, queried and cancelled.
        Calendar inAnHour = Calendar.getInstance();
        inAnHour.add(Calendar.HOUR, 1);
        RuntimeServiceHandle h = s_runtime.open();
        long id;
        try
        {
            id = s_runtime.submitRequest(h, "later", def, inAnHour, new RequestParameters());
        }
        finally
        {
            s_runtime.close(h);
        }
        assertEquals(State.WAIT, detail(id).getState());

        h = s_runtime.open();
        // Hold moves a waiting request to HOLD, and release brings it back to WAIT, each checked
        // right after.
        s_runtime.holdRequest(h, id);
        s_runtime.close(h);
        assertEquals(State.HOLD, detail(id).getState());
        h = s_runtime.open();
        s_runtime.releaseRequest(h, id);
        s_runtime.close(h);
        assertEquals(State.WAIT, detail(id).getState());

        h = s_runtime.open();
        try
        {
            // Matches the DEFINITION field to the definition's id string; only this test submits
            // "Later", so exactly one id is expected.
            Filter byDefinition = new Filter(RuntimeService.QueryField.DEFINITION.fieldName(),
                                             Filter.Comparator.EQUALS, def.toString());
            List<Long> found = Collections.list(
                s_runtime.queryRequests(h, byDefinition, RuntimeService.QueryField.REQUESTID, true));
            assertEquals(List.of(id), found);
            s_runtime.cancelRequest(h, id);
        }
        finally
        {
            s_runtime.close(h);
        }
        assertEquals(State.CANCELLED, awaitEnd(id).getState());
    }

    @Test
    void aSpawnedCommandRunsWithItsExitCodeAndOutput() throws Exception
    {
        MetadataServiceHandle mh = s_metadata.open(new JDevMetadataOpenHelper(APP, s_mds));
        MetadataObjectId ok, failing;
        try
        {
            MetadataObjectId typeId = s_metadata.addJobType(mh,
                new JobType("ShellType", JobType.ExecutionType.PROCESS_TYPE), "/test");
            JobDefinition def = new JobDefinition("Shell", typeId, "Shell", new ParameterList());
            // sh -c runs a short script that prints one line and exits 0; that line must be all of
            // the request log.
            def.getParameters().add(SystemProperty.CMDLINE, "sh -c 'echo spawned output; exit 0'", false);
            ok = s_metadata.addJobDefinition(mh, def, "/test");
            JobDefinition bad = new JobDefinition("ShellFails", typeId, "ShellFails", new ParameterList());
            // The same job type with exit code 9, which must end its request in ERROR.
            bad.getParameters().add(SystemProperty.CMDLINE, "sh -c 'exit 9'", false);
            failing = s_metadata.addJobDefinition(mh, bad, "/test");
        }
        finally
        {
            s_metadata.close(mh);
        }
        long id = submit(ok, new RequestParameters());
        RequestDetail d = awaitEnd(id);
        // On failure the assertion message shows the error message and detail.
        assertEquals(State.SUCCEEDED, d.getState(), d.getErrorWarningMessage() + " " + d.getErrorWarningDetail());
        RuntimeServiceHandle h = s_runtime.open();
        try
        {
            ContentHandle log = s_runtime.openLogContent(h, id);
            assertEquals("spawned output", String.join("\n", s_runtime.getLogLines(h, log, 100)).trim());
            s_runtime.closeContent(h, log);
        }
        finally
        {
            s_runtime.close(h);
        }
        RequestDetail f = awaitEnd(submit(failing, new RequestParameters()));
        assertEquals(State.ERROR, f.getState(), f.getErrorWarningMessage());
    }

    @Test
    void aJobSetRunsItsTwoSteps() throws Exception
    {
        MetadataObjectId first = defineJob("StepOne", Greeter.class);
        MetadataObjectId second = defineJob("StepTwo", Greeter.class);
        MetadataServiceHandle mh = s_metadata.open(new JDevMetadataOpenHelper(APP, s_mds));
        MetadataObjectId setId;
        try
        {
            JobSet set = new JobSet("TwoSteps", "two steps", JobSet.ExecutionMode.SERIAL);
            JobSetStep one = new JobSetStep("one", first);
            // ON_SUCCESS links step one to step two, and setFirstStep makes one the entry, so two
            // runs only after one succeeds.
            one.setLink(JobSetStep.LinkType.ON_SUCCESS, "two");
            set.addStep(one);
            set.addStep(new JobSetStep("two", second));
            set.setFirstStep("one");
            setId = s_metadata.addJobSet(mh, set, "/test");
        }
        finally
        {
            s_metadata.close(mh);
        }
        RequestParameters p = new RequestParameters();
        // One parameter on the set's request; both steps are Greeter jobs.
        p.add("text", "steps");
        long id = submit(setId, p);
        RequestDetail d = awaitEnd(id);
        assertEquals(State.SUCCEEDED, d.getState(), d.getErrorWarningMessage() + " " + d.getErrorWarningDetail());
        // Each step runs as a child request of the set's request.
        assertChildrenSucceeded(id, 2);
    }

    @Test
    void anIncompatibleRequestWaitsBlockedUntilTheOtherEnds() throws Exception
    {
        MetadataObjectId def = defineJob("OneAtATime", Waiting.class);
        MetadataServiceHandle mh = s_metadata.open(new JDevMetadataOpenHelper(APP, s_mds));
        try
        {
            // A GLOBAL incompatibility naming this one definition, so two of its requests cannot
            // run at the same time.
            Incompatibility alone = new Incompatibility("Alone", "one at a time",
                                                        Incompatibility.IncompatibilityType.GLOBAL);
            alone.addEntity(def, true);
            s_metadata.addIncompatibility(mh, alone, "/test");
        }
        finally
        {
            s_metadata.close(mh);
        }
        long first = submit(def, new RequestParameters());
        // One 10 s deadline shared by both loops that follow.
        long end = System.currentTimeMillis() + 10000;
        while (detail(first).getState() != State.RUNNING && System.currentTimeMillis() < end)
            Thread.sleep(20);
        long second = submit(def, new RequestParameters());
        // Waits only while the second is WAIT; the state it moves to must be BLOCKED, not RUNNING.
        while (detail(second).getState() == State.WAIT && System.currentTimeMillis() < end)
            Thread.sleep(20);
        assertEquals(State.BLOCKED, detail(second).getState());

        // Opening the latch ends the first; the second then runs and, with the latch already at
        // zero, ends at once.
        Waiting.s_end.countDown();
        assertEquals(State.SUCCEEDED, awaitEnd(first).getState());
        assertEquals(State.SUCCEEDED, awaitEnd(second).getState());
    }

    @Test
    void batchDeleteDeletesTheFinishedRequestsOfItsCriteria() throws Exception
    {
        MetadataObjectId doomed = defineJob("Doomed", Greeter.class);
        long finished = submit(doomed, new RequestParameters());
        assertEquals(State.SUCCEEDED, awaitEnd(finished).getState());

        RequestParameters criteria = new RequestParameters();
        // BatchDelete criteria: requests of the Doomed definition with a minimum age of 0, so the
        // request that just finished qualifies.
        criteria.add("CriteriaJobDefn", doomed.toString());
        criteria.add("CriteriaMinimumAge", Integer.valueOf(0));
        RequestDetail d = awaitEnd(submit(defineJob("Cleaner", oracle.as.scheduler.job.BatchDelete.class), criteria));
        assertEquals(State.SUCCEEDED, d.getState(), d.getErrorWarningMessage() + " " + d.getErrorWarningDetail());
        // The deleted request is gone, so reading its detail throws RequestNotFoundException.
        assertThrows(oracle.as.scheduler.RequestNotFoundException.class, () -> detail(finished));
    }

    @Test
    void aRequestOnAScheduleRunsEachOccurrence() throws Exception
    {
        // SECONDLY with interval 1 and count 2 gives two occurrences, each run as a child of the
        // submitted request.
        Recurrence everySecond = new Recurrence(RecurrenceFields.FREQUENCY.SECONDLY, 1);
        everySecond.setCount(2);
        RequestParameters p = new RequestParameters();
        p.add("text", "again");
        RuntimeServiceHandle h = s_runtime.open();
        long id;
        try
        {
            id = s_runtime.submitRequest(h, "twice", defineJob("Twice", Greeter.class),
                new Schedule("TwoSeconds", "two occurrences", everySecond), null, Calendar.getInstance(), null, p);
        }
        finally
        {
            s_runtime.close(h);
        }
        assertEquals(State.SUCCEEDED, awaitEnd(id).getState());
        assertChildrenSucceeded(id, 2);
    }

    @Test
    void aScheduleRunsAtItsOccurrencesAndKeepsEachRunBeforeItsEnd() throws Exception
    {
        // Start 3 s ahead on a whole second and end 2.5 s after it: occurrences at +0, +1000 and
        // +2000 ms fall before the end, while +3000 does not, giving three runs.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.SECOND, 3);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MILLISECOND, 2500);
        // A 1 s dispatcher poll while this schedule runs; it is restored to the shortest once the
        // request ends.
        s_adapter.configure(config(1, 1));
        RuntimeServiceHandle h = s_runtime.open();
        long id;
        try
        {
            id = s_runtime.submitRequest(h, "thrice", defineJob("Thrice", Greeter.class), new Schedule("EverySecond",
                "every second", new Recurrence(RecurrenceFields.FREQUENCY.SECONDLY, 1)), null, start, end,
                new RequestParameters());
        }
        finally
        {
            s_runtime.close(h);
        }
        assertEquals(State.SUCCEEDED, awaitEnd(id).getState());
        s_adapter.configure(config(0, 0));
        h = s_runtime.open();
        try
        {
            // Each child's scheduled time minus the start, sorted, must be exactly the three
            // offsets worked out above.
            List<Long> offsets = new ArrayList<>();
            for (long child : Collections.list(s_runtime.getRequests(h, id)))
                offsets.add(s_runtime.getRequestDetail(h, child).getScheduledTime().getTimeInMillis()
                            - start.getTimeInMillis());
            Collections.sort(offsets);
            assertEquals(List.of(0L, 1000L, 2000L), offsets);
        }
        finally
        {
            s_runtime.close(h);
        }
    }

    /** The request has this many child requests (steps, or runs of a schedule), each SUCCEEDED. */
    private static void assertChildrenSucceeded(long id, int count) throws Exception
    {
        RuntimeServiceHandle h = s_runtime.open();
        try
        {
            // Children are listed through getRequests on the parent id; the count must match
            // before each state is checked.
            List<Long> children = Collections.list(s_runtime.getRequests(h, id));
            assertEquals(count, children.size());
            for (long child : children)
                assertEquals(State.SUCCEEDED, s_runtime.getRequestDetail(h, child).getState());
        }
        finally
        {
            s_runtime.close(h);
        }
    }

    @Test
    void aStoredScheduleRunsAndAnAdHocOneSkipsItsExclusions() throws Exception
    {
        MetadataObjectId def = defineJob("Scheduled", Greeter.class);
        Recurrence everySecond = new Recurrence(RecurrenceFields.FREQUENCY.SECONDLY, 1);
        everySecond.setCount(2);
        Calendar today = Calendar.getInstance();
        MetadataServiceHandle mh = s_metadata.open(new JDevMetadataOpenHelper(APP, s_mds));
        MetadataObjectId stored, holiday;
        try
        {
            stored = s_metadata.addScheduleDefinition(mh, new Schedule("Stored", "two occurrences", everySecond), "/test");
            // An exclusion of today's date; Calendar months count from 0, so +1 gives the month
            // numbered 1 to 12, e.g. January 0 becomes 1.
            holiday = s_metadata.addExclusionDefinition(mh, new ExclusionsDefinition("Today", "not today",
                List.of(new Exclusion("today", new ExplicitDate(RecurrenceFields.YEAR.valueOf(today.get(Calendar.YEAR)),
                    RecurrenceFields.MONTH_OF_YEAR.valueOf(today.get(Calendar.MONTH) + 1),
                    RecurrenceFields.DAY_OF_MONTH.valueOf(today.get(Calendar.DAY_OF_MONTH)))))), "/test");
        }
        finally
        {
            s_metadata.close(mh);
        }
        Schedule adHoc = new Schedule("NotToday", "two occurrences, none today", everySecond);
        // Only the ad hoc schedule carries the exclusion; with its occurrences falling today it
        // starts no runs, yet its request ends SUCCEEDED.
        adHoc.addExclusion(holiday);
        RuntimeServiceHandle h = s_runtime.open();
        long onStored, onAdHoc;
        try
        {
            // The stored schedule is passed by its metadata id, the ad hoc one as a Schedule
            // object.
            onStored = s_runtime.submitRequest(h, "stored", def, stored, Calendar.getInstance(), null, new RequestParameters());
            onAdHoc = s_runtime.submitRequest(h, "ad hoc", def, adHoc, null, Calendar.getInstance(), null,
                                              new RequestParameters());
        }
        finally
        {
            s_runtime.close(h);
        }
        assertEquals(State.SUCCEEDED, awaitEnd(onStored).getState());
        RequestDetail d = awaitEnd(onAdHoc);
        assertEquals(State.SUCCEEDED, d.getState());
        // The exclusion id is kept on the schedule in the ad hoc request's detail.
        assertEquals(List.of(holiday), List.copyOf(d.getSchedule().getExclusions()));
        h = s_runtime.open();
        try
        {
            assertEquals(2, Collections.list(s_runtime.getRequests(h, onStored)).size());
            assertEquals(0, Collections.list(s_runtime.getRequests(h, onAdHoc)).size());
        }
        finally
        {
            s_runtime.close(h);
        }
    }

    @Test
    void aJobSubmitsASubRequestAndAWaitingRequestMovedToNowRuns() throws Exception
    {
        Parent.s_definition = defineJob("Child", Greeter.class);
        long parent = submit(defineJob("Parent", Parent.class), new RequestParameters());
        RequestDetail d = awaitEnd(parent);
        // If the child was never submitted, the failure shows the parent's error message.
        assertTrue(Parent.s_child > 0, d.getErrorWarningMessage());
        assertEquals(parent, detail(Parent.s_child).getParentId());
        // the child runs once its parent pauses; the parent, resumed after the child's end, ends too
        assertEquals(State.SUCCEEDED, awaitEnd(Parent.s_child).getState());
        assertEquals(State.SUCCEEDED, Parent.s_childWhenResumed);
        assertEquals(State.SUCCEEDED, d.getState());

        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR, 3);
        RuntimeServiceHandle h = s_runtime.open();
        long moved;
        try
        {
            moved = s_runtime.submitRequest(h, "later", defineJob("Moved", Greeter.class), later, new RequestParameters());
        }
        finally
        {
            s_runtime.close(h);
        }
        h = s_runtime.open();
        // Moving the start from three hours ahead to now, with no end, lets the request run at
        // once.
        s_runtime.updateRequestStartEnd(h, moved, Calendar.getInstance(), null);
        s_runtime.close(h);
        assertEquals(State.SUCCEEDED, awaitEnd(moved).getState());

        // the console's batch of sparse details
        RuntimeServiceForMXBeanEJBImpl console = new RuntimeServiceForMXBeanEJBImpl();
        h = console.open();
        try
        {
            assertEquals(State.SUCCEEDED, console.getRequestDetailBatch(h, List.of(moved), false).get(0).getState());
        }
        finally
        {
            console.close(h);
        }
    }

    @Test
    void aRunningRequestReportsTheTimeItHasRunSoFarByJobDefinition() throws Exception
    {
        long id = submit(defineJob("LongRunning", Stoppable.class), new RequestParameters());
        assertEquals(State.RUNNING, awaitState(id, State.RUNNING));
        // 2.5 s of running leaves the elapsed time reported for it well over the 1000 ms checked
        // below.
        Thread.sleep(2500);
        RuntimeServiceForMXBeanEJBImpl console = new RuntimeServiceForMXBeanEJBImpl();
        RuntimeServiceHandle h = console.open();
        java.util.Map<String, Long> elapsed;
        try
        {
            elapsed = console.queryLongRunningRequestsByJobDefn(h, null, List.of("/test/LongRunning"));
        }
        finally
        {
            console.close(h);
        }
        // Cancelled only after the query, so the map was built while the request still ran.
        cancel(id);
        assertEquals(State.CANCELLED, awaitEnd(id).getState());
        Long ms = elapsed.get("JobDefinition://test/LongRunning");
        assertTrue(ms != null && ms >= 1000, elapsed.toString());
    }

    @Test
    void aBulkConfigurationUpdateThatFailsOnItsSecondTypeKeepsNoneOfItsChanges() throws Exception
    {
        RuntimeConfig config = Factory.getRuntimeConfig(null);
        // A LinkedHashMap keeps APP before ESS, so the APP change is applied first and must be
        // undone when the unknown ESS property fails.
        java.util.Map<EssConfigFacade.PropertyType, java.util.Map<String, String>> update = new java.util.LinkedHashMap<>();
        update.put(EssConfigFacade.PropertyType.APP, java.util.Map.of("BulkColor", "blue"));
        update.put(EssConfigFacade.PropertyType.ESS, java.util.Map.of("NoSuchEssProperty", "x"));
        assertThrows(IllegalArgumentException.class, () -> config.addOrReplaceConfigProperties(APP, update));
        assertFalse(config.isPropertyExists(APP, EssConfigFacade.PropertyType.APP, "BulkColor"));
        // With the failing ESS entry removed, the same update succeeds and the property appears.
        update.remove(EssConfigFacade.PropertyType.ESS);
        assertTrue(config.addOrReplaceConfigProperties(APP, update));
        assertTrue(config.isPropertyExists(APP, EssConfigFacade.PropertyType.APP, "BulkColor"));
    }

    @Test
    void anExecutionEventReadBackFromItsBytesKeepsItsSpecialization() throws Exception
    {
        java.util.Map<String, Object> specialization = new java.util.HashMap<>();
        specialization.put("application", APP);
        ExecutionEvent event = new ExecutionEvent(specialization, new java.util.HashMap<WorkUnit.WorkInfo, Object>());
        // Read back from its bytes and serialized again, so the specialization must survive two
        // round trips.
        ExecutionEvent read = new ExecutionEvent(event.serialize());
        assertEquals(specialization, new ExecutionEvent(read.serialize()).getSpecialization());
    }

    @Test
    void anImportWhoseCommitFailsListsItsFilesAsFailed() throws Exception
    {
        long id = submit(defineJob("Imported", Greeter.class), new RequestParameters());
        awaitEnd(id);
        Path out = Files.createTempDirectory("ess-output");
        Files.writeString(out.resolve("report.txt"), "report");
        ParameterList properties = new ParameterList();
        // Points the helper at the temporary directory that holds report.txt as its output work
        // directory.
        properties.add("SYS_EXT_supportOutputFiles", "output", false);
        properties.add("SYS_outputWorkDirectory", out.toString(), false);
        Request request = new Request();
        request.add(Request.RequestItem.REQUEST_ID, id);
        request.add(Request.RequestItem.REQUEST_MODE, RequestMode.Fusion);
        request.add(Request.RequestItem.EXECUTION_ATTEMPT, 1);
        request.add(Request.RequestItem.SYSTEM_PROPERTIES, properties);
        OutputContentHelperImpl helper = new OutputContentHelperImpl(
            RuntimeServiceContextFactory.getInstance().getInternalContext(), request);
        // A store whose commits fail for good: the handle is rolled back and closed, then the commit fails.
        java.lang.reflect.Field store = OutputContentHelperImpl.class.getDeclaredField("m_runtimeStore");
        store.setAccessible(true);
        store.set(helper, new RuntimeStore(InternalDerivedConstants.getContainerInfo())
        {
            public void close(RuntimeServiceHandle rsh, boolean rollback) throws EssCoreException
            {
                // Always rolls back and closes through super, then throws when a commit was asked
                // for.
                super.close(rsh, true);
                if (!rollback)
                    throw new EssCoreException("commit failed");
            }
        });
        // Even under IgnoreErrors the failed commit gives Error status and lists report.txt among
        // the failed files.
        ImportExportResult result = helper.importOutputFiles(List.of("report.txt"), CommitSemantics.IgnoreErrors);
        assertEquals(ImportExportResult.ImportExportStatus.Error, result.getStatus());
        assertEquals(List.of("report.txt"), result.getFailedFiles());
    }
}
