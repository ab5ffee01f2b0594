package oracle.as.scheduler;

/**
 * Handle before execution and called when change delay query is scheduled.
 *
 */
public interface PreProcessHandler {
	
	/**
	 * Called from PreSubmitHandler service.
	 * 
	 * @param context
	 * @param parameters
	 * @return
	 * 
	 */
	public HandlerAction preProcess(RequestExecutionContext context,
			RequestParameters parameters);
}
