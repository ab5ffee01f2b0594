package oracle.ess.diagnostics;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import oracle.as.jmx.framework.PortableMBeanFactory;
import oracle.ess.diagnostics.mbean.ESSDiagnosticsMXBean;
import oracle.ess.diagnostics.mbean.ESSDiagnosticsMXBeanImpl;

/**
 * Receives application life cycle notifications; registers the diagnostics
 * MBean when the application starts and unregisters it when it stops.
 */
public class DiagnosticsApplicationLifecycleListener {
  /**
   * The logger name comes from Package.toString(), which includes the "package " prefix.
   */
  private Logger logger = Logger.getLogger(DiagnosticsApplicationLifecycleListener.class.getPackage().toString());

  public DiagnosticsApplicationLifecycleListener() {
    super();
  }


  /**
   * Create objectName for the mbean implementation, translated to the global name space.
   * 
   * @param mbeanFactory the factory used to translate the object name
   * @param deployedAppName the name of the deployed application
   * @return the global object name of the diagnostics mbean
   * @throws Exception
   */
  private final ObjectName getDiagnosticsMBeanObjectName(PortableMBeanFactory mbeanFactory, String deployedAppName) throws Exception {

    // The name embeds the deployed application name, e.g. "MyApp" gives name=MyAppDiagnostics;
    // postStart and preStop must build it the same way to match.
    ObjectName objectName = new ObjectName("oracle.ess.diagnostics.appmbean:type=ESSDiagnosticsMBean,name=" + deployedAppName + "Diagnostics");
    objectName = mbeanFactory.translateObjectNameToGlobalNameSpace(objectName);
    return objectName;
  }

  public void postStart(String deployedAppName) {
    try {

      // enforcing global name space with name translation 
      PortableMBeanFactory mbeanFactory = new PortableMBeanFactory();
      MBeanServer mbeanServer = mbeanFactory.getMBeanServer();

      ObjectName name = getDiagnosticsMBeanObjectName(mbeanFactory, deployedAppName);

      //Create MBean from service implementation POJO. 
      ESSDiagnosticsMXBean jmxObject = new ESSDiagnosticsMXBeanImpl(deployedAppName);
      Object mbean = mbeanFactory.createMBean(jmxObject, ESSDiagnosticsMXBean.class);

      mbeanServer.registerMBean(mbean, name);
      logger.log(Level.FINE, " registered mbean: " + name);
    } catch (Exception e) {
      // Registration failures are only traced, so application start continues without the
      // diagnostics MBean.
      logger.throwing(getClass().toString(), "postStart", e);
    }
  }

  public void preStop(String deployedAppName) {
    try {
      // enforcing global name space with name translation
      PortableMBeanFactory mbeanFactory = new PortableMBeanFactory();
      MBeanServer mbeanServer = mbeanFactory.getMBeanServer();

      ObjectName name = getDiagnosticsMBeanObjectName(mbeanFactory, deployedAppName);
      // Unregistering a name that was never registered fails and is only traced.
      mbeanServer.unregisterMBean(name);
      logger.log(Level.FINE, " unregistered mbean: " + name);
    } catch (Exception e) {
      logger.throwing(getClass().toString(), "preStop", e);
    }
  }
}
