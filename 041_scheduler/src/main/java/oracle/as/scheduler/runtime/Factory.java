/*
 * Central access point for the scheduler runtime. It creates one shared RuntimeCore lazily and
 * hands it out either directly or wrapped in a RuntimeServiceSecurityForwarder. It also builds a
 * new RuntimeStore or RuntimeConfig on every request.
 */
package oracle.as.scheduler.runtime;

import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.core.InternalDerivedConstants;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;

public class Factory
{
  /**
   * volatile makes the double-checked lazy initialization in getInstance publish a fully built
   * RuntimeCore to other threads.
   */
  private static volatile RuntimeCore s_runtime = null;

  /**
   * Builds a new RuntimeStore from the current container info on every call. This store is not
   * cached.
   */
  public static RuntimeStore getRuntimeStore()
    throws RuntimeServiceException
  {
    ContainerInfo containerInfo = InternalDerivedConstants.getContainerInfo();
    return new RuntimeStore(containerInfo);
  }

  public static RuntimeCore getInstance()
    throws RuntimeServiceException
  {
    // Checked once without the lock so that calls after initialization do not synchronize. It is
    // checked again inside the lock so that only one thread creates the core.
    if (s_runtime == null)
    {
      synchronized (Factory.class)
      {
        if (s_runtime == null)
        {
          RuntimeStore runtimeStore = getRuntimeStore();
          s_runtime = runtimeStore.getRuntimeCore();
        }
      }
    }
    return s_runtime;
  }

  /**
   * Returns the bare shared core, with no security forwarder in front of it.
   */
  public static RuntimeService getPrivilegedRuntimeService()
    throws RuntimeServiceException
  {
    return getInstance();
  }

  /**
   * Each call creates a new forwarder around the same shared core.
   */
  public static RuntimeService getRuntimeService()
    throws RuntimeServiceException
  {
    RuntimeCore runtimeService = getInstance();
    RuntimeServiceSecurityForwarder forwarder =
      new RuntimeServiceSecurityForwarder(runtimeService);
    return forwarder;
  }

  public static RuntimeConfig getRuntimeConfig(RuntimeServiceContext context)
    throws RuntimeServiceException
  {
    // Every config gets its own new RuntimeStore.
    return new RuntimeConfigImpl(getRuntimeStore(), context);
  }

}
