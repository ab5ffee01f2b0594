package oracle.as.scheduler.platform.common.app;

/**
 * Provides information about the application running in JDeveloper.
 */
public interface JDevApplicationInfo
  extends ApplicationInfo
{
}
