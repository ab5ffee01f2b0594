/*
 * Reports how long the oldest request in each requested state has waited, grouped by job
 * definition. The public entry point drops UNKNOWN from the states and returns an empty list when
 * none remain. Otherwise it hands off to one of two abstract subclass queries, chosen by whether
 * definitions were given. For those subclasses it offers a shared WHERE-clause builder, a row
 * reader that produces ResultData, and prepareResults, which groups the rows into StateTiming
 * entries. prepareResults measures every elapsed time against a single clock reading.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.core.TimeManager;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.management.StateTiming;
import oracle.as.scheduler.runtime.StateTimingImpl;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;

/**
 *  Provides the timing of the oldest requests by their state and definition. 
 */
public abstract class RtsStateTiming 
  extends RtsImplBase
{

  //===========================================================================
  //= STATIC VARIABLES
  //===========================================================================

  private static final String TRC_CLASS_NAME =
    RtsStateTiming.class.getName();
  private static final String TRC_LOGGER_NAME =
    RtsStateTiming.class.getName();
    
  /**
   * Values for the defnCond argument of sqlInfo_BaseWhereConditions; NO_DEFN_COND adds no
   * definition filter.
   */
  protected static final int NO_DEFN_COND       = 0;
  protected static final int INCLUDE_DEFN_COND  = 1;
  protected static final int EXCLUDE_DEFN_COND  = 2;

  /**
   * One-based column positions that extractResultData reads, so a subclass query must select
   * state, definition, oldest state-change time and oldest request id in this order.
   */
  protected static final int RSIDX_STATE        = 1;
  protected static final int RSIDX_DEFINITION   = 2;
  protected static final int RSIDX_OLDEST_SCT   = 3;
  protected static final int RSIDX_OLDEST_REQID = 4;

  /**
   * These recurring-parent request types are always excluded by the requesttype condition in the
   * base WHERE clause.
   */
  protected static final EnumSet EXCLUDE_REQUEST_TYPE =
    EnumSet.of(RequestType.RECUR_PARENT, RequestType.JOBSET_RECUR_PARENT);
    
  //===========================================================================
  //= CONSTRUCTORS
  //===========================================================================

  protected RtsStateTiming(RtsHelper rtsHelper)
  {
    super(rtsHelper);
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    useTracer(tracer);
    useSqlExecutor(new RtsSqlExecutor(rtsHelper, tracer, TRC_CLASS_NAME));
  }

  //===========================================================================
  //= PUBLIC INSTANCE METHODS
  //===========================================================================

  /**
   *  This method accepts as input a list of job definitions and a set
   *  of States. For each job definition and state pair, it finds the
   *  oldest eligible job for that definition and state. The list of
   *  definitions can be empty or null indicating no job restrictions.
   *  An empty list is returned when no states are given.
   */
  List<StateTiming> getStateTimingByJobDefinition(RuntimeServiceHandle rsh,
                                                  Set<State> states,
                                                  List<String> jobDefinitions,
                                                  String processor,
                                                  boolean includeJobSet)
    throws RuntimeServiceException
  {
    String methodName = "getStateTimingByJobDefinition";
    // The argument summary is built only when FINER tracing is on.
    boolean logEnterExit = isTraceable(Level.FINER);
    if(logEnterExit)
    {
      int numStates = (null == states) ? 0 : states.size();
      int numDefns = (null == jobDefinitions) ? 0 : jobDefinitions.size();
      StringBuilder sbtr = new StringBuilder(500);
      sbtr.append("numStates=").append(numStates);
      sbtr.append(", numDefs=").append(numDefns);
      sbtr.append(", processor=").append(processor);
      sbtr.append(", includeJobSet=").append(includeJobSet);
      if(numStates > 0)
      {
        int i = 0;
        sbtr.append("\nStates: ");
        for(State state : states)
        {
          ++i;
          if(i > 1)
          { sbtr.append(", "); }
          sbtr.append(state);
        }
      }
      if(numDefns > 0)
      {
        sbtr.append("\nDefinitions: ");
        for(String defn : jobDefinitions)
        { sbtr.append("\n  ").append(defn); }
      }
      tracer().entering(TRC_CLASS_NAME, "getStateTimingByJobDefinition", sbtr.toString());
    }

    // The set is copied before UNKNOWN is removed, so the caller's set is never modified. The copy
    // cannot fail here because the set is non-empty. For example, {UNKNOWN} becomes empty and
    // returns the empty list below.
    if((null != states) && states.contains(State.UNKNOWN))
    {
      states = EnumSet.copyOf(states);
      states.remove(State.UNKNOWN);
    }
    // With no states the result is an empty list, not the single catch-all entry that
    // prepareResults would produce.
    if((null == states) || (states.size() == 0))
    {
      String msg = "No States specified. Returning empty list.";
      tracer().logp(Level.FINE, TRC_CLASS_NAME, "getStateTimingByJobDefinition", msg); 
      essMessages().logp(Level.FINE, TRC_CLASS_NAME, "getStateTimingByJobDefinition", msg);
      return new ArrayList<StateTiming>(0);
    }

    List<StateTiming> list = null;
    // A null list and an empty list of definitions both take the no-definitions path.
    if(null == jobDefinitions || jobDefinitions.size() == 0)
    {
      list = // no definitions
        getStateTiming_NoDefinitions(rsh, states, jobDefinitions, processor, includeJobSet);
    }
    else
    {
      list = // one or more definitions
        getStateTiming_Definitions(rsh, states, jobDefinitions, processor, includeJobSet);
    }
    
    if(logEnterExit)
    {
      // Tolerates a subclass returning null, which is passed back to the caller as is.
      int numElem = (null == list) ? 0 : list.size();
      tracer().exiting(TRC_CLASS_NAME, "getStateTimingByJobDefinition", numElem + " elements");
    }
    return list;
  }

  protected abstract List<StateTiming> getStateTiming_NoDefinitions(RuntimeServiceHandle rsh,
                                                                    Set<State> states,
                                                                    List<String> jobDefinitions,
                                                                    String processor,
                                                                    boolean includeJobSet)
    throws RuntimeServiceException;
   
  protected abstract List<StateTiming> getStateTiming_Definitions(RuntimeServiceHandle rsh,
                                                                  Set<State> states,
                                                                  List<String> jobDefinitions,
                                                                  String processor,
                                                                  boolean includeJobSet)
    throws RuntimeServiceException;

  protected List<StateTiming> prepareResults(List<ResultData> resultList, Set<State> states,
      List<String> jobDefinitions)
    throws RuntimeServiceException
  {
    // Use the time this method is called as the reference time
    // for all calculations.

    boolean haveDefinitions = (null != jobDefinitions) && (jobDefinitions.size() > 0);
    // This one clock reading is the reference for every elapsed time in this result.
    long currTimeMillis = 0;
    try 
    { 
      currTimeMillis = TimeManager.currentTimeMillis(); 
    }
    catch(EssCoreException e)
    { InternalUtils.throwRuntimeServiceException(e); }

    // Collects rows whose definition is not among those requested; when no definitions were given,
    // it collects every row.
    List<StateTimingImpl.StateInfo> otherInfos = new ArrayList<StateTimingImpl.StateInfo>();
    HashMap<String, List<StateTimingImpl.StateInfo>> defnInfos = null;
    if(haveDefinitions) 
    { 
      // Each requested definition is pre-seeded with an empty list, so it gets an entry even with
      // no rows. A definition listed twice shares one list and yields two entries built from it.
      defnInfos = new HashMap<String, List<StateTimingImpl.StateInfo>>(); 
      for(String defn : jobDefinitions)
      { defnInfos.put(defn, new ArrayList<StateTimingImpl.StateInfo>()); }
    }

    // Every element is dereferenced, so the null that extractResultData returns for skipped rows
    // must not be added to resultList.
    for(ResultData data : resultList)
    {
      List<StateTimingImpl.StateInfo> stateInfos = null;
      // A row whose definition was not requested, including a null definition, finds no list and
      // falls into otherInfos.
      if(haveDefinitions) { stateInfos = defnInfos.get(data.definition); }
      if(null == stateInfos) { stateInfos = otherInfos; }
      stateInfos.add(buildStateInfo(data, currTimeMillis));
    }
    
    ArrayList<StateTiming> timingList = new ArrayList<StateTiming>();
    StateTiming timing = null;
    // Output order is the requested definitions in input order, then one entry with a null
    // definition for the remaining rows. For example, [A, B] gives three entries: A, B and null.
    // No definitions gives only the null entry.
    if(haveDefinitions)
    {
      for(String defn : jobDefinitions)
      {
        timing = StateTimingImpl.createStateTiming(defn, defnInfos.get(defn));
        timingList.add(timing);
      }
    }
    timing = StateTimingImpl.createStateTiming(null, otherInfos);
    timingList.add(timing);

    return timingList;
  }

  protected StateTimingImpl.StateInfo buildStateInfo(ResultData data, long currTimeMillis)
  {
    long elapsedSec = 0;
    Timestamp ts = data.oldestTime;
    if(null != ts)
    {
      // Integer division truncates: a difference of 125,900 ms gives 125 seconds. A timestamp
      // later than the reference time gives a negative value, and a null timestamp gives 0.
      elapsedSec = (currTimeMillis - ts.getTime()) / 1000;
    }
    return new StateTimingImpl.StateInfo(data.state, elapsedSec,
                                         data.oldestRequestId,
                                         data.definition);
  }

  protected ResultData extractResultData(ResultSet rset, String methodName)
    throws SQLException
  {
    // Columns are read by the RSIDX positions. Under JDBC, getLong returns 0 for a SQL NULL
    // request id.
    State state = State.getState(rset.getInt(RSIDX_STATE));
    String defn = rset.getString(RSIDX_DEFINITION);
    Timestamp oldestTime = rset.getTimestamp(RSIDX_OLDEST_SCT, RtsUtil.sqlReferenceCalendar());
    long oldestReqId= rset.getLong(RSIDX_OLDEST_REQID);
    
    ResultData data = null;
    // A row without a state-change time is traced at FINEST and yields null instead of ResultData.
    if(null == oldestTime)
    {
      StringBuilder sbtr = new StringBuilder(500);
      sbtr.append("Ignoring oldest request ").append(oldestReqId);
      sbtr.append(", state ").append(state);
      sbtr.append(", definition [").append(defn).append("]. ");
      sbtr.append("StateChangeTime is null.");
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    else
    {
      data = new ResultData(state, defn, oldestTime, oldestReqId);
    }
    return data;
  }

  //===========================================================================
  //= PROTECTED INSTANCE METHODS
  //===========================================================================

  protected SqlStmtInfo sqlInfo_BaseWhereConditions(String alias, 
                                                    int defnCond,
                                                    Set<State> states, 
                                                    List<String> jobDefinitions,
                                                    String processor,
                                                    boolean includeJobSet)
    throws RuntimeServiceException
  {
    // A null alias leaves columns unqualified; alias "r" produces "r.groupname", "r.state" and so
    // on.
    String strAlias = (null == alias) ? "" : (alias + ".");
    StringBuilder sb = new StringBuilder(500);
    SqlBindList bindList = new SqlBindList();
    SqlStmtInfo sqlInfo = new SqlStmtInfo(sb, bindList);
    // Each "?" is followed at once by its bind, so placeholders and binds stay in the same order:
    // isolation group, process group, definitions, processor, then the job-set type.
    sb.append(strAlias).append("groupname = ?");
    bindList.addString(getIsolationGroup());
    sb.append(" AND ");
    sb.append(strAlias).append("processgroup = ?");
    bindList.addString(getProcessGroup());
    sb.append(" AND ");
    sb.append(strAlias).append("deleted <> 'Y'");

    sb.append(" AND ");
    sb.append(strAlias).append("state");
    // The state and requesttype conditions are appended by RtsUtil and add no binds to this list.
    RtsUtil.sqlAppend_Condition_State(sb, true, states);
    
    sb.append(" AND ");
    sb.append(strAlias).append("requesttype");
    RtsUtil.sqlAppend_Condition_RequestType(sb, false, EXCLUDE_REQUEST_TYPE);

    int numDefn = (null == jobDefinitions) ? 0 : jobDefinitions.size();
    // A definition filter is added only when defnCond is not NO_DEFN_COND and at least one
    // definition is given; an empty list adds none in either mode.
    if((0 != defnCond) && (0 != numDefn))
    {
      if(INCLUDE_DEFN_COND == defnCond)
      {
        sb.append(" AND ");
        sb.append(strAlias).append("definition");
        // One bind is added per definition, in list order, matching the placeholders emitted here.
        SqlUtil.append_INorEqual_Indicators(sb, numDefn, true);
        for(String defn : jobDefinitions)
        { bindList.addString(defn); }
      }
      else if(EXCLUDE_DEFN_COND == defnCond)
      {
        // The IS NULL alternative keeps requests without a definition, which a SQL exclusion test
        // alone would drop. The parentheses keep the OR from escaping the preceding AND
        // conditions.
        sb.append(" AND ");
        sb.append("(");
        sb.append(strAlias).append("definition");
        sb.append(" IS NULL");
        sb.append(" OR ");
        sb.append(strAlias).append("definition");
        SqlUtil.append_INorEqual_Indicators(sb, numDefn, false);
        sb.append(")");
        for(String defn : jobDefinitions)
        { bindList.addString(defn); }
      }
    }

    // A null processor adds no processor filter.
    if(processor != null)
    {
      sb.append(" AND ");
      sb.append(strAlias).append("processor = ?");
      bindList.addString(processor);
    }      
    
    // Job sets are filtered out unless includeJobSet is true or definitions are explicitly
    // included. For example, includeJobSet=false with INCLUDE_DEFN_COND adds no type filter, so a
    // named job-set definition is still reported.
    if(!includeJobSet && (INCLUDE_DEFN_COND != defnCond))
    {
      sb.append(" AND ");
      sb.append(strAlias).append("type != ?");
      bindList.addString("JOB_SET");
    }      
    
    return sqlInfo;
  }

  //===========================================================================
  //= NESTED CLASSES
  //===========================================================================

  public static class ResultData
  {
    /**
     * Holds one row from extractResultData; oldestTime is non-null there, while definition may be
     * null when the column is NULL.
     */
    public ResultData(State state, String defn, Timestamp oldestTime,
                      long oldestRequestId)
    {
      this.state = state;
      this.definition = defn;
      this.oldestTime = oldestTime;
      this.oldestRequestId = oldestRequestId;
    }
    
    public String definition = null;
    public State state = null;
    public Timestamp oldestTime = null;
    public long oldestRequestId = 0;
  }
}
