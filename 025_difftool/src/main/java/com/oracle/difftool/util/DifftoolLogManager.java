package com.oracle.difftool.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Logger;

/**
 * Util class managing custom Difftool logger using individual log manager.
 *
 */
public class DifftoolLogManager {

	/**
	 * Shared across threads, so access goes through the concurrent map rather than a plain field.
	 */
	private static ConcurrentMap<String,Logger> loggers = new ConcurrentHashMap<String,Logger>();

	/**
	 * Method used to get custom difftool logger.
	 * @return logger instance.
	 */
	public static Logger getDifftoolLogger() {
		Logger logger = loggers.get(CommonDefs.DIFF_TOOL_LOGGER_NAME);

		if (logger == null) {
			// Two threads may both build a logger here; putIfAbsent keeps only the first.
			logger = new LogManager(CommonDefs.DIFF_TOOL_LOGGER_NAME);
			loggers.putIfAbsent(CommonDefs.DIFF_TOOL_LOGGER_NAME, logger);
			// Re-read so every caller gets the single stored instance, not the one it may have
			// lost the race with.
			logger = loggers.get(CommonDefs.DIFF_TOOL_LOGGER_NAME);
		}
		
		return logger;
	}
}
