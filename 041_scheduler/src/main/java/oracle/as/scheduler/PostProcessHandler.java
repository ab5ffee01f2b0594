package oracle.as.scheduler;

/**
 * Handle after process as well as handle post execute event.
 *
 */

public interface PostProcessHandler {
	
	/**
	 * Called to notify the use cased defined custom post handler.
	 * 
	 * @param aData
	 * @param aParams
	 * @return
	 * 
	 */
	public HandlerAction postProcess(RequestExecutionContext aData,
			RequestParameters aParams);
}
