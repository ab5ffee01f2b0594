package oracle.as.scheduler.runtime.jdbc.javadb;

import java.sql.Clob;
import java.sql.SQLException;

import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlAccessType;

/**
 * JavaDb result set wrapper that maps the national character accessors onto their plain
 * counterparts.
 */
class RtsResultSet extends oracle.as.scheduler.runtime.jdbc.RtsResultSet
{
  RtsResultSet(DBInfo dbInfo)
  {
    super(dbInfo);
  }

  /** 
   * JavaDb does not support NSTRING.  Redirect to STRING
   */
  @Override
  public String getNString(int columnIndex) throws SQLException
  { return resultSet().getString(columnIndex); }

  /**
   * JavaDb does not support NSTRING.  Redirect to STRING
   */
  @Override
  public String getNString(String columnLabel) throws SQLException 
  { return resultSet().getString(columnLabel); }
  
  /**
   * JavaDb does not support NCLOB.  Redirect to CLOB.
   */
  @Override
  public Clob getNClob(int columnIndex) throws SQLException
  { return resultSet().getClob(columnIndex); }

  /**
   * JavaDb does not support NCLOB.  Redirect to CLOB
   */
  @Override
  public Clob getNClob(final String columnLabel) throws SQLException
  { return resultSet().getClob(columnLabel); }
  
  /**
   * JavaDb does not support NCLOB.  Redirect to CLOB
   */
  @Override
  public void updateNClob(final int columnIndex, final Clob clobValue)
                throws SQLException
  {  resultSet().updateClob(columnIndex, clobValue); }
  
  /**
   * JavaDb does not support NCLOB.  Redirect to CLOB
   */
  @Override
  public void updateNClob(final String columnLabel, final Clob clobValue)
                                                          throws SQLException
  {  resultSet().updateClob(columnLabel, clobValue); }

  /**
   * Accessor-level mapping used by the generic row readers, mirroring the getNString and getNClob
   * overrides above.
   */
  @Override
  public Object getRtsValue( final String columnLabel, final SqlAccessType accessType)
                throws SQLException
  {
    SqlAccessType  useAccessType = null;
    
    // Only NString and NClob are rewritten; every other access type passes to the base class
    // unchanged.
    switch ( accessType)
    {
      case NString:
        useAccessType = SqlAccessType.String;
        break;
      case NClob:
        useAccessType = SqlAccessType.Clob;
        break;
      default:
        useAccessType = accessType;
        break;
    }
    return super.getRtsValue( columnLabel, useAccessType);
  }
  
}
