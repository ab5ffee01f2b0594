/*
 * Undeploys a module from a WebLogic domain through the JSR-88 deployment manager, then deletes
 * its source files on the remote server over a shell session. execute looks up the deployed target
 * modules and records the application source path before any undeploy call. If log listening is
 * enabled, listeners are registered only when the module is found, but unregistering runs on both
 * branches. The deployment manager is released, and success is set, only when no exception
 * escapes.
 */
package oracle.deploy.operation;

import java.io.File;

import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.status.ProgressObject;

import oracle.deploy.GlobalOptions;
import oracle.deploy.Logger;
import oracle.deploy.ShellSession;
import oracle.deploy.modules.GenericModule;

import weblogic.deploy.api.spi.DeploymentOptions;
import weblogic.deploy.api.spi.WebLogicDeploymentManager;

/**
 * Uses the inherited module, logListenerStart flag, deployment lookups and listener and manager
 * lifecycle calls from DeployOperation.
 */
public class UnDeployOperation extends DeployOperation
{
    public UnDeployOperation(GenericModule j2eeApp) throws Throwable
    {
        super(j2eeApp);
    }

    @Override
    public void execute() throws Throwable
    {
        try
        {
            /*
             * Get Deployment Manager object
             */
            WebLogicDeploymentManager deploymentManager =
                module.getWlsDomain().getDeploymentManager();

            /*
             * Check if the application is already deployed
             */
            TargetModuleID[] deployedModules = getTargetModuleIfApplicationDeployed(false);

            /*
             * Save application source path before undeploying
             */
            String appSourcePath = getApplicationSourcePath();

            // A null result means the module is not on the target, so only a message is logged and
            // execution goes on to the shared cleanup.
            if (deployedModules != null)
            {
                Logger.log("Starting undeployment.");
                //-------------------------------
                // Start Log Listener if necessary
                //-------------------------------
                if (logListenerStart == true) {
                    registerLogListeners();
                }
               //-------------------------------
                // Undeploy the module
                //-------------------------------
                DeploymentOptions depOpts = new DeploymentOptions();
                depOpts.setName(module.getModuleName());
                depOpts.setRemote(true);
                // Removes every version deployed under the module name, not just the active one,
                // and the graceful option ignores open sessions.
                depOpts.setUndeployAllVersions(true);
                depOpts.setGracefulIgnoreSessions(true);
                ProgressObject progress;

                // With central LDAP the application is stopped first, and the code waits for the
                // stop to finish before undeploying.
                if (GlobalOptions.getInstance().isUsingCentralLdap()) {
                    // Stop the application before undeploying it
                    Logger.log("Trying to stop the application");
                    progress = deploymentManager.stop(deployedModules);
                    while (progress.getDeploymentStatus().isRunning())
                    {
                        Thread.sleep(1000);
                    }
                }

                progress = deploymentManager.undeploy(deployedModules, depOpts);
                // Polls once per second until the status no longer reports running; a completed
                // and a failed undeploy both end the loop.
                while (progress.getDeploymentStatus().isRunning())
                {
                    Thread.sleep(1000);
                }

                // A fresh lookup is the real success check: a non-null result throws, so the
                // source files are kept and success is not set.
                deployedModules = getTargetModuleIfApplicationDeployed(true);

                if (deployedModules != null) {
                    throw new Exception("Module still exists. Undeployment FAILED. Please check the server log files or bounce the managed server before re-trying.");
                }
                Logger.log("Module not found, successfully undeployed.");
                //---------------------------------------
                // Delete application source files from remote WLS server
                //---------------------------------------
                Logger.log("Undeployment Completed on:" + module.getWlsDomain().getDeployerUri());

                Logger.log("Trying to remove the application source files from remote WLS server.");

                ShellSession session =
                    getJ2EEModule().getWlsDomain().getShellSession();
                // Quote the path so the shell treats it as a single literal argument
                String quotedSourcePath =
                    "'" + String.valueOf(appSourcePath).replace("'", "'\\''") + "'";
                // The separator and * sit outside the quotes, so the remote shell expands the glob
                // and removes the directory's contents but not the directory itself.
                session.runCommand("rm -rf " + quotedSourcePath + File.separatorChar + "*",
                                   true);
                Logger.log("** PLEASE IGNORE THE ABOVE WARNINGS (IF THERE ARE) ABOUT NOT ABLE TO REMOVE A DIRECTORY. ***");
                session.disconnect();
            }
            else  {
                Logger.log("The application " + module.getModuleName() +
                           " is not available on the target");
            }
            //-------------------------------
            // Close Log Listener if necessary
            //-------------------------------
            if (logListenerStart == true) {
                unRegisterLogListeners();
            }

            releaseDeploymentManager();

            setSuccess(true);
        }
        catch (Throwable t)
        {
            // Rethrows unchanged, so on failure the listeners stay registered and the deployment
            // manager is not released here.
            throw t;
        }

    }


}
