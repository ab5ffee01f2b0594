/*
 * Carries the inputs a DataSecurityExecutor needs to build or check a data-security predicate: the
 * object name, its primary-key values, the grant-instance and statement types, a table alias, an
 * optional database connection and a property map. The constructors copy the caller's properties
 * into a private HashMap, so later put calls don't change the caller's map. The connection is not
 * a constructor argument; it stays null until setDBConnection is called.
 */
package oracle.as.scheduler.security.internal;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DataSecurityContext
{
  private String                     m_objectName;
  private String[]                   m_primaryKeys;
  private Map<String, Object>        m_props;
  private GrantInstanceType          m_grantInstanceType;
  private StatementType              m_statementType;
  private String                     m_tableAlias;
  private Connection                 m_connection;
  private SecurityExecutorContextSupport m_securityExecutorContext;

  public 
  enum GrantInstanceType
  {
    INSTANCE,      // requires the grant instance exists
    SET,           // requires the grant set of inputed instance sets
    UNIVERSAL,     // the grant shall be applied universally 
    GRANTS_ONLY    // only get the grant, the instance might not exist
  }

  public enum
  StatementType
  {
    OTHER,
    BASE,    // table.requestid = table2.requestid
    EXISTS   // table.requestid = ?
  }

  /**
   * Placed after the object name and again before each primary key in toString.
   */
  private static final String KEY_SEPARATOR = "##";


  public 
  DataSecurityContext(
    SecurityExecutorContextSupport securityExecutorContext,
    String                     objectName, 
    String[]                   primaryKeys,
    String                     tableAlias,
    Map<String, Object>        props
  )
  {
    // Uses UNIVERSAL as the grant-instance type and OTHER as the statement type.
    this(securityExecutorContext, 
         objectName, 
         primaryKeys, 
         GrantInstanceType.UNIVERSAL,         
         StatementType.OTHER,
         tableAlias,
         props);
  }

  public 
  DataSecurityContext(
    SecurityExecutorContextSupport securityExecutorContext,
    String                     objectName, 
    String[]                   primaryKeys,
    GrantInstanceType          grantInstanceType,
    StatementType              statementType,
    String                     tableAlias,
    Map<String, Object>        props
  )
  {
    m_securityExecutorContext = securityExecutorContext;

    m_objectName              = objectName;
    m_primaryKeys             = primaryKeys;

    m_grantInstanceType       = grantInstanceType;
    m_statementType           = statementType;
    m_tableAlias              = tableAlias;

    m_props = new HashMap<String, Object>();

    // A null props map is allowed and leaves the context with an empty property set.
    if (props != null)
    {
      Iterator<String>  iter = props.keySet().iterator();
      
      while (iter.hasNext())
      {
        String key = iter.next();
        m_props.put(key, props.get(key));
      }
    }
  }

  public void
  setDBConnection(Connection conn)
  {
    m_connection = conn;
  }

  public Connection
  getDBConnetion()
  {
    return m_connection;
  }

  public void put(String propName, Object propValue)
  {
    m_props.put(propName, propValue);
  }

  public Object get(String propName)
  {
    return m_props.get(propName);
  }

  public String getObjectName()
  {
    return m_objectName;
  }

  /**
   * An index past the end returns null; for example, index 1 with a single key gives null.
   * DataSecurityExecutorBase.checkPermission reads index 0 as the request id.
   */
  public String getPrimaryKey(int idx)
  {
    String result;

    if (idx >= m_primaryKeys.length)
    {
      result = null;
    }
    else {
      result = m_primaryKeys[idx]; 
    }

    return result;
  }

  /**
   * Returns the constant's name, such as "UNIVERSAL", rather than the enum value itself.
   */
  public String getGrantInstanceType()
  {
    return m_grantInstanceType.toString();
  }

  public String getStatementType()
  {
    return m_statementType.toString();
  }

  public String getTableAlias()
  {
    return m_tableAlias;
  }

  public SecurityExecutorContextSupport getSecurityExecutorContext()
  {
    return m_securityExecutorContext;
  }

  /**
   * Example: object "REQ" with keys {"7"} and alias "r" gives "REQ####7
   * grantInstanceType=UNIVERSAL statementType=OTHER tableAlias=r".
   */
  @Override
  public String toString()
  {
    StringBuffer context = new StringBuffer();
    
    context.append(m_objectName);
    context.append(KEY_SEPARATOR);

    for (String pk : m_primaryKeys) 
    {
      context.append(KEY_SEPARATOR);
      context.append(pk);
    }
    context.append(" grantInstanceType=");
    context.append(m_grantInstanceType.toString());
    context.append(" statementType=");
    context.append(m_statementType.toString());
    context.append(" tableAlias=");
    context.append(m_tableAlias);
    return context.toString();
  }
}
