package com.oracle.cie.nextgen.launcher;

/**
 * A failure that ends the launcher; its message is shown to the user.
 */
public class LauncherException extends Exception
{
  private static final long serialVersionUID = 1L;

  public LauncherException(String msg)
  {
    super(msg);
  }

  /**
   * @param cause the failure; its message becomes this one's
   */
  public LauncherException(Throwable cause)
  {
    // A null cause throws NullPointerException here. A cause without a message leaves this one
    // without a message.
    super(cause.getMessage(), cause);
  }
}
