package com.oracle.cie.common.net;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.EventListenerList;

/**
 *  Handles parallel downloads of one or more files using DownloadFile objects. <p>
 *  Call addMember(DownloadFile df) one or more times and then call one of the download methods.
 *  The maxConcurrent argument limits how many downloads run at a time; 0 starts all of them at once. <p>
 *  Events of the individual downloads are combined and fired to the registered DownloadListeners.
 */

public class DownloadRequest implements DownloadListener, ActionListener {
	private static final Logger              _log = Logger.getLogger(DownloadRequest.class.getName());
	/**
	 *  default transfer buffer size in bytes
	 */
	public static final int                  DEFAULT_TRANSFER_BUFFER_SIZE = 8192;

	/**
	 *  default timeout value for downloadBegun events in ms
	 */
	public static final long                 DEFAULT_BEGUN_TIMEOUT = 60000;

	/**
	 * One shared thread group holds the download threads of every instance.
	 */
	private static ThreadGroup               s_tg = new ThreadGroup("Downloaders");

	private List < Downloader >              _downloaders = Collections.synchronizedList(new ArrayList < Downloader > (5));

	private EventListenerList                _listenerList = new EventListenerList();
	private List < DownloadListener >        _downloaderListeners = new ArrayList < DownloadListener > ();

	private long                             _totalBytesTransferred = 0;
	private long                             _expectedBytes = 0;
	private int                              _completeCount = 0;
	private List < Downloader >              _begunDownloads = Collections.synchronizedList(new ArrayList < Downloader > (5));

	private long                             _begunTimeout = DEFAULT_BEGUN_TIMEOUT;

	private int                              _transferBufferSize = DEFAULT_TRANSFER_BUFFER_SIZE;
	private long                             _startTime = 0;
	private long                             _endTime = 0;
	private boolean                          _initFired = false;
	private boolean                          _failedFired = false;
	private boolean                          _begunFired = false;
	private boolean                          _pauseFired = false;
	private boolean                          _cancelFired = false;
	private String                           _downloadName = "";

	/**
	 * Daemon timers, so pending progress or begun checks do not keep the JVM alive.
	 */
	// Each download() that starts afresh makes both timers in init().
	private Timer                            _transferDataTimer;
	private Timer                            _begunTimer;
	private long                             _transferDataRefreshInterval = 250;
	private boolean                          _generateTransferEvents;
	private int                              _maxConcurrentDownloads = 0;
	private List < Downloader >              _currentDownloads = Collections.synchronizedList(new ArrayList < Downloader > (5));
	/**
	 * Expected size per target file path. It lets downloadBegun add only the increase over the
	 * size known when the member was added.
	 */
	private Map < String, Long >             _expectedBytesMap = new HashMap < String, Long > ();
	private int                              _nextDownloadStartIndex;
	private String                           _prefix;

	/**
	 * Default connection timeout value.
	 */
	protected int							_connectTimeout = 30000; // milliseconds

	/**
	 * Default read timeout value.
	 */
	protected int							_readTimeout = 30000; // milliseconds

	/**
	 * The number of retry attempts.
	 */
	protected int							_retryAttempts = 0;

	/**
	 * Map of number of retry attempts per DownloadFile.
	 */
	protected Map<DownloadFile, Integer> _retryCounts = Collections.synchronizedMap(new HashMap<DownloadFile, Integer> ());

	/**
	 * Creates an instance of DownloadRequest.
	 * 
	 * @param name The name to use for this instance
	 */
	public DownloadRequest (String name) {
		setDownloadName(name);
	}

	/**
	 * Creates an instance of DownloadRequest.
	 * 
	 * @param name The name to use for this instance
	 * @param buffSize Transfer buffer size in bytes.
	 */
	public DownloadRequest (String name, int buffSize) {
		setDownloadName(name);
		setTransferBufferSize(buffSize);
	}

	/**
	 * Gets the connect timeout.
	 * 
	 * @return Connect timeout in milliseconds.
	 */
	public int getConnectTimeout ()
	{
		return _connectTimeout;
	}

	/**
	 * Sets the connect timeout.
	 * 
	 * @param connectTimeout Connect timeout in milliseconds.
	 */
	public void setConnectTimeout (int connectTimeout)
	{
		_connectTimeout = connectTimeout;
	}

	/**
	 * Gets the read timeout.
	 * 
	 * @return Read timeout in milliseconds.
	 */
	public int getReadTimeout ()
	{
		return _readTimeout;
	}

	/**
	 * Sets the read timeout.
	 * 
	 * @param readTimeout Read timeout in milliseconds.
	 */
	public void setReadTimeout (int readTimeout)
	{
		_readTimeout = readTimeout;
	}

	/**
	 * Gets the number of retry attempts on download failure.
	 * 
	 * @return The number of retry attempts
	 */
	public int getRetryAttempts ()
	{
		return _retryAttempts;
	}

	/**
	 * Sets the number of retry attempts on a download failure.
	 * 
	 * @param retryAttempts The number of retry attempts
	 */
	public void setRetryAttempts (int retryAttempts)
	{
		_retryAttempts = retryAttempts > 0 ? retryAttempts : 0;
	}

	/**
	 * Checks if a retry download should be performed.
	 * 
	 * @param downloadFile The download file
	 * @return Returns true if a retry download should be performed; otherwise false.
	 */
	protected synchronized boolean hasRetryAttempt (DownloadFile downloadFile)
	{
		// Retries are counted per DownloadFile, so each file gets up to _retryAttempts retries.
		if (_retryAttempts > 0 && downloadFile != null)
		{
			Integer i = _retryCounts.get(downloadFile);
			int pi = (i == null ? 0 : i.intValue());

			if (pi < _retryAttempts)
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Retries a failed download
	 * 
	 * @param downloader The Downloader of the failed download
	 * @return Returns true if the retry was successfully started
	 */
	protected synchronized boolean retryDownload (Downloader downloader)
	{
		DownloadFile downloadFile;
		
		if (downloader != null && (downloadFile = downloader.getDownloadFile()) != null)
		{
			if (!hasRetryAttempt(downloadFile))
			{
				_log.fine("Unable to retry download " + downloadFile + " because no retry attempts remain.");
				return false;
			}
			
			_log.info("Attempting retry of failed download " + downloadFile);
			
			Integer i = _retryCounts.get(downloadFile);
			
			// Records the attempt before starting it, so a retry that fails to start still uses up
			// one attempt.
			i = (i == null ? Integer.valueOf(1) : (i + 1));
			
			_retryCounts.put(downloadFile, i);
			
			try
			{
				int index = _downloaders.indexOf(downloader);
				
				if (index > -1)
				{
					// The replacement always resumes, and it takes the place of the failed
					// downloader at the same position.
					Downloader retryDownloader = getDownloader(downloadFile, true);
					_downloaders.set(index, retryDownloader);
					_currentDownloads.remove(downloader);
					// The retry thread name uses the 0-based list index.
					startDownload(retryDownloader, (_prefix + index));
					return true;
				}		
				_log.warning("Failed to retry download of " + downloadFile + " because downloader could not be located.");
			}
			catch (IOException e)
			{
				_log.log(Level.WARNING, "Failed to retry download of " + downloadFile, e);
			}
		}
		else
		{
			_log.warning("Unable to retry download because downloader or download file was null.");
		}
		
		return false;
	}

	/**
	 *  Create parallel downloads, all at the same time.
	 */
	public synchronized void download(String prefix, boolean generateTransferEvents) throws IOException {
		download(prefix, generateTransferEvents, 0);
	}

	/**
	 *  Create downloads in parallel, either <code>
	 *  maxConcurrent
	 *  </code>
	 *  at a time or all at once (0 value).
	 */
	public synchronized void download(String prefix, boolean generateTransferEvents, int maxConcurrent) throws IOException {
		// param up and initialize
		_prefix = prefix;
		_generateTransferEvents = generateTransferEvents;
		_maxConcurrentDownloads = maxConcurrent;
		// only re-init if we haven't already started downloading
		if (getCurrentDownloadCount() < 1) {
			init();
		}
		queueDownloads();
	}

	/**
	 *  Create parallel downloads, all at the same time.
	 */
	public synchronized void download() throws IOException {
		download(true);
	}

	/**
	 *  Create parallel downloads, all at the same time.
	 */
	public synchronized void download(boolean generateTransferEvents) throws IOException {
		download(generateTransferEvents, 0);
	}

	/**
	 *  Create downloads in parallel, either <code>
	 *  maxConcurrent
	 *  </code>
	 *  at a time or all at once (0 value).
	 */
	public synchronized void download(boolean generateTransferEvents, int maxConcurrent) throws IOException {
		download("download", generateTransferEvents, maxConcurrent);
	}

	/**
	 *  Create downloads in parallel, either <code>
	 *  maxConcurrent
	 *  </code>
	 *  at a time or all at once (0 value).
	 */
	public synchronized void download(int maxConcurrent) throws IOException {
		download(true, maxConcurrent);
	}

	private void init() {
		_nextDownloadStartIndex = 0;
		_totalBytesTransferred = 0;
		_completeCount = 0;
		_endTime = 0;
		_initFired = false;
		_failedFired = false;
		_begunFired = false;
		_pauseFired = false;
		_cancelFired = false;
		_begunDownloads.clear();
		if (_begunTimer != null) {
			_begunTimer.cancel();
			_transferDataTimer.cancel();
		}
		_begunTimer = new Timer(true);
		_transferDataTimer = new Timer(true);
		_startTime = System.currentTimeMillis();
	}

	/**
	 * Starts downloads in list order until the concurrency limit is reached or every member has
	 * been started; a limit of 0 means no limit. Thread names are the prefix plus a 1-based
	 * position, so the first member runs as "download1" by default.
	 */
	private synchronized void queueDownloads() {
		while ((_maxConcurrentDownloads == 0 || getCurrentDownloadCount() < _maxConcurrentDownloads) && _nextDownloadStartIndex < getDownloadCount()) {
			int i = _nextDownloadStartIndex + 1;
			startDownload(_downloaders.get(_nextDownloadStartIndex), _prefix + i);
			_nextDownloadStartIndex++;
		}
	}

	/**
	 * Listeners are attached before the thread starts so that the first events are not missed.
	 * Downloader listeners added later do not reach downloaders that are already running.
	 */
	private synchronized void startDownload(Downloader dl, String name) {
		dl.setGenerateDataTransferEvents(_generateTransferEvents);
		// pass the transfer buffer size into the Downloader
		dl.setTransferBufferSize(_transferBufferSize);
		// add downloader listeners to downloader
		if (_downloaderListeners != null && !_downloaderListeners.isEmpty()) {
			for (DownloadListener listener : _downloaderListeners) {
				dl.addDownloadListener(listener);
			}
		}
		// add ourself to downloader
		dl.addDownloadListener(this);
		// create and start a thread
		Thread t = new Thread(s_tg, dl, name);
		// Download threads are daemons and do not keep the JVM alive.
		t.setDaemon(true);
		t.start();
		_currentDownloads.add(dl);
		// Aborts this downloader if downloadBegun has not arrived within _begunTimeout ms.
		_begunTimer.schedule(new BegunCheckTimerTask(dl), _begunTimeout);
	}

	/**
	 *  Add DownloadListener to receive the DownloadEvents.
	 */
	public void addDownloadListener(DownloadListener listener) {
		_listenerList.add(DownloadListener.class, listener);
	}

	/**
	 *  Remove DownloadListener.
	 */
	public void removeDownloadListener(DownloadListener listener) {
		_listenerList.remove(DownloadListener.class, listener);
	}

	/**
	 *  Remove all DownloadListeners.
	 */
	public void removeAllDownloadListeners() {
		DownloadListener[] listeners = _listenerList.getListeners(DownloadListener.class);
		for (DownloadListener listener : listeners) {
			_listenerList.remove(DownloadListener.class, listener);
		}
	}

	/**
	 *  Add DownloadListener to receive the Downloader DownloadEvents.
	 */
	public void addDownloaderDownloadListener(DownloadListener listener) {
		_downloaderListeners.add(listener);
	}

	/**
	 *  Remove Downloader DownloadListener.
	 */
	public void removeDownloaderDownloadListener(DownloadListener listener) {
		_downloaderListeners.remove(listener);
	}

	/**
	 *  Remove all Downloader DownloadListeners.
	 */
	public void removeAllDownloaderDownloadListeners() {
		_downloaderListeners.clear();
	}

	/**
	 *  Pauses this DownloadRequest.
	 */
	public synchronized void pause() {
		_log.info("Pausing remaining downloads...");
		// pause all active downloads
		for (Downloader dl : _currentDownloads) {
			dl.pause();
		}
	}

	/**
	 *  Resumes all paused downloads.
	 */
	public synchronized void resume() {
		_log.info("Resuming remaining downloads...");
		// resume all active downloads
		for (Downloader dl : _currentDownloads) {
			dl.resume();
		}
	}

	/**
	 *  Cancel all active downloads.
	 */
	public synchronized void cancel() {
		_log.info("Cancelling remaining downloads...");
		// The flag is set before cancelling so that events raised by the cancelled downloaders do
		// not trigger retries or queue new downloads.
		_cancelFired = true;
		// cancel all active downloads
		for (Downloader dl : _currentDownloads) {
			dl.cancel();
		}
		// Clearing the list lets a later download() call run init() again.
		_currentDownloads.clear();
	}

	/**
	 *  Add download member. Call this one or more times before calling the <code>
	 *  download
	 *  </code>
	 *  method.
	 */
	public void addMember(DownloadFile df) throws IOException {
		addMember(df, true);
	}

	public void addMember(DownloadFile df, boolean resume) throws IOException {
		_log.fine("Adding member for download " + df + " resume=" + resume);
		// init the downloader
		Downloader dl = getDownloader(df, resume);
		_downloaders.add(dl);
		// increment expected size
		long expected = dl.getExpectedBytes();
		// A negative expected size means unknown. It is left out of the total until downloadBegun
		// reports a size.
		if (expected > -1) {
			_expectedBytesMap.put(dl.getTargetFilePath(), expected);
			_expectedBytes += expected;
		}
	}

	protected Downloader getDownloader (DownloadFile df, boolean resume) throws IOException
	{
		// Marks the file as needing a download before the downloader is built from it.
		df.setDownloadRequired(true);
		DownloaderImpl dl = new DownloaderImpl(df, resume);
		
		dl.setConnectTimeout(_connectTimeout);
		dl.setReadTimeout(_readTimeout);
		
		return dl;
	}
	
	/**
	 *  Gets the downloadCount attribute of the DownloadRequest object
	 *
	 * @return    The downloadCount value
	 */
	public int getDownloadCount() {
		return _downloaders.size();
	}

	/**
	 *  Gets the currentDownloadCount attribute of the DownloadRequest object
	 *
	 * @return    The currentDownloadCount value
	 */
	public int getCurrentDownloadCount() {
		return _currentDownloads.size();
	}

	/**
	 *  Gets the maxConcurrentDownloads
	 *
	 * @return    The maxConcurrentDownloads value
	 */
	public int getMaxConcurrentDownloads() {
		return _maxConcurrentDownloads;
	}

	/**
	 *  Sets the transfer buffer size in bytes that is passed to each Downloader.
	 */
	public void setTransferBufferSize(int bytes) {
		_transferBufferSize = bytes;
	}

	/**
	 *  Gets the transferBufferSize attribute of the DownloadRequest object
	 *
	 * @return    The transferBufferSize value
	 */
	public int getTransferBufferSize() {
		return _transferBufferSize;
	}

	void setDownloadName(String name) {
		_downloadName = name;
	}

	/**
	 *  Gets the downloadName attribute of the DownloadRequest object
	 *
	 * @return    The downloadName value
	 */
	public String getDownloadName() {
		return _downloadName;
	}

	/**
	 *  Set refresh interval to calculate statistics in ms, defaults to 250ms.
	 */
	public void setTransferDataRefreshInterval(long millis) {
		_transferDataRefreshInterval = millis;
	}

	/**
	 *  Sets timeout value for downloadBegun events
	 */
	public void setBegunTimeout(long to) {
		_begunTimeout = to;
	}

	/**
	 *  Gets the begunCount
	 *
	 * @return    The begunCount value
	 */
	public synchronized int getBegunCount() {
		return _begunDownloads.size();
	}

	/**
	 *  Gets the completeCount
	 *
	 * @return    The completeCount value
	 */
	public int getCompleteCount() {
		return _completeCount;
	}

	private void updateEvent(DownloadEvent e) {
		e.setSource(this);
		e.setName(_downloadName);
		e.setStartTime(_startTime);
		e.setTotalBytesTransferred(_totalBytesTransferred);
		e.setExpectedBytes(_expectedBytes);
		e.setEndTime(_endTime);
	}

	/**
	 * Handles pause/resume button events.
	 */
	public void actionPerformed(ActionEvent actionEvent) {
		// Only the exact commands "Pause" and "Resume" are acted on. Any other command is ignored.
		if (actionEvent.getActionCommand().equals("Pause")) {
			pause();
		} else if (actionEvent.getActionCommand().equals("Resume")) {
			resume();
		}
	}

	// forces check for downloadBegun event within timeout
	private class BegunCheckTimerTask extends TimerTask {
		private Downloader _dl;
		private BegunCheckTimerTask(Downloader dl) {
			_dl = dl;
		}
		public void run() {
			// Runs once per started downloader, _begunTimeout ms after its thread was started.
			if (!_begunDownloads.contains(_dl)) {
				_log.warning("Aborting download of " + _dl.getDownloadFile() + " since it failed to begin within timeout of " + _begunTimeout + "ms.");
				_dl.abort();
			}
		}
	}

	// handles firing data transfer progress to listeners
	private class TransferDataTimerTask extends TimerTask {

		private long _startTime = System.currentTimeMillis();
		private long _previousTotalBytes = 0;
		private int _counter = 0;
		private int _recalcPeriod = 1;
		private long _markBytes = 0;
		private long _markTime = _startTime;
		private long _remainingTime = -1;
		double _instantTransferRate = 0;

		// period is the number of runs between rate recalculations
		private TransferDataTimerTask(int period) {
			_recalcPeriod = period;
		}

		/**
		 * Fires one progress event per run and recalculates rates only every _recalcPeriod runs.
		 * With the 250 ms default interval and a period of 4, the rate covers about one second.
		 * For example, 512000 bytes in 1 s gives 500 KB/s.
		 */
		public void run() {
			long totalBytesTransferred = _totalBytesTransferred;
			long expectedBytes = _expectedBytes;
			DownloadEvent e = new DownloadEvent(DownloadRequest.this, 1);
			// current bytes transferred since last period
			e.setBytesTransferred((int) (totalBytesTransferred - _previousTotalBytes));
			_previousTotalBytes = totalBytesTransferred;
			_counter++;
			// time to recalc
			if (_counter == _recalcPeriod) {
				// live calc. data transfer rate for period
				long periodBytes = totalBytesTransferred - _markBytes;
				double kb = periodBytes / (double) 1024;
				double secs = (double) (e.getTimeStamp() - _markTime) / 1000;
				_instantTransferRate = kb / secs;
				// While paused the average rate and remaining time are not recomputed, so the last
				// estimate is kept.
				if (!_pauseFired) {
					// total rates
					kb = totalBytesTransferred / (double) 1024;
					secs = (double) (e.getTimeStamp() - _startTime) / 1000;
					double avgTransferRate = kb / secs;
					// calc. remaining time
					double remainingKBytes = (expectedBytes - totalBytesTransferred) / (double) 1024;
					// Remaining time in seconds, rounded up. For example, 2048 KB left at 500 KB/s
					// gives ceil(4.096) = 5.
					_remainingTime = (long) Math.ceil(remainingKBytes / avgTransferRate);
				}
				// reset
				_counter = 0;
				_markBytes = totalBytesTransferred;
				_markTime = e.getTimeStamp();
				// recalculate on every run when little time remains
				if (_remainingTime < _recalcPeriod) {
					_recalcPeriod = 1;
				}
			}
			// always set current transfer rate and remaining time
			e.setTransferRate(_instantTransferRate);
			e.setRemainingTime(_remainingTime);
			// always set expected
			e.setExpectedBytes(expectedBytes);
			// only fire transfer events while active
			if (!_pauseFired) {
				// update supplied total count in case it has changed
				updateEvent(e);
				// Guaranteed to return a non-null array
				Object[] listeners = _listenerList.getListenerList();
				// Process the listeners last to first, notifying
				// those that are interested in this event
				for (int i = listeners.length - 2; i >= 0; i -= 2) {
					if (listeners[i] == DownloadListener.class) {
						((DownloadListener) listeners[i + 1]).dataTransfer(e);
					}
				}
			}
		}
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (Exception x) {
		}
	}

	/**
	 *  Interface implementation. Do not use.
	 */
	public void dataTransfer(DownloadEvent e) {
		// Adds up bytes reported by every downloader. The progress timer reads this total.
		_totalBytesTransferred += e.getBytesTransferred();
	}

	/**
	 *  Interface implementation. Do not use.
	 */
	public synchronized void downloadInit(DownloadEvent e) {
		// fire this one time only
		if (!_initFired) {
			_initFired = true;
			updateEvent(e);
			// Guaranteed to return a non-null array
			Object[] listeners = _listenerList.getListenerList();
			// Process the listeners last to first, notifying
			// those that are interested in this event
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == DownloadListener.class) {
					((DownloadListener) listeners[i + 1]).downloadInit(e);
				}
			}
		}
	}

	/**
	 *  Interface implementation. Do not use.
	 */
	public synchronized void downloadBegun(DownloadEvent e) {
		// Being recorded here is what stops BegunCheckTimerTask from aborting this downloader.
		Downloader dl = getDownloadEventSource(e);
		_begunDownloads.add(dl);
		// update expected bytes
		long ebytes = e.getExpectedBytes();
		// Expected size only ever grows. A missing or negative stored size counts as 0, and only
		// the difference is added to the total. For example, stored 1000 and reported 1500 adds
		// 500 to _expectedBytes.
		Long expLong = _expectedBytesMap.get(e.getFilename());
		long expected = expLong != null && expLong.longValue() >= 0 ? expLong.longValue() : 0;
		if (ebytes > expected) {
			_expectedBytesMap.put(e.getFilename(), ebytes);
			_expectedBytes += ebytes - expected;
		}
		// fire this one time only
		if (!_begunFired) {
			_begunFired = true;
			// set expectedBytes and Common duplicate data
			updateEvent(e);
			// Guaranteed to return a non-null array
			Object[] listeners = _listenerList.getListenerList();
			// Process the listeners last to first, notifying
			// those that are interested in this event
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == DownloadListener.class) {
					((DownloadListener) listeners[i + 1]).downloadBegun(e);
				}
			}
			// start periodic data transfer events
			if (!_failedFired) {
				// The first progress event comes after 1 s and then every refresh interval. Each
				// run recalculates the rate every 4 runs.
				_transferDataTimer.schedule(new TransferDataTimerTask(4), 1000, _transferDataRefreshInterval);
			}
		}
	}

	/**
	 *  Interface implementation. Do not use.
	 */
	public synchronized void downloadResumed(DownloadEvent e) {
		// Resume is only forwarded after a pause was reported, and never after cancel.
		if (_pauseFired && !_cancelFired) {
			_pauseFired = false;
			updateEvent(e);
			Object[] listeners = _listenerList.getListenerList();
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == DownloadListener.class) {
					((DownloadListener) listeners[i + 1]).downloadResumed(e);
				}
			}
			// Members held back while paused are started once resumed.
			queueDownloads();
		}
	}

	/**
	 *  Interface implementation. Do not use.
	 */
	public synchronized void downloadPaused(DownloadEvent e) {
		// Listeners get one paused event even when several downloaders pause.
		if (!_pauseFired) {
			_pauseFired = true;
			updateEvent(e);
			Object[] listeners = _listenerList.getListenerList();
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == DownloadListener.class) {
					((DownloadListener) listeners[i + 1]).downloadPaused(e);
				}
			}
		}
	}

	/**
	 *  Interface implementation. Do not use.
	 */
	public synchronized void downloadFailed(DownloadEvent e) {
		// Once a failure has been reported, later failures from the other downloaders are ignored.
		if (!_failedFired) {
			// A failure after cancel() is never retried.
			if (!_cancelFired) {
				Downloader downloader = getDownloadEventSource(e);
		        Exception rootCause = e.getRootCause();
		        String cause = (rootCause != null ? rootCause.getMessage() : null);
		        _log.warning("Download failed due to [" + cause + "]");
		        
		        // A successful retry returns before _failedFired is set, so the request keeps
		        // running and later failures can still retry or fail it.
		        if (retryDownload(downloader))
		        {
		        	return;
		        }
	        }
	        _failedFired = true;
			// wait for pending transferData events to arrive
			DownloadRequest.sleep(_transferDataRefreshInterval);
			// stop timers
			_begunTimer.cancel();
			_transferDataTimer.cancel();
			// fire event
			updateEvent(e);
			Object[] listeners = _listenerList.getListenerList();
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == DownloadListener.class) {
					((DownloadListener) listeners[i + 1]).downloadFailed(e);
				}
			}
			// cancel any active downloads
			this.cancel();
		}
	}

	/**
	 *  Interface implementation. Do not use.
	 */
	public synchronized void downloadComplete(DownloadEvent e) {
		// queue a new download
		Downloader downloader = getDownloadEventSource(e);
		_currentDownloads.remove(downloader);
		if (!_failedFired && !_cancelFired && !_pauseFired) {
			queueDownloads();
		}
		// complete group download
		if (++_completeCount == getDownloadCount()) {
			_endTime = e.getEndTime();
			// wait for pending transferData events to arrive
			DownloadRequest.sleep(_transferDataRefreshInterval);
			// stop timers
			_begunTimer.cancel();
			_transferDataTimer.cancel();
			// fire event
			updateEvent(e);
			// Guaranteed to return a non-null array
			Object[] listeners = _listenerList.getListenerList();
			// Process the listeners last to first, notifying
			// those that are interested in this event
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == DownloadListener.class) {
					((DownloadListener) listeners[i + 1]).downloadComplete(e);
				}
			}
		}
	}

	/**
	 *  Interface implementation. Do not use.
	 */
	public void downloadCanceled(DownloadEvent e) {
		// Guaranteed to return a non-null array
		Object[] listeners = _listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == DownloadListener.class) {
				((DownloadListener) listeners[i + 1]).downloadCanceled(e);
			}
		}
	}

	private Downloader getDownloadEventSource(DownloadEvent dEvent) {
		final Object source = dEvent.getSource();

		if (source instanceof Downloader) {
			return (Downloader) source;
		}

		// Events routed here must come from a Downloader. Any other source is a programming error.
		throw new IllegalStateException("DownloadEvent source was not the expected type.  Expected: " + Downloader.class + " Encountered: " + source.getClass());
	}

	/**
	 * Returns a string representation of contents.
	 *
	 * @return String
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("[").append(DownloadRequest.class.getName()).append("@").append(hashCode())
			.append(" : ");
		sb.append("begun='").append(_begunFired).append("' ");
		sb.append("init='").append(_initFired).append("' ");
		sb.append("paused='").append(_pauseFired).append("' ");
		sb.append("failed='").append(_failedFired).append("' ");
		sb.append("active='").append(_begunDownloads.size()).append("' ");
		sb.append("expected='").append(_expectedBytes).append("' ");
		sb.append("total='").append(_totalBytesTransferred).append("' ");
		sb.append("name='").append(_downloadName).append("' ");
		sb.append("started='").append(_startTime).append("' ");
		sb.append("completed='").append(_completeCount).append("' ");
		sb.append("end='").append(_endTime).append("' ");
		sb.append("buffer size='").append(_transferBufferSize).append("' ");
		sb.append("connect timeout='").append(_connectTimeout).append("' ");
		sb.append("read timeout='").append(_readTimeout).append("' ");
		sb.append("]");
		
		return sb.toString();
	}
}
