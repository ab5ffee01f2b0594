/*
 * Renders a Calendar as an ISO-style timestamp with millisecond precision and a numeric zone
 * offset, padding each field by hand. The instance method turns epoch milliseconds into a
 * GregorianCalendar in the JVM's default zone and passes it to the static method.
 */
package oracle.as.scheduler.audit;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Format time in ISO format: 2007-12-03T10:15:30.000+01:00.
 */
public class AuditTimeformatter
{
  static synchronized public String format (Calendar calendar)
  {
    StringBuffer buf = new StringBuffer();

    // A null calendar yields the literal text null instead of an exception.
    if (calendar == null) buf.append ("null");
    else
    {
      // yyyy-MM-dd'T'HH:mm:ss.S'+'HH:mm

      // Date:

      // yyyy
      buf.append (calendar.get (Calendar.YEAR));
      // -MM
      int val = calendar.get (Calendar.MONTH) + 1;
      // Calendar months start at zero, so val was shifted by one above; values below 10 get a
      // leading zero, e.g. March gives 2 + 1 = 3 and appends -03.
      buf.append (val < 10 ? "-0" : "-");
      buf.append (val);
      // -dd
      val = calendar.get (Calendar.DAY_OF_MONTH);
      buf.append (val < 10 ? "-0" : "-");
      buf.append (val);

      // Time:

      // 'T'HH
      val = calendar.get (Calendar.HOUR_OF_DAY);
      buf.append (val < 10 ? "T0" : "T");
      buf.append (val);
      // :mm
      val = calendar.get (Calendar.MINUTE);
      buf.append (val < 10 ? ":0" : ":");
      buf.append (val);
      // :ss
      val = calendar.get (Calendar.SECOND);
      buf.append (val < 10 ? ":0" : ":");
      buf.append (val);
      // .S
      val = calendar.get(Calendar.MILLISECOND);
      // Milliseconds are padded to three digits: 7 gives .007, 45 gives .045 and 450 gives .450.
      buf.append (val < 10 ? ".00" : val < 100 ? ".0" : ".");
      buf.append (val);

      // +HH:mm or -HH:mm (from offset in milliseconds)
      int offset = (calendar.get (Calendar.ZONE_OFFSET) +
        calendar.get (Calendar.DST_OFFSET))/1000;
      // The offset is the zone and daylight offsets summed and converted to seconds; a negative
      // value prints a minus sign and continues with its magnitude, e.g. -19800 s gives 5 hours,
      // then (19800 - 18000) / 60 = 30 minutes, so -05:30.
      if (offset < 0) { buf.append ("-"); offset = -offset; }
      else buf.append ("+");
      val = offset/3600; if (val < 10) buf.append ("0"); buf.append (val);
      val = (offset - val * 3600)/60;
      buf.append (val < 10 ? ":0" : ":");
      buf.append (val);
    }

    return buf.toString();
  }

  public synchronized void format (long timeInMillis, StringBuilder sb)
  {
    Calendar calendar = new GregorianCalendar();
    Date timeStamp = new Date (0);
    timeStamp.setTime (timeInMillis);
    calendar.setTime (timeStamp);
    sb.append (format (calendar));
  }
}
