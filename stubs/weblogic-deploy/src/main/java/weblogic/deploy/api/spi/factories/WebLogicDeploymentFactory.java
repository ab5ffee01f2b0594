// Stand-in for the application server's JSR-88 deployment factory, so that 003_oracle runs here.
package weblogic.deploy.api.spi.factories;

import javax.enterprise.deploy.spi.factories.DeploymentFactory;

public interface WebLogicDeploymentFactory extends DeploymentFactory {
}
