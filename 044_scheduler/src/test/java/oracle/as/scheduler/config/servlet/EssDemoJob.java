package oracle.as.scheduler.config.servlet;

import oracle.as.scheduler.ExecutionErrorException;
import oracle.as.scheduler.Executable;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestParameters;

/** The example's Java job: fails when its parameter "fail" is "true", else succeeds. */
public class EssDemoJob implements Executable
{
  public void execute(RequestExecutionContext context, RequestParameters parameters)
    throws ExecutionErrorException
  {
    // A missing "fail" parameter, or any value other than "true", lets the job succeed.
    if ("true".equals(parameters.getValue("fail")))
      throw new ExecutionErrorException("asked to fail");
    System.out.println("EssDemoJob ran request " + context.getRequestId());
  }
}
