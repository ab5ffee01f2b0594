/*
 * Turns a SimpleRequestFilter into an SQL condition over request_history columns, together with
 * the bind values its placeholders need. evaluate rebuilds all state, then walks the filter
 * elements in order. For each one it appends a condition, prefixed with the caller's alias and
 * joined by AND, through a helper chosen by field type. A CurrentParentExecAttempt element also
 * adds an aliased subquery to a separate FROM buffer that has its own bind list. Callers then read
 * the text with getSQLString and getBindList, or copy both parts into their own statement with
 * addFromClauses and addWhereConditions.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;

import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.State;
import oracle.as.scheduler.runtime.SimpleRequestFilter;
import oracle.as.scheduler.runtime.SimpleRequestFilter.FilterElement;
import oracle.as.scheduler.runtime.SimpleRequestFilter.FilterField;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;

class SimpleRequestFilterEvaluator
  {
    /**
     * Maps each filter field to the request_history column that its condition tests; aliasedName
     * looks fields up here, so a field with no entry has no column name.
     */
    private static final EnumMap<FilterField, String> s_FilterDbFieldNames;
    static
    {
      EnumMap<FilterField, String> map = new EnumMap<FilterField, String>(FilterField.class);
      map.put(FilterField.RequestId,            TableInfo.RequestHistoryField.RequestId.dbField());
      map.put(FilterField.ParentId,             TableInfo.RequestHistoryField.ParentId.dbField());
      map.put(FilterField.AbsoluteParentId,     TableInfo.RequestHistoryField.AbsoluteParentId.dbField());
      map.put(FilterField.InstanceParentId,     TableInfo.RequestHistoryField.InstanceParentId.dbField());
      map.put(FilterField.RequestType,          TableInfo.RequestHistoryField.RequestType.dbField());
      map.put(FilterField.State,                TableInfo.RequestHistoryField.State.dbField());
      map.put(FilterField.ProcessPhase,         TableInfo.RequestHistoryField.ProcessPhase.dbField());
      map.put(FilterField.IsolationGroup,       TableInfo.RequestHistoryField.IsolationGroup.dbField());
      map.put(FilterField.ProcessGroup,         TableInfo.RequestHistoryField.ProcessGroup.dbField());
      map.put(FilterField.Deleted,              TableInfo.RequestHistoryField.Deleted.dbField());
      // current parent fetch
      map.put(FilterField.CurrentParentExecAttempt,
                                                TableInfo.RequestHistoryField.ParentExecAttempt.dbField());
      // CurrentParentExecAttempt points at the parent execution attempt column, which
      // evaluateCurrentParentExecAttempt compares against the execution attempt that the subquery
      // selects.
      s_FilterDbFieldNames = map;
    }
    /**
     * Alias put before every column name in the WHERE text; set by evaluate.
     */
    private String          m_whereAlias;
    private StringBuilder   m_whereBuffer;
    private SqlBindList     m_whereBindList;
    /**
     * True until the first condition is written, so the first condition gets no leading " AND ".
     */
    private boolean         m_firstCondition;

    /**
     * FROM entries and their binds stay null until a filter element needs an extra table;
     * hasFromClause checks this.
     */
    private StringBuilder   m_fromBuffer = null;
    private SqlBindList     m_fromBindList = null;
    /**
     * Counter behind the f1, f2, ... aliases; nextFromAlias increments it before use.
     */
    private int             m_fromAliasNum = 0;

    private static final String FS_FROM_SELECT_EXEC_ATTEMPT;
    static
    {
      // Subquery that selects the request id and execution attempt of the one request whose id is
      // bound to its placeholder; addFromTable appends an alias after it.
      FS_FROM_SELECT_EXEC_ATTEMPT = "(select "
                    + SqlUtil.buildSelectList(
                        TableInfo.RequestHistoryField.RequestId.dbField(),
                        TableInfo.RequestHistoryField.ExecutionAttempt.dbField())
                    + " from request_history where requestid = ?)";
    }
    
    SimpleRequestFilterEvaluator()
    {
    }

    /**
     * Sets the buffers to null, so getSQLString needs a later reset or evaluate before it can be
     * called; the alias counter is left as it is.
     */
    void clear()
    {
      m_whereAlias = null;
      m_whereBuffer = null;
      m_whereBindList = null;
      m_firstCondition = true;
      m_fromBuffer = null;
      m_fromBindList = null;
    }
    
    /**
     * Starts empty WHERE text and binds, and restarts aliases so the next one is f1; FROM state is
     * created only on demand.
     */
    void reset()
    {
      m_whereBuffer = new StringBuilder(300);
      m_whereBindList = new SqlBindList();
      m_firstCondition = true;
      m_fromAliasNum = 0;

      m_fromBuffer = null;
      m_fromBindList = null;
    }
    
    String getSQLString()               { return m_whereBuffer.toString(); }
    SqlBindList getBindList()           { return m_whereBindList; }


    /**
     * Conditions and bind values come out in element order, so each bind lines up with its
     * placeholder. An empty filter gives empty text and no binds. Fields with no case here add
     * nothing.
     */
    void evaluate(SimpleRequestFilter filter, String alias)
    {
      reset();
      
      m_whereAlias = alias;
      
      Collection<FilterElement>  elements = filter.getFilterElements();
      for (FilterElement element : elements)
      {
        switch (element.getField())
        {
          case RequestId :
          case ParentId :
          case AbsoluteParentId :  
          case InstanceParentId :
            evaluateReqId(element);
            break;
            
          case IsolationGroup :
          case ProcessGroup :
            evaluateString(element);
            break;
            
          case Deleted :
            evaluateBoolean(element);
            break;
            
          case RequestType :
            evaluateRequestType(element);
            break;
  
          case State :
            evaluateState(element);
            break;
            
          case ProcessPhase :
            evaluateProcessPhase(element);
            break;
            
          case CurrentParentExecAttempt :
            evaluateCurrentParentExecAttempt(element);
            break;
            
          default :
            break;
        }
      }
    }

    
    boolean hasFromClause()
    {
      // Only true after a CurrentParentExecAttempt element has added a subquery.
      return (null != m_fromBuffer)  &&  (m_fromBuffer.length() > 0);
    }
    
    /**
     * FROM binds are added to the caller's list before WHERE binds only if this is called first,
     * which matches placeholder order in "FROM ... WHERE ...".
     */
    void addFromClauses(StringBuilder buffer, SqlBindList bindList)
    {
      addBufferAndBindList(buffer, bindList, m_fromBuffer, m_fromBindList);
    }
    
    void addWhereConditions(StringBuilder buffer, SqlBindList bindList)
    {
      addBufferAndBindList(buffer, bindList, m_whereBuffer, m_whereBindList);
    }
    
    /**
     * Appends the source text and binds to the destinations; a null source buffer or a null or
     * empty source bind list adds nothing.
     */
    private void addBufferAndBindList(
                    StringBuilder destBuffer, SqlBindList destBindList,
                    StringBuilder srcBuffer, SqlBindList srcBindList)
    {
      if (null != srcBuffer)
        destBuffer.append(srcBuffer);
      
      if ((null != srcBindList)  &&  srcBindList.size() > 0 )
        destBindList.add(srcBindList);
    }
    
    /*
     * Add evaluation of a request Id field filter.
     */
    private void evaluateReqId(FilterElement element)
    {
      FilterField   field = element.getField();
      boolean       isEqual = element.isEqualComparison();
      // Request id data must be a Long; any other type fails this cast.
      Long          value = (Long)element.getData();

      
      // Writes the aliased column, then an equality or IN form with one placeholder chosen by
      // isEqual, then binds the id.
      append_AND_field(m_whereBuffer, field);
      SqlUtil.append_INorEqual_Indicators(m_whereBuffer, 1, isEqual);
      m_whereBindList.addLong(value);
    }

    /*
     * Add evaluation of a boolean field filter.
     */
    private void evaluateBoolean(FilterElement element)
    {
      FilterField   field = element.getField();
      boolean       isEqual = element.isEqualComparison();
      Boolean       value = (Boolean)element.getData();
      
      append_AND_field(m_whereBuffer, field);
      SqlUtil.append_INorEqual_Indicators(m_whereBuffer, 1, isEqual);
      // Boolean data is stored as a Y/N string, so it is bound as that string.
      m_whereBindList.addString(RtsUtil.booleanToYN(value));
    }

    /*
     * Add evaluation of a string field filter.
     */
    private void evaluateString(FilterElement element)
    {
      FilterField   field = element.getField();
      boolean       isEqual = element.isEqualComparison();
      String        value = (String)element.getData();
      
      append_AND_field(m_whereBuffer, field);
      SqlUtil.append_INorEqual_Indicators(m_whereBuffer, 1, isEqual);
      m_whereBindList.addString(value);
    }

    /*
     * Add evaluation of a state field filter.
     */
    private void evaluateState(FilterElement element)
    {
      FilterField       field = element.getField();
      boolean           isEqual = element.isEqualComparison();
      // The state set is written into the text; the helper gets no bind list, so this condition
      // adds no bind value.
      EnumSet<State>    states = (EnumSet<State>)element.getData();

      append_AND_field(m_whereBuffer, field);
      RtsUtil.sqlAppend_Condition_State(m_whereBuffer, isEqual, states);
    }

    /*
     * Add evaluation of a request type field filter.
     */
    private void evaluateRequestType(FilterElement element)
    {
      FilterField               field = element.getField();
      boolean                   isEqual = element.isEqualComparison();
      EnumSet<RequestType>      types = (EnumSet<RequestType>)element.getData();

      // Like states, request types are written into the SQL text, with no bind value.
      append_AND_field(m_whereBuffer, field);
      RtsUtil.sqlAppend_Condition_RequestType(m_whereBuffer, isEqual, types);
    }

    /*
     * Add evaluation of a process phase field filter.
     */
    private void evaluateProcessPhase(FilterElement element)
    {
      FilterField         field = element.getField();
      boolean             isEqual = element.isEqualComparison();
      EnumSet<ProcessPhase>  phases = (EnumSet<ProcessPhase>)element.getData();

      append_AND_field(m_whereBuffer, field);
      RtsUtil.sqlAppend_Condition_ProcessPhase(m_whereBuffer, isEqual, phases);
    }

    /*
     * Add evaluation of a current parent execution attempt field filter.
     */
    private void evaluateCurrentParentExecAttempt(FilterElement element)
    {
      FilterField   field = element.getField();
      boolean       isEqual = element.isEqualComparison();
      Long          value = (Long)element.getData();

      // The subquery is added first so that its alias is known. The request id is bound in the
      // FROM list, and the WHERE side adds no bind. For example, the first such element adds
      // "(select ...) f1" to FROM and compares the aliased parent execution attempt column with
      // f1's execution attempt column.
      String  fromAlias = addFromTable(element);
      append_AND_field(m_whereBuffer, field);
      m_whereBuffer.append(SqlUtil.sqlCondition_INorEqual(1, isEqual));
      SqlUtil.appendAliasedName(m_whereBuffer, fromAlias, TableInfo.RequestHistoryField.ExecutionAttempt.dbField());
    }

    
    /**
     * With two elements the text becomes "<alias.col1> ... AND <alias.col2> ...".
     */
    private void append_AND_field(StringBuilder buffer, FilterField field)
    {
      if (m_firstCondition)
        m_firstCondition = false;
      else
        buffer.append(" AND ");

      buffer. append(aliasedName(m_whereAlias, field));
    }

    private String aliasedName(String alias, FilterField field)
    {
      return SqlUtil.alias(alias, s_FilterDbFieldNames.get(field));
    }

    /**
     * Only CurrentParentExecAttempt has a FROM entry; any other field throws
     * IllegalArgumentException. Each call takes a new alias, even when the same request id is
     * repeated.
     */
    private String addFromTable(FilterElement element)
    {
      String          fromAlias = null;
      StringBuilder   sb = null;
      
      if (FilterField.CurrentParentExecAttempt == element.getField())
      {
        fromAlias = nextFromAlias();

        sb = new StringBuilder(200);
        sb.append(FS_FROM_SELECT_EXEC_ATTEMPT);
        sb.append(" ").append(fromAlias);
        Long reqId = (Long)element.getData();
        addFromTable(sb.toString(), SqlBindParameter.bindAsLong(reqId));
        return fromAlias;
      }

      throw new IllegalArgumentException(
                      "Unsupported filter field: " + element.getField());
    }

    /**
     * Creates the FROM buffer and bind list on first use. Entries are separated by ", ", and bind
     * parameters are appended in the order given.
     */
    private void addFromTable(String strStmt, SqlBindParameter... bindParams)
    {
      if (null == m_fromBuffer)
      {
        m_fromBuffer = new StringBuilder(300);
        m_fromBindList = new SqlBindList();
      }

      StringBuilder   buffer = m_fromBuffer;
      if (buffer.length() > 0)
      {
        buffer.append(", ");
      }
      buffer.append(strStmt);

      if ((null != bindParams)  &&  (0 < bindParams.length))
      {
        SqlBindList bindList = m_fromBindList;
        for (SqlBindParameter bp : bindParams)
          bindList.add(bp);

      }
    }
    
    private String nextFromAlias()
    {
      // Pre-increment, so the first alias after reset is f1.
      return "f" + Integer.toString(++m_fromAliasNum);
    }
}
