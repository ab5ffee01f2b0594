// Stand-in for the application server's JSR-88 deployment manager, so that 003_oracle runs here.
package weblogic.deploy.api.spi;

import java.io.File;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.status.ProgressObject;

public interface WebLogicDeploymentManager extends DeploymentManager {

    ProgressObject distribute(Target[] targets, File archive, File plan, DeploymentOptions options);

    ProgressObject start(TargetModuleID[] modules, DeploymentOptions options);

    ProgressObject stop(TargetModuleID[] modules, DeploymentOptions options);

    ProgressObject undeploy(TargetModuleID[] modules, DeploymentOptions options);

    /** Lets distribute send archives from this machine to the server. */
    void enableFileUploads();

    /** The name of the domain the manager is connected to. */
    String getDomain();

    boolean isConnected();
}
