package oracle.as.scheduler.runtime.jdbc.sql;

/**
*  Contains a SQL statement and SqlBindList.
*  The statement can be held directly as a String
*  or a StringBuilder, which also allows for
*  appending to build the statement.
**/
public class SqlStmtInfo
{
  /**
  *  Constructor with null SQL string that can be filled in 
  *  later via the StringBuilder.
  **/
  public SqlStmtInfo()
  {
    // Starts with an empty buffer and an empty bind list, so getSqlString returns "" rather than
    // null until text is appended.
    this(new StringBuilder(300), new SqlBindList());
  }
  
  /**
  *  Constructor with SQL string, but no bind parameters.
  **/
  public SqlStmtInfo(String sql)
  {
    // The bind list stays null here; getSqlBindList() creates it on first request, while
    // getSqlBindList(false) returns null.
    m_sqlString = sql;
  }
  
  /**
  *  Constructor with SQL string and bind parameter list.
  **/
  public SqlStmtInfo(String sql, SqlBindList bindList)
  {
    m_sqlString = sql;
    m_sqlBindList = bindList;
  }
  
  /**
  *  Constructor with SQL string and bind parameters verbatim
  **/
  public SqlStmtInfo(String sql, SqlBindParameter ... bindParams)
  {
    m_sqlString = sql;
    m_sqlBindList = new SqlBindList();
    for (SqlBindParameter param : bindParams)
    {
      m_sqlBindList.add(param);
    }
  }
  
  /**
  *  Constructor with StringBuilder and bind parameters.
  *  The StringBuilder may be filled in later.
  **/
  public SqlStmtInfo(StringBuilder sqlBuffer, SqlBindList bindList)
  {
    m_sqlBuffer = sqlBuffer;
    m_sqlBindList = bindList;
  }
    
  /**
  *  Constructor with StringBuilder and bind parameters verbatim.
  *  The StringBuilder may be filled in later.
  **/
  public SqlStmtInfo(StringBuilder sqlBuffer, SqlBindParameter ... bindParams)
  {
    m_sqlBuffer = sqlBuffer;
    
    m_sqlBindList = new SqlBindList();
    for (SqlBindParameter param : bindParams)
    {
      m_sqlBindList.add(param);
    }
  }
  
  public String getSqlString()
  {
    String str = m_sqlString;
    
    // A non-null string takes precedence over the buffer; the buffer is read only when no string
    // was given.
    if ((null == str) && (null != m_sqlBuffer))
      str = m_sqlBuffer.toString();
    
    return str;
  }
  
  public SqlBindList getSqlBindList()
  {
    return getSqlBindList(true);
  }
  
  /**
  *  Get the bind parameter list, optionally creating
  *  it if it does not exist.
  **/
  public SqlBindList getSqlBindList(boolean createIfNotExist)
  {
    // Passing false lets callers check for bind parameters without allocating an empty list.
    if ((null == m_sqlBindList) && (createIfNotExist))
      m_sqlBindList = new SqlBindList();
    
    return m_sqlBindList;
  }
  
  /**
  *  Get the StringBuilder where the SQL String can be built.
  *  If the StringBuilder does not exist, it will be created.
  *  Any pre-existing String will be moved to the beginning
  *  of the buffer.
  **/
  public StringBuilder  getSqlBuffer()
  {
    // Once a buffer exists the string field is null, so later edits through the buffer are what
    // getSqlString returns.
    if (null == m_sqlBuffer)
    {
      m_sqlBuffer = new StringBuilder(300);
      
      if (null != m_sqlString)
      {
        m_sqlBuffer.append(m_sqlString);
        // The string is cleared so getSqlString does not keep returning the old text and ignore
        // appends to the buffer.
        m_sqlString = null;
      }
    }
    return m_sqlBuffer;
  }
  
  public void addBindParameter(SqlBindParameter bindParam)
  {
    getSqlBindList().add(bindParam);
  }

  /**
  *  Set maxRows for executing the statement.
  **/
  public void setMaxRows(Integer maxRows)
  {
    m_maxRows = maxRows;
  }
  
  public Integer getMaxRows()
  {
    return m_maxRows;
  }
  
  /**
  *  Set result set type and concurrency using values in ResultSet class.
  **/
  public void  setResultSetTypeAndConcurrency(int resultSetType, int resultSetConcurrency)
  {
    m_resultSetType = resultSetType;
    m_resultSetConcurrency = resultSetConcurrency;
  }
  
  public Integer getResultSetType()
  {
    return m_resultSetType;
  }
  
  public Integer getResultSetConcurrency()
  {
    return m_resultSetConcurrency;
  }
  
  public String  toTraceString()
  {
    StringBuilder sb = new StringBuilder(1000);
    
    sb.append("[SqlStmtInfo: ");
    sb.append("ResultSetType=").append(getResultSetType());
    sb.append(", ResultSetConcurrency=").append(getResultSetConcurrency());
    sb.append(", maxRows=").append(getMaxRows());
    sb.append("]");
    
    // Passing false keeps tracing from creating a bind list, so a statement with no parameters
    // prints no bind section.
    appendTraceString(sb, getSqlString(), getSqlBindList(false));
    
    return sb.toString();
  }
  
  public static String toTraceString(String strStmt, SqlBindList bindList)
  {
    StringBuilder sb = new StringBuilder(1000);
    appendTraceString(sb, strStmt, bindList);
    return sb.toString();
  }
  
  /**
  *  Builds a trace string of the sql statement and its bind parameters
  **/
  public static void  appendTraceString(StringBuilder sb, String strStmt, SqlBindList bindList)
  {
    sb.append("\n");
    sb.append("[--- SQL string ---]");
    sb.append("\n");
    sb.append(strStmt);
    
    // With a null list the trace holds only the SQL text and no bind header.
    if (null != bindList)
    {
      sb.append("\n");
      sb.append("[---Bind Parameters---]");
      sb.append("\n");
      bindList.appendTraceString(sb);
    }
  }
  
  private String                m_sqlString = null;       // SQL String if known up-front.
  
  private StringBuilder         m_sqlBuffer = null;       // StringBuilder can be used to construct SQL string.
  
  private SqlBindList           m_sqlBindList = null;     // Bind Parameters if needed.
  
  private Integer               m_maxRows = null;         // Maximum rows for return.
  
  private Integer               m_resultSetType  = null;      // Result set type.
  private Integer               m_resultSetConcurrency  = null; // Result set concurrency.
}
