/*
 * Supplies the base deployment-environment task with an operation that reads the runtime bean of
 * the module's WebLogic domain and logs each managed cluster's frontend URL. Both of its boolean
 * hook methods return true to the base task.
 */
package oracle.anttasks.deploy;

import oracle.antcore.AntContext;
import oracle.deploy.mbeans.RuntimeMBean;
import oracle.deploy.modules.GenericModule;
import oracle.deploy.operation.Operation;

/**
 *  Logs the frontend URL of each managed cluster in the domain.
 * 
 */
public class CheckFrontendHostPort extends DeploymentEnvironmentTask {

	protected Operation getOperation(GenericModule app) {
		return new CheckFrontEndHostPortOperation(app, this);
	}

	@Override
	protected boolean exerciseSingleOperationPerDomain() {
		return true;
	}

	protected boolean isMultiThreaded()
	{
		return true;
	}

	class CheckFrontEndHostPortOperation extends Operation {

		protected CheckFrontEndHostPortOperation(GenericModule module, AntContext ac) {
			super(module, ac);
		}

		public void execute() throws Throwable {
			try {
				RuntimeMBean runtimeBean = module.getWlsDomain().getRuntimeMBean();

				String[] clusters = runtimeBean.getManagedClusters();

				for (String cluster : clusters) {
					String frontEndHostUrl = runtimeBean.getClusterFrontendURL(cluster);
					// Each line reads domain:cluster:url, for example "D:C1:" followed by that
					// cluster's frontend URL.
					ac.info(runtimeBean.getDefaultDomain() + ":" + cluster + ":" + frontEndHostUrl);
				}

			} catch (Throwable t) {
				// Rethrown unchanged, so failures reach the caller as they were.
				throw t;
			}
		}

		public String getName() {
			return "checkFrontendHostPort";
		}
	}
}
