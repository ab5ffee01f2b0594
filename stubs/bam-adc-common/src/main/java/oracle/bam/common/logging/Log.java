// Stand-in for the monitoring server's data cache types, so that 048_adc and 049_ejb run here.
package oracle.bam.common.logging;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Helpers for log messages. */
public final class Log
{
    public static final String c_strEnvironmentNewLine = System.lineSeparator();

    private Log()
    {
    }

    /** A prefix naming the current thread. */
    public static String tid()
    {
        return "[" + Thread.currentThread().getName() + "] ";
    }

    /** The current thread's stack. */
    public static String formatStackTrace()
    {
        StringWriter sw = new StringWriter();
        new Throwable("stack").printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static String getExceptionLogMessage(Throwable oException, String strWhere, String strDetail)
    {
        return strWhere + ": Exception " + oException + (strDetail == null ? "" : " " + strDetail);
    }
}
