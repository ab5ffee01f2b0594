/*
 * Coordinates a level-ordered build across remote agents. BuildEvents arrive through process and
 * are grouped into one list per level; finished then loads level 0 into a stack and starts the
 * agents. Agents call the synchronized stealWork to get the next Profile and report to hand back a
 * Result. Both calls run through chains of handlers that share the level counter, the stack, the
 * cycle and profile-event managers and the profile field. The constructor exports the object over
 * RMI and writes its stub to a file in the base directory.
 */
package oracle.ojdeploy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import oracle.antcore.AntContext;
import oracle.buildpolicies.Batch;
import oracle.buildpolicies.BatchPolicy;
import oracle.buildpolicies.BuildReport;
import oracle.buildpolicies.FailPolicyIntf;
import oracle.buildpolicies.IgnoreProfilePolicyIntf;
import oracle.buildpolicies.OJDeployLogFileNamingPolicy;
import oracle.deps.BuildEvent;

public class WorkManager implements Batch,WorkManagerIntf,WorkManagerAgentIntf
{

  /**
   * Index of the level being filled while events are parsed; after finished resets it to 0, it is
   * the level being handed out to agents.
   */
  private int level = 0;
  /**
   * Holds one list of events per level; the constructor adds index 0 so that process can append to
   * it straight away.
   */
  private List<List<BuildEvent>> levels = new ArrayList<List<BuildEvent>>();
  /**
   * Holds the events of the current level that have not been handed out yet;
   * CreateStealProfileChain pops from it and CheckAvailabilityStealProfileChain refills it.
   */
  private Stack<BuildEvent> currentLevelStack = new Stack<BuildEvent>();
  private AntContext antContext;
  private BuildReport buildReport;
  private CycleManager cycleManager = new CycleManager();
  private ProfileEventManager profileEventManager = new ProfileEventManager();
  private AgentManager agentManager;
  private IgnoreProfilePolicyIntf ignoreProfilePolicy;
  private FailPolicyIntf failPolicy;
  private WorkManager.ReportChain reportChain;
  private WorkManager.StealProfileChain stealProfileChain;
  private BatchPolicy batchingPolicy;
  /**
   * Set by the last run of stealProfileChain and returned by stealWork, so it only has meaning
   * inside that synchronized call.
   */
  private Profile profile;
  /**
   * Written by infraFailure whenever it detects an infrastructure failure, and read right
   * afterwards by BuildReportChain.
   */
  private String infraFailureMessage; 

  public WorkManager(AntContext antContext, IgnoreProfilePolicyIntf ignoreProfilePolicy,
                     FailPolicyIntf failPolicy, BatchPolicy batchingPolicy)
    throws Exception
  {
    this.batchingPolicy = batchingPolicy;
    this.antContext = antContext;
    this.ignoreProfilePolicy = ignoreProfilePolicy;
    this.failPolicy = failPolicy;
    // Exports this object on an anonymous port and serializes the returned stub to
    // WorkManager_Stub.txt. An IOException is only logged, so construction still completes.
    try
    {
      WorkManagerIntf workManager =
        (WorkManagerIntf)UnicastRemoteObject.exportObject(this, 0);
      ObjectOutputStream out =
        new ObjectOutputStream(new FileOutputStream(getStubFile()));
      out.writeObject(workManager);
      out.close();
    }
    catch (IOException e)
    {
      antContext.error("unable to start rmiregistry");
    }
    levels.add(new ArrayList<BuildEvent>());
    //this ExecutionChain determines if the profile should be re-run
    ReportChain profileFinished = new ProfileFinishedReportChain(null);
    // Handlers run in the order BuildReportChain, CheckRetryReportChain,
    // ProfileFinishedReportChain. A RetryAfterRestart thrown by the retry check skips
    // ProfileFinishedReportChain.
    ReportChain checkRetry = new CheckRetryReportChain(profileFinished);
    reportChain = new BuildReportChain(checkRetry);

    //this StealProfileChain creates the actual profile(new or old) to build
    StealProfileChain createProfile = new CreateStealProfileChain(null);
    StealProfileChain checkAvailability = new CheckAvailabilityStealProfileChain(createProfile);
    // Handlers run in this order: a pending cycle event for the agent wins first; next the
    // availability check may advance the level or pause; only then is a new event popped.
    stealProfileChain = new CheckCycleStealProfileChain(checkAvailability);
  }

  private File getStubFile()
  {
    return new File(antContext.getBaseDir(), "WorkManager_Stub.txt");
  }

  public void setAgentManager(AgentManager agentManager)
  {
    this.agentManager = agentManager;
  }

  /**
   * This callback is used to align the BuildEvents into ordered lists,
   * one list per level, which are then processed sequentially.
   */
  public void process(BuildEvent event, BuildReport buildReport)
  {
    // Expects events grouped by ascending level. Any change of level opens a new list, so levels
    // 0,0,1,2 give three lists, and a gap such as 0 then 2 puts the level-2 events at index 1.
    if (event.getLevel().equals(level))
    {
      levels.get(level).add(event);
    }
    else
    {
      level++;
      levels.add(new ArrayList<BuildEvent>());
      levels.get(level).add(event);
    }
  }

  /**
   * This callback is a signal that the events parsing is complete.
   * this is important to start distributing the build work to build agents
   */
  public void finished(BuildReport buildReport)
  {
    // When the policy reports no unbuilt profiles, the method returns before buildReport is stored
    // and before any agent is started.
    if (!ignoreProfilePolicy.containsUnbuiltProfiles())
    {
      antContext.info("no need to actually build the " + levels);
      antContext.info("WorkManager is finishing immediately");
      return;
    }
    //set level since concurrent processes will be accesing this
    level = 0;
    //we keep a reference to the build report to use through out the process
    this.buildReport = buildReport;
    //need to setup the initial processing 'stack'
    this.currentLevelStack.addAll(levels.get(level));
    //start up the agents
    if (!currentLevelStack.isEmpty())
      agentManager.start();

    // Success logs are purged after the agents have been started, not before.
    this.buildReport.purgeSuccessLogs(antContext);
  }


  /**
   * Synchronized with stealWork, so reports and steals from different agents never interleave on
   * the shared state.
   */
  public synchronized void report(int id, Profile profile, Result result) throws RetryAfterRestart
  {
    reportChain.process(id, profile, result);
  }

  public synchronized Profile stealWork(int id) throws PauseException
  {
    stealProfileChain.process(id);
    // A profile that the ignore policy skips is marked as reported, and the method recurses to
    // steal another one. Each skipped profile adds one stack frame.
    if (ignoreProfilePolicy.execute(profileEventManager.getDeployTuple(profile)))
    {
      //mark that this profile we'll never trying building again
      profileEventManager.report(profile);
      //get a new profile
      return stealWork(id);
    }
    else
    {
      return profile;
    }
  }

  /**
   * Called when a client agent is going down
   */
  public synchronized void suicideNote(int hash)
  {
    agentManager.deathDetected(hash);
  }

  public synchronized void purgeProfiles() throws RemoteException
  {
    // Each event still building is recorded as a timeout, the report is written once, and then the
    // manager's entries are purged.
    Set<BuildEvent> events = profileEventManager.currentlyBuilding;
    for (BuildEvent event : events)
    {
      buildReport.reportTimeout(event.getDeployTuple(), event.getLevel(), event.isCycle());
    }
    buildReport.write();
    profileEventManager.purge();
  }

  /**
   * Dumps the state of the current process for logging and debugging purposes
   */
  public String reportState()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("---------ClientAgents---------\n");
    buffer.append(agentManager.reportState());
    buffer.append("-----cycleManager--------\n" + cycleManager.reportState() + "\n");
    buffer.append("-----profileManager------\n" + profileEventManager.reportState() + "\n");
    // The last three items are appended without newlines between them, so they print on one line.
    buffer.append("level:  " + level + " of " + levels.size());
    buffer.append("currentStack:  " + currentLevelStack.size());
    buffer.append("buildReport status:  " + buildReport.summary());
    return buffer.toString();
  }
  
  private boolean infraFailure(Profile profile){
     // Only profiles that can use the ojserver are checked. For those, the project's error log
     // named by OJDeployLogFileNamingPolicy is parsed, and a found message is stored in
     // infraFailureMessage.
     if(!profile.canUseOjserver())
       return false;
     OJDeployLogFileNamingPolicy namingPolicy = new OJDeployLogFileNamingPolicy();
     OJDeployErrorParser parser = new OJDeployErrorParser(namingPolicy.getErrorLog(antContext, profile.getProject()),antContext);
     if(parser.detectsInfraFailures()){
         infraFailureMessage = parser.getMessage();
         return true;
     }else{
         return false;
     }
    
  }

   /**
    * CONTINUE passes a report on to the next handler, and STOP ends the chain.
    */
   enum Processing {CONTINUE,STOP}


  public abstract class ReportChain
  {

    protected ReportChain next = null;

    ReportChain(ReportChain chain)
    {
      next = chain;
    }

    final void process(int id, Profile profile, Result result) throws RetryAfterRestart
    {
      // The next handler runs only when this one returns CONTINUE and a next handler exists.
      if (Processing.CONTINUE.equals(onReport(id, profile, result)) && next != null)
        next.process(id, profile, result);
    }

    /**
     * @return CONTINUE to continue processing the chain, STOP otherwise
     */
    abstract public Processing onReport(int id, Profile profile, Result result) throws RetryAfterRestart;
  }

  public class BuildReportChain extends WorkManager.ReportChain
  {
    BuildReportChain(ReportChain chain)
    {
      super(chain);
    }

    public Processing onReport(int id, Profile profile, Result result)
      throws RetryAfterRestart
    {
      // An abandoned result counts as a timeout; an infrastructure failure carries the parser
      // message; any other failure is a plain failure. The report file is rewritten after every
      // result.
      BuildEvent event = profileEventManager.getBuildEvent(profile);
      //update the report disposition
      if (!result.isSuccessful())
      {
        if (result.isAbandoned())
          buildReport.reportTimeout(event.getDeployTuple(), event.getLevel(), event.isCycle());
        else if (infraFailure(profile))
          buildReport.reportInfraFailure(event.getDeployTuple(), event.getLevel(), event.isCycle(),infraFailureMessage);
        else  
          buildReport.reportFailure(event.getDeployTuple(), event.getLevel(), event.isCycle());
      }
      else
      {
        // The result time is narrowed to int before it is recorded, and a build that skipped
        // validation is recorded with its own success kind.
        int time = (int)result.getTime();
        if (profile.isSkippingValidation())
          buildReport.reportSuccessWithoutValidation(event.getDeployTuple(), event.getLevel(), event.isCycle(), time);
        else
          buildReport.reportSuccess(event.getDeployTuple(), event.getLevel(), event.isCycle(), time);
      }
      buildReport.write();
      return Processing.CONTINUE;
    }
  }

  /**
   * This ExecutionChain sends the RetryAfterRestart flag when a retry condition is detected.
   * i.e. an infrastructure failure or a failed profile that still has retries left
   */
  public class CheckRetryReportChain extends ReportChain
  {
    CheckRetryReportChain(ReportChain chain)
    {
      super(chain);
    }

    public Processing onReport(int id, Profile profile, Result result)
      throws RetryAfterRestart
    {
      BuildEvent event = profileEventManager.getBuildEvent(profile);
      // No retry is considered while the cycle manager says this agent is doing its first pass of
      // the event. Abandoned and successful results are never retried here.
      if (!cycleManager.doingFirstPass(id, event))
      {
        if (!result.isAbandoned() && !result.isSuccessful())
        {
          if(profile.canUseOjserver() && infraFailure(profile)){
            // An infrastructure failure is retried while fewer than 3 attempts are recorded,
            // before the other retry rules are checked.
            Integer attemptCount = buildReport.getAttemptCount(event.getDeployTuple());
            if(attemptCount < 3){
              throw new RetryAfterRestart();  
            }
          }
                   
          int maxRetrys = batchingPolicy.getMaxRetrys();
          // For a cyclic event with maxRetrys 2, attempts 1 and 2 retry as they are (below 3).
          // Attempt 3 retries once more only with validation disabled, and from attempt 4 there is
          // no retry.
          if (event.isCycle())
          {
            //cyclic profiles get two passes on top of the retries
            if (buildReport.getAttemptCount(event.getDeployTuple()) <
              (2 + maxRetrys - 1))
            {
              throw new RetryAfterRestart();
            }
            else if (buildReport.getAttemptCount(event.getDeployTuple()) <
              (2 + maxRetrys))
            {
              if (batchingPolicy.shouldDisableValidationForProfile(profile.getProfile()) ||
                batchingPolicy.isCanDisableValidations())
              {
                antContext.info("disable validation on the next build");
                profile.setSkipValidation();
                throw new RetryAfterRestart();
              }
            }
          }
          else if (buildReport.getAttemptCount(event.getDeployTuple()) == 1)
          {
            throw new RetryAfterRestart();
          }
          else if (buildReport.getAttemptCount(event.getDeployTuple()) == 2)
          {
            if (batchingPolicy.shouldDisableValidationForProfile(profile.getProfile()) ||
              batchingPolicy.isCanDisableValidations())
            {
              antContext.info("disable validation on the next build");
              profile.setSkipValidation();
              throw new RetryAfterRestart();
            }
          }
        }
      }
      return Processing.CONTINUE;
    }
  }

  public class ProfileFinishedReportChain extends ReportChain
  {
    ProfileFinishedReportChain(ReportChain chain)
    {
      super(chain);
    }

    public Processing onReport(int id, Profile profile, Result result)
      throws RetryAfterRestart
    {
      // Marks the profile as reported in profileEventManager, which returns its event, and then
      // lets the cycle manager record the outcome for this agent.
      BuildEvent event = profileEventManager.report(profile);
      cycleManager.report(id, event, result);
      logBadProfiles(profile, result);
      if (failPolicy.checkForEarlyStop(buildReport))
      {
        agentManager.stop();
      }
      // Runs even after an early stop, so agents that are waiting ask for work again. STOP is
      // returned because this is the last handler.
      agentManager.wakeupAgents();
      return Processing.STOP;
    }

    private void logBadProfiles(Profile profile, Result result)
    {
      // A missing profile is warned about in place of any server error.
      if (!result.foundProfile())
      {
        antContext.warn("*******" + profile.getProject() + ":" + profile.getProfile() + " not found ********");
      }
      else if (result.hasServerError())
      {
        antContext.warn("*****************");
        antContext.warn("*************ServerError:  " + result.getErrorMessage() + "************");
        antContext.warn("*****************");
      }
    }
  }

  public abstract class StealProfileChain
  {

    protected StealProfileChain next = null;

    StealProfileChain(StealProfileChain chain)
    {
      next = chain;
    }

    final void process(int id) throws PauseException
    {
      // Unlike ReportChain, a return of true here stops the chain.
      if (!onStealProfile(id))
        if (next != null)
          next.process(id);
    }

    /**
     * @return true to stop processing the chain, false to continue
     */
    abstract public boolean onStealProfile(int id) throws PauseException;
  }

  public class CheckCycleStealProfileChain extends StealProfileChain
  {
    CheckCycleStealProfileChain(StealProfileChain chain)
    {
      super(chain);
    }

    public boolean onStealProfile(int id)
      throws PauseException
    {
      // Pending cycle work for this agent is served before anything on the level stack.
      if (cycleManager.hasWork(id))
      {
        profile = profileEventManager
          .getProfile(cycleManager.getNextEvent(id), batchingPolicy);
        return true;
      }
      return false;
    }
  }

  public class CheckAvailabilityStealProfileChain extends StealProfileChain
  {
    CheckAvailabilityStealProfileChain(StealProfileChain chain)
    {
      super(chain);
    }

    public boolean onStealProfile(int id)
      throws PauseException
    {
      if (currentLevelStack.isEmpty())
      {
        // While builds are running or any agent still holds cycle work, agents are paused, so the
        // next level never starts before the current one is done.
        if (profileEventManager.hasRunningBuilds() ||
          !cycleManager.noAgentsWithCycles())
        {
          antContext.info("ProfileEventManager(Waiting):  " + profileEventManager.currentlyBuilding);
          antContext.info("CycleManager(Waiting):         " + cycleManager.reportWaiting());
          throw new PauseException();
        }
        level++;
        //we may be done
        if (level >= levels.size())
        {
          // Past the last level, all agents are stopped and the caller is paused.
          agentManager.stop();
          throw new PauseException();
        }
        currentLevelStack.addAll(levels.get(level));
      }
      // Returns false in every case that does not throw, so CreateStealProfileChain always runs
      // after this check.
      return false;
    }

  }

  public class CreateStealProfileChain extends StealProfileChain
  {
    CreateStealProfileChain(StealProfileChain chain)
    {
      super(chain);
    }

    public boolean onStealProfile(int id)
      throws PauseException
    {
      // Stack pop hands out the event added last, so the events of a level go out in reverse order
      // of arrival.
      BuildEvent event = currentLevelStack.pop();
      //update the event(if need be) for cycles
      event = cycleManager.handleNewBuildEvent(id, event);
      profile = profileEventManager.getProfile(event, batchingPolicy);
      return true;
    }
  }
}
