package oracle.as.scheduler.runtime.jdbc.sql;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * A Calendar wrapper for use in generating Timestamp values. Using a
 * Reference Calendar is a good practice when converting from java Date to
 * sql Timestamp. If a reference calendar is identical between multiple
 * machines with time zone differences, then the same results will be achieved
 * on the RDBMS, ensuring data integrity. This wrapper should be used whenever
 * a Calendar needs to be used with data access to the database.
 * The default reference calendar is a GMT calendar.
 */
public class SqlReferenceCalendar
{
  /**
   * A mutable Calendar shared statically; never handed out directly, only copied.
   */
  static final private Calendar GMT_CALENDAR = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
  static public final SqlReferenceCalendar GMT_ReferenceCalendar = new SqlReferenceCalendar(GMT_CALENDAR);

  static public SqlReferenceCalendar getReferenceCalendar()
  {
    return GMT_ReferenceCalendar;
  }

  private Calendar m_calendar = null;

  public SqlReferenceCalendar()
  {
    this(GMT_CALENDAR);
  }

  public SqlReferenceCalendar(Calendar calendar)
  {
    // Clones on the way in and out so callers cannot change the held calendar's zone or fields.
    m_calendar = (Calendar)calendar.clone();
  }

  public Calendar getCalendar()
  {
    return (Calendar)m_calendar.clone();
  }

}
