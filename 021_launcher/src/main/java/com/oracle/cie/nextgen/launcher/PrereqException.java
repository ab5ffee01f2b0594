package com.oracle.cie.nextgen.launcher;

/**
 * The system prerequisite checks failed and the install must not go on.
 */
public class PrereqException extends Exception
{
  private static final long serialVersionUID = 1L;

  /**
   * The message is the only detail carried; no cause is kept.
   */
  public PrereqException(String msg)
  {
    super(msg);
  }
}
