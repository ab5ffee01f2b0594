package oracle.as.scheduler.runtime.jdbc.sql;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import oracle.as.scheduler.SchedulerException;
import oracle.as.scheduler.runtime.jdbc.DBInfo;

/**
 * A collection of SQL variables for bind operations. The variables must be supplied in the order they
 * appear in the Bind List. In this context, a "variable" holds the information for a parameter
 * in a PreparedStatement. The value of the variable, as well as the information about the appropriate
 * SetXXX method to call on the PreparedStatement are stored here.
 * <p>
 */
public class SqlBindList
{
  /**
   * Order of entries is the bind order; position n in this list is bound to parameter startIndex +
   * n - 1.
   */
  private ArrayList<SqlBindParameter> m_variableList = null;

  /**
   * Constructor
   */
  public SqlBindList()
  {
    m_variableList = new ArrayList<SqlBindParameter>(10);
  }

  /**
   * Size of the bind variable list.
   * @return number of bind variables
   */
  public int size()
  {
    return m_variableList.size();
  }

  /**
   * Add a new null value variable.
   */
  public void addNull()
  {
    add(SqlBindParameter.bindAsNull());
  }

  /**
   * Add a new String variable.
   * @param value String value
   */
  public void addString(String value)
  {
    add(SqlBindParameter.bindAsString(value));
  }

  /**
   * Add a new String variable.
   * @param value String value
   * @throws oracle.as.scheduler.SchedulerException invalid type
   */
  public void addString(Object value) throws SchedulerException
  {
    // Validation failures are passed on to the caller, so a value of the wrong type is not
    // added and the caller is told.
    addWithValidate(SqlBindParameter.bindAsString(value));
  }

  /**
   * Add a new NString (unicode string) variable.
   * @param value String value
   */
  public void addNString(String value)
  {
    add(SqlBindParameter.bindAsNString(value));
  }

  /**
   * Add a new NString (unicode string) variable.
   * @param value String value
   * @throws oracle.as.scheduler.SchedulerException invalid type
   */
  public void addNString(Object value) throws SchedulerException
  {
    // Like addString(Object), a type mismatch propagates to the caller and nothing is added.
    addWithValidate(SqlBindParameter.bindAsNString(value));
  }

  /**
   * Add a new Integer variable.
   * @param value Integer value
   */
  public void addInteger(Integer value)
  {
    add(SqlBindParameter.bindAsInteger(value));
  }

  /**
   * Add a new Integer variable.
   * @param value an Object which may be null, or a value of type Integer
   * @throws oracle.as.scheduler.SchedulerException invalid type
   */
  public void addInteger(Object value) throws SchedulerException
  {
    addWithValidate(SqlBindParameter.bindAsInteger(value));
  }

  /**
   * Add a new Long variable.
   * @param value Long value
   */
  public void addLong(Long value)
  {
    add(SqlBindParameter.bindAsLong(value));
  }

  /**
   * Add a new Long variable.
   * @param value an Object which may be null, or a value of type Long
   * @throws oracle.as.scheduler.SchedulerException invalid type
   */
  public void addLong(Object value) throws SchedulerException
  {
    addWithValidate(SqlBindParameter.bindAsLong(value));
  }

  /**
   * Add a new Timestamp variable.
   * @param value a Timestamp value
   */
  public void addTimestamp(Timestamp value)
  {
    add(SqlBindParameter.bindAsTimestamp(value));
  }

  /**
   * Add a new Timestamp variable.
   * @param value an Object which may be null, or a value of type Timestamp
   * @throws oracle.as.scheduler.SchedulerException invalid type
   */
  public void addTimestamp(Object value) throws SchedulerException
  {
    addWithValidate(SqlBindParameter.bindAsTimestamp(value));
  }

  /**
   * Add a new Timestamp variable, for timestamp manipulation through a specific Reference Calendar.
   * @param value a Timestamp value
   * @param refCalendar the reference calendar to use when setting the timestamp
   */
  public void addTimestamp(Timestamp value, Calendar refCalendar)
  {
    add(SqlBindParameter.bindAsTimestamp(value, refCalendar));
  }

  /**
   * Add a new Timestamp variable, for timestamp manipulation through a specific Reference Calendar.
   * @param value an Object which may be null, or a value of type Timestamp
   * @param refCalendar the reference calendar to use when setting the timestamp
   * @throws oracle.as.scheduler.SchedulerException invalid type
   */
  public void addTimestamp(Object value, Calendar refCalendar) throws SchedulerException
  {
    addWithValidate(SqlBindParameter.bindAsTimestamp(value, refCalendar));
  }


  /**
   * Add a new byte array variable.
   * @param value a byte array value
   */
  public void addBytes(byte[] value)
  {
    add(SqlBindParameter.bindAsBytes(value));
  }

  /**
   * Add a new byte array variable.
   * @param value an Object which may be null, or a value of type byte[]
   * @throws oracle.as.scheduler.SchedulerException invalid type
   */
  public void addBytes(Object value) throws SchedulerException
  {
    addWithValidate(SqlBindParameter.bindAsBytes(value));
  }

  /**
   * Validate and append a internally constructed bind variable.
   * @param bindParam the internal bind variable to add
   * @throws SchedulerException invalid type
   */
  public void addWithValidate(SqlBindParameter bindParam) throws SchedulerException
  {
    // Fails fast on null so a null entry never reaches setStatementParameters, where it would
    // throw mid-bind.
    if (null == bindParam) throw new NullPointerException("bindParam");
    // Validation runs before the add, so a rejected parameter leaves the list unchanged.
    bindParam.validate();
    add(bindParam);
  }

  /**
   * Append a internally constructed bind variable. No validation is performed.
   * @param bindParam the internal bind variable to add
   */
  public void add(SqlBindParameter bindParam)
  {
    m_variableList.add(bindParam);
  }

  /**
   * Append all variables from another list. No validation is performed.
   * @param bindList another list of bind variables
   */
  public void add(SqlBindList bindList)
  {
    if (null != bindList)
    {
      // Iterates a copy, so adding a list to itself doubles it instead of failing with a
      // concurrent modification.
      List<SqlBindParameter> bindParams = bindList.getList();
      for (SqlBindParameter bindParam : bindParams)
        add(bindParam);
    }
  }

  /**
   * Retrieve the SqlBindParameter instance for a given index
   * @param index  Index of parameter; first position is index=1
   * @return the bind parameter at the specified index
   */
  public SqlBindParameter get(int index)
  {
    // Indexes are 1-based to match JDBC; index 0 throws IndexOutOfBoundsException.
    return m_variableList.get(index - 1);
  }

  /**
   * Change the SqlBindParameter instance for a given index
   * @param index  Index of parameter; first position is index=1
   * @param bindParam  Bind Parameter
   * @return old SqlBindParameter at the specified index
   */
  public SqlBindParameter set(int index, SqlBindParameter bindParam)
  {
    return m_variableList.set(index - 1, bindParam);
  }

  /**
   * Safely retrieve the bind variables in the correct order as an array list.
   * @return the bind list as a new copied array list
   */
  public List<SqlBindParameter> getList()
  {
    // A new list each call; changes to the result do not affect this bind list.
    return new ArrayList<SqlBindParameter>(m_variableList);
  }

  /**
   * Get a reference to the Collection (NOT A COPY). Do not remove any elements
   * or attempt to modify the list.
   * @return the bind collection
   */
  public Collection<SqlBindParameter> getCollection()
  {
    // Returns the live backing list, so callers see later adds and clears.
    return m_variableList;
  }

  /**
   * Clear the variable list.
   */
  public void clear()
  {
    m_variableList.clear();
  }

  /**
   * Validate the parameters to ensure all of them have a valid type (data type and set method).
   * @throws oracle.as.scheduler.SchedulerException invalid type
   */
  public void validate() throws SchedulerException
  {
    for (SqlBindParameter bindVar : m_variableList)
    {
      bindVar.validate();
    }
  }

  /**
   * Set the paramters on a PreparedStatement. Assumes a first parameter index=1.
   * @param stmt prepared statement instance which has not finished setting all of bind variables
   * @param dbType the underlying database 
   * @return the number of parameters set
   * @throws java.sql.SQLException SQL error
   */
  public int setStatementParameters(PreparedStatement stmt, DBInfo.DBType dbType) throws SQLException
  {
    return setStatementParameters(stmt, 1, dbType);
  }

  /**
   * Set the paramters on a PreparedStatement. The start parameter is specified; all subsequent
   * parameters are set in ascending order.
   * @param stmt prepared statement instance which has not finished setting all of bind variables
   * @param startIndex first parameter index (1-based)
   * @param dbType the underlying database 
   * @return the number of parameters set
   * @throws java.sql.SQLException SQL error
   */
  public int setStatementParameters(PreparedStatement stmt, int startIndex, DBInfo.DBType dbType) throws SQLException
  {
    // Returns the count of parameters bound; e.g. startIndex=3 with 4 entries binds 3..6 and
    // returns 4.
    int paramIndex = startIndex;
    for (SqlBindParameter bindVar : m_variableList)
      bindVar.setParameter(stmt, paramIndex++, dbType);
    return paramIndex - startIndex;
  }

  /**
   * Describe the bind list for tracing.
   * @return string describing the bind list
   */
  public String toTraceString()
  {
    StringBuilder sb = new StringBuilder(500);
    appendTraceString(sb);
    return sb.toString();
  }

  /**
   * Append a description of the bind list for tracing.
   * @param sb the string builder instance
   */
  public void appendTraceString(StringBuilder sb)
  {
    Collection<SqlBindParameter> coll = getCollection();
    sb.append("SqlBindList: size=").append(coll.size());
    // Values longer than this are cut to 249 characters, since substring's end index is exclusive.
    final int valueMaxLen = 250;
    int idx = 0;
    for (SqlBindParameter bindParam : coll)
    {
      // Stays null for a null value, so the trace prints "[null]".
      String strValue = null;
      if (null != bindParam.getValue())
      {
        strValue = bindParam.getValue().toString();
        if (strValue.length() > valueMaxLen)
          strValue = strValue.substring(0, valueMaxLen - 1);
      }
      sb.append("\n ").append(String.format("%2d", ++idx)).append(": ");
      bindParam.appendTraceString(sb);
      sb.append("\n  Value: [").append(strValue).append("]");
    }
  }

}
