package oracle.as.scheduler;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.logging.Level;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.localization.Messages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.CompiledRecur;
import oracle.as.scheduler.runtime.ScheduleState;
import oracle.as.scheduler.runtime.parser.ParseException;
import oracle.as.scheduler.runtime.parser.RecurParser;
import oracle.as.scheduler.util.Utils;
import oracle.as.scheduler.xml.MetadataXmlizerFactory;
import oracle.as.scheduler.xml.XMLUtil;

import org.w3c.dom.Document;

/**
 * <p>
 * <b>Description</b><br>
 * <p>
 * An Oracle Enterprise Scheduler Service schedule.
 * <p>
 * Using <tt>Schedule</tt> you can compute execution times based on 
 * recurrences, inclusion of specific dates of occurrence, or a 
 * combination of both.  Exclusion dates and exclusion definitions
 * remove times from the schedule.
 */
public class Schedule extends BaseMetadata<Schedule> implements Serializable
{
  private static final long serialVersionUID = 1L;
  /** Maximum number of results returned when calling list(). */
  public static final int DEFAULT_LIST_LIMIT = 300;
  private static final String
    TRC_CLASS_NAME = Schedule.class.getName();

  private RecurrenceSet    m_recurSet;
  private Collection<ExplicitDate>  m_includeDates;
  private final Collection<MetadataObjectId>  m_exclusionRefs;
  private Collection<ExplicitDate>  m_excludeDates;
  private String           m_timeZoneId;

  /** Exclusions definition. */
  private Collection<ExclusionsDefinition> m_exclusions;
  private transient ScheduleState m_state = null;
  private transient EssTracer m_tracer = null;
  private boolean         m_debugParser = false;
  private transient EssMessages m_messages = null;

  /**
   * Creates the <tt>Schedule</tt> and initializes its state.
   * @param id the ID of this schedule.
   * @param displayName a displayable name of the schedule.
   * @param description the user description of the schedule.
   * @param objectId the metadata object id of this item, or null.
   * @param recur the recurrence engine for the schedule.
   * @param dates the inclusion dates for the schedule.
   */
  private Schedule(String id, String displayName, String description,
                  MetadataObjectId objectId, Recurrence recur,
                  Collection<ExplicitDate> dates, RecurrenceSet recurSet)
  {
    super(id, displayName, description, objectId);
    m_exclusionRefs = new ArrayList<MetadataObjectId>();
    init(recur, dates, recurSet);
  }

  /**
   * Creates the <tt>Schedule</tt> and initializes its state.
   * @param id the ID of this schedule.
   * @param displayNameKey a key into the resource bundle to generate a
   * a displayable name of the schedule
   * @param descriptionKey the key into the resource bundle to determine
   * the user description of the schedule
   * @param objectId the metadata object id of this item, or null.
   * @param recur the recurrence engine for the schedule
   * @param dates the inclusion dates for the schedule
   * @param resourceBundleIDs the resource bundle IDs to determine the 
   * resource bundles
   */
  private Schedule(String id, String displayNameKey, String descriptionKey,
                  MetadataObjectId objectId, Recurrence recur,
                  Collection<ExplicitDate> dates, RecurrenceSet recurSet, 
                  String[] resourceBundleIDs)
  {
    super(id, displayNameKey, descriptionKey, objectId, resourceBundleIDs);
    m_exclusionRefs = new ArrayList<MetadataObjectId>();
    init(recur, dates, recurSet);
  }
  private EssMessages essMessages()
  {
    if(m_messages == null)
    {
      m_messages = EssMessages.getInstance();
    }
    return m_messages;
  }

  /**
   * Initialize the state of the Schedule.
   * @param recurs recurrence
   * @param dates inclusion dates
   */
  private void init(Recurrence recurs, Collection<ExplicitDate> dates, RecurrenceSet recurSet)
  {
    // A null inclusion collection becomes an empty list so later size checks and iteration need no
    // null test.
    if (dates == null)
    {
      m_includeDates = new ArrayList<ExplicitDate>();
    } else
    {
      m_includeDates = dates;
    }
    m_excludeDates = new ArrayList<ExplicitDate>();
    m_exclusions   = new ArrayList<ExclusionsDefinition>();
    try 
    {
      // A single recurrence is wrapped into a set and takes precedence over a passed set.
      if (recurs != null) 
      {
        m_recurSet = new RecurrenceSet(recurs);
      } 
      else if (recurSet != null)
      {
        m_recurSet = recurSet;
      }
    } catch (ValidationException e) {
      // an invalid recurrence is ignored
    }
  }

  /**
   * Creates a Schedule configuration item with a designated ID and
   * description and an associated Recurrence configuration item. 
   * @see Recurrence
   * @param id the name of the schedule.
   * @param description the description of the schedule.
   * @param recur a Recurrence setting for the schedule.
   */
  public Schedule(String id, String description, Recurrence recur)
  {
    this(id, id, description, null, recur, null, null);
  }

  /**
   * Creates a Schedule configuration item with a designated ID and
   * displayName and description key.
   * @see Recurrence
   * @param id the name of the schedule.
   * @param displayNameKey the key to get the display name from the resource bundle.
   * @param descriptionKey the key to get the description from the resource bundle.
   * @param recur a Recurrence setting for the schedule.
   * @param resourceBundleIDs a List of the resource bundle IDs to determine
   * resource bundles.
   */
  public Schedule(String id, String displayNameKey, String descriptionKey, Recurrence recur,
                  String[] resourceBundleIDs)
  {
    this(id, displayNameKey, descriptionKey, null, recur, null, null, resourceBundleIDs);
  }

  /**
   * Creates a Schedule configuration item with a designated ID and
   * description key and an associated RecurrenceSet configuration item. 
   * @see RecurrenceSet
   * @param id the name of the schedule.
   * @param description the description of the schedule.
   * @param recurSet a RecurrenceSet setting for the schedule.
   */
  public Schedule(String id, String description, RecurrenceSet recurSet)
  {
    this(id, id, description, null, null, null, recurSet);
  }

  /**
   * Creates a Schedule configuration item with a designated ID and
   * description key and an associated RecurrenceSet configuration item. 
   * @see RecurrenceSet
   * @param id the name of the schedule.
   * @param displayNameKey the key to get the display name from the resource bundle.
   * @param descriptionKey the key to get the description from the resource bundle.
   * @param recurSet a RecurrenceSet setting for the schedule.
   * @param resourceBundleIDs the resource bundle IDs to determine resource bundles.
   */
  public Schedule(String id, String displayNameKey, String descriptionKey, 
                  RecurrenceSet recurSet, String[] resourceBundleIDs)
  {
    this(id, displayNameKey, descriptionKey, null, null, null, recurSet, resourceBundleIDs);
  }

  /**
   * Creates a Schedule configuration item with a designated ID and a
   * description with an associated collection of ExplicitDate
   * configuration items.
   * @see ExplicitDate
   * @param id the name of the schedule.
   * @param description the description of the schedule.
   * @param dates a Collection of ExplicitDate objects.
   */
  public Schedule(String id, String description,
                  Collection<ExplicitDate> dates)
  {
    this(id, id, description, null, null, dates, null);
  }

  /**
   * Creates a Schedule configuration item with a designated ID and resource bundle
   * description with an associated collection of ExplicitDate
   * configuration items.
   * @see ExplicitDate
   * @param id the name of the schedule.
   * @param displayNameKey the key to get the display name from the resource bundle.
   * @param descriptionKey the key to get the description from the resource bundle.
   * @param dates a Collection of ExplicitDate objects.
   * @param resourceBundleIDs the resource bundle IDs to determine resource bundles.
   */
  public Schedule(String id, String displayNameKey, String descriptionKey,
                  Collection<ExplicitDate> dates, String[] resourceBundleIDs)
  {
    this(id, displayNameKey, descriptionKey, null, null, dates, null, resourceBundleIDs);
  }

  /**
   * Creates a Schedule with a given metadata object id.
   * @param id name.
   * @param description description.
   * @param recur a Recurrence setting for the schedule.
   * @param objectId object id of the schedule. 
   */
  public Schedule(String id, String description, Recurrence recur, MetadataObjectId objectId)
  {
    this(id, id, description, objectId, recur, null, null);
  }

  /**
   * Creates a Schedule with a given metadata object id.
   * @param id name.
   * @param description description.
   * @param dates a Collection of ExplicitDate objects.
   * @param objectId object id of the schedule.  
   */
  public Schedule(String id, String description,
                  Collection<ExplicitDate> dates, MetadataObjectId objectId)
  {
    this(id, id, description, objectId, null, dates, null);
  }

  /**
   * Creates a Schedule with a given metadata object id.
   * @param id name.
   * @param description description.
   * @param recurSet a RecurrenceSet setting for the schedule.
   * @param objectId object id of the schedule.
   */
  public Schedule(String id, String description, 
                  RecurrenceSet recurSet, MetadataObjectId objectId)
  {
    this(id, id, description, objectId, null, null, recurSet);
  }

  //===================================================================
  // attribute manipulation
  //===================================================================

  /**
   * Returns the Recurrence attribute of this schedule.
   * @return the Recurrence attribute, null if empty.
   */
  public Recurrence getRecurrence()
  {
    // The single recurrence view is the first entry of the set.
    return m_recurSet == null ? null : m_recurSet.getRecurrence(0);
  }

  /**
   * Sets the single Recurrence attribute of this schedule.
   * @param recur an attribute of the Recurrence class.
   */
  public void setRecurrence(Recurrence recur)
  {
    // A set with several recurrences is replaced by one holding only the new recurrence; the
    // warning records how many are dropped.
    if (m_recurSet != null && m_recurSet.size() > 1 && isLoggable(Level.WARNING))
    {
      // isLoggable has just created m_tracer when it was null, so it is set here.
      m_tracer.logp(Level.WARNING, TRC_CLASS_NAME, "setRecurrence", "User is setting a single recurrence " +
                    "for Schedule having RecurrenceSet, recurrences present ={0}, ", m_recurSet.size());
    }

    try
    {
      // Passing null removes all recurrences, leaving inclusion dates only.
      if(recur != null)
      {
        m_recurSet = new RecurrenceSet(recur);
      }
      else
      {// Schedule will be explicit date type, so set to null.
        m_recurSet = null;
      }
    }
    catch (ValidationException e)
    {
      // an invalid recurrence is ignored
    }
  }

  /**
   * Get the RecurrenceSet attribute
   * @return the RecurrenceSet. This will be null if the schedule does not have recurrence.
   */
  public RecurrenceSet getRecurrenceSet()
  {
    return m_recurSet;
  }

  /**
   * Set the RecurrenceSet attribute of the schedule.
   * @param recurSet a RecurrenceSet setting for the schedule.
   */
  public void setRecurrenceSet(RecurrenceSet recurSet)
  {
    m_recurSet = recurSet;
  }

  /**
   * Add to the Inclusion dates to be scheduled.
   * @param date the dates to run the schedule.
   */
  public void addInclusionDate(ExplicitDate date)
  {
    String METHOD_NAME = "addInclusionDate";
    m_includeDates.add(date);
    if (isLoggable(Level.FINEST))
    {
      m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "addInclusionDate",
                    "add inclusion date {0}",
                    calToStr(date.toCalendar()));
    }
  }

  /**
   * Remove from the Inclusion dates to be scheduled.
   * @param date the dates to run the schedule.
   */
  public void removeInclusionDate(ExplicitDate date)
  {
    String METHOD_NAME = "removeInclusionDate";
    for (Iterator<ExplicitDate> iter = m_includeDates.iterator();
         iter.hasNext();)
    {
      ExplicitDate idate = iter.next();
      // Only the first equal date is removed, so duplicates remain.
      if (idate.equals(date))
      {
        iter.remove();
        break;
      }
    }
    if (isLoggable(Level.FINEST))
    {
      m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "removeInclusionDate",
                    "remove inclusion date {0}",
                    calToStr(date.toCalendar()));
    }
  }

  /**
   * Sets the dates to be scheduled (inclusion).
   * @param dates a Collection of ExplicitDate objects.
   */
  public void setInclusionDates(Collection<ExplicitDate> dates)
  {
    // The collection is stored, not copied; passing null makes later next-time computation fail on
    // size checks.
    m_includeDates = dates;
  }

  /**
   * Returns the dates to be scheduled (inclusion).
   * @return a Collection of ExplicitDate objects.
   */
  public Collection<ExplicitDate> getInclusionDates()
  {
    return m_includeDates;
  }

  /**
   * Adds a date to exclude.  The schedule will not run for this date.
   * To remove dates from the exclusion list, use removeExclusionDate
   * or setExclusionDates.
   * @param date a date to exclude.
   */
  public void addExclusionDate(ExplicitDate date)
  {
    String METHOD_NAME = "addExclusionDate";
    m_excludeDates.add(date);
    if (isLoggable(Level.FINEST))
    {
      m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "addExclusionDate",
                    "add exclusion date {0}",
                    calToStr(date.toCalendar()));
    }
  }

  /**
   * Removes a date from the exclusion list.
   * @param date a date to be removed.
   */
  public void removeExclusionDate(ExplicitDate date)
  {
    String METHOD_NAME = "removeExclusionDate";
    for (Iterator<ExplicitDate> iter = m_excludeDates.iterator();
         iter.hasNext();)
    {
      ExplicitDate idate = iter.next();
      if (idate.equals(date))
      {
        iter.remove();
        break;
      }
    }
    if (isLoggable(Level.FINEST))
    {
      m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "removeExclusionDate",
                    "remove exclusion date {0}",
                    calToStr(date.toCalendar()));
    }
  }

  /**
   * Sets the dates to be excluded.  The Schedule will not run on these dates.
   * If the Schedule does not exclude any dates, pass in an empty Collection.
   * @param dates a Collection of ExplicitDate objects.
   */
  public void setExclusionDates(Collection<ExplicitDate> dates)
  {
    // The collection is stored, not copied; a null here makes exclusion checks fail.
    m_excludeDates = dates;
  }

  /**
   * Returns the dates to be excluded.  The Schedule will not run on these dates.
   * If the Schedule does not exclude any dates, an empty Collection is returned.
   * @return a Collection of ExplicitDate objects.
   */
  public Collection<ExplicitDate> getExclusionDates()
  {
    return m_excludeDates;
  }

  /**
   * Add exclusions that will prevent the schedule from running on defined dates or using defined schedules.
   * @param objectId the name of the exclusion.
   */
  public void addExclusion(MetadataObjectId objectId)
  {
    m_exclusionRefs.add(objectId);
  }

  /**
   * Remove exclusions that will prevent the schedule from running on defined dates or using 
   * defined schedules.
   * @param objectId the name of the exclusion.
   */
  public void removeExclusion(MetadataObjectId objectId)
  {
    for (Iterator<MetadataObjectId> iter = m_exclusionRefs.iterator(); iter.hasNext();)
    {
      MetadataObjectId val = iter.next();
      // Identifiers are matched by string form; only the first match is removed.
      if (val.toString().compareTo(objectId.toString()) == 0)
      {
        iter.remove();
        break;
      }
    }
  }

  /**
   * Return the exclusions that will prevent the schedule from running on defined 
   * dates or using defined schedules.
   * @return a Collection of MetadataObjectId than contain references to exclusion types.
   */
  public Collection<MetadataObjectId> getExclusions()
  {
    return m_exclusionRefs;
  }

  /**
   * Set the Collection of exclusion definitions that will 
   * prevent the schedule from running on defined dates or using defined schedules.
   * @param exclusions a Collection of ExclusionsDefinition objects.
   */
  public void setExclusionsDefinition(Collection<ExclusionsDefinition> exclusions)
  {
    m_exclusions = exclusions;
  }

  /**
   * Get the time zone for the schedule.
   * @return a TimeZone object, null if unset.
   */
  public TimeZone getTimeZone()
  {
    TimeZone tz = null;
    // Only the zone identifier is stored; TimeZone.getTimeZone returns GMT for an identifier it
    // does not recognize.
    if (m_timeZoneId != null)
    {
      tz = TimeZone.getTimeZone(m_timeZoneId);
    }
    return tz;
  }

  /**
   * Set the time zone for the schedule to be scheduled at.
   * @param tz a TimeZone object.  If tz is null, the time zone is unset.
   */
  public void setTimeZone(TimeZone tz)
  {
    if (tz != null)
    {
      m_timeZoneId = tz.getID();
    }
    else 
    {
      m_timeZoneId = null;
    }
  }

  /**
   * Gets the first recurrence of a schedule that is equal or after the effective time.
   * @param startTime the first recurrence of the schedule.  
   * @param effectiveTime the time to start getting the recurrence pattern.
   * @return the schedule state of the next time the schedule will run, null if none.
   */
  public ScheduleState getFirstOccurrence(Calendar startTime, Calendar effectiveTime)
  {
    String METHOD_NAME = "getFirstOccurrence";

    // Inputs are copied so the callers' calendars are never altered by the time zone change.
    Calendar startTimeCp = cloneCalendar(startTime);
    Calendar effectiveTimeCp = cloneCalendar(effectiveTime);
    setTimeZone(startTimeCp);
    setTimeZone(effectiveTimeCp);

    ScheduleState state = new ScheduleState(true);
    state.setExecutionTime(startTimeCp);
    state.setIsExecutionTimeARecurrence(true);
    
    if(m_recurSet != null)
    {
      for(int z = 0; z < m_recurSet.size(); z++)
      {
        state.setRecurrenceBase(startTimeCp, z);
      }
    }
    else
    {
      state.setRecurrenceBase(startTimeCp, 0);
    }

    ScheduleState nextState = getNext(state);
    if (nextState != null)
    {
      // Occurrences before the effective time are skipped; resetting the count of the recurrence
      // that produced each one keeps skipped times from using up its occurrence count.
      while (nextState != null && nextState.before(effectiveTimeCp))
      {
        // Relies on m_tracer being set by an earlier isLoggable call inside getNext.
        if (m_tracer.isLoggable(Level.FINEST))
        {
          m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, METHOD_NAME, 
                        "skipping time: {0}",
                        nextState.getExecutionTime().getTime().toString());
        }
        nextState.setCurrentCount(0, nextState.getPreviousUsedRecur());
        nextState = getNext(nextState);
      }
    }
    return nextState;
  }

  /**
   * Gets the next recurrence of a schedule after the given time.
   * @param time the time used to find the next occurrence after.
   * @return a calendar item containing the next time the schedule will run.  If
   * there is no next time, null is returned.
   */
  public Calendar getNext(Calendar time)
  {
    return getNext(time, true, null);
  }

  /**
   * Gets the next recurrence of a schedule after the given time.
   * This API should be used when the 'Time' argument given to 
   * the function is a random time and not the one corresponding
   * to a reccurence computed by the function earlier. In this
   * case the original time will be used to determine the recurrence
   * base time including for recurring events. To make this distinction
   * the flag firstTime is set to false.
   * @param prevTime the time used to find the next occurrence after.
   * @param orig the base time of this recurrence, i.e when the recurrence
   * first happened. This is the time which will be used to determine the recurrence
   * base time.
   * @return a calendar item containing the next time the schedule will run.  If
   * there is no next time, null is returned.
   */
  public Calendar getNext(Calendar prevTime, Calendar orig)
  {
    return getNext(prevTime, false, orig);
  }

  /**
   * Gets the next recurrence of a schedule after the given time.
   * @param prevTime the time used to find the next occurrence after.
   * @param firstTime flag to indicate if this is the first recurrence
   * occuring for this Schedule.
   * @param orig the base time of this recurrence, i.e when the recurrence
   * first happened.  If null, prevTime is used.
   * @return a calendar item containing the next time the schedule will run.  If
   * there is no next time, null is returned.
   */
  public Calendar getNext(Calendar prevTime, boolean firstTime, Calendar orig)
  {
    Calendar nextTime = null;

    Calendar timeCp = cloneCalendar(prevTime);
    Calendar origCp = cloneCalendar(orig);
    setTimeZone(timeCp);
    setTimeZone(origCp);

    // m_state is kept between calls, so a non-first call continues counts and first-time flags
    // from the previous result; passing firstTime resets them.
    if(firstTime || m_state == null)
    {
      m_state = new ScheduleState(true);
    }

    m_state.setExecutionTime(timeCp);
    
    // Without an original time, the given time becomes the base of every recurrence.
    if(origCp == null)
    {
      origCp = cloneCalendar(timeCp);
    }

    // origCp becomes the recurrence base of every recurrence
    if(m_recurSet != null)
    {
      for(int i = 0; i < m_recurSet.size(); i++)
      {
        m_state.setRecurrenceBase(origCp, i);
      }
    }
    else
    {
      m_state.setRecurrenceBase(origCp, 0);
    }
    
    // m_state becomes null when there is no next occurrence, so the next call with firstTime false
    // starts over with fresh state.
    m_state = getNext(m_state);

    if (m_state != null)
    {
      nextTime = m_state.getExecutionTime();
    }
    return(nextTime);
  }

  /**
   * Gets the next recurrence of a Schedule after the given time.
   * This method contains the logic of Schedule.getNext
   * @param state the schedule state used to find the next recurrence
   * @return ScheduleState, null if there is no next recurrence
   */
  public ScheduleState getNext(ScheduleState state)
  {
    String METHOD_NAME = "getNext(ScheduleState)";
    final boolean logEnterExit = isLoggable(Level.FINER);
    if (logEnterExit)
    {
      m_tracer.entering(TRC_CLASS_NAME, METHOD_NAME, 
                        "previous_time=" + calToStr(state.getExecutionTime()),
                        "firstTime=" + state.isFirstTime());
    }

    ScheduleState nextState = next(state);
    ScheduleState prevState = state;
    // Excluded times are skipped one by one; each check uses the previous candidate as the start,
    // so exclusion definitions see consecutive pairs.
    while (nextState != null && isExcluded(prevState.getExecutionTime(), nextState.getExecutionTime()))
    {
      if (isLoggable(Level.FINEST))
      {
        m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, METHOD_NAME, 
                      "Skipping excluded date = {0}",
                      calToStr(nextState.getExecutionTime()));
      }
      prevState = nextState;
      nextState = next(nextState);
    }
    if (nextState != null)
    {
      // Forces the calendar's fields to be recomputed after the skipping loop.
      recalculateCalendar(nextState.getExecutionTime());
    }
    if (logEnterExit)
    {
      m_tracer.exiting(TRC_CLASS_NAME, METHOD_NAME, nextState);
    }
    return nextState;
  }

  /**
   * Tests whether or not the next time is excluded using the start and date
   * times.  The following exclusion settings are checked by this method:
   * <ul>
   *   <li>Specified exclusion dates</li>
   *   <li>Exclusion rules or types.</li>
   * </ul>
   * This is a helper method for Schedule.getNext(ScheduleState).
   * @param start the start of the schedule.
   * @param date the next time in the schedule without exclusions.
   * @return true if excluded, false otherwise.
   */
  private boolean isExcluded(Calendar start, Calendar date)
  {
    boolean excluded = false;
    String METHOD_NAME = "isExcluded(start,date)";

    final boolean logEnterExit = isLoggable(Level.FINER);
    if (logEnterExit)
    {
      m_tracer.entering(TRC_CLASS_NAME, METHOD_NAME, calToStr(start), 
                        calToStr(date));
    }

    // Exclusion dates are checked first; exclusion definitions are consulted only when no
    // exclusion date matches.
    if (isExplicitDate(date, false))
    {
      excluded = true;
    } 
    if(!excluded)
    {
      for (Iterator<ExclusionsDefinition> iter = m_exclusions.iterator();
           iter.hasNext();)
      {
        ExclusionsDefinition ex = iter.next();
        if (ex.isExcluded(start, date))
        {
          excluded = true;
          break;
        }
      }
    }
    
    if (logEnterExit)
    {
      m_tracer.exiting(TRC_CLASS_NAME, METHOD_NAME, excluded);
    }
    return excluded;
  }

  /**
   * Gets the next recurrence of a Schedule after the given time.
   * @param state the schedule state used to find the next recurrence
   * @return ScheduleState, null if there is no next recurrence
   */
  private ScheduleState next(ScheduleState state)
  {
    String METHOD_NAME = "next(state)";
    final boolean logEnterExit = isLoggable(Level.FINER);
    if (logEnterExit)
    {
      m_tracer.entering(TRC_CLASS_NAME, METHOD_NAME);
    }
    if (state == null)
    {
      return null;
    }
    
    Calendar next = null;
    ScheduleState newState = null;

    Calendar[] nextOccurList = null;

    if(m_recurSet != null)
    {
      Iterator<Recurrence> rSet_iter = m_recurSet.iterator();
      Recurrence temp_recur = null;
      nextOccurList = new Calendar[m_recurSet.size()];
      int z = 0;
      while(rSet_iter.hasNext())
      {
        temp_recur = rSet_iter.next();
        nextOccurList[z] = findNextInRecur(z, state, temp_recur);
        z++;
      }
      // the earliest next occurrence of all recurrences
      Calendar minTime = findMinTime(nextOccurList);

      next = minTime;
    }

    // an earlier inclusion date takes precedence over the recurrence
    Calendar calculatedRecur = next;
    // An inclusion date earlier than the recurrence result replaces it; with no recurrence set,
    // inclusion dates alone give the next time.
    if (m_includeDates.size() > 0)
    {
      next = checkInclusionDates(state.getExecutionTime(), next, state.isFirstTime());
    }
    if (next != null)
    {
      newState = new ScheduleState(state);
      newState.setExecutionTime(next);
      newState.setIsFirstTime(false);
      // An inclusion date that coincides with a recurrence occurrence is treated as that
      // occurrence, so the recurrence count and base advance; one that does not leaves recurrence
      // state untouched.
      if (isExplicitDate(next, true))
      {
        // check whether calculated recurrence is same as the explicit date.
        if(calculatedRecur != null && ((calculatedRecur.compareTo(next))== 0))
        {
          newState.setIsExecutionTimeARecurrence(true);
          // update the recurrence base and count of the recurrence which ever matches
          int min_index = findMinIndex(nextOccurList, next);
          newState.setPreviousUsedRecur(min_index);
          newState = updateState(newState, nextOccurList, true, true);
          
        }
        else
        {
          newState.setIsExecutionTimeARecurrence(false);
        }
      }
      else
      {
        // nextOccurList is only non-null with a recurrence set; with inclusion dates only, next
        // always matches an inclusion date and this branch is not reached.
        int min_index = findMinIndex(nextOccurList, next);
        newState.setPreviousUsedRecur(min_index);
        newState.setIsExecutionTimeARecurrence(true);
        newState = updateState(newState, nextOccurList, true, true);
      }
    }
    if (logEnterExit)
    {
      String newStateStr = String.valueOf(newState);
      m_tracer.exiting(TRC_CLASS_NAME, METHOD_NAME, newStateStr);
    }
    
    return newState;
 
  }

  /**
   * The implementation for finding the next recurrence after a given
   * time is processed here.  If there are  recurrences, 
   * Recurrence configuration item in the Schedule, this method
   * is used to compute the next occurrence. 
   * @param recurIndex the index of the Recurrence to inspect.
   * @param state the ScheduleState object used to find the next occurence.
   * @param recur the Recurrence to use to find the next occurence.
   * @return the next occurrence base on this Recurrence.
   */
  private Calendar findNextInRecur(int recurIndex,
                                   ScheduleState state,
                                   Recurrence recur)
  {
    String METHOD_NAME = "findNextInRecur(recurIndex, state, recur)";
    Calendar time = state.getExecutionTime();
    Calendar orig = state.getRecurrenceBase(recurIndex);
    Calendar effectiveStart = orig;
    
    Calendar next = null;
    boolean done = false;

    if (recur != null)
    {
      // Each recurrence in the set tracks its own first-time flag, count and base by index.
      boolean firstTime = state.isRecurFirstTime(recurIndex);
      CompiledRecur cRecur = null;

      Calendar start = cloneCalendar(recur.getStartDate());
      setTimeZone(start);

      if (isLoggable(Level.FINER))
      {
        m_tracer.logp(Level.FINER, TRC_CLASS_NAME, "findNextInRecur(recurIndex, state, recur)",
                      "recurrence start date = {0}", calToStr(start));
      }
      
      try 
      {
        // Without a start date the recurrence is compiled against the
        // effective start; with a start date compile() is enough.
        String recurExpr = null;
        // Without a recurrence start date the expression is compiled against the recurrence base,
        // which may be null.
        if (start == null)
        {
          recurExpr = recur.compile(effectiveStart);
        }
        else
        {
          recurExpr = recur.compile();
        }
        if (isLoggable(Level.FINER))
        {
          m_tracer.logp(Level.FINER, TRC_CLASS_NAME, METHOD_NAME,
                        "recurring expression is: {0}", recurExpr);
        }
        RecurParser parser = new RecurParser(m_debugParser);
        cRecur = parser.compile(recurExpr);
      } catch (ParseException ex)
      {
        // A recurrence that does not parse fails the whole computation with a runtime exception
        // rather than being skipped.
        String exm = essMessages().exmRecurrenceCompilationFailure();
        throw new SchedulerRuntimeException(exm, ex);
      }

      // check for starting time of recurrence.  First use the recurrence start
      // date.  If it wasn't given, use the original start date or the execution time.
      if (start != null)
      {
        cRecur.setStart(start);
      }
      else if (effectiveStart != null)
      {
        Calendar tmp = (Calendar)effectiveStart.clone();
        cRecur.setStart(tmp);
      }
      else
      {
        Calendar tmp = (Calendar)time.clone();
        cRecur.setStart(tmp);  // default to the execution time
      }

      // check for ending date of recurrence
      if (recur.getEndDate() != null)
      {
        cRecur.setEnd(recur.getEndDate());
        if (isLoggable(Level.FINER))
        {
          m_tracer.logp(Level.FINER, TRC_CLASS_NAME, METHOD_NAME,
                        "recurrence end date = {0}",
                        calToStr(recur.getEndDate()));
        }
        // Past the end date no occurrence is computed from this recurrence, but the end is still
        // set on the compiled form.
        if (time.after(recur.getEndDate()))
        {
          done = true;
          if (isLoggable(Level.FINER))
          {
            m_tracer.logp(Level.FINER, TRC_CLASS_NAME, METHOD_NAME,
                          "past the end date: {0} after {1}",
                          calToStr(time), calToStr(recur.getEndDate()));
          }
        }
      }

      // calculate the next time in the recurrence
      if (isLoggable(Level.FINER))
      {
        m_tracer.logp(Level.FINER, TRC_CLASS_NAME, METHOD_NAME, "get next occurrence, done={0}, recurFieldsExist={1}, start={2}", done, recurFieldsExist(recur), calToStr(start));
      }
      if (!done)
      {
        if (start != null)
        { // recurrence start is specified

          // The recurrence start is defined (user specified) and the current
          // time is before it
          if (time.before(start))
          {
            if (isLoggable(Level.FINEST))
            {
              m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, METHOD_NAME,
                            "===  time is before start. {0} before {1}",
                            calToStr(time),
                            calToStr(start));
            }

            if (!recurFieldsExist(recur))
            {
              // no defined values for month/week-month/day-month/time
              // use only defined start.
              next = start;
              // With no recurrence fields the start is the occurrence if the compiled pattern
              // accepts it; else the next match after it is taken.
              if (!cRecur.engaged(next))
              {
                next = cRecur.next(start);
              }
              done = true;
              if (isLoggable(Level.FINEST))
              {
                m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, METHOD_NAME,
                              "no recur fields, choosing start, start={0}",
                              calToStr(start));
              }
            } // !recurFieldsExist
            else
            {
              // use compiled recurrence to start from defined start
              if (isLoggable(Level.FINEST))
              {
                m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, METHOD_NAME,
                              "recur fields, find next from, start={0}",
                              calToStr(start));
              }
              
              boolean isRecurrence = (state.isExecutionTimeARecurrence() == null)  ? false : state.isExecutionTimeARecurrence().booleanValue();
              // A later call that follows a recurrence occurrence must move past the start, as
              // must a start the pattern does not match; otherwise the start itself is the first
              // occurrence.
              if (!firstTime && isRecurrence || 
                  !cRecur.engaged(start))
              {
                next = cRecur.next(start);
              }
              else
              {
                next = start;
              }
              done = true;
              if (isLoggable(Level.FINEST))
              {
                m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, METHOD_NAME, 
                              "next in recurrence={0}", calToStr(next));
              }
            } // else recurFieldsExist()
          } // end if time before start (start defined)
          else
          {
            if (isLoggable(Level.FINEST))
            {
              m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, METHOD_NAME,
                            "===  time NOT before start. {0} NOT before {1}",
                            calToStr(time),calToStr(start));
            }

            // recurrence start defined (user) and time is after start.
            if (!recurFieldsExist(recur))
            {
              boolean isRecurrence = (state.isExecutionTimeARecurrence() == null)  ? false : state.isExecutionTimeARecurrence().booleanValue();
              // Only on the first query, or when the current time is an inclusion date that is not
              // also a recurrence, must the walk begin from the start; otherwise the compiled
              // recurrence below is used from the current time.
              if (firstTime || (isExplicitDate(time, true) && (!isRecurrence)))
              {
                Calendar tmp = start;
                if (isLoggable(Level.FINER))
                {
                  m_tracer.logp(Level.FINER, TRC_CLASS_NAME, METHOD_NAME,
                                "tmp/start={0} time={1}", calToStr(tmp),
                                calToStr(time));
                }
                // Walks forward from the start until reaching or passing the current time, so the
                // result is the first occurrence not before it; a null from next() ends the walk
                // with no occurrence.
                if (tmp.compareTo(time)!=0)
                {
                  while (tmp.before(time))
                  {
                    tmp = cRecur.next(tmp);
                    if (tmp == null)
                    {
                      break;
                    }
                  }
                }
                else
                {
                  if (!cRecur.engaged(tmp))
                  {
                    tmp = cRecur.next(tmp);
                  }
                }
                next = tmp;
                done = true;
              }
            } // end !recurFieldsExist()
            else
            { 
              // find the next time from the defined start of the recurrence
              if(firstTime && start.compareTo(time) == 0)
              {
                // On the very first query at exactly the start instant, the start itself is used
                // when the pattern matches it.
                if(cRecur.engaged(start))
                {
                  next = start;
                }
                else
                {
                  // Stepping back one second lets next() return the start instant itself, or the
                  // first match after it, since next() looks strictly after its argument.
                  Calendar tmp = (Calendar)start.clone();
                  tmp.add(Calendar.SECOND, -1);
                  recalculateCalendar(tmp);
                  next = cRecur.next(tmp);
                }
                // Guards against the step-back landing before the start; in that case the search
                // restarts from the start.
                if (start.after(next))
                {
                  next = cRecur.next(start);
                }
              }
              else
              {
                next = cRecur.next(time);
              }
              
              done = true;
            } // end else recurFieldsExist()
          }// end else time after start (start defined)
        } // end if recurrence start is defined
        else // recurrence start NOT defined by user
        {
          // recurrence NOT defined (recur values month, week, day and time)
          if (!recurFieldsExist(recur))
          {
            // recurrence NOT defined and this is the first time.  The scheduler
            // should find the next execution time matching the input calendar.
            if (firstTime) 
            {
              next = time;
              done = true;
            }
            else 
            {
              Calendar tmp = null;
              if (orig != null)
              {
                tmp = (Calendar)orig.clone();
                cRecur.setStart(orig);
              }
              else
              {
                tmp = (Calendar)time.clone();
                cRecur.setStart(time);
              }
  
              boolean isRecurrence = (state.isExecutionTimeARecurrence() == null)  ? false : state.isExecutionTimeARecurrence().booleanValue();
              // When the current time came from an inclusion date and not from a recurrence, the
              // recurrence is replayed from its base up to that time so it resumes in step.
              if (isExplicitDate(time, true) && (!isRecurrence))
              {
                 while (tmp.before(time)) 
                 {
                   tmp = cRecur.next(tmp);
                   if (tmp == null)
                   {
                     break;
                   }
                 }
                 next = tmp;
                 done = true;
                 if (isLoggable(Level.FINEST))
                 {
                   m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, METHOD_NAME,
                                 "time is explicit: {0}next={1}, done=true",
                                 calToStr(time), calToStr(next));
                 }
              }
              // otherwise the compiled recurrence below is used
            }
          } // end if !recurFieldsExist
          else if (firstTime && recur.getRecurTime() == null && cRecur.engaged(time))
          {
            next = time;
            done = true;
          }
          // else use the compiled recurrence to find the next from time
        } // end else recurrence start not defined by user
      } // end !done
      
      if (!done)
      {
        if (isLoggable(Level.FINER))
        {
          m_tracer.logp(Level.FINER, TRC_CLASS_NAME, METHOD_NAME,
                        "not done, time={0}", calToStr(time));
        }
        next = cRecur.next(time);
        if (isLoggable(Level.FINER))
        {
          m_tracer.logp(Level.FINER, TRC_CLASS_NAME, METHOD_NAME,
                        "next in recurrence = {0}", calToStr(next));
        }
      }
      // Results from the compiled recurrence are put into the schedule's time zone before they are
      // compared or stored.
      setTimeZone(next);
      if (next != null)
      {
        // no next occurrence once the recurrence count is reached
        int oldCount = state.getCurrentCount(recurIndex);
        // A count of 0 means unlimited; otherwise once the number of occurrences already taken
        // reaches the count, this recurrence yields nothing more. Example: count 3 and
        // currentCount 3 gives null.
        if (recur.getCount() != 0 && oldCount >= recur.getCount())
        {
          next = null;
        }
      }
    }
    return next;
  }

  /**
   * A helper method for next(ScheduleState state). After the execution time for the next occurrence 
   * is calculated the ScheduleState variables for this object are updated using this method.
   * @param s ScheduleState that is being checked against the next occurring dates. 
   * @param nextOccurList an array of next occurring dates for the Schedule.
   * @param executePast the dates in the passed nextOccurList can be in the past or future. 
   *                    This variable is set to true if it can be in the past.
   * @param unionMode In a Schedule it is possible to have several recurrences. Of these, each
   *                  of them will be executing at different times. 
   *                  If this variable is set to true, every recurrence whose next
   *                  occurrence equals the execution time is updated.
   *                  If this variable is set to false, only the previously used
   *                  recurrence is updated.
   * @return updated ScheduleState
   */
  private ScheduleState updateState(ScheduleState s, Calendar[] nextOccurList, boolean executePast, boolean unionMode)
  {
    ScheduleState updatedState = null;

    if(s != null && nextOccurList != null)
    {
      int cur_num_recurs = s.getNumRecurs();
      Calendar cur_executionTime = s.getExecutionTime();
      
      updatedState = new ScheduleState(s);
      
      // Loops over the state's recurrence count, not the array length; the array has one slot per
      // recurrence in the set, so the two must agree or an index goes out of bounds.
      for(int i = 0; i < cur_num_recurs; i++)
      {
        if(nextOccurList[i] != null)
        {
          Calendar temp_rBase = (Calendar)nextOccurList[i].clone();

          if(unionMode)
          {
            // Every recurrence whose next occurrence equals the chosen execution time advances
            // together, so two recurrences landing on the same instant both count it once and both
            // move their base to it.
            if(temp_rBase.equals(cur_executionTime))
            {
              updatedState.setRecurrenceBase(temp_rBase, i);
              updatedState.setCurrentCount(updatedState.getCurrentCount(i) + 1, i);
              updatedState.setIsRecurFirstTime(false, i);
            }
          }
        }
      }

      if(!unionMode)
      {    
        if(updatedState.isExecutionTimeARecurrence())
        {
          int recur_num = updatedState.getPreviousUsedRecur();
          if(nextOccurList[recur_num] != null)
          {
            Calendar temp_rBase = (Calendar)nextOccurList[recur_num].clone();
            if(temp_rBase.equals(cur_executionTime))
            {
              updatedState.setRecurrenceBase(temp_rBase, recur_num);
              updatedState.setCurrentCount(updatedState.getCurrentCount(recur_num) + 1, recur_num);
              updatedState.setIsRecurFirstTime(false, recur_num);
            }
          }
        }
      }
    }

    return updatedState;
  }

  /**
   * A calendar objects are passed to this method and the one with smallest date is returned.
   * @param timeArr an array of calendar objects.
   * @return the calendar with smallest date.
   */
  private Calendar findMinTime(Calendar[] timeArr)
  {
    Calendar min_time = null;

    if(timeArr == null)
    {
      return null;
    }
    
    for (Calendar cal : timeArr)
    {
      if (cal != null)
      {
        // A null min_time makes after() false, so the first non-null entry always seeds the
        // minimum; ties keep the later entry, which compares equal anyway.
        if (!cal.after(min_time))
          min_time = cal;
      }
    }

    return min_time;

  }

  /**
   * A helper method for the method next(ScheduleState state). 
   * A ScheduleState object contains multiple calendar objects for a schedule composed of recurrencesets.
   * @param timeArr an array of possible calendars.
   * @param min_time a pre-computed minimum of all the calendars present in timeArr.
   *                 If this param is null, then need to find the minimum of all the timing in time_Arr.
   */
  private int findMinIndex(Calendar[] timeArr, Calendar min_time)
  {
    // Defaults to 0 when nothing matches, including when every entry is null or the array is null.
    int minIndex = 0;
    
    if(min_time == null)
      min_time = findMinTime(timeArr);
    
    if(timeArr != null)
    {
      for(int i = 0; i < timeArr.length; i++)
      {
        if(timeArr[i] != null)
        {
          // Uses Calendar.equals, which also compares time zone and leniency settings, so an entry
          // equal in instant but different in zone does not match and index 0 is returned instead.
          if(timeArr[i].equals(min_time))
          {
            minIndex = i;
            break;
          }
        }
      }
    }
    
    return minIndex;
  }

  /**
   * Lists the occurrences between the specified begin and end date,
   * at most 300 of them.
   * @param begin the beginning date of the listing of schedules
   * @param end the end date of the listing of schedules.  
   * @return a Collection of Calendar objects equal to or less than 300 with number 
   * of future schedules.  The method returns a value or an empty Collection.
   */
  public Collection<Calendar> list(Calendar begin, Calendar end) throws IllegalArgumentException
  {
    return(list(begin, end, DEFAULT_LIST_LIMIT));
  }

  /**
   * Lists the occurrences from the specified begin date, restricted 
   * to a maximum number of count.
   * @param begin the beginning date of the listing of schedules  
   * @param count the maximum number of schedules to be returned
   * @return a Collection of Calendar objects equal to or less than count with number 
   * of future schedules.  The method returns a value or an empty Collection.
   */
  public Collection<Calendar> list(Calendar begin, int count) throws IllegalArgumentException
  {
    return(list(begin, null, count));
  }

  /**
   * Generates a schedule that lists all recurrences  between the specified begin and 
   * end date restricted to maximum number of limit. If end is not specified then at
   * most limit number of recurrences are listed.
   * @param begin the beginning date of the listing of schedules
   * @param end the end date of the listing of schedules
   * @param limit the maximum number of schedules to be returned
   * @return a Collection of Calendar objects equal to or less than count with number 
   * of future schedules.  The method returns a value or an empty Collection.
   */
  public Collection<Calendar> list(Calendar begin, Calendar end, 
                                   int limit) throws IllegalArgumentException
  {
    String METHOD_NAME = "list(begin,end, limit)";
    boolean logEnterExit = isLoggable(Level.FINER);
    if (logEnterExit) 
    {
      m_tracer.entering(TRC_CLASS_NAME, METHOD_NAME, calToStr(begin), 
                        calToStr(end), Integer.toString(limit));
    }
    
    // The begin date is required; an end date before it and a negative limit are also rejected.
    if (begin == null)
    {
      String exm = essMessages().exmScheduleNullBeginDate();
      throw new IllegalArgumentException(exm);
    }
    if (limit < 0) 
    {
      String exm = essMessages().exmInvalidScheduleListLimit();
      throw new IllegalArgumentException(exm);
    }
    if (end != null && begin.after(end))
    {
      String exm = essMessages().exmInvalidBeginDateAfterEndDate();
      throw new IllegalArgumentException(exm);
    }
    
    Calendar next = null;
    Calendar beginCp = cloneCalendar(begin);
    setTimeZone(beginCp);

    Collection<Calendar> dates = new ArrayList<Calendar>();

    ScheduleState origState = new ScheduleState(true);
    origState.setExecutionTime(beginCp);
    // Unlike getFirstOccurrence and getNext(Calendar), no base is set here when there is no
    // recurrence set.
    if(m_recurSet != null)
    {
      for(int x = 0; x < m_recurSet.size(); x++)
      {
        origState.setRecurrenceBase(beginCp, x);
      }
    }
    ScheduleState nextState = getNext(origState);
    if (isLoggable(Level.FINE))
    {
      m_tracer.logp(Level.FINE, TRC_CLASS_NAME, METHOD_NAME,
                    "=======  first list value={0}  =======", calToStr(beginCp));
    }
    int count = 0;
    boolean done = false;
    // Ends when there is no next occurrence, the end is passed, or the limit is reached.
    while (nextState != null && !done)
    {
      next = nextState.getExecutionTime();

      if (end != null)
      {
        done = next.after(end);
      }
      // A limit of 0 returns an empty list; the end bound is inclusive, an occurrence equal to end
      // is kept.
      if (!done && count >= limit)
      {
        done = true;
      }
      if (!done)
      {
        // Each result is copied so later computation cannot alter what the caller received.
        dates.add((Calendar)next.clone());
        if (isLoggable(Level.FINE))
        {
          m_tracer.logp(Level.FINE, TRC_CLASS_NAME, METHOD_NAME, 
                        "=======  adding to list={0}  =======", calToStr(next));
        }
        count++;
        nextState = getNext(nextState);
      }
    }
    if (logEnterExit) 
    {
      m_tracer.exiting(TRC_CLASS_NAME, METHOD_NAME);
    }
    return(dates);

  }


  /**
   * Validation logic for a schedule class.
   */
  @Override
  protected void validateCustom() throws ValidationException
  {
    if(m_recurSet != null)
    {
      m_recurSet.validate();
    }
  }

  //===========================================================
  // Helper methods
  //===========================================================

  /**
   * Compare the next runtime with inclusion dates for the Schedule.  
   * If inclusion dates are defined, the procedure will check the each 
   * inclusion date against the next runtime and pair results.  Then it will 
   * return the datetime providing the next lowest next runtime.  
   * If inclusion dates are not defined,
   * this method returns again the next value.
   * @param prev the previous run time.
   * @param next the next without including inclusion dates.
   * @param firstTime indicate if this is the first time of a schedule
   * been queried.
   * @return the next time considerating the inclusion dates.
   */
  private Calendar checkInclusionDates(Calendar prev,
                                       Calendar next,
                                       boolean firstTime)
  {
      String METHOD_NAME = "checkInclusionDates";
      final boolean logEnterExit = isLoggable(Level.FINER);
      if (logEnterExit)
      {
        StringBuilder sbtr = new StringBuilder(300);
        sbtr.append("prev=").append(calToStr(prev));
        sbtr.append(" next=").append(calToStr(next));
        sbtr.append(" firstTime=").append(firstTime);
        m_tracer.entering(TRC_CLASS_NAME, METHOD_NAME, sbtr.toString());
      }
      ArrayList<Calendar> list = new ArrayList<Calendar>();
      
      // turn every inclusion date into a calendar based on next (or prev)
      for (Iterator<ExplicitDate> iterDates = m_includeDates.iterator(); iterDates.hasNext();)
      {
        Calendar date = null;
        // Inclusion dates are built on a copy of the recurrence result, or of the previous time
        // when there is none, so unset fields are filled from that calendar.
        if(next != null)
        {
          date = (Calendar)next.clone();
        }
        else
        {
          // With no recurrence result, prev must be non-null or this throws.
          date = (Calendar)prev.clone();
        }

        setTime(date, iterDates.next());
        list.add(date);
      }
      
      // sort inc dates to find the soonest in time
      Collections.sort(list);


      // If firstTime is true then inclusion dates equal to prev are valid.
      for (Iterator<Calendar> iter = list.iterator(); iter.hasNext();)
      {
        Calendar cal = iter.next();
        boolean checkIt = false;
        // On the first query an inclusion date equal to the previous time counts; later only
        // strictly later dates do, so one date is not returned twice.
        if (firstTime)
        {
          checkIt = !cal.before(prev);
        }
        else
        {
          checkIt = cal.after(prev);
        }
        if (!checkIt)
        {
          continue;
        }
        if (null == next)
        {
          next = cal;
        }
        else if (cal.before(next))
        {
          next = cal;
        }
        // The list is sorted, so the first qualifying date is the earliest; it wins only if
        // earlier than the recurrence result.
        break;
      }
      Calendar result = next;
      if (logEnterExit)
      {
        m_tracer.exiting(TRC_CLASS_NAME, METHOD_NAME, calToStr(result));
      }
      return result;
  }

  /**
   * Set the time on the passed in date to the time in the
   * ExplicitDate.  
   * If the schedule has a TimeZone, set it onto the date.
   * @param date a Calendar object
   * @param eDate the ExplicitDate to set to date.
   */
  private void setTime(Calendar date, ExplicitDate eDate)
  {
    if (m_timeZoneId != null)
    {
      // Fields are recomputed before the zone changes so the instant is kept and the fields are
      // then shown in the schedule's zone.
      recalculateCalendar(date);
      date.setTimeZone(TimeZone.getTimeZone(m_timeZoneId));
    }
    // The reassignment has no effect outside this method; the caller relies on toCalendar filling
    // in the passed calendar.
    date = eDate.toCalendar(date);
  }

  /**
   *  Find out if a Recurrence has restrictions, month, week-month,
   *  day-month, or time.
   *  @param recur A recurrence to inspect
   *  @return a flag to indicate if restrictions exist.
   */
  private boolean recurFieldsExist(Recurrence recur)
  {
    boolean exist = true;
    // A recurrence counts as unrestricted only when every field is empty and no expression is set;
    // a null recurrence counts as restricted.
    if ((recur != null) && (recur.getMonths().size()==0 &&
                            recur.getWeeksOfMonth().size()==0 &&
                            recur.getDaysOfMonth().size()==0 &&
                            recur.getDaysOfWeek().size()==0 &&
                            recur.getRecurTime()==null &&
                            recur.getRecurExpression()==null ))
    {
      exist = false;
    }
    if (isLoggable(Level.FINEST))
    {
      m_tracer.exiting(TRC_CLASS_NAME, "recurFieldsExist", exist);
    }

    return exist;
  }

  /** 
   * Determine if the date is among the listed inclusion or exclusion dates.
   * @param date date to check
   * @param checkIncluded flag to check included.  If false, the checking the
   * exclude list happens.
   * @return true if the date is included.
   */
  private boolean isExplicitDate(Calendar date, boolean checkIncluded)
  {
    String METHOD_NAME = "isExplicitDate";
    final boolean logEnterExit = isLoggable(Level.FINER);
    if (logEnterExit)
    {
      m_tracer.entering(TRC_CLASS_NAME, METHOD_NAME, "date=" + calToStr(date),
                      "checkIncluded=" + checkIncluded);
    }
    boolean exists = false;
    Iterator<ExplicitDate> iter = null;
    if (date != null)
    {
      if (checkIncluded)
      {
        if (m_includeDates.size() > 0)
        {
          iter = m_includeDates.iterator();
        }
      }
      else
      {
        if (m_excludeDates.size() > 0)
        {
          iter = m_excludeDates.iterator();
        }
      }
      if (iter != null)
      {
        while (iter.hasNext())
        {
          // Each explicit date is expanded onto a copy of the checked date, so fields the explicit
          // date leaves unset come from that date; a match needs the same instant.
          Calendar nextExplicit = iter.next().toCalendar((Calendar)date.clone());
          if (nextExplicit.compareTo(date) == 0)
          {
            exists = true;
            break;
          }
        }
      }
    }
    if (logEnterExit)
    {
      m_tracer.exiting(TRC_CLASS_NAME, METHOD_NAME, exists);
    }
    return exists;
  }

  /**
   * Compares the attributes of this Schedule with those of another Schedule.
   * @param obj the schedule to compare.
   * @return true is they match and false if they don't.
   */
  @Override
  public boolean equals(Object obj)
  {
    boolean equal = true;
    if (obj instanceof Schedule)
    {
      Schedule s = (Schedule)obj;
      // A schedule whose name is null here throws; exclusion definitions and description are not
      // compared.
      if (getName().compareTo(s.getName()) != 0 ||
          !isEqual(getRecurrence(), s.getRecurrence())
          || !isEqual(m_recurSet, s.getRecurrenceSet())
          || !isEqual(m_timeZoneId, (s.getTimeZone() == null) ? null : s.getTimeZone().getID())
          || !isEqual(m_includeDates, s.getInclusionDates())
          || !isEqual(m_exclusionRefs, s.getExclusions())
          || !isEqual(m_excludeDates, s.getExclusionDates())
          )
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

  /**
   * Object to string function for the Schedule configuration
   * item.
   * @return The string output of this Schedule attribute
   * values.
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder(500);
    sb.append("Schedule name: ").append(getName()).append("\n");
    sb.append("Description: ").append(getDescription()).append("\n");
    sb.append("ObjectId: ").append(getMetadataObjectId()).append("\n");

    sb.append("TimeZoneId: ").append(m_timeZoneId).append("\n");
    if(m_recurSet != null)
    {
      Iterator<Recurrence> rSet_iter = m_recurSet.iterator();
      Recurrence temp_recur = null;
      sb.append("RecurrenceSet:"); sb.append("\n");
      while(rSet_iter.hasNext())
      {
        temp_recur = rSet_iter.next();
        try
        {
          // A recurrence that fails to compile is reported inline so the string can still be
          // built.
          sb.append("Recurrence: ").append(temp_recur.compile()); sb.append("\n");
        }
        catch (Throwable t)
        {
          // catching if any error in compilng recurrence. Dump message without failing
          sb.append("*** Error compiling recurrence in RecurrenceSet: ").append(t.getMessage()); sb.append("\n");
        }

        sb.append("Start Date: ");
        if(temp_recur.getStartDate() != null)
        {
          sb.append(calToStr(temp_recur.getStartDate()));
        }
        else
        {
          sb.append("NONE");
        }
        sb.append("\n");
        sb.append("End Date: ");
        if(temp_recur.getEndDate() != null)
        {
          sb.append(calToStr(temp_recur.getEndDate()));
        }
        else
        {
          sb.append("NONE");
        }
        sb.append("\n");
      }
    }

    if (m_includeDates != null)
    {
      sb.append("Include Dates:\n");
      for (Iterator<ExplicitDate> iter = m_includeDates.iterator(); 
           iter.hasNext();) 
      {
        ExplicitDate dt = iter.next();
        sb.append("    ");
        sb.append(dt.getMonth());
        sb.append(" ").append(dt.getDay().value());
        sb.append(", ").append(dt.getYear().value());
        if (dt.getTime() != null)
        {
          sb.append("  ").append(dt.getTime().toString());
        }
        sb.append("\n");
      }
      sb.append("\n");
    }

    if (m_excludeDates != null)
    {
      sb.append("Exclude Dates:\n");
      for (Iterator<ExplicitDate> iter = m_excludeDates.iterator(); 
           iter.hasNext();) 
      {
        ExplicitDate dt = iter.next();
        sb.append("    ");
        sb.append(dt.getMonth());
        sb.append(" ").append(dt.getDay().value());
        sb.append(", ").append(dt.getYear().value());
        if (dt.getTime() != null)
        {
          sb.append("  ").append(dt.getTime().toString());
        }
        sb.append("\n");
      }
    }

    return sb.toString();
  }

  //======================================================
  // Helper methods for quick logging check
  //======================================================
  private String calToStr(Calendar cal)
  {
    return oracle.as.scheduler.util.Utils.convertCalendarToStringTZ(cal);
  }
  
  /**
   * Helper method to do quick isLoggable check.
   * @param level desired level to log
   * @return true if it is loggable, false otherwise
   * @see Level.
   */
  private boolean isLoggable(Level level)
  {
    // The tracer is created lazily because it is transient and is absent after deserialization.
    if (m_tracer == null) 
    {
      m_tracer = EssTracer.getTracer(getClass());
      m_tracer.useIsLoggableCache(true);
    }
    return m_tracer.isLoggable(level);
  }

  /**
   * Forces the calendar to recompute its fields and time.
   * @param cal the calendar, may be null.
   */
  private void recalculateCalendar(Calendar cal)
  {
    if (cal != null)
    {
        // Reading a field and the millis forces Calendar to recompute after set or zone changes,
        // so clones and comparisons see settled values.
        cal.get(Calendar.HOUR_OF_DAY);
        cal.getTimeInMillis();
    }
  }

  /**
   * Set timezone for a Calendar object according to the m_timeZoneId attribute of the Schedule object.
   * @param cal input Calendar object to set the timezone information in.
   */
  private void setTimeZone(Calendar cal)
  {
    if (cal != null && m_timeZoneId != null)
    {
      // With no schedule zone set the calendar keeps its own zone.
      cal.setTimeZone(TimeZone.getTimeZone(m_timeZoneId));
      recalculateCalendar(cal);
    }
  }

  /**
   * Helper function that wraps clone so that Calendar objects
   * will have the get() function called on it first to enforce
   * the cloned object to have the same timezone.
   * @param cal The object to clone.
   * @return a cloned Calendar object.
   */
  private Calendar cloneCalendar(Calendar cal)
  {
    // Recomputing before clone lets the copy carry settled fields and zone.
    recalculateCalendar(cal);
    return (cal == null) ? null : (Calendar)cal.clone();
  }

  //===================================================================
  // Private helper methods
  //===================================================================

  private boolean isEqual(Object obj1, Object obj2)
  {
    // Two nulls are equal; a null and a non-null are not.
    return obj1 != null ? obj1.equals(obj2) : obj2 == null;
  }

  //========================================================
  // CompositeType variables.
  //========================================================

  /** CompositeType for serialization over RMI */
  private static CompositeType s_compType;
  private static final String[] s_itemNames;
  private static final String BUNDLE_NAME = Messages.class.getName();
  private static final String CLASS_NAME = Schedule.class.getName();

  /**
   * Converts a Schedule class into a CompositeType.
   * @return the CompositeType version of this Schedule.
   */
  public static CompositeType toCompositeType()
  { return s_compType; }

  /**
   * Converts this Schedule into a CompositeData object.
   * @param ct the CompositeType to use to convert this class.
   * @return a CompositeData object after conversion.
   */
  @Override
  public CompositeData toCompositeData(CompositeType ct)
  {
    // The passed type is ignored; the class-wide type with its single XML string item is always
    // used.
    return super.toCompositeData(s_compType,
                                       s_itemNames);
  }

  /**
   * Converts a CompositeData object into a schedule configuration
   * item.
   * @param cd the CompositeData object to convert
   * @return the schedule item equivalent to the CompositeData object.
   * @throws IllegalArgumentException if the CompositeData object
   * is not in the format of a schedule object.
   */
  public static Schedule from(CompositeData cd)
    throws java.lang.IllegalArgumentException
  {
    try
    {
      return BaseMetadata.from(
        BaseMetadataType.SCHEDULE, cd);
    }
    catch(java.lang.IllegalArgumentException e)
    {
      throw(e);
    }
  }

  @Override
  protected Schedule getSelf()
  { return this; }

  @Override
  public BaseMetadataType<Schedule> getBaseMetadataType()
  {
    return BaseMetadataType.SCHEDULE;
  }

  @Override
  public Schedule clone(String newName)
  {
    Schedule newSchedule;
    
    RecurrenceSet rSet            = getRecurrenceSet();
    Collection<ExplicitDate> includeDates = getInclusionDates();
    Collection<MetadataObjectId> exclusionRefs = getExclusions();
    Collection<ExplicitDate> excludeDates = getExclusionDates();
    TimeZone curr_timeZone        = getTimeZone();

    if(rSet != null)
    {
      // The copy shares the recurrence set and the date collections with this schedule; changes to
      // them are visible in both.
      newSchedule = new Schedule(newName, null, rSet);
    }
    else
    {
      // Exclusion definitions are not carried into the copy.
      newSchedule = new Schedule(newName, null, getInclusionDates());
    }
    // copy inclusions and exclusions from this schedule
    if ((rSet != null) && (includeDates != null))
    {
       newSchedule.setInclusionDates(includeDates);
    }

    if (excludeDates != null) 
    {
      newSchedule.setExclusionDates(excludeDates);
    }

    if (exclusionRefs != null && exclusionRefs.size() > 0) 
    {
        Iterator<MetadataObjectId> iter = exclusionRefs.iterator();
        while (iter.hasNext())
        {
            MetadataObjectId id = iter.next();
            newSchedule.addExclusion(id);
        }
    }

    if(curr_timeZone != null)
    {
      newSchedule.setTimeZone(curr_timeZone);
    }

    return newSchedule;
  }

  /**
   * Helper method to get a localized description from the bundle.
   *
   * @param bundle the resource bundle
   * @param id the id of the message
   * @param args any arguments
   * @return the descriptiom
   */
  private String getLocalizedDescription(ResourceBundle bundle, String id, String ... args)
  {
    return Messages.getString(bundle, CLASS_NAME + "." + id, (Object[])args);
  }

  /**
   * Converts Schedule object to a display string.  If the schedule
   * contains any recurrences, these will be displayed along with the 
   * exclusions, inclusion and exclusion dates and time zone.
   * The string will be localized 
   *
   * @param locale the locale to localize the schedule. If it's null, default
   * system locale will be used.
   * @return the display string.
   */
  public String toDisplayString(Locale locale)
  {
    if(locale == null)
    {
      locale = Locale.getDefault();
    }
    ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
    StringBuilder scheduleBuilder = new StringBuilder(500);

    if(m_recurSet != null)
    {
      Iterator<Recurrence> rSet_iter = m_recurSet.iterator();
      while(rSet_iter.hasNext())
      {
        scheduleBuilder.append(rSet_iter.next().toDisplayString(locale));
      }
    }

    StringBuffer sb = new StringBuffer();
    boolean isFirstTime = true;

    if (m_exclusionRefs != null && m_exclusionRefs.size() > 0) 
    {
        for (MetadataObjectId id : m_exclusionRefs)
        {
            if(!isFirstTime)
            {
              sb.append(", ");
            }
            else
            {
              isFirstTime = false;
            }
            sb.append(id.toString());
        }
        scheduleBuilder.append(getLocalizedDescription(bundle, "Desc_ExclusionRefs", sb.toString())).append("\n");
        sb.setLength(0);
    }
    
    if (m_exclusions != null && m_exclusions.size() > 0) 
    {
        isFirstTime = true;
        for (ExclusionsDefinition ex : m_exclusions)
        {
            if(!isFirstTime)
            {
              sb.append(", ");
            }
            else
            {
              isFirstTime = false;
            }
            sb.append(ex.toString());
        }
        scheduleBuilder.append(getLocalizedDescription(bundle, "Desc_Exclusions", sb.toString())).append("\n");
        sb.setLength(0);
    }

    DateFormat dateFormat = null;

    if(m_includeDates != null && m_includeDates.size() > 0)
    {
      isFirstTime = true;
      for (ExplicitDate dt : m_includeDates)
      {
        Calendar c = dt.toCalendar();
        if(c != null)
        {
          dateFormat = Utils.getDateTimeFormat(locale, c.getTimeZone());
          String s = dateFormat.format(c.getTimeInMillis());

          if (!isFirstTime)
          {
            sb.append(", ");
          }
          else
          {
            isFirstTime = false;
          }
          sb.append(s);
        }
      }
      scheduleBuilder.append(getLocalizedDescription(bundle, "Desc_IncludeDates", sb.toString())).append("\n");
      sb.setLength(0);
    }

    if(m_excludeDates != null && m_excludeDates.size() > 0)
    {
      isFirstTime = true;
      for (ExplicitDate dt : m_excludeDates)
      {
        Calendar c = dt.toCalendar();
        if(c != null)
        {
          // A format made for inclusion dates is reused for exclusion dates, with its zone
          // switched per date.
          if(dateFormat != null)
          {
            dateFormat.setTimeZone(c.getTimeZone());
          }
          else
          {
            dateFormat = Utils.getDateTimeFormat(locale, c.getTimeZone());
          }

          String s = dateFormat.format(c.getTimeInMillis());

          if (!isFirstTime)
          {
            sb.append(", ");
          }
          else
          {
            isFirstTime = false;
          }
          sb.append(s);
        }
      }
      scheduleBuilder.append(getLocalizedDescription(bundle, "Desc_ExcludeDates", sb.toString())).append("\n");
      sb.setLength(0);
    }

    if(m_timeZoneId != null)
    {
      scheduleBuilder.append(getLocalizedDescription(bundle, "Desc_TimeZone", m_timeZoneId));
    }

    return scheduleBuilder.toString();

  }

  public String toXmlString() throws SchedulerException
  {
    org.w3c.dom.Document doc = null;
    String serialStr = null;
    try
    {
      doc = MetadataXmlizerFactory.xmlizeClient(getSelf());
      serialStr = XMLUtil.convertDocumentToString(doc);
    }
    catch(Exception e)
    {
      throw(new SchedulerException(e));
    }
    return serialStr;
  }

  public static Schedule fromXmlString(String xmlString) throws SchedulerException
  {
    Document doc = null;
    Schedule sched = null;

    // A null string returns null rather than throwing.
    if(xmlString != null)
    {
      try
      {
        doc = XMLUtil.convertStringToDocument(xmlString);
        sched = MetadataXmlizerFactory.deXmlizeClient(BaseMetadataType.SCHEDULE, doc);
      }
      catch(Exception e)
      {
        throw(new SchedulerException(e));
      }
    }
    return sched;
  }

  static 
  {
    OpenType[] itemTypes = new OpenType[1];
    itemTypes[0] = SimpleType.STRING;
    
    s_itemNames = new String[1];
    s_itemNames[0] = "xmlString";
    
    try
    {
      // The type has one string item holding the schedule as XML; if construction fails the type
      // stays null.
      s_compType = new CompositeType(
        Schedule.class.getName(),
        Schedule.class.getName(),
        s_itemNames,
        s_itemNames,
        itemTypes);
    }
    catch(OpenDataException ode)
    {
      ode.printStackTrace();
    }
    
  }
}
