package oracle.cloud.connectivity.services;

import java.util.Date;

import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;

public class MetadataDownloadManagerFactory {
	
	/**
	 * Runs the worker on the caller's thread; the manager name is not used.
	 */
	private static class ForegroundMetadataDownloadManager implements MetadataDownloadManager {
		private MetadataDownloadWorker worker = null;
		
		public ForegroundMetadataDownloadManager(String managerName, MetadataDownloadWorker worker) {	
			this.worker = worker;						
			worker.setThreadType("foreground");//$NON-NLS-1$
		}
		
		@Override
		public void download() {
			worker.run();
		}
	}
	
	private static class BackgroundMetadataDownloadManager extends Thread implements MetadataDownloadManager {

		public BackgroundMetadataDownloadManager(String managerName, MetadataDownloadWorker worker) {
			super(worker, managerName);
		}
		
		/**
		 * Start the download
		 */
		@Override
		public void download() {
			// Thread.start can be called only once, so a second download call throws
			// IllegalThreadStateException.
			this.start();
		}
	}
	
	public static MetadataDownloadManager createMetadataDownloadManager(String managerName,MetadataDownloadWorker worker) {
		String name = managerName;
		
		if(name == null) {
			// Without a name, a millisecond timestamp keeps thread names distinct, for example
			// "metadataDownloadManager-1700000000000".
			name = "metadataDownloadManager-" + new Date().getTime();//$NON-NLS-1$
		} else {
			name = name + "-MetadataDownloadManager";//$NON-NLS-1$
		}
		
		// check for context object named "useBackgroundDownloader".  If it doesn't exist
		// then default to using the background thread method of downloading the CacheDownloadHandler data
		// otherwise if it does exist, but is set to "false", then use the foreground thread method to perform the CacheDownloadHandler download
		boolean useBackgroundManager = true;
		ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
		if(serviceContext != null) {
			String bkgroundFlag = (String)serviceContext.getContextObject("useBackgroundDownloader");//$NON-NLS-1$
			// Only the exact string "false" selects the foreground manager; any other value, or no
			// value, keeps the background thread.
			useBackgroundManager = (bkgroundFlag == null || !bkgroundFlag.equals("false"));//$NON-NLS-1$
		} 
		
		if(useBackgroundManager) {
			return new BackgroundMetadataDownloadManager(name, worker);
		} else {
			return new ForegroundMetadataDownloadManager(name, worker);
		}
	}		
}
