/*
 * Turns each deployment module into a ConnectionPlanOperation whose plan file is named after the
 * module's EAR; any failure yields a dummy operation and a warning instead of stopping the build.
 */
package oracle.anttasks.deploy;

import java.io.File;

import oracle.deploy.modules.GenericModule;
import oracle.deploy.modules.J2EEModule;
import oracle.deploy.operation.ConnectionPlanOperation;
import oracle.deploy.operation.Operation;

/**
 * Creates an operation that applies the connection plan found next to the
 * application's EAR file.
 * 
 */

public class ConnectionPlanTask extends DeploymentEnvironmentTask {
    private File customConfigPlan;
    private boolean validateRemoteConnections = false;

    public void setValidateRemoteConnections(boolean value) {
        validateRemoteConnections = value;
    }

    public void setCustomConfigPlan(File file) {
        customConfigPlan = file;
    }

    protected Operation getOperation(GenericModule module) {
        try {
			// A module that is not a J2EEModule fails this cast and takes the catch path below.
			File earFile = new File(((J2EEModule)module).getEarLocation());
			makePrivate(earFile);

            // With an existing custom plan, remote-connection validation is passed as false and
            // the next flag as true; otherwise the configured validateRemoteConnections value is
            // passed with false.
            if (customConfigPlan != null && customConfigPlan.exists())
                return new ConnectionPlanOperation(module, getConnectionPlan((J2EEModule)module), this, false, true,
                                                   true);
            else
                return new ConnectionPlanOperation(module, getConnectionPlan((J2EEModule)module), this,
                                                   validateRemoteConnections, false, true);
        } catch (Throwable e) {
            warn("Could not create an operation for updating references: " + e);
            e.printStackTrace();
            return Operation.getDummyOperation();
        }
    }
    
	private File getConnectionPlan(J2EEModule module)
	{
		File earFile = new File(module.getEarLocation());
		// Removes ".ear" case-sensitively: "/d/App.ear" gives "/d/App_connectionPlan.xml", but
		// "/d/App.EAR" gives "/d/App.EAR_connectionPlan.xml".
		return new File(earFile.getParent(), earFile.getName().replace(".ear", "") + "_connectionPlan.xml");
	}
}
