package oracle.as.scheduler;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.as.scheduler.RecurrenceFields.DAY_OF_MONTH;
import oracle.as.scheduler.RecurrenceFields.DAY_OF_WEEK;
import oracle.as.scheduler.RecurrenceFields.FREQUENCY;
import oracle.as.scheduler.RecurrenceFields.MONTH_OF_YEAR;
import oracle.as.scheduler.RecurrenceFields.TIME_OF_DAY;
import oracle.as.scheduler.RecurrenceFields.WEEK_OF_MONTH;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.localization.Messages;
import oracle.as.scheduler.runtime.parser.RecurParser;
import oracle.as.scheduler.util.Utils;

/***
 * This class represents the recurrence expression for a schedule and
 * contains the fields which make up the recurrence expression.
 * <p>
 *
 * The recurrence is either built from individual fields or given as an
 * iCalendar recurrence expression, but not both.
 * 
 * <pre>
 * For example, if building a weekly schedule that runs on Fridays
 * at 9:00am the code might look like this:
 *       Calendar startCal = Calendar.getInstance();
 *       startCal = Calendar.getInstance();
 *       startCal.clear();
 *       startCal.set(Calendar.YEAR, 2010);
 *       startCal.set(Calendar.MONTH, 0);
 *       startCal.set(Calendar.DAY_OF_MONTH, 1);
 *       startCal.set(Calendar.HOUR_OF_DAY, 9);
 *       startCal.set(Calendar.MINUTE, 0);
 *       startCal.set(Calendar.SECOND, 0);
 *       Recurrence recur = new Recurrence(FREQUENCY.WEEKLY, 1, startCal, null);
 *       recur.addDayOfWeek(DAY_OF_WEEK.FRI);
 *       recur.setRecurTime(new TIME_OF_DAY(9, 0, 0)); 
 * </pre>
*/
public class Recurrence implements Serializable {
 
  /**
   * Instantiate a Recurrence object from an iCalendar recurrence expression.
   * Note the constructor is initializing the array lists.
  */
  public Recurrence(String iCalExpr) {
    m_iCalRecurExpr = iCalExpr;
    m_months = new ArrayList<MONTH_OF_YEAR>();
    m_weeksOfMonth = new ArrayList<WEEK_OF_MONTH>();
    m_daysOfMonth = new ArrayList<DAY_OF_MONTH>();
    m_daysOfWeek = new ArrayList<DAY_OF_WEEK>();
  }

  /**
   * Instantiate a Recurrence object .
   * 
   * @param frequency
   *          The frequency of the recurrence.
   * @param interval
   *          The interval of the recurrence
   * 
   *          Note the constructor is initializing the array lists.
   * 
  */
  public Recurrence(FREQUENCY frequency, int interval) {
    m_frequency = frequency;
    m_interval = interval;
    m_months = new ArrayList<MONTH_OF_YEAR>();
    m_weeksOfMonth = new ArrayList<WEEK_OF_MONTH>();
    m_daysOfMonth = new ArrayList<DAY_OF_MONTH>();
    m_daysOfWeek = new ArrayList<DAY_OF_WEEK>();
  }

  /**
   * Instantiate a Recurrence object.
   * 
   * @param frequency
   *          The frequency of the recurrence.
   * @param interval
   *          The interval of the execution.
   * @param start
   *          The start date/time when the recurrence should begin.
   * @param end
   *          The end date/time when the recurrence should end.
   * 
  */
  public Recurrence(FREQUENCY frequency, int interval, Calendar start,
                    Calendar end) {
    m_frequency = frequency;
    m_interval = interval;
    // Copied so that later changes to the caller's Calendar do not affect this recurrence. The
    // getters still return the stored instance.
    m_start = (start == null) ? null : (Calendar)start.clone();
    m_end = (end == null) ? null : (Calendar)end.clone();
    m_months = new ArrayList<MONTH_OF_YEAR>();
    m_weeksOfMonth = new ArrayList<WEEK_OF_MONTH>();
    m_daysOfMonth = new ArrayList<DAY_OF_MONTH>();
    m_daysOfWeek = new ArrayList<DAY_OF_WEEK>();
  }

  /**
   * Set the frequency of the recurrence.
   * 
   * @param frequency
   *          The recurrence frequency.
   * @param interval
   *          The interval to be applied to the frequency.
   * @throws UnsupportedOperationException
   *         if the object already has an iCalendar recurrence 
   *         expression set.
   * 
  */
  public void setFrequency(FREQUENCY frequency, int interval) 
      throws UnsupportedOperationException {
    // Fields and an iCalendar expression are exclusive: once an expression is set, every field
    // setter throws.
    if (m_iCalRecurExpr != null){
      throw new UnsupportedOperationException("The object already has an iCalendar recurrence expression set.");
    }
    m_frequency = frequency;
    m_interval = interval;
  }

  /**
   * Get the recurrence frequency.
   * 
   * @return The recurrence frequency.
   * 
  */
  public FREQUENCY getFrequency() {
    return m_frequency;
  }

  /**
   * Get the interval for the recurrence
   * 
   * @return The interval of the recurrence
   * 
  */
  public int getInterval() {
    return m_interval;
  }

  /***
   * Set the starting date/time for the recurrence - the start time for the
   * execution.
   * 
   * @param date
   *          The start date.
   * 
  */
  public void setStartDate(Calendar date) {
    m_start = (date == null) ? null : (Calendar)date.clone();
  }

  /**
   * Get the start date for the recurrence.
   * 
   * @return The start date of the recurrence or null if no date set.
   * 
  */
  public Calendar getStartDate() {
    return m_start;
  }

  /***
   * Set the ending date/time for the recurrence.
   * 
   * @param date
   *          The end date.
   * 
  */
  public void setEndDate(Calendar date) {
    m_end = (date == null) ? null : (Calendar)date.clone();
  }

  /**
   * Get the end date for the recurrence.
   * 
   * @return The end date of the recurrence or null if no date set.
   * 
  */
  public Calendar getEndDate() {
    return m_end;
  }
  /**
   * Set the recurrence expression
   * 
   * @param expr
   *          The recurrence expression. 
   * @throws UnsupportedOperationException
   *         if the object already has recurrence fields set.
   * 
  */
  public void setRecurExpression(String expr) throws UnsupportedOperationException {
    // The check is on frequency alone, so an object with only lists filled can still take an
    // expression. Every constructor except the String one sets the frequency.
    if (m_frequency != null){
      throw new UnsupportedOperationException("The object already has recurrence fields set.");
    }
    m_iCalRecurExpr = expr;
  }

  /**
   * Get the recurrence expression
   * 
   * @return The recurrence expression. 
   * 
  */
  public String getRecurExpression() {
    return m_iCalRecurExpr;
  }

  /**
   * Add a month in which the recurrence should occur. This is only valid for
   * yearly and custom recurrences.
   * 
   * @param month
   *          The month
   * @throws UnsupportedOperationException
   *         if the object already has an iCalendar recurrence 
   *         expression set.
   * 
  */
  public void addMonth(MONTH_OF_YEAR month)
      throws UnsupportedOperationException {
    
    if (m_iCalRecurExpr != null){
      throw new UnsupportedOperationException("The object already has an iCalendar recurrence expression set.");
    }

    m_months.add(month);
  }

  /**
   * Remove a month from the recurrence. This is only valid for yearly
   * and custom recurrences.
   * 
   * @param month
   *          The month
   * @throws UnsupportedOperationException
   *         if the object already has an iCalendar recurrence 
   *         expression set.
   * 
  */
  public void removeMonth(MONTH_OF_YEAR month)
      throws UnsupportedOperationException {
    
    if (m_iCalRecurExpr != null){
      throw new UnsupportedOperationException("The object already has an iCalendar recurrence expression set.");
    }

    // Removes a single matching element by equals(); add does not check for duplicates.
    m_months.remove(month);
  }

  /**
   * Set the collection of months. This is only valid for yearly and
   * custom recurrences.
   * 
   * @param months
   *          The collection of months
   * @throws UnsupportedOperationException
   *         if the object already has an iCalendar recurrence 
   *         expression set.
   * 
  */
  public void setMonths(Collection<MONTH_OF_YEAR> months) 
    throws UnsupportedOperationException {
    if (m_iCalRecurExpr != null){
      throw new UnsupportedOperationException("The object already has an iCalendar recurrence expression set.");
    }
    // The caller's collection is stored as is, so later changes to it show up here. It must not be
    // null, because validate and compile call size() on it.
    m_months = months;
  }

  /**
   * Get the months of the recurrence. This will be empty if no month has been
   * set. This is only valid for yearly and custom recurrences.
   * 
   * @return The collection of months.
   * 
  */
  public Collection<MONTH_OF_YEAR> getMonths() {
    return m_months;
  }

  /**
   * Add the week of month in which the recurrence should occur. This is valid
   * for monthly, yearly and and custom recurrences.
   * 
   * @param week
   *          - The week of month.
   * @throws UnsupportedOperationException
   *         if the object already has an iCalendar recurrence 
   *         expression set.
   * 
  */
  public void addWeekOfMonth(WEEK_OF_MONTH week)
      throws UnsupportedOperationException {
    
    if (m_iCalRecurExpr != null){
      throw new UnsupportedOperationException("The object already has an iCalendar recurrence expression set.");
    }

    m_weeksOfMonth.add(week);
  }

  /**
   * Remove a week of month from the recurrence. This is valid for monthly,
   * yearly and custom recurrences.
   * 
   * @param week
   *          - The week of month.
   * @throws UnsupportedOperationException
   *         if the object already has an iCalendar recurrence 
   *         expression set.
   * 
  */
  public void removeWeekOfMonth(WEEK_OF_MONTH week)
      throws UnsupportedOperationException {
    
    if (m_iCalRecurExpr != null){
      throw new UnsupportedOperationException("The object already has an iCalendar recurrence expression set.");
    }
      m_weeksOfMonth.remove(week);
  }

  /**
   * Get the weeks of the month for the recurrence. This will be empty if no
   * week has been set. This is valid for monthly, yearly and custom
   * recurrences.
   * 
   * @return The collection of weeks
   * 
  */
  public Collection<WEEK_OF_MONTH> getWeeksOfMonth() {
    return m_weeksOfMonth;
  }

  /**
   * Add a day of month in which the recurrence should occur. This is valid for
   * monthly, yearly and custom recurrences.
   * 
   * Note: when months are also set, the days of month must make a logical
   * combination with the months, otherwise validation fails.
   * 
   * @param day
   *          - The day of month.
   * @throws UnsupportedOperationException
   *         if the object already has an iCalendar recurrence 
   *         expression set.
   * 
  */
  public void addDayOfMonth(DAY_OF_MONTH day)
      throws UnsupportedOperationException {
    
    if (m_iCalRecurExpr != null){
      throw new UnsupportedOperationException("The object already has an iCalendar recurrence expression set.");
    }

    m_daysOfMonth.add(day);
  }

  /**
   * Remove a day of month from the recurrence. This is valid for monthly,
   * yearly and custom recurrences.
   * 
   * @param day
   *          - The day of month.
   * @throws UnsupportedOperationException
   *         if the object already has an iCalendar recurrence 
   *         expression set.
   * 
  */
  public void removeDayOfMonth(DAY_OF_MONTH day)
      throws UnsupportedOperationException {
    
    if (m_iCalRecurExpr != null){
      throw new UnsupportedOperationException("The object already has an iCalendar recurrence expression set.");
    }

    // Remove the matching value.
    Iterator<DAY_OF_MONTH> iter = m_daysOfMonth.iterator();
    // Matches by value() rather than equals(), and removes only the first match.
    while (iter.hasNext())
      if (iter.next().value() == day.value()) {
        iter.remove();
        break;
      }
  }

  /**
   * Set the collection of days of month. This is valid for monthly, yearly and
   * custom recurrences. All existing values in the collection will be removed
   * and replaced with the new values.
   * 
   * @param days
   *          The collection of days of month
   * @throws UnsupportedOperationException
   *         if the object already has an iCalendar recurrence 
   *         expression set.
   * 
  */
  public void setDaysOfMonth(Collection<DAY_OF_MONTH> days)
      throws UnsupportedOperationException {
    
    if (m_iCalRecurExpr != null){
      throw new UnsupportedOperationException("The object already has an iCalendar recurrence expression set.");
    }

    // The caller's collection is stored as is and must not be null, for the same reason as
    // setMonths.
    m_daysOfMonth = days;
  }

  /**
   * Get the days of month for the recurrence. This will be empty if no days
   * have been set.
   * 
   * @return The collection of days of month.
   * 
  */
  public Collection<DAY_OF_MONTH> getDaysOfMonth() {
    return m_daysOfMonth;
  }

  /**
   * Add a day of week in which the recurrence should occur. This is valid for
   * weekly, monthly, yearly and custom recurrences.
   * 
   * Note: If weeks of month have been set, when the recurrence is
   * compiled, each day of the week will be combined with each week of the
   * month.
   * 
   * @param day
   *          The day of week.
   * @throws UnsupportedOperationException
   *         if the object already has an iCalendar recurrence 
   *         expression set.
   * 
  */
  public void addDayOfWeek(DAY_OF_WEEK day)
      throws UnsupportedOperationException {

    if (m_iCalRecurExpr != null){
      throw new UnsupportedOperationException("The object already has an iCalendar recurrence expression set.");
    }

    m_daysOfWeek.add(day);
  }

  /**
   * Remove a day of week from the recurrence. This is valid for weekly,
   * monthly, yearly and custom recurrences.
   * 
   * @param day
   *          The day of week.
   * @throws UnsupportedOperationException
   *         if the object already has an iCalendar recurrence 
   *         expression set.
   * 
  */
  public void removeDayOfWeek(DAY_OF_WEEK day)
      throws UnsupportedOperationException {
    
    if (m_iCalRecurExpr != null){
      throw new UnsupportedOperationException("The object already has an iCalendar recurrence expression set.");
    }
    m_daysOfWeek.remove(day);
  }

  /**
   * Get the days of week for the recurrence. This will be empty if no days
   * have been set.
   * 
   * @return The collection of days of week.
   * 
  */
  public Collection<DAY_OF_WEEK> getDaysOfWeek() {
    return m_daysOfWeek;
  }

  /**
   * Set the time for the recurrence expression.
   * 
   * @param time
   *          The recurrence time.
   * @throws UnsupportedOperationException
   *         if the object already has an iCalendar recurrence 
   *         expression set.
   * 
  */
  public void setRecurTime(TIME_OF_DAY time) 
    throws UnsupportedOperationException {
    if (m_iCalRecurExpr != null){
      throw new UnsupportedOperationException("The object already has an iCalendar recurrence expression set.");
    }
    m_recurTime = time;
  }

  /**
   * Gets the time for the recurrence expression.
   * 
   * @return The recurrence time.
   * 
  */
  public TIME_OF_DAY getRecurTime() {
    return m_recurTime;
  }

  /**
   * Not blocked by an iCalendar expression and not written by compile. It is used only by equals
   * and toDisplayString.
   */
  public void setCount(int count) {
    m_count = count;
  }

  
  /**
   * Return the count which is the max number of iterations 
   * for the schedule.
   * @return int
  */
  
  public int getCount() {
    return m_count;
  }

  /**
   * Check if the recurrence is equal to this.
   * 
   * @param obj
   * @return true if the recurrence expressions, counts and end dates are equal.
   * 
  */
  @Override
  public boolean equals(Object obj) {
    boolean equal = false;
    
    if (obj instanceof Recurrence) {
      Recurrence r = (Recurrence) (obj);
      // Equality is by compiled text plus count and end date. The start date only counts through
      // the BY clauses it fills in.
      String expr = compile();
      // Calendar.compareTo compares instants, so equal end times in different time zones are
      // treated as equal.
      if (expr.compareTo(r.compile()) == 0 && m_count == r.getCount() && ( 
              (m_end != null && r.getEndDate() != null && m_end.compareTo(r.getEndDate()) == 0) ||
                 (m_end == null && r.getEndDate() == null))){
        equal = true;
      }
    }
    
    return equal;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {
    // Built from compile() alone. Objects equal under equals() have the same compiled text, so
    // their hash codes agree.
    return compile().hashCode();
  }

  /**
   * Represent this object as a string.
   * 
   * @return The String compileable string of the object.
   * @see #compile
   * 
  */
  @Override
  public String toString() {
    return compile();
  }

  /**
   * Validate the recurrence expression to ensure it can be compiled.
   *
   * Invalid combinations that are checked for are:
   *   - Neither a frequency nor an iCalendar expression set.
   *   - Start date after the end date.
   *   - Weeks of month without days of week.
   *   - Fields that do not fit the frequency.
   *   - Months and days of month that never occur together.
   * 
   * @throws ValidationException
   * 
  */
  
  public void validate() throws ValidationException {

    // Must have a recurrence set (even if it's an empty one).
    if ((m_frequency == null) && (m_iCalRecurExpr == null)){
      String msg = EssMessages.getInstance().exmFreqIcalNull();
      throw new ValidationException(msg);
    }
    
    // Validate the interval, if necessary
    if ( m_interval < 1 ){
      // Side effect: an interval below 1 is changed to 1 on this object rather than rejected.
      m_interval = 1;
    }

    // Validate the start and end dates.
    if (m_start != null && m_end != null && m_start.after(m_end)) {
      String msg = EssMessages.getInstance().exmStartDateAfterEndDate();
      throw new ValidationException(msg);
    }

    // If weeks of month, must also have days of week.
    if (m_weeksOfMonth.size() > 0 && m_daysOfWeek.size() == 0 ){
        String msg = EssMessages.getInstance().exmRecurWOMWithoutDOW();
        throw new ValidationException(msg);
    }


    // Each frequency forbids the fields it cannot use. The month/day combination check is only
    // reached for YEARLY, other frequencies, or a null frequency.
    if (m_frequency == FREQUENCY.MONTHLY) {

      if ((m_months.size() > 0)){
        String msg = EssMessages.getInstance().exmRecurMOYWithoutMonthly();
        throw new ValidationException(msg);
      }

    } else if (m_frequency == FREQUENCY.WEEKLY) {

      if (m_weeksOfMonth.size() > 0
          || m_daysOfMonth.size() > 0
          || m_months.size() > 0){
        String msg = EssMessages.getInstance().exmRecurWeeklyValidation();
        throw new ValidationException(msg);
      }

    } else if (m_frequency == FREQUENCY.DAILY) {

      if (m_months.size() > 0
          || m_daysOfMonth.size() > 0
          || m_daysOfWeek.size() > 0
          || m_weeksOfMonth.size() > 0){
        String msg = EssMessages.getInstance().exmRecurTODWithDaily();
        throw new ValidationException(msg);
      }
    }    else if (m_frequency == FREQUENCY.HOURLY ||
             m_frequency == FREQUENCY.MINUTELY ||
             m_frequency == FREQUENCY.SECONDLY) {

       if (m_months.size() > 0
           || m_daysOfMonth.size() > 0
           || m_daysOfWeek.size() > 0
           || m_weeksOfMonth.size() > 0){
         String msg = EssMessages.getInstance().exmRecurNoHMSFrequency();
         throw new ValidationException(msg);
       }
   }    else if (m_months.size() > 0 &&  m_daysOfMonth.size() > 0) {
     
     /* Ensure valid combination of month to day of the month, as valid options */
     
     if (!checkMonthDayCombination()){
        String msg = EssMessages.getInstance().exmRecurInvalidDateMonthCombination();
        throw new ValidationException(msg);
     }
  }

    // Final check: the compiled text is run through RecurParser, including a stored iCalendar
    // expression.
    try {
      RecurParser parser = new RecurParser();
      String recurExpr = compile();
      parser.compile(recurExpr);
    } catch (Exception ex) {
      String exm = ex.getMessage();
      
      // Parser messages that already carry an "ESS-" code are kept; all others are replaced by the
      // generic invalid-expression message. The original exception stays as the cause.
      if(!exm.contains("ESS-")) {
          exm = essMessages().exmRecurrenceInvalidExpr(); 
      }
      throw new ValidationException(exm, ex);
    }

  }
  /**
   * Compile this object into a recurrence expression.
   * 
   * @return The recurrence string
   * @see #toString
   * 
  */
  public String compile() {
    return compile(m_start);
  }
  
  
  /**
   * Matches only when the whole expression contains none of BYSETPOS, UNTIL, COUNT or WKST
   * anywhere, in any case. The lookahead is checked before every character. So
   * "FREQ=DAILY;count=5" fails to match, while "FREQ=DAILY;INTERVAL=2" matches.
   */
  public static final String UNSUPPORTED_REGEX =  
          "(?i)(^((?!bysetpos|until|count|wkst).)*$)";
  
  /**
   * If the unsupported keywords are detected, a NotAllowedException is 
   * thrown.
   * 
   * @param recurExpr
   * @throws NotAllowedException
   */
  public void validateNotSupportedRecurString(String recurExpr) 
    throws NotAllowedException
  {
          Pattern p = Pattern.compile(UNSUPPORTED_REGEX);
          Matcher m = p.matcher(recurExpr);
          // matches() must cover the whole input, so a single forbidden keyword anywhere makes
          // this false.
          boolean b = m.matches();
          if(!b) {
         
              String exm = EssMessages.getInstance().
                             exmRecurrenceNotSupportedICalExpr("BYSETPOS, UNTIL, COUNT, WKST");
              throw new NotAllowedException(exm); 
          }
          
        // BYWEEKNO and BYMONTH may not be combined.
        if(recurExpr.toUpperCase().contains("BYWEEKNO") 
           && recurExpr.toUpperCase().contains("BYMONTH")) {
            // These are plain substring tests. BYMONTHDAY also contains BYMONTH, so BYWEEKNO
            // together with BYMONTHDAY is rejected here as well.
            String exm = EssMessages.getInstance().
                         exmRecurrenceByWeekNoByMonthConflict();             
            throw new NotAllowedException(exm); 
        }

        // Only one of BYDAY, BYMONTHDAY and BYYEARDAY may be used.
        if((recurExpr.toUpperCase().contains("BYDAY") 
            && recurExpr.toUpperCase().contains("BYMONTHDAY")) || 
           (recurExpr.toUpperCase().contains("BYMONTHDAY") 
            && recurExpr.toUpperCase().contains("BYYEARDAY")) || 
           (recurExpr.toUpperCase().contains("BYDAY") 
            && recurExpr.toUpperCase().contains("BYYEARDAY") )) {
               // Reached when any two of BYDAY, BYMONTHDAY and BYYEARDAY appear together; one of
               // them alone passes.
               String exm = EssMessages.getInstance().
                            exmRecurrenceByDayUnique();             
               throw new NotAllowedException(exm); 
          }         
  }


  /**
   * Compile this object into a recurrence expression.
   * 
   * @param start
   *          The starting date used to fill in fields that are not set.
   *          
   * @return The recurrence string
   * @see #toString
   * 
  */
  String compile(Calendar start) {
    StringBuffer recurExpr = new StringBuffer(500);
    recurExpr.append("FREQ=");
    
    // An iCal recurrence expression, if set, is used instead of the fields.
    if (m_iCalRecurExpr != null){
      // The stored expression is returned exactly as given, without the "FREQ=" prefix already
      // placed in the buffer.
      return m_iCalRecurExpr;
    }

    // Precondition: a frequency is set whenever there is no iCalendar expression, otherwise this
    // throws NullPointerException. validate only checks that one of the two is present.
    recurExpr.append(m_frequency.toString());
    recurExpr.append(";INTERVAL=");
    recurExpr.append(m_interval);
    // Every clause ends in ";", so the result always ends with a semicolon.
    recurExpr.append(";");

    // Clauses taken from the start date come before the explicit field clauses. They only fill
    // fields that are not set explicitly.
    if (start != null) {
      recurExpr.append(compileStartDate(start));
    }

    if (m_months.size() > 0) {
      recurExpr.append("BYMONTH=");
      Iterator<MONTH_OF_YEAR> iter = m_months.iterator();
      recurExpr.append(iter.next().value());
      while (iter.hasNext()) {
        recurExpr.append(",");
        recurExpr.append(iter.next().value());
      }

      recurExpr.append(";");
    }

    // Each week of month is combined with every day of week. Days of week
    // without weeks of month are listed on their own.
    if (m_weeksOfMonth.size() > 0) {
      Iterator<WEEK_OF_MONTH> iterWeeks = m_weeksOfMonth.iterator();
      recurExpr.append("BYDAY=");
      boolean firstTime = true;
      while (iterWeeks.hasNext()) {
        WEEK_OF_MONTH week = iterWeeks.next();
        // Separates one week's group of entries from the previous group.
        if (!firstTime) {
          recurExpr.append(",");
        }
        // Needs at least one day of week, since next() on an empty iterator throws
        // NoSuchElementException. validate rejects weeks of month without days of week. The order
        // is week-major: two weeks and two days give four entries, each the week's value followed
        // by the day.
        Iterator<DAY_OF_WEEK> iterDays = m_daysOfWeek.iterator();
        recurExpr.append(week.value() + iterDays.next().toString());
        while (iterDays.hasNext()) {
          recurExpr.append(",");
          recurExpr.append(week.value() + iterDays.next().toString());
        }

        firstTime = false;
      }
      recurExpr.append(";");
    } else if (m_daysOfWeek.size() > 0) {
      recurExpr.append("BYDAY=");
      Iterator<DAY_OF_WEEK> iter = m_daysOfWeek.iterator();
      recurExpr.append(iter.next().toString());
      while (iter.hasNext()) {
        recurExpr.append(",");
        recurExpr.append(iter.next().toString());
      }

      recurExpr.append(";");
    }

    if (m_daysOfMonth.size() > 0) {
      recurExpr.append("BYMONTHDAY=");
      Iterator<DAY_OF_MONTH> iter = m_daysOfMonth.iterator();
      recurExpr.append(iter.next().value());
      while (iter.hasNext()) {
        recurExpr.append(",");
        recurExpr.append(iter.next().value());
      }

      recurExpr.append(";");
    }

    if (m_recurTime != null) {
     
     // The frequency unit itself varies, so its own BY clause is left out. HOURLY keeps minute and
     // second, MINUTELY keeps second, and SECONDLY keeps none.
     if (m_frequency != FREQUENCY.HOURLY &&
        m_frequency != FREQUENCY.MINUTELY &&
        m_frequency != FREQUENCY.SECONDLY) {
      recurExpr.append("BYHOUR=");
      recurExpr.append(m_recurTime.getHour());
      recurExpr.append(";");
     }
    
     if (m_frequency != FREQUENCY.MINUTELY &&
        m_frequency != FREQUENCY.SECONDLY) {
      recurExpr.append("BYMINUTE=");
      recurExpr.append(m_recurTime.getMinute());
      recurExpr.append(";");
     }
    
     if (m_frequency !=  FREQUENCY.SECONDLY) {
      recurExpr.append("BYSECOND=");
      recurExpr.append(m_recurTime.getSecond());
      recurExpr.append(";");
     }    
    }
   
    return recurExpr.toString();
  }

  /**
   * Fills unset fields from the start date according to frequency. YEARLY adds month, day and
   * time; MONTHLY adds day and time; WEEKLY adds day of week and time; DAILY adds time. Any other
   * frequency adds nothing.
   */
  private String compileStartDate(Calendar start) {
    StringBuffer buf = new StringBuffer(500);

    if (m_frequency == FREQUENCY.YEARLY) {
      appendMonthFromStartDate(buf, start);
      appendMonthDayFromStartDate(buf, start);
      appendTimeFromStartDate(buf, start);
    } else if (m_frequency == FREQUENCY.MONTHLY) {
      appendMonthDayFromStartDate(buf, start);
      appendTimeFromStartDate(buf, start);
    } else if (m_frequency == FREQUENCY.WEEKLY) {
      appendDayOfWeekFromStartDate(buf, start);
      appendTimeFromStartDate(buf, start);
    } else if (m_frequency == FREQUENCY.DAILY) {
      appendTimeFromStartDate(buf, start);
    }

    return buf.toString();

  }

  private void appendMonthFromStartDate(StringBuffer buf, Calendar start) {
    if (m_months.size() == 0) {
      // Must convert the calendar month (Jan is zero based) to the iCal month
      // (Jan is 1 based)
      buf.append("BYMONTH=");
      // For example, a start in March has MONTH 2 and is written as BYMONTH=3.
      buf.append(start.get(Calendar.MONTH) + 1);
      buf.append(";");
    }
  }

  private void appendMonthDayFromStartDate(StringBuffer buf, Calendar start) {
    // With days of week or weeks of month set, BYDAY already picks the days, and an added
    // BYMONTHDAY would narrow the set further.
    if (m_daysOfMonth.size() == 0 && m_weeksOfMonth.size() == 0 && m_daysOfWeek.size() == 0) {
      buf.append("BYMONTHDAY=");
      buf.append(start.get(Calendar.DAY_OF_MONTH));
      buf.append(";");
    }
  }

  private void appendDayOfWeekFromStartDate(StringBuffer buf, Calendar start) {
    // Explicit days of week or days of month already choose the days, so the start date's weekday
    // is not added.
    if (m_daysOfWeek.size() == 0 && m_daysOfMonth.size() == 0) {
      buf.append("BYDAY=");
      int day = start.get(Calendar.DAY_OF_WEEK);
      switch (day) {
      case Calendar.SUNDAY:
        buf.append("SU");
        break;
      case Calendar.MONDAY:
        buf.append("MO");
        break;
      case Calendar.TUESDAY:
        buf.append("TU");
        break;
      case Calendar.WEDNESDAY:
        buf.append("WE");
        break;
      case Calendar.THURSDAY:
        buf.append("TH");
        break;
      case Calendar.FRIDAY:
        buf.append("FR");
        break;
      case Calendar.SATURDAY:
        buf.append("SA");
        break;
      // Calendar.DAY_OF_WEEK is always SUNDAY through SATURDAY, so this branch is not reached for
      // a standard Calendar.
      default:
        break;
      }

      buf.append(";");
    }
  }

  /**
   * Only when no explicit time is set, so compile() never writes BYHOUR, BYMINUTE or BYSECOND
   * twice.
   */
  private void appendTimeFromStartDate(StringBuffer buf, Calendar start) {
    if (m_recurTime == null) {
      buf.append("BYHOUR=");
      buf.append(start.get(Calendar.HOUR_OF_DAY));
      buf.append(";");
      buf.append("BYMINUTE=");
      buf.append(start.get(Calendar.MINUTE));
      buf.append(";");
      buf.append("BYSECOND=");
      buf.append(start.get(Calendar.SECOND));
      buf.append(";");
    }
  }
  
  // Number of valid days for each month. Feb = 29 deliberately, so that
  // leap years are allowed.
  
  private static final int []validDays =  {
    31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31
  };
  
  /**
   * True as soon as any one month/day pair can occur. For example, months {2} with days {30, 31}
   * gives false, but months {2, 3} with days {30} gives true because of March. Month values index
   * validDays after subtracting one, so they must be 1 to 12.
   */
  private boolean checkMonthDayCombination() {
    
    // Returns false when either list is empty; validate only calls this when both are non-empty.
    if (m_months.size() > 0 &&  m_daysOfMonth.size() > 0) {
       /* Ensure valid combination of month to day of the month, as valid options */
       Iterator<MONTH_OF_YEAR> i = m_months.iterator();
       
       while (i.hasNext()) {
         int month = i.next().value()-1;
         Iterator<DAY_OF_MONTH> j = m_daysOfMonth.iterator();
         while (j.hasNext()) {
           int day = j.next().value();
           // A day of -1 is accepted for every month. Any other value passes if it is not above
           // the month's length, and negatives count as not above.
           if (day == -1 || day <= validDays[month])
             return true;
         }
       }
     }
    
    return false;
  }

  private static final String BUNDLE_NAME = Messages.class.getName();
  private static final String CLASS_NAME = Recurrence.class.getName();

  private String getLocalizedDescription(ResourceBundle bundle, String id,
                                         String... args) {
    // The Object[] cast passes the array itself as the varargs rather than wrapping it. Keys are
    // prefixed with this class's name, for example "oracle.as.scheduler.Recurrence.Desc_Starting".
    return Messages.getString(bundle, CLASS_NAME + "." + id, (Object[])args);
  }

  /**
   * Get a localized description of the recurrence (start, end, time and
   * count included).
   * 
   */
  public String toDisplayString(Locale locale) {
    if (locale == null) {
      locale = Locale.getDefault();
    }

    ResourceBundle bundle =  ResourceBundle.getBundle(BUNDLE_NAME, locale);
    
    StringBuffer recurExpr = new StringBuffer(500);

    if (m_iCalRecurExpr != null) {
      recurExpr.append(getLocalizedDescription(bundle, "Desc_iCalExpr",
                                               m_iCalRecurExpr));
      recurExpr.append("; ");
    } else {
      if (m_frequency != null) {
        String interval =
            Integer.valueOf(m_interval <= 0 ? 1 : m_interval).toString();
        // The bundle needs one "Desc_" key per frequency, built from the frequency's toString.
        String id = "Desc_" + m_frequency.toString() + "WithInterval";
        recurExpr.append(getLocalizedDescription(bundle, "Desc_Repeats",
                                                 (String)null)).append(" ");
        recurExpr.append(getLocalizedDescription(bundle, id, interval));
        recurExpr.append("; ");
      }

      StringBuffer sb = new StringBuffer();
      if (m_months.size() > 0) {
        Iterator<MONTH_OF_YEAR> iter = m_months.iterator();
        sb.append(iter.next().toString(locale));
        while (iter.hasNext()) {
          sb.append(", ");
          sb.append(iter.next().toString(locale));
        }

        recurExpr.append(getLocalizedDescription(bundle, "Desc_BYMONTH", sb.toString()));
        recurExpr.append("; ");
      }
      // sb is reused for each list, so it is cleared after each block.
      sb.setLength(0);

      if (m_weeksOfMonth.size() > 0) {
        Iterator<WEEK_OF_MONTH> iterWeeks = m_weeksOfMonth.iterator();
        sb.append(iterWeeks.next().toString(locale));
        while (iterWeeks.hasNext()) {
          sb.append(", ");
          sb.append(iterWeeks.next().toString(locale));
        }

        recurExpr.append(getLocalizedDescription(bundle, "Desc_BYWEEKOFMONTH",
                                                 sb.toString()));
        recurExpr.append("; ");
      }
      sb.setLength(0);

      if (m_daysOfWeek.size() > 0) {
        Iterator<DAY_OF_WEEK> iterDays = m_daysOfWeek.iterator();
        sb.append(iterDays.next().toString(locale));
        while (iterDays.hasNext()) {
          sb.append(", ");
          sb.append(iterDays.next().toString(locale));
        }

        recurExpr.append(getLocalizedDescription(bundle, "Desc_BYDAYSOFWEEK",
                                                 sb.toString()));
        recurExpr.append("; ");
      }
      sb.setLength(0);

      if (m_daysOfMonth.size() > 0) {
        Iterator<DAY_OF_MONTH> iter = m_daysOfMonth.iterator();
        sb.append(convertToOrdinal(iter.next().value()));
        while (iter.hasNext()) {
          sb.append(", ");
          sb.append(convertToOrdinal(iter.next().value()));
        }

        recurExpr.append(getLocalizedDescription(bundle, "Desc_BYDAYSOFMONTH",
                                                 sb.toString()));
        recurExpr.append("; ");
      }
      sb.setLength(0);

      if (m_recurTime != null) {
        // Zero-padded, so hour 9, minute 5 and second 0 give "09:05:00".
        sb.append(
          String.format("%02d:%02d:%02d", m_recurTime.getHour(), 
                         m_recurTime.getMinute(), m_recurTime.getSecond())
        );
        recurExpr.append(getLocalizedDescription(bundle, "Desc_RecurTime",
                                                 sb.toString()));

        recurExpr.append("; ");
      }
    }

    DateFormat dateFormat = null;
    
    // The format is only created when at least one date will be printed, and each use below is
    // guarded the same way.
    if (m_start != null || m_end != null) {
      dateFormat = Utils.getDateTimeFormat(locale);
    }
    
    if (m_start != null) {
      // Each date is printed in its own Calendar's time zone, so start and end may show different
      // zones.
      dateFormat.setTimeZone(m_start.getTimeZone());
      String s = dateFormat.format(m_start.getTimeInMillis());
      recurExpr.append(getLocalizedDescription(bundle, "Desc_Starting", s));
      recurExpr.append("; ");
    }

    if (m_end != null) {
      dateFormat.setTimeZone(m_end.getTimeZone());
      String s = dateFormat.format(m_end.getTimeInMillis());
      recurExpr.append(getLocalizedDescription(bundle, "Desc_Ending", s));
      recurExpr.append("; ");
    }

    if (m_count > 0) {
      recurExpr.append(getLocalizedDescription(bundle, "Desc_Count", 
                        Integer.valueOf(m_count).toString()));
      recurExpr.append("; ");
    }
    // The description always ends with a newline after the last "; ".
    recurExpr.append("\n");
    return recurExpr.toString();
  }

  private String convertToOrdinal(int i) {
    String v = String.valueOf(i);
    // 11, 12 and 13 take "th"
    if (v.endsWith("11") || v.endsWith("12") || v.endsWith("13"))
      return v + "th";
    // English suffixes are used whatever the locale. Negative values keep their sign, so -1 gives
    // "-1st", and 11, 12 and 13 give "th".
    if (v.endsWith("1"))
      return v + "st";
    if (v.endsWith("2"))
      return v + "nd";
    if (v.endsWith("3"))
      return v + "rd";

    return v + "th";
  }

  // Fields of the recurrence.
  private FREQUENCY m_frequency; // Frequency of execution.
  private int m_interval = 1; // Interval of execution.
  private Calendar m_start = null; // Start date.
  private Calendar m_end = null; // End date.
  private int m_count = 0; // The number of occurrences of the recurrence
  /**
   * Transient, so it is null again after deserialization; essMessages() fetches it again.
   */
  private transient EssMessages m_messages = null;

  private Collection<MONTH_OF_YEAR> m_months; // The months in which to execute
  private Collection<WEEK_OF_MONTH> m_weeksOfMonth; // The weeks within a
                                                    // month to execute
  private Collection<DAY_OF_MONTH> m_daysOfMonth; // The days within a month to
                                                  // execute
  private Collection<DAY_OF_WEEK> m_daysOfWeek; // The days of the week on
                                                // which to execute.
  private TIME_OF_DAY m_recurTime = null; // The time of day at which to execute
  private String m_iCalRecurExpr = null; // The iCal recurrence expression that
                                         // will be used instead of the fields.

  // Lazily obtains the message bundle.
  private EssMessages essMessages() {
    if (m_messages == null)
      m_messages = EssMessages.getInstance();
    return m_messages;
  }

}
