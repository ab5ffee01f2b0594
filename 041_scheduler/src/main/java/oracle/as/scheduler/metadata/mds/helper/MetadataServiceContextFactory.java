package oracle.as.scheduler.metadata.mds.helper;

import oracle.as.scheduler.core.InternalDerivedConstants;

/**
 * Gives the repository context a metadata handle is opened in: that of the calling application,
 * of a named application, of the scheduler's own work-assignment metadata, or of a request's
 * application.
 */
public final class MetadataServiceContextFactory
{
  /** The logical name of the scheduler's own application, which holds the work assignments. */
  private static final String ESS_APP = "ESSAPP";

  /**
   * Only static factories. The class is not to be instantiated.
   */
  private MetadataServiceContextFactory()
  {
  }

  /** The context of the calling application. */
  public static MetadataServiceContext getContext()
  {
    // The name is looked up at each call, so the context follows whichever application is current
    // when this is called.
    return new CurrentMetadataServiceContext(InternalDerivedConstants.getCurrentLogicalAppName());
  }

  /** The context of the named logical application. */
  public static MetadataServiceContext getContext(String logicalAppName)
  {
    return new AppMetadataServiceContext(logicalAppName);
  }

  /** The context in which work assignments and work shifts are kept. */
  public static MetadataServiceContext getWAMBeanContext()
  {
    // Same application as the health check context, but with ESSAPP_CUSTOM_PACKAGE and other
    // flags, so the two contexts are not interchangeable.
    return new AppMetadataServiceContext(ESS_APP, MetadataServiceContext.ESSAPP_CUSTOM_PACKAGE, false, true);
  }

  /** The context in which the health check reads and adds its job type and definition: the scheduler's own application. */
  public static MetadataServiceContext getHealthCheckContext()
  {
    return new AppMetadataServiceContext(ESS_APP);
  }

  /** The context in which the scheduler reads a request's metadata, on its own thread. */
  public static MetadataServiceContext getRequestContext(String logicalAppName)
  {
    // No package here, unlike getWAMBeanContext(); the flags match it only in the last argument.
    return new AppMetadataServiceContext(logicalAppName, null, true, true);
  }
}
