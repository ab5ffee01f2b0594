package oracle.as.scheduler.request.internal;

import java.util.logging.Level;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.request.ContentCategory;
import oracle.as.scheduler.request.ContentFactory;
import oracle.as.scheduler.request.ContentType;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RtContentInfo;

/**
 * Provides methods to construct request log names, RtContentInfo instances
 * and request log settings.
 * 
 * 
 */
public class ContentHelper {

    public static final String LOG_SUFFIX   = "log";

    private static final String BASE_LOGGER_NAME = "oracle.as.essrequest";

    private static final String DOT_SEPARATOR    = ".";

    /**
     * Produces "<requestId>.log", for example 42 gives "42.log".
     */
    public static String getRequestLogName(long requestId) {
        StringBuilder sb = new StringBuilder();
        sb.append(Long.toString(requestId));
        sb.append(DOT_SEPARATOR);
        // note adding log as last suffix
        sb.append(LOG_SUFFIX);
        return sb.toString();
    }

    /**
     * Request log content is always category Log with type Text.
     */
    public static RtContentInfo getRequestLogContentInfo(long requestId) {
        String logName = getRequestLogName(requestId);
        RtContentInfo contentInfo =
            new RtContentInfo(requestId, logName, ContentCategory.Log,
                              ContentType.Text);
        return contentInfo;
    }


    /**
     * Gets the log level configured for the Request, falling back to the
     * default log level when none or an invalid one is set.
     */
    public static Level getRequestLogLevel(Request request) {
        // This default is returned unchanged when the parameter is absent or cannot be used.
        Level level = ContentFactory.DEFAULT_LOG_LEVEL;
        long requestId = request.getRequestId();
        // Pick the logging level for the Request
        Object obj =
            request.getRequestParamValue("SYS_EXT_requestLogLevel");
        if (obj != null) {
            String logLevelStr = null;
            // Catching Throwable covers a non-String value (ClassCastException from the cast) and
            // an unknown level name (IllegalArgumentException from Level.parse). If the cast
            // fails, logLevelStr is still null when the warning is issued.
            try {
                logLevelStr = (String)obj;
                level = Level.parse(logLevelStr);
            } catch (Throwable t) {
                EssMessages.getInstance().warningInvalidRequestLogLevel(requestId,
                                                                        logLevelStr);
            }
        }
        return level;
    }

    /**
     * Example output: "Created request log [requestId: 42] [logLevel: FINE] [ecid: <ecid>]".
     */
    public static String getInitialLogMessage(Request request, Level logLevel) {
        StringBuilder sb = new StringBuilder();
        // append Request Id
        sb.append("Created request log [requestId: ");
        sb.append(Long.toString(request.getRequestId()));
        // append Log Level
        sb.append("] [logLevel: ").append(logLevel.getName());
        // Append ECID
        sb.append("] [ecid: ").append(request.getDmsECID());
        sb.append("]");

        return sb.toString();
    }
}
