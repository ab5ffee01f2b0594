package com.oracle.cie.common.net;

import java.util.EventListener;

/**
 * Receives the events of a download: init, begun, data transfers, then complete, failed or
 * canceled, with paused and resumed in between.
 */
public interface DownloadListener extends EventListener {
	public void downloadInit(DownloadEvent e);

	public void downloadBegun(DownloadEvent e);

	public void dataTransfer(DownloadEvent e);

	public void downloadPaused(DownloadEvent e);

	public void downloadResumed(DownloadEvent e);

	public void downloadComplete(DownloadEvent e);

	public void downloadFailed(DownloadEvent e);

	public void downloadCanceled(DownloadEvent e);
}
