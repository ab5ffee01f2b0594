package oracle.as.scheduler;

/**
 * Interface that must be implemented for all Executables that will be used to
 * execute asynchronous requests.
 *
 */
public interface Executable
{
  /**
   * This method will be invoked to execute an asynchronous request.
   *
   *
   * @param reqExecCtx the execution context
   * @param reqParam the request parameters
   *
   * @throws ExecutionErrorException
   *             throws this exception if an error occurs
   * @throws ExecutionWarningException
   *             throws this exception if a warning occurs
   * @throws ExecutionCancelledException
   *             throws this exception if a cancel occurs
   * @throws ExecutionPausedException
   *             throws this exception if a pause occurs
   */
  public void execute(RequestExecutionContext reqExecCtx, RequestParameters reqParam)
    throws ExecutionErrorException,
           ExecutionWarningException,
           ExecutionCancelledException,
           ExecutionPausedException;
}
