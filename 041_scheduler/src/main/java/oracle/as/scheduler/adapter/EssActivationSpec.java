package oracle.as.scheduler.adapter;

import javax.resource.spi.ActivationSpec;

import oracle.as.scheduler.platform.common.app.HostingApplicationInfo;
import oracle.as.scheduler.platform.common.container.ContainerInfo;

/**
 * Job Director Activation Specification definition interface.
 * Gives access to the container-specific and application-specific information.
 */
public interface EssActivationSpec
  extends ActivationSpec
{
  /**
   * Returns the container-specific info object.
   * @return the ContainerInfo object
   */
  public ContainerInfo getContainerInfo();
  /**
   * Returns the application-specific information.
   * @return the information
   */
  public HostingApplicationInfo getApplicationInfo();
}
