/*
 * Runs a scheduler job that purges job requests in two ways: a logical delete of matching parent
 * requests and a physical delete pass through PhysicalDeleteHelper. execute reads two flags from
 * the request parameters and runs logical only, physical only, or logical and then physical. The
 * logical path validates parameters, fixes one retention base time and seeds a ResultSummary from
 * any Result* parameters. It then runs three DeleteTask passes (unvalidated, instance and
 * recurring parents), each fetching up to 5000 ids after the last processed id and deleting them
 * in chunks of 250. After each chunk that processed anything, the running totals are written back
 * onto this job's own request parameters under a row lock, and cancel sets a volatile flag that
 * every loop checks.
 */
package oracle.as.scheduler.job;

import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.Cancellable;
import oracle.as.scheduler.Executable;
import oracle.as.scheduler.ExecutionCancelledException;
import oracle.as.scheduler.ExecutionErrorException;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.RuntimeCore;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.batchdelete.BatchDeleteHelper;
import oracle.as.scheduler.runtime.batchdelete.BatchDeleteResult;
import oracle.as.scheduler.runtime.batchdelete.DeleteAnalysis;
import oracle.as.scheduler.runtime.batchdelete.DeleteCriteria;
import oracle.as.scheduler.runtime.batchdelete.FailedDelete;
import oracle.as.scheduler.runtime.batchdelete.PhysicalDeleteCriteria;
import oracle.as.scheduler.runtime.batchdelete.PhysicalDeleteHelper;
import oracle.as.scheduler.util.Utils;

/**
 * initialize and prepareDeleteJob reset the per-execution fields at the start of each execute.
 * cancel can be called on a different thread from execute, so only the cancel flag is volatile.
 */
public final class BatchDelete implements Executable,Cancellable
{

  /**
   * Maps request parameter names to DeleteCriteria.Criteria values. Entries with a null criterion
   * are the Result* counters, which getDeleteCriteria skips and ResultSummary reads and writes.
   */
  private static enum DeleteParameter {
    Application  ("CriteriaApplication", DeleteCriteria.Criteria.Application)
   ,Product      ("CriteriaProduct", DeleteCriteria.Criteria.Product)
   ,JobDefn      ("CriteriaJobDefn", DeleteCriteria.Criteria.JobDefn)
   ,JobExecType  ("CriteriaJobExecType", DeleteCriteria.Criteria.JobExecType)
   ,SubmitUser   ("CriteriaSubmitUser", DeleteCriteria.Criteria.SubmitUser)
   ,MinimumAge   ("CriteriaMinimumAge", DeleteCriteria.Criteria.MinimumAge)
   ,RetentionAgeSuccess ("CriteriaRetentionAgeSuccess", DeleteCriteria.Criteria.RetentionAgeSuccess)
   ,RetentionAgeError   ("CriteriaRetentionAgeError", DeleteCriteria.Criteria.RetentionAgeError)
   ,RetentionAgeWarning ("CriteriaRetentionAgeWarning", DeleteCriteria.Criteria.RetentionAgeWarning)
   ,RetentionAgeCancel  ("CriteriaRetentionAgeCancel", DeleteCriteria.Criteria.RetentionAgeCancel)
   ,ProcessLimit ("CriteriaProcessLimit", DeleteCriteria.Criteria.ProcessLimit)
   ,ResultProcessedCount ("ResultProcessedCount")
   ,ResultFailedCount    ("ResultFailedCount")
   ,ResultDeletedCount   ("ResultDeletedCount")
   ,ResultTotalDeleted   ("ResultTotalDeleted")
  ;

    private final String m_name;
    private ParameterInfo.DataType m_datatype;
    private DeleteCriteria.Criteria m_criteria;

    // constructor for result parameters
    private DeleteParameter(String name)
    {
      // Goes through the two-argument constructor, so result parameters also get their data type
      // from BatchDeleteProperty, and validateDeleteParam checks them like the criteria.
      this(name, (DeleteCriteria.Criteria)null);
    }

    // constructor for criteria parameters
    private DeleteParameter(String name, DeleteCriteria.Criteria criteria)
    {
      // The data type is looked up by parameter name once, when the enum constants are created,
      // not on every validation.
      this(name,
           BatchDeleteProperty.getParameterInfo(name).getDataType(),
           criteria);
    }

    private DeleteParameter(String name,
                            ParameterInfo.DataType datatype,
                            DeleteCriteria.Criteria criteria)
    {
      m_name = name;
      m_datatype = datatype;
      m_criteria = criteria;
    }

    public String getName() {
      return m_name;
    }
    public ParameterInfo.DataType getDataType() {
      return m_datatype;
    }
    public DeleteCriteria.Criteria  getCriteria() {
      return m_criteria;
    }
  }

  /**
   * Same layout as DeleteParameter, but for the physical delete criteria, with data types taken
   * from PhysicalDeleteProperty.
   */
  private static enum PhysicalDeleteParameter {
    MinimumAge      ("PhysicalCriteriaMinimumAge", PhysicalDeleteCriteria.PhysicalCriteria.MinimumAge)
   ,MaxCount    ("PhysicalCriteriaMaxCount", PhysicalDeleteCriteria.PhysicalCriteria.MaxCount)
   ,MaxRuntime      ("PhysicalCriteriaMaxRuntime", PhysicalDeleteCriteria.PhysicalCriteria.MaxRuntime)
  ;

    private final String m_name;
    private ParameterInfo.DataType m_datatype;
    private PhysicalDeleteCriteria.PhysicalCriteria m_criteria;

    // constructor for parameters without criteria
    private PhysicalDeleteParameter(String name)
    {
      this(name, (PhysicalDeleteCriteria.PhysicalCriteria)null);
    }

    // constructor for criteria parameters
    private PhysicalDeleteParameter(String name, PhysicalDeleteCriteria.PhysicalCriteria criteria)
    {
      this(name,
           PhysicalDeleteProperty.getParameterInfo(name).getDataType(),
           criteria);
    }

    private PhysicalDeleteParameter(String name,
                            ParameterInfo.DataType datatype,
                            PhysicalDeleteCriteria.PhysicalCriteria criteria)
    {
      m_name = name;
      m_datatype = datatype;
      m_criteria = criteria;
    }

    public String getName() {
      return m_name;
    }
    public ParameterInfo.DataType getDataType() {
      return m_datatype;
    }
    public PhysicalDeleteCriteria.PhysicalCriteria  getCriteria() {
      return m_criteria;
    }
  }

  // tracing support
  private final static String TRC_CLASS_NAME = BatchDelete.class.getName();
  /**
   * The logger name and the class name passed to logp, entering and exiting are both the fully
   * qualified class name.
   */
  private final static String TRC_LOGGER_NAME = BatchDelete.class.getName();


  private EssMessages   m_messages = null;
  private EssTracer     m_tracer = null;
  /**
   * Set by cancel and read by doMore and checkExecutionCancelled. volatile makes a cancel from
   * another thread visible to the running loops.
   */
  private volatile boolean    m_cancelled = false;

  // fields that are set for each execution
  private RuntimeStore    m_runtimeStore = null;
  private RuntimeCore     m_runtimeCore = null;
  /**
   * Created in initialize for each execution. It supplies the runtime store, the fetch analysis
   * and the batch deletes.
   */
  private BatchDeleteHelper  m_deleteHelper = null;

  private RequestExecutionContext    m_execContext = null;
  private long                       m_jobRequestId = 0;
  private RequestParameters          m_requestParams = null;
  private ResultSummary              m_resultSummary = null;
  /**
   * Null until prepareDeleteJob runs. Each DeleteTask copies it into its criteria, so all three
   * logical passes measure retention age from the same instant.
   */
  private Long                       m_retentionBaseTime = null;


  // -----------------------------------------------
  public BatchDelete()
  {
    // Messages and tracer are fetched once per instance. Only the per-execution fields change
    // between runs.
    m_messages = EssMessages.getInstance();
    m_tracer   = EssTracer.getTracer(TRC_LOGGER_NAME);
  }
  // -----------------------------------------------

  private EssMessages essMessages()
  {
    return m_messages;
  }
  private EssTracer tracer()
  {
    return m_tracer;
  }

  // Cancellable
  public void cancel()
  {
    // The level check keeps the message string from being built when FINE logging is off.
    if (tracer().isLoggable(Level.FINE)) {
      tracer().logp(Level.FINE, TRC_CLASS_NAME,"cancel",
                  "Cancel received for request " + Utils.reqIdStr(m_jobRequestId));
    }

    // Only raises the flag. Work stops at the next doMore check, which happens between fetches and
    // between 250-id chunks, so a batch delete already in progress finishes first.
    m_cancelled = true;
  }

  private boolean cancelled()
  {
    return m_cancelled;
  }

  @Override
  public void execute(RequestExecutionContext context, RequestParameters parameters)
                     throws ExecutionErrorException, ExecutionCancelledException
  {
    final String methodName = "execute";
    // FINER controls the entering and exiting traces. The exiting trace is written only when
    // execute returns normally.
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    final long requestId = context.getRequestId();
    // These are autoboxed to Integer and Boolean inside equals, so a flag parameter counts as set
    // only if its value is Boolean true or Integer 1. For example, a Long value of 1 does not
    // equal Integer 1 and reads as false.
    final int intTrue     = 1;
    final boolean booleanTrue  = true;

    boolean excludeLogicalPurge = false;
    boolean includePhysicalPurge = false;
    boolean isPhysicalPurgeOnly = false;
    boolean isLogicalPurgeOnly = false;
    boolean isBothPhysicalAndLogicalPurge = false;

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("request=").append(Utils.reqIdStr(context.getRequestId()));
      sbtr.append(", isResumed=").append(context.isResumed());
      sbtr.append(", reqHandle=").append(context.getRequestHandle());

      tracer().entering(TRC_CLASS_NAME,"execute",sbtr.toString() );
    }

    try {
      initialize(context,parameters);
      // False when the parameter is absent, so by default the logical purge runs.
      excludeLogicalPurge         = m_requestParams.contains("CriteriaExcludeLogicalPurge") &&
                                     (m_requestParams.getValue("CriteriaExcludeLogicalPurge").equals(booleanTrue) ||
                                     m_requestParams.getValue("CriteriaExcludeLogicalPurge").equals(intTrue) );

      // False when the parameter is absent, so by default no physical pass runs.
      includePhysicalPurge      = m_requestParams.contains("PhysicalCriteriaIncludePhysicalPurge") &&
                                  (m_requestParams.getValue("PhysicalCriteriaIncludePhysicalPurge").equals(booleanTrue) ||
                                  m_requestParams.getValue("PhysicalCriteriaIncludePhysicalPurge").equals(intTrue));

      // Truth table for exclude and include: true,true gives physical only; false,true gives both;
      // false,false gives logical only; true,false matches no branch, so only tracing happens.
      isPhysicalPurgeOnly =  excludeLogicalPurge && includePhysicalPurge;
      isBothPhysicalAndLogicalPurge =  !excludeLogicalPurge && includePhysicalPurge;
      isLogicalPurgeOnly =  !excludeLogicalPurge && !includePhysicalPurge;

      if(isPhysicalPurgeOnly)
      {
         processPhysicalDeleteJob();
      }
      else if(isLogicalPurgeOnly)
      {
         prepareDeleteJob();
         processDeleteJob();
      }
      else if(isBothPhysicalAndLogicalPurge)
      {
         // The logical pass and its summary storage finish completely before the physical pass
         // starts. If the logical pass throws, for example because of a cancel, the physical pass
         // does not run.
         prepareDeleteJob();
         processDeleteJob();
         processPhysicalDeleteJob();
      }
    }
    catch (ExecutionCancelledException e) {
      // Cancellation and execution errors already carry the job's message and are rethrown
      // unchanged.
      throw e;
    }
    catch (ExecutionErrorException e) {
      throw e;
    }

    catch (Throwable e) {
      // Every other Throwable, including runtime exceptions and Errors, is wrapped by
      // executionError into an ExecutionErrorException that names this job request.
      executionError(e);
    }

    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME,"execute",Utils.reqIdStr(requestId) );
    }
  }

  /**
   * Builds the physical criteria from the logical parameter names CriteriaMinimumAge and
   * CriteriaProcessLimit. The defaults are minimum age 0, maximum count 10,000,000 and maximum
   * runtime 0. The casts require Integer and Long values, and a mismatch raises
   * ClassCastException, which execute wraps. In physical-only mode no type validation runs before
   * these casts.
   */
  private PhysicalDeleteCriteria getPhysicalDeleteCriteria()
      throws Exception {

     final String methodName = "buildPhysicalParameters";
     final boolean logEnterExit = tracer().isLoggable(Level.FINER);
     final Long defaultMaxCount   = 10000000L;

     Integer minAge   = 0;
     Long    maxCount = defaultMaxCount;
     Integer maxRuntime   = 0;

     if (logEnterExit) {
       StringBuilder sbtr = new StringBuilder( 100 );
       sbtr.append("request=").append(Utils.reqIdStr(m_jobRequestId));
       sbtr.append(", isResumed=").append(m_execContext.isResumed());
       sbtr.append(", reqHandle=").append(m_execContext.getRequestHandle());

       tracer().entering(TRC_CLASS_NAME,"buildPhysicalParameters",sbtr.toString() );
     }

     PhysicalDeleteCriteria deleteCriteria = new PhysicalDeleteCriteria();

     // A criterion is set only when its name appears among the parameters. For example, with only
     // CriteriaProcessLimit=500L the result has MaxCount 500 and MaxRuntime 0, and MinimumAge is
     // never set. A name that is present with a null value sets the default instead.
     for (String paramName : m_requestParams.getNames())
     {
        switch (paramName)
        {
          case "CriteriaMinimumAge" :
          {
            if(null != m_requestParams.getValue(paramName))
               minAge = (Integer) m_requestParams.getValue(paramName);

            deleteCriteria.setValue(PhysicalDeleteCriteria.PhysicalCriteria.MinimumAge,minAge);
            break;
          }
          case "CriteriaProcessLimit" :
          {
            if(null != m_requestParams.getValue(paramName))
               maxCount = (Long) m_requestParams.getValue(paramName);

            deleteCriteria.setValue(PhysicalDeleteCriteria.PhysicalCriteria.MaxCount,maxCount);
            break;
          }
          default :
          {
            break;
          }
        }
     }

     // MaxRuntime is set unconditionally, always to 0, because no request parameter feeds it.
     deleteCriteria.setValue(PhysicalDeleteCriteria.PhysicalCriteria.MaxRuntime,maxRuntime);

     if (logEnterExit) {
       tracer().exiting(TRC_CLASS_NAME,"buildPhysicalParameters",Utils.reqIdStr(m_jobRequestId) );
     }

     return deleteCriteria;

  }


  /**
   * Must run before any openRuntime or closeRuntime call, because those use m_runtimeStore. A new
   * BatchDeleteHelper is created for each execution.
   */
  private void initialize(RequestExecutionContext context, RequestParameters parameters) throws Exception
  {
    m_execContext = context;
    m_requestParams = parameters;
    m_jobRequestId = context.getRequestId();

    // The store and the core are taken from the helper, so the reads, deletes and summary writes
    // all go through the same runtime store.
    m_deleteHelper = BatchDeleteHelper.createHelper();
    m_runtimeStore = m_deleteHelper.getRuntimeStore();
    m_runtimeCore = m_runtimeStore.getRuntimeCore();

    if (tracer().isLoggable(Level.FINEST)) {
      tracer().logp(Level.FINEST, TRC_CLASS_NAME,"initialize","Parameters for batch delete request {0}\n{1}",
              Utils.reqIdStr(m_jobRequestId), Utils.traceStrRequestParameters(parameters));
    }
  }

  /**
   * Order matters here. Validation runs before initializeSummary, which casts the Result* values
   * to Long, so a mistyped counter fails validation instead of causing a cast error.
   */
  private void prepareDeleteJob() throws Exception
  {
    // validate the data type for each parameter
    validateDeleteRequestParameters(m_requestParams);

    // snapshot the current time for the base of the retention age
    m_retentionBaseTime = m_deleteHelper.getCurrentTimeMillis();

    m_resultSummary = new ResultSummary();
    // Totals start from any Result* values already in the request parameters, which are the values
    // that storeSummary writes.
    m_resultSummary.initializeSummary(m_requestParams);
  }

  private void processPhysicalDeleteJob() throws Exception
  {
    final String methodName = "processPhysicalDeleteJob";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder( 200 );
      sbtr.append("jobReqId=").append(Utils.reqIdStr(m_jobRequestId));

      tracer().entering(TRC_CLASS_NAME,"processPhysicalDeleteJob",sbtr.toString() );
    }

    // This path has no cancel check, so a cancel during the physical pass takes effect only when
    // the pass ends.
    PhysicalDeleteCriteria deleteCriteria = getPhysicalDeleteCriteria();
    deleteLogicallyDeletedRequests(deleteCriteria);

    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME,"processPhysicalDeleteJob",Utils.reqIdStr(m_jobRequestId) );
    }

  }

  private void deleteLogicallyDeletedRequests(PhysicalDeleteCriteria deleteCriteria)
      throws Exception {
    final String methodName = "deleteLogicallyDeletedRequests";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    RuntimeServiceHandle rsh = null;
    // Stays true unless the analysis returns normally, so an exception makes the finally block
    // close the handle with a rollback.
    boolean rollback = true;

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder( 200 );
      sbtr.append("jobReqId=").append(Utils.reqIdStr(m_jobRequestId));

      tracer().entering(TRC_CLASS_NAME,"deleteLogicallyDeletedRequests",sbtr.toString() );
    }


    PhysicalDeleteHelper deleteHelper = PhysicalDeleteHelper.createHelper();

    try {
        // The entire physical analysis runs on one runtime handle, which is closed in the finally
        // block whether or not it succeeds.
        rsh = openRuntime();
        deleteHelper.performPhysicalDeleteAnalysis(rsh,deleteCriteria);
        rollback = false;
    }
    finally {
        closeRuntime(rsh,rollback);
    }

    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME,"deleteLogicallyDeletedRequests",Utils.reqIdStr(m_jobRequestId) );
    }
  }

  private void processDeleteJob() throws Exception
  {
    final String methodName = "processDeleteJob";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder( 200 );
      sbtr.append("jobReqId=").append(Utils.reqIdStr(m_jobRequestId));

      tracer().entering(TRC_CLASS_NAME,"processDeleteJob",sbtr.toString() );
    }

    // Each pass starts from the current processed count, so one process limit is shared across all
    // three passes. For example, with limit 1000, if the first pass processes 700, the second
    // fetches at most 300. A cancel or error thrown by one pass skips the passes after it.
    deleteUnvalidatedParents();
    deleteInstanceParents();
    deleteRecurParents();

    // The processed count includes seeded values. It is still zero only when there were no earlier
    // totals and no chunk processed anything. In that case the zero totals are written once so
    // that the Result* parameters are set.
    if ( 0 == getProcessedCount() ) {
      storeJobSummary();
    }

    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME,"processDeleteJob",Utils.reqIdStr(m_jobRequestId) );
    }
  }


  // Deletes parent requests that have not yet been validated.
  private void deleteUnvalidatedParents() throws Exception
  {
    final String methodName = "deleteUnvalidatedParents";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("jobReqId=").append(Utils.reqIdStr(m_jobRequestId))
          .append(", processedCount=").append(Long.toString(getProcessedCount()));

      tracer().entering(TRC_CLASS_NAME,"deleteUnvalidatedParents",sbtr.toString() );
    }

    // The task keeps its own copy of this count and adds to it as chunks finish, while the
    // ResultSummary total is updated in parallel.
    long totalProcessed = getProcessedCount();

    DeleteTask task = new DeleteTask(m_requestParams, totalProcessed, DeleteCriteria.Target.UnvalidatedParents);
    task.process();

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("jobReqId=").append(Utils.reqIdStr(m_jobRequestId))
          .append(", processedCount=").append(Long.toString(getProcessedCount()));

      tracer().exiting(TRC_CLASS_NAME,"deleteUnvalidatedParents",sbtr.toString() );
    }
  }

  // Instance parent requests are deleted before recurrent parent requests
  private void deleteInstanceParents() throws Exception
  {
    final String methodName = "deleteInstanceParents";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("jobReqId=").append(Utils.reqIdStr(m_jobRequestId))
           .append(", processedCount=").append(Long.toString(getProcessedCount()));

      tracer().entering(TRC_CLASS_NAME,"deleteInstanceParents",sbtr.toString() );
    }

    long totalProcessed = getProcessedCount();

    // Uses the same process as the other passes, except that the target is InstanceParents, which
    // processBlock passes on as the instance-parent flag from the analysis.
    DeleteTask task = new DeleteTask(m_requestParams, totalProcessed, DeleteCriteria.Target.InstanceParents);
    task.process();

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("jobReqId=").append(Utils.reqIdStr(m_jobRequestId))
          .append(", processedCount=").append(Long.toString(getProcessedCount()));

      tracer().exiting(TRC_CLASS_NAME,"deleteInstanceParents",sbtr.toString() );
    }
  }

  // Deletes recurrent parent requests
  private void deleteRecurParents() throws Exception
  {
    final String methodName = "deleteRecurParents";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("jobReqId=").append(Utils.reqIdStr(m_jobRequestId))
          .append(", processedCount=").append(Long.toString(getProcessedCount()));

      tracer().entering(TRC_CLASS_NAME,"deleteRecurParents",sbtr.toString() );
    }

    long totalProcessed = getProcessedCount();

    // Last pass. Once it finishes, processDeleteJob decides whether zero totals still need to be
    // stored.
    DeleteTask task = new DeleteTask(m_requestParams, totalProcessed, DeleteCriteria.Target.RecurParents);
    task.process();

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder( 200 );
      sbtr.append("jobReqId=").append(Utils.reqIdStr(m_jobRequestId))
          .append(", processedCount=").append(Long.toString(getProcessedCount()));

      tracer().exiting(TRC_CLASS_NAME,"deleteRecurParents",sbtr.toString() );
    }
  }


  /**
   * Only valid after prepareDeleteJob has created the summary, which is why only the logical path
   * calls it.
   */
  private long getProcessedCount()
  {
    return m_resultSummary.getProcessedCount();
  }

  private void checkExecutionCancelled() throws ExecutionCancelledException
  {
    // Called by DeleteTask.process only when its loop stopped with no terminal error and without
    // reaching done, which leaves cancellation as the only reason.
    if (m_cancelled) {
      String exm = essMessages().exmBatchDeleteCancelled(m_jobRequestId);
      throw new ExecutionCancelledException(exm);
    }
  }

  /**
   * Always throws. Callers rely on it not returning, and the message includes the job request id
   * and the cause.
   */
  private void executionError(Throwable exc) throws ExecutionErrorException
  {
    String exm = essMessages().exmBatchDeleteExecutionError(m_jobRequestId,exc);
    throw new ExecutionErrorException(exm,exc);
  }

  // Assemble the search criteria for this delete request
  private DeleteCriteria getDeleteCriteria(RequestParameters requestParams)
  {
    DeleteCriteria deleteCriteria = new DeleteCriteria();

    // set search criteria from request parameters
    DeleteParameter deleteParameters[] = DeleteParameter.values();
    // Result counters have a null criterion and are skipped. An absent parameter leaves its
    // criterion unset. For example, parameters CriteriaProduct and ResultProcessedCount set only
    // the Product criterion.
    for (DeleteParameter deleteParam : deleteParameters) {

      DeleteCriteria.Criteria criteria = deleteParam.getCriteria();
      if (null == criteria) {
        continue;  // skip parameters not used for search criteria
      }

      // set the search criteria value, if present
      String paramName = deleteParam.getName();
      if (requestParams.contains(paramName) ) {
        Object objValue = requestParams.getValue(paramName);
        // A parameter that is present but null is passed to setValue as null.
        deleteCriteria.setValue(criteria, objValue);
      }
    }
    return deleteCriteria;
  }


  /**
   * Called after every chunk. Each store opens its own handle, separate from the delete, so the
   * totals are written chunk by chunk rather than once at the end.
   */
  private void updateJobSummary(BatchDeleteResult result) throws Exception
  {
    // when all counts are zero, no requests had been processed.
    if ( result.countProcessed() > 0 ) {
      m_resultSummary.updateSummary(result);
      storeJobSummary();
    }
  }

  private void storeJobSummary() throws Exception
  {
    RuntimeServiceHandle rsh = null;
    boolean rollback = true;

    try {
      rsh = openRuntime();
      // Locks this job's own request row before writing its four Result* parameters on the same
      // handle.
      m_runtimeCore.lockRequest(rsh,m_jobRequestId);  // lock the job request
      m_resultSummary.storeSummary(m_runtimeCore,rsh,m_jobRequestId);
      rollback = false;
    }
    finally {
      // Rolls back when the lock or any parameter write throws, so the four counters are never
      // left partly written through this handle.
      closeRuntime(rsh,rollback);
    }
  }

  protected RuntimeServiceHandle openRuntime() throws Exception
  {
    RuntimeServiceHandle rsh = null;

    // Requires initialize to have set m_runtimeStore. Every caller pairs this open with
    // closeRuntime in a finally block.
    rsh = m_runtimeStore.open();

    return rsh;
  }

  protected void closeRuntime(RuntimeServiceHandle rsh,boolean rollback) throws Exception
  {
    // rsh is null when openRuntime threw, and in that case there is nothing to close.
    if (m_runtimeStore != null && rsh != null) {
      m_runtimeStore.close(rsh,rollback);
    }
  }

  private static void validateDeleteRequestParameters(RequestParameters requestParams) throws Exception
  {
    // check each of the expected parameters to see if its value, if present, has the expected data type
    DeleteParameter deleteParams[] = DeleteParameter.values();
    // Checks every DeleteParameter, including the Result* counters, before any of them is used.
    for (DeleteParameter deleteParam : deleteParams) {
      validateDeleteParam(requestParams, deleteParam);
    }
  }

  // Check whether the specified parameter value, if present, agrees with the expected data type
  private static void validateDeleteParam(RequestParameters requestParams,DeleteParameter deleteParam)
                                          throws Exception
  {
    String paramName = deleteParam.getName();
    // An absent parameter passes. Any exception raised by the type check propagates through
    // prepareDeleteJob to execute.
    if (requestParams.contains(paramName)) {
      Object obj = requestParams.getValue(paramName);
      Utils.validateParameterDataType(paramName, obj, deleteParam.getDataType());
    }
  }



  /**
   * Runs one logical pass for a single target, using the outer instance's helper, retention base
   * time and summary. It fetches blocks of up to 5000 ids starting after the last processed id,
   * then deletes them in chunks of 250. It stops on an empty or short block, when the limit is
   * reached, on a terminal error, or on cancel.
   */
  private class DeleteTask
  {
    /**
     * FETCH_BLKSIZE caps the number of ids read per analysis, and a block shorter than it ends the
     * pass. PROCESS_BLKSIZE is the number of ids per batch delete call.
     */
    private final int FETCH_BLKSIZE   = 5000;
    private final int PROCESS_BLKSIZE = 250;

    private boolean m_done = false;
    /**
     * Set by processResult or updateSummary. Once non-null it stops both loops, and process
     * rethrows it as an ExecutionErrorException.
     */
    private Throwable m_terminalError = null;
    private DeleteCriteria m_baseCriteria = null;
    private long   m_processLimit = 0; // zero is no limit
    private long   m_totalProcessed = 0;
    /**
     * Zero means nothing has been processed yet, so fetchCriteria starts from request id 1.
     */
    private long   m_lastProcessedReqId = 0;

    DeleteTask(RequestParameters requestParams, long totalProcessed, DeleteCriteria.Target target)
    {
      initialize(requestParams, totalProcessed, target);
    }

    private void initialize(RequestParameters requestParams, long totalProcessed, DeleteCriteria.Target target)
    {
      // total count processed in any task
      m_totalProcessed = totalProcessed;

      // get the criteria based on the specified request parameters
      m_baseCriteria = getDeleteCriteria(requestParams);
      // The target selects which kind of parent the analysis returns for this pass.
      m_baseCriteria.setTarget(target);
      m_baseCriteria.setRetentionBaseTime(m_retentionBaseTime);

      // determine the limit on the number of requests to be processed
      Long processLimit = m_baseCriteria.getProcessLimit();
      // A null limit leaves m_processLimit at zero, which means no limit.
      if (processLimit != null) {
        m_processLimit = processLimit;
      }
    }

    /**
     * Returns null once the limit is reached, otherwise a copy of the base criteria with a start
     * id and a fetch size. Examples: limit 12000 with 10000 processed gives 2000; limit 20000 with
     * 3000 processed gives 17000, capped to 5000; with no limit the size is always 5000.
     */
    private DeleteCriteria fetchCriteria()
    {
      boolean done = false;

      long processLimit = m_processLimit;
      long totalProcessed = m_totalProcessed;
      long lastProcessedReqId = m_lastProcessedReqId;

      long fetchLimit = FETCH_BLKSIZE;
      if (processLimit > 0) {
        if ( totalProcessed >= processLimit ) {
          done = true;
        }
        else {
          fetchLimit = processLimit - totalProcessed;
          if ( fetchLimit > FETCH_BLKSIZE ) {
            fetchLimit = FETCH_BLKSIZE;
          }
        }
      }

      DeleteCriteria fetchCriteria = null;
      if ( !done ) {
        long startReqId;
        if ( lastProcessedReqId > 0 ) {
          startReqId = lastProcessedReqId+1;
        }
        else {
          // start from the first request id
          startReqId = 1;
        }

        // The copy constructor leaves m_baseCriteria unchanged, so every fetch builds on the same
        // base criteria.
        fetchCriteria = new DeleteCriteria(m_baseCriteria);
        fetchCriteria.setMinRequestId(startReqId);
        fetchCriteria.setProcessLimit(fetchLimit);
      }

      return fetchCriteria;
    }

    private boolean doMore()
    {
      // indicate no more to do if:
      // we've marked the fact that the last request to fetch
      // returned less than a full block.  OR
      // we've encountered a fatal processing error. OR
      // the calling thread has asked to cancel the request
      return !m_done &&
             null == m_terminalError &&
             !cancelled();
    }

    void process() throws Exception
    {
      while ( doMore() ) {
        DeleteAnalysis analysis = fetchBlock();

        // A null analysis means fetchCriteria found the limit reached. Zero ids means no matches
        // remain. Either way the task is done.
        if ( null == analysis || analysis.numIds() == 0) {
          // nothing to do for this task -- all done
          m_done = true;
          break;
        }

        // The count is read before clear is called, because the short-block test below needs it.
        int fetchCount = analysis.numIds();
        processBlock(analysis);
        // A fetch capped by the process limit also ends the task when it is short. For example, a
        // 2000-id block fetched under a 2000 limit is below 5000, so the task stops.
        analysis.clear();

        // when we fetched less than a FETCH_BLKSIZE, the next batch will be empty
        if (fetchCount < FETCH_BLKSIZE) {
          // this is a short block -- thus one more fetch would have no results
          m_done = true;
          break;
        }
      }

      // A terminal error takes precedence over cancel. If m_done is set, no exception is thrown
      // even when cancel also arrived.
      if (null != m_terminalError) {
        executionError(m_terminalError); // throws an ExecutionErrorException
      }
      else if ( !m_done ) {
        // not done with the job, so must have been a ExecutionCancelledException
        checkExecutionCancelled();
      }
    }

    private DeleteAnalysis fetchBlock() throws Exception
    {
      DeleteAnalysis deleteAnalysis = null;

      DeleteCriteria fetchCriteria = fetchCriteria();
      if (null != fetchCriteria) {
        // A null criteria returns a null analysis, which process treats as done.
        deleteAnalysis = fetchBlock(fetchCriteria);
      }

      return deleteAnalysis;
    }

    private DeleteAnalysis fetchBlock( DeleteCriteria fetchCriteria ) throws Exception
    {
      DeleteAnalysis deleteAnalysis = null;

      RuntimeServiceHandle rsh = null;
      boolean rollback = true;
      // The read happens on its own handle. An exception here is not recorded as a terminal error;
      // it propagates directly out of process.
      try {
        rsh = openRuntime();
        deleteAnalysis = m_deleteHelper.performAnalysis(rsh, fetchCriteria);
        rollback = false;
      }
      finally {
        closeRuntime(rsh, rollback);
      }

      return deleteAnalysis;
    }

    private void processBlock( DeleteAnalysis deleteAnalysis )
    {
      // The instance-parent flag comes from the analysis and applies to every id in this block.
      List<Long> idList = deleteAnalysis.getIdList();
      // search criteria confirmed the type of request, either unvalidated, instance parent or recur parent.
      // here, we'll delete parent requests and their message rows of the corresponding type.
      boolean isInstanceParent = deleteAnalysis.isInstanceParent();

      // the id-list is split into smaller chunks, each deleted separately.

      final int blksize = PROCESS_BLKSIZE;
      int remaining = idList.size();
      int fromIdx = 0;

      // For example, 620 ids are deleted as chunks of 250, 250 and 120. doMore is checked before
      // each chunk, so a cancel or terminal error stops the block partway through.
      while ( remaining > 0 && doMore() ) {

        int cnt = (remaining > blksize) ? blksize : remaining ;
        // subList is a view of idList, so the chunks are not copied.
        List<Long> subList = idList.subList(fromIdx, fromIdx + cnt); //form the sublist of this chunk to be deleted.
        remaining -= cnt;
        fromIdx += cnt;

        deleteRequests(subList, isInstanceParent);
      }
    }

    private void deleteRequests(List<Long> idList, boolean isInstanceParent)
    {
      // Takes no runtime handle from this class and declares no checked exception. Failures are
      // reported through the returned result.
      BatchDeleteResult result = m_deleteHelper.performBatchDelete(idList, isInstanceParent);
      processResult(result);
    }

    private void processResult(BatchDeleteResult result)
    {
      // The counts and the summary below are still applied for the chunk that reported the
      // terminal error.
      if ( result.isTerminalError() ) {
        // all future processing must stop because of a serious error
        m_terminalError = result.getTerminalError();
      }

      long numProcessed = result.countProcessed();
      if (numProcessed > 0) {
        // add to the total processed for this request
        m_totalProcessed += numProcessed;

        // retain the largest requestId value processed for further search criteria
        m_lastProcessedReqId = result.maxRequestIdProcessed();
      }

      // update the job result summary
      updateSummary(result);

      // log failed deletes
      logFailedDeletes(result);
    }

    /**
     * Any failure while storing the summary becomes the terminal error and replaces any error
     * already recorded from the result. This stops the task, and process then throws it.
     */
    private void updateSummary( BatchDeleteResult result )
    {
      try {
        // update the job summary and store it in the job request parameters
        BatchDelete.this.updateJobSummary(result);

      }
      catch (Throwable e) {
        m_terminalError = e;
      }
    }

    private void logFailedDeletes(BatchDeleteResult result)
    {
      List<FailedDelete> failedList = result.getFailedDeleteList();
      // A null or empty list logs nothing. Otherwise one info message is logged per failed parent,
      // with the job id, the parent id and the reason.
      if (null != failedList && failedList.size() > 0) {

        long batchDeleteReqId = m_jobRequestId;
        for (FailedDelete failed : failedList) {
          Long requestId = failed.getDeleteParentId();
          String reason = failed.getReason();

          essMessages().infoBatchDeleteFailedDelete( batchDeleteReqId, requestId, reason );
        }
      }
    }

  }


  /**
   * Holds four running counters that mirror the Result* request parameters. They are seeded from
   * those parameters, increased after each chunk and written back whole.
   */
  private class ResultSummary
  {
    private long m_processedCount = 0;

    private long m_deletedCount = 0;

    private long m_failedCount = 0;

    private long m_totalDeleted = 0;

    ResultSummary()
    {
    }

    void reset()
    {
      m_processedCount = 0;
      m_deletedCount = 0;
      m_failedCount = 0;
      m_totalDeleted = 0;
    }

    /**
     * A missing parameter leaves its counter at zero. The values are cast to Long, which
     * prepareDeleteJob has already validated.
     */
    void initializeSummary( RequestParameters requestParams)
    {
      String paramName;
      Long   longObj;

      paramName = DeleteParameter.ResultProcessedCount.getName();
      longObj = (Long)requestParams.getValue(paramName);
      if (null != longObj) {
        m_processedCount = longObj;
      }

      paramName = DeleteParameter.ResultDeletedCount.getName();
      longObj = (Long)requestParams.getValue(paramName);
      if (null != longObj) {
        m_deletedCount = longObj;
      }

      paramName = DeleteParameter.ResultFailedCount.getName();
      longObj = (Long)requestParams.getValue(paramName);
      if (null != longObj) {
        m_failedCount = longObj;
      }

      paramName = DeleteParameter.ResultTotalDeleted.getName();
      longObj = (Long)requestParams.getValue(paramName);
      if (null != longObj) {
        m_totalDeleted = longObj;
      }

    }

    /**
     * Writes all four counters on every call. The caller supplies the handle and has already
     * locked the request.
     */
    void storeSummary( RuntimeCore runtime, RuntimeServiceHandle rsh, long requestId) throws Exception
    {
      String paramName;
      Long   longObj;


      paramName = DeleteParameter.ResultProcessedCount.getName();
      longObj   = m_processedCount;
      runtime.setRequestParameter(rsh, requestId, paramName, longObj);

      paramName = DeleteParameter.ResultDeletedCount.getName();
      longObj   = m_deletedCount;
      runtime.setRequestParameter(rsh, requestId, paramName, longObj);

      paramName = DeleteParameter.ResultFailedCount.getName();
      longObj   = m_failedCount;
      runtime.setRequestParameter(rsh, requestId, paramName, longObj);

      paramName = DeleteParameter.ResultTotalDeleted.getName();
      longObj   = m_totalDeleted;
      runtime.setRequestParameter(rsh, requestId, paramName, longObj);
    }

    /**
     * Adds this chunk's counts. deletedCount and totalDeleted are separate counters taken from
     * separate result methods.
     */
    void updateSummary( BatchDeleteResult result )
    {
      m_processedCount += result.countProcessed();
      m_deletedCount   += result.countDeleted();
      m_failedCount    += result.countFailed();
      m_totalDeleted   += result.totalDeleted();
    }

    long getProcessedCount() {
      return m_processedCount;
    }
  }

}
