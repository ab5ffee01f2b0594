package oracle.ojdeploy;

/* for example, if the agent discovers a timeout, it gives it to the WorkManager so the build report can mark it.
 */
public interface TimeoutObserver {
	/**
	 * Called with the Watchdog that detected the timeout, so the receiver can mark that build in
	 * the report.
	 */
	void timeoutOccured(Watchdog dog);
}
