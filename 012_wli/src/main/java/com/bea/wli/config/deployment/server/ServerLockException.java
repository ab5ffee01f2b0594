/*
 * A checked exception raised when the WebLogic lock cannot be obtained. Its message is the
 * localized text with the lock holder inserted, and the holder is also kept for getLockHolder.
 */
package com.bea.wli.config.deployment.server;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.weblogic.ConfigText;

public class ServerLockException extends Exception {
  private String lockHolder;

  public ServerLockException( String lockHolder )
  {
    super( ConfigText.CANNOT_OBTAIN_WLS_LOCK.get( CallContext.getCurrentCallContext().getConsoleLocale(),
                                            new Object[]{lockHolder} ) );
    this.lockHolder = lockHolder;
  }

  public String getLockHolder()
  {
    return lockHolder;
  }
}
