package oracle.as.scheduler.core;

import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;

// ---------------------------------------------------------------------------
// -- SqlFragment
/**
* A SqlFragment represents a string fragment of a SQL statement and a List
* containing any bind parameters referenced by the string fragment.
* This class is not thread-safe. If a SqlFragment must be shared between
* threads, then one of the following must be done:
* (1) its creator thread must wrap any changes to the SqlFragment with
*     appropriate synchronization;
* (2) the thread that gets the SqlFragment from the creator thread must
*     make all changes to the SqlFragment while it is actually first gotten;
* (3) the thread that gets the SqlFragment from the creator thread must
*     release the SqlFragment before returning control from the scope in
*     which it was gotten.
*/
public class SqlFragment
{
  // -------------------------------------------------------------------------
  // -- SqlFragment(): constructor
  /**
  * Creates an empty SqlFragment.
  */
  public SqlFragment() 
  {
    // With no statement text the buffer is still created, so append() can be used at once and
    // isString() stays false until something is added.
    _init(null);
  }
  
  // -------------------------------------------------------------------------
  // -- SqlFragment(String stmt): constructor
  /**
  * Creates a SqlFragment initialized with the given statement string. No 
  * bind parameter list is created in this case.
  */
  public SqlFragment(String stmt) 
  {
    _init(stmt);
  }
  
  // -------------------------------------------------------------------------
  // -- SqlFragment._init(): method
private void _init(String stmt)
{
  // The buffer is always allocated here, so the append methods never see a null buffer; 500 is
  // only an initial capacity and grows as needed.
  m_buffer = new StringBuilder(500);
  if (stmt != null)
  {
    m_buffer.append(stmt);
  }  
}

  // -------------------------------------------------------------------------
  // -- SqlFragment._bindList(): method
private SqlBindList _bindList()
{
  // The bind list is created lazily, so a fragment with only text keeps a null list and
  // getBindList() returns null for it.
  if (null == m_bindList)
  {
    m_bindList = new SqlBindList();
  }
  return m_bindList;
}

  // -------------------------------------------------------------------------
  // -- SqlFragment.isString(): method
public boolean isString()
{
  // An empty buffer counts as no string, so add() skips appending empty text.
  return ((null != m_buffer) && (m_buffer.length() > 0));
}

  // -------------------------------------------------------------------------
  // -- SqlFragment.isBindParam(): method
public boolean isBindParam()
{
  // A bind list that was created but left empty counts as no bind parameters.
  return ((null != m_bindList) && (m_bindList.size() > 0));
}

  // -------------------------------------------------------------------------
  // -- SqlFragment.getString(): method
public String getString()
{
  String result = null;
  if (null != m_buffer)
  {
    result = m_buffer.toString();  
  }
  return result;  
}

  // -------------------------------------------------------------------------
  // -- SqlFragment.getBuffer(): method
public StringBuilder getBuffer()
{
  // This returns the live buffer; appending through it changes this fragment's text.
  return m_buffer;
}

  // -------------------------------------------------------------------------
  // -- SqlFragment.getBindList(): method
public SqlBindList getBindList()
{
  // This returns the live list, which may be null; changes made through it change this fragment.
  return m_bindList;
}

  // -------------------------------------------------------------------------
  // -- SqlFragment.add(): method
public void add(SqlFragment frag)
{
  // A null fragment is ignored. Text is added before binds, so the order of "?" markers and bind
  // values stays in step when fragments are combined in sequence.
  if (null != frag)
  {
    // -- String:
    if (frag.isString())
    {
      append(frag.getString());
    }
    // -- Bind Parameters:
    if (frag.isBindParam())
    {
      // The other fragment's binds go after the ones already here, matching the position of its
      // text, which was appended after the existing text.
      _bindList().add(frag.getBindList());
    }
  }
}

  // ---------------------------------------------------------------------------
  // -- SqlFragment.append(): methods
public void append(String str)
{
  // A null string is dropped rather than written as "null" into the SQL.
  if (str != null)
  {
    m_buffer.append(str);  
  }
}

  // ----------------------------------------------------------------------------
  // -- SqlFragment.append(): (constant-strings-only methods)
public void append_EQ()                                                            
{
  append(FS_EQ);                                                               
}

/**
 * Writes " = ?", the usual comparison against a single bind value; a matching addParam call is
 * still needed.
 */
public void append_EQ_Ind()
{           
  append(FS_EQ);   
  append(FS_PARAM_INDICATOR);
}
                                                                 
public void append_NE()                                                            
{
   append(FS_NE);                                                               
}

/**
 * Writes " != ?"; the bind value must be added separately.
 */
public void append_NE_Ind()
{           
  append(FS_NE);   
  append(FS_PARAM_INDICATOR);
}

public void append_IN()                                                            
{
  append(FS_IN);                                                                
}

public void append_NOT_IN()                                                        
{                                                      
  append(FS_NOT_IN);                                                            
}

public void append_IS_NULL()                                                        
{                                                   
  append(FS_IS_NULL);                                                           
}

public void append_IS_NOT_NULL()                                                    
{                                               
  append(FS_IS_NOT_NULL);                                                       
}

public void append_AND()                                                           
{
  append(FS_AND);                                                              
}

public void append_OR()                                                            
{
  append(FS_OR);                                                               
}

public void append_OPAREN()                                                       
{
  append(FS_OPAREN);                                                               
}

public void append_CPAREN()                                                       
{
  append(FS_CPAREN);                                                               
}

public void append_SQUOTE()                                                       
{
  append(FS_SQUOTE);                                                               
}

public void append_ParamInd()
{
  append(FS_PARAM_INDICATOR);
}

  // ----------------------------------------------------------------------------
  // -- SqlFragment.append_ParamInd(): method
public void append_ParamInd(int numItems, boolean includeParens)
{
  // Example: numItems 3 with parens gives "(?,?,?)", ready to follow append_IN(). With numItems 0
  // only "()" or nothing is written.
  if (includeParens)
  {
    append(FS_OPAREN);
  }
  for (int i = 0; i < numItems; i++)
  {
    // The comma goes before every marker except the first, so the list has no trailing comma.
    if (i != 0)
    {
    append(FS_COMMA);
    }
    append(FS_PARAM_INDICATOR);
  }
  if (includeParens)
  {
    append(FS_CPAREN);
  }
}

  // -------------------------------------------------------------------------
  // -- SqlFragment.addParam(): methods
public void addParam(SqlBindParameter param)
{
  // Each bind added here must line up, in order, with a "?" already written to the text, because
  // binding is by position.
  _bindList().add(param);
}

public void addParam_String(String value)
{
  _bindList().addString(value);
}

public void addParam_NString(String value)
{
  _bindList().addNString(value);
}

public void addParam_Integer(Integer value)
{
  _bindList().addInteger(value);  
}

public void addParam_Long(Long value)
{
  _bindList().addLong(value);  
}

  // -------------------------------------------------------------------------
  // -- SqlFragment.toTraceString(): method
public String toTraceString()
{
  // The trace covers the current text and binds only; it does not change the fragment.
  StringBuilder sb = new StringBuilder(1000);
  
  appendTraceString(sb, getString(), getBindList());
  
  return sb.toString();
}

  // -------------------------------------------------------------------------
  // -- SqlFragment.appendTraceString(): method
public static void appendTraceString(StringBuilder sb, String strStmt, SqlBindList bindList)
{
  // A null statement is written as "null"; with a null bind list the bind section is left out
  // entirely.
  sb.append("\n");
  sb.append("[--- SQL string ---]");
  sb.append("\n");
  sb.append(strStmt);
  if (null != bindList)
  {
    sb.append("\n");
    sb.append("[---Bind Parameters---]");
    sb.append("\n");
    bindList.appendTraceString(sb);
  }
}

  // ---------------------------------------------------------------------------
  // -- Data Member
private StringBuilder m_buffer = null;
private SqlBindList   m_bindList = null;

  // ---------------------------------------------------------------------------
  // -- Constants
public static final String FS_EQ                = " = ";
public static final String FS_NE                = " != ";
public static final String FS_LT                = " < ";
public static final String FS_LTE               = " <= ";
public static final String FS_GT                = " > ";
public static final String FS_GTE               = " >= ";
public static final String FS_IN                = " IN ";
public static final String FS_NOT_IN            = " NOT IN ";
public static final String FS_IS_NULL           = " IS NULL";
public static final String FS_IS_NOT_NULL       = " IS NOT NULL";
public static final String FS_AND               = " AND ";
public static final String FS_OR                = " OR ";
/**
 * The positional JDBC placeholder; each one needs one bind value at the same position in the bind
 * list.
 */
public static final String FS_PARAM_INDICATOR   = "?";
public static final String FS_OPAREN            = "(";
public static final String FS_CPAREN            = ")";
public static final String FS_COMMA             = ",";
public static final String FS_SPACE             = " ";
public static final String FS_SQUOTE            = "'";
public static final String FS_DQUOTE            = "\"";
  
} // class SqlFragment
