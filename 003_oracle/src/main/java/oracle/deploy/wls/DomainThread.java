/*
 * Runs one operation for every module of one WebLogic domain on a thread of its own. run names the
 * thread after the domain and then obtains a deployment manager, except for operations matching
 * Operation.ADMIN_SERVER_UP_NOT_REQUIRED_OPERATIONS. It then executes the Operation mapped to each
 * module and logs whether it succeeded. The domain, the module map and the operation string must
 * all be set before start, because run reads all three. Each module's exception is caught and
 * logged, so one failure does not stop the remaining modules.
 */
package oracle.deploy.wls;

import java.util.HashMap;

import oracle.deploy.Logger;
import oracle.deploy.mbeans.RuntimeMBean;
import oracle.deploy.modules.GenericModule;
import oracle.deploy.operation.Operation;

import weblogic.deploy.api.spi.WebLogicDeploymentManager;

public class DomainThread extends Thread {
  private WLSDomain wlsDomain;
  
  public void run() {
    String domainName=getDomainName();
    String threadName = "<" + domainName + ">";
    Thread.currentThread().setName(threadName);
    Logger.log("Startig domain thread");
    Logger.log("Operation is"+getOperation());
    WebLogicDeploymentManager deploymentManager=null;
    try{
      // If getting the manager throws, the thread ends here and no module runs.
      deploymentManager=getDeploymentManager();
      Logger.log("got the deployment manager");
    }catch (Throwable t){
      Logger.log("Exception: "+t.getMessage());
      Logger.log("While getting deployment manager for domain: "+wlsDomain);
      t.printStackTrace();
      return;
    }

    // A null manager is accepted only for operations that do not need the admin server. For any
    // other operation a null manager skips every module.
    if ( deploymentManager != null || getOperation().matches(Operation.ADMIN_SERVER_UP_NOT_REQUIRED_OPERATIONS)){
      for(GenericModule j2eeApp: getModuleMap().keySet())
      {
        try{
          Logger.log("Starting to " + getOperation() + " for "+ j2eeApp.getModuleName());
          // execute does the module's work. isSuccess is read afterwards and used only in the log
          // line.
          getModuleMap().get(j2eeApp).execute();
          boolean status = getModuleMap().get(j2eeApp).isSuccess();
          Logger.log("Completed " + getOperation() + " for "+ j2eeApp.getModuleName() + " with " + (status?"SUCCESS" : "FAILURE"));
        } catch(Throwable ex){
          String appName = null;
          // The name is fetched again inside its own try, so a failing getModuleName cannot
          // replace the original exception in the error report.
          try {
            appName = j2eeApp.getModuleName();
          } catch ( Exception e ) {
            
          }
          Logger.stdErr( threadName + ": Exception while performing " + getOperation() + " for application " +appName +" : "+ex );
          ex.printStackTrace(Logger.getStdErr());
        }
        try {
          // Runs after every module, whether it succeeded or failed, and empties the pools of that
          // module's domain. The next borrower therefore gets newly created MBeans. A failure
          // while closing is only logged at debug level.
          j2eeApp.getWlsDomain().closeAllMBeanPools();
        } catch (Throwable t) {
          Logger.antContext.debug("Exception in closing MBean:"+t);
        }
      }
    }
}

  public WLSDomain getWlsDomain() {
      return wlsDomain;
  }

  public void setWlsDomain(WLSDomain wlsDomain) {
      this.wlsDomain = wlsDomain;
  }

  public HashMap<GenericModule,Operation> getModuleMap()
  {
    return moduleMap;
  }

  public void setModuleMap(HashMap<GenericModule,Operation> hashMap)
  {
    moduleMap = hashMap;
  }

  /**
   * Maps each module to the Operation run for it. Because it is a HashMap, modules run in no fixed
   * order.
   */
  private HashMap< GenericModule,Operation> moduleMap = new HashMap<GenericModule,Operation>() ;

  private String operation;
  public String getOperation() {
      return operation;
  }

  public void setOperation(String operation) {
      this.operation = operation;
  }
  /**
   * For operations that need the admin server, the name is the runtime MBean's default domain, and
   * the MBean is returned to its pool afterwards. If that lookup fails, the stack trace is printed
   * and the name stays "". Otherwise the name is the host plus the OS user, or the admin port when
   * no OS user is set, e.g. "web01:7001".
   */
  private String getDomainName(){
    String domainName="";
    if( !getOperation().matches(Operation.ADMIN_SERVER_UP_NOT_REQUIRED_OPERATIONS)){
      try {
        RuntimeMBean rMBean = wlsDomain.getRuntimeMBean();
        domainName = rMBean.getDefaultDomain();
        wlsDomain.returnRuntimeMBean(rMBean);
      } catch ( Throwable t ) {
        t.printStackTrace(Logger.getStdErr());
      }
    } else {
      domainName = wlsDomain.getWeblogicHostname()+":"+((wlsDomain.getOsUser() != null )?wlsDomain.getOsUser():wlsDomain.getAdminPort());
    }
    return domainName;
  }
  
  
  /**
   * For operations matching ADMIN_SERVER_UP_NOT_REQUIRED_OPERATIONS this returns null without
   * contacting the server. Every other operation gets the domain's cached or newly created
   * manager.
   */
  private WebLogicDeploymentManager getDeploymentManager() throws Exception {
      WebLogicDeploymentManager deploymentManager = null;

      try {
          if (!getOperation().matches(Operation.ADMIN_SERVER_UP_NOT_REQUIRED_OPERATIONS)) {
              deploymentManager = wlsDomain.getDeploymentManager();
              Logger.log("Got the deploymentManager for domain : " + getWlsDomain());
          }
          return deploymentManager;
      } catch (Exception ex) {
          throw ex;
      }
  }
}
