package com.oracle.cie.common.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * A Common Log Format Formatter.
 */
public class CommonFormatter extends Formatter
{
    // Prefix use to surround the Thread Name.
    protected static final String THREAD_REC_PRFIX = "[THREAD: ";

    // Suffix use to terminate the Thread Name.
    protected static final String THREAD_REC_SFFIX = "] ";

    private final String          FILLER           = "     ";

    // message and timestamp
        private MessageFormat         format           =
        new MessageFormat("[{0, date,yyyy-MM-dd HH:mm:ss,SSS}] [{1}] [{2}] [{3}] [{4}] [{5}] [{6}] {7}");

    // Head : Date
    private Date                  _date            = new Date();

    // Structure of the format.
    private Object[]              args             = new Object[8];

    // Line Separator
    private String                lineSeparator    =
        System.getProperty("line.separator");

    public static String ECID = "ECID";
    
    private static Map<String, String>  fields = new HashMap<String, String>();
    
    //initialize Execution context ID to the class load time in ms
    static{
        // Computed once per class load, so every record formatted in this JVM shares the same
        // ECID, e.g. "ECID_" plus the load time in milliseconds.
        String ecid = ECID+"_" + (new Date()).getTime();
        fields.put(ECID,ecid);
    }
    
    public CommonFormatter()
    {
    }

    public CommonFormatter(String pattern)
    {
        this();
        if (pattern != null)
            setMessageFormat(pattern);
    }

    public void setMessageFormat(String pattern)
    {
        if (pattern != null)
        {
            String msgFormat =
                pattern.replaceAll("%d",
                                   "{0, date,yyyy-MM-dd HH:mm:ss,SSS}");
            // "%-5p" is replaced before "%p" so the longer token is not partly rewritten into
            // "-5{2}".
            msgFormat = msgFormat.replaceAll("%-5p", "{2}");
            msgFormat = msgFormat.replaceAll("%p", "{2}");
            msgFormat = msgFormat.replaceAll("%t", "{6}");
            msgFormat = msgFormat.replaceAll("%C", "{3}");
            msgFormat = msgFormat.replaceAll("%m", "{7}");
            // Line breaks are dropped from the pattern because format always appends the platform
            // separator itself.
            msgFormat = msgFormat.replaceAll("%n", "");
            // An empty resulting pattern keeps the previous format.
            if (msgFormat.length() > 0)
                format = new MessageFormat(msgFormat);
        }
    }

    /**
     * Synchronized because the Date and args array are shared fields reused for every record.
     */
    public synchronized String format(LogRecord record)
    {
        // Date
        _date.setTime(record.getMillis());
        args[0] = _date;

        
        // LogLevel
        String level = record.getLevel().getLocalizedName();

         args[1] = "componentID " + record.getLoggerName();//ComponentID
        // Levels shorter than five characters are padded to five, e.g. "INFO" becomes "INFO ";
        // longer names are left as they are.
        args[2] =
                level == null ? FILLER
                              : (level.length() >=
                                 5 ? level : level + FILLER.substring(level.length()));

        String message = record.getMessage();
        
        String messageID = null;
        // Resource bundle message key lookup.
        ResourceBundle rb = record.getResourceBundle();
        
        if(rb != null )
        {
            boolean isMessageKey = false;

            Enumeration<String> keys = rb.getKeys();
            while(keys.hasMoreElements())
            {
                String key = keys.nextElement();
                // A message is treated as a message ID only if it exactly matches a key in the
                // record's bundle.
                if(key.equals(message))
                {
                   isMessageKey = true;
                   break;
               }
            }
            
            //loop through keys to find out whether the message is a
            //translated key. If it is one then obtain value from
            //resource bundle and set message
            if(isMessageKey)
            {
                messageID = message;
                message = rb.getString(message);
                // The record is modified so formatMessage below works on the resolved text.
                record.setMessage(message);
            }
        }
        
        if(messageID == null)
        {
            args[3] = "";
        }
        else
        {
            args[3] = "messageID_" + messageID;
        }

        String cname = record.getSourceClassName();//Module ID. 
        
        args[4] = "moduleID " + cname;

        args[5] = getECID(); ///Execution context ID.
        // Combines the current thread's name and id with the record's own thread ID, which may
        // differ if the record was created on another thread.
        args[6] = Thread.currentThread().getName() + "_" + Thread.currentThread().getId() + " " + String.valueOf(record.getThreadID());

        // Message
        args[7] =
                message == null ? null
                                : formatMessage(record);
        StringBuffer sb = new StringBuffer();
        format.format(args, sb, null);
        sb.append(lineSeparator);
        // The stack trace follows the formatted line; any failure while printing it is ignored so
        // the line is still returned.
        if (record.getThrown() != null)
        {
            try
            {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                record.getThrown().printStackTrace(pw);
                pw.close();
                sb.append(sw.toString());
            }
            catch (Exception ex)
            {
            }
        }
        return sb.toString();
    }
    
    /**
     * Returns Execution Context ID . 
     * "ECID_" followed by the class load time in ms.
     * @return the execution context ID
     */
    public static String getECID()
    {
        return fields.get(ECID);
    }
}
