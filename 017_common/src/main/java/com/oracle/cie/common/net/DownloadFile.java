package com.oracle.cie.common.net;

import java.io.File;
import java.net.URL;

/**
 * A file to download: where from and where to.
 */
public class DownloadFile {
	private final URL _source;
	private final File _target;
	private boolean _downloadRequired;

	public DownloadFile(URL source, File target) {
		_source = source;
		_target = target;
	}

	public URL getSource() {
		return _source;
	}

	public File getTarget() {
		return _target;
	}

	/** @return whether the file still has to be downloaded. */
	public boolean isDownloadRequired() {
		return _downloadRequired;
	}

	public void setDownloadRequired(boolean required) {
		_downloadRequired = required;
	}

	public String toString() {
		return _source + " -> " + _target;
	}
}
