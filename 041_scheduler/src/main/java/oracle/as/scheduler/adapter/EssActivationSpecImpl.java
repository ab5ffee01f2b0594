/*
 * Carries one hosting application's endpoint activation: the container and application
 * information, fixed when it is built, and the resource adapter, set afterwards.
 */
package oracle.as.scheduler.adapter;

import javax.resource.spi.ResourceAdapter;

import oracle.as.scheduler.platform.common.app.HostingApplicationInfo;
import oracle.as.scheduler.platform.common.container.ContainerInfo;

/**
 * The activation spec of a hosting application's endpoint: the container it runs in and the
 * application's own information.
 */
public class EssActivationSpecImpl implements EssActivationSpec
{
  private final ContainerInfo m_container;
  private final HostingApplicationInfo m_application;
  /**
   * Null until setResourceAdapter is called; the only field that can change.
   */
  private ResourceAdapter m_adapter;

  public EssActivationSpecImpl(ContainerInfo container, HostingApplicationInfo application)
  {
    m_container = container;
    m_application = application;
  }

  public ContainerInfo getContainerInfo()
  {
    return m_container;
  }

  public HostingApplicationInfo getApplicationInfo()
  {
    return m_application;
  }

  /**
   * Does no checks, so any container and application pairing is accepted, nulls included.
   */
  public void validate()
  {
  }

  public ResourceAdapter getResourceAdapter()
  {
    return m_adapter;
  }

  public void setResourceAdapter(ResourceAdapter adapter)
  {
    m_adapter = adapter;
  }
}
