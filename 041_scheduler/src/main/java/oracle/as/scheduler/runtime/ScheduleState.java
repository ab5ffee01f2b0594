package oracle.as.scheduler.runtime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.logging.Level;

import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.util.Utils;

/**
 * Holds the progress of a schedule with one or more recurrences: the next execution time plus, per
 * recurrence, a base time, a count and a first-time flag. Slot 0 is always written in the fixed
 * part of the serialized form; slots 1 and up appear only when there is more than one recurrence.
 */
public class ScheduleState
{
  private static final String VERSION = "2";
  private static final String SEPARATOR = ";";
  private final static String TRC_CLASS_NAME = ScheduleState.class.getName();
  private final static String TRC_LOGGER_NAME = ScheduleState.class.getName();
  private EssTracer m_tracer = null;

  private Calendar m_executionTime;
  //Boolean attribute to indicate executionTime was computed from recurrence.
  private Boolean m_isPreviousRecurrence = false;
  private boolean m_firstTime;

  private ArrayList<RecurState> m_recurStateArr;
  private int m_cur_num_recurs = 0;

  /**
   * Per-recurrence state kept in m_recurStateArr, indexed in the same order as the recurrences.
   */
  private class RecurState 
  {
    Calendar m_recurBase;
    Boolean m_recurFirstTime;
    int m_count;
    
    RecurState(Calendar base)
    {
      m_recurBase = base;
      m_recurFirstTime = true;
      m_count = 0;
    }
  }
  
  private TimeZone m_timeZone;
  
  // Holds the array index of the Recurrence used to get this ScheduleState
  private int m_prev_recur_index = 0;

  /**
   * Only resets the list; m_cur_num_recurs is left as it is, so callers set it themselves.
   */
  private void init()
  {
    m_recurStateArr = new ArrayList<RecurState>();
  }
  /**
   * Creates an instance of ScheduleState.
   */
  public ScheduleState()
  {
    m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    m_tracer.useIsLoggableCache(true);
    init();
  }

  /**
    * Creates an instance of ScheduleState.
    *
    * @param firstTimeArr this is an array of variable length of first time Calendars.
    *
   */
  public ScheduleState(Calendar... firstTimeArr)
  {
    m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    m_tracer.useIsLoggableCache(true);
    // The execution time starts at the earliest of the given first times, so the first run is the
    // soonest recurrence.
    m_cur_num_recurs = firstTimeArr.length;
    m_executionTime = (Calendar)findMinTime(firstTimeArr).clone();
    init();
    for (int i = 0; i < m_cur_num_recurs; i++)
    {
      // Each base is cloned so later changes to the caller's Calendars do not move this state.
      setRecurrenceBase((Calendar)firstTimeArr[i].clone(), i);
    }
    m_isPreviousRecurrence = true;
    m_firstTime = true;
  }
  

  /**
   * Creates an instance of ScheduleState using supplied instance.
   *
   * @param state schedule state to be used to create new instance of this class.
   *
   */
  public ScheduleState(ScheduleState state)
  {
    m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    m_tracer.useIsLoggableCache(true);
    Calendar execTime = state.getExecutionTime();
    if (execTime != null) {
      m_executionTime = (Calendar)execTime.clone();
    }
    init();
    m_cur_num_recurs = state.getNumRecurs();
    for (int i = 0; i < m_cur_num_recurs; i++)
    {
      // Passing i in increasing order makes setRecurrenceBase append a new slot each time, which
      // keeps the list aligned with the source's indexes.
      setRecurrenceBase((Calendar)state.getRecurrenceBase(i).clone(), i);
      setCurrentCount(state.getCurrentCount(i), i);
      setIsRecurFirstTime(state.isRecurFirstTime(i), i);
    }
    m_isPreviousRecurrence = state.isExecutionTimeARecurrence();
    m_prev_recur_index = state.getPreviousUsedRecur();
    m_timeZone = state.getTimeZone();
  }
  

  /**
   * Creates an instance of ScheduleState from serialized string.
   *
   * @param serializedState serialized string representation of an instance of this class.
   *
   */
  public ScheduleState(String serializedState)
  {
    m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    m_tracer.useIsLoggableCache(true);
    deserializeState(serializedState);
  }

  /**
   * Creates an instance of ScheduleState with supplied boolean.
   *
   * @param firstTime this is the boolean used to create an instance of this class.
   *
   */
  public ScheduleState(boolean firstTime)
  {
    m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    m_tracer.useIsLoggableCache(true);
    m_firstTime = firstTime;
    init();
  }
  
  /**
   * gets an instance of TimeZone.
   * @return an instance of this class that represents the TimeZone
   */
  public TimeZone getTimeZone()
  {
    return m_timeZone;
  }
  
  /**
   * gets the number of recurs associated with this ScheduleState
   * @return integer containing the number of Recurs
   */
  public int getNumRecurs()
  {
    return m_cur_num_recurs;
  }
  

  /**
   * sets and instance of Calendar as recurBase at a given position.
   * @param recurrenceBase an instance of Calendar to set to recurBase[pos]
   * @param pos an integer containing the array position into which to set calendar
   */
  public void setRecurrenceBase(Calendar recurrenceBase, int pos)
  {
    // A position beyond the end always appends at the end rather than at pos, so callers must fill
    // positions in order 0, 1, 2... for indexes to match.
    if (m_recurStateArr.size() > pos)
    {
      m_recurStateArr.get(pos).m_recurBase = recurrenceBase;
    }
    else
    {
      m_recurStateArr.add(new RecurState(recurrenceBase));
      // Grows the count only when the new slot is past it, so a count already set from serialized
      // data is not raised twice.
      if (m_cur_num_recurs <= pos)
        m_cur_num_recurs++;
    }
    
    // The first base set fixes the time zone when none is known yet; later bases do not change it.
    if (m_timeZone == null)
      m_timeZone = recurrenceBase.getTimeZone();
  }

  /**
   * gets an instance of Calendar associated with recurBase[pos].
   * @param pos an integer containing the array position into which  to get calendar
   * @return an instance of Calendar from recurBase at a given position.
   */
  public Calendar getRecurrenceBase(int pos)
  {
    Calendar result = null;
    if (m_recurStateArr.size() > pos)
    {
      result = m_recurStateArr.get(pos).m_recurBase;
    }
    return result;
  }
  

  /**
   * sets an instance of Calendar as executionTime.
   * @param executionTime an instance of Calendar to set to executionTime variable
   */
  public void setExecutionTime(Calendar executionTime)
  {
    m_executionTime = executionTime;
  }

  /**
   * gets an instance of Calendar associated with excutionTime.
   * @return an instance of this class that represents executionTime
   */
  public Calendar getExecutionTime()
  {
    return m_executionTime;
  }
  

  /**
   * sets an instance of boolean as isExecutionTimeARecurrence.
   * @param isRecurrence an instance of boolean to set to isPreviousRecurrence variable
   */
  public void setIsExecutionTimeARecurrence(Boolean isRecurrence)
  {
    m_isPreviousRecurrence = isRecurrence;
  }
  
  /**
   * gets an instance of boolean associated with isPreviousRecurrence.
   * @return an instance of this class that represents isPreviousRecurrence
   */
  public Boolean isExecutionTimeARecurrence()
  {
    return m_isPreviousRecurrence;
  }

  /**
   * sets an instance of boolean as firstTime.
   * @param isFirstTime an instance of boolean to set to firstTime variable
   */
  public void setIsFirstTime(boolean isFirstTime)
  {
    m_firstTime = isFirstTime;
  }

  /**
   * gets an instance of boolean associated with isFirstTime.
   * @return an instance of this class that represents isFirstTime
   */
  public boolean isFirstTime()
  {
    return m_firstTime;
  }

  /**
   * sets an instance of boolean as m_recurFirstTime at a given array position.
   * @param isFirstTime an instance of boolean to set to m_recurFirstTime at position i
   * @param i an integer containing the array position
   */
  public void setIsRecurFirstTime(boolean isFirstTime, int i)
  {
    if (m_recurStateArr.size() > i)
    {
      m_recurStateArr.get(i).m_recurFirstTime = isFirstTime;
    }
  }
  
  /**
   * Returns null, not false, when i has no slot.
   */
  public Boolean isRecurFirstTime(int i)
  { 
    Boolean result = null;
    if (m_recurStateArr.size() > i)
    {
      result = m_recurStateArr.get(i).m_recurFirstTime;
    }
    return result;
  }

  public void setPreviousUsedRecur(int recur_index)
  {
    m_prev_recur_index = recur_index;
  }
  
  public int getPreviousUsedRecur()
  {
    return m_prev_recur_index;
  }
  
  /**
   * Returns 0 when pos has no slot, so a missing recurrence reads as a fresh count.
   */
  public int getCurrentCount(int pos)
  {
    int result = 0;
    if (m_recurStateArr.size() > pos)
    {
      result = m_recurStateArr.get(pos).m_count;
    }
    return result;
  }
  
  public void setCurrentCount(int count, int pos)
  {
    if (m_recurStateArr.size() > pos)
    {
      m_recurStateArr.get(pos).m_count = count;
    }
  }
  

  /**
   * computes if executionTime of this instance
   * is before the calendar instance passed in as parameter
   * @param cal calendar to compare executionTime against
   * @return true if this instance of executionTime is before the calendar instance.
   */
  public boolean before(Calendar cal)
  {
    return m_executionTime.before(cal);
  }
  
  /**
   * computes if executionTime of this instance
   * is after the calendar instance passed in as parameter
   * @param cal calendar to compare executionTime against
   * @return true if this instance of executionTime is after the calendar instance.
   */
  public boolean after(Calendar cal)
  {
    return m_executionTime.after(cal);
  }

  /**
   * The first element seeds the minimum; every element is dereferenced in the loop, so a null
   * entry throws.
   */
  private Calendar findMinTime(Calendar[] timeArr)
  {
    Calendar min_time = null;
    if ((timeArr != null) && (timeArr[0] != null))
      min_time = timeArr[0];
    
    for (Calendar cal:timeArr)
    {
      if (cal.before(min_time))
        min_time = cal;
    }
    return min_time;
  }
  
  /**
   * Reads the format written by getSerializedString: version, time zone id, execution time, base
   * 0, recurrence flag, count 0, and, only for more than one recurrence, the number of
   * recurrences, previous index, then comma lists of bases 1..n-1, counts 1..n-1 and first-time
   * flags 0..n-1. For example, three recurrences give two bases and two counts but three flags.
   */
  private void deserializeState(String serializedState) 
  {
    final String methodName = "deserializeState";
    if (m_tracer.isLoggable(Level.FINEST))
    {
      m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "deserializeState", "serializedState={0}", serializedState);
    }

    StringTokenizer tokens = new StringTokenizer(serializedState, SEPARATOR);
    
    init();

    tokens.nextToken(); // ignore version
    String timeZoneId = tokens.nextToken();
    TimeZone tz = TimeZone.getTimeZone(timeZoneId);
    m_timeZone = tz;
    
    String execTimeStr = tokens.nextToken();
    Calendar execTime = Utils.convertStringToCalendar(execTimeStr);
    // The instant is read before the zone is changed and set again after, so the moment in time
    // stays the same while fields are shown in the schedule's zone.
    long time = execTime.getTimeInMillis();
    execTime.setTimeZone(tz);
    execTime.setTimeInMillis(time);
    // Reading a field forces the Calendar to compute its fields in the new zone now.
    recalculateCalendar(execTime);
    m_executionTime = execTime;
    
    String recurBaseStr = tokens.nextToken();
    Calendar recurBase = Utils.convertStringToCalendar(recurBaseStr);
    time = recurBase.getTimeInMillis();
    recurBase.setTimeZone(tz);
    recurBase.setTimeInMillis(time);
    recalculateCalendar(recurBase);
    setRecurrenceBase(recurBase, 0);

    m_isPreviousRecurrence = Boolean.valueOf(tokens.nextToken());

    String countStr = tokens.nextToken();
    try
    {
      int temp_count = Integer.valueOf(countStr).intValue();
      // A count that cannot be parsed leaves slot 0 at its default of 0.
      setCurrentCount(temp_count, 0);
    }
    catch (NumberFormatException e)
    {
      // Driver scheduler got some bad count.  Just assume the count is 0.
    }

    if (tokens.hasMoreTokens())
    {
      // This is a new ScheduleState.
      // Only need to process next token if the current ScheduleState is composite.

      String num_recurs = tokens.nextToken();
      try
      {
        m_cur_num_recurs = Integer.valueOf(num_recurs).intValue();
      }
      catch (NumberFormatException e)
      {
        // got some garbage from the driver schedule.  keep the current num_recurs
      }

      m_prev_recur_index = Integer.valueOf(tokens.nextToken());

      recurBaseStr = tokens.nextToken();
      String[] recurBaseArr = recurBaseStr.split(",");
      // Runs n-1 times because base 0 was read from the fixed part of the string; list element i
      // goes to slot i+1.
      for (int i = 0; i < m_cur_num_recurs - 1; i++)
      {
        Calendar temp_recurBase = Utils.convertStringToCalendar(recurBaseArr[i]);
        time = temp_recurBase.getTimeInMillis();
        temp_recurBase.setTimeZone(tz);
        temp_recurBase.setTimeInMillis(time);
        recalculateCalendar(temp_recurBase);
        setRecurrenceBase(temp_recurBase, i + 1);;
      }
      
      countStr = tokens.nextToken();
      String[] countArr = countStr.split(",");
      try
      {
        // A bad number stops the loop, so counts for that slot and later ones stay 0 while earlier
        // ones keep their parsed values.
        for (int i = 0; i < m_cur_num_recurs - 1; i++)
        {
          int temp_count = Integer.valueOf(countArr[i]).intValue();
          setCurrentCount(temp_count, i + 1);
        }
      }
      catch (NumberFormatException e)
      {
        // got some garbage from the driver schedule? Assumption is that count is all zeros
      }

      String recurFirstTimeStr = tokens.nextToken();
      String[] recurFirstTimeArr = recurFirstTimeStr.split(",");
      // Unlike bases and counts, this list covers every recurrence, starting at slot 0.
      for (int i = 0; i < m_cur_num_recurs; i++)
      {
        Boolean temp_isRecurFirstTime = Boolean.valueOf(recurFirstTimeArr[i]);
        setIsRecurFirstTime(temp_isRecurFirstTime, i);
      }
    }
    else
    {
      // this is an old ScheduleState
      if (getRecurrenceBase(0) != null)
        m_cur_num_recurs = 1;

      setIsRecurFirstTime(false, 0); // old scheduler state's is_recur_first_time is always false
    }

    
    // Any state restored from a string has run before, so it is never a first time.
    m_firstTime = false;
  }

  /**
   * generates a serialized string representation of this object.
   * @return String representation of this object
   */
  public String getSerializedString() 
  {
    final String methodName = "getSerializedString";
    StringBuilder sb = new StringBuilder();

    // The version token is written with a "v" prefix; deserializeState skips it without checking
    // it.
    sb.append("v").append(VERSION);
    sb.append(SEPARATOR).append(m_timeZone.getID());
    sb.append(SEPARATOR).append(Utils.convertCalendarToString(m_executionTime));
    sb.append(SEPARATOR).append(Utils.convertCalendarToString(getRecurrenceBase(0)));
    sb.append(SEPARATOR).append(m_isPreviousRecurrence);
    sb.append(SEPARATOR).append(getCurrentCount(0));

    if  (m_cur_num_recurs > 1)
    {
      sb.append(SEPARATOR).append(m_cur_num_recurs);
      sb.append(SEPARATOR).append(m_prev_recur_index);
      sb.append(SEPARATOR);
      for (int i = 1; i < m_cur_num_recurs; i++)
      {
        sb.append(Utils.convertCalendarToString(getRecurrenceBase(i))).append(",");
      }
      if (sb.charAt(sb.length() - 1) == ',')
        sb.deleteCharAt(sb.length() - 1); // remove last ','

      sb.append(SEPARATOR);
      for (int i = 1; i < m_cur_num_recurs; i++)
      {
        sb.append(getCurrentCount(i)).append(",");
      }
      if (sb.charAt(sb.length() - 1) == ',')
        sb.deleteCharAt(sb.length() - 1); // remove last ','

      sb.append(SEPARATOR);
      for (int i = 0; i < m_cur_num_recurs; i++)
      {
        sb.append(isRecurFirstTime(i)).append(",");
      }
      if (sb.charAt(sb.length() - 1) == ',')
        sb.deleteCharAt(sb.length() - 1); // remove last ','
    }

    if (m_tracer.isLoggable(Level.FINEST))
    {
      m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "getSerializedString", "serializedState={0}", sb.toString());
    }
    return sb.toString();
  }


  /**
   * returns the string representation of this object.
   * @return String representation of this object
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("executionTime = ").append(Utils.convertCalendarToString(m_executionTime));
    sb.append(", ").append("recurrenceBaseArr = [");
    for (int i = 0; i < m_cur_num_recurs; i++)
    {
      sb.append(Utils.convertCalendarToString(getRecurrenceBase(i))).append(",");
    }
    if (sb.charAt(sb.length() - 1) == ',')
      sb.deleteCharAt(sb.length() - 1); // remove last ','
    sb.append("]");
    sb.append(", ").append("timezone = ").append(m_timeZone.getID());
    sb.append(", ").append("isExecutionTimeARecurrence = ").append(m_isPreviousRecurrence);
    sb.append(", ").append("prevRecurIndex = ").append(m_prev_recur_index);
    sb.append(", ").append("firstTime = ").append(m_firstTime);

    sb.append(", ").append("currentCountArr = [");
    for (int i = 0; i < m_cur_num_recurs; i++)
    {
      sb.append(getCurrentCount(i)).append(",");
    }
    if (sb.charAt(sb.length() - 1) == ',')
      sb.deleteCharAt(sb.length() - 1); // remove last ','
    sb.append("]");
    sb.append(", ").append("isRecurFirstTime = [");
    for (int i = 0; i < m_cur_num_recurs; i++)
    {
      sb.append(isRecurFirstTime(i)).append(",");
    }
    if (sb.charAt(sb.length() - 1) == ',')
      sb.deleteCharAt(sb.length() - 1); // remove last ','
    sb.append("]");
    
    return sb.toString();
  }
  
  /**
   * Calling get makes the Calendar recompute its fields after a time zone change; the value
   * returned is not used.
   */
  private void recalculateCalendar(Calendar cal)
  {
    if (cal != null)
      cal.get(Calendar.HOUR_OF_DAY);
  }
}
