/*
 * Builds a SQL condition and its ordered bind values from a tree of Filter nodes, walking the tree
 * recursively and writing placeholders in the same order that values are added to the bind list.
 * Leaf filters are looked up by lowercased field name. The result index field narrows a half-open
 * row range [start, end) instead of adding SQL. The three interval fields go to the subclass's
 * interval arithmetic, and the rest map to request table columns. Callers run evaluate first and
 * then read the SQL, binds and row range, all of which are replaced on each evaluate.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import oracle.as.scheduler.Filter;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;

/**
 * Turns a runtime query Filter (fields of RuntimeService.QueryField) into a SQL condition on the
 * request table with its bind values. The result index field gives the start and end of the page
 * of rows to return instead of a condition. Interval fields (elapsed and wait times, in
 * milliseconds) are rendered by the database specific subclass.
 */
public abstract class FilterEvaluator
{
  /** Timestamp columns that interval fields subtract; CurrentTime is the database clock. */
  protected enum TimestampField
  {
    /**
     * Has no column, since field() returns null, so an addIntervalComparison implementation has to
     * write the database's current time itself when it sees this constant.
     */
    CurrentTime(null),
    ProcessStart(TableInfo.RequestHistoryField.ProcessStartTime.dbField()),
    Scheduled(TableInfo.RequestHistoryField.ScheduledExecTime.dbField()),
    ReadyTime(TableInfo.RequestHistoryField.ReadyTime.dbField());

    private final String m_field;

    TimestampField(String field) { m_field = field; }

    public String field() { return m_field; }
  }

  /**
   * Maps lowercased filter field names to request table columns; a name absent here, and not an
   * interval or the result index, is rejected as invalid.
   */
  private static final Map<String, String> s_columns = new HashMap<String, String>();
  /**
   * Maps each interval field name to {minuend, subtrahend}; for example the elapsed time field
   * compares current time minus process start against the filter value in milliseconds.
   */
  private static final Map<String, TimestampField[]> s_intervals = new HashMap<String, TimestampField[]>();
  static
  {
    // Each pair is {filter key, column}. Keys must be lowercase because append lowercases the
    // field before lookup, while the column side is written into the SQL as it stands.
    String[][] pairs = {
      {"requestid", "requestid"}, {"absparentid", "absParentId"},
      {"instanceparentid", "instanceParentId"}, {"parentrequestid", "parentrequestid"},
      {"name", "name"}, {"application", "application"}, {"product", "product"},
      {"requestcategory", "requestcategory"}, {"username", "username"}, {"type", "type"},
      {"definition", "definition"}, {"jobtype", "jobType"}, {"state", "state"},
      {"schedule", "schedule"}, {"priority", "priority"}, {"processstart", "processstart"},
      {"processend", "processend"}, {"requestedstart", "requestedstart"},
      {"requestedend", "requestedend"}, {"submission", "submission"}, {"scheduled", "scheduled"},
      {"completedtime", "completedtime"}, {"workassignment", "workassignment"},
      {"processor", "processor"}, {"classname", "classname"}, {"submitter", "submitter"},
      {"submitterguid", "submitterguid"}, {"requesttype", "requesttype"},
      {"errortype", "errorType"}, {"processphase", "processPhase"}, {"retriedcount", "retried"},
      {"externalid", "externalProcessId"}, {"enterpriseid", "enterprise_id"},
      {"logicalclustername", "logicalCluster"}, {"externaljobtype", "externalJobType"},
      {"submitterdmsecid", "submitter_dms_ecid"}, {"requestdmsecid", "ecid"} };
    for (String[] p : pairs)
      s_columns.put(p[0], p[1]);
    s_intervals.put(RuntimeService.QueryField.ELAPSEDTIME.fieldName(),
                    new TimestampField[] {TimestampField.CurrentTime, TimestampField.ProcessStart});
    s_intervals.put(RuntimeService.QueryField.WAITTIME.fieldName(),
                    new TimestampField[] {TimestampField.CurrentTime, TimestampField.Scheduled});
    s_intervals.put(RuntimeService.QueryField.READYWAIT_TIME.fieldName(),
                    new TimestampField[] {TimestampField.CurrentTime, TimestampField.ReadyTime});
  }

  private final String      m_requestTable;
  /**
   * Rebuilt by evaluate, so the getters report only the most recent filter.
   */
  private StringBuilder     m_sql = new StringBuilder();
  private SqlBindList       m_bindList = new SqlBindList();
  /**
   * Row range from the result index; the end is exclusive and Integer.MAX_VALUE means no upper
   * limit.
   */
  private int               m_startIndex = 0;
  private int               m_endIndex = Integer.MAX_VALUE;

  protected FilterEvaluator(String requestTable)
  {
    m_requestTable = requestTable;
  }

  /**
   * Appends "(minuend - subtrahend) comparator ?" in the database's interval arithmetic and binds
   * the comparison value (milliseconds).
   */
  protected abstract void addIntervalComparison(StringBuilder target, SqlBindList bindList,
                                                TimestampField minuend, TimestampField subtrahend,
                                                String comparatorValue, Long comparisonValue)
      throws ValidationException;

  /**
   * Calendar used when binding Calendar filter values as timestamps; a subclass can override it to
   * change that conversion.
   */
  protected Calendar sqlReferenceCalendar()
  {
    return RtsUtil.sqlReferenceCalendar();
  }

  public String getRequestTable()  { return m_requestTable; }
  public String getSQLString()     { return m_sql.toString(); }
  public SqlBindList getBindList() { return m_bindList; }
  public int getStartIndex()       { return m_startIndex; }
  public int getEndIndex()         { return m_endIndex; }

  public void evaluate(Filter filter) throws ValidationException
  {
    // Every output is reset so one evaluator can be reused without carrying binds or a row range
    // over from an earlier filter.
    m_sql = new StringBuilder();
    m_bindList = new SqlBindList();
    m_startIndex = 0;
    m_endIndex = Integer.MAX_VALUE;
    // When the whole filter is only result index bounds there is no condition, and the always-true
    // 1 = 1 keeps the caller's WHERE clause valid.
    if (!append(m_sql, filter))
      m_sql.append("1 = 1");
  }

  /** Appends the condition of the filter; false when it gives none (a result index only). */
  private boolean append(StringBuilder sb, Filter filter) throws ValidationException
  {
    if (filter.isParent())
    {
      // NOT takes only the right operand. If that operand gives no condition, for example NOT over
      // a result index, the NOT is dropped entirely rather than producing an empty NOT ().
      if (Filter.Operator.NOT == filter.getOperator())
      {
        StringBuilder inner = new StringBuilder();
        if (!append(inner, filter.getRightOperand()))
          return false;
        sb.append("(NOT ").append(inner).append(')');
        return true;
      }
      // Each side is written to its own buffer so that a side with no condition can be left out
      // without leaving a dangling operator. The left side is appended before the right, both here
      // and in the bind list, which keeps placeholder and bind order aligned.
      StringBuilder left = new StringBuilder();
      StringBuilder right = new StringBuilder();
      boolean hasLeft = append(left, filter.getLeftOperand());
      boolean hasRight = append(right, filter.getRightOperand());
      // For example, (resultindex < 10) AND (state = 3) yields just state = ? with one bind, and
      // the end index becomes 10. The operator's enum name is written as the SQL keyword.
      if (hasLeft && hasRight)
        sb.append('(').append(left).append(' ').append(filter.getOperator().name()).append(' ')
          .append(right).append(')');
      else
        sb.append(hasLeft ? left : right);
      return hasLeft || hasRight;
    }

    String field = filter.getField();
    Filter.Comparator comp = filter.getComparator();
    Object value = filter.getValue();
    EssMessages msgs = EssMessages.getInstance();
    // Field names match case-insensitively; a null field stays null and falls through every lookup
    // to the invalid-field-name error.
    String key = (null == field) ? null : field.toLowerCase();

    if (RuntimeService.QueryField.RESULTINDEX.fieldName().equals(key))
    {
      // The value is read as a long and narrowed to int. Bounds map to [start, end): EQUALS 5
      // gives start 5 and end 6, GREATER_THAN 5 gives start 6, and LESS_THAN_EQUALS 10 gives end
      // 11. Bounds from several leaves overwrite each other whatever operator joins them. A null
      // value fails in toLong because it parses the text "null".
      int index = toLong(field, value).intValue();
      switch (comp)
      {
        case EQUALS:              m_startIndex = index; m_endIndex = index + 1; break;
        case GREATER_THAN:        m_startIndex = index + 1; break;
        case GREATER_THAN_EQUALS: m_startIndex = index; break;
        case LESS_THAN:           m_endIndex = index; break;
        case LESS_THAN_EQUALS:    m_endIndex = index + 1; break;
        default:
          throw new ValidationException(msgs.exmRtjiQFilterFieldComparator(field, comp.toString()));
      }
      return false;
    }

    // Interval fields are checked before the column map, so they need no entry there. Their
    // comparator must be one that sqlOperator accepts, and their value must convert to a long.
    TimestampField[] interval = s_intervals.get(key);
    if (null != interval)
    {
      addIntervalComparison(sb, m_bindList, interval[0], interval[1], sqlOperator(field, comp),
                            toLong(field, value));
      return true;
    }

    String column = s_columns.get(key);
    if (null == column)
      throw new ValidationException(msgs.exmRtjiQFilterInvalidFieldName(field));

    // A null value supports only equality tests, which become IS NULL or IS NOT NULL with no bind;
    // any other comparator is rejected.
    if (null == value)
    {
      if (Filter.Comparator.EQUALS == comp)
        sb.append(column).append(" IS NULL");
      else if (Filter.Comparator.NOT_EQUALS == comp)
        sb.append(column).append(" IS NOT NULL");
      else
        throw new ValidationException(msgs.exmRtjiQFilterNullValueComparator(field, comp.toString()));
      return true;
    }

    switch (comp)
    {
      case CONTAINS: case NOT_CONTAINS: case STARTS_WITH: case ENDS_WITH: case CONTAINS_IGNORE_CASE:
      {
        String s = value.toString();
        // STARTS_WITH omits the leading %, ENDS_WITH omits the trailing one, and the other pattern
        // comparators keep both, so "abc" becomes abc%, %abc or %abc%.
        String pattern = (comp == Filter.Comparator.STARTS_WITH ? "" : "%") + s
                         + (comp == Filter.Comparator.ENDS_WITH ? "" : "%");
        // When the comparator reports ignore case, both the column and the pattern are
        // upper-cased, for example UPPER(name) LIKE bound to %ABC%.
        boolean ic = comp.isIgnoreCase();
        sb.append(ic ? "UPPER(" + column + ")" : column)
          .append(comp == Filter.Comparator.NOT_CONTAINS ? " NOT LIKE ?" : " LIKE ?");
        m_bindList.addString(ic ? pattern.toUpperCase() : pattern);
        return true;
      }
      case EQUALS_IGNORE_CASE: case NOT_EQUALS_IGNORE_CASE:
        // Case-insensitive equality compares the upper-cased column with the upper-cased text of
        // the value.
        sb.append("UPPER(").append(column).append(')')
          .append(comp == Filter.Comparator.EQUALS_IGNORE_CASE ? " = ?" : " <> ?");
        m_bindList.addString(value.toString().toUpperCase());
        return true;
      default:
        // Remaining comparators go through sqlOperator, which rejects any that lack a plain SQL
        // operator, and the value is bound according to its Java type.
        sb.append(column).append(sqlOperator(field, comp)).append('?');
        bind(value);
        return true;
    }
  }

  /**
   * Checks run in order. A Calendar becomes a timestamp read in sqlReferenceCalendar, Long and
   * Integer keep their numeric bind types, a Boolean is stored as the string from booleanToYN, an
   * enum as its name, and anything else as toString.
   */
  private void bind(Object value)
  {
    if (value instanceof Calendar)
      m_bindList.addTimestamp(RtsUtil.calendarToTimestamp((Calendar) value), sqlReferenceCalendar());
    else if (value instanceof Long)
      m_bindList.addLong((Long) value);
    else if (value instanceof Integer)
      m_bindList.addInteger((Integer) value);
    else if (value instanceof Boolean)
      m_bindList.addString(RtsUtil.booleanToYN((Boolean) value));
    else if (value instanceof Enum)
      m_bindList.addString(((Enum<?>) value).name());
    else
      m_bindList.addString(value.toString());
  }

  /**
   * Returns the operator padded with spaces so callers can place it directly between column and
   * placeholder; pattern and ignore-case comparators have no operator here and raise a
   * ValidationException.
   */
  private static String sqlOperator(String field, Filter.Comparator comp) throws ValidationException
  {
    switch (comp)
    {
      case EQUALS:              return " = ";
      case NOT_EQUALS:          return " <> ";
      case LESS_THAN:           return " < ";
      case GREATER_THAN:        return " > ";
      case LESS_THAN_EQUALS:    return " <= ";
      case GREATER_THAN_EQUALS: return " >= ";
      default:
        throw new ValidationException(
            EssMessages.getInstance().exmRtjiQFilterFieldComparator(field, comp.toString()));
    }
  }

  /**
   * Numbers convert with longValue, so a Double 2.7 becomes 2. Anything else is parsed from its
   * string form, and text such as "abc", or a null value parsed as "null", becomes a
   * ValidationException naming the field.
   */
  private static Long toLong(String field, Object value) throws ValidationException
  {
    if (value instanceof Number)
      return ((Number) value).longValue();
    try
    {
      return Long.valueOf(String.valueOf(value));
    }
    catch (NumberFormatException e)
    {
      throw new ValidationException(
          EssMessages.getInstance().exmRtjiQFilterInvalidValue(field, String.valueOf(value)));
    }
  }
}
