package oracle.ess.csm.model.util;

import oracle.adf.share.logging.ADFLogger;

/**
 * Utility class that returns a logger used for tracing.
 */
public final class CSMESSLogger {
    /**
     * Constructor.
     */
    private CSMESSLogger() {
    }

    /** The logger. */
    private static ADFLogger CSMESS_LOGGER =
        ADFLogger.createADFLogger("oracle.ess.csm");

    /**
     * Retrieves the logger.
     *
     * @return the logger
     */
    public static ADFLogger getLogger() {
        // Every call returns the same shared logger, created once under the name "oracle.ess.csm",
        // so all callers log to one category.
        return CSMESS_LOGGER;
    }
}
