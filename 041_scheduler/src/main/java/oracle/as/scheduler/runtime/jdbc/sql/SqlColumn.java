package oracle.as.scheduler.runtime.jdbc.sql;

/**
 * An association between a Column Name and a SqlAccessType.
 */
public class SqlColumn
{
  /**
   * Column name may be an expression, e.g. MAX(col_name).
   */
  private String m_columnName;
  private SqlAccessType m_sqlAccessType;

  /**
   * Constructor
   * @param columnName name of SQL column/expression
   * @param accessType access type
   */
  public SqlColumn(String columnName, SqlAccessType accessType)
  {
    m_columnName = columnName;
    m_sqlAccessType = accessType;
  }

  /**
   * Get the Column Name (which could be an expression such as MAX(col_name)).
   * @return column expression
   */
  public String getColumnName()
  {
    return m_columnName;
  }

  /**
   * Get the Access Type.
   * @return access type
   */
  public SqlAccessType getSqlAccessType()
  {
    return m_sqlAccessType;
  }
}
