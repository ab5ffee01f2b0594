/*
 * Builds the Java DB form of an interval filter: the time between two timestamp fields is compared
 * against a bound number. Either operand may be the current-time pseudo-field, which becomes a `?`
 * placeholder bound to the client clock. The base evaluator supplies the field names, the
 * reference calendar and the filter flow that calls this override.
 */
package oracle.as.scheduler.runtime.jdbc.javadb;

import java.sql.Timestamp;

import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.TimeManager;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;

class FilterEvaluator extends oracle.as.scheduler.runtime.jdbc.FilterEvaluator
{
  protected FilterEvaluator(String statsTable)
  {
    super(statsTable);
  }

  @Override
  protected void addIntervalComparison(StringBuilder selectStmt,
                                       SqlBindList paramList,
                                       TimestampField minuend,
                                       TimestampField subtrahend,
                                       String comparatorValue,
                                       Long comparisonValue)
    throws ValidationException
  {
    String minString = minuend.field();
    String subString = subtrahend.field();

    // Each operand that is CurrentTime adds one timestamp bind before the comparison value is
    // bound, so the bind list grows in step with the placeholders written into the statement.
    if (minuend == TimestampField.CurrentTime)
    {
      Timestamp currentTime = getCurrentTimeAsTimestamp();
      // The timestamp is bound through the SQL reference calendar, so the database sees it in the
      // same calendar as the stored timestamp columns.
      paramList.addTimestamp(currentTime, sqlReferenceCalendar());
      minString = "?";
    }

    if (subtrahend == TimestampField.CurrentTime)
    {
      Timestamp currentTime = getCurrentTimeAsTimestamp();
      paramList.addTimestamp(currentTime, sqlReferenceCalendar());
      subString = "?";
    }

    //will be testing for this form
    //({fn TIMESTAMPDIFF(SQL_TSI_FRAC_SECOND, subtrahend, minuend)} / 1000000) <comparator> ?
    selectStmt.append("({fn TIMESTAMPDIFF(SQL_TSI_FRAC_SECOND, ");
    selectStmt.append(subString).append(", ").append(minString);
    selectStmt.append(")} / 1000000)");

    // comparatorValue is pasted into the SQL as raw text between the computed interval and the
    // final placeholder, which takes comparisonValue as a long.
    selectStmt.append(comparatorValue);
    selectStmt.append(" ? ");
    paramList.addLong(comparisonValue);
  }

  /**
   * Reads the scheduler's clock and rethrows its EssCoreException as a ValidationException, so
   * filter building reports a single exception type.
   */
  private long getCurrentTimeMillis()
    throws ValidationException
  {
    long currentTimeMillis = 0;
    try
    {
      currentTimeMillis = TimeManager.currentTimeMillis();
    }
    catch (EssCoreException e)
    {
      throw new ValidationException(e);
    }
    return currentTimeMillis;
  }

  private Timestamp getCurrentTimeAsTimestamp()
    throws ValidationException
  {
    return new Timestamp(getCurrentTimeMillis());
  }
}
