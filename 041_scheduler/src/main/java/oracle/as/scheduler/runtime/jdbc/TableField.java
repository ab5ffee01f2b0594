/*
 * Pairs a SQL column, meaning its name and access type, with an optional data mapper and a default
 * value in the ESS form. The short constructors chain into the SqlColumn one, and there are no
 * setters, so these values do not change after construction. TableFieldResultSet uses the column
 * to read values and the mapper to convert them.
 */
package oracle.as.scheduler.runtime.jdbc;

import oracle.as.scheduler.runtime.jdbc.mappers.EssRtsDataMapper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlAccessType;
import oracle.as.scheduler.runtime.jdbc.sql.SqlColumn;

/*==============================================================================
 *
 *  CLASS
 *    TableField
 *  DESCRIPTION
 *    Associates an ESS property with a SQL table column.
 *
 *============================================================================*/
public class TableField
{

  /*===========================================================================*
   *                       NON-STATIC DATA MEMBERS                             *
   *===========================================================================*/

  private SqlColumn           m_sqlColumn = null;
	/**
	 * Null when the two-argument constructor is used; TableFieldResultSet.getEssObject calls this
	 * mapper, so that path needs it to be set.
	 */
	private EssRtsDataMapper    m_dataMapper = null;
	/**
	 * Passed to the mapper's rtsToEssValue together with the database value.
	 */
	private Object              m_defaultEssValue = null;

	  
  /*===========================================================================*
   *                        CONSTRUCTOR METHODS                                *
   *===========================================================================*/

  public TableField(String dbFieldName, SqlAccessType sqlAccessType)
  {
    // Builds a field with no mapper and no default, for plain column reads.
    this(dbFieldName, sqlAccessType, null, null);
  }

  public TableField(String dbFieldName, SqlAccessType sqlAccessType, 
                      EssRtsDataMapper dataMapper, 
                      Object defaultEssValue)
  {
    // Wraps the name and access type in a new SqlColumn.
    this(new SqlColumn(dbFieldName, sqlAccessType), dataMapper, defaultEssValue);
  }
    

  public TableField(SqlColumn sqlColumn,
                      EssRtsDataMapper dataMapper, 
                      Object defaultEssValue)
  {
    m_sqlColumn = sqlColumn;
    m_dataMapper = dataMapper;
    m_defaultEssValue = defaultEssValue;
  }
    

  /*===========================================================================*
   *                         PUBLIC PROPERTY METHODS                           *
   *===========================================================================*/
  
  public SqlColumn getSqlColumn()                 { return m_sqlColumn; }
  /**
   * Both accessors delegate to the column, so the column must not be null.
   */
  public String getFieldName()                    { return m_sqlColumn.getColumnName(); }
  public SqlAccessType getSqlAccessType()         { return m_sqlColumn.getSqlAccessType(); }
  public EssRtsDataMapper getDataMapper()         { return m_dataMapper; }
  public Object getDefaultEssValue()              { return m_defaultEssValue; }


}
