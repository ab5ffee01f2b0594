package com.bea.alsb.common.catalog;

import java.util.logging.Logger;

import oracle.core.ojdl.logging.ODLLogRecord;

/**
 * A wrapper around the {@link Logger} class that logs {@link CatalogMessage}s as
 * {@link ODLLogRecord}s.
 */
public class CatalogLogger {

    /**
     * The {@link CatalogMessageFactory} used by this <tt>CatalogLogger</tt>.
     */
    private final CatalogMessageFactory messageFactory;

    /**
     * The {@link Logger} used by this <tt>CatalogLogger</tt>.
     */
    private final Logger logger;

    /**
     * Constructs a <tt>CatalogLogger</tt> with the specified parameters.
     *
     * @param loggerName The name of the logger for which to retrieve a {@link Logger}.
     * @param resourceBundlePackagePath The name of the resource bundle.
     * @param msgIdPrefix Prefix for message ID.
     * @param logMsgClassLoader A classloader to load the resource bundle from.
     */
    public CatalogLogger(String loggerName,
                         String resourceBundlePackagePath,
                         String msgIdPrefix,
                         ClassLoader logMsgClassLoader) {
        // Only checked when assertions are enabled; a null name otherwise reaches
        // Logger.getLogger.
        assert loggerName != null;

        // switch the context class loader only when calling Logger.getLogger(...)
        ClassLoader oldCL = Thread.currentThread().getContextClassLoader();
        // The context class loader is swapped only around Logger.getLogger so the resource bundle
        // can be found through logMsgClassLoader; the finally block restores the caller's loader
        // even if the lookup throws.
        try {
            if (logMsgClassLoader != null) {
                Thread.currentThread().setContextClassLoader(logMsgClassLoader);
            }
            logger = Logger.getLogger(loggerName, resourceBundlePackagePath);
        } finally {
            Thread.currentThread().setContextClassLoader(oldCL);
        }
        // The factory asserts a non-null class loader, so with assertions enabled a null
        // logMsgClassLoader is accepted above but rejected here.
        messageFactory = new CatalogMessageFactory(
                resourceBundlePackagePath, msgIdPrefix, logMsgClassLoader
        );
    }

    /**
     * Logs a message.
     *
     * @param messageId The message ID of the log entry to create.
     * @param logLevel The level of the log entry to create.
     * @param parameters The parameters associated with this log entry.
     * @return A {@link CatalogMessage MESSAGE} that was logged.
     */
    public CatalogMessage log(String messageId, String logLevel, Object[] parameters) {
        // Throws NumberFormatException if messageId is not numeric, before anything is logged.
        CatalogMessage message = messageFactory.newInstance(messageId, logLevel, parameters);
        log(message);
        return message;
    }

    /**
     * Logs a {@link CatalogMessage MESSAGE}.
     * @param message The message to log.
     */
    public void log(CatalogMessage message) {
        logger.log(createLogRecord(message));
    }

    /**
     * Creates an {@link ODLLogRecord} from a {@link CatalogMessage MESSAGE}.
     *
     * @param message The message to wrap in the log record.
     * @return A newly created <tt>ODLLogRecord</tt>.
     */
    private ODLLogRecord createLogRecord(CatalogMessage message) {
        // The record carries the bundle key rather than formatted text, so formatting with the
        // parameters is deferred to the logging framework using the logger's bundle set below.
        ODLLogRecord lr = new ODLLogRecord(message.getLevel(), message.getBundleKey());
        lr.setParameters(message.getParameters());
        // Null unless the last parameter is a Throwable.
        lr.setThrown(message.getThrown());
        lr.setMessageId(message.getMessageId());
        lr.setLoggerName(logger.getName());
        lr.setResourceBundleName(logger.getResourceBundleName());
        lr.setResourceBundle(logger.getResourceBundle());
        return lr;
    }

    /**
     * @return The {@link Logger} used by this <tt>CatalogLogger</tt>.
     */
    public Logger getLogger() {
        return this.logger;
    }
}
