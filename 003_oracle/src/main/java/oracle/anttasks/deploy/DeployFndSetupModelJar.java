/*
 * An environment-deployment task whose only change is the operation it builds for each module. For
 * a module already deployed on its target, the operation copies two setup jars from
 * getProductTop() into the parent directory of the module's source path, using the domain's shell
 * session. For any other module it logs that the module is not deployed. In both cases it then
 * releases the domain's deployment manager.
 */
package oracle.anttasks.deploy;

import java.io.File;

import oracle.deploy.ShellSession;
import oracle.deploy.modules.GenericModule;
import oracle.deploy.operation.DeployOperation;
import oracle.deploy.operation.Operation;

public class DeployFndSetupModelJar extends DeploymentEnvironmentTask {
  @Override
  protected Operation getOperation(GenericModule app) {
    try {
			return new DeployOperation(app, this) {

    		@Override
				public void execute() throws Throwable {
					if( getTargetModuleIfApplicationDeployed(false) !=null ) {
						String appSourcePath = getApplicationSourcePath();
						ShellSession session = getJ2EEModule().getWlsDomain().getShellSession();
						// The jars are copied to the directory that contains the source path, not
						// into the source path itself.
						String toLocation = new File(appSourcePath).getParent();
						session.copyTo(ac.getProductTop()+"/fnd/deploy/FndSetupModel.jar",toLocation);
						session.copyTo(ac.getProductTop()+"/fnd/deploy/FndSetupUi.jar",toLocation);
						session.disconnect();
					} else {
						ac.info("App: " + getJ2EEModule().getModuleName() + " not deployed.");
					}
					getJ2EEModule().getWlsDomain().getDeploymentManager().release();
				}
			};

    } catch (Throwable e) {
      e.printStackTrace();
      return new Operation(app) {
        @Override
        /*
         * dummy operation
         */
        public void execute() throws Throwable {
        }
      };
    }
  }
}
