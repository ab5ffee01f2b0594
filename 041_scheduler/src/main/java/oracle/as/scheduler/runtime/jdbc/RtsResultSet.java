package oracle.as.scheduler.runtime.jdbc;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.NClob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.runtime.jdbc.sql.SqlAccessType;
import oracle.as.scheduler.runtime.jdbc.sql.SqlColumn;
import oracle.as.scheduler.runtime.jdbc.sql.SqlReferenceCalendar;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;

/**
 * Convenience base-class of runtime store result set wrappers.
 * The base-class encapsulates the result set and delegates most 
 * JDBC types function to the JDBC result set.
 * <p>
 * The base class does two other things: 1) provide a data mapping
 * function which maps runtime store column values to ESS values
 * through the data mapper of a table field, and 2)
 * manage reference calendars for SQL storage of timestamps.
 * <p>
 * Call {@link #resultSet} if you need direct access to 
 * the JDBC result set.
 */
public abstract class RtsResultSet
{
  /** The implementation associated with this result set */
  private DBInfo m_dbInfo = null;
 
  /** The encapsulated JDBC result set */
  private ResultSet m_resultSet = null;
  
  /** The SQL reference calendar for timestamp storage, or null. */
  private SqlReferenceCalendar m_sqlRefCalendar = null;
 
  
  /**
   * Constructor.
   * @param dbInfo the database implementation for this result set type.
   */
  protected RtsResultSet(DBInfo dbInfo)
  {
    // The JDBC result set is not supplied here; it arrives later through initialize.
    m_dbInfo = dbInfo;
  }


  /**
   * Initialize the result set object with an encapsulated
   * JDBC result set, opened by application provided parameters.
   * @param resultSet the result set.
   * @param sqlRefCalendar the SQL reference calendar for timestamp storage,
   * or null if no reference calendar is to be used.
   */
  public void initialize(
    ResultSet resultSet, SqlReferenceCalendar sqlRefCalendar)
  {        
    // Must be called before any delegating method; until then resultSet() returns null and every
    // delegate throws NullPointerException. Calling it again replaces both the result set and the
    // calendar.
    m_resultSet = resultSet;
    m_sqlRefCalendar = sqlRefCalendar;
  }
  
  
  /**
   * Get the DBInfo context.
   * @return the context.
   */
  protected DBInfo dbInfo()
  {
    return m_dbInfo;
  }
  
  
  /**
   * Return the JDBC result set wrapped by this object.
   * @return the encapsulated JDBC result set.
   */ 
  public ResultSet resultSet()
  {
    return m_resultSet; 
  }

  
  /**
   * Get the reference calendar associated with the runtime store service.
   * If no explicit calendar has been set, the calendar of the default
   * SqlReferenceCalendar is returned.
   * @return the reference calendar. 
   */
  public Calendar getReferenceCalendar()
  {
    return getSqlReferenceCalendar().getCalendar();
  }


  /**
   * Get the SQL reference calendar associated with the runtime store service.
   * If no explicit calendar has been set, the default SqlReferenceCalendar
   * is returned.
   * @return the reference calendar.
   */
  public SqlReferenceCalendar getSqlReferenceCalendar()
  {
    // The field may be null after initialize or setSqlReferenceCalendar(null); callers of this
    // method still always get a calendar, the shared default.
    if (null == m_sqlRefCalendar)
      return SqlReferenceCalendar.getReferenceCalendar();
    return m_sqlRefCalendar;
  }


  /**
   * Set a new SQL reference calendar associated with the runtime store service.
   * @param refCalendar the calendar instance.
   * The value may be null. 
   */
  public void setSqlReferenceCalendar(SqlReferenceCalendar refCalendar)
  {
    m_sqlRefCalendar = refCalendar;
  }

  
  public int getConcurrency() throws SQLException
  {
    return resultSet().getConcurrency();
  }


  public int getType() throws SQLException
  {
    return resultSet().getType();
  }

  
  public boolean rowUpdated() throws SQLException
  {
    return resultSet().rowUpdated();
  }

    
  public boolean next() throws SQLException
  {
    return resultSet().next();
  }


  public boolean wasNull() throws SQLException
  {
    return resultSet().wasNull();
  }


  // JDBC standard types, delegated to the JDBC result set.
 
  public String getString(int columnIndex) throws SQLException
  {
    return resultSet().getString(columnIndex);
  }


  public String getString(String columnLabel) throws SQLException
  {
    return resultSet().getString(columnLabel);
  }

  
  public Clob getClob(int columnIndex) throws SQLException
  {
    return resultSet().getClob(columnIndex);
  }


  public Clob getClob(String columnLabel) throws SQLException
  {
    return resultSet().getClob(columnLabel);
  }


  public String getNString(int columnIndex) throws SQLException
  {
    return resultSet().getNString(columnIndex);
  }

  
  public String getNString(String columnLabel) throws SQLException
  {
    return resultSet().getNString(columnLabel);
  }

  
  public Clob getNClob(int columnIndex) throws SQLException
  {
    return resultSet().getNClob(columnIndex);
  }


  public Clob getNClob(String columnLabel) throws SQLException
  {
    return resultSet().getNClob(columnLabel);
  }


  public Blob getBlob(int columnIndex) throws SQLException
  {
    return resultSet().getBlob(columnIndex);
  }


  public Blob getBlob(String columnLabel) throws SQLException
  {
    return resultSet().getBlob(columnLabel);
  }


  public int getInt(int columnIndex) throws SQLException
  {
    return resultSet().getInt(columnIndex);
  }


  public int getInt(String columnLabel) throws SQLException
  {
    return resultSet().getInt(columnLabel);
  }


  public long getLong(int columnIndex) throws SQLException
  {
    return resultSet().getLong(columnIndex);
  }


  public long getLong(String columnLabel) throws SQLException
  {
    return resultSet().getLong(columnLabel);
  }


  public byte[] getBytes(int columnIndex) throws SQLException
  {
    return resultSet().getBytes(columnIndex);
  }


  public byte[] getBytes(String columnLabel) throws SQLException
  {
    return resultSet().getBytes(columnLabel);
  }


  // Timestamp methods hide details of application-level calendar conventions.

  
  public Timestamp getTimestamp(int columnIndex) throws SQLException
  {
    // Passes the effective calendar, never null, so a read through this overload always uses the
    // explicit calendar or the shared default.
    return getTimestamp(columnIndex, SqlAccessType.Timestamp, getSqlReferenceCalendar());
  }


  /**
   * Get the timestamp at the given index assuming access with the
   * given SqlAccessType indicator. 
   * @param columnIndex the index of the column.
   * @param accessType the source type indicator.
   * @param sqlRefCalendar the reference calendar to use, or null
   * if no reference calendar is to be used. 
   * @return the timestamp value, or null if the column value is NULL.
   * @throws SQLException in case of a database error.
   */
  public Timestamp getTimestamp(
    int columnIndex, SqlAccessType accessType, SqlReferenceCalendar sqlRefCalendar) 
    throws SQLException
  {
    Timestamp value = null;

    switch (accessType)
    {
      case Timestamp:
        // A null calendar here means read with the JVM default time zone. Callers going through
        // the one-argument overload never pass null, because getSqlReferenceCalendar substitutes
        // the shared default.
        if (null == sqlRefCalendar)
          value = resultSet().getTimestamp(columnIndex);
        else
          value = resultSet().getTimestamp(columnIndex, sqlRefCalendar.getCalendar());
        break;
      
      case Timestamp_NoReferenceCalendar:
        // Use the default calendar and timezone.
        value = resultSet().getTimestamp(columnIndex);
        break;

      case Timestamp_ReferenceCalendar:
        // Unlike the plain Timestamp case, this access type has no null check, so a null
        // sqlRefCalendar here fails with a NullPointerException rather than falling back to the
        // default calendar.
        value = resultSet().getTimestamp(columnIndex, sqlRefCalendar.getCalendar());
        break;
    }

    // Stays null when the column is SQL NULL, and also when accessType matches none of the three
    // cases.
    return value;
  }

  
  public Timestamp getTimestamp(String columnLabel) throws SQLException
  {
    return getTimestamp(columnLabel, SqlAccessType.Timestamp, getSqlReferenceCalendar());
  }


  /**
   * Get the timestamp for the column with the given name assuming access with the
   * given SqlAccessType indicator. 
   * @param columnLabel the label of the column.
   * @param accessType the source type indicator.
   * @param sqlRefCalendar the reference calendar to use, or null
   * if no reference calendar is to be used. 
   * @return the timestamp value, or null if the column value is NULL.
   * @throws SQLException in case of a database error.
   */
  public Timestamp getTimestamp(
    String columnLabel, SqlAccessType accessType, SqlReferenceCalendar sqlRefCalendar)
    throws SQLException
  {
    Timestamp value = null;

    switch (accessType)
    {
      case Timestamp:
        // Same rule as the index overload: null calendar reads with the JVM default zone,
        // otherwise the stored value is interpreted in the reference calendar's zone.
        if (null == sqlRefCalendar)
          value = resultSet().getTimestamp(columnLabel);
        else
          value = resultSet().getTimestamp(columnLabel, sqlRefCalendar.getCalendar());
        break;

      case Timestamp_NoReferenceCalendar:
        // Use the default calendar and timezone.
        value = resultSet().getTimestamp(columnLabel);
        break;

      case Timestamp_ReferenceCalendar:
        // Requires a non-null sqlRefCalendar; the Timestamp case is the one that tolerates null by
        // reading without a calendar.
        value = resultSet().getTimestamp(columnLabel, sqlRefCalendar.getCalendar());
        break;
    }

    return value;
  }


  /**
   * Update the current row. 
   * @throws SQLException if a database error occurs.
   */
  public void updateRow() throws SQLException
  {
    resultSet().updateRow();
  }


  /**
   * Update the given column of the current row with the BLOB.
   * @param columnIndex the column index.
   * @param lob the BLOB.
   * @throws SQLException if a database error occurs.
   */
  public void updateBlob(int columnIndex, Blob lob) throws SQLException
  {
    resultSet().updateBlob(columnIndex, lob);
  }

  
  /**
   * Update the given column of the current row with the BLOB.
   * @param columnLabel the column label.
   * @param lob the BLOB.
   * @throws SQLException if a database error occurs.
   */
  public void updateBlob(String columnLabel, Blob lob) throws SQLException
  {
    resultSet().updateBlob(columnLabel, lob);
  }

  
  /**
   * Update the given column of the current row with the CLOB.
   * @param columnIndex the column index.
   * @param lob the CLOB.
   * @throws SQLException if a database error occurs.
   */
  public void updateClob(int columnIndex, Clob lob) throws SQLException
  {
    resultSet().updateClob(columnIndex, lob);
  }

  
  /**
   * Update the given column of the current row with the CLOB.
   * @param columnLabel the column label.
   * @param lob the CLOB.
   * @throws SQLException if a database error occurs.
   */
  public void updateClob(String columnLabel, Clob lob) throws SQLException
  {
    resultSet().updateClob(columnLabel, lob);
  }


  /**
   * Update the given column of the current row with the NCLOB.
   * @param columnIndex the column index.
   * @param lob the NCLOB.
   * @throws SQLException if a database error occurs.
   */
  public void updateNClob(int columnIndex, Clob lob) throws SQLException
  {
    // The Clob must actually be an NClob; any other Clob implementation fails here with a
    // ClassCastException before the driver is called.
    resultSet().updateNClob(columnIndex, (NClob) lob);
  }

  
  /**
   * Update the given column of the current row with the NCLOB.
   * @param columnLabel the column label.
   * @param lob the NCLOB.
   * @throws SQLException if a database error occurs.
   */
  public void updateNClob(String columnLabel, Clob lob) throws SQLException
  {
    // Same cast rule as the index overload: a Clob that is not an NClob throws ClassCastException.
    resultSet().updateNClob(columnLabel, (NClob) lob);
  }

  
  /**
   * Get the value of the cell containing the given column name as
   * a run-time store value. The data mapper is not applied to the value.
   * @param columnLabel the label of the column.
   * @param accessType the column data access type.
   * @return the runtime store value.
   * @throws SQLException if a database error occurs.
   */
  public Object getRtsValue(String columnLabel, SqlAccessType accessType) throws SQLException
  {
    // Reads go through SqlUtil with the effective reference calendar, so timestamp columns fetched
    // here follow the same calendar rule as getTimestamp.
    return SqlUtil.getResultSetValue(
      resultSet(), columnLabel, accessType, getSqlReferenceCalendar());
  } 
 
 
  /**
   * Get the value of the given column as a runtime store value. The 
   * data mapper is not applied to the value.
   * @param sqlColumn the sql column. 
   * @return the runtime store value.
   * @throws SQLException if a database error occurs.
   */
  public Object getRtsValue(SqlColumn sqlColumn) throws SQLException
  {
    return getRtsValue(sqlColumn.getColumnName(), sqlColumn.getSqlAccessType());
  } 
 
 
  /**
   * Get the value of the given column as a runtime store value. The 
   * data mapper is not applied to the value.
   * @param tableField the table field. 
   * @return the runtime store value.
   * @throws SQLException if a database error occurs.
   */
  public Object getRtsValue(TableField tableField) throws SQLException
  {
    return getRtsValue(tableField.getSqlColumn());
  } 
 
  
  /**
   * Get the database record value for the given column as an ESS runtime 
   * value, taking into account database storage conventions for the 
   * table column.
   * @param tableField the table field. 
   * @return the ESS value.
   * @throws SQLException if a database error occurs.
   * @throws RuntimeServiceException if the database storage value
   * could not be mapped to an engine service instance runtime value.
   */
  public Object getEssValue(TableField tableField) 
    throws SQLException, RuntimeServiceException
  {
    Object essValue = null;
    Object dbValue = getRtsValue(tableField);

    // Without a data mapper the raw runtime store value is returned unchanged. The mapper also
    // receives the field's default ESS value, so it can substitute it, for example for a NULL
    // column.
    if (null != tableField.getDataMapper())
      essValue = tableField.getDataMapper().rtsToEssValue(dbValue, tableField.getDefaultEssValue());
    else
      essValue = dbValue;
    return essValue;
  }
  
 
}  // End RtsResultSet
