package oracle.as.scheduler;

import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.async.UpdateAction;

/**
 * Receives asynchronous request events and decides the resulting update action.
 */
public interface Updatable {
  /**
   * Called for an asynchronous request event; the returned action tells the caller how to update
   * the request.
   */
  public UpdateAction onEvent(RequestExecutionContext reqContext,
                             RequestParameters reqParams,
                             AsyncStatus resultCode,
                             String messagePayload);

}
