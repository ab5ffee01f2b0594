package oracle.as.scheduler;

import java.io.Serializable;
import java.util.Calendar;
import java.util.TimeZone;

import oracle.as.scheduler.RecurrenceFields.DAY_OF_MONTH;
import oracle.as.scheduler.RecurrenceFields.MONTH_OF_YEAR;
import oracle.as.scheduler.RecurrenceFields.TIME_OF_DAY;
import oracle.as.scheduler.RecurrenceFields.YEAR;

/**
 * Encapsulates a calendar date and optional time.
 * It corresponds to <code>explicit_date</code> type in XSD schema.
 * <pre>
 * &lt;xs:complexType name="explicit_date"&gt;
 *   &lt;xs:annotation&gt;
 *     &lt;xs:documentation&gt;Used to represent an explicit calendar date&lt;/xs:documentation&gt;
 *   &lt;/xs:annotation&gt;
 *   &lt;xs:sequence&gt;
 *     &lt;xs:element name="year" type="year"&gt;
 *       &lt;xs:annotation&gt;
 *         &lt;xs:documentation&gt;The year&lt;/xs:documentation&gt;
 *       &lt;/xs:annotation&gt;
 *     &lt;/xs:element&gt;
 *     &lt;xs:element name="month" type="month_of_year"&gt;
 *       &lt;xs:annotation&gt;
 *         &lt;xs:documentation&gt;The month&lt;/xs:documentation&gt;
 *       &lt;/xs:annotation&gt;
 *     &lt;/xs:element&gt;
 *     &lt;xs:element name="day" type="day_of_month"&gt;
 *       &lt;xs:annotation&gt;
 *         &lt;xs:documentation&gt;The day&lt;/xs:documentation&gt;
 *       &lt;/xs:annotation&gt;
 *     &lt;/xs:element&gt;
 *     &lt;xs:element name="time" type="time_of_day" minOccurs="0" maxOccurs="1"&gt;
 *        &lt;xs:annotation&gt;
 *          &lt;xs:documentation&gt;Time of day hh:mm:ss&lt;/xs:documentation&gt;
 *        &lt;/xs:annotation&gt;
 *     &lt;/xs:element&gt;
 *   &lt;/xs:sequence&gt;
 * &lt;/xs:complexType&gt;
 * </pre>
 */
@SuppressWarnings("serial")
public class ExplicitDate implements Serializable
{
    /**
     * This can be null through setYear. toCalendar then keeps the year of the target calendar, and
     * equals and hashCode treat the year as undefined.
     */
    private YEAR m_year;
    private MONTH_OF_YEAR m_month;
    private DAY_OF_MONTH m_day;
    /**
     * This is optional and null means no time of day. With no time, toCalendar leaves the time
     * fields of the target calendar as they were.
     */
    private TIME_OF_DAY m_time = null;
    
    /**
     * Constructor.
     * 
     * @param year year value, see {@link YEAR}.
     * @param month month value, see {@link MONTH_OF_YEAR}.
     * @param day day value, see {@link DAY_OF_MONTH}.
     */
    public ExplicitDate(YEAR year,
                        MONTH_OF_YEAR month,
                        DAY_OF_MONTH day)
    {
        m_year = year;
        m_month = month;
        m_day = day;
    }

    /**
     * Convenience constructor.
     * 
     * @param year year value, see {@link YEAR}.
     * @param month month value, see {@link MONTH_OF_YEAR}.
     * @param day day value, see {@link DAY_OF_MONTH}.
     * @param time time of day value, see {@link TIME_OF_DAY}.
     */
    public ExplicitDate(YEAR year,
                        MONTH_OF_YEAR month,
                        DAY_OF_MONTH day,
                        TIME_OF_DAY time)
    {
        m_year = year;
        m_month = month;
        m_day = day;
        m_time = time;
    }

    /**
     * Returns {@link ExplicitDate} object whose properties represent fields of supplied 
     * {@link java.util.Calendar} object.
     * If <code>getTimeOfDay</code> is set, then <code>ExplicitDate</code> is also contains 
     * time fields of supplied {@link java.util.Calendar} object.
     * 
     * @param cal {@link java.util.Calendar} object to convert.
     * @param getTimeOfDay flag indicating whether it's necessary to extract time from supplied {@link java.util.Calendar} object.
     * If <code>false</code>, then time of resulting {@link ExplicitDate} object is <code>null</code>.
     * @return {@link ExplicitDate} object, <code>null</code> if supplied {@link java.util.Calendar} object doesn't represent
     * valid calendar time.
     */
    public static ExplicitDate fromCalendar(Calendar cal,
                                            boolean getTimeOfDay) 
    {
        // Stays null if any field is rejected, so callers must handle a null result instead of
        // catching an exception.
        ExplicitDate date = null;
        try
        {
            YEAR year = YEAR.valueOf(cal.get(Calendar.YEAR));        
            // Calendar.MONTH counts from zero, so 1 is added to get a month from 1 to 12. For
            // example, MARCH is 2 and becomes 3.
            MONTH_OF_YEAR month = MONTH_OF_YEAR.valueOf(cal.get(Calendar.MONTH) + 1);
            DAY_OF_MONTH day = DAY_OF_MONTH.valueOf(cal.get(Calendar.DAY_OF_MONTH));
            TIME_OF_DAY time = null;
            
            if (getTimeOfDay)
            {
                // HOUR_OF_DAY is used so the hour is always in 24-hour form, from 0 to 23.
                // Milliseconds are dropped.
                time = TIME_OF_DAY.valueOf(cal.get(Calendar.HOUR_OF_DAY),
                                           cal.get(Calendar.MINUTE),
                                           cal.get(Calendar.SECOND));
            }        
            
            date = new ExplicitDate(year, month, day, time);
        }
        catch (IllegalArgumentException e) {}

        return date;
    }

    /**
     * Converts <code>ExplicitDate</code> instance to {@link java.util.Calendar} object whose
     * fields match properties of <code>ExplicitDate</code>.
     * If <code>ExplicitDate</code> contains time fields, then they are set too.
     * If day number in month is invalid, then the day of month is adjusted accordingly.
     * <p><blockquote>
     * For example, {@link java.util.GregorianCalendar}-based
     * {@link java.util.Calendar} object, which is created from
     * <code>ExplicitDate</code> object, representing 31st of April of current year, 
     * is adjusted so that actual date is May 1st of current year. 
     * Also, 29th of February of <code>m_year</code> is converted to March 1st of <code>m_year</code> unless
     * <code>m_year</code> is a leap year.
     * </blockquote></p>
     *   
     * @return {@link java.util.Calendar} object whose fields match fields of this <code>ExplicitDate</code>
     * object.
     */
    public Calendar toCalendar()
    {
        return toCalendar(Calendar.getInstance());
    }

    /**
     * Converts <code>ExplicitDate</code> instance to {@link java.util.Calendar} object whose
     * fields match properties of <code>ExplicitDate</code> and time zone matchs the supplied one.
     * If <code>ExplicitDate</code> contains time fields, then they are set too.
     * If day number in month is invalid, then the day of month is adjusted accordingly.
     * <p><blockquote>
     * For example, {@link java.util.GregorianCalendar}-based
     * {@link java.util.Calendar} object, which is created from
     * <code>ExplicitDate</code> object, representing 31st of April of current year, 
     * is adjusted so that actual date is May 1st of current year. 
     * Also, 29th of February of <code>m_year</code> is converted to March 1st of <code>m_year</code> unless
     * <code>m_year</code> is a leap year.
     * </blockquote></p>
     * 
     * @param tz time zone (refer to {@link java.util.TimeZone}.
     * 
     * @return {@link java.util.Calendar} object whose fields match fields of this <code>ExplicitDate</code>
     * object and time zone matchs the supplied one.
     */
    public Calendar toCalendar(TimeZone tz)
    {
        return toCalendar(Calendar.getInstance(tz));
    }

    /**
     * Converts <code>ExplicitDate</code> instance to the supplied {@link java.util.Calendar} object whose
     * fields match properties of <code>ExplicitDate</code>.
     * If <code>ExplicitDate</code> contains time fields, then they are set too.
     * If the year is not set, the year of the supplied calendar is kept.
     * If day number in month is invalid, then the day of month is adjusted accordingly.
     *
     * @param cal {@link java.util.Calendar} object to set the fields on.
     * 
     * @return {@link java.util.Calendar} object whose fields match fields of this <code>ExplicitDate</code>
     * object.
     */
    public Calendar toCalendar(Calendar cal)
    {
        // A null year leaves the calendar's current year unchanged.
        if (null != m_year) cal.set(Calendar.YEAR, m_year.value());
        // Subtracting 1 turns the month from 1 to 12 back into the zero-based Calendar value. This
        // throws NullPointerException if the month or day has not been set.
        cal.set(Calendar.MONTH, m_month.value() - 1);
        // Fields are only set here and not checked. A lenient calendar rolls an invalid day
        // forward when the time is computed, so April 31 becomes May 1.
        cal.set(Calendar.DATE, m_day.value());
        
        // Only the hour, minute and second are set. Milliseconds and any fields that were not set
        // keep the values of the supplied calendar.
        if (null != m_time)
        {
            cal.set(Calendar.HOUR_OF_DAY, m_time.getHour());
            cal.set(Calendar.MINUTE, m_time.getMinute());
            cal.set(Calendar.SECOND, m_time.getSecond());
        }
        
        return cal;
    }
    
    /**
     * Returns year value.
     * 
     * @return year, <code>null</code> is returned if year is not set.
     */
    public YEAR getYear() { return m_year; }

    /**
     * Sets year value
     * 
     * @param year year value, <code>null</code> sets undefined year.
     */
    public void setYear(YEAR year) { m_year = year; }
    
    /**
     * Returns month value.
     * 
     * @return month value, <code>null</code> is returned if month is not set.
     */
    public MONTH_OF_YEAR getMonth() { return m_month; }

    /**
     * Sets month value
     * 
     * @param month month value.
     */
    public void setMonth(MONTH_OF_YEAR month) { m_month = month; }
    
    /**
     * Returns day value.
     * 
     * @return day value, <code>null</code> is returned if day is not set.
     */
    public DAY_OF_MONTH getDay() { return m_day; }

    /**
     * Sets day value
     * 
     * @param day day value.
     */
    public void setDay(DAY_OF_MONTH day) { m_day = day; }

    /**
     * Gets time.
     * 
     * @return time of day
     */
    public TIME_OF_DAY getTime() { return m_time; }
    
    /**
     * Sets time.
     * 
     * @param time value, <code>null</code> means no time of day.
     */
    public void setTime(TIME_OF_DAY time) { m_time = time; }

    @Override
	public boolean equals(Object obj)
	{
	    boolean equal = true;
	    
	    if (obj instanceof ExplicitDate)
	    {
	        ExplicitDate d = (ExplicitDate)obj;
	        
	        // The year is compared by value and is equal only if both years are null or both have
	        // the same value. The month is compared by reference. Times are compared through their
	        // string form, so two times are equal when they print the same way.
	        if ((m_year == null ? d.getYear() != null
	                            : (d.getYear() == null || m_year.value() != d.getYear().value())) ||
	            (m_month != d.getMonth()) ||
	            (m_day.value() != d.getDay().value()) ||          
	            (((m_time != null) && (d.getTime() == null ||
	                                   m_time.toString().compareTo(d.getTime().toString()) != 0)) ||
	            ((m_time == null) && (d.getTime() != null))))
	        {
	            equal = false;
	        }
	    }
	    else
	    {
	        equal = false;
	    }
	    
	    return equal;
	}
	
	@Override
	public int hashCode()
	{
        // The year, month and day are summed, so different dates can collide, for example
        // 2020-01-02 and 2020-02-01. Dates that are equal always get the same hash because the
        // time is left out. The month and day must not be null.
        return (m_year == null ? 0 : m_year.value()) + m_month.value() + m_day.value();
	}
}
