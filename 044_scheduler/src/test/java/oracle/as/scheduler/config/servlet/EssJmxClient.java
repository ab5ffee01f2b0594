/*
 * Drives the scheduler's management MBeans over a JMX connection through typed proxies. Each
 * accessor builds a new proxy from the MBean's published object name, and the two helpers combine
 * those proxies. One adds a Java job type and a job definition; the other submits a request and
 * polls its state. main connects to the given service URL and runs the flow. It adds a uniquely
 * named definition, submits it, prints the request's details, sets and reads a configuration
 * property, then stops and restarts the dispatcher and the processor, printing their states.
 */
package oracle.as.scheduler.config.servlet;

import java.util.Calendar;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import oracle.as.jmx.framework.mapping.MBeanProxy;
import oracle.as.scheduler.CalendarWrapper;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.RequestDetail;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.SystemProperty;
import oracle.as.scheduler.management.DispatcherMXBeanProxy;
import oracle.as.scheduler.management.MetadataServiceMXBeanProxy;
import oracle.as.scheduler.management.ProcessorMXBeanProxy;
import oracle.as.scheduler.management.RuntimeConfigMXBeanProxy;
import oracle.as.scheduler.management.RuntimeServiceMXBeanProxy;

/**
 * A JMX client of the scheduler's MBeans, through 042's proxy interfaces: adds a job type and
 * definition, submits a request and waits for its end, reads its details, sets and reads a
 * configuration property, stops and starts the dispatcher and processor.
 * <p>
 * main(serviceUrl [fail]): with "fail" the job is asked to fail.
 */
public final class EssJmxClient
{
  /**
   * Supplied by the caller, which keeps ownership; in main the connector's try block closes it.
   */
  private final MBeanServerConnection m_connection;

  public EssJmxClient(MBeanServerConnection connection)
  {
    m_connection = connection;
  }

  /**
   * Builds a proxy of the given interface for the MBean at that name on this connection.
   */
  private <T> T proxy(String name, Class<T> type) throws Exception
  {
    return MBeanProxy.newProxyInstance(m_connection, new ObjectName(name), type, false);
  }

  /**
   * A new proxy is made on each call, so callers call metadata() each time rather than keeping
   * one.
   */
  public MetadataServiceMXBeanProxy metadata() throws Exception
  {
    return proxy(MetadataServiceMXBeanProxy.s_mbeanObjectNameString, MetadataServiceMXBeanProxy.class);
  }

  public RuntimeServiceMXBeanProxy runtime() throws Exception
  {
    return proxy(RuntimeServiceMXBeanProxy.s_mbeanObjectNameString, RuntimeServiceMXBeanProxy.class);
  }

  public RuntimeConfigMXBeanProxy config() throws Exception
  {
    return proxy(RuntimeConfigMXBeanProxy.s_mbeanObjectNameString, RuntimeConfigMXBeanProxy.class);
  }

  public DispatcherMXBeanProxy dispatcher() throws Exception
  {
    return proxy(DispatcherMXBeanProxy.s_mbeanObjectNameString, DispatcherMXBeanProxy.class);
  }

  public ProcessorMXBeanProxy processor() throws Exception
  {
    return proxy(ProcessorMXBeanProxy.s_mbeanObjectNameString, ProcessorMXBeanProxy.class);
  }

  /** Adds job type "&lt;name&gt;Type" (Java class className) and job definition "name" in the application's package. */
  public MetadataObjectId addJobDefinition(String application, String packageName, String name, String className)
    throws Exception
  {
    // The CLASS_NAME parameter tells the job type which Java class to run.
    ParameterList typeParameters = new ParameterList();
    typeParameters.add(SystemProperty.CLASS_NAME, className, false);
    // The type is named after the definition; for name "JmxDemo5" the type is "JmxDemo5Type", with
    // the same string as its description.
    MetadataObjectId typeId = metadata().addJobType(
        new JobType(name + "Type", name + "Type", JobType.ExecutionType.JAVA_TYPE, typeParameters), application, packageName);
    // The definition points at the type through the id returned when the type was added.
    return metadata().addJobDefinition(new JobDefinition(name, typeId, name, new ParameterList()), application, packageName);
  }

  /** Submits the definition now for the application and waits (at most 20 s) for a final state; returns the request id. */
  public long submitAndWait(String application, MetadataObjectId definition, boolean fail) throws Exception
  {
    RequestParameters parameters = new RequestParameters();
    parameters.add(SystemProperty.APPLICATION, application);
    // The flag is passed as the string "true" or "false", which EssDemoJob compares against
    // "true".
    parameters.add("fail", String.valueOf(fail));
    // The Calendar is wrapped in CalendarWrapper for the proxy's submitRequest; the current time
    // starts the request at once.
    long id = runtime().submitRequest("from JMX", definition, new CalendarWrapper(Calendar.getInstance()), parameters);
    long end = System.currentTimeMillis() + 20000;
    // Polls every 100 ms until a terminal state or the deadline. The id is returned either way, so
    // callers read the final state themselves.
    while (System.currentTimeMillis() < end && !isTerminal(runtime().getRequestState(id)))
      Thread.sleep(100);
    return id;
  }

  private static boolean isTerminal(String state)
  {
    // The state comes over JMX as its name and is turned back into State to ask whether it is
    // terminal.
    return oracle.as.scheduler.State.valueOf(state).isTerminal();
  }

  public static void main(String[] args) throws Exception
  {
    // args[0] is a JMX service URL; try-with-resources closes the connector when the run ends.
    try (JMXConnector connector = JMXConnectorFactory.connect(new JMXServiceURL(args[0])))
    {
      EssJmxClient client = new EssJmxClient(connector.getMBeanServerConnection());
      // Only a second argument exactly equal to "fail" makes the job fail.
      boolean fail = args.length > 1 && "fail".equals(args[1]);
      // A time suffix gives each run a new name, so repeated runs against one server do not reuse
      // earlier definitions.
      String name = "JmxDemo" + System.currentTimeMillis();
      MetadataObjectId definition = client.addJobDefinition(EssWebExample.APP, "/demo/", name, EssDemoJob.class.getName());
      System.out.println("added " + definition);
      long id = client.submitAndWait(EssWebExample.APP, definition, fail);
      RequestDetail detail = client.runtime().getRequestDetail(id);
      System.out.println("request " + id + ": " + client.runtime().getRequestState(id) + ", processor "
                         + detail.getProcessingProcessor() + ", error " + detail.getErrorWarningMessage());
      // Sets the property for the application at the "APP" level, then reads it back at the same
      // level.
      client.config().addOrReplaceConfigProperty(EssWebExample.APP, "APP", "demo.greeting", "hello");
      System.out.println("config demo.greeting = "
                         + client.config().getConfigProperty(EssWebExample.APP, "APP", "demo.greeting"));
      // Each component is stopped before the states are printed and started again afterwards, so
      // the server is left running.
      client.dispatcher().stop();
      client.processor().stop();
      System.out.println("stopped: dispatcher state " + client.dispatcher().getJSR77State()
                         + ", processor state " + client.processor().getJSR77State());
      client.dispatcher().start();
      client.processor().start();
      System.out.println("started: dispatcher state " + client.dispatcher().getJSR77State()
                         + ", processor state " + client.processor().getJSR77State());
    }
  }
}
