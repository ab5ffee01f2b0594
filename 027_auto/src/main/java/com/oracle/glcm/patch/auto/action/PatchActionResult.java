package com.oracle.glcm.patch.auto.action;

/**
 * Outcome of one action on one target: success, or the error it ended with.
 */
public class PatchActionResult
{
  /**
   * Null means success, so a failed action must pass a non-null error or it reads as a success.
   */
  private final Throwable error;

  public PatchActionResult()
  {
    this(null);
  }

  public PatchActionResult(Throwable error)
  {
    this.error = error;
  }

  public boolean isSuccess()
  {
    return error == null;
  }

  public Throwable getError()
  {
    return error;
  }

  public String toString()
  {
    return isSuccess() ? "success" : "failed: " + error.getMessage();
  }
}
