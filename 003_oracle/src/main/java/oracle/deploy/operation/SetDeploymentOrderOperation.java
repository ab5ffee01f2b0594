/*
 * Raises a deployed application's DeploymentOrder in the WebLogic domain configuration to the
 * module's configured value over JMX. execute first reads AppDeployments from the domain
 * configuration. It flags a change when an application whose name matches the module, ignoring
 * case, has a lower order. Only then does it take the edit lock, set the attribute on the edit
 * tree, save and activate. The edit MBean is borrowed from the domain and handed back at the end.
 */
package oracle.deploy.operation;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.deploy.Logger;
import oracle.deploy.mbeans.EditServerMBean;
import oracle.deploy.modules.GenericModule;
import oracle.deploy.wls.WLSDomain;

public class SetDeploymentOrderOperation extends Operation
 implements PostDeployOperation
{
    //~ Constructors -----------------------------------------------------------

    public SetDeploymentOrderOperation(GenericModule j2eeApp)
    {
        super(j2eeApp);
    }

    //~ Methods ----------------------------------------------------------------

    @Override
    public void execute() throws Exception
    {
        try {
            WLSDomain      wlsDomain = getJ2EEModule().getWlsDomain();
            EditServerMBean editServerMBean = wlsDomain.getEditMBean();
            MBeanServerConnection cfgConnection = editServerMBean.getMBeanServerConnection();
            ObjectName domainConfiguration = editServerMBean.getDomainConfiguration();
            ObjectName configurationManager = editServerMBean.getConfigurationManager();

            Logger.log("Getting the application MBean to set deployOrder : " + getJ2EEModule().getDeploymentOrder());
            ObjectName domainConfigRoot = null;
            boolean updateDepOrder = false;
            ObjectName[] appDeployments = (ObjectName[])cfgConnection.getAttribute(domainConfiguration, "AppDeployments");
            for (ObjectName appDeployment : appDeployments) {
                String applicationName = (String)cfgConnection.getAttribute(appDeployment, "ApplicationName");
                if (applicationName.equalsIgnoreCase(getJ2EEModule().getModuleName())){
                    Integer deploymentOrder = (Integer)cfgConnection.getAttribute(appDeployment,"DeploymentOrder");
                    // Only raises the order: current 100 with configured 200 flags an update,
                    // while 200 or 300 is only logged.
                    if(deploymentOrder.intValue() < getJ2EEModule().getDeploymentOrder()) {
                        updateDepOrder = true;
                    } else {
                        Logger.log("Deployment Order is already at: " + deploymentOrder);
                    }
                }
            }
            if (updateDepOrder) {
                try {
                    // Asks for the edit lock with wait and timeout values of 60000 and 120000. A
                    // failure closes the connection and ends the run with an exception.
                    domainConfigRoot = (ObjectName)cfgConnection.invoke(configurationManager, "startEdit", new Object[] { new Integer(60000), new Integer(120000) }, new String[] { "java.lang.Integer", "java.lang.Integer" });
                } catch (Exception ex) {
                    editServerMBean.closeConnection();
                    throw new Exception("Could not get the edit lock, someone else has the edit the lock.");
                }
                // Re-reads the deployments from the root that startEdit returned, since the
                // attribute is set on that tree.
                appDeployments = (ObjectName[])cfgConnection.getAttribute(domainConfigRoot, "AppDeployments");
                for (ObjectName appDeployment : appDeployments) {
                    String applicationName = (String)cfgConnection.getAttribute(appDeployment, "ApplicationName");
                    if (applicationName.equalsIgnoreCase(getJ2EEModule().getModuleName())) {
                        Logger.log("Found MBean for : " + applicationName);
                        try {
                            // A null root from startEdit is treated like a refused lock.
                            if (domainConfigRoot == null) {
                                editServerMBean.closeConnection();
                                throw new Exception("Could not get the edit lock, someone else has the edit the lock.");
                            } else {
                                Logger.log("Acquired the edit lock");
                                Attribute deploymentOrderAttr = new Attribute("DeploymentOrder",getJ2EEModule().getDeploymentOrder());
                                cfgConnection.setAttribute(appDeployment, deploymentOrderAttr);
                                Logger.log("Saving changes.");
                                // Each matching deployment gets its own save and activate, and
                                // activate is given 120000.
                                cfgConnection.invoke(configurationManager, "save",null,null);
                                Logger.log("Activating changes.");
                                cfgConnection.invoke(configurationManager, "activate", new Object[] { new Long(120000L) },new String[] { "java.lang.Long" });
                            }
                        } catch (Exception ex) {
                            throw ex;
                        }
                    }
                }
            }
            // Reached only when no step threw, so the failure paths do not hand back the edit
            // MBean.
            wlsDomain.returnEditMBean(editServerMBean);
            setSuccess(true);

        } catch (Throwable t) {
            // Every failure, even one that is already an Exception, is wrapped once more, so
            // callers find the real error as the cause.
            throw new Exception(t);
        }
    } // end:execute
} // end:SetDeploymentOrderOperation
