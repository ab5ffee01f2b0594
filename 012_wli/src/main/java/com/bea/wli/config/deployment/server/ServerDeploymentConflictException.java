/*
 * A checked exception whose message is the localized deployment-conflict text in the current call
 * context's console locale.
 */
package com.bea.wli.config.deployment.server;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.weblogic.ConfigText;

public class ServerDeploymentConflictException extends Exception {
  public ServerDeploymentConflictException()
  {
    super( ConfigText.DEPLOYMENT_CONFLICT.get( CallContext.getCurrentCallContext().getConsoleLocale() ) );
  }
}
