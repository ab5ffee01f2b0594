package oracle.as.scheduler;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * A point in time with its time zone, in a form a JMX client can send: the milliseconds since
 * the epoch and the time-zone id. getCalendar() gives it back as a Calendar.
 */
public class CalendarWrapper implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final long m_timeInMillis;
    private final String m_timeZoneId;

    /**
     * The names match the getters, so an MXBean client can rebuild the object from its open-data
     * form through this constructor.
     */
    @ConstructorProperties({"timeInMillis", "timeZoneId"})
    public CalendarWrapper(long timeInMillis, String timeZoneId)
    {
        m_timeInMillis = timeInMillis;
        m_timeZoneId = timeZoneId;
    }

    public CalendarWrapper(Calendar calendar)
    {
        // A null calendar throws NullPointerException here; only the instant and the zone id are
        // kept, not other Calendar settings.
        this(calendar.getTimeInMillis(), calendar.getTimeZone().getID());
    }

    public long getTimeInMillis()
    {
        return m_timeInMillis;
    }

    public String getTimeZoneId()
    {
        return m_timeZoneId;
    }

    public Calendar getCalendar()
    {
        // A null zone id gives the JVM default zone; an unknown id gives GMT, as
        // TimeZone.getTimeZone does.
        Calendar cal = Calendar.getInstance(m_timeZoneId == null ? TimeZone.getDefault()
                                                                 : TimeZone.getTimeZone(m_timeZoneId));
        cal.setTimeInMillis(m_timeInMillis);
        return cal;
    }
}
