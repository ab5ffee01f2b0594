/*
 * Formats java.util.logging records as one line each, using a MessageFormat whose default layout
 * is timestamp, padded level, thread, source class and message. When the record carries an
 * exception, its stack trace follows that line. setMessageFormat turns a %-token pattern into
 * MessageFormat indices. format reuses the shared _date and args fields.
 */
package com.oracle.cie.common.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * A Sun Default Format Formatter.
 */
public class DefaultFormatter extends Formatter
{
    // Prefix use to surround the Thread Name.
    protected static final String THREAD_REC_PRFIX = "[THREAD: ";

    // Suffix use to terminate the Thread Name.
    protected static final String THREAD_REC_SFFIX = "] ";

    private final String          FILLER           = "     ";

    // message and timestamp
    private MessageFormat         format           =
        new MessageFormat("{0, date,yyyy-MM-dd HH:mm:ss,SSS} {1} [{2}] {3} - {4}");

    // Head : Date
    private Date                  _date            = new Date();

    // Structure of the format.
    private Object[]              args             = new Object[5];

    // Line Separator
    private String                lineSeparator    =
        System.getProperty("line.separator");

    public DefaultFormatter()
    {
    }

    public DefaultFormatter(String pattern)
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
            // "-5{1}".
            msgFormat = msgFormat.replaceAll("%-5p", "{1}");
            msgFormat = msgFormat.replaceAll("%p", "{1}");
            msgFormat = msgFormat.replaceAll("%t", "{2}");
            msgFormat = msgFormat.replaceAll("%C", "{3}");
            msgFormat = msgFormat.replaceAll("%m", "{4}");
            // "%n" is dropped because format always appends lineSeparator itself.
            msgFormat = msgFormat.replaceAll("%n", "");
            // A pattern that reduces to an empty string keeps the previous format.
            if (msgFormat.length() > 0)
                format = new MessageFormat(msgFormat);
        }
    }

    /**
     * Synchronized because _date and args are instance fields overwritten on every call.
     */
    public synchronized String format(LogRecord record)
    {
        // Date
        _date.setTime(record.getMillis());
        args[0] = _date;

        // LogLevel
        String level = record.getLevel().getLocalizedName();

        // Thread name filtering.
        String tname = null;
        String cname = record.getSourceClassName();
        // A source class name like "[THREAD: worker] com.x.Y" carries a thread name. The prefix is
        // 9 characters and "] " is found at 15, giving tname "worker" and cname "com.x.Y".
        if ((cname != null) && (cname.startsWith(THREAD_REC_PRFIX)))
        {
            int sfx = cname.lastIndexOf(THREAD_REC_SFFIX);

            // Without the "] " suffix, cname stays whole and the numeric thread ID is used.
            if (sfx >= 0)
            {
                tname =
                        cname.substring(THREAD_REC_PRFIX.length(), sfx);
                cname = cname.substring(sfx + THREAD_REC_SFFIX.length());
            }
        }

        // Level names shorter than five characters are padded to width five, e.g. "INFO" plus
        // FILLER.substring(4) gives "INFO ".
        args[1] =
                level == null ? FILLER
                              : (level.length()
                                    >= 5 ? level : level + FILLER.substring(level.length()));
        // ThreadID
        args[2] =
                tname != null ? tname
                              : String.valueOf(record.getThreadID());
        // ClassName
        args[3] = cname;
        // Message
        args[4] =
                record.getMessage() == null ? null
                                            : formatMessage(record);

        StringBuffer sb = new StringBuffer();
        format.format(args, sb, null);
        sb.append(lineSeparator);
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
}
