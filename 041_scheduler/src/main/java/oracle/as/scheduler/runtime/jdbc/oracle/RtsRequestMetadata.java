/*
 * Oracle variant of request metadata that passes both kinds of construction to the shared class.
 */
package oracle.as.scheduler.runtime.jdbc.oracle;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;

/**
 * Oracle variant; the request metadata statements need nothing database specific.
 */
class RtsRequestMetadata extends oracle.as.scheduler.runtime.jdbc.RtsRequestMetadata
{
  /**
   * Builds from database information, messages and container information.
   */
  RtsRequestMetadata(DBInfo dbInfo, EssMessages messages, ContainerInfo containerInfo)
  {
    super(dbInfo, messages, containerInfo);
  }

  /**
   * Builds from an existing RtsHelper.
   */
  RtsRequestMetadata(RtsHelper helper)
  {
    super(helper);
  }
}
