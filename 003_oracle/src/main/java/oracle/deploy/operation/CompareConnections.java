/*
 * Snapshots a deployed application's source directory. On the remote host it zips that directory
 * into a timestamped archive next to it, then copies the archive beside the local EAR. When the
 * application is not deployed, it only logs and reports success.
 */
package oracle.deploy.operation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.enterprise.deploy.spi.TargetModuleID;

import oracle.deploy.Logger;
import oracle.deploy.ShellSession;
import oracle.deploy.modules.GenericModule;

public class CompareConnections extends DeployOperation {

	public CompareConnections(GenericModule module) throws Throwable {
		super(module);
	}

	@Override
	public void execute() throws Throwable {
		
		module.getWlsDomain().getDeploymentManager();		
		TargetModuleID[] deployedAppTargetModuleID = this.getTargetModuleIfApplicationDeployed(true);
		if (deployedAppTargetModuleID != null && deployedAppTargetModuleID.length >= 1) {
			String appSourcePath = getApplicationSourcePath();			
			ShellSession shellSession = module.getWlsDomain().getShellSession();
			// The name is the module name plus the current time as
			// month_day_year_hour_minute_AM/PM, so two runs within the same minute write to the
			// same archive.
			String zipFile = new File(appSourcePath).getParent() + File.separatorChar  + module.getModuleName() + "_" + 
			   new SimpleDateFormat("MMM_dd_yyyy_hh_mm_aaa").format(new Date(System.currentTimeMillis())) + ".zip";
			
			String result = shellSession.runCommand("zip -r " + zipFile + " " + appSourcePath, true);
			Logger.log(result);
			File sourceFile = new File(this.getJ2EEModule().getEarLocation());
			shellSession.copyFrom(zipFile, sourceFile.getParent() + File.separatorChar + new File(zipFile).getName());
			shellSession.disconnect();
			this.releaseDeploymentManager();
            
		}
		else {
			Logger.log("Application not found on target. Application " + module.getModuleName() + " needs to be deployed on the target first.");
			this.setSuccess(true);
			this.releaseDeploymentManager();
		}
	}

}
