/*
 * Tests the metadata and runtime EJB facades of a running example engine as clients call them. The
 * first test captures the interceptor's access log, adds a Java job type and definition, submits a
 * request and polls its state until it ends or 20 seconds pass. It expects the request to succeed
 * and the access log to show the submit call. The second test submits a definition that was never
 * added and expects MetadataNotFoundException. Both tests share one engine started before them and
 * closed after them.
 */
package oracle.as.scheduler.config.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.SystemProperty;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** 033's EJB façades as their clients call them, through the container's interceptor chain. */
class EjbFacadeTest
{
  /**
   * Started once for the class; both tests use its runtime and metadata facades.
   */
  static EssWebExample s_example;

  @BeforeAll
  static void start() throws Exception
  {
    s_example = EssWebExample.start("facades", Files.createTempDirectory("ess-mds"));
  }

  @AfterAll
  static void stop() throws Exception
  {
    s_example.close();
  }

  @Test
  void metadataAndRuntimeBeansRunAJob() throws Exception
  {
    List<String> access = new ArrayList<>();
    // Level FINE lets the interceptor's access messages through to the collecting handler, which
    // keeps only each message text.
    Logger accessLog = Logger.getLogger("oracle.as.scheduler.ejb.EssInterceptor.access");
    accessLog.setLevel(Level.FINE);
    Handler handler = new Handler()
    {
      public void publish(LogRecord record)
      {
        access.add(record.getMessage());
      }

      public void flush()
      {
      }

      public void close()
      {
      }
    };
    // The handler is removed in finally so it does not keep collecting after this test.
    accessLog.addHandler(handler);
    try
    {
      MetadataServiceHandle mh = s_example.metadata.open();
      ParameterList typeParameters = new ParameterList();
      // CLASS_NAME names the class the job type runs; EssDemoJob succeeds unless its "fail"
      // parameter is "true", and none is given here.
      typeParameters.add(SystemProperty.CLASS_NAME, EssDemoJob.class.getName(), false);
      MetadataObjectId typeId = s_example.metadata.addJobType(mh,
          new JobType("EjbType", "EjbType", JobType.ExecutionType.JAVA_TYPE, typeParameters), "/ejb/");
      // The definition refers to the type by the id returned when the type was added, in the same
      // package.
      MetadataObjectId definition = s_example.metadata.addJobDefinition(mh,
          new JobDefinition("EjbJob", typeId, "EjbJob", new ParameterList()), "/ejb/");
      s_example.metadata.close(mh);

      RequestParameters parameters = new RequestParameters();
      // The APPLICATION parameter names the hosting application the request runs for.
      parameters.add(SystemProperty.APPLICATION, EssWebExample.APP);
      RuntimeServiceHandle rh = s_example.runtime.open();
      // The current time as the schedule start makes the request eligible at once.
      long id = s_example.runtime.submitRequest(rh, "from the EJB", definition, Calendar.getInstance(), parameters);
      s_example.runtime.close(rh);

      // Polls every 100 ms for up to 20000 ms, opening and closing a fresh handle for each state
      // read.
      State state = State.WAIT;
      for (long end = System.currentTimeMillis() + 20000; !state.isTerminal() && System.currentTimeMillis() < end; )
      {
        Thread.sleep(100);
        rh = s_example.runtime.open();
        state = s_example.runtime.getRequestState(rh, id);
        s_example.runtime.close(rh);
      }
      // If the deadline passes first, the state is still non-terminal and this assertion fails.
      assertEquals(State.SUCCEEDED, state);
      // The interceptor logs a "Begin Method" message per call, so this proves submitRequest went
      // through the interceptor chain.
      assertTrue(access.stream().anyMatch(m -> m.endsWith("Begin Method submitRequest")), access.toString());
    }
    finally
    {
      accessLog.removeHandler(handler);
    }
  }

  @Test
  void unknownDefinitionIsRefused() throws Exception
  {
    RuntimeServiceHandle rh = s_example.runtime.open();
    try
    {
      RequestParameters parameters = new RequestParameters();
      parameters.add(SystemProperty.APPLICATION, EssWebExample.APP);
      // The id is built by hand for a definition that exists nowhere in the metadata.
      MetadataObjectId missing = new MetadataObjectIdImpl("/ejb/", "NoSuchJob",
          MetadataObjectId.MetadataObjectType.getMOType("JobDefinition"));
      assertThrows(MetadataNotFoundException.class,
          () -> s_example.runtime.submitRequest(rh, "none", missing, Calendar.getInstance(), parameters));
    }
    finally
    {
      // The handle is closed in finally even when the submit throws.
      s_example.runtime.close(rh, true);
    }
  }
}
