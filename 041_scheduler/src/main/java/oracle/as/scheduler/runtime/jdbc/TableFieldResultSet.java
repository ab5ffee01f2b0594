/*
 * Reads result-set columns by name and SqlAccessType. Every typed getter goes through getValue,
 * which calls SqlUtil.getResultSetValue with a reference calendar. The TableField overloads unwrap
 * to the field's SqlColumn, and getEssObject then converts the raw value with the field's data
 * mapper. Moving between rows is left to the caller through resultSet().
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.runtime.jdbc.sql.SqlAccessType;
import oracle.as.scheduler.runtime.jdbc.sql.SqlColumn;
import oracle.as.scheduler.runtime.jdbc.sql.SqlReferenceCalendar;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;

/*==============================================================================
 *
 *  CLASS
 *    TableFieldResultSet
 *  DESCRIPTION
 *    Wraps a JDBC result set to provide retrieval methods using
 *    a TableField instance to identify the column to be accessed.
 *
 *============================================================================*/
class TableFieldResultSet
{
  /*===========================================================================*
   *                       NON-STATIC DATA MEMBERS                             *
   *===========================================================================*/
  
  private ResultSet             m_resultSet = null;
  /**
   * When null, each read uses the shared SqlReferenceCalendar.getReferenceCalendar().
   */
  private SqlReferenceCalendar  m_sqlRefCalendar = null;
  
  
  /*===========================================================================*
   *                        CONSTRUCTOR METHODS                                *
   *===========================================================================*/
  
  public TableFieldResultSet(ResultSet resultSet)
  {
    // With no calendar given, reads fall back to the shared reference calendar.
    m_resultSet = resultSet;
  }

  public TableFieldResultSet(ResultSet resultSet, SqlReferenceCalendar sqlRefCalendar)
  {
    m_resultSet = resultSet;
    m_sqlRefCalendar = sqlRefCalendar;
  }
  

  /*===========================================================================*
   *                         PUBLIC PROPERTY METHODS                           *
   *===========================================================================*/
  
  public ResultSet resultSet()                  { return m_resultSet; }
  /**
   * Gives the calendar of whichever reference calendar reads would use.
   */
  public Calendar getReferenceCalendar()        { return getSqlReferenceCalendar().getCalendar(); }
  
  public SqlReferenceCalendar getSqlReferenceCalendar()
  {
    if (null == m_sqlRefCalendar)
    {
      return SqlReferenceCalendar.getReferenceCalendar();
    }
    return m_sqlRefCalendar;
  }


  /*===========================================================================*
   *                            PUBLIC  METHODS                                *
   *===========================================================================*/

  public boolean wasNull() throws SQLException   { return resultSet().wasNull(); }
  
  
  /*===========================================================================*
   *                         SQL COLUMN ACCESS METHODS                         *
   *===========================================================================*/

  public String getString(SqlColumn sqlColumn)  throws SQLException
  {
    // The returned object depends on the column's access type; a type that does not match the cast
    // throws ClassCastException.
    return (String)getValue(sqlColumn);
  }
  public String getNString(SqlColumn sqlColumn) throws SQLException
  {
    return (String)getValue(sqlColumn);
  }
  public int getInt(SqlColumn sqlColumn)  throws SQLException
  {
    // The boxed value is unboxed, so a null from getValue throws NullPointerException here; the
    // same holds for getLong.
    return (Integer)getValue(sqlColumn);
  }
  public long getLong(SqlColumn sqlColumn)  throws SQLException
  {
    return (Long)getValue(sqlColumn);
  }
  public Timestamp getTimestamp(SqlColumn sqlColumn) throws SQLException
  {
    return (Timestamp)getValue(sqlColumn);
  }
  public byte[] getBytes(SqlColumn sqlColumn) throws SQLException
  { 
    return (byte[])getValue(sqlColumn);
  }
  
  public Object getValue(SqlColumn sqlColumn) throws SQLException
  {
    return getValue(sqlColumn.getColumnName(), sqlColumn.getSqlAccessType());
  }
  
  public Object getValue(String colName, SqlAccessType accessType) throws SQLException
  {
    // The single point where every typed getter reads; the value's form depends on the access type
    // and the reference calendar.
    return SqlUtil.getResultSetValue(resultSet(), colName, accessType, getSqlReferenceCalendar());
  }


  /*===========================================================================*
   *                         FIELD ACCESS METHODS                              *
   *===========================================================================*/

	public String getString(TableField tableField) throws SQLException
	{
  	// Each TableField getter reads through the field's SqlColumn.
  	return getString(tableField.getSqlColumn());
	}
	
	public String getNString(TableField tableField) throws SQLException
	{
  	return getNString(tableField.getSqlColumn());
	}
	
	public int getInt(TableField tableField) throws SQLException
	{
    return getInt(tableField.getSqlColumn());
	}
	
	public long getLong(TableField tableField) throws SQLException
	{
	  return getLong(tableField.getSqlColumn());
	}
	
	public Timestamp getTimestamp(TableField tableField) throws SQLException
	{
	  return getTimestamp(tableField.getSqlColumn());
	}
	
  public byte[] getBytes(TableField tableField) throws SQLException
  {
    return getBytes(tableField.getSqlColumn());
  }

  
  public Object getValue(TableField tableField) throws SQLException
  {
    return getValue(tableField.getSqlColumn());
  }
  
	public Object getEssObject(TableField tableField) 
	                                      throws SQLException, RuntimeServiceException
	{
    // Reads the raw column value, then the field's mapper converts it, with the field's default
    // value supplied.
    Object   dbValue = getValue(tableField);
		Object   essValue = tableField.getDataMapper().rtsToEssValue(
														                  	 dbValue, 
														                  	 tableField.getDefaultEssValue());

		return essValue;
	}

	/**
	 * Same as getEssObject, except that a RuntimeServiceException is wrapped in EssCoreException
	 * for callers that only handle that type; SQLException passes through unchanged.
	 */
	public Object getEssObjectECE(TableField tableField) 
      throws SQLException, EssCoreException
	{
	  Object   obj = null;
	  try
	  {
     obj = getEssObject(tableField);
	  }
	  catch (RuntimeServiceException e)
	  {
	    throw new EssCoreException(e);
	  }
	  
	  return obj;
	}
}
