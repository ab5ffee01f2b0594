/*
 * Re-uploads a deployed application's files, without deployment descriptors, while the application
 * is stopped. A notification is sent first, and its failure only logs a warning. Then MDS DB is
 * disabled on the module and preDeploy runs. The application is stopped, the files are uploaded,
 * and it is started again. Finally the deployment manager is released and success is set.
 */
package oracle.deploy.operation;

import javax.enterprise.deploy.spi.TargetModuleID;

import oracle.deploy.Logger;
import oracle.deploy.modules.GenericModule;

import weblogic.deploy.api.spi.DeploymentOptions;
import weblogic.deploy.api.spi.WebLogicDeploymentManager;

public class CopyADFLibs extends DeployOperation {
	
	public CopyADFLibs(GenericModule j2eeApp) throws Throwable {
		super(j2eeApp);
	}

	@Override
	public void execute() throws Throwable  {
		try {
			NotificationOperation notification = new NotificationOperation(getJ2EEModule());
			notification.execute();
		}
		catch (Throwable t) {
			Logger.warn("Error in sending notification: " + t.getMessage());
		}
		
		WebLogicDeploymentManager deploymentManager = module.getWlsDomain().getDeploymentManager();		
		TargetModuleID[] deployedAppTargetModuleID = this.getTargetModuleIfApplicationDeployed(true);
		DeploymentOptions depOpts = new DeploymentOptions();
        depOpts.setName(module.getModuleName());        
        getJ2EEModule().setEnableMDSDB(false);
        
		this.preDeploy();
		
		//Copy the libraries
		Logger.log("Stopping the application");
		deploymentManager.stop(deployedAppTargetModuleID, depOpts);
		this.uploadApplicationExcludeDeploymentDescriptors(false);
		Logger.log("Starting the application");
		deploymentManager.start(deployedAppTargetModuleID);
		this.releaseDeploymentManager();
		this.setSuccess(true);
	}

}
