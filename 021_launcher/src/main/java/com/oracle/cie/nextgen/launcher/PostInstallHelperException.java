package com.oracle.cie.nextgen.launcher;

/**
 * The post-install helper could not tell what to remove from an Oracle home.
 */
public class PostInstallHelperException extends Exception
{
  private static final long serialVersionUID = 1L;

  public PostInstallHelperException(String msg)
  {
    super(msg);
  }

  /**
   * The cause keeps the underlying failure, while msg says what could not be told.
   */
  public PostInstallHelperException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
