/*
 * Turns java.util.logging records into single trace lines, with the parts chosen by a bit mask of
 * INFO_* flags. format checks each flag in a fixed order: timestamp, level, thread, feature, then
 * source method. It then appends the formatted message and, when that flag is set and a throwable
 * is present, the stack trace. The mask and the feature text are fixed at construction. The one
 * piece of mutable state is a Calendar, shared by every call on the instance and locked in
 * appendTimestamp.
 */
package oracle.as.scheduler.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;


class EssTraceLogFormatter extends Formatter
{
   public static final int INFO_LEVEL       = 1<<0;

   public static final int INFO_METHOD      = 1<<1;

   public static final int INFO_THROWN      = 1<<2;

   public static final int INFO_TIMESTAMP   = 1<<3;

   public static final int INFO_THREAD_ID   = 1<<4;

   public static final int INFO_THREAD_NAME = 1<<5;

   public static final int INFO_FEATURE     = 1<<6;

   /**
    * The default mask turns on level, source method, thrown stack trace and thread id, and leaves
    * timestamp, thread name and feature off.
    */
   public static final int INFO_DEFAULT     =
                                           (INFO_LEVEL |
                                            INFO_METHOD |
                                            INFO_THROWN |
                                            INFO_THREAD_ID);


   private int m_formatInfo = INFO_DEFAULT;

   private String m_feature = null;

  /**
   * The Calendar is reused across calls to avoid building one per record, so all access to it goes
   * through the lock in appendTimestamp.
   */
  private final Calendar calendar = new GregorianCalendar();


   public EssTraceLogFormatter()
   {
      this(INFO_DEFAULT, null);
   }

   public EssTraceLogFormatter(int formatInfo, String feature)
   {
      m_formatInfo = formatInfo;
      m_feature = feature;
   }


   public String format(LogRecord record)
   {
      StringBuilder sb = new StringBuilder(500);
      int fmtInfo = getFormatInfo();

      if (0 != (fmtInfo & INFO_TIMESTAMP))
      {
         long timestamp = record.getMillis();
         appendTimestamp(sb, timestamp);
      }

      if (0 != (fmtInfo & INFO_LEVEL))
      {
         sb.append(record.getLevel().getLocalizedName()).append(": ");
      }

      // Either thread flag adds the bracket. With only INFO_THREAD_NAME set, the output is
      // "[thd::main] ", because the colon before the name is always written.
      if (0 != (fmtInfo & (INFO_THREAD_ID | INFO_THREAD_NAME)))
      {
         appendThreadInfo(sb, fmtInfo);
      }

      if (0 != (fmtInfo & INFO_FEATURE))
      {
         appendFeature(sb, getFeature());
      }

      if (0 != (fmtInfo & INFO_METHOD))
      {
         appendMethodName(sb, record);
      }

      // The message goes after all the prefixes and before the optional stack trace.
      sb.append(formatMessage(record));

      // A stack trace is added only when the flag is set and a throwable is attached to the
      // record.
      if ((0 != (fmtInfo & INFO_THROWN)) && (record.getThrown() != null))
      {
         appendThrowableStackTrace(sb, record);
      }

      return sb.toString();
   }


   public String getFeature()
   {
      return m_feature;
   }

   public int getFormatInfo()
   {
      return m_formatInfo;
   }


   private void appendMethodName(StringBuilder sb, LogRecord record)
   {
      String fullClassName = record.getSourceClassName();
      // Keeps only the simple class name, so "a.b.Job" becomes "Job"; a name with no dot is used
      // whole.
      int lastDotIndex = fullClassName.lastIndexOf('.');
      if (lastDotIndex < 0)
         sb.append(fullClassName);
      else
         sb.append(fullClassName.substring(lastDotIndex + 1));
      sb.append('.').append(record.getSourceMethodName()).append(' ');
   }

   private void appendThrowableStackTrace(StringBuilder sb, LogRecord record)
   {
      try
      {
         StringWriter sw = new StringWriter();
         PrintWriter pw = new PrintWriter(sw);
         // The trace is printed into an in-memory buffer so it can be appended. Any exception here
         // is swallowed, so format still returns the message without the trace.
         record.getThrown().printStackTrace(pw);
         pw.close();
         sb.append(" ");
         sb.append(sw.toString());
      }
      catch (Exception ignore)
      {
      }

   }

   private void appendFeature(StringBuilder sb, String feature)
   {
     sb.append("[fea:").append(feature).append("] ");
   }

   private void appendThreadInfo(StringBuilder sb, int info)
   {
      Thread thd = Thread.currentThread();
      sb.append("[thd:");
      if (0 != (info & INFO_THREAD_ID))
      {
        sb.append(Long.toString(thd.getId()));
      }
      if (0 != (info & INFO_THREAD_NAME))
      {
        sb.append(":").append(thd.getName());
      }
      sb.append("] ");

   }

   private void appendTimestamp(StringBuilder sb, long timestamp)
   {
    int val;
    String s;

    // Calendar is not thread-safe, so setting the time and reading every field happen under one
    // lock. Without it, a concurrent call could mix fields from two records.
    synchronized (this.calendar) {
       this.calendar.setTimeInMillis(timestamp);
       sb.append(this.calendar.get(Calendar.YEAR));
       // Calendar months count from zero, so one is added: January gives "-01".
       val = this.calendar.get(Calendar.MONTH) + 1;
       sb.append(val < 10 ? "-0" : "-");
       sb.append(val);
       val = this.calendar.get(Calendar.DATE);
       sb.append(val < 10 ? "-0" : "-");
       sb.append(val);
       val = this.calendar.get(Calendar.HOUR_OF_DAY);
       sb.append(val < 10 ? " 0" : " ");
       sb.append(val);
       val = this.calendar.get(Calendar.MINUTE);
       sb.append(val < 10 ? ":0" : ":");
       sb.append(val);
       val = this.calendar.get(Calendar.SECOND);
       sb.append(val < 10 ? ":0" : ":");
       sb.append(val);
       val = this.calendar.get(Calendar.MILLISECOND);
       // Milliseconds are padded to three digits: 7 gives ".007", 45 gives ".045" and 123 gives
       // ".123".
       s = (val < 10) ? ".00" : (val < 100) ? ".0" : ".";
    }
    // val and s hold the millisecond values captured inside the lock, so they are safe to append
    // after it is released.
    sb.append(s).append(val).append(' ');

   }
}
