/*
 * Lets action methods report failures as one checked type; the cause-only constructor wraps an
 * OPatchAutoException, as PushImagePatchAction does.
 */
package com.oracle.glcm.patch.auto.action;

import com.oracle.glcm.patch.auto.OPatchAutoException;

/**
 * A patch action failed, by message code.
 */
public class PatchActionException extends OPatchAutoException
{
  public PatchActionException(String code, Object... args)
  {
    super(code, args);
  }

  public PatchActionException(String code, Throwable cause, Object... args)
  {
    super(code, cause, args);
  }

  public PatchActionException(Throwable cause)
  {
    super(cause);
  }
}
