/*
 * Parses fixed-width ISO 8601 timestamps into a Calendar. One position counter walks the string,
 * and readInt and readChar check each digit run and separator at its expected offset, throwing
 * ParseException with that offset on a mismatch. A zone suffix in the string overrides the passed
 * zone, and if neither is present the default zone is used.
 */
package oracle.stellent.ridc.common.util;

import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.i18n.locale.RIDCMessages;

@Exported
public final class ISO8601
{
  public static Calendar parseISO8601(String str) 
    throws ParseException
  {
    return parseISO8601(str, null);
  }

  public static Calendar parseISO8601(String str, TimeZone tz)
    throws ParseException
  {
    // len first holds the year width and then becomes the read position: with a sign, the four
    // year digits start at index 1 and len++ moves the '-' check to index 5.
    int len = 4;
    int year;
    if (str.charAt(0) == '+')
    {
      year = readInt(str, 1, len++);
    }
    else if (str.charAt(0) == '-')
    {
      year = -readInt(str, 1, len++);
    }
    else
    {
      year = readInt(str, 0, len);
    }

    readChar(str, '-', len++);
    int month = readInt(str, len, 2);
    len += 2;

    readChar(str, '-', len++);
    int day = readInt(str, len, 2);
    len += 2;

    // The date and time may be separated by either 'T' or a space.
    readChar(str, 'T', ' ', len++);
    int hours = readInt(str, len, 2);
    len += 2;

    readChar(str, ':', len++);
    int minutes = readInt(str, len, 2);
    len += 2;

    readChar(str, ':', len++);
    int seconds = readInt(str, len, 2);
    len += 2;

    int milliSeconds = 0;
    if (canReadChar(str, '.', len))
    {
      len++;
      milliSeconds = readInt(str, len, 3);
      len += 3;
    }

    // Any characters left after the seconds or milliseconds must form a zone suffix; with an
    // unsigned year that suffix starts at index 19, or at 23 after '.' and three digits.
    if (len < str.length())
      tz = readTimeZone(str, len);

    if (tz == null)
      tz = TimeZone.getDefault();

    // Calendar months are zero-based, and this constructor takes no milliseconds, so they are
    // added to the instant after the zone is set.
    Calendar cal = new GregorianCalendar(year, month - 1, 
      day, hours, minutes, seconds);
    cal.setTimeZone(tz);
    cal.setTimeInMillis(cal.getTimeInMillis() + milliSeconds);

    return cal;
  }

  private static void readChar(String str, char ch, int pos) 
    throws ParseException
  {
    if (!canReadChar(str, ch, pos))
      throw new ParseException(RIDCMessages.util_iso8601_unable_to_read_char(ch).toString(), pos);
  }

  private static void readChar(String str, char ch1, char ch2, int pos) 
    throws ParseException
  {
    if (!canReadChar(str, ch1, pos) && !canReadChar(str, ch2, pos))
      throw new ParseException(RIDCMessages.util_iso8601_unable_to_read_char(ch1).toString(), pos);
  }

  private static boolean canReadChar(String str, char ch, int pos)
  {
    return (pos < str.length() && str.charAt(pos) == ch);
  }

  private static int readInt(String str, int start, int length) throws ParseException
  {
    if (str.length() < start + length)
      throw new ParseException(RIDCMessages.util_iso8601_unexpected_end_of_string(str).toString(), start);

    int value = 0;
    for (int i = start; i < start + length; i++)
    {
      char ch = str.charAt(i);
      if (ch < '0' || ch > '9')
        throw new ParseException(RIDCMessages.util_iso8601_char_not_an_integer(ch).toString(), i);
      value = value * 10 + (ch - '0');
    }
    return value;
  }

  /**
   * Only 'Z' on its own, or a sign followed by exactly five characters such as +02:00, is accepted
   * and turned into a GMT-offset zone ID.
   */
  private static TimeZone readTimeZone(String str, int start) throws ParseException
  {
    if (str.length() <= start)
      throw new ParseException(RIDCMessages.util_iso8601_unexpected_end_of_string(str).toString(), start);

    if (str.charAt(start) == 'Z' && str.length() == start + 1)
    {
      return TimeZone.getTimeZone("GMT");
    }
    else if ((str.charAt(start) == '+' || str.charAt(start) == '-') && str.length() == start + 6)
    {
      return TimeZone.getTimeZone("GMT" + str.substring(start));
    }
    else
      throw new ParseException(RIDCMessages.util_iso8601_invalid_timezone_char(str.charAt(start)).toString(), start);
  }

}
