/*
 * Static wrapper around the SDK plugin logger that tags every entry with the component "ESS". Each
 * level has an Id variant, which resolves a resource key through ESSResourceUtil, and a Message
 * variant, which logs text that is already built. The logger is obtained once in the static
 * initializer and shared by all calls.
 */
package oracle.as.ess.t2p.impl.utils;

import oracle.as.t2p.sdk.util.T2PPluginLogger;

public class ESST2PPluginLogger {
    private static T2PPluginLogger logger;

    static {
        // The static field is still null when this initializer runs, so the logger is always
        // fetched here.
        if (logger == null) {
            logger = T2PPluginLogger.getPluginLogger();
        }

    }

    /**
     * Holds no state; every method is static.
     */
    public ESST2PPluginLogger() {

    }

    public static void logErrorCauseActionId(String id) {
        logErrorCauseActionId(id, null, null, null);

    }

    /**
     * Appends "-ERR", "-CAUSE" and "-ACTION" to one base id to get three keys. For example
     * "CLONE-1" gives "CLONE-1-ERR", and so on. ESSResourceUtil strips the suffix again, so each
     * logged line shows "CLONE-1". Null arrays become empty ones.
     */
    public static void logErrorCauseActionId(String id,
                                             Object[] err_object, Object[] cause_object, Object[] action_object) {
        logErrorCauseActionMessage(ESSResourceUtil.getMessage(id + "-ERR", err_object),
                                   ESSResourceUtil.getMessage(id + "-CAUSE", cause_object),
                                   ESSResourceUtil.getMessage(id + "-ACTION", action_object));

    }

    public static void logErrorCauseActionMessage(String errorMessage,
                                                  String causeMessage, String actionMessage) {
        logger.logErrorCauseAction(errorMessage, causeMessage, actionMessage, "ESS");

    }

    public static void logInfoId(String id) {
        logInfoId(id, null);
    }

    public static void logInfoId(String id, Object[] info_object) {

        logInfoMessage(ESSResourceUtil.getMessage(id, info_object));

    }

    public static void logInfoMessage(String message) {
        logger.logInfo(message, "ESS");
    }


    public static void logTraceId(String id) {
        logTraceId(id, null);
    }

    public static void logTraceId(String id, Object[] trace_object) {

        logTraceMessage(ESSResourceUtil.getMessage(id, trace_object));

    }

    public static void logTraceMessage(String message) {
        logger.logTrace(message, "ESS");
    }


    public static void logWarningId(String id) {
        logWarningId(id, null);
    }

    public static void logWarningId(String id, Object[] trace_object) {

        logWarningMessage(ESSResourceUtil.getMessage(id, trace_object));

    }

    /**
     * Warnings are written at the SDK logger's severe level.
     */
    public static void logWarningMessage(String message) {
        logger.logSevere(message, "ESS");
    }

    /**
     * Returns formatted text without logging it. ESST2PPluginUtils uses it to build exception
     * messages.
     */
    public static String getMessage(String id, Object[] info_object) {

        return ESSResourceUtil.getMessage(id, info_object);
    }

    public static String getMessage(String id) {

        return ESSResourceUtil.getMessage(id, null);
    }

}
