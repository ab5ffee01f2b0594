package com.oracle.cie.common.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

/**
 * Downloads a DownloadFile over its URL connection (HTTP, HTTPS, file, ...). With resume, an
 * existing partial target is continued with an HTTP range request where the server allows it.
 * Exactly one of downloadComplete, downloadFailed and downloadCanceled ends each run.
 */
public class DownloaderImpl implements Downloader {
	private static final Logger _log = Logger.getLogger(DownloaderImpl.class.getName());

	private final DownloadFile _downloadFile;
	private final boolean _resume;
	private final List<DownloadListener> _listeners = new CopyOnWriteArrayList<DownloadListener>();
	private final AtomicBoolean _finished = new AtomicBoolean();
	private final Object _pauseLock = new Object();
	private volatile boolean _paused;
	private volatile boolean _canceled;
	private volatile boolean _aborted;
	private volatile boolean _begun;
	private volatile long _expectedBytes = -1;
	private boolean _generateDataTransferEvents = true;
	private int _transferBufferSize = DownloadRequest.DEFAULT_TRANSFER_BUFFER_SIZE;
	private int _connectTimeout;
	private int _readTimeout;
	private long _startTime;

	/**
	 * @throws IOException if the file has no source or target, or the target's directory can't be made
	 */
	public DownloaderImpl(DownloadFile downloadFile, boolean resume) throws IOException {
		if (downloadFile == null || downloadFile.getSource() == null || downloadFile.getTarget() == null) {
			throw new IOException("A download needs a source URL and a target file: " + downloadFile);
		}
		File parent = downloadFile.getTarget().getAbsoluteFile().getParentFile();
		if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
			throw new IOException("Unable to create directory " + parent);
		}
		_downloadFile = downloadFile;
		_resume = resume;
	}

	public void setConnectTimeout(int millis) {
		_connectTimeout = millis;
	}

	public void setReadTimeout(int millis) {
		_readTimeout = millis;
	}

	public DownloadFile getDownloadFile() {
		return _downloadFile;
	}

	public String getTargetFilePath() {
		return _downloadFile.getTarget().getPath();
	}

	public long getExpectedBytes() {
		return _expectedBytes;
	}

	public void setGenerateDataTransferEvents(boolean generate) {
		_generateDataTransferEvents = generate;
	}

	public void setTransferBufferSize(int bytes) {
		_transferBufferSize = bytes > 0 ? bytes : DownloadRequest.DEFAULT_TRANSFER_BUFFER_SIZE;
	}

	public void addDownloadListener(DownloadListener listener) {
		// a request that starts this downloader again adds its listeners again
		if (!_listeners.contains(listener)) {
			_listeners.add(listener);
		}
	}

	public void removeDownloadListener(DownloadListener listener) {
		_listeners.remove(listener);
	}

	public void pause() {
		if (!_paused && !_finished.get()) {
			_paused = true;
			fire(newEvent(DownloadEvent.PAUSED));
		}
	}

	public void resume() {
		if (_paused) {
			synchronized (_pauseLock) {
				_paused = false;
				_pauseLock.notifyAll();
			}
			fire(newEvent(DownloadEvent.RESUMED));
		}
	}

	public void cancel() {
		_canceled = true;
		wakeUp();
	}

	public void abort() {
		_aborted = true;
		wakeUp();
		// a download still connecting reports its failure at once
		if (!_begun) {
			finish(DownloadEvent.FAILED, new IOException("Download of " + _downloadFile + " aborted"));
		}
	}

	private void wakeUp() {
		synchronized (_pauseLock) {
			_pauseLock.notifyAll();
		}
	}

	public void run() {
		// a request downloaded again runs its downloaders again, each run ending with its own event
		_finished.set(false);
		_canceled = _aborted = _begun = false;
		_startTime = System.currentTimeMillis();
		fire(newEvent(DownloadEvent.INIT));
		if (!_downloadFile.isDownloadRequired()) {
			_begun = true;
			fire(newEvent(DownloadEvent.BEGUN));
			finish(DownloadEvent.COMPLETE, null);
			return;
		}
		File target = _downloadFile.getTarget();
		try {
			long existing = (_resume && target.isFile()) ? target.length() : 0;
			URLConnection connection = _downloadFile.getSource().openConnection();
			connection.setConnectTimeout(_connectTimeout);
			connection.setReadTimeout(_readTimeout);
			if (existing > 0) {
				connection.setRequestProperty("Range", "bytes=" + existing + "-");
			}
			boolean append = false;
			if (connection instanceof HttpURLConnection) {
				HttpURLConnection http = (HttpURLConnection) connection;
				int code = http.getResponseCode();
				if (code == HttpURLConnection.HTTP_PARTIAL) {
					append = true;
				} else if (code >= 400) {
					throw new IOException("Server answered " + code + " " + http.getResponseMessage() + " for " + _downloadFile.getSource());
				}
			}
			long length = connection.getContentLengthLong();
			_expectedBytes = (length < 0) ? -1 : (append ? existing + length : length);
			_begun = true;
			if (_aborted) {
				finish(DownloadEvent.FAILED, new IOException("Download of " + _downloadFile + " aborted"));
				return;
			}
			_log.fine("Downloading " + _downloadFile + ", expected bytes " + _expectedBytes + (append ? ", resumed at " + existing : ""));
			fire(newEvent(DownloadEvent.BEGUN));
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target, append)) {
				byte[] buffer = new byte[_transferBufferSize];
				int n;
				while (!_canceled && !_aborted && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					if (_generateDataTransferEvents) {
						DownloadEvent e = newEvent(DownloadEvent.DATA_TRANSFER);
						e.setBytesTransferred(n);
						fire(e);
					}
					waitWhilePaused();
				}
			}
			if (_aborted) {
				finish(DownloadEvent.FAILED, new IOException("Download of " + _downloadFile + " aborted"));
			} else if (_canceled) {
				finish(DownloadEvent.CANCELED, null);
			} else {
				_downloadFile.setDownloadRequired(false);
				finish(DownloadEvent.COMPLETE, null);
			}
		} catch (Exception e) {
			finish(DownloadEvent.FAILED, e);
		}
	}

	private void waitWhilePaused() {
		synchronized (_pauseLock) {
			while (_paused && !_canceled && !_aborted) {
				try {
					_pauseLock.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	private void finish(int type, Exception cause) {
		if (_finished.compareAndSet(false, true)) {
			DownloadEvent e = newEvent(type);
			e.setEndTime(System.currentTimeMillis());
			e.setRootCause(cause);
			fire(e);
		}
	}

	private DownloadEvent newEvent(int type) {
		DownloadEvent e = new DownloadEvent(this, type);
		e.setName(String.valueOf(_downloadFile.getSource()));
		e.setFilename(getTargetFilePath());
		e.setExpectedBytes(_expectedBytes);
		e.setStartTime(_startTime);
		return e;
	}

	private void fire(DownloadEvent e) {
		for (DownloadListener l : _listeners) {
			switch (e.getType()) {
				case DownloadEvent.INIT: l.downloadInit(e); break;
				case DownloadEvent.BEGUN: l.downloadBegun(e); break;
				case DownloadEvent.DATA_TRANSFER: l.dataTransfer(e); break;
				case DownloadEvent.PAUSED: l.downloadPaused(e); break;
				case DownloadEvent.RESUMED: l.downloadResumed(e); break;
				case DownloadEvent.COMPLETE: l.downloadComplete(e); break;
				case DownloadEvent.FAILED: l.downloadFailed(e); break;
				default: l.downloadCanceled(e); break;
			}
		}
	}
}
