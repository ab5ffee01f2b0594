package oracle.as.scheduler.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import oracle.as.scheduler.localization.EssMessages;

/**
 * A utility that can parse an ISO8601 time stamp.
 */
public class ISODateParser
{
  /**
   * @param text An ISO8601 timestamp string. Uses the default time zone if no
   * timezone is specified.
   * @return A calendar for the timestamp.
   * @throws IllegalArgumentException
   */
  public static Calendar parse(String text)
  {
    // Accepts [-]YYYY-MM-DDThh:mm:ss[.fraction][Z|+hh:mm|-hh:mm]. Seconds are required, and four
    // year digits are read exactly.
    if (text == null) reportError(text, null);

    int ms = 0;
    String timeZone = null;
    boolean isBC = false;
    Calendar cal = null;

    /* Location of the remaining string to be interpreted. We truncate its
     * prefix as we process.
     */
    String remaining = text;

    // A leading "-" marks a BC year, and this is checked before the year digits are read.
    if (remaining.startsWith("-"))
    {
      isBC = true;
      remaining = remaining.substring(1);
    }
    try
    {
      /* y m d */
      int year = Integer.parseInt(remaining.substring(0, 4));
      remaining = remaining.substring(4);
      if (!remaining.startsWith("-")) reportError(text, null);
      remaining = remaining.substring(1);
      int month = Integer.parseInt(remaining.substring(0, 2));
      remaining = remaining.substring(2);
      if (!remaining.startsWith("-")) reportError(text, null);
      remaining = remaining.substring(1);
      int day = Integer.parseInt(remaining.substring(0, 2));
      remaining = remaining.substring(2);
      if (!remaining.startsWith("T")) reportError(text, null);
      remaining = remaining.substring(1);

      /* h:m:s
       *
       * note seconds must be specified
       */
      int hour = Integer.parseInt(remaining.substring(0, 2));
      remaining = remaining.substring(2);
      if (!remaining.startsWith(":")) reportError(text, null);
      remaining = remaining.substring(1);
      int min = Integer.parseInt(remaining.substring(0, 2));
      remaining = remaining.substring(2);
      if (!remaining.startsWith(":")) reportError(text, null);
      remaining = remaining.substring(1);
      int sec = Integer.parseInt(remaining.substring(0, 2));
      remaining = remaining.substring(2);

      /* ms */
      if (remaining.startsWith("."))
      {
        remaining = remaining.substring(1);
        int secFractionLength = 0;
        while (secFractionLength < remaining.length()
               && Character.isDigit(remaining.charAt(secFractionLength)))
        {
          secFractionLength++;
        }
        // the fraction of a second, scaled to milliseconds
        String secFraction = remaining.substring(0, secFractionLength);
        // The fraction is padded or cut to three digits, e.g. ".12679" gives 126 and ".5" gives
        // 500. An empty fraction such as "12." becomes "00" and raises NumberFormatException.
        ms = Integer.parseInt((secFraction + "00").substring(0, 3));
        remaining = remaining.substring(secFractionLength);
      }

      /* tz */
      if (remaining.startsWith("+") || remaining.startsWith("-"))
      {
        // The rest of the text is appended to "GMT" as is. Text after the offset is not checked
        // here, and TimeZone.getTimeZone returns GMT for IDs it cannot parse.
        timeZone = "GMT" + remaining;
      }
      else if (remaining.startsWith("Z"))
      {
        timeZone = "GMT";
      }

      /* construction complete, set down in numbers */
      TimeZone tz = (timeZone == null) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZone);
      cal = Calendar.getInstance(tz);
      // Non-lenient mode makes out-of-range fields such as hour 25 or month 13 throw when the
      // calendar is computed.
      cal.setLenient(false);

      // ISO year 0 has no value here; negative years are shifted by one, e.g. "-0001" gives 2 BC.
      if (year == 0) reportError(text, null);
      if (isBC)
      {
        cal.set(Calendar.YEAR, year + 1);
        cal.set(Calendar.ERA, GregorianCalendar.BC);
      }
      else
      {
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.ERA, GregorianCalendar.AD);
      }
      cal.set(Calendar.MONTH, month - 1);
      cal.set(Calendar.DAY_OF_MONTH, day);
      cal.set(Calendar.HOUR_OF_DAY, hour);
      cal.set(Calendar.MINUTE, min);
      cal.set(Calendar.SECOND, sec);
      cal.set(Calendar.MILLISECOND, ms);

      /* Triggers a check that the dates and times are valid. */
      cal.getTime();
    }
    catch (IndexOutOfBoundsException ae)
    {
      reportError(text, ae);
    }
    catch (NumberFormatException ne)
    {
      reportError(text, ne);
    }

    return cal;
  }

  /**
   * Report a bad timestamp format.
   *
   * @param tsString The bad timestamp string.
   * @param e The underlying cause, ignored if this is null.
   */
  private static void reportError(String tsString, Exception e)
    throws IllegalArgumentException
  {
    EssMessages messages = EssMessages.getInstance();
    String errMsg = messages.exmBadTimestampFormatErr(tsString, e);
    throw new IllegalArgumentException(errMsg, e);
  }

  public static void main(String[] args)
  {
    new ISODateParser();
    String[] testStrings = new String[]
    {
      "2001-10-26T21:32:52",
      "2001-10-26T21:32:52+02:00",
      "2001-10-26T19:32:52Z",
      "2001-10-26T19:32:52+00:00",
      "-2001-10-26T21:32:52",
      "2001-10-26T21:32:52.12679"
    };
    
    for (String t: testStrings)
    {
      Calendar cal = parse(t);
      System.out.println(cal);
    }

    String[] invalids = new String[] {
      "2001-10-26",
      "2001-10-26T21:32",
      "2001-10-26T25:32:52+02:00",
      "01-10-26T21:32",
    };
    
    for (String t: invalids)
    {
      try
      {
        Calendar cal = parse(t);
        System.out.println(cal);
      }
      catch(Exception e)
      {
        System.out.println(e.getMessage());
      }
    }
  }

}
