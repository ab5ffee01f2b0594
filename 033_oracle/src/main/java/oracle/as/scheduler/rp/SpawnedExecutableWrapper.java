/*
 * Runs a scheduler request as a separately spawned operating-system process and turns its exit
 * code into an asynchronous completion status. finalizeExecution prepares the request directories,
 * resolves the command line and environment through property substitution, hands both to the
 * SpawnLauncher, and passes the mapped status to an AsyncFinalizeProcessor. Messages for each
 * outcome come from the inner Helper. cancelExecution and terminateProcess reach the running
 * process through the same lazily fetched launcher. Each instance caches the application
 * environment and application configuration on first use, so the first request handled decides
 * them for all later calls on that instance.
 */
package oracle.as.scheduler.rp;

import com.oracle.jrf.mt.tenant.Tenant;
import com.oracle.jrf.mt.tenant.runtime.TenantContext;
import com.oracle.jrf.mt.tenant.runtime.TenantContextFactory;

import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeStoreAccessRecoverableException;
import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.core.RecoverableTxnHelper;
import oracle.as.scheduler.extensions.JobContextExtensions;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.wls.WLSMTUtils;
import oracle.as.scheduler.request.internal.ContentHelper;
import oracle.as.scheduler.request.internal.RequestDirHelper;
import oracle.as.scheduler.request.internal.RequestLogHelper;
import oracle.as.scheduler.rp.spawned.SpawnLauncher;
import oracle.as.scheduler.runtime.EssConfigFacade;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RequestAux;
import oracle.as.scheduler.runtime.RequestFlag;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.UpdateRequest;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;
import oracle.as.scheduler.substitution.SubstitutionException;
import oracle.as.scheduler.substitution.Substitutor;
import oracle.as.scheduler.substitution.SubstitutorFactory;
import oracle.as.scheduler.util.Utils;

public class SpawnedExecutableWrapper extends SystemExecutableWrapper
{
   	/**
   	 * Prefix of launch result messages; getResultStatus and Helper test result messages against
   	 * RECOVERY_FAILURE_MESSAGE with startsWith, so a message only needs to begin with that text.
   	 */
   	public static final String  RESULT_MESSAGE          = "Process Exit Code Is: "; 
   	public static final String  RECOVERY_FAILURE_MESSAGE= "Failed to recover Job Request";
   	public static final int     RECOVERY_FAILURE_EXIT_CODE = -1;	    
   	public static final String  PERL_COMMAND         = "perl";
   	public static final String  PERL_OPTIONS         = "-Sw";
   	public static final String  AGENT_KILL_CMD       = "kill";
  	   	
   	
   	private static final String TRC_CLASS_NAME      = SpawnedExecutableWrapper.class.getName();
	private static final String TRC_LOGGER_NAME     = SpawnedExecutableWrapper.class.getName();
	private static final String ENV_VARS_SEP 	    = ",";
	private static final String SUBSTITUTION_TAG_DELIMITER = "%";
	private static final String PROPERTY_SUBSTITUTION_TAG  = "ESSCP:";
	private static final String REQHANDLE_SUBSTITUTION_TAG = "ESSREQHANDLE"; 
	
	/**
	 * Default exit codes, each used only when the matching request parameter (for example
	 * SYS_warningExitCode) is absent; a present value replaces the default.
	 */
	private static final int SUCCESS_EXIT_CODE = 0; 
	private static final int WARNING_EXIT_CODE = 3; 
	private static final int BIZ_ERROR_EXIT_CODE = 4; 
	private static final int CANCEL_EXIT_CODE  = 5; 
	private static final int SUSPEND_EXIT_CODE = 6; 	
  	private static String ENVKEY_MW_HOME = "MW_HOME";
  	private static String ENVKEY_ORACLE_HOME = "ORACLE_HOME";
  	
  	private static String ENVKEY_REQUEST_HANDLE = "ESS_REQUEST_HANDLE";
  	private static String ENVKEY_WORK_DIR_ROOT = "ESS_WORK_DIR_ROOT";
  	private static String ENVKEY_LOG_WORK_DIR = "ESS_LOG_WORK_DIR";
  	private static String ENVKEY_OUTPUT_WORK_DIR = "ESS_OUTPUT_WORK_DIR";
  	private static String ENVKEY_REQUEST_ID = "ESS_REQUEST_ID";
  	private static String ENVKEY_USER      = "ESS_USER_NAME";
  	private static String ENVKEY_REDIRECTED_OUTPUT_FILE = "ESS_REDIRECTED_OUTPUT_FILE";
  	private static String ENVKEY_LOGFILE_NAME = "ESS_LOGFILE_NAME";

  	private static String ENVKEY_TENANT_UUID  = "TENANT_UUID";
  	private static String ENVKEY_TENANT_NAME  = "TENANT_NAME";
  	private static String ENVKEY_TENANT_TOP_LEVEL_DIR  = "TENANT_TOP_LEVEL_DIR";

  	private static String ENVKEY_TWO_TASK = "TWO_TASK";
  	private static String ENVKEY_PDB_ID = "PDB_ID";
  	private static String ENVKEY_PDB_NAME  = "PDB_NAME";
		
  	/**
  	 * Per-instance state: the launcher and the OS flag are filled lazily; m_appEnv and m_isAltEnv
  	 * are set together on the first getApplicationEnv call and then reused.
  	 */
  	private EssTracer m_tracer = null;
   	private  SpawnLauncher m_launcher = null;
 	private String m_osName = null;
	private Boolean  m_isWindowsOS;
   	private EssConfigFacade m_appConfig = null;
   	private Map<String, String> m_appEnv = null;
  	private boolean m_isAltEnv;
  	
  	/**
  	 * Reads os.name once here; getCmdLine and isWindowsOS rely on this value to choose the
  	 * platform-specific command line.
  	 */
  	public SpawnedExecutableWrapper(Request request)
  	{
      	super(request);
     	m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
      	m_tracer.useIsLoggableCache(true);
     	m_osName = System.getProperty("os.name");  
   	}
	
	private EssTracer tracer()
	{
		return m_tracer;
	}
	/**
	 * Performs no setup work and always reports Success; the real launch happens in
	 * finalizeExecution.
	 */
	@Override
	protected WrapperAction initiateExecution(RequestExecutionContext context, Request request) throws EssCoreException
    {
		final String methodName = "initiateExecution";
        boolean logEnterExit = m_tracer.isLoggable(Level.FINER);
        String trcmEnterExit = null;
        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("request=").append(Utils.reqIdStr(context.getRequestId()));
            sbtr.append(" reqHandle=").append(context.getRequestHandle());
            sbtr.append(" isResumed=").append(context.isResumed());
            trcmEnterExit = sbtr.toString();
            m_tracer.entering(TRC_CLASS_NAME, methodName, trcmEnterExit);
        }
        
        return new WrapperAction(WrapperAction.WrapperStatus.Success);
	}
	
	/**
	 * Runs the spawned job to completion and finalizes it. The order is: set up directories by
	 * mode, run the process inside the Execute job context, map the exit code to a status, clean
	 * up Standard/Extended request files, then let AsyncFinalizeProcessor produce the
	 * WrapperAction. For Fusion mode the NFS cleanup runs exactly once on each path: in the
	 * finally block when an EssCoreException was caught, otherwise after finalization with the
	 * finalizer's action.
	 */
	@Override
	protected WrapperAction finalizeExecution(RequestExecutionContext context, Request request,  Map<EndpointProcessor.ExecuteParam, String> processParams) 
			throws EssCoreException
	{
		final String methodName = "finalizeExecution";
        boolean logEnterExit = m_tracer.isLoggable(Level.FINER);
        String trcmEnterExit = null;
        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("request=").append(Utils.reqIdStr(context.getRequestId()));
            sbtr.append(", reqHandle=").append(context.getRequestHandle());
            sbtr.append(", isResumed=").append(context.isResumed());
            trcmEnterExit = sbtr.toString();
            m_tracer.entering(TRC_CLASS_NAME, methodName, trcmEnterExit);
        } 

        WrapperAction action = null;
        // The security executor must exist before later steps that use getSecurityExecutor, such
        // as fetching an alternate application environment.
        initializeSecurityExecutor();
    	RequestDirHelper reqDirHelper = new RequestDirHelper(request);
    	RequestParameters requestParams = request.getRequestParameters();
		
		// Modes other than Standard and Extended use the request file directory setup; Standard
		// and Extended create their own log and output directories.
		if (request.getRequestMode() != RequestMode.Standard && request.getRequestMode() != RequestMode.Extended)
		{
			setupRFDForFusionMode(request, true);
		}
		else
		{
			requestFileSetup(request, reqDirHelper);
		}

    	AsyncStatus resultStatus = null;
    	String resultMessage = null;
        SpawnLauncher.LaunchResult result = null;
        long requestId = request.getRequestId();
        
        Exception causeOfException = null;
 		try
		{
			// The Execute-stage job context is opened around the launch only; the inner finally
			// closes it even when the launch throws.
			initializeJobContextPriv(JobContextExtensions.RequestStage.Execute);
		    try
			{
		    	// The request is reloaded with ProcessRequest info instead of using the one passed
		    	// in, so the launch sees the stored request data.
		    	Request nReq = getRequest(requestId, RequestAux.RequestInfo.ProcessRequest);
		    	result = executeRequest(context, nReq, reqDirHelper);
			}
 			finally
 			{
 				cleanupJobContextPriv(JobContextExtensions.RequestStage.Execute);
 			}
		}
		catch (EssCoreException ex)
		{
			//Transferring to the finally block
			causeOfException = ex;
			throw ex;
		}
		finally
		{
            // Always runs, so an entry added by cancelExecution does not outlive this execution.
            removeFromRequestCancelCollection(requestId);
			// Only an EssCoreException is recorded in causeOfException; it selects the wrapper
			// action that the exception-path Fusion cleanup uses.
			if (request.getRequestMode() == RequestMode.Fusion && causeOfException != null)
			{
				WrapperAction wAction = getWrapperAction (causeOfException, requestId, true, false);
	    		performNFSCleanupSteps (request, wAction, true);
	    	}
		}
    	
    	// Reached only when executeRequest returned normally; the status mapping reads the exit
    	// code and message from the launch result.
    	resultStatus = getResultStatus(context, result.getResultCode(), result.getResultMessage(), requestParams);
    	resultMessage = result.getResultMessage();
    	
    	if (request.getRequestMode() == RequestMode.Standard || request.getRequestMode() == RequestMode.Extended)
		{
    		requestFileCleanup(request);
		}
 
    	// The finalizer reads the status name and message from processParams, so these entries
    	// must be set before the Helper is built.
    	processParams.put(EndpointProcessor.ExecuteParam.RESULT_CODE, resultStatus.toString());
    	processParams.put(EndpointProcessor.ExecuteParam.RESULT_MESSAGE, resultMessage);
    	Helper helper = new Helper(context, requestParams, processParams, m_tracer, essMessages());
    	AsyncFinalizeProcessor asyncFinalizer = new AsyncFinalizeProcessor(helper);
    	action = asyncFinalizer.processFinalizeRequest();
    	
		// Normal-path Fusion cleanup, using the action just computed; the exception path already
		// did its cleanup in the finally block above.
		if (request.getRequestMode() == RequestMode.Fusion && causeOfException == null)
		{
    		performNFSCleanupSteps (request, action, true);
    	}
		
      	if (logEnterExit)
        {
            m_tracer.exiting(TRC_CLASS_NAME, methodName, trcmEnterExit);
        }

		return action;
	}
	  	
 	/**
 	 * Stops the OS process of a spawned request and reports whether the launcher returned a
 	 * non-zero code. Any failure is wrapped in an EssCoreException. Request file cleanup is
 	 * attempted afterwards whatever happens, and its own errors are ignored.
 	 */
 	@Override
	protected boolean terminateProcess(long requestId) throws EssCoreException
	{
		final String methodName = "terminateProcess";
        boolean logEnterExit = m_tracer.isLoggable(Level.FINER);
        Integer retcode = 0;
        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("request=").append(Utils.reqIdStr(requestId));
            m_tracer.entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }
        
		try
		{
			Request request = getRequest(requestId, RequestAux.RequestInfo.SpawnedRequest);
            // With the recover-kill check enabled, pid and pgid stay null unless the stored
            // request carries RecoverKillEventCreated; the launcher receives them as they are.
            String[] spida = getSpawnedProcessIdAndApplication(request, true);
            String pid = spida[0];
            String pgid = spida[1];
            String application = spida[2];
            
            String processGroup = request.getProcessGroup();
            EssConfigFacade appConfig = getApplicationConfig(application, processGroup);

 			retcode = getLauncher().terminateProcess(request, pid, pgid, appConfig);
		}
		catch (Throwable e)		
		{
			String errMsg = "Failed to retrieve process id for spawned request  " + Utils.reqIdStr(requestId);
            m_tracer.log(Level.FINE, errMsg);
			throw new EssCoreException(errMsg, e);
		}
		finally
		{
			try
			{
				requestFileCleanup(requestId);
			}
			catch (EssCoreException e)
			{
				//ignore exception
			}
		}
        // retcode starts at 0, so the method returns true only when the launcher's
        // terminateProcess returned a non-zero value.
        boolean retvalue = (retcode != 0);
        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("request=").append(Utils.reqIdStr(requestId));
            sbtr.append(", retvalue=").append(retvalue);
            sbtr.append(", retcode=").append(retcode);
            m_tracer.exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
        }
 		return retvalue;
	}
	
 	/**
 	 * Registers the request as cancelled and then asks the launcher to kill the process; force is
 	 * passed through unchanged.
 	 */
 	@Override
	protected void cancelExecution(boolean force) throws EssCoreException
	{
		final String methodName = "cancelExecution";
		long requestId = getRequestId();
		if (m_tracer.isLoggable(Level.FINER))
	    {
	        StringBuilder sbtr = new StringBuilder(100);
	        sbtr.append("request=").append(Utils.reqIdStr(requestId));
            sbtr.append(" force=").append(force);
	        m_tracer.entering(TRC_CLASS_NAME, methodName, sbtr.toString());
	    }
		
		// Registered before the kill is issued; finalizeExecution removes the entry again in its
		// finally block.
		addToRequestCancelCollection(requestId);
		getLauncher().kill(requestId, force);
		
		if (m_tracer.isLoggable(Level.FINER))
	    {
	        m_tracer.exiting(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));
	    } 
	}
 	
 	
 	/**
 	 * Returns a three-element array: [0] process id, [1] process group id, [2] application. The
 	 * ids are filled when checkRecoverKillFlag is false, or when it is true and the request has
 	 * RecoverKillEventCreated; otherwise they stay null. The application is always filled.
 	 */
 	public String[] getSpawnedProcessIdAndApplication(Request request, boolean checkRecoverKillFlag)
 	{
        String[] result = new String[3];
        long requestId = request.getRequestId();
        if (!checkRecoverKillFlag ||
            (checkRecoverKillFlag && request.hasFlag(RequestFlag.RecoverKillEventCreated)))
        {
            result[0] = request.getSpawnExecProcessId();
            result[1] = request.getSpawnProcessGroupId();
        }
        
        result[2] = request.getApplication();

        if (m_tracer.isLoggable(Level.FINE))
        {
            m_tracer.logp(Level.FINE, TRC_CLASS_NAME, "getSpawnedProcessIdAndApplication", 
                          "Spawned job info for request {0}, application {1}; spawnProcessId={2}, spawnProcessGroupId={3}", 
                          Utils.reqIdStr(requestId), result[2], result[0], result[1]);
        }
        return result;
 	}
 	
 	/**
 	 * Resolves the command line and environment, then launches the process in the request work
 	 * directory with output redirected to the request's file. Substitution problems are reported
 	 * and tolerated. A blank command line raises an EssCoreException, which propagates out of this
 	 * method.
 	 */
 	private SpawnLauncher.LaunchResult executeRequest(RequestExecutionContext context, Request request, RequestDirHelper reqDirHelper) throws EssCoreException
	{
		final String methodName = "executeRequest";
        boolean logEnterExit = m_tracer.isLoggable(Level.FINER);
        String trcmEnterExit = null;
        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("request=").append(Utils.reqIdStr(context.getRequestId()));
            sbtr.append(" reqHandle=").append(context.getRequestHandle());
            sbtr.append(" isResumed=").append(context.isResumed());
            trcmEnterExit = sbtr.toString();
            m_tracer.entering(TRC_CLASS_NAME, methodName, trcmEnterExit);
        }

		long requestId = context.getRequestId();
		SpawnLauncher.LaunchResult result = null;
		
		String cmdlineSubs = null;
		Map<String, String> envMap = null;
		// A missing request leaves cmdlineSubs null silently; a RuntimeServiceException only logs
		// a warning. In both cases the launch below still runs with the null value.
		try
		{
			cmdlineSubs = getSubstitutedCmdLine(request, context);
		}
		catch (RequestNotFoundException e)
        {
            // ignore if request doesn't exist
        }
        catch (RuntimeServiceException t)
        {
            // substitution error
        	essMessages().warningRpSubstitutionError(requestId, t);
        }

		// Every Throwable is caught here, so envMap can be null when it reaches the launcher.
		try
		{
			envMap = getSubstitutedEnv(request, context);
		}
        catch (RequestNotFoundException e)
        {
            // ignore if request doesn't exist
        }
		catch (Throwable t)
		{
			// Substitution error processing entries in the JVM environment file or application Environment.
			// Job will execute without the variables.  Just log a warning message
			essMessages().warningRpSubstitutionError(requestId, t);
		}

        if (m_tracer.isLoggable(Level.FINE))
        {
		    StringBuilder sb = new StringBuilder(500);
		    sb.append("cmdLine of spawned job for request ");
		    sb.append(Utils.reqIdStr(requestId));
		    sb.append("; cmdLine: [[").append(cmdlineSubs).append("]]");
		    m_tracer.logp(Level.FINE, TRC_CLASS_NAME, "executeRequest", sb.toString());
        }
		
	    String redirectedOutputFile = reqDirHelper.getRedirectedOutputFile(); 	    
	    String workDirRoot = reqDirHelper.getWorkDir();
        String application = request.getApplication();
        String processGroup = request.getProcessGroup();
        EssConfigFacade appConfig = getApplicationConfig(application, processGroup);
	    
        // Uses the configuration cached by getApplicationConfig, which may belong to an earlier
        // application if this instance was used before.
        result = getLauncher().launch(request, cmdlineSubs, envMap, workDirRoot, redirectedOutputFile, appConfig);	
        if (logEnterExit)
        {
            m_tracer.exiting(TRC_CLASS_NAME, methodName, trcmEnterExit);
        }
		return result;
	}
		
	
	/**
	 * Substitutes tokens in source with the configured Substitutor. A non-null appEnv selects the
	 * alternate-environment substitutor; null selects the plain one.
	 */
	private String substitute(String source, RequestParameters params, RequestExecutionContext context, Map<String, String> appEnv) 
	throws RequestNotFoundException, RuntimeServiceException, SubstitutionException
	{
		Substitutor substitutor = null;
		if (appEnv == null)
		{
			substitutor = SubstitutorFactory.getSubstitutor(context, params);
		}
		else
		{
			substitutor = SubstitutorFactory.getSubstitutorWithAltEnv(context, params, appEnv);
		}
		return substitutor.substitute(source);
	}
	
	/**
	 * Expands %ESSCP:name% and %ESSREQHANDLE...% tokens by plain text replacement. Example: "run
	 * %ESSCP:dir%/x" splits into ["run ", "ESSCP:dir", "/x"]; if parameter dir is "/tmp" the tag
	 * "%ESSCP:dir%" maps to "/tmp" and the result is "run /tmp/x". A missing parameter becomes the
	 * empty string.
	 */
	private String substituteOldStyle(String source, RequestParameters params, RequestExecutionContext context) 
	{
		Map<String, String> subMap = new HashMap<String, String>();
		// A null source yields "" rather than null, so callers can always split or replace on the
		// result.
		if (null == source)
		{
			return "";
		}
		
		// Splitting on % puts the text between delimiters into separate pieces, so every tag name
		// becomes a piece of its own. A piece that only looks like a tag but was not enclosed in %
		// is harmless, because its %-wrapped form is never found by the replace below.
		List<String> tags = Arrays.asList(source.split(SUBSTITUTION_TAG_DELIMITER));
		
		for (String tag : tags)
		{
			if (tag.startsWith(PROPERTY_SUBSTITUTION_TAG))
			{
				// The prefix contains no regex metacharacters, so replaceFirst just strips it and
				// leaves the parameter name.
				String cpName = tag.replaceFirst(PROPERTY_SUBSTITUTION_TAG, "");
				
				String cpValue = (String)params.getValue(cpName);
				if (null == cpValue)
				{
					cpValue = "";
				}
				else
				{
					// Parameter values are expanded again, so a value may itself contain
					// %ESSCP:...% or %ESSREQHANDLE% tags.
					cpValue = substituteOldStyle(cpValue, params, context);
				}
				
				String fullSubTag = SUBSTITUTION_TAG_DELIMITER + tag + SUBSTITUTION_TAG_DELIMITER;
				subMap.put(fullSubTag, cpValue);
			}
			else if (tag.startsWith(REQHANDLE_SUBSTITUTION_TAG))
			{
				// Every piece that starts with ESSREQHANDLE is mapped to the same request handle.
				String fullSubTag = SUBSTITUTION_TAG_DELIMITER + tag + SUBSTITUTION_TAG_DELIMITER;
				subMap.put(fullSubTag, context.getRequestHandle());
			}
		}
		
		String result = source;
		// Replacements are applied to the whole string one map entry at a time, so every
		// occurrence of a tag is replaced. A null request handle becomes "".
		for (Map.Entry<String, String> entry : subMap.entrySet())
		{
			String replacementString = entry.getValue();
			if (replacementString == null)
			{
				replacementString = "";
			}
			
			result = result.replace(entry.getKey(), replacementString);
		}
		
		return result;
	}
	
	/**
	 * Each getter reads an optional request parameter that overrides the default exit code for
	 * that outcome.
	 */
	private int getSuccessExitCode (RequestParameters params)
	{
		return getExitCode(params, "SYS_successExitCode", SUCCESS_EXIT_CODE);
	}

	private int getWarningExitCode(RequestParameters params)
	{
		return getExitCode(params, "SYS_warningExitCode", WARNING_EXIT_CODE);
	}

	private int getBizErrorExitCode(RequestParameters params)
	{
		return getExitCode(params, "SYS_bizErrorExitCode", BIZ_ERROR_EXIT_CODE);
	}

	private int getCancelExitCode(RequestParameters params)
	{
		return getExitCode(params, "SYS_EXT_cancelExitCode", CANCEL_EXIT_CODE);
	}

	private int getSuspendExitCode(RequestParameters params)
	{
		return getExitCode(params, "SYS_EXT_suspendExitCode", SUSPEND_EXIT_CODE);
	}

	/**
	 * Returns defaultValue when the parameter is absent. A present value must be a String holding
	 * an integer: a non-numeric string makes parseInt throw NumberFormatException, which
	 * propagates to the caller.
	 */
	private int getExitCode(RequestParameters params, String propName, int defaultValue)
	{
    	int exitCode = defaultValue;
    	Object propValue = params.getValue(propName);
    	if (null != propValue)
    	{
    		exitCode = Integer.parseInt((String)propValue);
    	}
    	return exitCode;
	}

	/**
	 * True for null, "" and whitespace-only text such as "  ", because trim reduces these to
	 * length 0.
	 */
	private boolean isBlank(String name)
	{
		if (name == null)
		{
			return true;
		}

		if (name.trim().length() == 0)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Maps the process result to a status. The checks run in a fixed order and the first match
	 * wins: cancelled flag, recovery-failure message, then the warning, business-error, cancel and
	 * suspend codes, then any code other than the success code gives ERROR. With the defaults,
	 * code 3 gives WARNING, 6 gives SUSPEND and 7 gives ERROR. Code 0 gives SUCCESS, or PAUSE when
	 * the stored request is paused.
	 */
	AsyncStatus getResultStatus(RequestExecutionContext context, Integer resultCode, String resultMsg, RequestParameters requestParams) throws EssCoreException
	{ 
		long requestId = context.getRequestId();
        AsyncStatus status = AsyncStatus.SUCCESS;
        // A cancellation takes precedence over any exit code, including a success code.
        if (isCancelled())
        {
            status = AsyncStatus.CANCEL;
        }
        else if (resultMsg.startsWith(RECOVERY_FAILURE_MESSAGE))
        { 
           // A recovery failure counts as ERROR whatever the code is; the launcher pairs this
           // message with code -1.
           status = AsyncStatus.ERROR;
        }
        else if (getWarningExitCode(requestParams) == resultCode)
        {
            status = AsyncStatus.WARNING;
        }
        else if (getBizErrorExitCode(requestParams) == resultCode)
        {
            status = AsyncStatus.BIZ_ERROR;
        }
        else if (getCancelExitCode(requestParams) == resultCode)
        {
            status = AsyncStatus.CANCEL;
        }
        else if (getSuspendExitCode(requestParams) == resultCode)
        {
            status = AsyncStatus.SUSPEND;
        }
        else if (getSuccessExitCode(requestParams) != resultCode)
        {
            // If configured codes overlap, the earlier check wins. For example, a success code set
            // equal to the warning code still gives WARNING.
            status = AsyncStatus.ERROR;
        }
        else
        {
        	try
        	{
        		// Only a successful exit re-reads the request to check for a pause; any failure
        		// while reading it is wrapped in an EssCoreException.
        		Request request = Helper.getRequest(requestId, essMessages());
	            if (request.isExecutionPaused())
	            {
	                status = AsyncStatus.PAUSE;
	            }
        	}
        	catch (Exception e)
        	{
        		throw new EssCoreException(e);
        	}
        }
        return status;
	}
	
	/**
	 * For Standard and Extended requests, prepares the output file and, unless the request file
	 * directory is shared, creates the log directory. Other modes return at once.
	 */
	private void requestFileSetup(Request request, RequestDirHelper reqDirHelper) throws EssCoreException
	{
		RequestMode requestMode = request.getRequestMode();
		if (requestMode != RequestMode.Standard && requestMode != RequestMode.Extended)
		{
			return; // Not used for Fusion/
		}
		final String methodName = "requestFileSetup";
	    boolean logEnterExit = tracer().isLoggable(Level.FINER);
		long requestId = request.getRequestId();
	    String reqIdStr = Utils.reqIdStr(requestId);
	    if (logEnterExit)
	    {
	        StringBuilder sbtr = new StringBuilder();
	        sbtr.append("Setup for request ").append(reqIdStr); 
	        sbtr.append(", params ").append(request.getRequestParameters());
	        m_tracer.entering(TRC_CLASS_NAME, methodName, sbtr.toString());
	    }
	    
	    // Output file setup runs whether or not the directory is shared; only the log directory
	    // creation depends on it.
	    requestOutputFileSetup(request, true);
	    
	    if (tracer().isLoggable(Level.FINE))
	    {
	        tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, reqDirHelper.toString());
	    }
	    
		if (!reqDirHelper.isRfdShared())
		{
		    if (m_tracer.isLoggable(Level.FINE))
		    {
		        m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "Creating request log for request {0}: {1}", reqIdStr, reqDirHelper.getLogDir());
		    }
		    
		    reqDirHelper.createLogDir();
		}
	    
	    if (logEnterExit)
	    {
	        tracer().exiting(TRC_CLASS_NAME, methodName);
	    }
	}
	
	
	/**
	 * For Standard and Extended requests with a non-shared directory: imports the redirected
	 * output into the store as the request log, removes the log directory, then cleans up output
	 * files. A failed import tries to preserve the file, warns if that also fails, and flags the
	 * request with ContentImportError.
	 */
	private void requestFileCleanup(Request request) throws EssCoreException
	{
		RequestMode requestMode = request.getRequestMode();
		if (requestMode != RequestMode.Standard && requestMode != RequestMode.Extended)
		{
			return; // Not used for Fusion/
		}
		
		final String methodName = "requestFileCleanup(req)";
	    boolean logEnterExit = tracer().isLoggable(Level.FINER);
		long requestId = request.getRequestId();
	    String reqIdStr = Utils.reqIdStr(requestId);
	    if (logEnterExit)
	    {
	        StringBuilder sbtr = new StringBuilder();
	        sbtr.append("Cleanup for request ").append(reqIdStr); 
	        m_tracer.entering(TRC_CLASS_NAME, methodName, sbtr.toString());
	    }
	    
	    RequestDirHelper reqDirHelper = new RequestDirHelper(request);
	    
	    String redirectedOutputFile = reqDirHelper.getRedirectedOutputFile();
	    
	    if (tracer().isLoggable(Level.FINE))
	    {
	        tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, reqDirHelper.toString());
	    }
	    
        // See if we can import the request log
        // note that this step is skipped for FUSION requests because there is no log for these
        if (!reqDirHelper.isRfdShared())
        {
    	    // Import and log directory deletion happen only when the redirected file exists; the
    	    // output file cleanup below runs either way.
    	    if (RequestDirHelper.exists(redirectedOutputFile))
    	    {
                if (tracer().isLoggable(Level.FINE))
                {
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, "Importing log for request {0}: {1}", reqIdStr, redirectedOutputFile);
                }
                
        	    try
        	    {
        	    	importLog(request, redirectedOutputFile);
        	    }
        	    catch (EssCoreException ex)
        	    {
        	    	//Unable to import file for request id. Flag the request with a content import error
        	    	if (!reqDirHelper.preserveLog())
        	    	{
        	    		// The warning is issued only when preserving the file failed too; a
        	    		// preserved file produces no warning here.
        	    		essMessages().warningFilePreserveError(requestId, redirectedOutputFile);
        	    	}
                    try
                    {
                        // Flags the request with ContentImportError; if that update fails, the
                        // error is dropped so the cleanup can continue.
                        UpdateRequest updateInfo = new UpdateRequest();
                        updateInfo.setRequestFlag(RequestFlag.ContentImportError);
                        updateRequest(requestId, updateInfo);
                    }
                    catch (EssCoreException e)
                    {
                        // ignore
                    }
        	    }
        	    
        	    // A directory that cannot be deleted produces only a warning, not an exception.
        	    if (!reqDirHelper.deleteLogDir())
        	    {
        	    	essMessages().warningFileDeleteError(requestId, reqDirHelper.getLogDir());
        	    }
            }
    	    requestOutputFileCleanup(request);
        }
	    
	    if (logEnterExit)
	    {
	        tracer().exiting(TRC_CLASS_NAME, methodName);
	    }
	}

	
	/**
	 * Loads the request with RequestContent info and delegates to the Request overload;
	 * terminateProcess uses this form.
	 */
	private void requestFileCleanup(long requestId) throws EssCoreException
	{
		Request request = getRequest(requestId, RequestAux.RequestInfo.RequestContent);
		requestFileCleanup(request);
	}

	/**
	 * Supplies text for each final outcome of a spawned job and reads the paused state from the
	 * stored request. The resultCode parameter is an AsyncStatus, so a message shows the status
	 * name, for example "...produced the warning exit code: WARNING", not the numeric exit code.
	 */
	private class Helper extends AsyncFinalizeProcessor.Helper
	{
		Helper(RequestExecutionContext context, RequestParameters requestParams, 
				Map<EndpointProcessor.ExecuteParam, String> processParams, EssTracer traceLogger, EssMessages essMsgBundle)
		throws EssCoreException
		{
			super(context, requestParams, processParams, traceLogger, essMsgBundle);
		}
 
		/**
		 * Ignores resultMsg and returns the paused state recorded on the stored request.
		 */
		@Override
		String getPausedState(String resultMsg) throws EssCoreException
		{
            long requestId = m_context.getRequestId();
            Request request = getRequest(requestId);
            return request.getExecutionPausedState();
		}
		
		private String msgPrefix(long requestId)
		{
			return "Spawned job for request " + Utils.reqIdStr(requestId);
		}
		
		@Override
		String getWarningExceptionMsg(long requestId, AsyncStatus resultCode, String resultMsg)
		{
			String resultCodeStr = (resultCode == null ? null : resultCode.toString());
			return msgPrefix(requestId) + " produced the warning exit code: " + resultCodeStr;
		}

		/**
		 * Uses the same startsWith test as getResultStatus, so a recovery failure gets its own
		 * message instead of an exit-code message.
		 */
		@Override
		String getErrorExceptionMsg(long requestId, AsyncStatus resultCode, String resultMsg)
		{
			String msg;
			if (resultMsg.startsWith(RECOVERY_FAILURE_MESSAGE))
			{
			   msg = msgPrefix(requestId) + " was not recovered after system failure";
			}
			else
			{
				String resultCodeStr = (resultCode == null ? null : resultCode.toString());
				msg = msgPrefix(requestId) + " produced the error exit code: " + resultCodeStr;
			}
			return msg;
		}

		@Override
		String getBizErrorExceptionMsg(long requestId, AsyncStatus resultCode, String resultMsg)
		{
			String resultCodeStr = (resultCode == null ? null : resultCode.toString());
			return msgPrefix(requestId) + " produced the business error exit code: " + resultCodeStr;
		}

		@Override
		String getCancelledExceptionMsg(long requestId, AsyncStatus resultCode, String resultMsg)
		{
			return msgPrefix(requestId) + " was cancelled.";
		}

		@Override
		String getPausedExceptionMsg(long requestId, AsyncStatus resultCode, String resultMsg)
		{
			return msgPrefix(requestId) + " was paused";
		}

		@Override
		String getSuspendExceptionMsg(long requestId, AsyncStatus resultCode, String resultMsg)
		{
			return msgPrefix(requestId) + " was suspended.";
		}
	}

	
	/**
	 * Fetched on first use and kept for the life of this wrapper.
	 */
	private SpawnLauncher getLauncher() throws EssCoreException
	{
		if (m_launcher == null)
		{
			m_launcher = SpawnLauncher.getLauncher();
		}
		return m_launcher;
	}
	
	/**
	 * Computed once from os.name by a case-insensitive contains test, so for example "Windows
	 * Server" counts as Windows.
	 */
	private boolean isWindowsOS()
	{
		if (m_isWindowsOS == null)
		{
			m_isWindowsOS = m_osName.toUpperCase().contains("WINDOWS");
		}
		return m_isWindowsOS;
	}
	
	/**
	 * Lookup order: SYS_cmdLine; then on Windows SYS_EXT_cmdLine.Windows only; elsewhere
	 * SYS_EXT_cmdLine.<os.name> (for example SYS_EXT_cmdLine.Linux), falling back to
	 * SYS_EXT_cmdLine.Unix. Returns null when none is set.
	 */
	private String getCmdLine(RequestParameters params)
	{
		String cmdLine = (String)params.getValue("SYS_cmdLine");
		if (cmdLine == null)
		{
			if (isWindowsOS())
			{
				cmdLine = (String)params.getValue("SYS_EXT_cmdLine.Windows");
			}
			else
			{
				cmdLine = (String)params.getValue("SYS_EXT_cmdLine." + m_osName);
				if (cmdLine == null)
				{
					cmdLine = (String)params.getValue("SYS_EXT_cmdLine.Unix");
				}
			}
		}
		return cmdLine;
	}
	
	
	/**
	 * Adds NAME=VALUE pairs to map, splitting each pair only at its first '='. For example "A=b=c"
	 * maps A to "b=c", and "FLAG" with no '=' maps FLAG to "". A repeated name keeps its last
	 * value.
	 */
	private void addToMap (String[] nameValPairs, Map<String, String> map)
	{
		for (String pair : nameValPairs)
		{
			String[] keyval = pair.split("=", 2);
			if (keyval.length == 1)
			{
				map.put(keyval[0], "");
			}
			else
			{
				map.put(keyval[0], keyval[1]);
			}
		}
	}
	
    /**
     * Returns the command line with substitutions applied. Fusion requests use the %ESSCP:% token
     * style; other modes use the Substitutor with the application environment. A blank command
     * line is rejected with an EssCoreException.
     */
    private String getSubstitutedCmdLine(Request request, RequestExecutionContext context)
    throws RequestNotFoundException, RuntimeServiceException, EssCoreException
    {
        final String methodName = "getSubstitutedCmdLine";
        
        RequestParameters params = request.getRequestParameters();
        RequestMode requestMode = request.getRequestMode();
		String cmdline = getCmdLine(params);
        
		if (isBlank(cmdline))
        {
        	String exm = new StringBuilder().append("Invalid command line in request properties of spawned job ")
        	.append(" for request ").append(Utils.reqIdStr(request.getRequestId())).append(". ")
        	.append("Command line is empty").toString();
        	
        	throw new EssCoreException(exm);
        }
        
        if (m_tracer.isLoggable(Level.FINE))
        {
            StringBuilder sb = new StringBuilder(500);
            sb.append("cmdLine of spawned job for request ");
            sb.append(Utils.reqIdStr(request.getRequestId()));
            sb.append(" prior to substitution; cmdLine: [[");
            sb.append(cmdline).append("]]");
            m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, sb.toString());
        }
        
		String cmdlineSubs;
		if (requestMode == RequestMode.Fusion)
		{
			cmdlineSubs = substituteOldStyle(cmdline, params, context);
		}
		else
		{
			// getApplicationEnv caches its result, so this call and the one in getSubstitutedEnv
			// see the same map.
			Map<String, String> appEnv = getApplicationEnv(request.getApplication(), request.getProcessGroup(), requestMode, params);
			try
			{
				cmdlineSubs = substitute(cmdline, params, context, appEnv);
			}
			catch (SubstitutionException e)
			{
				throw new EssCoreException(e);
			}
		}
		return cmdlineSubs;
    }

	/**
	 * Builds the child environment in three layers; later layers overwrite earlier keys. The order
	 * is: the standard ESS and tenant variables, then the application environment (except in
	 * Fusion mode), then the comma-separated SYS_environmentVariables parameter.
	 * SubstitutionException is wrapped in an EssCoreException.
	 */
	private Map<String, String> getSubstitutedEnv(
	Request request, RequestExecutionContext context)
    throws RequestNotFoundException, RuntimeServiceException, EssCoreException
	{ 
		Map<String, String> envMap = new HashMap<String, String>();

		RequestParameters params = request.getRequestParameters();
        RequestMode requestMode = request.getRequestMode();
        String application = request.getApplication();
        String processGroup = request.getProcessGroup();

		try
		{
			addStandardEnv(envMap, request);  
			if (requestMode != RequestMode.Fusion)
			{
				Map<String, String> appEnv = getApplicationEnv(application, processGroup, requestMode, params);
				// Values of the non-alternate application environment are substituted in place.
				// This rewrites the cached m_appEnv map, so later users of the cache see the
				// substituted values.
				if (!m_isAltEnv)
				{
					substituteMap(appEnv, request, context, false);
				}
				envMap.putAll(appEnv);
			}
	
			// The parameter is split on commas after substitution, so a substituted value that
			// contains a comma is split into separate pairs.
			String envProp = (String) params.getValue("SYS_environmentVariables");
			if (null != envProp)
			{
				String substEnv;
				if (requestMode == RequestMode.Fusion)
				{
					substEnv = substituteOldStyle(envProp, params, context);
				}
				else
				{
					Map<String, String> appEnv = getApplicationEnv(application, processGroup, requestMode, params);
					substEnv = substitute(envProp, params, context, appEnv);
				}
				String[] envArr = substEnv.split(ENV_VARS_SEP);
				addToMap(envArr, envMap);
			}
		}
		catch (SubstitutionException e)
		{
			throw new EssCoreException(e);
		}
		return envMap;
	}
	
	/**
	 * Adds the variables every spawned job receives: middleware and common-components homes when
	 * known, request handle, id and user, work, log and output directories, redirected output
	 * file, log file name, and the tenant and database context.
	 */
	private void addStandardEnv(Map<String, String> envMap, Request request) throws SubstitutionException, EssCoreException 
	{
		final String methodName = "addStandardEnv";
		
		RequestDirHelper reqDirHelper = new RequestDirHelper(request);
		
		// MW_HOME is copied from this JVM's environment, while ORACLE_HOME comes from the
		// common.components.home system property; each is added only when present.
		String mwHome = System.getenv().get("MW_HOME");
		if (mwHome != null)
			envMap.put(ENVKEY_MW_HOME, mwHome);
		
		String oracleHome = System.getProperty("common.components.home");
		if (oracleHome != null)
			envMap.put(ENVKEY_ORACLE_HOME, oracleHome);
		   	  		 	
		envMap.put(ENVKEY_REQUEST_HANDLE,  request.getExecutionRequestHandle());
		envMap.put(ENVKEY_REQUEST_ID,  Utils.reqIdStr(request.getRequestId()));
		envMap.put(ENVKEY_USER,  (String)request.getRequestParamValue("SYS_userName"));
		envMap.put(ENVKEY_WORK_DIR_ROOT,  reqDirHelper.getWorkDir());
		envMap.put(ENVKEY_LOG_WORK_DIR,  reqDirHelper.getLogDir());	
		// ESS_OUTPUT_WORK_DIR is added only when the request directory supports output files.
		if (reqDirHelper.supportOutputFiles() == RequestDirHelper.FileSupport.Output)
		{
			envMap.put(ENVKEY_OUTPUT_WORK_DIR,  reqDirHelper.getOutputDir());	
		}
		envMap.put(ENVKEY_REDIRECTED_OUTPUT_FILE,    reqDirHelper.getRedirectedOutputFile());
		envMap.put(ENVKEY_LOGFILE_NAME,  ContentHelper.getRequestLogName(request.getRequestId()));
		String msg = "SpawnedExecWrapper:addStandardEnv Adding TenantContext Environment variables.";
		m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, msg);

		addMTContextEnv(envMap); 
	}
	
	/**
	 * Adds TENANT_NAME, TENANT_UUID, TENANT_TOP_LEVEL_DIR and TWO_TASK. Tenant name and UUID
	 * default to "GLOBAL" and the global UUID (or "0" if that is null). They come from the current
	 * tenant only outside the domain context and when a tenant is present.
	 */
	private void addMTContextEnv(Map<String, String> envMap) 
	{
		final String methodName = "addMTContextEnv";
		String tenantName = "GLOBAL";  
		UUID guuid = TenantContext.GLOBAL_UUID;
		String tenantUUID = (guuid!=null)?guuid.toString():"0";
		TenantContext tenantCtx = TenantContextFactory.getInstance().getTenantContext();  
		Tenant tenant = tenantCtx.getTenant(); 
		// A tenant without a UUID keeps the global UUID while still supplying its own name.
		if (!WLSMTUtils.isDomainContext() && tenant != null)   
		{
			tenantName = tenant.getTenantName();
			UUID tuuid = tenant.getTenantUUID();
			if (tuuid != null)
				tenantUUID = tuuid.toString();
		}
		envMap.put(ENVKEY_TENANT_NAME, tenantName);
		envMap.put(ENVKEY_TENANT_UUID, tenantUUID);
		
		String msg = "SpawnedExecWrapper:addMTContextEnv TenantName="+tenantName+", TenantUUID="+tenantUUID;
		m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, msg);
		// Besides the FINE trace, the tenant line is also written to standard output.
		System.out.println(msg);

		String tld = tenantCtx.getTopLevelDir(); 
		// The top-level directory is trimmed; when it is null, "/" is used.
		envMap.put(ENVKEY_TENANT_TOP_LEVEL_DIR, (tld!=null)?tld.trim():"/");
		msg = "SpawnedExecWrapper:addMTContextEnv TenantTopLevelDirectory="+tld;
		m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, msg);

		String tns_name = WLSMTUtils.getTNSName();
		envMap.put(ENVKEY_TWO_TASK, tns_name);
		msg = "SpawnedExecWrapper:addMTContextEnv TWO_TASK="+tns_name;
		m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, msg);
		
	}

	/**
	 * Replaces every value of map with its substituted form, using old-style tokens when oldStyle
	 * is true. A null map is left alone. Only values of existing keys are replaced, which does not
	 * change the map's structure during the keySet iteration.
	 */
	private void substituteMap (Map<String, String> map, Request request, RequestExecutionContext context, boolean oldStyle)
    throws RequestNotFoundException, RuntimeServiceException, SubstitutionException
	{
		// NOTE: This method modifies the map in place
		
		final String methodName = "substituteMap";
		RequestParameters params = request.getRequestParameters();
		if (map != null)
		{
			for (String key : map.keySet())
			{
				String unsubVal = map.get(key);
				String subVal;
				if (oldStyle)
				{
					subVal = substituteOldStyle(unsubVal, params, context);
				}
				else
				{
					// Passes a null environment, so values are substituted with the plain
					// substitutor.
					subVal = substitute(unsubVal, params, context, null);
				}
				
				map.put(key, subVal);

				if (m_tracer.isLoggable(Level.FINEST))
				{
					m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName, "key={0}, unsubVal={1}, subVal={2}", key, unsubVal, subVal);
				}
			}
		}
	}

	/**
	 * Reads the alternate application environment through the security executor, so
	 * initializeSecurityExecutor must have run first.
	 */
	private Map<String, String> fetchAltApplicationEnv(String application) throws EssCoreException
	{	
		AlternateAppEnv altAppEnv = new AlternateAppEnv(essMessages(), getSecurityExecutor());
		return altAppEnv.getAltApplicationEnv(application, useJobContextExtensions());
	}
	
	/**
	 * Returns the application environment cached on this instance. The first call decides, from
	 * its mode and parameters, whether the alternate environment is used, and records that choice
	 * in m_isAltEnv. Later calls ignore their arguments and return the same map.
	 */
	private Map<String, String> getApplicationEnv(String application, String processGroup, RequestMode mode, RequestParameters params)
	throws EssCoreException
	{
		if (m_appEnv == null)
		{
			if (InternalUtils.useAlternateEnv(mode, params))
			{
				m_isAltEnv = true;
				m_appEnv = fetchAltApplicationEnv(application);
			}
			else
			{
				m_isAltEnv = false;
				m_appEnv = fetchApplicationEnv(application, processGroup);
			}
		}
		return m_appEnv;
	}
	
	/**
	 * Reads the APP properties that carry the spawn-job environment option from the application
	 * configuration.
	 */
	private Map<String, String> fetchApplicationEnv(String application, String processGroup)
	throws EssCoreException
	{
        EssConfigFacade essConfig = getApplicationConfig(application, processGroup);
        return essConfig.getProperties(EssConfigFacade.PropertyType.APP, EssConfigFacade.PROPOPTION_SPAWN_JOB_ENV);
	}
	/**
	 * Loads the configuration for application and processGroup from the runtime store on the first
	 * call and caches it. Later calls return that same object whatever arguments they pass.
	 * RuntimeServiceException is wrapped in an EssCoreException.
	 */
	public EssConfigFacade getApplicationConfig(String application, String processGroup)
	throws EssCoreException
	{
		final String methodName = "getApplicationConfig";
    	if (m_appConfig == null)
    	{
    		try
    		{
    			RuntimeStore runtimeStore = Factory.getRuntimeStore();
                m_appConfig = runtimeStore.getEssConfigFacade(null, application, processGroup);
    		}
    		catch (RuntimeServiceException e)
    		{
    			throw new EssCoreException(e);
    		} 
    	}
    	return m_appConfig;
	}

	/**
	 * Runs the log import inside a RecoverableTxnHelper transaction keyed by the request id.
	 * EssCoreException and unchecked exceptions pass through unchanged. Any other Throwable is
	 * logged and wrapped in an EssCoreException with the localized log-import message.
	 */
	private void importLog (final Request request, final String redirectedOutputFile) throws EssCoreException
	{
		final String methodName = "importLog";
		
	    RuntimeServiceContext rsContext = RuntimeServiceContextFactory.getInstance().getInternalContext();   
	    // The anonymous subclass runs the handle-taking importLog overload as its transaction
	    // body, with the runtime service handle the helper provides.
	    RecoverableTxnHelper<Void> txnHelper = new RecoverableTxnHelper<Void>(rsContext, EssMessages.getInstance(), 
	    		EssTracer.getTracer(TRC_CLASS_NAME), methodName, TRC_CLASS_NAME) 
	    {
	    	@Override
 			protected Void executeTxnBody(RuntimeServiceHandle rsh,  RuntimeStore runtimeStore) 
			throws EssCoreException, RuntimeStoreAccessRecoverableException
			{
    			SpawnedExecutableWrapper.this.importLog(request, redirectedOutputFile, rsh);
	    		return null;
			}
	    };
		
	    try
	    {
	    	txnHelper.doTxn(request.getRequestId());
	    }
	    catch (EssCoreException e)
	    {
	    	throw e;
	    }
	    catch (Throwable e)
	    {
	    	if (e instanceof RuntimeException)
	    	{
	    		throw (RuntimeException) e;
	    	}
            String errMsg = essMessages().exmRtcsLogImportErr(request.getRequestId(), redirectedOutputFile, e);
            tracer().log(Level.FINE, errMsg, e);
	    	throw new EssCoreException(errMsg, e);
	    }
	}
	
    /**
     * Copies the redirected output file into the store as the request log, using the given handle.
     * A missing file is accepted silently. A missing request or runtime service failure issues a
     * warning and raises an EssCoreException.
     */
    private void importLog(Request request, String redirectedOutputFile, RuntimeServiceHandle rsh)
    throws EssCoreException, RuntimeStoreAccessRecoverableException
    {
        final String methodName = "importLog";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        long requestId = request.getRequestId();
        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder();
            sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
            sbtr.append(", redirectedOutputFile=").append(redirectedOutputFile);
            tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }
        
        // The log is stored under the request id and its logical application name.
        RequestLogHelper logHelper = new RequestLogHelper(requestId, request.getLogicalApplicationName());
        try
        {
            logHelper.importLog(rsh, redirectedOutputFile);
        }
        catch (FileNotFoundException e)
        {
            // missing log file is OK
        }
        catch (RequestNotFoundException rnf)
        {
            String errMsg = essMessages().exmRtcsLogImportErr(requestId, redirectedOutputFile, rnf);
            essMessages().warningFileImportErr(requestId, redirectedOutputFile, rnf);
            throw new EssCoreException(errMsg, rnf);
        }
  	    catch (RuntimeStoreAccessRecoverableException e)
	    {
	    	// Rethrown as is rather than wrapped, so the transaction helper receives the
	    	// recoverable store exception that executeTxnBody declares.
	    	throw e;
	    }
        catch (RuntimeServiceException rse)
        {
        	// Send back the exception message 
            String errMsg = essMessages().exmRtcsLogImportErr(requestId, redirectedOutputFile, rse);
            essMessages().warningFileImportErr(requestId, redirectedOutputFile, rse);
            throw new EssCoreException(errMsg, rse);
        }
        if (logEnterExit)
        {
            tracer().exiting(TRC_CLASS_NAME, methodName);
        }
    }
}
