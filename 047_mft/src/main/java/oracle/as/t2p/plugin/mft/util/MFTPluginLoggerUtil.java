/*
 * Writes plugin log entries through one shared plugin logger, each tagged with a component label.
 * Id-based methods turn an id and optional format arguments into text through
 * MFTPluginResourceUtil.getMessage, then pass it to the matching message method. Warnings go out
 * at info level under their own label.
 */
package oracle.as.t2p.plugin.mft.util;

import java.util.logging.Logger;

import oracle.as.t2p.sdk.util.T2PPluginLogger;

public class MFTPluginLoggerUtil
{
    /**
     * Set once when the class loads; every logging method below uses it.
     */
    static T2PPluginLogger logger;
    static {
        if(logger==null){
            logger =  T2PPluginLogger.getPluginLogger();
        }
    }

    public static Logger getLogger(){
        // Called only for its effect; the result is discarded and a standard Logger named after
        // this class is returned instead.
        T2PPluginLogger.getCloneLogger();
        return Logger.getLogger(MFTPluginLoggerUtil.class.getName());
    }

    public static void logErrorCauseActionId(String id){
        logErrorCauseActionId(id,null,null,null);
    }
    /**
     * For id X, looks up X_ERR, X_CAUSE and X_ACTION, each formatted with its own argument array;
     * a null array is treated as no arguments.
     */
    public static void logErrorCauseActionId(String id,Object[] err_object,Object[] cause_object,Object[] action_object){
        logErrorCauseActionMessage(
                MFTPluginResourceUtil.getMessage(id + "_ERR",err_object),
                MFTPluginResourceUtil.getMessage(id + "_CAUSE",cause_object),
                MFTPluginResourceUtil.getMessage(id + "_ACTION",action_object));
    }
    public static void logErrorCauseActionMessage(String errorMessage,String causeMessage,String actionMessage){
        logger.logErrorCauseAction(errorMessage,causeMessage,actionMessage,"MFT");
    }

    public static void logInfoId(String id){
        logInfoId(id,null);
    }
    public static void logInfoId(String id,Object[] info_object){
        logInfoMessage(MFTPluginResourceUtil.getMessage(id,info_object));
    }
    public static void logInfoMessage(String message){
        logger.logInfo(message,"MFT");
    }

    public static void logTraceId(String id){
        logTraceId(id,null);
    }
    public static void logTraceId(String id,Object[] trace_object){
        logTraceMessage(MFTPluginResourceUtil.getMessage(id,trace_object));
    }
    public static void logTraceMessage(String message){
        logger.logTrace(message,"MFT");
    }

    public static void logWarningId(String id){
        logWarningId(id,null);
    }
    public static void logWarningId(String id, Object[] warning_object){
        logWarningMessage(MFTPluginResourceUtil.getMessage(id, warning_object));
    }
    public static void logWarningMessage(String message){
        logger.logInfo(message,"MFTPlugin");
    }

}
