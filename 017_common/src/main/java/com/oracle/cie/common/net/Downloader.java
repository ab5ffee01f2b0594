package com.oracle.cie.common.net;

/**
 * Downloads one DownloadFile when run, reporting DownloadEvents whose source is this Downloader.
 */
public interface Downloader extends Runnable {
	public DownloadFile getDownloadFile();

	/** @return the path of the file downloaded to. */
	public String getTargetFilePath();

	/** @return the size of the download, or -1 while unknown. */
	public long getExpectedBytes();

	public void setGenerateDataTransferEvents(boolean generate);

	public void setTransferBufferSize(int bytes);

	public void addDownloadListener(DownloadListener listener);

	public void removeDownloadListener(DownloadListener listener);

	public void pause();

	public void resume();

	/** Stops the download, which then reports downloadCanceled. */
	public void cancel();

	/** Stops the download, which then reports downloadFailed. */
	public void abort();
}
