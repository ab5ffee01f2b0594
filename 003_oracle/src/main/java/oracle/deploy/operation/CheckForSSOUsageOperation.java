/*
 * Pre-deploy step that runs an Ant task, owned by the current Ant task, to update the login
 * modules in the module's EAR for single sign-on; any failure is logged as a warning and rethrown,
 * so deployment does not proceed past it.
 */
package oracle.deploy.operation;

import java.io.File;

import oracle.anttasks.loop.UpdateLoginModulesForSSOTask;
import oracle.deploy.Logger;
import oracle.deploy.modules.GenericModule;

public class CheckForSSOUsageOperation extends Operation implements PreDeployOperation {

	
	protected CheckForSSOUsageOperation(GenericModule j2eeApp) {
		super(j2eeApp);
	}

	@Override
	public void execute() throws Throwable {

		try {
			UpdateLoginModulesForSSOTask task = new UpdateLoginModulesForSSOTask();
			task.bindToOwner(Logger.antContext.getTask());
			task.setEar(new File(getJ2EEModule().getEarLocation()));
			task.execute();
			
		}catch (Throwable e) {
			Logger.warn("unable to update AppStripe for an application begin deployed to an environment with Central LDAP");
			throw e;
		}
	}
	
	@Override
	public boolean requiresZipUnZip() {
		return false ;
	}

}
