/*
 * Reads result-set columns by a key type E that each subclass picks. Every typed getter maps E to
 * a TableField through getTableField and then calls the inherited TableField getter with the same
 * name. The constructors pass the ResultSet, and the optional reference calendar, straight to
 * TableFieldResultSet.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.runtime.jdbc.sql.SqlReferenceCalendar;

abstract class AbstractTableFieldResultSet<E> extends TableFieldResultSet
{
  public AbstractTableFieldResultSet(ResultSet resultSet)
  {
    super(resultSet);
  }


  public AbstractTableFieldResultSet(ResultSet resultSet,
                                     SqlReferenceCalendar sqlRefCalendar)
  {
    super(resultSet, sqlRefCalendar);
  }


  /**
   * Called once on every getter call, so the TableField it returns decides which column and
   * conversion the inherited reader uses.
   */
  public abstract TableField getTableField(E field);


  public String getString(E field) throws SQLException
  {
    return getString(getTableField(field));
  }


  public int getInt(E field) throws SQLException
  {
    return getInt(getTableField(field));
  }


  public long getLong(E field) throws SQLException
  {
    return getLong(getTableField(field));
  }


  public Timestamp getTimestamp(E field) throws SQLException
  {
    return getTimestamp(getTableField(field));
  }


  public byte[] getBytes(E field) throws SQLException
  {
    return getBytes(getTableField(field));
  }


  public Object getValue(E field) throws SQLException
  {
    return getValue(getTableField(field));
  }


  public Object getEssObject(E field)
      throws SQLException, RuntimeServiceException
  {
    return getEssObject(getTableField(field));
  }


  /**
   * Same lookup as getEssObject, but goes through the inherited ECE variant, which declares
   * EssCoreException instead of RuntimeServiceException.
   */
  public Object getEssObjectECE(E field)
      throws SQLException, EssCoreException
  {
    return getEssObjectECE(getTableField(field));
  }
}
