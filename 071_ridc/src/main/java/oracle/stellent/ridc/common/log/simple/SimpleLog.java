/*
 * Prints every log call to standard output with no level filtering, since isLogEnabled is always
 * true. Each entry starts with the current date and time in the default locale format, the thread
 * name, the short category name and the level name; an error adds a second header line with its
 * message followed by the full stack trace.
 */
package oracle.stellent.ridc.common.log.simple;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Date;

import oracle.stellent.ridc.common.log.ILog;
import oracle.stellent.ridc.common.log.impl.BaseLogSupport;

public class SimpleLog extends BaseLogSupport {

    protected String m_category = null;
    protected String m_categoryName = null;

    /**
     * m_categoryName keeps only the text after the last dot, so "a.b.Service" becomes "Service",
     * while a name with no dot is kept whole; a null category throws NullPointerException.
     */
    public SimpleLog(String category) {
        m_category = category;
        m_categoryName = category;
        int index = m_category.lastIndexOf('.');
        if (index != -1) {
            m_categoryName = m_category.substring(index + 1);
        } else {
            m_categoryName = m_category;
        }
    }

    public void log(String message, ILog.Level level) {
        log(message, null, level);
    }

    public void log(String message, Throwable error, ILog.Level level) {
        outputMessage(level, formatMessage(message, error, level));
    }

    public boolean isLogEnabled(ILog.Level level) {
        return true;
    }

    /**
     * Overriding this changes where the text formatted by formatMessage ends up.
     */
    protected void outputMessage(ILog.Level level, String message) {
            System.out.println(message);
    }

    protected String formatMessage(String message, Throwable error, ILog.Level level) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("[%s] [%s] %s (%s): %s", DateFormat.getDateTimeInstance().format(new Date()),
                                Thread.currentThread().getName(), m_categoryName, level.name(), message));
        // The error lines are joined with CRLF whatever the platform's line separator is.
        if (error != null) {
            sb.append("\r\n");
            sb.append(String.format("[%s] [%s] %s (%s): %s", DateFormat.getDateTimeInstance().format(new Date()),
                                    Thread.currentThread().getName(), m_categoryName, level.name(), error.getMessage()));
            sb.append("\r\n");
            StringWriter sw = new StringWriter();
            error.printStackTrace(new PrintWriter(sw));
            sb.append(sw.toString());
        }
        return sb.toString();
    }
}
