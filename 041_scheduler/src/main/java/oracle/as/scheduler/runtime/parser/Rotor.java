package oracle.as.scheduler.runtime.parser;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.logging.Level;

import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.CompiledRecur;
import oracle.as.scheduler.util.Utils;

/**
 * Recur uses this class to store all the specifications to a particular recurrence type.
 *
 */
public class Rotor implements Comparable, Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * Indexed by rotor type (0..8), so the order must match s_typeToString and the cases in
     * unitToType.
     */
    static final int[] s_units =
    {
        Calendar.YEAR,
        Calendar.MONTH,
        Calendar.WEEK_OF_YEAR,
        Calendar.DAY_OF_YEAR,
        Calendar.DAY_OF_MONTH,
        Calendar.DAY_OF_WEEK,
        Calendar.HOUR_OF_DAY,
        Calendar.MINUTE,
        Calendar.SECOND
    };

    /**
     * Cached boxed type values. Their index is the type itself, so typeToInteger(t) equals t.
     */
    static final Integer[] s_integerTypes =
    {
        new Integer(0),
        new Integer(1),
        new Integer(2),
        new Integer(3),
        new Integer(4),
        new Integer(5),
        new Integer(6),
        new Integer(7),
        new Integer(8)
    };

    static final String[] s_typeToString =
    {
        "BYYEAR",
        "BYMONTH",
        "WEEKLY",
        "BYYEARDAY",
        "BYMONTHDAY",
        "DAILY",
        "BYHOUR",
        "BYMINUTE",
        "BYSECOND"
    };

    private static final String TRC_LOGGER_NAME = Rotor.class.getName();
    private static final String TRC_CLASS_NAME  = Rotor.class.getName();
    int     m_type;
    int     m_unit;
    TreeSet m_values;
    int     m_first;
    int     m_last;
    CompiledRecur m_cRecur;
    private transient EssTracer m_tracer = null;
    private boolean m_dayByWeek = false; // BYMONTHDAY with weeks.

    /**
     * Constructs a rotor.
     * @param type The type of rotor
     * @param values The values of the rotor
     * @param cRecur The compiled recur
     * @see CompiledRecur
     */
    public Rotor(int type, TreeSet values, CompiledRecur cRecur)
    {
        m_type     = type;
        m_unit     = typeToUnit(type);
        // The rotor keeps its own copy, so later changes to the caller's set do not affect it. The
        // set must be non-empty because first() and last() throw on an empty set.
        m_values   = (TreeSet) values.clone();
        m_first    = (Integer) m_values.first();
        m_last     = (Integer) m_values.last();
        m_cRecur   = cRecur;
        m_tracer   = EssTracer.getTracer(TRC_LOGGER_NAME);
        m_tracer.useIsLoggableCache(true);

        if (m_tracer.isLoggable(Level.FINER))
            m_tracer.log(Level.FINER,
                "Rotor: type={0}, unit={1}, first={2}, " +
                "last={3}, values={4}",
                s_typeToString[m_type],
                unitToString(m_unit),
                Integer.toString(m_first),
                Integer.toString(m_last),
                printTreeSet(m_values));
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
        m_tracer.useIsLoggableCache(true);
    }

    /**
     * Returns the type for this rotor
     * @return int
     */
    public int getType()
    {
        return m_type;
    }

    /**
     * Meshes with previous calendar rotor.
     *
     * @param freq Frequency.
     * @param datetime The next occurrence.
     * @return Returns <code>true</code> if there are more occurrences left in the rotor.
     */
    public boolean spin(int freq, Calendar datetime)
    {
        String methodName = "spin";

        if (m_tracer.isLoggable(Level.FINEST))
        {
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "spin",
                "type={0}", s_typeToString[m_type]);
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "spin",
                "before={0}", calToStr(datetime));
        }

        boolean    result = false;
        TreeSet    values = expand(freq, datetime);
        int        unit   = m_unit;

        // A BYDAY rotor that expand turned into days of the month has to step through
        // DAY_OF_MONTH, not DAY_OF_WEEK. expand sets m_dayByWeek, so it must run before this
        // check.
        if (m_dayByWeek) unit = Calendar.DAY_OF_MONTH; // special BYDAY handling

        // Only values strictly greater than the current one are candidates for the next step.
        int next = datetime.get(unit) + 1;

        if (values.size() > 0)
        {
            int last = ((Integer) values.last()).intValue();

            // Continue down the current unit if possible.
            if (next < last)
            {
                // next < last, so some value >= next exists and the tailSet is never empty here.
                Integer v = ((Integer)
                    values.tailSet(new Integer(next))
                        .first()).intValue();

                // Clamps day-of-month values past the end of the month to the last day. For
                // example, 31 in a 30-day month becomes 30.
                if (unit == Calendar.DAY_OF_MONTH &&
                    v.intValue() > datetime.getActualMaximum(Calendar.DAY_OF_MONTH))
                {
                    v = datetime.getActualMaximum(Calendar.DAY_OF_MONTH);
                }
                setUnit(datetime, unit, v.intValue());
                         CompiledRecur.recalculateCalendar(datetime);
                result = true;
            }
            // Switch to last unit.
            else if (next == last &&
                (unit != Calendar.DAY_OF_MONTH || last <= datetime.getActualMaximum(Calendar.DAY_OF_MONTH)))
            {
                setUnit(datetime, unit, last);
                CompiledRecur.recalculateCalendar(datetime);
                result = true;
            }
            // End of current range, return result.
        }
        // No more work.

        if (m_tracer.isLoggable(Level.FINEST))
        {
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "spin",
                "result = {0}, after={1}", Boolean.valueOf(result), calToStr(datetime));
        }
        return result;
    } // end spin

    /**
     * Sets the calendar to the first value of this rotor.
     *
     * @param datetime  The next occurrence.
     */
    public void reset(Calendar datetime)
    {
        String methodName = "reset";

        if (m_tracer.isLoggable(Level.FINEST))
        {
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "reset",
                "type={0}", s_typeToString[m_type]);
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "reset",
                "before={0}", calToStr(datetime));
        }

        // Expands with the recurrence's own frequency, because reset has no freq argument.
        TreeSet ts = expand(m_cRecur.getFrequency(), datetime);
        int     unit  = m_unit;
        Integer first = new Integer(1);
        // An empty expanded set, for example when every negative day fell outside the period,
        // falls back to value 1.
        if (ts.size() > 0) first = ((Integer) ts.first()).intValue();
        if (m_dayByWeek) unit = Calendar.DAY_OF_MONTH; // special BYDAY handling

        if (m_tracer.isLoggable(Level.FINEST))
        {
                m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "reset",
                    "   dayByWeek={0}, first={1}, unit={2}",
                    Boolean.valueOf(m_dayByWeek),
                    first,
                    unitToString(unit));
        }

        // Same clamp as in spin: a first day past the month's end becomes the month's last day.
        if (unit == Calendar.DAY_OF_MONTH && first.intValue() > datetime.getActualMaximum(Calendar.DAY_OF_MONTH))
                first = datetime.getActualMaximum(Calendar.DAY_OF_MONTH);

        setUnit(datetime, unit, first.intValue());
                 CompiledRecur.recalculateCalendar(datetime);

        if (m_tracer.isLoggable(Level.FINEST))
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "reset",
                "after={0}", calToStr(datetime));

    } // end reset

    /**
     * Reports if the rotor is engaged, i.e., if
     * its value is set.
     *
     * @param freq Frequency.
     * @param datetime A calendar that specifies the time.
     * @return The engagement status of the rotor.
     */
    public boolean engaged(int freq, Calendar datetime)
    {
        String methodName = "engaged";

        TreeSet ts   = expand(freq, datetime);
        int unit     = m_unit;

        // Tested in the possibly switched unit. The trace above still reads m_unit, so the logged
        // value can differ from the one tested.
        if (m_dayByWeek) unit = Calendar.DAY_OF_MONTH;

        if (m_tracer.isLoggable(Level.FINEST))
        {
            int val = datetime.get(m_unit);
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "engaged",
                "treeset size={0}, values={1}",
                Integer.toString(ts.size()),
                printTreeSet(ts));
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "engaged",
                "unit={0}, value={1}, value in set? {2}",
                unitToString(unit),
                Integer.toString(val),
                Boolean.valueOf(ts.contains(new Integer(datetime.get(unit)))));
        }
        return ts.contains(new Integer(datetime.get(unit)));
    }

    /**
     * Compares this rotor with another by type.
     *
     * @param v The rotor to compare.
     * @return A negative value, zero or a positive value as this rotor's type
     * is less than, equal to or greater than the other's.
     */
    public int compareTo(Object v)
    {
        Rotor r = (Rotor) v;

        // Rotors order by type index, from coarse (YEAR=0) to fine (SECOND=8).
        return new Integer(m_type).compareTo(typeToInteger(r.m_type));
    }

    /**
     * Returns the Integer that represents the rotor type.
     *
     * @param type The rotor type.
     * @return The type.
     */
    public static Integer typeToInteger(int type)
    {
        return s_integerTypes[type];
    }

    /**
     * Returns the calendar unit for the rotor type.
     *
     * @param type The rotor type.
     * @return int The calendar unit.
     */
    public static int typeToUnit(int type)
    {
        return s_units[type];
    }

    /**
     * Returns the type for the unit.
     *
     * @param unit to convert to rotor type.
     * @return The Rotor Type for the supplied calendar type.
     */
    public static int unitToType(int unit)
    {
        int type = 0;

        // Unknown units fall through to type 0 (BYYEAR).
        switch (unit)
        {
            case Calendar.YEAR:         type = 0; break;
            case Calendar.MONTH:        type = 1; break;
            case Calendar.WEEK_OF_YEAR: type = 2; break;
            case Calendar.DAY_OF_MONTH: type = 4; break;
            case Calendar.DAY_OF_YEAR:  type = 3; break;
            case Calendar.DAY_OF_WEEK:  type = 5; break;
            case Calendar.HOUR_OF_DAY:  type = 6; break;
            case Calendar.MINUTE:       type = 7; break;
            case Calendar.SECOND:       type = 8; break;
        }

        return type;
    }

    /**
     * Sets the unit on the calendar.
     *
     * @param datetime  The calendar to be set.
     * @param unit   The unit to set on the calendar.
     * @param value to set for the unit.
     */
    private void setUnit(Calendar datetime, int unit, int value)
    {
        // BYHOUR is set directly, all other units are moved by the difference.
        if (unitToType(unit) == 6)
        {
            // HOUR_OF_DAY is set absolutely. Other units are moved with add, so a change spills
            // over into larger fields; for example, adding 40 days moves into a later month.
            datetime.set(unit, value);
        }
        else
        {
            int diff = value - datetime.get(unit);
            datetime.add(unit, diff);
        }
    } // end setUnit

    /**
     * Expand the rotor with the extra information it needs.
     *
     * @param freq     The frequency of the recurrence to expand the rotor on.
     * @param next     This is the next execution time.  Month, day of month, or
     * day of week might be needed to correctly expand the rotor.
     */
    private TreeSet expand(int freq, Calendar next)
    {
        String methodName = "expand";

        if (m_tracer.isLoggable(Level.FINER))
        {
            m_tracer.logp(Level.FINER, TRC_CLASS_NAME, "expand",
                "freq={0}, type={1}, next={2}",
                CompiledRecur.freqToStr(freq),
                s_typeToString[m_type],
                calToStr(next));
        }

        // The stored set is returned unchanged unless an expansion applies below, so callers must
        // not modify the result.
        TreeSet result = m_values;

        // BYYEARDAY, BYMONTHDAY can have negative values.  We must make them
        // possible for Rotor to deal with.
        if ((m_type == 4 || m_type == 3) && m_first < 0)
        {
            result = new TreeSet();
            int max = next.getActualMaximum(m_unit);
            Iterator i = m_values.iterator();
            while (i.hasNext())
            {
                Integer v = (Integer) i.next();

                if (v.intValue() < 0)
                {
                    // Negative values count back from the end of the period: with max 31, -1
                    // becomes 31 and -2 becomes 30.
                    v = new Integer(max + v.intValue() + 1);
                    if (v.intValue() > 0) result.add(v);
                }
                else if (v.intValue() <= max)
                {
                    result.add(v);
                }
            }

            if (m_tracer.isLoggable(Level.FINER))
                m_tracer.logp(Level.FINER, TRC_CLASS_NAME, "expand",
                    "set={0}", printTreeSet(result));
        }
        else if (m_type == 5)
        {
            int max = next.getActualMaximum(m_unit);
            int min = next.getActualMinimum(m_unit);
            if (m_tracer.isLoggable(Level.FINER))
            {
                m_tracer.logp(Level.FINER, TRC_CLASS_NAME, "expand",
                    "BYDAY: actualMin={0}, actualMax={1}, m_first={2}",
                    Integer.toString(min),
                    Integer.toString(max),
                    Integer.toString(m_first));
            }
            // Any value outside the plain day-of-week range means the set holds packed BYDAY
            // entries.
            if ((m_first < min) || (m_last > max))
            {
                // This rotor is treated differently than all others.  It holds
                // BYDAY specifications packed with a week number.  For all values
                // outside the range of days of the week, we calculate the matching
                // day of the month of the next calendar date, and the rotor is then
                // handled as a BYMONTHDAY rotor.
                m_dayByWeek = true;
                result = new TreeSet();
                // Week numbering is by month for frequency 1 or higher, and by year for frequency
                // 0, unless BYMONTH limits it to the month.
                int day  = freq >= 1    ? Calendar.WEEK_OF_MONTH : Calendar.WEEK_OF_YEAR;
                // frequency 0 with BYMONTH works within the month
                if (freq == 0 && m_cRecur.hasByMonth()) day = Calendar.WEEK_OF_MONTH;

                int flunit  = freq >= 1    ? Calendar.DAY_OF_MONTH : Calendar.DAY_OF_YEAR;
                // frequency 0 with BYMONTH works within the month
                if (freq == 0 && m_cRecur.hasByMonth()) flunit = Calendar.DAY_OF_MONTH;

                // Find the first and last day of the period.
                Calendar first  = (Calendar) next.clone();
                first.set(flunit, 1);
                int    firstdayof = first.get(Calendar.DAY_OF_WEEK);

                Calendar last   = (Calendar) next.clone();
                last.set(flunit, last.getActualMaximum(flunit));
                int    lastdayof = last.get(Calendar.DAY_OF_WEEK);

                if (m_tracer.isLoggable(Level.FINER))
                {
                    if (day == Calendar.WEEK_OF_MONTH)
                    {
                        m_tracer.logp(Level.FINER, TRC_CLASS_NAME, "expand",
                                "unit is WEEK_OF_MONTH");
                    }
                    else
                    {
                        m_tracer.logp(Level.FINER, TRC_CLASS_NAME, "expand",
                                "unit is WEEK_OF_YEAR");
                    }

                    if (flunit == Calendar.DAY_OF_MONTH)
                    {
                        m_tracer.logp(Level.FINER, TRC_CLASS_NAME, "expand",
                                "flunit is DAY_OF_MONTH");
                    }
                    else
                    {
                        m_tracer.logp(Level.FINER, TRC_CLASS_NAME, "expand",
                                "flunit is DAY_OF_YEAR");
                    }

                    m_tracer.logp(Level.FINER, TRC_CLASS_NAME, "expand",
                            "firstdayof={0}, first={1}",
                            Integer.toString(firstdayof), calToStr(first));
                    m_tracer.logp(Level.FINER, TRC_CLASS_NAME, "expand",
                            "lastdayof={0}, last={1}",
                            Integer.toString(lastdayof), calToStr(last));
                }

                Iterator i = m_values.iterator();
                while (i.hasNext())
                {
                    Integer v = (Integer) i.next();

                    // Add the normal values that are allowed.
                    if (v.intValue() >= min && v.intValue() <= max)
                    {
                        result.add(v);
                    }
                    else
                    {   // v is considered a byday specification
                        int dayofweek = dayofweek(v.intValue());
                        int weekof    = weekofmonthyear(v.intValue());
                        int week      = next.get(day);
                        if (m_tracer.isLoggable(Level.FINER))
                        {
                            m_tracer.logp(Level.FINER, TRC_CLASS_NAME, "expand",
                                    "dayofweek={0}, weekof={1}, week={2}",
                                    Integer.toString(dayofweek),
                                    Integer.toString(weekof),
                                    Integer.toString(week));
                        }

                        // Cannot process other values.
                        if (freq != 1 && freq != 0) continue;

                        Calendar nc = (Calendar) next.clone();
                        int    maxDays   = nc.getActualMaximum(Calendar.DAY_OF_MONTH);
                        int    minDays   = nc.getActualMinimum(Calendar.DAY_OF_MONTH);

                        int increment = 0;

                        // Weekof > 0
                        if (weekof > 0)
                        {
                            // Set starting point at the first day of the month
                            // and then add the offset to the 2nd or 3rd week.
                            nc.set(Calendar.DAY_OF_MONTH, minDays);
                            int currentDayOfWeek = nc.get(Calendar.DAY_OF_WEEK);

                            // difference between the search day and the
                            // current first day of the month
                            int dowdiff = dayofweek - currentDayOfWeek;

                            // must go forward, not back
                            increment = dowdiff;
                            // Example: looking for day 2 when the 1st of the month is day 5 gives
                            // a diff of -3, so the increment is 4 and the match falls on the 5th.
                            if (dowdiff < 0) increment = 7+dowdiff;

                            // now find the correct week, offset is one week
                            // so subtract 1
                            increment = increment + 7*(weekof - 1);
                            // Occurrences that would fall past the end of the month are dropped.
                            if ( increment < maxDays)
                            {
                                result.add(Integer.valueOf(1 + increment ));
                                nc.add(Calendar.DAY_OF_MONTH, increment);
                            }
                        }
                        else
                        {
                            // weekof must be < 0 negative weekof
                            // Set starting point at the last day of the month
                            // and then subtract the offset to the 2nd.. from last week.
                            nc.set(Calendar.DAY_OF_MONTH, maxDays);
                            int currentDayOfWeek = nc.get(Calendar.DAY_OF_WEEK);

                            // difference between the search day and the
                            // current last day of the month
                            int dowdiff = dayofweek - currentDayOfWeek;

                            // must go back, not forward
                            increment = dowdiff;
                            // Example: looking for day 6 when the last day (the 30th) is day 2
                            // gives a diff of 4, so the increment is -3 and the match is the 27th.
                            if (dowdiff > 0) increment = dowdiff - 7;

                            // now find the correct week, offset is one week
                            // so must add 1 to do this.
                            increment = increment + 7*(weekof + 1);
                            // Occurrences that would fall before the 1st of the month are dropped.
                            if ( -increment < maxDays )
                            {
                                result.add(Integer.valueOf(maxDays + increment));
                                nc.add(Calendar.DAY_OF_MONTH, increment);
                            }
                        } // end if (weekof <= 0) {

                    }
                } // end while (i.hasNext()) {

                if (m_tracer.isLoggable(Level.FINER))
                {
                    m_tracer.logp(Level.FINER, TRC_CLASS_NAME, "expand",
                        "freq={0}, type={1}, next={2}, set={3}",
                        CompiledRecur.freqToStr(freq),
                        s_typeToString[m_type],
                        calToStr(next),
                        printTreeSet(result));
                }
            } // end if BYDAY not in range.
            // m_first is between min and max.... fall through
        } // end BYDAY conversion
        else if (m_tracer.isLoggable(Level.FINEST))
        {
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "expand",
                "Not expanded.  freq={0}, type={1}, next={2}, set={3}",
                CompiledRecur.freqToStr(freq),
                s_typeToString[m_type],
                calToStr(next),
                printTreeSet(result));
        }

        return result;
    } // end expand

    /**
     * Unpacks the weekofmonthyear from the packed value.
     * @param value a packed value.
     * @return int the unpacked week of month.
     */
    int weekofmonthyear(int value) { return value >> 3; }

    /**
     * Unpacks dayofweek from a packed value.
     * @param value a packed value.
     * @return int the unpacked day of week.
     */
    int dayofweek(int value) { return value & 7; }

    /**
     * Converts a unit constant to a string.
     * @param unit
     * @return String
     */
    public static String unitToString(int unit)
    {
        String str  = "unknown";

        // Switches on the raw java.util.Calendar field numbers, which equal the named constants.
        switch (unit)
        {
            case 1:  str = "Calendar.YEAR";           break;
            case 2:  str = "Calendar.MONTH";          break;
            case 3:  str = "Calendar.WEEK_OF_YEAR";   break;
            case 6:  str = "Calendar.DAY_OF_YEAR";    break;
            case 5:  str = "Calendar.DAY_OF_MONTH";    break;
            case 7:  str = "Calendar.DAY_OF_WEEK";     break;
            case 11: str = "Calendar.HOUR_OF_DAY";    break;
            case 12: str = "Calendar.MINUTE";         break;
            case 13: str = "Calendar.SECOND";         break;
        }

        return str;
    }

    /**
     * Returns a string representation of the treeset
     * @param ts TreeSet
     * @return String
     */
    public static String printTreeSet(TreeSet ts)
    {
        StringBuilder sb = new StringBuilder();
        Iterator      it = ts.iterator();

        sb.append("(");

        while (it.hasNext())
        {
            sb.append(it.next());
            if (it.hasNext()) sb.append(", ");
        }
        sb.append(")");

        return sb.toString();
    }

    /**
     * Returns a string representation of the navigable map
     * @param rotors A navigable map of Integer keys and Rotor values.
     * @return String
     */
    public static String printNavigableMap(NavigableMap<Integer, Rotor> rotors)
    {
        StringBuilder sb = new StringBuilder();

        NavigableSet<Integer> keys = rotors.navigableKeySet();
        Iterator<Integer> it = keys.iterator();

        sb.append("(");

        while (it.hasNext())
        {
            sb.append(rotors.get(it.next()));
            if (it.hasNext()) sb.append(", ");
        }
        sb.append(")");

        return sb.toString();
    }

    /**
     * Converts a type constant to a string.
     * @param type
     * @return String
     */
    public static String typeToString(int type)
    {
        return s_typeToString[type];
    }

    /**
     * Returns a String representation of the rotor.
     * @return String
     */
    public String toString()
    {
        return "type=" + s_typeToString[m_type] +
               ", unit=" + unitToString(m_unit) +
               ", values=" + printTreeSet(m_values);
    }

    /**
     * This overloads equals rather than overriding equals(Object), so collections do not call it.
     * Rotors with the same type count as equal.
     */
    public boolean equals(Rotor rotor)
    {
        boolean result = false;

        if (rotor != null)
        {
            result = getType() == rotor.getType();
        }

        return result;
    }

    public boolean treatAsByMonthDay (int freq)
    {
        boolean result = false;

        // BYMONTHDAY is always treated as by month day.
        if (m_type == 4) result = true;
        // A BYDAY rotor expanded into days of the month is treated the same way.
        else if (freq == 1 || freq == 0)
        {
            // Only true once expand has switched this BYDAY rotor into day-of-month mode.
            result = m_dayByWeek;
        }
        return result;
    }

    /**
     * Return the first value in this rotor for external use.
     * @return int first value.
     */
    public int getFirst()
    {
        return m_first;
    }

    /**
     * Convert the supplied calendar to string.
     *
     * @param cal The calendar to be converted.
     * @return Returns a string representation of the calendar.
     * @see oracle.as.scheduler.util.Utils#convertCalendarToStringTZ
     */
    private String calToStr(Calendar cal)
    {
        return Utils.convertCalendarToStringTZ(cal);
    }

}
