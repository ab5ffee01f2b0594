package oracle.as.scheduler.rp.spawned;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import oracle.as.scheduler.JobHelper;
import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.core.RecoverableTxnHelper;
import oracle.as.scheduler.core.TimeManager;
import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.PlatformFactory;
import oracle.as.scheduler.platform.PlatformUtils;
import oracle.as.scheduler.platform.common.DirectoryConfig;
import oracle.as.scheduler.platform.common.SpawnLauncherConfig;
import oracle.as.scheduler.rp.spawned.agent.spawnAgent;
import oracle.as.scheduler.runtime.EssConfigFacade;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RuntimeCore;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.UpdateRequest;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;
import oracle.as.scheduler.util.StringUtils;
import oracle.as.scheduler.util.Utils;

/**
 * Implementation of {@link SpawnLauncher} SPI using <code>ProcessBuilder</code>.
 * In this implementation spawned jobs are launched using the ESS perl
 * spawnAgent script when a perl interpreter is configured, otherwise the
 * ESS java agent is used.
 */
public class SpawnLauncherImplProcBuild extends SpawnLauncher {

    public static final String REQUEST_CANCEL_EVENT = "essServerEvent:RequestCancel";
    public static final String SERVER_QUIESCE_EVENT = "essServerEvent:ServerQuiesce";

    private static final String TRC_CLASS_NAME = 
            SpawnLauncherImplProcBuild.class.getName();
    
    private static final String TRC_LOGGER_NAME = 
            SpawnLauncherImplProcBuild.class.getName();

    private static boolean warnedOnce = false;

    private static final String AGENT_STARTUP_ERROR = "error";
    private static final String AGENT_EXIT_CMD = "exit";
    private static final String AGENT_LOG_ENV_VAR = "ESS_AGENT_LOG";
    
    private static final String TZ_ENV_VAR = "TZ";
    private static final String LANG_ENV_VAR = "LANG";
    private static final String LC_ALL_ENV_VAR = "LC_ALL";
    private static final String AGENT_KILL_CMD = "kill";
    private static final String UTF8_ENCODING = "UTF8";

    // add more if needed
    private static final Map<String, String> ENV_DEFAULTS = 
            new HashMap<String, String>(10);

    /**
     * This lock guards m_process and m_killRequested across launch, kill and cleanup.
     */
    private Object m_processLifeSync = new Object();

    private Process m_process = null;

    private boolean m_killRequested = false;

    private boolean m_spawnedProcessIdUpdated = false;

    /**
     * m_killed is set once the agent has been told to exit. m_cleaned is set once the resources
     * have been released. Each transition happens at most once.
     */
    private AtomicBoolean m_killed = new AtomicBoolean(false);

    private AtomicBoolean m_cleaned = new AtomicBoolean(false);

    private Runtime m_javaRuntime = null;
    
    /**
     * Shutdown hook registered for the running process.
     */
    private ProcessShutdownHook m_shutdownHook = null;

    public SpawnLauncherImplProcBuild() throws EssCoreException {
        super(TRC_LOGGER_NAME);

        // ENV_DEFAULTS is static and is filled by the first instance constructed. Later instances
        // reuse those values, including the PATH captured at that time.
        if (ENV_DEFAULTS.isEmpty()) {
            ENV_DEFAULTS.putAll(initEnvDefaults());
        }

        m_killRequested = false;
    }

    /**
     * Returns the part after the single dot of a locale value. For example, "en_US.UTF-8" gives
     * "UTF-8". A value with no dot, such as "C", gives null, and so does one with more than one
     * dot, such as "a.b.c".
     */
    private String getEncodingString(String langValue) {
        String encoding = null;

        if (langValue != null) {
            String[] parts = StringUtils.split(langValue, ".");

            if (parts.length == 2) {
                encoding = parts[1];
            }
        }

        return encoding;
    }

    /**
     * Launches the spawned job through spawnAgent and waits for its exit code.
     * @see oracle.as.scheduler.rp.spawned.SpawnLauncher#launch(Request, String, Map, String, String, EssConfigFacade)
     */
    @Override
    public LaunchResult launch(Request      request, 
                               String       cmdline, 
                               Map<String, String> 
                                            envMap, 
                               String       workDir, 
                               String       redirectedOutputFile, 
                               EssConfigFacade
                                           appConfig) 
            throws EssCoreException {
        final String methodName = "launch";
        
        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        long reqID = request.getRequestId();
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(150);
            sbtr.append("reqId=").append(Utils.reqIdStr(reqID));
            sbtr.append(", workDir=").append(workDir);
            sbtr.append(", redirectedOutputFile=").append(redirectedOutputFile);
            tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }

        // job result
        LaunchResult result = null;

        // Retrieve the command that launches the spawn agent depending on the
        // the request's job type.
        RequestMode reqMode = request.getRequestMode();
        String[] spawnAgentCommand = getSpawnAgentCommand(reqID,
                                                          reqMode,
                                                          appConfig);

        ProcessBuilder pbuilder = new ProcessBuilder(spawnAgentCommand);

        // for now ignore stderr
        pbuilder.redirectErrorStream(false);

        Map<String,String> pbenv = pbuilder.environment();

        // Save TZ (timezone), LANG, and LC_ALL environment variables if any
        // and restore them after clearing the environment.
        String timezoneEnvVal = pbenv.get( TZ_ENV_VAR );
        String langEnvVal     = pbenv.get( LANG_ENV_VAR );
        String lcAllEnvVal    = pbenv.get( LC_ALL_ENV_VAR );
        
        // Start the agent from an empty environment so it does not inherit the server's variables.
        // Only TZ, LANG and LC_ALL are carried over, and only when the server has them set.
        pbenv.clear( );
        
        if ( timezoneEnvVal != null ) {
            pbenv.put( TZ_ENV_VAR, timezoneEnvVal );
        }
        if ( langEnvVal != null ) {
            pbenv.put( LANG_ENV_VAR, langEnvVal );
        }
        if ( lcAllEnvVal != null ) {
            pbenv.put( LC_ALL_ENV_VAR, lcAllEnvVal );
        }
        
        // The order of these puts sets precedence. The saved locale and timezone values come
        // first, ENV_DEFAULTS can override them, and the caller's envMap overrides both. For
        // example, a LANG in envMap replaces the server's LANG.
        pbenv.putAll(ENV_DEFAULTS);

        // if an environment map has been provided, apply it
        if (envMap != null) {
            // a variable without a value (no user, no database name) is left unset
            for (Map.Entry<String, String> e : envMap.entrySet())
                if (e.getValue() != null)
                    pbenv.put(e.getKey(), e.getValue());
        }
        
        // Compute out the encoding of the processes we are spawning 
        String effectiveLang = pbenv.get(LC_ALL_ENV_VAR); // use LC_ALL if defined
        
        String effectiveEncoding = null;
        String msg;
        if (effectiveLang != null)
        {
            effectiveEncoding = getEncodingString(effectiveLang);
            msg = "SpawnLauncherImplProcBuild:launch Got effectiveLang=" 
                          + effectiveLang + " for requestID " +
                           reqID ;
            essMessages().log(Level.FINE, msg);
            if (tracer().isLoggable(Level.FINE))
            {
                tracer().logp(Level.FINE, TRC_CLASS_NAME, 
                    methodName, msg);
            }
        }
        else
        {
            if (effectiveLang == null)
            {
                effectiveLang = pbenv.get( LANG_ENV_VAR ); // Take LANG if no LC_ALL
            }
            if (effectiveLang != null)
            {
                effectiveEncoding = getEncodingString(effectiveLang);

                msg = "SpawnLauncherImplProcBuild:launch Got effectiveLang=" 
                            + effectiveLang + " for requestID " +
                            reqID ;
                essMessages().log(Level.FINE, msg);
                if (tracer().isLoggable(Level.FINE))
                {
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, 
                      methodName, msg);
                }
            }
            else
            {
                msg = "SpawnLauncherImplProcBuild:launch Got effectiveLang=NULL for requestID " +
                                reqID + ", Cannot determine effectiveEncoding for the request." ;
                essMessages().log(Level.FINE, msg);
                if (tracer().isLoggable(Level.FINE))
                {
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, 
                      methodName, msg);
                }
            }
        }

        // The encoding is stored on the request only when it could be derived. A missing request
        // aborts the launch before the agent is started.
        if (effectiveEncoding != null)
        {
          // populate the encoding in the database SYS_EXT_requestEffectiveEncoding
          try
          {
            updateSpawnedJobRequest(reqID, null, "SYS_EXT_requestEffectiveEncoding", effectiveEncoding);
          }
          catch (RequestNotFoundException e)
          {
            String errMsg = essMessages().exmRtsRequestNotFound(reqID);
            tracer().logp(Level.SEVERE, TRC_CLASS_NAME, "launch", null, e);
            essMessages().log(Level.SEVERE, errMsg, e);
            throw new EssCoreException(errMsg, e);
          }

          msg = "SpawnLauncherImplProcBuild:launch Got effectiveEncoding=" 
                        + effectiveEncoding + " for requestID " +
                        reqID ;
          essMessages().log(Level.FINE, msg);
          if (tracer().isLoggable(Level.FINE))
          {
              tracer().logp(Level.FINE, TRC_CLASS_NAME, 
                methodName, msg);
          }
        }
        else
        {
           msg = "SpawnLauncherImplProcBuild:launch Cannot determine effectiveEncoding for requestID " +
                           reqID ;
            essMessages().log(Level.FINE, msg);
            if (tracer().isLoggable(Level.FINE))
            {
                tracer().logp(Level.FINE, TRC_CLASS_NAME, 
                  methodName, msg);
            }
        }
        
        // ESS_AGENT_LOG is set only when either logger is at FINE, so the agent logs only when the
        // server does.
        if ((essMessages().isLoggable(Level.FINE) ||
             tracer().isLoggable(Level.FINE)))
        {
          // Enable spawnAgent logging if we are running at fine level
          // logging for either ESS messages or for ESS tracing
          pbenv.put( AGENT_LOG_ENV_VAR, "true" );
          msg = "SpawnLauncherImplProcBuild:launch SpawnAgent logging enabled for requestID " +
              reqID ;
          essMessages().log( Level.FINE, msg );
          tracer().logp( Level.FINE, TRC_CLASS_NAME, 
          methodName, msg);
        }
        
        //if a work directory has been requested, apply it
        if (workDir != null) {
            File wd = new File(workDir);
            if ( !wd.exists() || !wd.isDirectory() ){
                String errMsg = essMessages().exmSpawnedJobInvalidWorkDirectory(reqID, workDir);
                tracer().log(Level.SEVERE, errMsg);
                essMessages().log(Level.SEVERE, errMsg);
                throw new EssCoreException(errMsg); 
            }
            pbuilder.directory(wd);
        }

        try {
            // Starting the process, sending its input and registering the hook all happen under
            // m_processLifeSync. This stops a concurrent kill() or cleanup() from seeing a
            // half-started m_process.
            synchronized (m_processLifeSync) {
                // launch the agent
                try {
                    m_process = pbuilder.start();
                }
                catch (IOException e) {
                    String errMsg = essMessages().exmSpawnedJobAgentLaunchError(reqID,e);
                    tracer().log(Level.SEVERE, errMsg);
                    essMessages().log(Level.SEVERE, errMsg);
                    throw new EssCoreException(errMsg);
                }

                // Agent input protocol. Line one is the job command and line two is the output
                // file path, which is an empty line when output is not redirected. Both are
                // written as UTF-8.
                try {
                    // Create a writer in UTF-8 encoding for passing the spawned
                    // job command to spawnAgent
                    Writer osw = new OutputStreamWriter(m_process.getOutputStream(),
                                                        "UTF8");
                    // pass job command
                    osw.write(cmdline + '\n');
                    osw.flush();
                    
                    // pass output file path (if not redirected this will be empty)
                    String outputFilePath = "";
                    if (redirectedOutputFile != null) {
                        outputFilePath = redirectedOutputFile;
                    }
                    osw.write(outputFilePath + '\n');
                    osw.flush();
                }
                catch (IOException ie) {
                    String errMsg = essMessages().exmSpawnedJobAgentOutputStreamError(reqID,ie);
                    tracer().log(Level.SEVERE, errMsg);
                    essMessages().log(Level.SEVERE, errMsg);
                    throw new EssCoreException(errMsg);
                }

                msg = "Launched spawnAgent for job " +
                                         Utils.reqIdStr(reqID)+
                                         " with cmdline: " + cmdline;
                essMessages().log(Level.FINE, msg);
                if (tracer().isLoggable(Level.FINE)){
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, 
                    methodName, msg);
                }
                // Register a shutdown hook to clean-up zombie process if
                // the ESS RP is terminated abruptly. In general clean-up
                // is handled by the RP itself. 
                addShutdownHook(reqID);
                
                // A forced kill that arrived before m_process existed only set m_killRequested. It
                // is carried out here now that there is a process to stop.
                if (m_killRequested && !m_killed.get()) {
                    // kill got requested while we were 
                    // waiting for the process to finish launch
                    kill(reqID, true);
                }
            }
            String processId = null;
            Integer retcode = null;

            // Agent output protocol. Line one is the job's process id, or "error" followed by a
            // cause line. Line two is the process group id. A later line carries the exit code.
            try {
                // Create a reader to get the console process id sent by agent
                InputStreamReader isr = new InputStreamReader(m_process.
                                                              getInputStream(), 
                                                              "UTF8");
                BufferedReader br = new BufferedReader(isr);
                // Read the first line, where spawnAgent sends the
                // spawned job's process id
                processId = br.readLine();

                // A null first line means the agent closed its output without reporting a process
                // id.
                if (processId == null) {
                    String errMsg = essMessages().exmSpawnedJobAgentInitError(reqID);
                    tracer().log(Level.SEVERE, errMsg);
                    essMessages().log(Level.SEVERE, errMsg);
                    throw new EssCoreException(errMsg);
                }
                else if (AGENT_STARTUP_ERROR.equals(processId)) {
                    String cause = br.readLine();
                    String errMsg = essMessages().exmSpawnedJobAgentStartupError(reqID,
                                                                     cmdline,
                                                                     cause);
                    tracer().log(Level.SEVERE, errMsg);
                    essMessages().log(Level.SEVERE, errMsg);
                    throw new EssCoreException(errMsg);
                }
                // The process group id may be null if the agent stops after the first line. It is
                // stored as is.
                String processGroupId = br.readLine();
                try {
                    // Save the spawned job process id in the request object
                    updateSpawnedProcessInfo(reqID, processId, processGroupId, cmdline);
                    // This flag lets cleanup() clear the stored process info only when it was
                    // actually written.
                    m_spawnedProcessIdUpdated = true;
                }
                catch (RequestNotFoundException e) {
                    String errMsg = essMessages().exmRtsRequestNotFound(reqID);
                    tracer().logp(Level.SEVERE, TRC_CLASS_NAME, 
                        methodName, null, e);
                    essMessages().log(Level.SEVERE, errMsg, e);
                    throw new EssCoreException(errMsg, e);
                }

                msg = "waitFor process for reqId=" + 
                                         Utils.reqIdStr(reqID)+ " at " + 
                                         (new Date(TimeManager.currentTimeMillis())).toString();

                essMessages().log(Level.FINE, msg);
                if (tracer().isLoggable(Level.FINE)){
                    tracer().logp(Level.FINE, TRC_CLASS_NAME,
                        methodName, msg);
                }

                // Whitespace between the header lines and the exit code is skipped here. Otherwise
                // the polling loop would see it as ready output and stop early.
                boolean markSupported = br.markSupported();
                essMessages().log(Level.FINE, "BufferedReader markSupported=" + markSupported);

                // Skip leading whitespace in the available agent output
                // (all of it if mark is not supported)
                while (br.ready())
                {
                  if (!markSupported)
                  {
                    br.read();
                    continue;
                  }
                  
                  br.mark(1);
                  int nextChar = br.read();
                  if (!Character.isWhitespace(nextChar))
                  {
                    br.reset();
                    break;
                  }
                }
                boolean cancelEventPosted = false;
                boolean quiesceEventPosted = false;
                JobHelper jobHelper = new JobHelper();
                // Poll until the agent sends more output (the exit code)
                while (!br.ready() && m_process.isAlive())
                {
                    // check if the request is cancelled while we are waiting for it to complete
                    // post the request cancel event only once
                    if (!cancelEventPosted && InternalUtils.isExecutingRequestCancelled(reqID)) {
                        // post the request cancel event
                        msg = "SpawnLauncher finds request cancelled, Sending RequestCancel event to running process for request " +
                            reqID;
                        essMessages().log(Level.FINE, msg);
                        postJobUpdateEvent(reqID, REQUEST_CANCEL_EVENT);
                        cancelEventPosted = true;
                    }

                    // check if the server is getting quiesced while we are waiting for it to complete
                    // post the server quiesce event only once
                    if (!quiesceEventPosted && jobHelper.isQuiesceState()) {
                        // post the server quiesce event
                        msg = "SpawnLauncher finds server quiesced, Sending ServerQuiesce event to running process for request " +
                          reqID ;
                        essMessages().log(Level.FINE, msg);
                        postJobUpdateEvent(reqID, SERVER_QUIESCE_EVENT);
                        quiesceEventPosted = true;
                    }

                    try
                    {
                      Thread.sleep(250);
                    }
                    catch (InterruptedException ie)
                    {
                    }
                }

                //
                // following code fetches and interprets the process completion code 
                // as agent sends it
                //
                msg = "SpawnLauncher:launch now retrieve spawned process exitcode";
                essMessages().log(Level.FINE, msg);

                String exitVal = br.readLine();
                // End of stream instead of an exit code means the agent died. The job is then
                // killed through a second agent before the launch fails, and any error from that
                // kill is dropped so the original error is the one reported.
                if (exitVal == null) {
                    String errMsg = essMessages().exmSpawnedJobAgentTerminated(reqID,
                                                                   cmdline);
                    tracer().log(Level.SEVERE, errMsg);
                    essMessages().log(Level.SEVERE, errMsg);
                    try
                    {
                      terminateProcess(request, processId, processGroupId, appConfig);
                    }
                    catch (Exception ex)
                    {
                    }
                    throw new EssCoreException(errMsg);
               }
               
               // Closing the agent's stdin after the exit code has been read ends the event
               // channel. After this point no update events can be delivered.
               m_process.getOutputStream().close();
                
               // A non-numeric exit line throws NumberFormatException, which is reported below as
               // an invalid job exit code.
               retcode = new Integer(exitVal);
               m_process.waitFor( );
               
               msg = "waitFor returned with retCode=" + 
                                 retcode + ", at " + 
                                 (new Date(TimeManager.currentTimeMillis())).toString();

               essMessages().log(Level.FINE, TRC_CLASS_NAME, 
                                    methodName, msg);
               if (tracer().isLoggable(Level.FINE)){
                   tracer().logp(Level.FINE, TRC_CLASS_NAME, 
                   methodName, msg);
               }
            } 
            catch (InterruptedException e) {
                String errMsg = essMessages().exmSpawnedJobErrorWaitingJobCompletion(reqID,
                                                                       cmdline,
                                                                       e);
                tracer().log(Level.SEVERE, errMsg);
                essMessages().log(Level.SEVERE, errMsg);
                throw new EssCoreException(errMsg);
            }
            catch (IOException ie) {
                String errMsg = essMessages().exmSpawnedJobErrorWaitingJobCompletion(reqID,
                                                                       cmdline,
                                                                       ie);
                tracer().log(Level.SEVERE, errMsg);
                essMessages().log(Level.SEVERE, errMsg);
               throw new EssCoreException(errMsg);
            }
            catch (NumberFormatException nfe) {
                String errMsg = essMessages().exmSpawnedJobInvalidJobExitCode(reqID,
                                                                cmdline,
                                                                nfe);
                tracer().log(Level.SEVERE, errMsg);
                essMessages().log(Level.SEVERE, errMsg);
               throw new EssCoreException(errMsg);
            }

            // retcode is always set when this line is reached, because every failure path above
            // throws first.
            result = createResult(reqID, retcode);
        }
        finally{
            // cleanup runs on every exit path, including failures. Its own errors are logged and
            // never replace the launch outcome.
            try{
                cleanup(reqID);
            }
            catch(EssCoreException ece){
                essMessages().severeSpawnedJobCleanupError(reqID,
                                                    cmdline,
                                                    ece);
            }
        }
  
        if (logEnterExit) {
            tracer().exiting(TRC_CLASS_NAME, methodName);
        }
        return result;
    }

    /**
     * This method tells agent to terminate the process with the given process ID.
     *
     * @param request The job request being process
     * @param pid The console process ID
     * @param pgid The process group ID.
     * @param appConfig the ESS RP config of the request's owner app
     * @return An int code indicating the status of the process termination
     */
    @Override
    public Integer terminateProcess(Request request,
                                   String pid,
                                   String pgid,
                                   EssConfigFacade appConfig)
                              throws EssCoreException
    {

        final String methodName = "terminateProcess";
        long reqID = request.getRequestId();
        Process process = null;
        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        Integer retcode = 0;
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("request=").append(Utils.reqIdStr(reqID));
            tracer().entering(TRC_CLASS_NAME, methodName,
                              sbtr.toString());
        }
        // With no process id, no agent is started and 0 is returned.
        if (pid != null && pid.length() > 0) { 
           // command to pass to the agent with kill command
           String cmdline = AGENT_KILL_CMD + ' ' +
                            pid + ' ' +
                            pgid;
           
           // Retrieve the command that launches the spawn agent depending on the
           // the request's job type.
           RequestMode reqMode = request.getRequestMode();
           String[] spawnAgentCommand = getSpawnAgentCommand(reqID,
                                                             reqMode,
                                                             appConfig);
           
           ProcessBuilder pbuilder = new ProcessBuilder(spawnAgentCommand);
           // for now ignore stderr
           pbuilder.redirectErrorStream(false);

           // Unlike launch, this starts the agent with the server's full environment. Agent
           // logging here depends only on the ESS message level.
           if (essMessages().isLoggable(Level.FINE)) {
               Map<String,String> pbenv = pbuilder.environment();
               // Enable spawnAgent logging
               pbenv.put( AGENT_LOG_ENV_VAR, "true" );
           }
           
           // launch the agent
           String errMsg = null;
           try {
               process = pbuilder.start();
           }
           catch (IOException e) {
               errMsg = essMessages().exmSpawnedJobAgentLaunchError(reqID, e);
               tracer().log(Level.SEVERE, errMsg);
               essMessages().log(Level.SEVERE, errMsg);
               throw new EssCoreException(errMsg);
           }

           try {
               // Create a writer in UTF-8 encoding for passing the spawned
               // job command to spawnAgent
               Writer osw = new OutputStreamWriter(process.getOutputStream(),
                                                   UTF8_ENCODING);

               // pass job command
               osw.write(cmdline + '\n');
               osw.flush();

               errMsg = "Launched spawnAgent to terminate process for job " +
                               Utils.reqIdStr(reqID)+
                                " with cmdline: " + cmdline;
               tracer().log(Level.FINE, errMsg);
               essMessages().log(Level.FINE, errMsg);
              
               //Create a reader to get the exit code sent by agent
               InputStreamReader isr = new InputStreamReader(process.
                                                            getInputStream(), 
                                                            UTF8_ENCODING);
               BufferedReader br = new BufferedReader(isr);

               // We need to retrieve the exit code that agent returns after the spawned
               // process has exited.
               String exitVal = br.readLine();

               if (exitVal == null) {
                 errMsg = essMessages().exmSpawnedJobAgentTerminated(reqID,
                                                               cmdline);
                 tracer().log(Level.SEVERE, errMsg);
                 essMessages().log(Level.SEVERE, errMsg);
                 throw new EssCoreException(errMsg);
               }

               if (AGENT_STARTUP_ERROR.equals(exitVal)) {
               //agent could not start kill cmd
                 String cause = br.readLine();
                 errMsg = essMessages().exmSpawnedJobAgentStartupError(reqID,
                                                        cmdline,
                                                        cause);
                 tracer().log(Level.SEVERE, errMsg);
                 essMessages().log(Level.SEVERE, errMsg);
                 throw new EssCoreException(errMsg);
               }

               retcode = new Integer(exitVal);

               process.waitFor( );

           }
           catch (NumberFormatException nfe) {
               errMsg = essMessages().exmSpawnedJobInvalidJobExitCode(reqID,
                                                               cmdline,
                                                               nfe);
               tracer().log(Level.SEVERE, errMsg);
               essMessages().log(Level.SEVERE, errMsg);
               throw new EssCoreException(errMsg);
           }
           catch (IOException ioe) {
               errMsg = essMessages().exmSpawnedJobErrorWaitingJobCompletion(reqID,
                                                                cmdline,
                                                                ioe);
               tracer().log(Level.SEVERE, errMsg);
               essMessages().log(Level.SEVERE, errMsg);
               throw new EssCoreException(errMsg);
           }
           catch (InterruptedException e) {
                errMsg = essMessages().exmSpawnedJobErrorWaitingJobCompletion(reqID,
                                                                       cmdline,
                                                                       e);
                tracer().log(Level.SEVERE, errMsg);
                essMessages().log(Level.SEVERE, errMsg);
                throw new EssCoreException(errMsg);
            }

            finally{
                // The kill agent's streams are always closed, whether it succeeded or failed.
                if (process != null){
                    closeStream(process.getInputStream());
                    closeStream(process.getOutputStream());
                    closeStream(process.getErrorStream());      
                    process = null;
                }
            }
        }
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("request=").append(Utils.reqIdStr(reqID));
            sbtr.append(", retcode=").append(retcode);
            tracer().exiting(TRC_CLASS_NAME, methodName,
                               sbtr.toString());
        }
        return retcode;
    }

    private void closeStream(Closeable stream){
        if (stream != null){
            try{
                stream.close();
            }
            catch(IOException e){
            }
        }
    }

    // Send the passed update event name to agent's stdin
    private synchronized void sendUpdateEvent(long reqID, String updateEvent) throws EssCoreException {
        try {
            // A new writer is wrapped around the same stdin on every call. Each write is flushed
            // immediately, so nothing stays buffered in a discarded writer.
            Writer osw = new OutputStreamWriter(m_process.getOutputStream(),
                                                UTF8_ENCODING);
            osw.write(updateEvent + '\n');
            osw.flush();
        }
        catch (IOException ioe) {
            String errMsg = essMessages().exmSpawnedJobAgentOutputStreamError(reqID,ioe);
            tracer().log(Level.WARNING, errMsg);
            essMessages().log(Level.WARNING, errMsg);
            throw new EssCoreException(errMsg);
        }
    }

    // Sends the exit command to agent if a kill was requested and the
    // process is not killed yet, otherwise releases the process resources
    // once.
    private void cleanup(long reqID) throws EssCoreException {

        final String methodName = "cleanup";

        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("reqID=").append(Utils.reqIdStr(reqID));
            tracer().entering(TRC_CLASS_NAME, methodName,
                              sbtr.toString());
        }
        boolean cleaned = false;
        if (m_process != null){
            synchronized (m_processLifeSync) {
                // The first branch, for a requested kill, only tells the agent to exit and marks
                // the process killed. Streams stay open so launch can still read the exit code,
                // and its own later cleanup call takes the second branch.
                if (m_killRequested && !m_killed.get() && !isCleaned()) {
                    // spawn job should be killed and process is NOT killed
                    sendUpdateEvent(reqID, AGENT_EXIT_CMD);
                    m_killed.set(true);
                } else if (m_cleaned.compareAndSet(false, true)) {
                    cleaned = true;

                    closeStream(m_process.getInputStream());
                    closeStream(m_process.getOutputStream());
                    closeStream(m_process.getErrorStream());

                    // Remove the shutdown hook if the plugin no longer owns the process
                    try {
                        removeShutdownHook();
                    }
                    catch (EssCoreException ex) {
                        if (tracer().isLoggable(Level.FINE)) {
                            tracer().logp(Level.FINE, TRC_CLASS_NAME,
                                "cleanup", "Unable to remove shutdown hook for reqID={0}",
                                Utils.reqIdStr(reqID));
                        }
                    }


                    if (m_spawnedProcessIdUpdated){
                        try{
                          // Clears the stored process id and group id. With a null cmdLine, the
                          // resolved command-line parameter is left unchanged.
                          updateSpawnedProcessInfo(reqID, null, null);
                        }catch(RequestNotFoundException e){
                          tracer().logp(Level.WARNING,
                                  TRC_CLASS_NAME, methodName, null, e);
                          String errMsg = essMessages().exmRtsRequestNotFound(reqID);
                          essMessages().log(Level.WARNING, errMsg);
                        }   
                        m_spawnedProcessIdUpdated = false;
                    }

                }
            }
        }
        if (logEnterExit) {
            tracer().exiting(TRC_CLASS_NAME, methodName, cleaned);
        }
    }
    /**
     * Requests the spawned process to be killed. With force, the kill is
     * recorded and, if the process is running and not yet cleaned up,
     * agent is told to exit.
     *
     * @param reqID request id.
     * @param force boolean. if true process will be terminated and request
     * failed abnormally.
     * @throws EssCoreException
     */
    @Override
    public void kill(long reqID, boolean force) throws EssCoreException {

        final String methodName = "kill";

        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("reqID=").append(Utils.reqIdStr(reqID));
            sbtr.append(", force=").append(force);
            tracer().entering(TRC_CLASS_NAME, methodName,
                              sbtr.toString());
        }
        boolean isKilled = false;
        synchronized (m_processLifeSync) {

            String msg = "SpawnLauncher Kill method invoked for request " +
              reqID ;
            essMessages().log(Level.FINE, msg);
            tracer().log(Level.FINE, msg);

            // A non-forced kill only logs. A forced kill always records the request, even before
            // the process exists, so launch can act on it after the start.
            if (force) {
                m_killRequested = true;
                if (m_process != null && !isCleaned()) {
                    cleanup(reqID);
                    isKilled = true;
                }
            }
        }
        if (logEnterExit) {
            tracer().exiting(TRC_CLASS_NAME, methodName, isKilled);
        }
    }

    /**
     * Passes an update event to the running spawned job so that
     * it can perform some additional actions, such as clean up 
     * before exit due to a request cancellation or a server quiesce.
     *
     * @param reqID request id.
     * @param updateEvent update event name
     * @throws EssCoreException if the event cannot be written to agent
     */
    public void postJobUpdateEvent(long reqID, String updateEvent) 
      throws EssCoreException { 

        final String methodName = "postJobUpdateEvent";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder();
            sbtr.append("reqId=").append(Utils.reqIdStr(reqID));
            sbtr.append(", updateEvent=").append(updateEvent);
            tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }

        // Send the update event to agent's stdin
        sendUpdateEvent(reqID, updateEvent);

        if (logEnterExit) {
            tracer().exiting(TRC_CLASS_NAME, methodName);
        }

    }

    private boolean isCleaned(){
        return m_cleaned.get();
    }

    private LaunchResult createResult(long reqID, Integer exitCode)
    {
        final String methodName = "createResult";

        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder();
            sbtr.append("reqId=").append(Utils.reqIdStr(reqID));
            sbtr.append(", exitCode=").append(exitCode.toString());
            tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }

        String resultMessage = "Process Exit Code Is: " + exitCode;

        if (logEnterExit) {
            tracer().exiting(TRC_CLASS_NAME, methodName);
        }
        return new LaunchResult(exitCode, resultMessage);
    }
    
    /**
     * Builds the fixed variables added to every agent environment: DOMAIN_CONFIG_DIR and
     * WEBLOGIC_SERVER_NAME when known, plus an OS-specific PATH. Any platform lookup failure
     * aborts construction.
     */
    private Map<String, String> initEnvDefaults()
            throws EssCoreException {
        String path;
        String ccHome;
        String javaHome;
        String domainConfigDirectory;
        String serverName;

        Map<String, String> envDefaults = new HashMap<String, String>(7);

        try {
            // fetch the platform configuration
            Platform p = PlatformFactory.getPlatform();
            DirectoryConfig directoryConfig = p.getDirectoryConfig();

            //
            // Initialize environment:
            // - PATH
            // - LD_LIBRARY_PATH
            //

            // get the envs first
            ccHome = directoryConfig.getCommonComponentsHome();
            
            // provide WLS domain configuration info hints to spawned process
            domainConfigDirectory = p.getDomainConfigDirectory();
            if(null != domainConfigDirectory) {
                envDefaults.put("DOMAIN_CONFIG_DIR",domainConfigDirectory);
            }
            serverName = p.getServerName();
            if(null != serverName){
                envDefaults.put("WEBLOGIC_SERVER_NAME",serverName);
            }
            javaHome = directoryConfig.getJavaHome();
        }
        catch(Exception e){
            String errMsg = essMessages().exmSpawnedJobDomainConfigDirRetrievalError(e);
            essMessages().log(Level.SEVERE, errMsg);
            throw new EssCoreException(errMsg);
        }
        if (PlatformUtils.isWindowsOS()) {
            //
            // standard Windows specifics
            // - %ComSpec% (DOS boxes!)
            // - %SystemRoot% (needed for DLL's to be found!)
            // - %SystemDrive% (system specific)
            //

            // get the envs first
            path = System.getenv("Path");
            String sysRoot = System.getenv("SystemRoot");

            // For example, Path "C:\x", ccHome "C:\cc" and SystemRoot "C:\Windows" give
            // "C:\x;C:\cc\bin;C:\cc\lib;C:\cc\jdk\bin;C:\Windows;C:\Windows\system32".
            envDefaults.put("PATH", path
                                    + ';' + ccHome
                                    + "\\bin;" + ccHome
                                    + "\\lib;" + ccHome
                                    + "\\jdk\\bin;" + sysRoot
                                    + ';' + sysRoot + "\\system32");

            if (System.getenv("ComSpec") != null) {
                envDefaults.put("ComSpec", System.getenv("ComSpec"));
            }
            envDefaults.put("SystemRoot", sysRoot);
            envDefaults.put("SystemDrive", System.getenv("SystemDrive"));
        }
        else {
            //
            // standard Unix specifics
            // - /bin:/usr/bin
            // - /usr/local/bin
            //

            // get the envs first
            
            // takes user PATH env into consideration
            path = System.getenv("PATH");  
            envDefaults.put("LD_LIBRARY_PATH", ccHome + "/lib");
            // For example, PATH "/opt/x", ccHome "/cc" and javaHome "/jdk" give
            // "/opt/x:/cc/bin:/jdk/bin:/bin:/usr/bin:/usr/local/bin".
            envDefaults.put("PATH", path + ':' + ccHome + "/bin"
              + ':' + javaHome + "/bin" 
              + ':' + "/bin" + ':' + "/usr/bin" 
              + ':' + "/usr/local/bin");
          }

          return envDefaults;
    }

    private Runtime getJavaRuntime(){
        if (m_javaRuntime == null){
            m_javaRuntime = Runtime.getRuntime();
        }
        return m_javaRuntime;
    }

    /**
     * Add a shutdown hook to clean-up the process when the Scheduler JVM stops
     *
     * @param reqID the request ID of the running process.
     */
    private void addShutdownHook(long reqID) throws EssCoreException {
        String reqIdStr = Utils.reqIdStr(reqID);
        final String methodName = "addShutdownHook";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("reqId=").append(reqIdStr);
            tracer().entering(TRC_CLASS_NAME, methodName,
                              sbtr.toString());
        }
        // Only one hook is kept per launcher. A second call while one is registered does nothing.
        if (m_shutdownHook == null) {
            try {
                ProcessShutdownHook hook = new ProcessShutdownHook(this, reqID);
                getJavaRuntime().addShutdownHook(hook);
                // Register the shutdown hook
                m_shutdownHook = hook;
            }
            catch (IllegalArgumentException ex) {
                if (tracer().isLoggable(Level.FINE)) {
                    tracer().logp(Level.FINE, TRC_CLASS_NAME,
                        "addShutdownHook", "Shutdown hook for reqID={0} is already registered",
                        reqIdStr);
                }
            }
            catch (IllegalStateException e) {
                // Runtime is shutting down, nothing to do
            }
            catch (SecurityException ex) {
                String errMsg = essMessages().exmSpawnedJobShutdownHookRegError(reqID, ex);
                essMessages().log(Level.SEVERE, errMsg);
                throw new EssCoreException(errMsg);
            }
        }
        if (logEnterExit) {
            tracer().exiting(TRC_CLASS_NAME, methodName);
        }
    }

    /**
     * Removes the shutdown hook registered earlier.
     *
     * @return true if the specified hook had previously been registered
     * and was successfully de-registered, false otherwise.
     */
    private boolean removeShutdownHook() throws EssCoreException {
        final String methodName = "removeShutdownHook";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        if (logEnterExit) {
            tracer().entering(TRC_CLASS_NAME, methodName);
        }

        // The result is true when there was no hook to remove.
        boolean result = true;
        if (m_shutdownHook != null) {
            String reqIdStr = Utils.reqIdStr(m_shutdownHook.getReqID());
            if (tracer().isLoggable(Level.FINER)) {
                tracer().logp(Level.FINER, TRC_CLASS_NAME,
                    methodName, "reqId={0}", reqIdStr);
            }
            try {
                // The reference is dropped after removal so the launcher no longer holds the hook
                // thread.
                result = getJavaRuntime().removeShutdownHook(m_shutdownHook);
                // de-register the hook to prevent memory leak
                m_shutdownHook = null;
            }
            catch (IllegalStateException e) {
                // Runtime is shutting down
            }
            catch (SecurityException ex) {
                String errMsg = essMessages().exmSpawnedJobShutdownHookDeregError(
                    m_shutdownHook.getReqID(), ex);
                essMessages().log(Level.WARNING, errMsg);
                throw new EssCoreException(errMsg);
            }
        }
        if (logEnterExit) {
            tracer().
                exiting(TRC_CLASS_NAME, methodName, result);
        }
        return result;
    }

    /**
     * Save the spawned job process id in the correct Request object
     * identified by the given requestId.
     */
    private void updateSpawnedProcessInfo(long   requestId,
                                          String processId,
                                          String processGroupId)
                                   throws EssCoreException,
                                          RequestNotFoundException {
        updateSpawnedProcessInfo(requestId, processId, processGroupId, null);
    }
    
    /**
     * Save the spawned job process info in the correct Request object
     * identified by the given requestId.
     */
    private void updateSpawnedProcessInfo(long   requestId,
                                          String processId,
                                          String processGroupId,
                                          String cmdLine)
                                   throws EssCoreException,
                                          RequestNotFoundException {
        UpdateRequest updateInfo = new UpdateRequest();
        updateInfo.setSpawnExecProcessId(processId);
        updateInfo.setSpawnProcessGroupId(processGroupId);

        // Update the request record with the process info and the resolved cmdline
        updateSpawnedJobRequest(requestId, updateInfo, "SYS_EXT_resolvedCmdLine", cmdLine);
    }
    
    /**
     * Update the correct Request object identified by the given requestId.
     *
     * @param requestId - the request id
     * @param updateInfo - an {@link UpdateRequest} object; the given request's
     * properties will be updated from this object if provided 
     * @param propName - the property name
     * @param propValue - the property value
     *
     */
    private void updateSpawnedJobRequest(long         requestId,
                                         UpdateRequest updateInfo,
                                         final String propName,
                                         final String propValue)
                                   throws EssCoreException,
                                          RequestNotFoundException {
        final String methodName = "updateSpawnedJobRequest";
        
        RuntimeServiceContext rsContext =
            RuntimeServiceContextFactory.getInstance().getInternalContext();

        RecoverableTxnHelper<Void> txnHelper = new RecoverableTxnHelper<Void>(
            rsContext, essMessages(), tracer(), "updateSpawnedJobRequest", TRC_CLASS_NAME) {

            @Override
            protected Void executeTxnBody(RuntimeServiceHandle rsh, RuntimeStore runtimeStore)
                throws EssCoreException, RequestNotFoundException,
                       RuntimeServiceException, ValidationException {

                // The request id comes from the helper, which receives it through doTxn below.
                final Long requestId = getRequestId();
                RuntimeCore rtCore = runtimeStore.getRuntimeCore();

                if (updateInfo != null) {
                    rtCore.updateRequest(rsh, requestId, updateInfo);
                }

                // The parameter is written only when both name and value are non-null, so passing
                // null skips it.
                if (propName != null && propValue != null) {
                    rtCore.setRequestParameter(rsh, requestId, propName, propValue, false, true);
                }

                return null;
            }
        };

        try {
            // Execute the transaction
            txnHelper.doTxn(requestId);
        }
        catch (RequestNotFoundException e) {
            // Rethrow this directly to the caller
            throw e;
        }
        catch (Throwable e) {
            // Any other error on update
            String errMsg = essMessages().
                        exmSpawnedJobUpdateProcessIdError(requestId, e);
            tracer().log(Level.WARNING, errMsg);
            essMessages().log(Level.WARNING, errMsg);
            throw new EssCoreException(errMsg, e);
        }
    } 
    
    /**
     * Cached Perl command.
     */
    static String[] perlSpawnAgentCommand = null;
    
    /**
     * Java command to launch spawnAgent
     */
    static String[] javaSpawnAgentCommand = null;
    
    /**
     * Retrieves the command to launch spawnAgent. A different command line
     * will be returned depending on the job type (Perl or Java).
     * 
     * @param requestId the ESS request ID which is used for message logging.
     * @param reqMode   the request's job type (Perl or Java)
     * @param appConfig the ESS RP configuration of the corresponding application
     *
     * @return The command to launch spawnAgent
     *
     */
    private String[] getSpawnAgentCommand(long requestId,
                                          RequestMode reqMode,
                                          EssConfigFacade appConfig)
                                   throws EssCoreException {

        String perlPath = getPerlExecutable(appConfig, reqMode);
            
        // A blank perl path selects the Java agent, except for Fusion requests, which require
        // perl.
        if (perlPath == null || perlPath.trim().length() == 0) {
            // If the perl path is unavailable for a Fusion job, we can't proceed
            if (reqMode == RequestMode.Fusion) {
                String errMsg = essMessages().exmSpawnedJobLocatingPerlInterpreterError(requestId);
                tracer().log(Level.SEVERE, errMsg);
                essMessages().log(Level.SEVERE, errMsg);
                throw new EssCoreException(errMsg);
            }
            
            if (javaSpawnAgentCommand != null) {
                // Use cached Java agent command line
                essMessages().infoUsingJavaSpawnAgent(requestId, javaSpawnAgentCommand[2]);
                return javaSpawnAgentCommand;
            }
            
            // Construct the new command for using Java spawnAgent
            String[] javaCommand =
                new String[] {"java",
                              "-cp",
                              "ess.jar",
                              spawnAgent.class.getSimpleName() };
            // Compute the class path within which spawnAgent will run
            javaCommand[2] = getJavaSpawnAgentJarPath();
            // Complete the class name by adding the package name
            javaCommand[3] = spawnAgent.class.getName();
            javaSpawnAgentCommand = javaCommand;
            
            // Log message for using Java spawnAgent
            essMessages().infoUsingJavaSpawnAgent(requestId, javaSpawnAgentCommand[2]);
            return javaSpawnAgentCommand;
        }
        else {
            if (perlSpawnAgentCommand != null) {
                // Only the interpreter is refreshed from the current request. The agent script
                // path stays as it was cached on the first build.
                String[] perlCommand = perlSpawnAgentCommand.clone();
                perlCommand[0] = perlPath;
                // Log message for using perl spawnAgent
                essMessages().infoUsingPerlSpawnAgent(requestId,
                                                      perlCommand[2],
                                                      perlCommand[0]);
                return perlCommand;
            }

            // Compute the path to the spawn agent perl script
            String perlAgentPath = getPerlSpawnAgentPath();
                
            if (perlAgentPath == null || perlAgentPath.trim().length() == 0) {
                String errMsg = essMessages().exmSpawnedJobLocatingPerlScriptError(requestId);
                tracer().log(Level.SEVERE, errMsg);
                essMessages().log(Level.SEVERE, errMsg);
                throw new EssCoreException(errMsg);
            }
                
            // perl -S looks the script up on PATH if needed, and -w turns on warnings.
            perlSpawnAgentCommand = new String[] {perlPath,
                "-Sw" ,
                perlAgentPath };

            // Log message for using perl spawnAgent
            essMessages().infoUsingPerlSpawnAgent(requestId,
                                                  perlSpawnAgentCommand[2],
                                                  perlSpawnAgentCommand[0]);
            return perlSpawnAgentCommand;
        }
        
    }
    
    /**
     * Returns the location of the Perl interpreter if available.
     * Return value will be null if the interpreter is not available
     * or if it could not be located.
     *
     * @param appConfig the ESS RP configuration of the corresponding application
     * @param reqMode   the request's job type (Perl or Java)
     * @return the location of the Perl interpreter
     *
     * @throws EssCoreException If the SpawnLauncher configuration cannot
     *                          be retrieved
     */
    private String getPerlExecutable(EssConfigFacade appConfig, RequestMode reqMode)
                              throws EssCoreException {
        // Check the app config for perl
        String perlExec = null;
        // A perl command from the application config takes priority. Without one, only Fusion
        // requests fall back to the platform default. Other modes get null, which selects the Java
        // agent.
        perlExec = appConfig.getPerlCommand(true);
        
        if (perlExec == null) {
            // No perl in the app config
            if (reqMode == RequestMode.Fusion) {
                // For Fusion use the default configuration for perl if available
                perlExec = getDefaultPerlExecutable();
            }
        }
      
        return perlExec;
    }
    
    /**
     * Retrieves the SpawnLauncherConfig config MBean.
     *
     * @return The retrieved {@link SpawnLauncherConfig}
     *
     * @throws EssCoreException If the SpawnLauncher configuration  cannot
     *                          be retrieved
     */
    private SpawnLauncherConfig getSpawnLauncherConfig()
                                throws EssCoreException{
        try{
            Platform platform = PlatformFactory.getPlatform(); 
            return platform.getSpawnLauncherConfig();
        }catch(Exception e){
            String errMsg = essMessages().exmSpawnedJobSpawnConfigRetrievalError(e);
            essMessages().log(Level.SEVERE, errMsg);
            throw new EssCoreException(errMsg);
        }        
    }
  
    /**
     * Returns the default config for the Perl interpreter. If none is
     * configured, "perl" is returned and a warning is logged once.
     *
     * @return the default config for the Perl interpreter
     *
     * @throws EssCoreException If the SpawnLauncher configuration cannot
     *                          be retrieved
     */
    private String getDefaultPerlExecutable()
                              throws EssCoreException{
        String perlExec = null;
        
        try{
            perlExec = (getSpawnLauncherConfig().getPerlExecutable());
        }catch(Exception ex){
          String errMsg = essMessages().exmSpawnedJobSpawnConfigRetrievalError(ex);
            essMessages().log(Level.SEVERE, errMsg);
            throw new EssCoreException(errMsg);
        }
        
        // With no configured interpreter, plain "perl" is used, so it is resolved from the agent's
        // PATH. The warning is issued once per JVM through the static flag.
        if ( perlExec == null ) {
            perlExec = "perl";
            if ( !warnedOnce ) {
                essMessages().warningCannotLocateWebTierPerl();
                warnedOnce = true;
            }
        }
      
        essMessages().log(Level.FINE, "Using Perl interpreter: " + perlExec);
        tracer().log(Level.FINE, "Using Perl interpreter: " + perlExec);
      
        return perlExec;
    }
  
    /**
     * Returns the location of the spawnAgent perl script. Return value
     * will be null if the script is not available or if its path could
     * not be retrieved.
     *
     * @return the location of the spawnAgent perl script
     *
     * @throws EssCoreException If the SpawnLauncher configuration cannot
     *                          be    retrieved
     */
    private String getPerlSpawnAgentPath()
                              throws EssCoreException {
      String path;
      try{
        path = (getSpawnLauncherConfig().getSpawnAgentScript());
      }catch(Exception ex){
        String errMsg = essMessages().exmSpawnedJobSpawnConfigRetrievalError(ex);
        essMessages().log(Level.SEVERE, errMsg);
        throw new EssCoreException(errMsg);
      }
      return path;
    }

    /**
     * Returns the classpath where the Java spawnAgent will run. 
     * 
     * @return the classpath within which the Java spawnAgent will be launched
     * 
     * @throws EssCoreException If the classpath can't be retrieved
     */
    private String getJavaSpawnAgentJarPath() throws EssCoreException {
        try {
            return (getSpawnLauncherConfig().getJavaAgentJarPath());
        }
        catch (Exception ex) {
            String errMsg = essMessages().exmSpawnedJobSpawnConfigRetrievalError(ex);
            essMessages().log(Level.SEVERE, errMsg);
            throw new EssCoreException(errMsg);
        }
        
    }

    /**
    * The ShutdownHook used to clean-up (kill) the process in
    * case the JVM is terminated abruptly.
    */
    private class ProcessShutdownHook extends Thread {
        /**
         * The hook runs at JVM exit and forces a kill. Its errors are only traced, because nothing
         * can act on them during shutdown.
         */
        private SpawnLauncher m_launcher = null;
        private long m_reqID = 0;
        public ProcessShutdownHook(SpawnLauncher launcher, long reqID) {
            m_launcher = launcher;
            m_reqID = reqID;
        }

        public long getReqID() {
            return m_reqID;
        }

        @Override
        public void run() {
            final String methodName = "run";

            if (tracer().isLoggable(Level.FINER)) {
                tracer().logp(Level.FINER, TRC_CLASS_NAME,
                    "run", "Shutdown Hook running for reqId={0}",
                    Utils.reqIdStr(m_reqID));
            }

            try {
                m_launcher.kill(m_reqID, true);
                if (tracer().isLoggable(Level.FINER)) {
                    tracer().logp(Level.FINER, TRC_CLASS_NAME,
                        "run", "Shutdown Hook killed process for reqId={0}",
                        Utils.reqIdStr(m_reqID));
                }
            }
            catch (EssCoreException ex) {
                if (tracer().isLoggable(Level.FINE)) {
                    tracer().logp(Level.FINE, TRC_CLASS_NAME,
                        "run", "Unable to kill process for request {0} from shutdown hook",
                        Utils.reqIdStr(m_reqID));
                }
            }
        }
    }

}
