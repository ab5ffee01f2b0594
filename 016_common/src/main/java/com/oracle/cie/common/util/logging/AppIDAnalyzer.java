package com.oracle.cie.common.util.logging;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Analyzes the logging properties and determines the best
 * APPID based on the ID properties in the logging.properties
 * and the caller
 */
public class AppIDAnalyzer
{
    // Generic APPID property
    public static final String APPID = "oracle.cie.log.appid";

    // prefix for APPID based  on the main class
    public static final String APPID_MAIN_PREFIX = "oracle.cie.log.internal.appid.main_";
    
    // prefix for APPID based on a caller class (caller != main)
    public static final String APPID_CALLER_PREFIX = "oracle.cie.log.internal.appid.caller_";
    
    // default APPID
    public static final String APPID_DEFAULT = "oracle.cie.log.internal.appid.default";
    
    private Properties _properties;
    private boolean _debug;
    
    public AppIDAnalyzer(Properties properties)
    {
        _properties = properties;
        _debug = EnvironmentUtil.isDebugMode();
    }
    
    /**
     * Based on the logging.properties, determines the most appropriate APPID
     * @return the APPID
     */
    public String getAppId()
    {
        String appId = null;

        // Use the generic APPID property if set
        if (_properties.containsKey(AppIDAnalyzer.APPID))
        {
            return _properties.get(AppIDAnalyzer.APPID).toString();
        }

        StackTraceElement[] elems = new Throwable().getStackTrace();
        
        if (elems != null && elems.length > 0)
        {
            // The last stack element is the bottom of the call stack, the thread's entry method;
            // it counts as the main class only if that method is named "main".
            StackTraceElement first = elems[elems.length - 1];
            // find based on the main class
            if (first != null && first.getMethodName().equals("main"))
            {
                appId = _properties.getProperty(AppIDAnalyzer.APPID_MAIN_PREFIX + first.getClassName());
                if (appId != null)
                {
                    if (_debug)
                    {
                        LogFactory.addLogRecord(new LogRecord(Level.INFO, "LOG_DEBUG: APPID property set to \"" + appId + "\" based on the main class " + first.getClassName()));
                    }
                    return appId;
                }
            }
            
            // Find the closest class with a matching log property
            for (StackTraceElement elem : elems)
            {
                appId = _properties.getProperty(AppIDAnalyzer.APPID_CALLER_PREFIX + elem.getClassName());
                if (appId != null)
                {
                    if (_debug)
                    {
                        LogFactory.addLogRecord(new LogRecord(Level.INFO, "LOG_DEBUG: APPID property set to \"" + appId + "\" based on the caller class " + elem.getClassName()));
                    }
                    return appId;
                }
            }
        }
        
        // Default based on the global log property
        appId = _properties.getProperty(AppIDAnalyzer.APPID_DEFAULT);
        if (_debug)
        {
            if (appId != null)
            {
                LogFactory.addLogRecord(new LogRecord(Level.INFO, "LOG_DEBUG: APPID property set to default \"" + appId + "\""));
            }
            else
            {
                LogFactory.addLogRecord(new LogRecord(Level.INFO, "LOG_DEBUG: APPID property set to hardcodded CIE \""));
            }
        }

        // Falls back to "CIE" when no property supplies an APPID.
        appId = (appId != null)? appId : "CIE";
        return appId; 
    }

}
