package oracle.adf.share.security.utils;

import oracle.adf.share.platform.AdfServerPlatformUtil;
import oracle.adf.share.security.utils.wls.WlsServerUtils;

public class ServerUtilsFactory {
  /**
   * Return a new ServerUtils instance suited to the current server platform.
   * @return A ServerUtils instance
   */
  public static ServerUtils getInstance() {
    // Any failure, including an Error from the platform check, reaches callers as an unchecked
    // RuntimeException.
    try {
      if (AdfServerPlatformUtil.isWebLogicJRF()) {
        return new WlsServerUtils();
      }
      else {
        return new DefaultServerUtils();
      }
    } catch (Throwable e) { throw new RuntimeException(e); }
  }
}
