package com.oracle.cie.common.net;

import java.util.EventObject;

/**
 * A download event, from a Downloader or, combined for all its files, from a DownloadRequest.
 * Sizes are in bytes, times in ms since the epoch, the transfer rate in KB/s and the remaining
 * time in seconds (-1 while unknown).
 */
public class DownloadEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public static final int INIT = 0;
	public static final int DATA_TRANSFER = 1;
	public static final int BEGUN = 2;
	public static final int PAUSED = 3;
	public static final int RESUMED = 4;
	public static final int COMPLETE = 5;
	public static final int FAILED = 6;
	public static final int CANCELED = 7;

	private final int _type;
	private final long _timeStamp = System.currentTimeMillis();
	private String _name;
	private String _filename;
	private int _bytesTransferred;
	private long _totalBytesTransferred;
	private long _expectedBytes = -1;
	private long _startTime;
	private long _endTime;
	private double _transferRate;
	private long _remainingTime = -1;
	private Exception _rootCause;

	/**
	 * @param source the Downloader or DownloadRequest
	 * @param type one of the constants of this class
	 */
	public DownloadEvent(Object source, int type) {
		super(source);
		_type = type;
	}

	public int getType() {
		return _type;
	}

	public void setSource(Object source) {
		this.source = source;
	}

	public long getTimeStamp() {
		return _timeStamp;
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
	}

	/** @return the path of the file downloaded to. */
	public String getFilename() {
		return _filename;
	}

	public void setFilename(String filename) {
		_filename = filename;
	}

	/** @return the bytes of this data transfer. */
	public int getBytesTransferred() {
		return _bytesTransferred;
	}

	public void setBytesTransferred(int bytes) {
		_bytesTransferred = bytes;
	}

	public long getTotalBytesTransferred() {
		return _totalBytesTransferred;
	}

	public void setTotalBytesTransferred(long bytes) {
		_totalBytesTransferred = bytes;
	}

	public long getExpectedBytes() {
		return _expectedBytes;
	}

	public void setExpectedBytes(long bytes) {
		_expectedBytes = bytes;
	}

	public long getStartTime() {
		return _startTime;
	}

	public void setStartTime(long time) {
		_startTime = time;
	}

	public long getEndTime() {
		return _endTime;
	}

	public void setEndTime(long time) {
		_endTime = time;
	}

	public double getTransferRate() {
		return _transferRate;
	}

	public void setTransferRate(double rate) {
		_transferRate = rate;
	}

	public long getRemainingTime() {
		return _remainingTime;
	}

	public void setRemainingTime(long seconds) {
		_remainingTime = seconds;
	}

	/** @return why a download failed, or null. */
	public Exception getRootCause() {
		return _rootCause;
	}

	public void setRootCause(Exception cause) {
		_rootCause = cause;
	}

	public String toString() {
		return getClass().getSimpleName() + "[type=" + _type + ", file=" + _filename + ", total=" + _totalBytesTransferred
			+ ", expected=" + _expectedBytes + ", cause=" + _rootCause + "]";
	}
}
