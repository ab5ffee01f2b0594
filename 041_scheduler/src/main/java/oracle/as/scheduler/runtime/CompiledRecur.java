/*
 * Computes successive occurrence times for a recurrence rule made of a frequency, an interval, an
 * optional start and end, and BY* value lists, each list held by a Rotor. The setters build one
 * rotor per type into two maps: day-level types up to BYDAY go in one and hour, minute and second
 * types in the other. Both maps sort the largest, that is finest, type first. next() either adds
 * one interval, when no rotors exist, or runs findNext, which spins the rotors finer than the
 * working frequency, adds the interval, and then spins the coarse rotors and realigns the result
 * to an interval boundary, with daylight-saving corrections along the way. The fine/coarse split
 * is worked out once on the first search, so every setter should run before the first next(), and
 * setStart must run before getStart or setCount. The rule serializes itself through
 * Externalizable.
 */
package oracle.as.scheduler.runtime;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.parser.Rotor;
import oracle.as.scheduler.util.Utils;

public class CompiledRecur implements Externalizable
{
    /**
     * Negates compareTo, so maps built with it iterate from the largest type constant (BYSECOND =
     * 8) down to the smallest (BYYEAR = 0). first() on their key sets gives the finest type and
     * last() the coarsest. It is Serializable so it can be written with the maps.
     */
    class AscendingComparator implements Comparator, Serializable
    {
        @Override
        public int compare(Object o1, Object o2)
        {
            Comparable c1 = (Comparable) o1;
            Comparable c2 = (Comparable) o2;
            return c1.compareTo(c2) * -1;
        }

        @Override
        public boolean equals(final Object o)
        {
            // Any two instances compare equal, so maps built with separate instances count as
            // having the same ordering.
            return o instanceof AscendingComparator;
        }
    }

    private static final String TRC_LOGGER_NAME  = CompiledRecur.class.getName();
    private static final String TRC_CLASS_NAME   = CompiledRecur.class.getName();

    private static final long serialVersionUID = 7263470297394373961L;
    /**
     * Written first by writeExternal; readExternal rejects any other value with
     * InvalidClassException.
     */
    private static final int  s_version        = 1;

    /**
     * Type indexes ordered from coarse to fine. They key the rotor maps and index m_typeCounter
     * and freqToString.
     */
    public static final int BYYEAR     = 0;
    public static final int BYMONTH    = 1;
    public static final int BYWEEKNO   = 2;
    public static final int BYYEARDAY  = 3;
    public static final int BYMONTHDAY = 4;
    public static final int BYDAY      = 5;
    public static final int BYHOUR     = 6;
    public static final int BYMINUTE   = 7;
    public static final int BYSECOND   = 8;

    /**
     * Each frequency reuses the BY* number of its own granularity (DAILY = BYDAY = 5, WEEKLY =
     * BYWEEKNO = 2, HOURLY = BYHOUR = 6). A frequency and a rotor type can therefore be compared
     * directly, and a larger number means finer.
     */
    public static final int UNDEF      = -1 ;
    public static final int SECONDLY   =  8 ;
    public static final int MINUTELY   =  7 ;
    public static final int HOURLY     =  6 ;
    public static final int DAILY      =  5 ;
    public static final int WEEKLY     =  2 ;
    public static final int MONTHLY    =  1 ;
    public static final int YEARLY     =  0 ;

    /**
     * Indexed by frequency or type. Since frequencies share the BY* numbers, freqToStr shows DAILY
     * as "BYDAY" and YEARLY as "BYYEAR".
     */
    private static String[]         freqToString =
	{
	    "BYYEAR", "BYMONTH", "BYWEEKNO", "BYYEARDAY",
	    "BYMONTHDAY", "BYDAY", "BYHOUR", "BYMINUTE", "BYSECOND"
	};

    /**
     * Default value sets for the gap rotors that allPossibleValues supplies: minutes 0-59, hours
     * 0-23 and months 0-11 (zero-based like Calendar.MONTH). The last two are filled in the static
     * block.
     */
    private static TreeSet<Integer> s_minutes = new TreeSet<Integer>();
    private static TreeSet<Integer> s_hours;
    private static TreeSet<Integer> s_months;

    /**
     * Reading a field and the time makes a Calendar resolve any pending set() calls now, so later
     * reads and adds see normalized fields. A null calendar is ignored.
     */
    public static void recalculateCalendar(Calendar cal)
    {
	if(cal != null)
	{
	    cal.get(Calendar.HOUR_OF_DAY);
	    cal.getTimeInMillis();
	    cal.getTime();
	}
    }

    /**
     * One of the frequency constants, and UNDEF until setFrequency runs.
     */
    private int        m_freq;
    /**
     * Units of the frequency between occurrences, 1 unless setInterval changes it. It is the add
     * amount and the modulus in alignFreqWithCoarseRotor.
     */
    private int        m_interval;
    private boolean    m_hasByMonth = false;

    // Set once a BYDAY, BYMONTHDAY or BYYEARDAY clause has been added;
    // only one of these clauses is allowed per recurrence.
    private boolean    m_hasByDay   = false;
    /**
     * Calendar field in which the interval is added, taken from Rotor.typeToUnit(m_freq) in
     * setFrequency. alignFreqWithCoarseRotor and delta also count in this field.
     */
    private int        m_unit;
    private Calendar   m_start;
    /**
     * Only ever moves earlier: setEnd and setCount keep the earlier of the old and new end, and
     * next() turns any result after it into null.
     */
    private Calendar   m_end;

    /**
     * Rotors keyed by type. BYSECOND, BYMINUTE and BYHOUR go in m_timesMap; BYYEAR through BYDAY
     * go in m_daysMap. Both are ordered largest type first by AscendingComparator.
     */
    private TreeMap<Integer, Rotor> m_timesMap;
    private TreeMap<Integer, Rotor> m_daysMap;

    /**
     * Live key views of the two maps, set by initialize() at the start of each next(). They are
     * null before the first call.
     */
    private NavigableSet<Integer>   m_timeTypes;
    private NavigableSet<Integer>   m_dayTypes;

    /**
     * The tracer is created in the constructor; the message bundle is fetched lazily by
     * essMessages().
     */
    private EssTracer               m_tracer   = null;
    private EssMessages             m_messages = null;

    /**
     * Per-type count of values added through add() (one per rotor after readExternal); indexed by
     * the BY* constants, so it has one slot per type.
     */
    private int[] m_typeCounter = {0,0,0,0,0,0,0,0,0};

    /**
     * Also the constructor that Java deserialization calls for an Externalizable object before
     * readExternal, so the tracer and maps exist then too.
     */
    public CompiledRecur()
    {
        m_start       = null;
        m_end         = null;
        m_freq        = UNDEF;
        m_interval    = 1;
        m_hasByMonth  = false;
        m_daysMap     = new TreeMap<Integer, Rotor>(new AscendingComparator());
        m_timesMap    = new TreeMap<Integer, Rotor>(new AscendingComparator());
        m_tracer      = EssTracer.getTracer(TRC_LOGGER_NAME);
        m_tracer.useIsLoggableCache(true);
    }

    /**
     * Stores a copy, so later changes to the caller's calendar do not move the start. A null value
     * throws NullPointerException at clone.
     */
    public void setStart(Calendar value)
    {
        final String methodName = "setStart";

        m_start = (Calendar) value.clone();
        recalculateCalendar(m_start);

        if(m_tracer.isLoggable(Level.FINEST))
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "setStart", "start={0}", calToStr(m_start));
    }

    /**
     * Returns a copy, so callers cannot move the start. Requires setStart first, since m_start is
     * null until then.
     */
    public Calendar getStart()
    {
        return (Calendar) m_start.clone();
    }

    /**
     * Can only narrow the range. For example, setting an end on day 10 and then on day 20 keeps
     * day 10.
     */
    public void setEnd(Calendar value)
    {
        final String methodName = "setEnd";
        Calendar end = (Calendar) value.clone();

        if(m_end == null || end.before(m_end))
            m_end = end;

        if(m_tracer.isLoggable(Level.FINEST))
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "setEnd", "end={0}", calToStr(m_end));
    }

    /**
     * Returns a copy, or null when no end has been set.
     */
    public Calendar getEnd()
    {
	Calendar result = null;
        if(m_end != null)
            result = (Calendar) m_end.clone();

	return result;
    }

    /**
     * Turns an occurrence count into an end time by stepping next() from the start, so the
     * frequency, interval and BY* rotors must be set before this is called.
     */
    public void setCount(int count, Calendar effectiveStart)
    {
        final String    methodName = "setCount";
        final int       effectiveCount = count;

        // The start itself counts as the first occurrence, so the loop needs only count-1 more
        // steps. Requires setStart.
        Calendar    end = (Calendar) m_start.clone();

        // When effectiveStart is given, only occurrences after it raise x, so earlier ones are
        // stepped over without using up the count. A count of 0 or 1 runs no steps at all and ends
        // one second after the start.
        for(int x = 0; x < effectiveCount-1; )
        {
            // If next() returns null (past an existing end), the existing end is kept.
            end = next(end);
            if (end == null)
                return;

            if (effectiveStart != null)
            {
                if (end.after(effectiveStart))
                    x++;
            }
            else
                x++;
        }

        // One second past the last counted occurrence, so next(), which drops only results after
        // m_end, still returns that occurrence. Example: daily at 09:00 with count 3 steps to day
        // 2 and then day 3, and the end becomes day 3 at 09:00:01.
        end.add(Calendar.SECOND, 1);

        if(m_tracer.isLoggable(Level.FINEST))
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "setCount",
                    "count={0}, effectiveStart={1}, start={2}, end={3}",
                    count, calToStr(effectiveStart), calToStr(m_start), calToStr(end));

        // Same narrowing rule as setEnd: an earlier existing end wins over the computed one.
        if(m_end == null || end.before(m_end))
            m_end = end;
    }

    /**
     * m_unit follows from the frequency, so a later setFrequency also changes the field in which
     * the interval is added.
     */
    public void setFrequency(int type)
    {
        final String methodName = "setFrequency";

        m_freq = type;
        m_unit = Rotor.typeToUnit(m_freq);

        if(m_tracer.isLoggable(Level.FINEST))
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "setFrequency", "frequency={0}, unit={1}", freqToStr(m_freq), Rotor.unitToString(m_unit));
    }

    public void setInterval(int value)
    {
        final String methodName = "setInterval";

        // Any value is stored as given; it is later used as an add amount and as a divisor.
        m_interval = value;

        if(m_tracer.isLoggable(Level.FINEST))
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "setInterval", "interval={0}", Integer.toString(m_interval));
    }

    /**
     * Each BY* setter builds a rotor through add(). Calling a setter twice for one type replaces
     * that rotor in its map, while the type's count keeps growing.
     */
    public void setBySecond(TreeSet values)
    {
        final String methodName = "setBySecond";
        add(BYSECOND, values);

        if(m_tracer.isLoggable(Level.FINEST))
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "setBySecond", "this={0}", toString());
    }

    public void setByMinute(TreeSet values)
    {
        final String methodName = "setByMinute";
        add(BYMINUTE, values);

        if(m_tracer.isLoggable(Level.FINEST))
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "setByMinute", "this={0}", toString());
    }

    public void setByHour(TreeSet values)
    {
        final String methodName = "setByHour";
        add(BYHOUR, values);

        if(m_tracer.isLoggable(Level.FINEST))
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "setByHour", "this={0}", toString());
    }

    /**
     * BYDAY, BYMONTHDAY and BYYEARDAY share one flag, so a second of any of them throws
     * IllegalArgumentException with a localized message.
     */
    public void setByDay(TreeSet values)
    {
        final String methodName = "setByDay";
        if(hasByDayClause())
        {
            String exm = essMessages().exmRecurrenceByDayUnique();
            throw new IllegalArgumentException(exm);
        }

        // Calendar.DATE has the value 5, the same as BYDAY, so this rotor is stored and counted
        // under BYDAY in the days map.
        add(Calendar.DATE, values);
        m_hasByDay = true;

        if(m_tracer.isLoggable(Level.FINEST))
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "setByDay", "this={0}", toString());
    }

    public void setByMonthDay(TreeSet values)
    {
        final String methodName = "setByMonthDay";
        if(hasByDayClause())
        {
            String exm = essMessages().exmRecurrenceByDayUnique();
            throw new IllegalArgumentException(exm);
        }

        // Shares the single-day-clause check with setByDay and setByYearDay.
        add(BYMONTHDAY, values);
        m_hasByDay = true;

        if(m_tracer.isLoggable(Level.FINEST))
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "setByMonthDay", "this={0}", toString());
    }

    public void setByYearDay(TreeSet values)
    {
        final String methodName = "setByMinute";
        if(hasByDayClause())
        {
            String exm = essMessages().exmRecurrenceByDayUnique();
            throw new IllegalArgumentException(exm);
        }

        // Shares the single-day-clause check with setByDay and setByMonthDay.
        add(BYYEARDAY, values);
        m_hasByDay = true;

        if(m_tracer.isLoggable(Level.FINEST))
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "setByMinute", "this={0}", toString());
    }

    public void setByWeekNo(TreeSet values)
    {
        final String methodName = "setByWeekNo";

        // BYWEEKNO is accepted only while the frequency is YEARLY or still UNDEF. Any other
        // frequency set before this call makes it throw.
        if (m_freq != CompiledRecur.YEARLY && m_freq != CompiledRecur.UNDEF)
        {
            String exm =
                essMessages().exmRecurrenceByWeekNoWithYearly();
            throw new IllegalArgumentException(exm);
        }

        // BYWEEKNO and BYMONTH cannot be combined
        if (typeExists(BYMONTH))
        {
            String exm =
                essMessages().exmRecurrenceByWeekNoByMonthConflict();
            throw new IllegalArgumentException(exm);
        }

        add(BYWEEKNO, values);

        if(m_tracer.isLoggable(Level.FINEST))
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "setByWeekNo", "this={0}", toString());
    }

    /**
     * Throws if BYWEEKNO values were added before, and marks m_hasByMonth on success.
     */
    public void setByMonth(TreeSet values)
    {
        final String methodName = "setByMonth";

        // BYWEEKNO and BYMONTH cannot be combined
        if (typeExists(BYWEEKNO))
        {
            String exm =
                essMessages().exmRecurrenceByWeekNoByMonthConflict();
            throw new IllegalArgumentException(exm);
        }

        add(BYMONTH, values);
        m_hasByMonth = true;

        if(m_tracer.isLoggable(Level.FINEST))
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "setByMonth", "this={0}", toString());
    }

    /**
     * True after setByMonth, or after readExternal finds a counted BYMONTH type.
     */
    public boolean hasByMonth()
    {
        return m_hasByMonth;
    }

    /**
     * Set as a side effect of containsByDayOfWeekInMonthType to the BYDAY rotor that behaves like
     * a month day. addInterval reads it right after that check passes.
     */
    private Rotor m_byDayWeekMonthRotor = null;

    /**
     * Called to calculate the next time
     *
     * @param datetime The date/time from which to search for a future occurrence.
     * @return The next occurrence of the <code>CompiledRecur</code> expression,
     *         or <code>null</code> if no future occurrence exists.
     */
    public Calendar next(Calendar datetime)
    {
        final String methodName = "next(Calendar)";
        boolean      logEnterExit = m_tracer.isLoggable(Level.FINER);
        if(logEnterExit)
            m_tracer.entering(TRC_CLASS_NAME, methodName, calToStr(datetime));

        // Refreshes the type views that findNext, spinFineRotors and
        // containsByDayOfWeekInMonthType read.
        initialize();

        recalculateCalendar(datetime);

        Calendar next;
        // A time before the start is moved to the start, so the search begins there. With no start
        // set, the given time is used as is.
        if(beforeStart(datetime))
            next = (Calendar) m_start.clone();
        else
            next = (Calendar) datetime.clone();

        // m_unit comes from m_freq, not from the working frequency, so the trivial path always
        // adds in the configured field.
        int unit     = m_unit;
        int interval = m_interval;
        // With no BY* rotors at all, the next occurrence is simply one interval after the base
        // time.
        boolean trivial = (m_daysMap.size() == 0 &&
			   m_timesMap.size() == 0);

        if(trivial)
        {
            if(m_tracer.isLoggable(Level.FINEST))
                m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName, "trivial expression. ");

            reset(m_daysMap, next);
            reset(m_timesMap, next);

            // tmp keeps the base time, both for the DST comparison and as the origin if the result
            // has to be recomputed.
            Calendar tmp = (Calendar) next.clone();
            next.add(unit, interval);

            // If the add crossed from standard time into daylight time, as adjustForDST judges it
            // for day-level or coarser frequencies, the occurrence one interval on is dropped. The
            // result becomes the base plus two intervals; for daily interval 1 that is two days
            // after the base.
            boolean adjusted = adjustForDST(next, m_freq, tmp);

            if (adjusted)
            {
                tmp.add(unit, 2 * interval);
                next = tmp;
            }
        }
        else
        {
            // findNext updates next in place and returns null on success. A non-null result is a
            // time to skip past, so the search runs again from it with skippedLast set, which
            // makes addInterval take back one hour for day-level frequencies. The second call's
            // return value is not used.
            Calendar skipTime = findNext(next, false);
            if (skipTime != null)
            {
                next = skipTime;
                findNext(next, true);
            }
        }

        // A result equal to the end is kept; only a strictly later one becomes null.
        if(m_end != null)
        {
            if(next.after(m_end))
            {
                if(m_tracer.isLoggable(Level.FINEST))
                    m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "next(Calendar)", "next is after end date.  {0} after {1}",
                            calToStr(next), calToStr(m_end));

                next = null;
            }
        }

        // Null-safe, so it also covers the case where the end cut the result to null.
        recalculateCalendar(next);

        if(logEnterExit)
            m_tracer.exiting(TRC_CLASS_NAME, "next(Calendar)", calToStr(next));

        return next;
    }

    /**
     * Based on counted values, not on map keys. A type added with an empty or null set has a rotor
     * but reports false here, so the BYWEEKNO/BYMONTH conflict checks and addInterval's special
     * cases ignore it.
     */
    private boolean typeExists(int type)
    {
        return m_typeCounter[type] > 0;
    }

    /**
     * Types up to BYDAY go in the days map and finer ones in the times map. A repeat of a type
     * replaces its rotor while its count keeps growing.
     */
    private void add(int type, TreeSet values)
    {
        Rotor r = new Rotor(type,values,this);

        if(type <= BYDAY)
            m_daysMap.put(type,r);
        else
            m_timesMap.put(type,r);

        if(values != null)
            m_typeCounter[type] += values.size();
    }

    private boolean hasByDayClause()
    {
	return m_hasByDay;
    }

    /**
     * Tests whether or not this recurrence is engaged
     * for the specified date/time
     *
     * @param datetime The date/time to test
     * @return true if the date/time matches the recurrence
     */

    public boolean engaged(Calendar datetime)
    {
	// Both maps must engage. An empty map counts as engaged, so with no rotors every time matches.
	return ( engaged(m_timesMap, datetime) &&
		 engaged(m_daysMap, datetime)  );
    }

    private boolean engaged(TreeMap<Integer,Rotor>  rotors,
			    Calendar                datetime)
    {
	final String  methodName  = "engaged";
	boolean       logEnterExit = m_tracer.isLoggable(Level.FINER);
	if(logEnterExit)
	    m_tracer.entering(TRC_CLASS_NAME, methodName,
			      calToStr(datetime),
			      Rotor.printNavigableMap(rotors));

	// Starts true only for an empty map. Otherwise the result is that of the last rotor checked,
	// and the loop stops at the first rotor that fails, finest type first.
	boolean isEngaged = (rotors.size() == 0);
	NavigableSet<Integer> keys = rotors.navigableKeySet();

	for(Iterator<Integer> i = keys.iterator(); i.hasNext(); )
	{
	    Rotor r = rotors.get(i.next());

	    // Each rotor is judged against the working frequency, so DAILY with BYDAY is treated as
	    // WEEKLY here too.
	    isEngaged = r.engaged(getWorkingFrequency(),datetime);
	    if(!isEngaged)
		break;
	}

	if (logEnterExit)
	    m_tracer.exiting(TRC_CLASS_NAME, methodName, Boolean.valueOf(isEngaged));

	return isEngaged;
    }

    /**
     * Resets every rotor of the given map, in that map's order, against datetime. Callers also
     * pass sub-maps of the rotor maps.
     */
    private void reset(NavigableMap<Integer, Rotor> rotors, Calendar datetime)
    {
	final String methodName   = "reset";
	boolean      logEnterExit = m_tracer.isLoggable(Level.FINER);
	if(logEnterExit)
	    m_tracer.entering(TRC_CLASS_NAME, methodName,
			      calToStr(datetime), Rotor.printNavigableMap(rotors));

	NavigableSet<Integer>           keys = rotors.navigableKeySet();
	for(Iterator<Integer> i = keys.iterator(); i.hasNext(); )
	{
	    Rotor r = rotors.get(i.next());

	    r.reset(datetime);
	}

	if(logEnterExit)
	    m_tracer.exiting(TRC_CLASS_NAME, methodName, Rotor.printNavigableMap(rotors));
    }

    /**
     * Filled by evaluateRotors on the first findNext and never recomputed, so every setter should
     * run before the first next(). A rotor counts as fine when its type is larger than the working
     * frequency and as coarse otherwise.
     */
    private boolean  m_rotorsEvaluated       = false;
    private boolean  m_fineRotorsExist       = false;
    private Rotor    m_coarsestFineRotor     = null;
    private boolean  m_coarseRotorsExist     = false;
    private Rotor    m_finestCoarseRotor     = null;

    private void evaluateRotors()
    {
	// The flag makes this a one-time computation per object; a deserialized object starts with it
	// false and computes it again.
	if(!m_rotorsEvaluated)
	{
	    evaluateRotors(m_timesMap);
	    evaluateRotors(m_daysMap);

	    m_rotorsEvaluated = true;
	}
    }

    /**
     * Example: DAILY (5) with BYHOUR and BYMONTH. BYHOUR (6 > 5) is fine and becomes
     * m_coarsestFineRotor, while BYMONTH (1 <= 5) is coarse.
     */
    private void evaluateRotors(TreeMap<Integer,Rotor> rotors)
    {
	if(rotors != null  && rotors.size() > 0)
	{
	    NavigableSet<Integer> types = rotors.navigableKeySet();
	    for(Iterator<Integer> i = types.iterator(); i.hasNext(); )
	    {
		Rotor rotor = rotors.get(i.next());
		// determine if there exist rotors that
		// are *fine* with respect to the frequency
		if(getWorkingFrequency() < rotor.getType())
		{
		    m_fineRotorsExist = true;
		    // Keeps the fine rotor with the smallest type, that is the one closest to the
		    // frequency.
		    if(m_coarsestFineRotor == null ||
		       rotor.getType() < m_coarsestFineRotor.getType())
		    {
			m_coarsestFineRotor = rotor;
		    }
		}
		// determine if there exist rotors that
		// are *coarse* with respect to the frequency
		if(getWorkingFrequency() >= rotor.getType())
		{
		    m_coarseRotorsExist = true;
		    // The times map is scanned before the days map and each map runs largest type first,
		    // so the first coarse rotor met is the finest coarse rotor overall.
		    if(m_finestCoarseRotor == null)
			m_finestCoarseRotor   = rotor;
		}
	    }
	}
    }

    /**
     * Searches for the next date/time that matches
     * the recurrence rule.
     *
     * @param datetime  - The starting date/time. Upon successful return, this parameter holds
     *                    the discovered date/time.
     * @param skippedLast - DST adjustments if last hop-over the skipped hour
     * @return null if successful. Else, a Calendar instance with the last datetime that should be skipped over (DST).
     */
    private Calendar findNext(Calendar datetime, boolean skippedLast)
    {
        final String  methodName   = "findNext";
        boolean       logEnterExit = m_tracer.isLoggable(Level.FINER);
        if(logEnterExit)
            m_tracer.entering(TRC_CLASS_NAME, methodName, calToStr(datetime));

        boolean  result     = false;
        // Kept to tell whether a match found by the fine spin actually lies after the starting
        // time. A match at the same instant is not accepted as the next occurrence.
        Calendar entryTime  = (Calendar) datetime.clone();

        boolean  skip       = false;
        Calendar skipCal    = null;

        Calendar fineTime   = null;

        evaluateRotors();

        // if we have fine rotors, we need spin them until they
        // are engaged or until all their values have been tested
        if(m_fineRotorsExist)
        {
            // Fills in gap rotors and spins every rotor finer than the working frequency over
            // datetime, changing it in place.
            result = spinFineRotors(datetime);

            // the fine rotors are engaged; the whole expression
            // must be engaged as well
            if(result && !engaged(datetime))
                result = false;
        }

        // Snapshot after the fine spin; alignFreqWithCoarseRotor later counts interval boundaries
        // from this time.
        fineTime = (Calendar) datetime.clone();

        if(m_tracer.isLoggable(Level.FINEST))
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                    "After fine rotor spin, time = {0}, result = {1}, fineRotorsExist? {2}",
                    calToStr(fineTime), result, m_fineRotorsExist);

        // we have fine rotors but we exhausted
        // them without engaging them
        if(!result && m_fineRotorsExist)
        {
            // When the coarsest fine rotor sits between the frequency and the finer levels, its
            // values for the current period are used up. In that case one step of the next coarser
            // field is tried instead of a whole interval.
            Integer incUnit = null;
            int            cfrType = m_coarsestFineRotor.getType();
            int            cfrUnit = Rotor.typeToUnit(cfrType);

            if(m_tracer.isLoggable(Level.FINEST))
                m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "coarsestFineRotor=" + cfrUnit);

            // MONTHLY uses >= BYDAY, so BYDAY itself counts as in-between there, while WEEKLY
            // needs a type finer than BYDAY. MINUTELY and SECONDLY are not listed and leave
            // incUnit null.
            switch(getWorkingFrequency())
            {
                case YEARLY:
                    if(cfrType > BYWEEKNO)  // in between rotor
                        incUnit = getNextCoarserUnit(cfrUnit);
                    break;
                case MONTHLY:
                    if(cfrType >= BYDAY)  // in between rotor
                        incUnit = getNextCoarserUnit(cfrUnit);
                    break;
                case WEEKLY:
                    if(cfrType > BYDAY)  // in between rotor
                        incUnit = getNextCoarserUnit(cfrUnit);
                    break;
                case DAILY:
                    if(cfrType > BYHOUR)  // in between rotor
                        incUnit = getNextCoarserUnit(cfrUnit);
                    break;
                case HOURLY:
                    if(cfrType > BYMINUTE)  // in between rotor
                        incUnit = getNextCoarserUnit(cfrUnit);
                    break;
            }

            // if there is an 'in-between' rotor, add to it and see
            // if we are engaged after the adding. There is no need
            // to spin
            if(incUnit != null)
            {
                if(m_tracer.isLoggable(Level.FINEST))
                    m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                            "Incrementing in-between rotor, unit = {0}", calToStr(datetime));

                Calendar temp    = (Calendar) datetime.clone();
                // unitToType turns the Calendar field back into a type so addInterval can treat it
                // like a frequency; tempSkip reports a DST skip.
                boolean  tempSkip= addInterval(temp, Rotor.unitToType(incUnit), 1, skippedLast);

                if(engaged(temp))
                {
                    // success
                    result = true;
                    setTimeInMillis(datetime, temp);
                }
                else
                {
                    // On failure temp becomes the skip candidate even without a DST skip, and it
                    // is returned if the rest of the search also fails. skip stays false in that
                    // case, so the interval is still added below.
                    skip = tempSkip;
                    skipCal = temp;
                }
            }
        }

        // if we are not engaged, add the interval and test for engagement. If we are engaged,
        // but not after the entry time, we again test for engagement after adding the interval.
        Calendar addCal = null;
        // Runs when nothing has matched yet, or when the match is not later than the entry time. A
        // DST skip from the step above bypasses it.
        if(!skip && (!result || !datetime.after(entryTime)))
        {
            // no fine-corrections were either applied or were applicable, so add the inteval.
            addCal     = (Calendar) datetime.clone();

            // Adds a whole interval of the working frequency, with the month-day, week-number and
            // DST handling of addInterval.
            boolean tmpSkip = addInterval(addCal, getWorkingFrequency(), m_interval, skippedLast);

            // A DST skip makes addCal the skip candidate; findNext returns it and next() searches
            // again from there.
            if (tmpSkip)
            {
                skip = true;
                skipCal = addCal;
            }
            // success because we are engaged
            else if (engaged(addCal))
            {
	        setTimeInMillis(datetime, addCal);
                result = true;
            }
            else
            {
                // try to engage date as-is by spinning relevant fine rotors
                if(getWorkingFrequency() == MONTHLY)
                {
                    // Under MONTHLY, the hour rotor is spun first so a day reached by the add can
                    // still match at a later hour; if BYHOUR is absent, the map stays empty.
                    Rotor rhour = m_timesMap.get(BYHOUR);
                    TreeMap<Integer, Rotor> tm = new TreeMap<Integer, Rotor>();
                    if (rhour != null)
                        tm.put(BYHOUR, rhour);

                    // useRotorsFinerThanFreq is true, so only the BYHOUR rotor may turn. With an
                    // empty map the spin fails, and only addCal being later than datetime can
                    // still make a match.
                    boolean spinResult = spinRotors(addCal, tm, true);
                    // Accepted when the whole rule engages and either the hour spin succeeded or
                    // addCal already lies after datetime.
                    if(engaged(addCal) && (spinResult || addCal.after(datetime)))
                    {
                        result = true;
                        setTimeInMillis(datetime, addCal);
                    }

                    if(!result)
                    {
                        // Fallback: spin all fine rotors, with gap rotors filled in, directly on
                        // addCal.
                        spinResult = spinFineRotors(addCal);
                        if(spinResult && engaged(addCal))
                            result = true;
                    }
                }
                // YEARLY with BYMONTHDAY may land on a day that does not exist in every year (Feb 29)
                else if (getWorkingFrequency() == YEARLY)
                {
                    // Only a BYMONTHDAY rotor triggers the leap-year handling; without one, a
                    // failed YEARLY add falls through to the coarse pass.
                    Rotor bmdr = m_daysMap.get(BYMONTHDAY);

                    if(bmdr != null)
                    {
                        if(m_tracer.isLoggable(Level.FINEST))
                            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                                          "Possible LEAP YEAR adjustment");

                        TreeMap<Integer, Rotor> tm = new TreeMap<Integer, Rotor>();
                        tm.put(BYMONTHDAY, bmdr);

                        // Spins only the BYMONTHDAY rotor over the days of addCal's month.
                        boolean spinSuccess = spinRotors(addCal, tm, true);
                        boolean furtherSpinResult = false;
                        // A spin that succeeds but leaves other rotors unengaged changes nothing
                        // here and leaves result false for the coarse pass.
                        if (spinSuccess && engaged(addCal))
                        {
                            setTimeInMillis(datetime, addCal);
                            result = true;
                        }
                        else if (!spinSuccess)
                        {
                            if(m_tracer.isLoggable(Level.FINEST))
                                m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                                    "Initial spin not successful: "
                                    + "addCal={0}, spinResult={1}. Trying few more spins.",
                                        calToStr(addCal), spinSuccess);

                            // Runs at most four fine spins and adds one interval after each failed
                            // one. Afterwards datetime takes addCal and result is set true whether
                            // or not a spin succeeded.
                            int total_trials = 0;
                            while (!furtherSpinResult && total_trials < 4)
                            {
                                furtherSpinResult = spinFineRotors(addCal);

                                ++total_trials;

                                if (!furtherSpinResult)
                                    addInterval(addCal, getWorkingFrequency(), m_interval, false);
                            }

                            setTimeInMillis(datetime, addCal);
                            result = true;
                        }

                        if(m_tracer.isLoggable(Level.FINEST))
                            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                                "END Possible LEAP YEAR adjustment: "
                                    + "addCal={0}, spinResult={1}, furtherSpinResult={2}",
                                        calToStr(addCal), spinSuccess, furtherSpinResult);
                    }
                }
            }

            if(m_tracer.isLoggable(Level.FINEST))
                m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "Calculated addCal: addCal = {0}", calToStr(addCal));
        }

        // The coarse pass is skipped whenever a DST skip is pending, since next() will search
        // again from the skip candidate.
        if (!skip)
        {
            // failed, we spin all coarse rotors to find the
            // next candidate date time.
            if (!result && m_coarseRotorsExist)
            {
                boolean coarseSuccess = false;
                boolean skipSpin      = false;

                // Loops until a coarse spin, or the fallback step, gives a time that
                // alignFreqWithCoarseRotor can put on an interval boundary and that engages.
                while (!coarseSuccess)
                {
                    // Once skipSpin is set it stays set, so later passes test the current datetime
                    // through alignment without spinning again.
                    if (skipSpin)
                    {
                        coarseSuccess = true;
                    }
                    else
                    {
                        if (m_tracer.isLoggable(Level.FINEST))
                            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                                "Spinning coarse rotors: {0}", calToStr(datetime));
                        coarseSuccess = spinCoarseRotors(datetime);
                    }

                    if (coarseSuccess)
                    {
                        Rotor rotor = m_finestCoarseRotor;

                        // fineTime is the reference point, and the candidate is moved forward to a
                        // whole number of intervals after it.
                        boolean alignSuccess =
                            alignFreqWithCoarseRotor(fineTime, datetime, rotor);

                        if (alignSuccess)
                        {
                            if (!engaged(datetime))
                                coarseSuccess = false;
                        }
                        else
                            coarseSuccess = false;
                    }
                    else
                    {
                        // Coarse rotors are exhausted. m_dayTypes.last() is the smallest, that is
                        // coarsest, day type under the reversed ordering; the times map is used
                        // only when there are no day rotors.
                        Rotor last;
                        if (m_daysMap != null && m_daysMap.size() > 0)
                            last = m_daysMap.get(m_dayTypes.last());
                        else
                            last = m_timesMap.get(m_timeTypes.last());

                        // Example: a coarsest rotor whose unit is Calendar.DATE steps one MONTH,
                        // and one whose unit is DAY_OF_WEEK steps one WEEK_OF_YEAR (see
                        // getNextCoarserUnit).
                        int lastUnit         = Rotor.typeToUnit(last.getType());
                        int incUnit          = getNextCoarserUnit(lastUnit);

                        if (m_tracer.isLoggable(Level.FINEST))
                        {
                            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                                        "Coarse spin failed, before add {0}", calToStr(datetime));
                        }

                        addInterval(datetime, Rotor.unitToType(incUnit), 1, skippedLast);

                        if (m_tracer.isLoggable(Level.FINEST))
                        {
                            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                                        "Coarse spin failed, after add {0}", calToStr(datetime));
                        }

                        // If the stepped time engages as it stands, the next pass goes straight to
                        // alignment.
                        if (engaged(datetime))
                        {
                            skipSpin = true;
                            continue;
                        }

                        // Otherwise every rotor is reset against the new time before the alignment
                        // pass.
                        reset(m_timesMap, datetime);
                        reset(m_daysMap,  datetime);

                        skipSpin = true;
                    }
                }

                // Reached only when the loop exits with coarseSuccess set, so the coarse pass
                // always ends with result true.
                result = true;
            }
        }

        // now, interpret hours in terms of daylight savings...
        datetime.set(Calendar.HOUR_OF_DAY, datetime.get(Calendar.HOUR_OF_DAY));

        // Resolves the hour field written back above right away, against the offset in force at
        // that date.
        recalculateCalendar(datetime);

        if(logEnterExit)
        {
            StringBuilder sb = new StringBuilder();
            sb.append("Result = ").append(result);
            if (skip)
                sb.append(", skipCal = ").append(calToStr(skipCal));
            else
                sb.append(", datetime = ").append(calToStr(datetime));
            m_tracer.exiting(TRC_CLASS_NAME, methodName, sb.toString());
        }

        // Returns null on success. On failure or a pending DST skip it returns the skip candidate,
        // which may itself be null when no candidate was recorded, and next() then keeps datetime
        // as it stands.
        return (!result || skip) ? skipCal : null;
    }

    /**
     * Adds the specified interval to the specified date/time according
     * to the type.  This method must account for the special requirements
     * imposed by the various recurrence frequencies.
     *
     * @param date The date/time to which the interval is added
     * @param type The frequency/type for this operation
     * @param interval The interval to add to the data/time property
     * @return true if an hour was skipped
     */

    private boolean addInterval(Calendar date, int type, int interval, boolean skippedLast)
    {
        final String  methodName   = "addInterval";
        boolean       logEnterExit = m_tracer.isLoggable(Level.FINER);
        if(logEnterExit)
            m_tracer.entering(TRC_CLASS_NAME, methodName, calToStr(date), type, interval);

        // Before adding the interval, get the HOUR_OF_DAY, and whether
        // we are in DST at this time.

        int beforeHr = date.get(Calendar.HOUR_OF_DAY);
        // Captured before the add so adjustForDST can compare the hour and the DST state across
        // it.
        boolean beforeInDst = date.getTimeZone().inDaylightTime(date.getTime());

        int unit = Rotor.typeToUnit(type);

        // keep the same week of year and day of week
        if(type == YEARLY && typeExists(BYWEEKNO))
        {
            // Example: from day-of-week 4 in week 10, add one year and set day-of-week 4 again. If
            // that lands in week 9, the adjustment is 10 - 9 = 1 week forward, which restores both
            // week and weekday.
            int dayOfWeek = date.get(Calendar.DAY_OF_WEEK);
            int weekOfYear= date.get(Calendar.WEEK_OF_YEAR);
            date.add(unit, interval);

            if(m_tracer.isLoggable(Level.FINEST))
                m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "YEARLY BYWEEKNO. After add {0}", calToStr(date));

            // Setting the weekday keeps the new year's week; the recalculation lets WEEK_OF_YEAR
            // be read fresh.
            date.set(Calendar.DAY_OF_WEEK, dayOfWeek);
            recalculateCalendar(date);
            int newWOY = date.get(Calendar.WEEK_OF_YEAR);

            if(m_tracer.isLoggable(Level.FINEST))
                m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "After setting day of week {0}, WOY = {1}, newWOY={2}",
                        calToStr(date), weekOfYear, newWOY);

            int adjustment = weekOfYear - newWOY;
            // If the original date was in week 1 and the result shows week 53, one week forward is
            // taken instead of 1 - 53 = -52 weeks back.
            if(newWOY == 53 && weekOfYear == 1)
                adjustment = 1;

            if(m_tracer.isLoggable(Level.FINEST))
                m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "Adjusting WEEK_OF_YEAR by {0}", adjustment);

            date.add(Calendar.WEEK_OF_YEAR, adjustment);

        }
        // add months until the BYMONTHDAY rotor is engaged
        else if(type == MONTHLY && typeExists(BYMONTHDAY))
        {
            // day of BYMONTHDAY list
            Rotor rotor       = m_daysMap.get(BYMONTHDAY);
            // Each try adds interval*multiplier to a fresh copy of the original date rather than
            // stepping from the previous try, so Calendar's end-of-month clamping never carries
            // over. From day 31, +1 month may clamp to day 30, while +2 months is again counted
            // from day 31.
            int   multiplier  = 1;
            Calendar temp;
            do
            {
                temp = (Calendar) date.clone();

                temp.add(unit, interval*multiplier);

                // The rotor is reset against the trial date before engaged() tests it; the loop
                // ends at the first trial month where it engages.
                rotor.reset(temp);

                multiplier++;

                if(m_tracer.isLoggable(Level.FINEST))
                    m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "BYMONTHDAY loop {0}", calToStr(temp));
            }
            while(!rotor.engaged(type,temp));

            setTimeInMillis(date, temp);
        }
        else if((type == MONTHLY || type == YEARLY) && containsByDayOfWeekInMonthType())
        {
            Rotor rotor       = m_byDayWeekMonthRotor;
            int   multiplier  = 1;

            Calendar temp;
            do
            {
                // Same pattern as the BYMONTHDAY loop: the tries are +interval, +2*interval and so
                // on, each from the original date.
                temp = (Calendar) date.clone();

                temp.add(unit, interval*multiplier);

                rotor.reset(temp);

                multiplier++;

                if(m_tracer.isLoggable(Level.FINEST))
                    m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "ByDayWeekMonth loop {0}", calToStr(temp));
            }
            while(!rotor.engaged(type,temp));

            setTimeInMillis(date, temp);
        }
        else
        {
            if(m_tracer.isLoggable(Level.FINEST))
                m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "Simple add. unit = {0}, interval = {1}",
                        Rotor.unitToString(unit), interval);

            // Every other case is a plain Calendar add of the interval in the type's field.
            date.add(unit, interval);
        }

        // If the datetime has skipped an hour or we want to skip the
        // after DST transition, add a skip.
        boolean skip = adjustForDST(date, type, beforeHr, beforeInDst, skippedLast);

        if(logEnterExit)
        {
            StringBuilder sb = new StringBuilder();
            sb.append("Skip = ").append(skip);
            sb.append(" ").append(calToStr(date));

            m_tracer.exiting(TRC_CLASS_NAME, methodName, sb.toString());
        }

        return skip;
    }

    /*
     * Compensates for daylight saving transitions after an interval of
     * a day or coarser was added. Returns true if the result entered
     * daylight time from standard time and has to be skipped.
     */
    private boolean adjustForDST(Calendar  date,
                                 int       type,
                                 int       beforeHr,
			         boolean   beforeInDst,
				 boolean   skippedLast)
    {
	final String methodName = "adjustForDST";
        boolean skip = false;

        // Only types below HOURLY are adjusted: YEARLY, MONTHLY, WEEKLY and DAILY, or BYYEARDAY
        // and BYMONTHDAY when passed as a type. Hourly and finer adds are left alone.
        if (type < HOURLY)
        {
	    // On the second search after a skip, the hour added by the skip is taken back.
	    if (skippedLast)
		date.add(Calendar.HOUR_OF_DAY, -1);
	    else
	    {
                int afterHr = date.get(Calendar.HOUR_OF_DAY);


                if(m_tracer.isLoggable(Level.FINEST))
                    m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
				  "datetime = " + calToStr(date) +
				  ", beforeHr = " + beforeHr  +
				  ", afterHr = " + afterHr    +
				  ", beforeInDst = " + beforeInDst);

                // the hour of day moved backwards; check whether one hour
                // later we have entered DST
                if(afterHr < beforeHr)
                {
                    // Example: beforeHr 2 in standard time and afterHr 1. If one hour later is
                    // daylight time, the date moves forward one hour and a skip is reported.
                    Calendar tmpCal = (Calendar) date.clone();
                    tmpCal.add(Calendar.HOUR_OF_DAY, 1);
                    boolean afterInDst = tmpCal.getTimeZone().inDaylightTime(tmpCal.getTime());

                    if(!beforeInDst && afterInDst)
                    {
                        skip = true;
                        setTimeInMillis(date, tmpCal);
                    }
                }
                // If the next time does not have to be skipped we still want
                // to skip the hour on the way in to DST
                else if(beforeHr < afterHr)
                {
                    // Example: beforeHr 2 in standard time and afterHr 3 now in daylight time. The
                    // date is kept, but a skip is still reported.
                    boolean afterInDst = date.getTimeZone().inDaylightTime(date.getTime());

                    if(!beforeInDst && afterInDst)
                        skip = true;
                }
            }
        }

        return skip;
    }

    /**
     * Adjusts the period of the date/time based on daylight savings time
     *
     * @param date An updated date/time instance
     * @param type The frequency/type to use
     * @param oldTime An original date/time reference
     */

    private boolean adjustForDST(Calendar  date, int type, Calendar oldTime)
    {
        // Takes the hour and DST state from the time before the add, and never treats the call as
        // a second pass.
        return adjustForDST(date, type, oldTime.get(Calendar.HOUR_OF_DAY),
			   oldTime.getTimeZone().inDaylightTime(oldTime.getTime()),
			   false);
    }

    private boolean spinRotors(Calendar                 datetime,
			       TreeMap<Integer, Rotor>  rotors,
			       boolean                  useRotorsFinerThanFreq)
    {
	final String methodName = "spinRotors";

	boolean       logEnterExit = m_tracer.isLoggable(Level.FINER);
	if(logEnterExit)
	    m_tracer.entering(TRC_CLASS_NAME, methodName,
			      calToStr(datetime),
			      useRotorsFinerThanFreq);

	// Rotors are visited in map order, which is finest type first for the rotor maps and their
	// copies, like the digits of an odometer.
	boolean result = false;
	NavigableSet<Integer>   keys = rotors.navigableKeySet();
	for(Iterator<Integer> i = keys.iterator(); i.hasNext(); )
	{
	    Integer key = i.next();
	    Rotor   r   = rotors.get(key);

	    if(m_tracer.isLoggable(Level.FINEST))
		m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName, "rotor={0}", r.toString());

	    boolean spinOccurred = false;

	    boolean spinRotor = false;

	    // true selects rotors finer than the working frequency and false selects the rest;
	    // unselected rotors are not touched.
	    if(useRotorsFinerThanFreq &&
	       getWorkingFrequency() <  r.getType())
		spinRotor = true;
	    else if(!useRotorsFinerThanFreq &&
		    getWorkingFrequency() >= r.getType())
		spinRotor = true;

	    if(!spinRotor)
		continue;


	    // spin advances the rotor and moves datetime to its next value, reporting whether it could
	    // advance.
	    spinOccurred = r.spin(getWorkingFrequency(), datetime);

	    // A rotor that cannot advance is reset and the next, coarser rotor gets a turn, like a
	    // carry on an odometer.
	    if(!spinOccurred)
	    {
		r.reset(datetime);

		// spin the next rotor
		adjustFinerRotors(datetime, rotors, r);

		continue;
	    }

	    adjustFinerRotors(datetime, rotors, r);
	    // Stops at the first state where the whole rule engages, not only this map; a failed state
	    // resets this rotor before the next rotor is tried.
	    if(engaged(datetime))
	    {
		result = true;
		break;
	    }

	    // we did not find a date that worked. reset the rotor
	    r.reset(datetime);
	}

	if(logEnterExit)
        {
	    StringBuilder sb = new StringBuilder();
	    sb.append("Result = ").append(result);
	    sb.append(" ").append(calToStr(datetime));
	    m_tracer.exiting(TRC_CLASS_NAME, methodName, sb.toString());
        }

	return result;
    }

    /**
     * Only a BYMONTH rotor has effects here. After it moves datetime to another month, the BYDAY
     * rotor, and BYMONTHDAY when its first value is negative, are reset against the new month.
     */
    private void adjustFinerRotors(Calendar datetime, TreeMap<Integer,Rotor> rotors, Rotor r)
    {
	final String methodName = "adjustFinerRotors";

	if( r.getType() == BYMONTH)
	{
	    // We reset so we do not lose datetime's context
	    Rotor bmdr = rotors.get(BYMONTHDAY);

	    NavigableMap<Integer, Rotor>  rotorsToReset;

	    // The bounds run from BYDAY down to BYMONTHDAY because the rotor maps sort the largest
	    // type first, and subMap needs its from key to sort first.
	    if(bmdr != null && bmdr.getFirst() < 0)
		rotorsToReset = rotors.subMap(BYDAY, true, BYMONTHDAY, true);
	    else
		rotorsToReset = rotors.subMap(BYDAY, true, BYDAY, true);

	    if(m_tracer.isLoggable(Level.FINEST))
		m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
			      "before fine reset: rotor={0}, datetime={1}, rotorsToReset={2}",
			      r.toString(), calToStr(datetime), Rotor.printNavigableMap(rotorsToReset));

	    reset(rotorsToReset, datetime);

	    if(m_tracer.isLoggable(Level.FINEST))
		m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
			      "after fine reset: datetime={0}", calToStr(datetime));
	}
    }

    // all values a default rotor of the given type can take

    private TreeSet<Integer> allPossibleValues(int type, Calendar datetime)
    {
	// Only minute, hour, month and month-day types have defaults; every other type gets null and
	// no gap rotor. The static sets are returned as they are, not copied.
	switch(type)
	{
	case BYMINUTE:
	    return s_minutes;
	case BYHOUR:
	    return s_hours;
	case BYMONTH:
	    return s_months;
	case BYMONTHDAY:
	{
	    // Month days run from 1 to the actual length of datetime's month, for example 1..29 for a
	    // February in a leap year.
	    TreeSet<Integer> values = new TreeSet<Integer>();
	    for(int i = 1; i <= datetime.getActualMaximum(Calendar.DAY_OF_MONTH); i++)
	    {
		values.add(i);
	    }
	    return values;
	}
	default:
	    return null;
	}
    }

    /**
     * spins the rotors that are finer than the working frequency, adding
     * rotors with default values for the missing types in between
     *
     * @param datetime The date/time to spin; updated in place
     * @return true if all the rotors are engaged
     */

    private boolean spinFineRotors(Calendar datetime)
    {
	// Copies keep the same reversed ordering, and the gap rotors added below go only into these
	// copies, never into the rule's own maps.
	TreeMap<Integer,Rotor> allTimesMap = new TreeMap<Integer,Rotor>(new AscendingComparator());
	allTimesMap.putAll(m_timesMap);
	TreeMap<Integer,Rotor> allDaysMap = new TreeMap<Integer,Rotor>(new AscendingComparator());
	allDaysMap.putAll(m_daysMap);

	int workingFreq      = getWorkingFrequency();
	// Requires fine rotors to exist; findNext calls this only when they do.
	int coarsestFineType = m_coarsestFineRotor.getType();

	if(workingFreq < coarsestFineType)
	{
	    // add rotors with default values for the types that lie
	    // between the coarsest fine rotor and the finest rotor.
	    int betweenType = coarsestFineType + 1;
	    // The largest type present: the first key of the times map if there are time rotors,
	    // otherwise of the days map.
	    int finestType = 0;
	    if(!m_timeTypes.isEmpty())
		finestType = m_timeTypes.first();
	    else
		finestType = m_dayTypes.first();

	    // Example: DAILY with BYHOUR and BYSECOND. Types run from 7 up to but not including 8, so
	    // a default BYMINUTE rotor with all 60 minutes is added.
	    while(betweenType < finestType)
	    {
		// Day types are matched by group, so an existing BYYEARDAY rotor keeps a default
		// BYMONTHDAY rotor from being added.
		if(   setContainsNormalized(m_dayTypes, betweenType)
		   || m_timeTypes.contains(betweenType))
		{
		    betweenType++;
		    continue;
		}

		TreeSet<Integer> values = allPossibleValues(betweenType, datetime);
		if(values != null)
		{
		    Rotor rotor = new Rotor(betweenType,values,this);

		    if(betweenType <= BYDAY)
			allDaysMap.put(betweenType,rotor);
		    else
			allTimesMap.put(betweenType,rotor);

		}
		betweenType++;
	    }
	}

	// spin the time rotors first, then the day rotors

	boolean spinSuccess = spinRotors(datetime, allTimesMap, true);
	// Day rotors are spun only when the time rotors cannot reach a match.
	if(!spinSuccess)
	    spinSuccess = spinRotors(datetime, allDaysMap, true);

	return spinSuccess;
    }

    // Spins all coarse rotors (rotors whose type is not finer than
    // the working frequency): the time rotors first, then the day rotors.

    private boolean spinCoarseRotors(Calendar datetime)
    {
	// false selects rotors whose type is not finer than the working frequency.
	boolean spinSuccess = spinRotors(datetime, m_timesMap, false);
	if(!spinSuccess)
	    spinSuccess = spinRotors(datetime, m_daysMap, false);

	return spinSuccess;
    }

    /**
     * Computes the number of whole units between two date/times.
     * @param unit The Calendar field to count
     * @param start
     * @param end
     * @return Duration in units; negative if end is before start
     */

    private long delta(int unit, Calendar start, Calendar end)
    {
	final String methodName = "delta";

	boolean       logEnterExit = m_tracer.isLoggable(Level.FINER);
	if(logEnterExit)
	    m_tracer.entering(TRC_CLASS_NAME, methodName,
		    Rotor.unitToString(unit),
		    calToStr(start),
		    calToStr(end));

	long  result         = 0;
	int   sign           = 1;

	Calendar d1;
	Calendar d2;

	// The copies are ordered so that d1 is the earlier one, and sign restores the direction. Equal
	// times return 0 before any alignment.
	int compare = (start.compareTo(end));
	if(compare < 0)
	{
	    d1 = (Calendar) start.clone();
	    d2 = (Calendar) end.clone();
	}
	else if(compare > 0)
	{
	    sign = -1;
	    d1 = (Calendar) end.clone();
	    d2 = (Calendar) start.clone();
	}
	else
	    return result;

	switch(unit)
	{
	// Both copies are aligned to the first of January at midnight, then the years are subtracted.
	case Calendar.YEAR:
	    align(unit, d1);
	    align(unit, d2);
	    result = d2.get(Calendar.YEAR) - d1.get(Calendar.YEAR);
	    break;
	// Example: both copies are aligned to the first of their month, and from month 3 to month 7 of
	// one year gives 4.
	case Calendar.MONTH:
	    align(unit, d1);
	    align(unit, d2);
	    result = unitDelta(Calendar.MONTH, d1, d2);
	    break;
	case Calendar.WEEK_OF_YEAR:
	{
	    // Only the time of day is cleared. Whole days are divided by 7 and truncated, so 10 days
	    // count as 1 week.
	    align(Calendar.DAY_OF_WEEK, d1);
	    align(Calendar.DAY_OF_WEEK, d2);

	    long dayDelta = unitDelta(Calendar.DAY_OF_YEAR, d1, d2);
	    result = (dayDelta == 0 ? 0 : dayDelta/7);
	    break;
	}
	case Calendar.DATE:
	case Calendar.DAY_OF_YEAR:
	case Calendar.DAY_OF_WEEK:
	    align(unit, d1);
	    align(unit, d2);

	    result = unitDelta(Calendar.DAY_OF_YEAR, d1, d2);
	    break;
	// Whole hours of elapsed time after alignment, so across a DST change the count follows real
	// time, not wall-clock hours.
	case Calendar.HOUR_OF_DAY:
	    align(unit, d1);
	    align(unit, d2);
	    result = (d2.getTimeInMillis() - d1.getTimeInMillis())/3600000L;
	    break;
	case Calendar.MINUTE:
	    align(unit, d1);
	    align(unit, d2);
	    result = (d2.getTimeInMillis() - d1.getTimeInMillis())/60000L;
	    break;
	case Calendar.SECOND:
	    align(unit, d1);
	    align(unit, d2);
	    result = (d2.getTimeInMillis() - d1.getTimeInMillis())/1000L;
	    break;
	// Any other field is counted by stepping d1 one unit at a time until it is no longer before
	// d2.
	default:
	    align(unit, d1);
	    align(unit, d2);

	    while(d1.getTimeInMillis() < d2.getTimeInMillis())
	    {
		d1.add(unit, 1);
		result++;
	    }
	}

	result *= sign;

	if(logEnterExit)
	    m_tracer.exiting(TRC_CLASS_NAME, methodName, Long.toString(result));

	return result;
    }

    /**
     * Changes its earlier argument while counting across years, so delta passes it clones.
     */
    private long unitDelta(int unit, Calendar t1, Calendar t2)
    {
	final String methodName = "unitDelta";

	long result = 0;
	int  sign = 1;

	Calendar d1;
	Calendar d2;

	int compare = t1.compareTo(t2);
	if(compare < 0)
	{
	    d1 = t1;
	    d2 = t2;
	}
	else if(compare > 0)
	{
	    sign = -1;
	    d1 = t2;
	    d2 = t1;
	}
	else
	    return result;

	// Within one year the field values are subtracted, e.g. DAY_OF_YEAR 40 to 75 gives 35.
	if(d1.get(Calendar.YEAR) == d2.get(Calendar.YEAR))
	{
	    result = d2.get(unit) - d1.get(unit);
	}
	else
	{
	    // Example for MONTH from month 10 to month 1 of the next year: 11 - 10 = 1 unit to the
	    // year's end and 1 - 0 + 1 = 2 from its start, with no whole year between, giving 3.
	    int max                  = d1.getActualMaximum(unit);
	    int unitsToEndOfYear     = max - d1.get(unit);
	    int unitsFromBeginOfYear = d2.get(unit) - d2.getActualMinimum(unit) + 1;

	    int wholeYearUnits = 0;

	    d1.add(unit, unitsToEndOfYear);
	    d1.add(unit, unitsFromBeginOfYear);
	    // Each further year that d1 still falls short of d2 adds that year's count of units, e.g.
	    // 12 months or 365 or 366 days.
	    while(d1.before(d2))
	    {
		wholeYearUnits += (d1.getActualMaximum(unit)-d1.getActualMinimum(unit)+1);
		d1.add(Calendar.YEAR, 1);
	    }

            if(m_tracer.isLoggable(Level.FINEST))
            {
                StringBuilder sb = new StringBuilder(50);
                sb.append("unitsToEndOfYear = ");
                sb.append(unitsToEndOfYear);
                sb.append("unitsFromBeginOfYear = ");
                sb.append(unitsFromBeginOfYear);

                m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                    sb.toString());
            }

	    result = unitsToEndOfYear + wholeYearUnits + unitsFromBeginOfYear;
	}

	return result*sign;
    }

    /**
     * Sets each field finer than unit to its start, cascading down the nested checks. MONTH leaves
     * the first of the month at midnight, and HOUR_OF_DAY clears only minutes, seconds and
     * milliseconds.
     */
    private void align(int unit, Calendar v)
    {
	final String methodName   = "align";

	boolean       logEnterExit = m_tracer.isLoggable(Level.FINER);
	if(logEnterExit)
	    m_tracer.entering(TRC_CLASS_NAME, methodName,
			      "unit="+Rotor.unitToString(unit),
			      calToStr(v));

	v.set(Calendar.MILLISECOND, 0);

	// clear the fields finer than the requested unit
	if(unit != Calendar.SECOND)
	{
	    v.set(Calendar.SECOND, 0);
	    if(unit != Calendar.MINUTE)
	    {
		v.set(Calendar.MINUTE, 0);
		if(unit != Calendar.HOUR_OF_DAY)
		{
		    v.set(Calendar.HOUR_OF_DAY, 0);
		    if(unit != Calendar.DAY_OF_YEAR && unit != Calendar.DAY_OF_WEEK)
		    {
			v.set(Calendar.DAY_OF_WEEK, 1);
			if(unit != Calendar.WEEK_OF_YEAR && unit != Calendar.DATE)
			{
			    v.set(Calendar.DATE, 1);
			    if(unit != Calendar.MONTH)
				v.set(Calendar.MONTH, 0);
			}
		    }
		}
	    }
	}

	// Resolves the set fields now, before delta reads or adds on the calendar.
	recalculateCalendar(v);

	if(logEnterExit)
	    m_tracer.exiting(TRC_CLASS_NAME, methodName, calToStr(v));
    }

    @Override
    public boolean equals(Object v)
    {
        boolean result = false;
        final String methodName     = "equals";
        boolean      logEnterExit   = m_tracer.isLoggable(Level.FINER);

        if(logEnterExit)
            m_tracer.entering(TRC_CLASS_NAME, methodName);

        if(v instanceof CompiledRecur)
        {
            CompiledRecur c = (CompiledRecur) v;
            // Compares the settings and which types are present, not the rotors' values. It needs
            // the type views set by initialize(), which next() calls.
            if( m_freq == c.m_freq &&
                m_interval == c.m_interval &&
                m_unit == c.m_unit &&
                m_start.equals(c.m_start) &&
                (m_end == null ? c.m_end == null : m_end.equals(c.m_end)) &&
                m_timeTypes.equals(c.m_timeTypes) &&
                m_dayTypes.equals(c.m_dayTypes))
            result = true;
        }

        if(logEnterExit)
            m_tracer.exiting(TRC_CLASS_NAME, methodName, Boolean.valueOf(result));

        return result;
    }

    @Override
    public void writeExternal(final ObjectOutput output)
    throws IOException
    {
        // Rotor maps are written whole; the tracer, type counters, flags and type views are not.
        // readExternal sets the counters and the BYMONTH flag again from the maps, the type views
        // are set up again on use.
        output.writeInt(s_version);
        output.writeInt(m_freq);
        output.writeInt(m_interval);
        output.writeInt(m_unit);
        output.writeLong(m_start.getTimeInMillis());
        // -1 marks a missing end; readExternal treats any value not above 0 as no end.
        output.writeLong((m_end == null) ?  -1 : m_end.getTimeInMillis());
        output.writeObject(m_daysMap);
        output.writeObject(m_timesMap);
    }

    @Override
    public void readExternal(final ObjectInput input)
    throws IOException, ClassNotFoundException
    {
        // code needs to change as different versions
        // start to exist

        int version = input.readInt();

        // Only the single known version is read; anything else is rejected.
        if(version == s_version)
        {
            m_freq     = input.readInt();
            m_interval = input.readInt();
            m_unit     = input.readInt();
            // Only the instant is stored, so restored calendars take the default time zone and
            // locale of Calendar.getInstance().
            m_start    = Calendar.getInstance();
            m_start.setTimeInMillis(input.readLong());
            long end   = input.readLong();

            if (end > 0)
            {
                m_end      = Calendar.getInstance();
                m_end.setTimeInMillis(end);
            }

            // The maps come back with their serialized comparator, so the largest-first order
            // still holds.
            m_daysMap  = (TreeMap<Integer,Rotor>) input.readObject();
            m_timesMap = (TreeMap<Integer,Rotor>) input.readObject();

            // Each rotor stands for a type that was added with at least one value.
            for (Integer type : m_daysMap.keySet())
                m_typeCounter[type]++;
            for (Integer type : m_timesMap.keySet())
                m_typeCounter[type]++;
            m_hasByMonth = typeExists(BYMONTH);
        }
        else
            throw new InvalidClassException("incompatible object version");
    }

    public static String freqToStr(int freq)
    {
        String freqStr = "UNDEF";
        // Any negative value, such as UNDEF, prints as "UNDEF".
        if(freq >= 0)
            freqStr = freqToString[freq];
	return freqStr;
    }

    private String calToStr(Calendar cal)
    {
        return Utils.convertCalendarToStringTZ(cal);
    }

    /**
     * False when no start is set, so next() then searches from the given time.
     */
    private boolean beforeStart(Calendar date)
    {
	boolean result = false;
	if(m_start != null)
	    result = date.before(m_start);

	return result;
    }

    @Override
    public String toString()
    {
        // Lists only the scalar settings; rotor values are not included.
        StringBuilder sb = new StringBuilder();

        String start = "null";
        if(m_start != null)
            start = calToStr(m_start);

        String  end = "null";
        if(m_end != null)
            end = calToStr(m_end);

        String unit = Rotor.unitToString(m_unit);

        sb.append("freq: ").append(freqToStr(m_freq)).append(", ");
        sb.append("interval: ").append(m_interval).append(", ");
        sb.append("unit: ").append(unit).append(", ");
        sb.append("start: ").append(start).append(", ");
        sb.append("end: ").append(end).append(", ");

        return sb.toString();
    }

    /*
     * Returns the Calendar field to increment when a rotor of the
     * given unit cannot be engaged.
     */
    private int getNextCoarserUnit(int unit)
    {
	// Examples: MINUTE gives HOUR_OF_DAY, HOUR_OF_DAY gives DAY_OF_YEAR, DATE gives MONTH,
	// DAY_OF_WEEK gives WEEK_OF_YEAR and HOUR gives AM_PM. Unlisted fields fall back to YEAR.
	int  cunit;

	switch(unit)
	{
	case Calendar.YEAR:
	case Calendar.MONTH:
	case Calendar.WEEK_OF_YEAR:
	case Calendar.DAY_OF_YEAR:
	    cunit = Calendar.YEAR;
	    break;
	case Calendar.DATE:
	    cunit = Calendar.MONTH;
	    break;
	case Calendar.DAY_OF_WEEK:
	    cunit = Calendar.WEEK_OF_YEAR;
	    break;
	case Calendar.HOUR:
	    cunit = Calendar.AM_PM;
	    break;
	case Calendar.HOUR_OF_DAY:
	    cunit = Calendar.DAY_OF_YEAR;
	    break;
	case Calendar.MINUTE:
	    cunit = Calendar.HOUR_OF_DAY;
	    break;
	case Calendar.SECOND:
	    cunit = Calendar.MINUTE;
	    break;
	default:
	    cunit = Calendar.YEAR;
	    break;
	}

	return cunit;
    }

    /**
     *
     * @param type
     * @return the normalized type
     */
    private int normalizeType(int type)
    {
	// Groups types that pin the same level: BYWEEKNO with BYMONTH, and BYMONTHDAY and BYYEARDAY
	// with BYDAY. Every other type maps to itself.
	int normType = type;

	switch(type)
	{
	case BYMONTH:
	case BYWEEKNO:
	    normType = BYMONTH;
	    break;
	case BYMONTHDAY:
	case BYYEARDAY:
	case BYDAY:
	    normType = BYDAY;
	    break;
	}

	return normType;
    }

    private boolean setContainsNormalized(Set<Integer> types, int type)
    {
	// True as soon as any member falls in the same group as type, e.g. BYYEARDAY matches a query
	// for BYMONTHDAY.
	for(Iterator<Integer> i = types.iterator(); i.hasNext(); )
	{
	    Integer member = i.next();
	    if(normalizeType(member.intValue()) == normalizeType(type))
		return true;
	}

	return false;
    }

    /**
     * Moves next to a time a whole number of intervals after previous, starting from the start of
     * the period the coarse rotor selected. next is changed only when that time engages, and the
     * return value reports whether it did.
     */
    private boolean alignFreqWithCoarseRotor(Calendar previous, Calendar next, Rotor  rotor)
    {
	boolean result = false;

	int rotorType  = rotor.getType();

	final String methodName = "alignFreqWithCoarseRotor";
	boolean       logEnterExit = m_tracer.isLoggable(Level.FINER);
	if(logEnterExit)
	    m_tracer.entering(TRC_CLASS_NAME, methodName,
			      "freq unit = {0}, interval = {1}, rotor = {2}, previous = {3}, next = {4}",
		    Rotor.unitToString(m_unit),
		    Integer.valueOf(m_interval),
		    Rotor.unitToString(Rotor.typeToUnit(rotorType)),
		    calToStr(previous),
		    calToStr(next));

	boolean  doCalculation = false;
	Calendar candidate     = (Calendar) next.clone();

	// When the rotor has the frequency's own type, the candidate is left as is and only the
	// engaged test below applies.
	if(getWorkingFrequency() == rotorType)
	{
	}
	else if(getWorkingFrequency() > BYDAY)
	{
	    // For frequencies finer than DAILY, the frequency's own field is set to its minimum, e.g.
	    // hour 0 for HOURLY, before rounding up to a boundary.
	    int minValue = next.getMinimum(m_unit);
	    candidate.set(m_unit, minValue);
	    doCalculation = true;
	}
	else if(getWorkingFrequency() == BYDAY)
        {
	    // A day-group rotor under DAILY already fixes the day, so the candidate is left as is.
	    if(normalizeType(rotorType)== BYDAY)
	    {
	    }
	    else if(rotorType == BYWEEKNO)
	    {
		// set to first day of the week
		candidate.set(Calendar.DAY_OF_WEEK, candidate.getMinimum(Calendar.DAY_OF_WEEK));
	    	doCalculation = true;
	    }
	    else if(rotorType == BYMONTH)
	    {
		candidate.set(Calendar.DATE,candidate.getMinimum(Calendar.DATE));
		doCalculation = true;
	    }
	    else
	    {
		// must be a day of year
		candidate.set(Calendar.DAY_OF_YEAR,0);
		doCalculation = true;
	    }
        }
	else if(getWorkingFrequency() == WEEKLY)
        {
 	    if(rotorType == BYWEEKNO)
	    {
	    }
	    else if(rotorType == BYMONTH)
	    {
	        // same day of week as previous
	        int dayOfWeek = previous.get(Calendar.DAY_OF_WEEK);
	        candidate.set(Calendar.DATE,candidate.getMinimum(Calendar.DATE));
	        int cDayOfWeek = candidate.get(Calendar.DAY_OF_WEEK);
	        while(cDayOfWeek != dayOfWeek)
	        {
		    candidate.add(Calendar.DAY_OF_YEAR, 1);
		    cDayOfWeek = candidate.get(Calendar.DAY_OF_WEEK);
		}
		doCalculation = true;
	    }
	    else if(rotorType == BYYEAR)
	    {
		// set to first week of the year
		candidate.set(Calendar.WEEK_OF_YEAR, candidate.getMinimum(Calendar.WEEK_OF_YEAR));
		doCalculation = true;
	    }
	    else
	    {
		// must be a day of year or day of month
	    }
        }
	else if(getWorkingFrequency() == MONTHLY)
        {
	    // Under MONTHLY only a BYYEAR rotor moves the candidate, to the first month of its year.
	    if(rotorType == BYMONTH)
	    {
	    }
	    else if(rotorType == BYYEAR)
	    {
	        candidate.set(Calendar.MONTH, candidate.getMinimum(Calendar.MONTH));
		doCalculation = true;
	    }
	    else
	    {
		// must be a week no or day of year or day of month
	    }
        }
	else
        {
	    // must be yearly.
        }

	if(doCalculation)
	{
	    // Rounds up to a whole number of intervals after previous. Example: HOURLY interval 3,
	    // previous 10:00 and candidate 00:00 the next day give a delta of 14; 14 % 3 = 2, so 1
	    // hour is added and the result is 01:00, 15 hours later.
	    long diffPreviousCand = delta(m_unit, previous, candidate);
	    long mod = (diffPreviousCand % m_interval);
	    int addAmount = 0;
	    if(mod != 0)
	        addAmount = (int) ((long)m_interval - mod);
	    if(m_tracer.isLoggable(Level.FINEST))
		m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
			      "Calculating, canditate = {0}, diffPreviousCand = {1}, addAmount = {2}",
			      calToStr(candidate), Long.valueOf(diffPreviousCand), Integer.valueOf(addAmount));

	    candidate.add(m_unit,addAmount);
        }

	// Even an unchanged candidate must engage before next is overwritten.
	if(engaged(candidate))
	{
	    result = true;
	    setTimeInMillis(next, candidate);
	}

	if(logEnterExit)
        {
	    StringBuilder sb = new StringBuilder();
	    sb.append("Result = ").append(result);
	    sb.append(" ").append(calToStr(next));
	    m_tracer.exiting(TRC_CLASS_NAME, methodName, sb.toString());
        }

	return result;
    }

    static
    {
	// Runs once when the class loads, before any default rotor can be built from these sets.
	for(int i = 0; i < 60; i++)
	    s_minutes.add(i);

	s_hours = new TreeSet<Integer>();
	for(int i = 0; i < 24; i++)
	    s_hours.add(i);

	s_months = new TreeSet<Integer>();
	for(int i = 0; i < 12; i++)
	    s_months.add(i);
    }

    /**
     * Check for frequency/BYDAY combos that are equivalent to BYMONTHDAY.
     */
    private boolean containsByDayOfWeekInMonthType()
    {
	// Needs the type views from initialize(). Rotor.treatAsByMonthDay decides for the working
	// frequency, and only the BYDAY key can pass the type test.
	boolean result      = false;

	for(Iterator<Integer> i = m_dayTypes.iterator(); i.hasNext(); )
	{
	    Rotor rotor = m_daysMap.get(i.next());
	    if(rotor.getType() == BYDAY &&
			rotor.treatAsByMonthDay(getWorkingFrequency()))
	    {
		m_byDayWeekMonthRotor = rotor;
		result  = true;
	    }
	}

	return result;
    }

    private void initialize()
    {
	// navigableKeySet returns live views, so these follow later changes to the maps; next() calls
	// this on every search.
	m_dayTypes  = m_daysMap.navigableKeySet();
	m_timeTypes = m_timesMap.navigableKeySet();
    }

    public int getFrequency()
    {
	return m_freq;
    }

    private int getWorkingFrequency()
    {
	// DAILY with a BYDAY rotor is handled as WEEKLY, and MONTHLY with BYMONTH as YEARLY. Every
	// fine/coarse split, engaged test and add uses this value rather than m_freq, and a BYDAY
	// rotor counts even when it was added with no values.
	if(m_freq == DAILY &&
	   m_daysMap.containsKey(BYDAY))
	    return WEEKLY;

	if(m_freq == MONTHLY &&
	   m_daysMap.containsKey(BYMONTH))
	    return YEARLY;

	return m_freq;
    }

    private EssMessages essMessages()
    {
        // Fetched on first use, which is only when a setter rejects a combination.
        if (m_messages == null)
            m_messages = EssMessages.getInstance();

        return m_messages;
    }


    /**
     * Invoke datetime.setTimeInMillis(temp.getTimeInMillis()); followed by recalculate.
     */
    public static void setTimeInMillis(Calendar datetime, Calendar temp)
    {
        // Copies only the instant. datetime keeps its own time zone, and its fields are recomputed
        // for that zone.
        datetime.setTimeInMillis(temp.getTimeInMillis());

        recalculateCalendar(datetime);
    }
}
