/*
 * A scheduler job whose execute method has an empty body, so each run returns at once without
 * reading its context or parameters.
 */
package oracle.ess.healthcheck.core;

import oracle.as.scheduler.Executable;
import oracle.as.scheduler.ExecutionCancelledException;
import oracle.as.scheduler.ExecutionErrorException;
import oracle.as.scheduler.ExecutionPausedException;
import oracle.as.scheduler.ExecutionWarningException;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestParameters;

public class EssHealthcheckJob implements Executable{

	/**
	 * Because nothing is thrown, no error, warning, cancellation or pause exception is raised to
	 * the scheduler during a run.
	 */
	@Override
	public void execute(RequestExecutionContext ctx, RequestParameters params)
			throws ExecutionErrorException, ExecutionWarningException,
			ExecutionCancelledException, ExecutionPausedException {
	}

}
