package oracle.as.scheduler.runtime.jdbc.oracle;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.jdbc.DBInfo;

/**
 * Oracle variant of the SQL job manager; the shared class does all the work.
 */
class RtsSqlJobManager extends oracle.as.scheduler.runtime.jdbc.RtsSqlJobManager
{
  /**
   * Package-private, so only code in this package builds it; all three arguments go to the shared
   * class unchanged.
   */
  RtsSqlJobManager(DBInfo dbInfo, EssMessages messages, ContainerInfo containerInfo)
  {
    super(dbInfo, messages, containerInfo);
  }
}
