/*
 * A checked exception signalling that a server restart is needed. It carries either a
 * caller-supplied message or the localized default text in the current console locale.
 */
package com.bea.wli.config.deployment.server;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.weblogic.ConfigText;

public class ServerRestartRequiredException
    extends Exception
{
  public ServerRestartRequiredException( String msg )
  {
    super( msg );
  }

  public ServerRestartRequiredException()
  {
    super( ConfigText.RESTART_REQUIRED.get( CallContext.getCurrentCallContext().getConsoleLocale() ) );
  }
}
