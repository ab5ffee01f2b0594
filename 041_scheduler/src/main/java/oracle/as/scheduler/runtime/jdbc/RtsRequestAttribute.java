/*
 * Stores, reads and deletes named attributes for a scheduler request in the request_attribute
 * table, where each row is keyed by request id, namespace and attribute name. Each value is turned
 * into a string and saved with its data type name; a flag column records whether the text sits in
 * the ordinary value column or the LOB column. Every write goes through insertModifyAttribute,
 * which first selects the row's type with a row lock, then either inserts a new row (inferring the
 * type and looking up the request's partition time) or type-checks and updates the existing row.
 * Reads rebuild typed RequestAttribute objects from the stored strings. A SQL failure on a write
 * or delete marks the handle rollback-only before the error is rethrown.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterInfo.DataType;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.RequestAttribute;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.jdbc.mappers.EssDbMappers;
import oracle.as.scheduler.runtime.jdbc.mappers.EssRtsDataMapper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlAccessType;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlColumn;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil.SqlLockAction;
import oracle.as.scheduler.util.Utils;

public class RtsRequestAttribute extends RtsImplBase
{
  private static final String TRC_CLASS_NAME = RtsRequestAttribute.class.getName();
  private static final String TRC_LOGGER_NAME = RtsRequestAttribute.class.getName();

  /**
   * Columns of request_attribute, each with its JDBC access type, a mapper and a default value,
   * wrapped in a TableField. The SQL text below is built from dbField(), so renaming a column here
   * changes every statement.
   */
  protected enum RequestAttributeField
  {
    RequestId ("requestid", SqlAccessType.Long),
    Namespace ("namespace", SqlAccessType.String),
    AttributeName ("attribute_name", SqlAccessType.String),
    AttributeType ("attribute_type", SqlAccessType.String),
    AttributeValue ("attribute_value", SqlAccessType.NString),
    AttributeLobValue ("attribute_lobvalue", SqlAccessType.NString),
    LobFlag ("lobflag", SqlAccessType.String, 
              EssDbMappers.YNBoolean_MAPPER, Boolean.FALSE),
    /**
     * LobFlag is the only column given its own mapper (the Y/N boolean mapper) and a default of
     * FALSE; every other column goes through the two-argument constructor.
     */
    PartitionTime ("partition_time", SqlAccessType.Timestamp);

    /**
     * Uses the simple mapper and a null default.
     */
    private RequestAttributeField(String dbField, SqlAccessType sqlAccessType)
    { this(dbField, sqlAccessType, EssDbMappers.Simple_MAPPER, null); }
    
    private RequestAttributeField(String dbField, SqlAccessType sqlAccessType,
                                  EssRtsDataMapper mapper, Object defaultEssValue)
    { m_tableField = new TableField(dbField, sqlAccessType, mapper, defaultEssValue); }

    public String dbField()
    { return m_tableField.getFieldName(); }

    /**
     * Prefixes the column name with a table alias via SqlUtil, for use in joined queries.
     */
    public String aliasedDbField(String alias)
    { return SqlUtil.alias(alias, dbField()); }

    public TableField getTableField()
    { return m_tableField; }

    public SqlColumn getSqlColumn()
    { return m_tableField.getSqlColumn(); }

    private transient TableField m_tableField;
  }
  
  /**
   * Lock wait passed to the FOR UPDATE clause when insertModifyAttribute reads an attribute's
   * type; it is read through getStoreLockTimeout so a subclass can supply another value.
   */
  private final int STORE_LOCK_TIMEOUT = 60;

  /**
   * WHERE fragment with two placeholders in the order requestid, namespace; callers must bind a
   * long and then a string in that order.
   */
  private static final String FS_REQUESTID_AND_NAMESPACE_EQ =
    new StringBuilder ()
    .append (RequestAttributeField.RequestId.dbField()).append (" = ?").append (" AND ")
    .append (RequestAttributeField.Namespace.dbField()).append (" = ?")
    .toString();

  /**
   * WHERE fragment matching one attribute row, with placeholders in the order requestid,
   * namespace, attribute_name.
   */
  private static final String FS_REQUESTID_AND_NAMESPACE_AND_ATTRNAME_EQ =
    new StringBuilder ()
    .append (RequestAttributeField.RequestId.dbField()).append (" = ?").append (" AND ")
    .append (RequestAttributeField.Namespace.dbField()).append (" = ?").append (" AND ")
    .append (RequestAttributeField.AttributeName.dbField()).append (" = ?")
    .toString();

  /**
   * Column order of the INSERT; insertAttribute adds its binds in exactly this order, and its LOB
   * retry replaces binds by position in this list.
   */
  private static final String[] INSERT_FIELDS_BASE =
  {
    RequestAttributeField.RequestId.dbField(),
    RequestAttributeField.Namespace.dbField(),
    RequestAttributeField.AttributeName.dbField(),
    RequestAttributeField.AttributeType.dbField(),
    RequestAttributeField.AttributeValue.dbField(),
    RequestAttributeField.AttributeLobValue.dbField(),
    RequestAttributeField.LobFlag.dbField(),
    RequestAttributeField.PartitionTime.dbField()
  };
  
  /**
   * Columns read back by both SELECTs. requestid and partition_time are left out because
   * extractRequestAttribute does not need them, and it reads columns by name, so their order here
   * does not matter.
   */
  private static final String[] SELECT_FIELDS_BASE =
  {
    RequestAttributeField.Namespace.dbField(),
    RequestAttributeField.AttributeName.dbField(),
    RequestAttributeField.AttributeType.dbField(),
    RequestAttributeField.AttributeValue.dbField(),
    RequestAttributeField.AttributeLobValue.dbField(),
    RequestAttributeField.LobFlag.dbField()
  };

  /**
   * One placeholder per entry in INSERT_FIELDS_BASE, so adding a column there also adds its
   * placeholder.
   */
  private static final String INSERT_REQUEST_ATTRIBUTE =
    new StringBuilder ()
    .append ("INSERT INTO request_attribute (")
    .append (SqlUtil.buildSelectList(INSERT_FIELDS_BASE)).append (")")
    .append (" VALUES (")
    .append (SqlUtil.buildParamIndicators(INSERT_FIELDS_BASE.length, false))
    .append (")")
    .toString();

  /**
   * Deletes a single attribute; binds are request id, namespace, name.
   */
  private static final String DELETE_REQUEST_ATTRIBUTE =
    "DELETE FROM request_attribute WHERE " +
      FS_REQUESTID_AND_NAMESPACE_AND_ATTRNAME_EQ;
    
  /**
   * Deletes every attribute of a request within one namespace.
   */
  private static final String DELETE_REQUEST_ATTRIBUTE_NAMESPACE =
    "DELETE FROM request_attribute WHERE " +
      FS_REQUESTID_AND_NAMESPACE_EQ;

  private static final String SELECT_REQUEST_ATTRIBUTE =
    new StringBuilder ()
    .append ("SELECT ")
    .append (SqlUtil.buildSelectList (SELECT_FIELDS_BASE))
    .append (" FROM request_attribute")
    .append (" WHERE ")
    .append (FS_REQUESTID_AND_NAMESPACE_AND_ATTRNAME_EQ)
    .toString();

  private static final String SELECT_REQUEST_ATTRIBUTES =
    new StringBuilder ()
    .append ("SELECT ")
    .append (SqlUtil.buildSelectList (SELECT_FIELDS_BASE))
    .append (" FROM request_attribute")
    .append (" WHERE ")
    .append (FS_REQUESTID_AND_NAMESPACE_EQ)
    .toString();
  
  /**
   * Reads only the type column of one attribute; fetchAttributeDataType adds a FOR UPDATE clause
   * to it so the row stays locked while the write that follows it runs.
   */
  private static final String SELECT_REQUEST_ATTRIBUTE_DATATYPE =
    new StringBuilder ()
    .append ("SELECT ")
    .append (RequestAttributeField.AttributeType.dbField ())
    .append (" FROM request_attribute")
    .append (" WHERE ")
    .append (FS_REQUESTID_AND_NAMESPACE_AND_ATTRNAME_EQ)
    .toString();

  /**
   * The SET list comes before the WHERE fragment, so modifyAttribute must bind value, LOB value
   * and flag before request id, namespace and name. The type and partition_time columns are never
   * updated.
   */
  private static final String UPDATE_REQUEST_ATTRIBUTE =
    "UPDATE request_attribute SET " +
      SqlUtil.buildSetList (
        RequestAttributeField.AttributeValue.dbField(),
        RequestAttributeField.AttributeLobValue.dbField(),
        RequestAttributeField.LobFlag.dbField()) +
    " WHERE " +
      FS_REQUESTID_AND_NAMESPACE_AND_ATTRNAME_EQ;

  //RtsRequestAttribute
  protected RtsRequestAttribute(DBInfo dbInfo,
                                EssMessages essMessages,
                                ContainerInfo containerInfo)
  {
    // No helper is passed to the superclass; one is built below from the container's isolation
    // group, process group and instance id and installed with useRtsHelper, and the SQL executor
    // is created from it afterwards.
    super (null);

    EssTracer tracer = EssTracer.getTracer (TRC_LOGGER_NAME);
    useTracer (tracer);
    RtsHelper rtsHelper = new RtsHelper (essMessages, tracer, dbInfo, containerInfo);
    rtsHelper.setIsolationGroup (containerInfo.getIsolationGroup ());
    rtsHelper.setProcessGroup (containerInfo.getProcessGroup ());
    rtsHelper.setInstanceId (containerInfo.getInstanceId ());
    useRtsHelper (rtsHelper);
    useSqlExecutor(new RtsSqlExecutor (rtsHelper, tracer, TRC_CLASS_NAME));
  }

  //RtsRequestAttribute
  protected RtsRequestAttribute(RtsHelper rtsHelper)
  {
    super (rtsHelper);

    EssTracer tracer = EssTracer.getTracer (TRC_LOGGER_NAME);
    useTracer (tracer);
    useSqlExecutor(new RtsSqlExecutor (rtsHelper, tracer, TRC_CLASS_NAME));
  }

  /**
   * Lock wait used by insertModifyAttribute; overriding it changes how long a write waits for a
   * row locked by another transaction.
   */
  protected int getStoreLockTimeout()
  { return STORE_LOCK_TIMEOUT; }

  //getAttribute
  public RequestAttribute getAttribute(RuntimeServiceHandle rsh, final long requestId,
                                final String namespace, final String attrName)
  throws RuntimeServiceException
  {
    final String                 methodName = "getAttribute";
    final boolean                logEnterExit = isTraceable (Level.FINER);

    if (logEnterExit)
    {
      StringBuilder sbtr;
      sbtr = new StringBuilder (100);
      sbtr.append ("reqId=").append (Utils.reqIdStr (requestId));
      sbtr.append (", namespace=").append (namespace);
      sbtr.append (", name=").append (attrName);
      tracer().entering (TRC_CLASS_NAME, "getAttribute", sbtr.toString());
    }

    // SELECT <attributes> FROM request_attribute WHERE <fields> = ?
    SqlStmtInfo sqlInfo = new SqlStmtInfo (SELECT_REQUEST_ATTRIBUTE);

    SqlBindList bindList = sqlInfo.getSqlBindList();
    bindList.addLong (requestId);
    bindList.addString (namespace);
    bindList.addString (attrName);
    
    RtsSqlStmtHelper<RequestAttribute> stmtHelper = 
      new RtsSqlStmtHelperRSE<RequestAttribute> (sqlInfo, methodName)
      {
        protected void processQueryResult (ResultSet rset)
        throws SQLException, RuntimeServiceException
        {
          RequestAttribute attr = null;
          if (rset.next ())
            attr = RtsRequestAttribute.this.extractRequestAttribute (rset);
          setResult (attr);
        }
        
        protected String getExceptionMessage (SQLException sqle)
        { return RtsRequestAttribute.this.essMessages().exmRtsReqAttrAccessErr (requestId, namespace, attrName); }
      };
    
    // The RSE executor runs the helper; SQL errors are turned into RuntimeServiceException using
    // the access-error message from the helper.
    sqlExecutor().executePreparedStatementRSE (rsh, stmtHelper);
    RequestAttribute attr = stmtHelper.getResult();

    if (logEnterExit)
      tracer().exiting (TRC_CLASS_NAME, methodName);

    return attr;
  }

  
  //getAttributes
  public Map<String, RequestAttribute> getAttributes
    (RuntimeServiceHandle rsh, final long requestId, final String namespace)
  throws RuntimeServiceException
  {
    final String                 methodName = "getAttributes";
    final boolean                logEnterExit = isTraceable (Level.FINER);

    if (logEnterExit)
    {
      StringBuilder sbtr;
      sbtr = new StringBuilder (100);
      sbtr.append ("reqId=").append (Utils.reqIdStr (requestId));
      sbtr.append (", namespace=").append (namespace);
      tracer().entering (TRC_CLASS_NAME, "getAttributes", sbtr.toString());
    }

    // SELECT <attributes> FROM request_attribute WHERE <fields> = ?
    SqlStmtInfo sqlInfo = new SqlStmtInfo (SELECT_REQUEST_ATTRIBUTES);

    SqlBindList bindList = sqlInfo.getSqlBindList();
    bindList.addLong (requestId);
    bindList.addString (namespace);
    
    RtsSqlStmtHelper<Map<String, RequestAttribute>> stmtHelper = 
      new RtsSqlStmtHelperRSE<Map<String, RequestAttribute>> (sqlInfo, methodName)
      {
        protected void processQueryResult (ResultSet rset)
        throws SQLException, RuntimeServiceException
        {
          // The map is created only when the first row arrives, so a query with no rows leaves the
          // result null.
          Map<String, RequestAttribute> map = null;
          while (rset.next ())
          {
            if (null == map)
              map = new HashMap<String, RequestAttribute>();
            RequestAttribute attr = RtsRequestAttribute.this.extractRequestAttribute (rset);
            map.put (attr.getName(), attr);
          }
          setResult (map);
        }
        
        protected String getExceptionMessage (SQLException sqle)
        { return RtsRequestAttribute.this.essMessages().exmRtsReqAttrAccessErr (requestId, namespace, ""); }
      };
    
    sqlExecutor().executePreparedStatementRSE (rsh, stmtHelper);
    Map<String, RequestAttribute> map = stmtHelper.getResult();

    // Return null rather than an empty map.
    if (null != map && map.size() == 0)
      map = null;

    if (logEnterExit)
    {
      int numItems;
      numItems = null == map ? 0 : map.size();
      StringBuilder sbtr;
      sbtr = new StringBuilder (100);
      sbtr.append ("numItem=").append (numItems);
      sbtr.append (", reqId=").append (Utils.reqIdStr (requestId));
      sbtr.append (", namespace=").append (namespace);
      tracer().exiting (TRC_CLASS_NAME, "getAttributes", sbtr.toString());
    }

    return map;
  }

  //setAttribute
  public void setAttribute(RuntimeServiceHandle rsh, long requestId,
                             String namespace, String attrName, Object attrValue)
  throws RequestNotFoundException, RuntimeServiceException
  {
    final String                 methodName = "setAttribute";
    final boolean                logEnterExit = isTraceable (Level.FINEST);

    if (logEnterExit)
    {
      StringBuilder sbtr;
      sbtr = new StringBuilder (150);
      sbtr.append ("reqId=").append (Utils.reqIdStr (requestId));
      sbtr.append (", namespace=").append (namespace);
      sbtr.append (", name=").append (attrName);
      tracer().entering (TRC_CLASS_NAME, "setAttribute", sbtr.toString());
    }

    // Passing null for the type means a new row with a null value is stored as STRING; passing
    // null for the timestamp makes insertModifyAttribute fetch the request's partition time
    // itself.
    insertModifyAttribute(rsh, requestId, namespace, attrName, attrValue, null, null);

    if (logEnterExit)
      tracer().exiting (TRC_CLASS_NAME, methodName);
  }
  
  //setAttributeNullValue
  public void setAttributeNullValue(RuntimeServiceHandle rsh, long requestId,
                              String namespace, String attrName, 
                              DataType attrType)
  throws RequestNotFoundException, RuntimeServiceException
  {
    final String                 methodName = "setAttributeNullValue";
    final boolean                logEnterExit = isTraceable (Level.FINEST);

    if (logEnterExit)
    {
      StringBuilder sbtr;
      sbtr = new StringBuilder (150);
      sbtr.append ("reqId=").append (Utils.reqIdStr (requestId));
      sbtr.append (", namespace=").append (namespace);
      sbtr.append (", name=").append (attrName);
      sbtr.append (", type=").append (attrType);
      tracer().entering (TRC_CLASS_NAME, "setAttributeNullValue", sbtr.toString());
    }

    insertModifyAttribute(rsh, requestId, namespace, attrName, null, attrType, null);

    if (logEnterExit)
      tracer().exiting (TRC_CLASS_NAME, methodName);
  }

  //setAttributes
  public void setAttributes(RuntimeServiceHandle rsh, long requestId, 
                            List<RequestAttribute> attrList)
  throws RequestNotFoundException, RuntimeServiceException
  {
    final String                 methodName = "setAttributes";
    final boolean                logEnterExit = isTraceable (Level.FINEST);

    if (logEnterExit)
    {
      StringBuilder sbtr;
      sbtr = new StringBuilder (150);
      sbtr.append ("reqId=").append (Utils.reqIdStr (requestId));
      sbtr.append (", numItems=").append (null == attrList ? 0 : attrList.size());
      tracer().entering (TRC_CLASS_NAME, "setAttributes", sbtr.toString());
    }

    if (null != attrList)
    {
      // All properties should use the same calculated partition_time.
      Timestamp partitionTimeTS = rtsRequest().getRequestPartitionTimeAsTimestamp(rsh, requestId);
      for (RequestAttribute attr : attrList)
      {
        // The attribute's own data type is passed as the null-value type, so it takes effect only
        // when the value is null and the row is new.
        insertModifyAttribute(rsh, requestId, 
                              attr.getNamespace(), attr.getName(), attr.getValue(), 
                              attr.getDataType(), partitionTimeTS);
      }
    }
    
    if (logEnterExit)
      tracer().exiting (TRC_CLASS_NAME, methodName);
  }

  //deleteAttribute
  public void deleteAttribute
    (RuntimeServiceHandle rsh, final long requestId,
     final String namespace, final String attrName)
  throws RuntimeServiceException
  {
    final String                 methodName = "deleteAttribute";
    final boolean                logEnterExit = isTraceable (Level.FINER);

    if (logEnterExit)
    {
      StringBuilder sbtr;
      sbtr = new StringBuilder (100);
      sbtr.append ("reqId=").append (Utils.reqIdStr (requestId));
      sbtr.append (", namespace=").append (namespace);
      sbtr.append (", name=").append (attrName);
      tracer().entering (TRC_CLASS_NAME, "deleteAttribute", sbtr.toString());
    }

    // DELETE FROM request_attribute WHERE <fields> = ?
    SqlStmtInfo sqlInfo = new SqlStmtInfo (DELETE_REQUEST_ATTRIBUTE);

    SqlBindList bindList = sqlInfo.getSqlBindList();
    bindList.addLong (requestId);
    bindList.addString (namespace);
    bindList.addString (attrName);

    RtsSqlStmtHelper<Integer> stmtHelper = 
      new RtsSqlStmtHelperRSE<Integer> (sqlInfo, methodName)
      {
        protected void processUpdateResult (int updateCount)
        { setResult (updateCount); }
        
        protected String getExceptionMessage (SQLException sqle)
        {
          return RtsRequestAttribute.this.essMessages().exmRtsReqAttrDeleteErr (requestId, namespace, attrName);
        }
      
        // Marks the transaction rollback-only before rethrowing, so a failed delete cannot be
        // committed together with other work on the same handle.
        protected void onSQLException(SQLException sqle) 
          throws RuntimeServiceException
        {
          RtsRequestAttribute.this.setRollbackOnly(rsh);
          throwRuntimeService(sqle);
        }
      };
    
    sqlExecutor().executePreparedStatementRSE (rsh, stmtHelper);
    int numDeleted = stmtHelper.getResult().intValue();

    if (logEnterExit)
    {
      StringBuilder sbtr;
      sbtr = new StringBuilder (100);
      sbtr.append ("deleted=").append (numDeleted > 0);
      sbtr.append (", reqId=").append (Utils.reqIdStr (requestId));
      sbtr.append (", namespace=").append (namespace);
      sbtr.append (", name=").append (attrName);
      tracer().exiting (TRC_CLASS_NAME, "deleteAttribute", sbtr.toString());
    }
  }

  //deleteAttributeNamespace
  public void deleteAttributeNamespace
    (RuntimeServiceHandle rsh, final long requestId, final String namespace)
  throws RuntimeServiceException
  {
    final String                 methodName = "deleteAttributeNamespace";
    final boolean                logEnterExit = isTraceable (Level.FINER);

    if (logEnterExit)
    {
      StringBuilder sbtr;
      sbtr = new StringBuilder (100);
      sbtr.append ("reqId=").append (Utils.reqIdStr (requestId));
      sbtr.append (", namespace=").append (namespace);
      tracer().entering (TRC_CLASS_NAME, "deleteAttributeNamespace", sbtr.toString());
    }

    // DELETE FROM request_attribute WHERE <fields> = ?
    SqlStmtInfo sqlInfo = new SqlStmtInfo (DELETE_REQUEST_ATTRIBUTE_NAMESPACE);

    SqlBindList bindList = sqlInfo.getSqlBindList();
    bindList.addLong (requestId);
    bindList.addString (namespace);

    RtsSqlStmtHelper<Integer> stmtHelper = 
      new RtsSqlStmtHelperRSE<Integer> (sqlInfo, methodName)
      {
        protected void processUpdateResult (int updateCount)
        { setResult (updateCount); }
        
        protected String getExceptionMessage (SQLException sqle)
        {
          return RtsRequestAttribute.this.essMessages().exmRtsReqAttrDeleteErr (requestId, namespace, "");
        }
      
        protected void onSQLException(SQLException sqle) 
          throws RuntimeServiceException
        {
          RtsRequestAttribute.this.setRollbackOnly(rsh);
          throwRuntimeService(sqle);
        }
      };
    
    sqlExecutor().executePreparedStatementRSE (rsh, stmtHelper);
    // The count is read only to unwrap the result; it is not used.
    stmtHelper.getResult().intValue();
      
    if (logEnterExit)
      tracer().exiting (TRC_CLASS_NAME, methodName);
  }
  
  //fetchAttributeDataType
  private DataType fetchAttributeDataType
    (RuntimeServiceHandle rsh, final long requestId,
     final String namespace, final String attrName,
     SqlLockAction lockAction, int waitTimeout)
  throws RuntimeServiceException
  {
    final String                 methodName = "fetchAttributeDataType";
    final boolean                logEnterExit = isTraceable (Level.FINER);

    if (logEnterExit)
    {
      StringBuilder sbtr;
      sbtr = new StringBuilder (100);
      sbtr.append ("reqId=").append (Utils.reqIdStr (requestId));
      sbtr.append (", namespace=").append (namespace);
      sbtr.append (", name=").append (attrName);
      sbtr.append (", lockAction=").append (lockAction);
      sbtr.append (", waitTimeout=").append (waitTimeout);
      tracer().entering (TRC_CLASS_NAME, "fetchAttributeDataType", sbtr.toString());
    }

    // SELECT attribute_type FROM request_attribute WHERE <fields> = ?
    SqlStmtInfo sqlInfo = new SqlStmtInfo ();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer ();
    SqlBindList bindList = sqlInfo.getSqlBindList ();

    sbStmt.append (SELECT_REQUEST_ATTRIBUTE_DATATYPE);
    bindList.addLong (requestId);
    bindList.addString (namespace);
    bindList.addString (attrName);
    
    // Adds the locking clause to the end of the query; the binds are unchanged because the wait
    // time is written into the SQL text.
    rtsUtil().appendForUpdateClause(sbStmt, lockAction, waitTimeout);

    RtsSqlStmtHelper<DataType> stmtHelper = 
      new RtsSqlStmtHelperRSE<DataType> (sqlInfo, methodName)
      {
        protected void processQueryResult (ResultSet rset)
        throws SQLException, RuntimeServiceException
        {
          DataType dataType = null;
          if (rset.next ())
          {
            String dataTypeStr = rset.getString(RequestAttributeField.AttributeType.dbField());
            // A type string that DataType does not recognise is handled by DataType.getType;
            // whatever it returns is passed back unchanged.
            dataType = DataType.getType(dataTypeStr);
          }
          setResult (dataType);
        }
        
        protected String getExceptionMessage (SQLException sqle)
        { return RtsRequestAttribute.this.essMessages().exmRtsReqAttrAccessErr (requestId, namespace, attrName); }
      };
    
    sqlExecutor().executePreparedStatementRSE (rsh, stmtHelper);
    DataType dataType = stmtHelper.getResult();
    
    if (logEnterExit)
    {
      StringBuilder sbtr;
      sbtr = new StringBuilder (100);
      sbtr.append ("dataType=").append (dataType);
      sbtr.append (", reqId=").append (Utils.reqIdStr (requestId));
      sbtr.append (", namespace=").append (namespace);
      sbtr.append (", name=").append (attrName);
      tracer().exiting (TRC_CLASS_NAME, "fetchAttributeDataType", sbtr.toString());
    }

    return dataType;
  }

  //insertModifyAttribute
  private void insertModifyAttribute
    (RuntimeServiceHandle rsh, final long requestId,
     String namespace, String attrName, Object attrValue,
     DataType attrTypeNullValue,
     Timestamp partitionTimeTS)
  throws RequestNotFoundException, RuntimeServiceException
  {
    if (null == namespace || null == attrName)
    {
      throw new IllegalArgumentException ();
    }
    else
    {
      // If we can't find it, we need to add it to the table.
      DataType dataType = fetchAttributeDataType(rsh, requestId, namespace, attrName,
                                                 SqlLockAction.WaitTimeout,
                                                 getStoreLockTimeout());
      // No row exists, so a type must be chosen for the new row. Example: value null and
      // attrTypeNullValue null gives STRING; value null with a given type uses that type; a
      // non-null value uses the type DataType derives from it, and a value with no matching type
      // is rejected.
      if (null == dataType)
      {
        // If no attribute value passed in, assume STRING by default, or as requested via
        // specified attrTypeNullValue.
        if (null == attrValue)
        {
          if (null == attrTypeNullValue)
            dataType = DataType.STRING;
          else
            dataType = attrTypeNullValue;
        }
        else
        {
          dataType = DataType.getDataType(attrValue);
          if (null == dataType)
          {
            String exm = essMessages().exmRtsReqAttrInvalidDataType
              (namespace, attrName, attrValue.getClass().getName());
            throw new RuntimeServiceException(exm);
          }
         }

        // All properties should use the same calculated partition_time.  If caller can
        // provide it, in cases where we setAttributes() of more than one, it helps avoid
        // repeated DB calls.
        if (null == partitionTimeTS)
          partitionTimeTS = rtsRequest().getRequestPartitionTimeAsTimestamp(rsh, requestId);
          
        insertAttribute(rsh, requestId, namespace, attrName, attrValue,
                        dataType, partitionTimeTS);
      }
      else
      {
        // Objects of the same name must be of the same type.
        validateParameterDataType(attrValue, dataType, namespace, attrName); 
        modifyAttribute(rsh, requestId, namespace, attrName, attrValue);
      }
    }
  }
  
  //insertAttribute
  private void insertAttribute(RuntimeServiceHandle rsh, final long requestId,
                               String namespace, String attrName, Object attrValue,
                               final DataType dataType, Timestamp partitionTimeTS)
  throws RuntimeServiceException
  {
    final String                 methodName = "insertAttribute";
    final boolean                logEnterExit = isTraceable (Level.FINER);

    if (logEnterExit)
    {
      StringBuilder sbtr;
      sbtr = new StringBuilder (200);
      sbtr.append ("reqId=").append (Utils.reqIdStr (requestId));
      sbtr.append (", namespace=").append (namespace);
      sbtr.append (", name=").append (attrName);
      sbtr.append (", dataType=").append (dataType);
      tracer().entering (TRC_CLASS_NAME, "insertAttribute", sbtr.toString());
    }
    
    String strAttrValue = 
      convertTypedAttributeToString(attrValue, namespace, attrName);
    // The type is stored as its simple string value; extractRequestAttribute turns it back with
    // DataType.getType.
    String strDataType = DataType.getSimpleValue(dataType);
    // Strings longer than 2000 characters go straight to the LOB column. Example: a 2500-character
    // value is bound as null for attribute_value, the text for attribute_lobvalue, and the CLOB
    // marker for lobflag; a null value always takes the plain-column path.
    boolean useLob = strAttrValue != null && strAttrValue.length() > 2000;
    try {      
      SqlBindParameter bpStrValue = SqlBindParameter.bindAsNString(strAttrValue);
      // One bind of type NString with a null value fills whichever value column is not used; it is
      // the same object used on the retry.
      SqlBindParameter bpNullValue = SqlBindParameter.bindAsNString(null);
      
      SqlStmtInfo sqlInfo = new SqlStmtInfo (INSERT_REQUEST_ATTRIBUTE);
      SqlBindList bindList = sqlInfo.getSqlBindList();
      // Binds follow INSERT_FIELDS_BASE: request id, namespace, name, type, value, LOB value,
      // flag, partition time.
      bindList.addLong (requestId);
      bindList.addString(namespace);
      bindList.addString(attrName);
      bindList.addString(strDataType);
      if (useLob) {
        bindList.add(bpNullValue);
        bindList.add(bpStrValue);
        bindList.addString(RtsUtil.REQPARAM_CLOB);
      }
      else {
        bindList.add(bpStrValue);
        bindList.add(bpNullValue);
        bindList.addString(RtsUtil.REQPARAM_NOT_CLOB);
      }
      // The timestamp is bound with the SQL reference calendar so that the partition time is
      // written in the calendar the store expects.
      bindList.addTimestamp(partitionTimeTS, sqlReferenceCalendar());

      try {
        doExecuteUpdate(rsh, sqlInfo, "insertAttribute");
      }
      catch (SQLException e) {
        // Retries only if the first attempt used the plain column and the error is a
        // value-too-large error; any other SQL error, or a failure when the LOB path was already
        // used, is rethrown to the outer handler.
        if (rtsUtil().isValueTooLargeForColumn(e) && !useLob) {
          // Hopefully only if value too large for non-Lob column, try as a Lob.
          bindList.set(5, bpNullValue);
          bindList.set(6, bpStrValue);
          bindList.set(7, SqlBindParameter.bindAsString(RtsUtil.REQPARAM_CLOB));
          // A SQLException from this retry is thrown inside the inner catch block, so it is
          // handled by the outer SQLException handler below.
          doExecuteUpdate(rsh, sqlInfo, "insertAttribute");
        }
        else {
          throw e;
        }
      }
    }
    catch (SQLException sqle)
    {
      // Any SQL failure marks the transaction rollback-only and is rethrown as
      // RuntimeServiceException with the add/modify message.
      setRollbackOnly(rsh);
      String exm = 
        essMessages().exmRtsReqAttrAddModifyErr (requestId, namespace, attrName);
      rtsUtil().throwRuntimeService(sqle, exm);
    }
    catch (RuntimeServiceException e) {
      // Passed through unchanged so that it is not caught by the generic handler below and wrapped
      // a second time.
      throw e;
    }
    catch (Exception e) 
    {
      //  Not expected
      throw new RuntimeServiceException(e);
    }
    
    if (logEnterExit)
    {
      StringBuilder sbtr;
      sbtr = new StringBuilder (200);
      sbtr.append ("reqId=").append (Utils.reqIdStr (requestId));
      sbtr.append (", namespace=").append (namespace);
      sbtr.append (", name=").append (attrName);
      tracer().exiting (TRC_CLASS_NAME, "insertAttribute", sbtr.toString());
    }
  }

  //modifyAttribute
  private void modifyAttribute(RuntimeServiceHandle rsh, final long requestId,
                               final String namespace, final String attrName,
                               Object attrValue)
  throws RuntimeServiceException
  {
    final String                 methodName = "modifyAttribute";
    final boolean                logEnterExit = isTraceable (Level.FINER);

    if (logEnterExit)
    {
      StringBuilder sbtr;
      sbtr = new StringBuilder (100);
      sbtr.append ("reqId=").append (Utils.reqIdStr (requestId));
      sbtr.append (", namespace=").append (namespace);
      sbtr.append (", name=").append (attrName);
      tracer().entering (TRC_CLASS_NAME, "modifyAttribute", sbtr.toString());
    }

    String strAttrValue =
      convertTypedAttributeToString (attrValue, namespace, attrName);
    boolean useLob = strAttrValue != null && strAttrValue.length() > 2000;
    
    try {
      SqlBindParameter bpStrValue = SqlBindParameter.bindAsNString(strAttrValue);
      SqlBindParameter bpNullValue = SqlBindParameter.bindAsNString(null);
      SqlStmtInfo sqlInfo = new SqlStmtInfo(UPDATE_REQUEST_ATTRIBUTE);
      
      // Update request attribute row, setting:
      //  1.  attribute_value
      //  2.  attribute_lobvalue
      //  3.  lobFlag
      SqlBindList bindList = sqlInfo.getSqlBindList();
      // Same column choice as insertAttribute; these three binds match the SET list of
      // UPDATE_REQUEST_ATTRIBUTE and must come before the key binds.
      if (useLob) {
        bindList.add(bpNullValue);
        bindList.add(bpStrValue);
        bindList.addString(RtsUtil.REQPARAM_CLOB);
      }
      else {
        bindList.add(bpStrValue);
        bindList.add(bpNullValue);
        bindList.addString(RtsUtil.REQPARAM_NOT_CLOB);
      }
        
      // <fields> = ?
      bindList.addLong (requestId);
      bindList.addString (namespace);
      bindList.addString (attrName);

      try {
        doExecuteUpdate(rsh, sqlInfo, "modifyAttribute");
      }
      catch (SQLException e) {
        if (rtsUtil().isValueTooLargeForColumn(e) && !useLob) {
          // Hopefully only if value too large for non-Lob column, try as a Lob.
          bindList.set(1, bpNullValue);
          bindList.set(2, bpStrValue);
          bindList.set(3, SqlBindParameter.bindAsString(RtsUtil.REQPARAM_CLOB));
          doExecuteUpdate(rsh, sqlInfo, "modifyAttribute");
        }
        else {
          throw e;
        }
      }
    }
    catch (SQLException sqle)
    {
      // Error handling matches insertAttribute: a SQL failure, including one from the retry, marks
      // the transaction rollback-only and is wrapped with the add/modify message.
      setRollbackOnly(rsh);
      String exm =
        essMessages().exmRtsReqAttrAddModifyErr (requestId, namespace, attrName);
      rtsUtil().throwRuntimeService(sqle, exm);
    }
    catch (RuntimeServiceException e) {
      throw e;
    }
    catch (Exception e) 
    {
      //  Not expected
      throw new RuntimeServiceException(e);
    }

    if (logEnterExit)
    {
      StringBuilder sbtr;
      sbtr = new StringBuilder (100);
      sbtr.append ("reqId=").append (Utils.reqIdStr (requestId));
      sbtr.append (", namespace=").append (namespace);
      sbtr.append (", name=").append (attrName);
      tracer().exiting (TRC_CLASS_NAME, "modifyAttribute", sbtr.toString());
    }
  }

  /**
   * Builds a RequestAttribute from the current row of the cursor without moving it. The caller
   * must already have called next() and found a row.
   */
  private RequestAttribute extractRequestAttribute(ResultSet resultSet)
  throws SQLException, RuntimeServiceException
  {
    String namespace = resultSet.getString(RequestAttributeField.Namespace.dbField());
    String name = resultSet.getString(RequestAttributeField.AttributeName.dbField());
    
    // Retrieve data type as a string; keep in case needed for an exception.
    String dataTypeStr = resultSet.getString(RequestAttributeField.AttributeType.dbField());
    String lobFlag = resultSet.getString(RequestAttributeField.LobFlag.dbField());
    
    String value = null;
    // Only the exact not-CLOB marker selects the plain column; any other flag value, including
    // null, reads the LOB column.
    if (RtsUtil.REQPARAM_NOT_CLOB.equals(lobFlag))
      value = resultSet.getNString(RequestAttributeField.AttributeValue.dbField());
    else
      value = resultSet.getNString(RequestAttributeField.AttributeLobValue.dbField());

    // The type string is parsed here for the value conversion and again below for the attribute's
    // declared type, so a type string that DataType does not recognise affects both.
    Object typedValue = this.convertStringToTypedAttribute(value, dataTypeStr,
                                                           namespace, name);
    RequestAttribute attr = 
      new RequestAttribute(namespace, name, 
                           ParameterInfo.DataType.getType(dataTypeStr), 
                           typedValue);
    return attr;
  }
  
  //convertTypedAttributeToString
  private String convertTypedAttributeToString(Object attrValue,
                                               String namespace, String attrName)
  throws RuntimeServiceException
  {
    String strValue = null;

    try
    {
      strValue = Utils.convertParameterValueToString(attrValue);
    }
    catch (Throwable e)
    {
      String exm = essMessages().exmRtsReqAttrValueTypedToStorable(namespace, attrName);
      throw new RuntimeServiceException(exm, e);
    }
    
    return strValue;
  }

  //convertStringToTypedAttribute
  private Object convertStringToTypedAttribute(String attrValue, String dataType,
                                                 String namespace, String attrName)
  throws RuntimeServiceException
  {
    Object typedValue = null;
    DataType attrDataType = null;
    String exDataType = null;

    try
    {
      // exDataType starts as the raw stored string, so the error message still names a type when
      // DataType.getType throws or returns null; once parsing succeeds it is replaced with the
      // parsed type's text.
      exDataType = dataType;
      attrDataType = DataType.getType(dataType);
      if (null != attrDataType)
        exDataType = attrDataType.toString ();
      typedValue = Utils.convertStringToParameterValue(attrValue, attrDataType);
    }
    catch (Throwable e)
    {
      String exm = essMessages().exmRtsReqAttrValueStorableToTyped(namespace, attrName, 
                                                                   exDataType);
      throw new RuntimeServiceException(exm, e);
    }
    
    return typedValue;
  }

  //validateParameterDataType
  private void validateParameterDataType(Object attrValue, DataType expectedDataType,
                                           String namespace, String attrName)
  throws RuntimeServiceException
  {
    DataType valueDataType = ParameterInfo.DataType.getDataType(attrValue);
    if (valueDataType != null && valueDataType != expectedDataType) 
    {
      String msg = essMessages().exmRtsReqAttrDatatypeMismatch(namespace, attrName, 
                                                               valueDataType.value(), 
                                                               expectedDataType.value());
      throw new RuntimeServiceException(msg);
    }
  }
  
  /**
   * Runs one update and returns the update count. It rethrows the raw SQLException instead of
   * wrapping it, so insertAttribute and modifyAttribute can test for a value-too-large error and
   * retry.
   */
  private int doExecuteUpdate(RuntimeServiceHandle rsh,
                              SqlStmtInfo sqlInfo, final String methodName)
  throws SQLException, Exception
  {
    RtsSqlStmtHelper<Integer> stmtHelper = 
      new RtsSqlStmtHelper<Integer> (sqlInfo, methodName)
          {
            protected void processUpdateResult (int updateCount)
            { setResult (updateCount); }

            // No message is needed because onSQLException rethrows the original exception.
            protected String getExceptionMessage (SQLException sqle)
            { return null; }
            
            protected void onSQLException(SQLException sqle) 
            throws SQLException
            { throw sqle; }
          };
    // Uses the plain executor rather than the RSE variant, so the SQLException reaches the caller
    // instead of being converted into RuntimeServiceException.
    sqlExecutor().executePreparedStatement (rsh, stmtHelper);
    return stmtHelper.getResult().intValue();
  }

}
