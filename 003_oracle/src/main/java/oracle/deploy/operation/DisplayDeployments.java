/*
 * Reports a module's deployment state in three steps, all through the log. It first checks whether
 * the module is deployed on the deploy targets and logs its status. It then reads the module's
 * configuration attributes over JMX from the domain's edit MBean. Last, it checks that shell
 * sessions to the domain host can be opened. The deployment manager is released before the edit
 * MBean is queried.
 */
package oracle.deploy.operation;

import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.deploy.Logger;
import oracle.deploy.ShellSession;
import oracle.deploy.mbeans.EditServerMBean;
import oracle.deploy.modules.GenericModule;
import oracle.deploy.wls.WLSDomain;

public class DisplayDeployments extends DeployOperation {

    public DisplayDeployments ( GenericModule app ) throws Throwable {
        super ( app, true );
    }

    @Override
    public void execute ( ) throws Throwable {
        try {
            Logger.log ( "BEGIN DISPLAY DEPLOYMENT OPERATION." );

            Target[] targets = getDeployTargets ( );

            // With no targets, only "Target not found." is logged, and the later steps still run.
            if ( null == targets || targets.length <= 0 ) {
                Logger.log ( "Target not found." );
            } else {
                // A null or empty result is reported as "not deployed"; only a non-empty array
                // leads to the status query.
                TargetModuleID[] deployedAppTargetModuleID =
                        getTargetModuleIfApplicationDeployed ( true );
                if ( null != deployedAppTargetModuleID
                        && deployedAppTargetModuleID.length > 0 ) {
                    Logger.log ( "Application status: "
                            + getApplicationStatus ( ) );
                } else {
                    Logger.log ( "Application " + module.getModuleName ( )
                            + " is not deployed." );
                }
            }

            releaseDeploymentManager ( );

            // The configuration details are read independently of the target check, so they are
            // logged even when no target was found.
            displayDeploymentDetails ( );

            // validateSSHSession never throws, so a failing shell check still ends with success
            // set to true.
            validateSSHSession();
            
            Logger.log ( "END DISPLAY DEPLOYMENT OPERATION." );
            setSuccess ( true );
        } catch ( Throwable ex ) {
            // The caught Throwable is rethrown unchanged, so callers see the original failure and
            // success stays unset.
            throw ex;
        }

    }

    /**
     * A diagnostic only: it logs the remote $HOME and lists the applications top folder. It opens
     * a Windows SSH session only when a Windows OS user is configured, and closes that session at
     * once. All errors are logged with a stack trace and swallowed.
     */
    private void validateSSHSession ( ) {
        try {

            ShellSession session = this.module.getWlsDomain().getShellSession();
            String home = session.runCommand("echo $HOME", true);
            Logger.log(  "home is : " +  home);
            
            Logger.log(  "appltop is: " + this.module.getWlsDomain().getAppltopLocation());
            
            session.runCommand("ls -l " + this.module.getWlsDomain().getAppltopLocation() + "/*", true);
            session.disconnect();

            if(this.module.getWlsDomain().getWindowsOSUser() != null) {
                session = this.module.getWlsDomain().getWindowsSSHSession();
                session.disconnect();
            }
        } catch ( Throwable ex ) {
            Logger.warn ( "Exception in validating SSH Session: " + ex );
            ex.printStackTrace();
        }
    }

    /**
     * Scans every AppDeployment in the domain configuration and logs the attributes of those whose
     * ApplicationName equals the module name in any case. With several matches, each one is logged
     * in turn.
     */
    private void displayDeploymentDetails ( ) throws Throwable {
        try {
            WLSDomain wlsDomain = module.getWlsDomain ( );

            EditServerMBean editServerMBean = wlsDomain.getEditMBean ( );
            MBeanServerConnection cfgConnection =
                    editServerMBean.getMBeanServerConnection ( );
            ObjectName domainConfiguration =
                    editServerMBean.getDomainConfiguration ( );

            // AppDeployments is read from the domain configuration MBean of the edit server and
            // holds one ObjectName per deployed application.
            ObjectName[] appDeployments =
                    ( ObjectName[] ) cfgConnection.getAttribute (
                            domainConfiguration, "AppDeployments" );

            for ( ObjectName appDeployment : appDeployments ) {
                String applicationName =
                        ( String ) cfgConnection.getAttribute ( appDeployment,
                                "ApplicationName" );
                if ( applicationName
                        .equalsIgnoreCase ( module.getModuleName ( ) ) ) {
                    String stage =
                            ( String ) cfgConnection.getAttribute (
                                    appDeployment, "StagingMode" );
                    Logger.log ( "Staging mode: " + stage );

                    String type =
                            ( String ) cfgConnection.getAttribute (
                                    appDeployment, "Type" );
                    Logger.log ( "Type: " + type );

                    String moduleType =
                            ( String ) cfgConnection.getAttribute (
                                    appDeployment, "ModuleType" );
                    Logger.log ( "Module Type: " + moduleType );

                    String installDir =
                            ( String ) cfgConnection.getAttribute (
                                    appDeployment, "InstallDir" );
                    Logger.log ( "Install Dir: " + installDir );

                    String sourcePath =
                            ( String ) cfgConnection.getAttribute (
                                    appDeployment, "SourcePath" );
                    Logger.log ( "Source Path: " + sourcePath );

                    String absoluteSourcePath =
                            ( String ) cfgConnection.getAttribute (
                                    appDeployment, "AbsoluteSourcePath" );
                    Logger.log ( "Absolute Source Path: "
                            + absoluteSourcePath );

                    String planPath =
                            ( String ) cfgConnection.getAttribute (
                                    appDeployment, "PlanPath" );
                    Logger.log ( "Plan Path: " + planPath );

                    String securityModel =
                            ( String ) cfgConnection.getAttribute (
                                    appDeployment, "SecurityDDModel" );
                    Logger.log ( "Security Model: " + securityModel );

                    // DeploymentOrder is the only numeric attribute read here, so it is cast to
                    // Integer, not String.
                    Integer deploymentOrder =
                            ( Integer ) cfgConnection.getAttribute (
                                    appDeployment, "DeploymentOrder" );
                    Logger.log ( "Deployment order: " + deploymentOrder );
                }
            }

            wlsDomain.returnEditMBean ( editServerMBean );

        } catch ( Throwable ex ) {
            throw ( ex );
        }

    }
}
