package oracle.cloud.connectivity.services;

/**
 * Depending on the implementation, download may run on the caller's thread or return right away.
 */
public interface MetadataDownloadManager {
	/**
	 * Start the download
	 */
	public void download();	
}
