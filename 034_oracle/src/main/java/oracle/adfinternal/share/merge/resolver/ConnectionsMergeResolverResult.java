/*
 * Carries the outcome of one connection conflict resolution: a resolved flag that starts true, an
 * optional MO reference, and a flag plus exception for signalling failure.
 * ConnectionsMergeResolver sets only the resolved flag. setResolutionFailed marks this result
 * failed and takes over another result's signalling state.
 */
package oracle.adfinternal.share.merge.resolver;

import oracle.mds.core.MOReference;

/**
 * ConnectionsMergeResolverResult - an encapsulation of the result of a merge resolution.
 */
public class ConnectionsMergeResolverResult
{
  /**
   * True by default, so a result reads as resolved unless something sets it false.
   */
  private boolean           conflictsResolved = true ;
  private MOReference       moRef ;

  /**
   * Exception signaling: whether a failure should be signaled through an exception,
   * and the exception to signal.
   */
  private boolean           signalThroughException = false ;
  private RuntimeException  signalException;

  public ConnectionsMergeResolverResult()
  {
  }

  public void setMORef(MOReference ref)
  {
    this.moRef = ref;
  }

  public MOReference getMORef()
  {
    return moRef;
  }

  public void setConflictsResolved(boolean b)
  {
    conflictsResolved = b;
  }

  public boolean isConflictsResolved()
  {
    return conflictsResolved;
  }
  
  /**
   * rslt must be non-null. The exception reference is shared with rslt rather than copied.
   */
  public void setResolutionFailed(ConnectionsMergeResolverResult rslt)
  {
    setConflictsResolved(false);
    setSignalThroughException(rslt.isSignalThroughException());
    setSignalException(rslt.getSignalException());
  }

  
  public void setSignalThroughException(boolean b)
  {
    signalThroughException = b;
  }
  

  public boolean isSignalThroughException()
  {
    return signalThroughException;
  }

  public void setSignalException(RuntimeException ex)
  {
    signalException = ex;
  }

  public RuntimeException getSignalException()
  {
    return signalException;
  }  
}
