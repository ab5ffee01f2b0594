package oracle.as.scheduler;

/**
 * Handle before execution and called when change delay query is scheduled.
 *
 */
public interface PreProcessHandler {
	
	/**
	 * Called from PreSubmitHandler service.
	 * 
	 * @param aData
	 * @param aParams
	 * @return
	 * 
	 */
	public HandlerAction preProcess(RequestExecutionContext aData,
			RequestParameters aParams);
}
