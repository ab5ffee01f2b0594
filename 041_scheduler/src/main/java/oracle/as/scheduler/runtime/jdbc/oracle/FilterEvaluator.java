package oracle.as.scheduler.runtime.jdbc.oracle;

import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;

/** Filter evaluation, Oracle specific interval comparisons.
 */
class FilterEvaluator
extends oracle.as.scheduler.runtime.jdbc.FilterEvaluator
{

  /*---------------------------------------------------------------------------
                              C O N S T R U C T O R 
  ---------------------------------------------------------------------------*/


  /*
   *  Constructor
   */
  protected FilterEvaluator(final String requestTable)
  {
    super(requestTable);

  }


  /*---------------------------------------------------------------------------
                            P R O T E C T E D 
  ---------------------------------------------------------------------------*/
  
  /** Adds an interval comparison to a where clause
   *  @param [target,out] target
   *  @param [updt,in,out] updt
   *  @param [intervalMinuend,in] minuend
   *  @param [intervalSubtrahend,in] subtrahend
   *  @param [comparatorValue,in] comp
   *  @param [comparisonValue,in] value
   */
  @Override
  protected void addIntervalComparison
                   (final StringBuilder                              target
                   ,final SqlBindList                                updt
                   ,final TimestampField intervalMinuend
                   ,final TimestampField intervalSubtrahend
                   ,final String                          comparatorValue
                   ,final Long                                    comparisonValue
                   )
              throws ValidationException
  {
    String             minString = intervalMinuend.field();
    String             subString = intervalSubtrahend.field();

    // CurrentTime has no column of its own; it is replaced by the database clock in UTC so that
    // both sides of the subtraction are compared in the same zone.
    if (intervalMinuend == TimestampField.CurrentTime)
    {
      minString = "SYS_EXTRACT_UTC(SYSTIMESTAMP)";
    }

    if (intervalSubtrahend == TimestampField.CurrentTime)
    {
      subString = "SYS_EXTRACT_UTC(SYSTIMESTAMP)";
    }

    // Auto-unboxing of comparisonValue throws NullPointerException if it is null, before anything
    // is appended to target.
    String         intervalDS = toIntervalDS(comparisonValue);

    // The parentheses make the subtraction a single TIMESTAMP difference, a day-to-second
    // interval, before comparatorValue is applied.
    target.append("(");
    target.append(minString).append(" - ").append(subString);
    target.append(")");

    // comparatorValue is appended as raw SQL text, so it must already be a valid comparison
    // operator.
    target.append(comparatorValue);

    // The interval goes in as a bind parameter, and the append to target and the addString on updt
    // must stay paired so the placeholder and bind positions stay aligned.
    target.append(" TO_DSINTERVAL(?) ");

    updt.addString(intervalDS);
  }


  /*---------------------------------------------------------------------------
                             P R I V A T E
  ---------------------------------------------------------------------------*/

  /** Converts the specified time interval, in Milliseconds, to a Day to Second Interval in Oracle format.
    * <p>
    * Intervals are specified as +DD hh:mm:ss.mi
    *
    *  @param [timeInMillis,in] Milliseconds to convert
    *  @return Interval formatted for oracle
    */
  private String toIntervalDS(final long timeInMillis)
  {
    // Each field is taken modulo its unit, so 90061001 ms gives 1 day, 1 hour, 1 minute, 1 second
    // and 1 ms, which becomes "+1 01:01:01.001".
    final int      milliseconds = (int) (timeInMillis % 1000L);
    final int      seconds   = (int) ((timeInMillis / 1000L) % 60L);
    final int      minutes   = (int) ((timeInMillis / 60000L) % 60L);
    final int      hours     = (int) ((timeInMillis / 3600000L) % 24L);
    // Days are not wrapped, so intervals longer than a month or year stay in days; the cast to int
    // only limits very large values.
    final int      days      = (int) (timeInMillis / 86400000L);

    // Milliseconds are zero-padded to three digits, so 7 becomes "007" and 45 becomes "045".
    final String   millisecondsStr = 
                     ((milliseconds < 10) ? "00" : (milliseconds < 100) ? "0" : "")
                     + Integer.toString(milliseconds);

    final String   secondsStr      = ((seconds < 10) ? "0" : "")      + Integer.toString(seconds);
    final String   minutesStr      = ((minutes < 10) ? "0" : "")      + Integer.toString(minutes);
    final String   hoursStr        = ((hours < 10) ? "0" : "")        + Integer.toString(hours);
    final String   daysStr         = Integer.toString(days);

    final StringBuilder sbInterval  = new StringBuilder(50);

    // A negative input gives negative components but still a leading "+".
    sbInterval.append("+").append(daysStr)         .append(" ")
              .append(hoursStr).append(":")        .append(minutesStr)      .append(":")
              .append(secondsStr).append(".")      .append(millisecondsStr);

    /*
     *  Return the string.
     */
    return sbInterval.toString();
  
  }


}
