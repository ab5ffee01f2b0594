/*
 * Describes one WebLogic domain target: admin connection settings, OS and Windows login details
 * for SSH, appltop locations, and the data sources that link it to DBNode databases. It builds and
 * caches a JSR-88 deployment manager from the deployer URI and the admin credentials. It also
 * keeps three pools of MBean wrappers (runtime, edit and runtime service), which callers borrow
 * with a get method and hand back with the matching return method. closeAllMBeanPools closes every
 * pooled connection and empties the pools, so later borrowers get new instances. A new SSH or
 * shell session is created on every call.
 */
package oracle.deploy.wls;

import com.jcraft.jsch.JSchException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.enterprise.deploy.shared.factories.DeploymentFactoryManager;
import javax.enterprise.deploy.spi.factories.DeploymentFactory;

import oracle.deploy.SSHChannelSession;
import oracle.deploy.SSHSession;
import oracle.deploy.ShellSession;
import oracle.deploy.mbeans.EditServerMBean;
import oracle.deploy.mbeans.RuntimeMBean;
import oracle.deploy.mbeans.RuntimeServiceMBean;
import oracle.deploy.mbeans.WLSMBean;

import weblogic.deploy.api.spi.WebLogicDeploymentManager;
import weblogic.deploy.api.spi.factories.WebLogicDeploymentFactory;

public class WLSDomain
{
  private String      weblogicHostname;
  private String      adminPort;
  private String      adminUserName;
  private String      adminUserPass;
  private String      protocol;
  private String      id;
  private String      osUser;
  private String      osPassword;
  private String osSSHHost;
  
  /**
   * Holds only the host, admin port and admin user name, and appears in DomainThread's log lines.
   */
  public String toString() {
    return weblogicHostname + ":" + adminPort + ":" + adminUserName;
  }
  
  /** Getter for property weblogicHostname.
   * @return Value of property weblogicHostname.
   */
  public String getWeblogicHostname()
  {
    return weblogicHostname;
  }
  
  /** Setter for property weblogicHostname.
   * @param hostName New value of property weblogicHostname.
   */
  public void setWeblogicHostname(String hostName)
  {
    weblogicHostname = hostName;
  }
  
  /** Getter for property adminUserName.
   * @return Value of property adminUserName.
   */
  public String getAdminUserName()
  {
    return adminUserName;
  }
  
  /** Setter for property adminUserName.
   * @param adminUserName New value of property adminUserName.
   */
  public void setAdminUserName(String adminUserName)
  {
    this.adminUserName = adminUserName;
  }
  
  /** Getter for property adminUserPass.
   * @return Value of property adminUserPass.
   */
  public String getAdminUserPass()
  {
    return adminUserPass;
  }
  
  /** Setter for property adminUserPass.
   * @param adminUserPass New value of property adminUserPass.
   */
  public void setAdminUserPass(String adminUserPass)
  {
    this.adminUserPass = adminUserPass;
  }
  
  /** Getter for property adminPort.
   * @return Value of property adminPort.
   */
  public String getAdminPort()
  {
    return adminPort;
  }
  
  /** Setter for property adminPort.
   * @param adminPort New value of property adminPort.
   */
  public void setAdminPort(String adminPort)
  {
    this.adminPort = adminPort;
  }
  
  /** Getter for property protocol.
   * @return Value of property protocol.
   */
  public String getProtocol()
  {
    return protocol;
  }  
  /** Setter for property protocol.
   * @param protocol New value of property protocol.
   */
  public void setProtocol(String protocol)
  {
    this.protocol = protocol;
  }  
  /** Getter for property id.
   * @return Value of property id.
   */
  public String getId()
  {
    return id;
  }
  
  /** Setter for property id.
   * @param id New value of property id.
   */
  public void setId(String id)
  {
    this.id = id;
  }
  
  /** Getter for property dataSources.
   * @return Value of property dataSources.
   */
  
  public ArrayList<DataSource> getDataSources()
  {
    return dataSources;
  }
  
  /** Setter for property dataSources.
   * @param dataSources New value of property dataSources.
   */
  public void setDataSources(ArrayList<DataSource> dataSources)
  {
    this.dataSources = dataSources;
  }
  
  public String getOsUser() {
    return osUser;
  }
  
  public void setOsUser(String osUser) {
    this.osUser = osUser;
  }
  
  public String getOsPassword() {
    return osPassword;
  }
  
  public void setOsPassword(String osPassword) {
    this.osPassword = osPassword;
  }
  
  public int getOsSSHPort() {
    return osSSHPort;
  }
  
  public void setOsSSHPort(int osSSHPort) {
    this.osSSHPort = osSSHPort;
  }
  
  /**
   * Wraps the arguments in a new DataSource and appends it to the list. No duplicate check is
   * made, so several entries may share a name or a DBNode.
   */
  public void addDataSource(String name, String schemaName, DBNode dbNode) {
    DataSource ds = new DataSource();
    ds.setDbnode(dbNode);
    ds.setName(name);
    ds.setSchema(schemaName);
    getDataSources().add(ds);
  }
  /**
   * Port used by getSSHSession and getShellSession. Zero or a negative value falls back to 22.
   */
  private int osSSHPort = 22;
  private String windowsOSUser;
  private String windowsOSPassword;


  /**
   * Removes duplicates by DBNode id and keeps the first node seen for each id: data sources on
   * nodes "a", "b", "a" give two nodes. Nodes with a null id collapse into one entry, and a data
   * source with a null node throws NullPointerException. The result is the value view of a new
   * HashMap, so its order is not fixed.
   */
  public Collection<DBNode> getDBNodes() {
    HashMap<String,DBNode> dbNodes = new HashMap<String,DBNode>();
    for( DataSource dataSource : dataSources) {
      if ( dbNodes.get(dataSource.getDbnode().getId()) == null ) {
        dbNodes.put(dataSource.getDbnode().getId(),dataSource.getDbnode());
      }
    }
    return dbNodes.values();
    
  }
  /* An inner class defining a 
   * dataSource of the Domain.
   */
  public class DataSource{
  
    DBNode dbnode;
    String name;
    String schema;
    public DBNode getDbnode() {
      return dbnode;
    }
    public void setDbnode(DBNode dbnode) {
      this.dbnode = dbnode;
    }
    public String getName() {
      return name;
    }
    public void setName(String name) {
      this.name = name;
    }
    public String getSchema() {
      return schema;
    }
    public void setSchema(String schema) {
      this.schema = schema;
    }
  }
 
  /**
   * Starts empty so addDataSource works without a prior setDataSources. setDataSources replaces
   * the list object itself.
   */
  private ArrayList<DataSource> dataSources = new ArrayList<DataSource>();
  
  /**
   * Cached by getDeploymentManager and reused for as long as it reports isConnected.
   */
  private WebLogicDeploymentManager deploymentManager;
  /**
   * Serves both as the prefix of getDeployerUri and as the string each registered factory is asked
   * whether it handles.
   */
  private String deployerPrefix = "deployer:WebLogic";
  
  
  public String getAppltopLocation() {
    return appltopLocation;
  }
  
  public void setAppltopLocation(String appltopLocation) {
    this.appltopLocation = appltopLocation;
  }
  
  public String getWindowsAppltopLocation() {
    return windowsAppltopLocation;
  }

  public void setWindowsAppltopLocation(String windowsAppltopLocation) {
    this.windowsAppltopLocation = windowsAppltopLocation;
  }
  
  private String appltopLocation;
  private String windowsAppltopLocation;

    /**
     * Each pool is given a template MBean, and its createInstance builds the real instances bound
     * to this domain. The template itself is never handed out.
     */
    private MBeanPool runtimeMBeanPool = new MBeanPool(new RuntimeMBean(),this);
    private MBeanPool editMBeanPool = new MBeanPool(new EditServerMBean(),this);
    private MBeanPool runtimeServerMBeanPool = new MBeanPool(new RuntimeServiceMBean(),this);

    /**
     * Pools are closed in the order runtime, edit, runtime service. If one throws, the later pools
     * are not closed and the exception reaches the caller.
     */
    public void closeAllMBeanPools() throws Throwable {
      runtimeMBeanPool.closeMBeans();
      editMBeanPool.closeMBeans();
      runtimeServerMBeanPool.closeMBeans();
    }

    /**
     * Each get and return pair is synchronized on this domain as well as on the pool's map.
     * Callers must pass back the same object they borrowed so that the pool marks it free again.
     */
    public synchronized RuntimeMBean getRuntimeMBean() throws Throwable {
      return ( RuntimeMBean )runtimeMBeanPool.getMBean();
    }

    public synchronized void returnRuntimeMBean( RuntimeMBean mBean ) {
      runtimeMBeanPool.returnMBean(mBean);
    }

    public synchronized EditServerMBean getEditMBean() throws Throwable {
      return ( EditServerMBean )editMBeanPool.getMBean();
    }

    public synchronized void returnEditMBean( EditServerMBean mBean ) {
      editMBeanPool.returnMBean(mBean);
    }

    public synchronized RuntimeServiceMBean getRuntimeServiceMBean() throws Throwable {
      return (RuntimeServiceMBean)runtimeServerMBeanPool.getMBean();
    }

    public synchronized void returnRuntimeServiceMBean( RuntimeServiceMBean mBean ) {
      runtimeServerMBeanPool.returnMBean(mBean);
    }
                                                 

    /**
     * Tracks each MBean it created with a flag: true means free to lend, false means lent out. A
     * borrow takes the first free entry in hash order, or creates a new one already marked as
     * lent. The pool therefore grows to the largest number of MBeans lent out at the same time.
     */
    class MBeanPool {
      private HashMap <WLSMBean, Boolean> mBeanPool = new HashMap<WLSMBean,Boolean>();
      private WLSMBean mbeanType;
      private WLSDomain wlsDomain;
      public MBeanPool( WLSMBean wlMBean, WLSDomain wlsDomain ) {
        mbeanType =wlMBean; 
        this.wlsDomain = wlsDomain;
      } 

      /**
       * Example: with one MBean lent and not yet returned, a second call creates a second MBean.
       * After returnMBean on the first one, the next call can hand the first one back.
       */
      public WLSMBean getMBean() throws Throwable {
        synchronized (mBeanPool) {
          if (mBeanPool.isEmpty()) { 
            return getNewMBean();
          } else {
            Iterator iterator = mBeanPool.keySet().iterator();
            while( iterator.hasNext() ) {
              WLSMBean mBean = (WLSMBean)iterator.next();
              if ( mBeanPool.get( mBean)) {
                mBeanPool.put(mBean,false);
                return mBean;
              }
            }
            return getNewMBean();
          }
        }
      }
    
      /**
       * Both callers hold the mBeanPool lock when calling this. If createInstance throws, nothing
       * is added to the pool.
       */
      private WLSMBean getNewMBean() throws Throwable {
        WLSMBean newMBean = mbeanType.createInstance(wlsDomain);
        mBeanPool.put(newMBean,false);
        return newMBean;
      }

      /**
       * An MBean that the pool never created is added as a free entry.
       */
      public void returnMBean( WLSMBean mBean ) {
        synchronized (mBeanPool) { 
          mBeanPool.put(mBean,true);
        }
      }
      /**
       * Closes every tracked MBean, whether lent or free, and then replaces the map with an empty
       * one. If any close throws, the old map is kept with all its entries.
       */
      public void closeMBeans() throws Throwable {
        try{
         for ( WLSMBean mBean : mBeanPool.keySet() ) {
           mBean.closeConnection();
         }
         mBeanPool = new HashMap<WLSMBean,Boolean>();
        }catch (Throwable t) {
          throw t;
        }
      }
    }
    public SSHChannelSession getWindowsSSHSession() throws JSchException {
      // Always connects to the WebLogic host on port 22, unlike getSSHSession, which uses the
      // separate SSH host and the configurable port.
      return new SSHChannelSession(getWindowsOSUser(),getWeblogicHostname(),getWindowsOSPassword(),22);
    }
    
        /**
         * Uses the same connection values as getShellSession. The two methods differ only in their
         * declared return type.
         */
        public SSHSession getSSHSession() throws JSchException {
          if ( getOsSSHPort() > 0 ) {
            return new SSHSession(getOsUser(),getOsSSHHost(),getOsPassword(),getOsSSHPort());
          } else {
            return new SSHSession(getOsUser(),getOsSSHHost(),getOsPassword(),22);
          }
        }
        
        public ShellSession getShellSession() throws JSchException {
          if ( getOsSSHPort() > 0 ) {
            return new SSHSession(getOsUser(),getOsSSHHost(),getOsPassword(),getOsSSHPort());
          } else {
            return new SSHSession(getOsUser(),getOsSSHHost(),getOsPassword(),22);
          }
        }

    
    public String getDeployerUri() {
      return deployerPrefix+":"+getProtocol()+"://"+getWeblogicHostname()+
        ":"+getAdminPort();
    }


    /**
     * Reuses the cached manager while it is connected. Otherwise it loads the WebLogic factory
     * class by name, registers it with DeploymentFactoryManager, and asks each registered factory
     * whether it handles the deployer prefix. The first factory that does creates a manager from
     * getDeployerUri and the admin user name and password; that manager is cached and returned.
     * Null is returned when no factory claims the prefix, and loading, instantiation and
     * connection errors propagate to the caller.
     */
    public WebLogicDeploymentManager getDeploymentManager() throws Exception
    {
      /* See if the deplymentManager is present else create and return */
      if (( deploymentManager != null ) && deploymentManager.isConnected()) {
        return deploymentManager;
      } else {
        try
        {
          // Register DeploymentFactories for support
          // of initial deployment.
          Class WlsFactoryClass;
          WlsFactoryClass = Class.forName(
                              "weblogic.deploy.api.spi.factories.internal." +
                              "DeploymentFactoryImpl");
          WebLogicDeploymentFactory myDeploymentFactory = 
              (WebLogicDeploymentFactory)WlsFactoryClass.newInstance();
          
          // The factory has to be registered before it can be used.
          DeploymentFactoryManager.getInstance().
              registerDeploymentFactory((DeploymentFactory)myDeploymentFactory);

          // Get the platform's DeploymentFactories.
          DeploymentFactory[] factories =DeploymentFactoryManager.getInstance().getDeploymentFactories();
          // A factory is registered on every call that finds no connected manager, so the list may
          // contain several WebLogic factories. The first one that matches is used.
          for (int i = 0; i < factories.length; i++)
          {
            if (factories[i].handlesURI(deployerPrefix))
            {
              // Requires at least one server instance to be running.
              deploymentManager = 
                  (WebLogicDeploymentManager)factories[i].getDeploymentManager(getDeployerUri(), 
                  getAdminUserName(),
                  getAdminUserPass());
              return deploymentManager;
            }
          }
        }
        catch (Exception ex)
        {
          throw(ex);
        }
        return null;
      }
    }
  /**
   * Returns true if a Windows Appltop location is set for the target.
   */  
  public boolean isTargetRunningOnWindows( ) {
    // A location must be longer than one character to count, so a single-character value is
    // treated as not set.
    if ( getWindowsAppltopLocation() != null && getWindowsAppltopLocation().length() > 1) {
      return true;
    }  
    return false;
  }

  public String getOsSSHHost() {
    return osSSHHost;
  }
  
  public void setOsSSHHost(String osSSHHost) {
    this.osSSHHost = osSSHHost;
  }
  
  
  public String getWindowsOSUser() {
    return windowsOSUser;
  }

  public void setWindowsOSUser(String windowsOSUser) {
    this.windowsOSUser = windowsOSUser;
  }

  public String getWindowsOSPassword() {
    return windowsOSPassword;
  }

  public void setWindowsOSPassword(String windowsOSPassword) {
    this.windowsOSPassword = windowsOSPassword;
  }
}
