package com.oracle.difftool.util;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Individual log manager to ignore global logger configuration.
 *
 */
public class LogManager extends Logger {

	/**
	 * Constructor.
	 * @param loggerName logger name
	 */
	public LogManager(final String loggerName) {
		// A null resource bundle name; the logger is built directly, so global configuration is
		// not applied to it.
		super(loggerName, null);
		// The parent is fixed at INFO, so records below INFO are dropped when this logger inherits
		// its level.
		Logger parentLogger = Logger.getLogger(loggerName);
		parentLogger.setLevel(Level.INFO);
		setParent(parentLogger);
	}

	/**
	 * @param record record instance.
	 */
	@Override
	public void log(final LogRecord record) {
		// Checked early so unwanted records skip the name fill and dispatch.
		if (!isLoggable(record.getLevel())) {
			return;
		}

		// Records with no logger name are given this logger's name before being passed on.
		if(record.getLoggerName() == null) {
			record.setLoggerName(getName());
		}

		super.log(record);
	}
}
