package oracle.as.scheduler;

import java.io.Serializable;
import java.util.Calendar;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.runtime.CompiledRecur;
import oracle.as.scheduler.runtime.parser.ParseException;
import oracle.as.scheduler.runtime.parser.RecurParser;

/**
 * Represents an exclusion. Exclusion can be defined either by a {@link Recurrence} or
 * by an explicit {@link ExplicitDate date}.
 *
 * @see Recurrence
 * @see ExplicitDate
 * @see ExclusionsDefinition
 */
public class Exclusion implements Serializable
{
  /**
   * Exactly one of m_date and m_recur is meant to be set; the setters refuse to set the second,
   * and validate requires at least one.
   */
  private String         m_name  = null;
  private ExplicitDate   m_date  = null;
  private Recurrence     m_recur = null;

  /**
   * Creates a new instance of an exclusion, based on the {@link 
   * ExplicitDate explicit date}.
   * 
   * @param name the name of the exclusion
   * @param date the {@link ExplicitDate explicit date} of the exclusion
   */
  public Exclusion(String name, ExplicitDate date)
  {
    m_name = name;
    m_date = date;
  }
  
  /**
   * Creates a new instance of an exclusion, based on the {@link 
   * Recurrence}.
   * 
   * @param name the name of the exclusion
   * @param recur the {@link Recurrence} of the exclusion
   */
  public Exclusion(String name, Recurrence recur)
  {
    m_name = name;
    m_recur = recur;
  }

  /** 
   * Gets the name of the exclusion
   * 
   * @return The name of the exclusion.
   */
  public String getName()
  {
    return m_name;
  }

  /** 
   * Sets the name of the exclusion.
   * 
   * @param name the name of the exclusion
   */
  public void setName(String name)
  {
    m_name = name;
  }
  
  /** 
   * Sets the {@link ExplicitDate explicit date} of the exclusion.
   * 
   * @param date the {@link ExplicitDate explicit date} of the exclusion
   * @throws UnsupportedOperationException if the exclusion already has 
   * a {@link Recurrence}.
   */
  public void setExplicitDate(ExplicitDate date) 
      throws UnsupportedOperationException
  {
    // Only the opposite kind is checked, so an existing explicit date can be replaced freely.
    if (m_recur != null)
    {
      throw new UnsupportedOperationException("The object already has a " +
      "recurrence.");
    }
    m_date = date;
  }

  /** 
   * Gets the {@link ExplicitDate explicit date} of the exclusion.
   * 
   * @return The {@link ExplicitDate explicit date} of the 
   * exclusion.
   */
  public ExplicitDate getExplicitDate()
  {
    return m_date;
  }

  /** 
   * Sets the {@link Recurrence} of the exclusion.
   * 
   * @param recur the {@link Recurrence} of the exclusion
   * @throws UnsupportedOperationException if the exclusion already 
   * has an {@link ExplicitDate explicit date}.
   */
  public void setRecurrence(Recurrence recur) 
    throws UnsupportedOperationException
  {
    if (m_date != null)
    {
      throw new UnsupportedOperationException("The object already has an " +
      "explicit date.");
    }
    m_recur = recur;
  }

  /** 
   * Gets the {@link Recurrence} of the exclusion.
   * 
   * @return The {@link Recurrence} of the exclusion.
   */
  public Recurrence getRecurrence()
  {
    return m_recur;
  }
  
  /**
   * Checks if the given date indicates an excluded date.
   * 
   * @param start the start date of the request schedule
   * @param date the date being checked against this exclusion definition
   * 
   * @return True if the date is excluded; false otherwise.
   */
  public boolean isExcluded(Calendar start, Calendar date)
  {
    boolean excluded = false;
    
    if (m_date != null)
    {
      // The clone supplies the fields ExplicitDate leaves unset, so equality means the explicit
      // date matched on every field it defines.
      Calendar cal = (Calendar) date.clone();
      cal = m_date.toCalendar(cal);
      if (cal.compareTo(date) == 0)
      {
        excluded = true;
      }
    }
    else
    {
      excluded = checkRecurrence(start, date);
    }
    
    return excluded;
  }
  
  /**
   * Validates this object. This method checks a number of consistency rules 
   * that must be true for the object to be considered valid.
   * 
   * @throws ValidationException when any consistency rule is violated.
   */
  public void validate() throws ValidationException
  {
    if (m_date == null && m_recur == null)
    {
      String msg = EssMessages.getInstance().exmDateandRecurrenceNull();
      throw new ValidationException(msg);
    }
    
    if (m_recur != null)
    {
      m_recur.validate();
    }
  }
  
  /** 
   * Checks for object equality.
   * 
   * @param obj the object to check for equality with this object
   * 
   * @return True if the objects are equal; otherwise false.
   */
  @Override
  public boolean equals(Object obj)
  {
    boolean equal = true;

    if (obj instanceof Exclusion)
    {
      Exclusion e = (Exclusion) obj;

      // Each field is compared null-safely; a null field matches only a null field.
      if ((m_name != null && !m_name.equals(e.getName())) ||
          (m_name == null && e.getName() != null) ||
          (m_date != null && !m_date.equals(e.getExplicitDate())) ||
          (m_date == null && e.getExplicitDate() != null) ||
          (m_recur != null && !m_recur.equals(e.getRecurrence())) ||
          (m_recur == null && e.getRecurrence() != null))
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
   *
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode()
  {
    // Uses only the first non-null of name, date and recurrence, consistent with equals since
    // equal objects share all three.
    if (m_name != null)
    {
      return m_name.hashCode();
    }
    else if (m_date != null)
    {
      return m_date.hashCode();
    }
    else if (m_recur != null)
    {
      return m_recur.hashCode();
    }

    return 0;
  }
  
  /**
   * Checks if a date is excluded or not per the recurrence of this exclusion.
   * 
   * @param time
   *          The time from which the recurrence is evaluated.
   * @param date
   *          The date to be checked.
   * 
   * @return True if the date is excluded; false otherwise.
   */
  private boolean checkRecurrence(Calendar time, Calendar date)
  {
    // Walks occurrences from the later of time and the recurrence start until reaching date,
    // matching on calendar day only.
    boolean excluded = false;
    CompiledRecur cRecur = null;
    Calendar start = m_recur.getStartDate();
    Calendar cal = (Calendar) time.clone();
    
    // Compile the expression
    try
    {
      // The expression is recompiled on every call; a parse error surfaces as an unchecked
      // SchedulerRuntimeException.
      String recurExpr = m_recur.compile();
      RecurParser parser = new RecurParser();
      cRecur = parser.compile(recurExpr);
    }
    catch (ParseException ex)
    {
      throw new SchedulerRuntimeException("Failed to compile recurrence expression", 
                                          ex);
    }
    
    // Set the start date if explicitly set.
    if (start != null)
    {
      cRecur.setStart(start);
      
      if (cal.before(start))
      {
        // Assigns the recurrence's own Calendar; that is safe only while next returns new
        // instances rather than mutating its argument.
        cal = start;
      }
    }
    
    // Set the end date if defined.
    if (m_recur.getEndDate() != null)
    {
      cRecur.setEnd(m_recur.getEndDate());
    }
        
    // Stops once an occurrence reaches or passes date, so an occurrence exactly at date is only
    // tested if reached through next.
    while (cal.before(date))
    {
      cal = cRecur.next(cal);
      
      // A null result means the recurrence has no more occurrences, for example past its end date.
      if  (cal == null)   // Expression is exhausted.
      {
        break;
      }
      
      // Time of day is ignored: any occurrence on the same year, month and day excludes the date.
      if (cal.get(Calendar.YEAR) == date.get(Calendar.YEAR) &&
          cal.get(Calendar.MONTH) == date.get(Calendar.MONTH) &&
          cal.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH))
      {
        excluded = true;
        break;
      }
    } 
      
    return excluded;
  }
}
