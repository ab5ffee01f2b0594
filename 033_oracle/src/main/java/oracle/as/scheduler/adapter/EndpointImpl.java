/*
 * Receives message-driven callbacks and hands each one to a helper object; the only state kept
 * across calls is the messages instance, the tracer and the container context. Each execution
 * callback from processSetup through terminateProcess gets the runtime store from Factory, builds
 * a new EndpointProcessor and returns its result, with entering and exiting trace at FINER.
 * onCommand and onRequestEvent catch any Throwable, log it and return a preset default status as
 * an int. onRequestEvent first deserializes the event and reports Skipped if that fails.
 * onWsmPolicyUpdate parses a metadata id and an operation name, reloads the policy assembly, and
 * then registers it, or deregisters and deletes it.
 */
package oracle.as.scheduler.adapter;

import java.util.logging.Level;

import javax.ejb.MessageDrivenContext;

import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.core.EventHandler;
import oracle.as.scheduler.core.EventWork;
import oracle.as.scheduler.core.UserInfo;
import oracle.as.scheduler.core.WsmPolicyUpdateEvent;
import oracle.as.scheduler.event.RequestListenerDispatcher;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;
import oracle.as.scheduler.rp.EndpointProcessor;
import oracle.as.scheduler.rp.RequestCleanup;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.security.internal.owsm.EssPolicyManager;
import oracle.as.scheduler.security.internal.owsm.JobPolicyAssembly;
import oracle.as.scheduler.util.Utils;

/**
 * ESS messages driven endpoint implementation.
 */
public class EndpointImpl implements Endpoint
{

  /**
   * Passed as the source class to logp, entering and exiting, while the next constant names the
   * logger; both hold this class's name.
   */
  private static final String TRC_CLASS_NAME  = EndpointImpl.class.getName();
  private static final String TRC_LOGGER_NAME = EndpointImpl.class.getName();

  /**
   * Set by the container through setMessageDrivenContext; no other method shown reads it.
   */
  private MessageDrivenContext m_context;
  private EssMessages          m_messages      = null;
  private EssTracer            m_tracer        = null;

  /**
   * Default constructor.
   */
  public EndpointImpl()
  {
    // The shared messages instance is fetched once per bean, and essMessages() returns it for
    // every later warning and severe report.
    m_messages = EssMessages.getInstance();

    // Every method traces through this one logger, named after this class.
    m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    m_tracer.useIsLoggableCache(true);

    // Construction is traced at FINER using the instance's toString.
    if(m_tracer.isLoggable(Level.FINER))
    {
      StringBuilder  sbtr = new StringBuilder(200);
      sbtr.append(this);
      m_tracer.log(Level.FINER, sbtr.toString());
    }
  }

  // private methods
  private EssMessages essMessages()
  {
    return m_messages;
  }

  private EssTracer tracer()
  {
    return m_tracer;
  }

  // EJB-required methods
  /**
   * Called when ESS message driven bean is created.
   */
  public void ejbCreate()
  {
    // The lifecycle callbacks only trace at FINE; they allocate and release nothing.
    final String methodName = "ejbCreate";
    if(tracer().isLoggable(Level.FINE))
    {
      StringBuilder  sbtr = new StringBuilder(200);
      sbtr.append("ejbCreate called on: ").append(this);
      tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, sbtr.toString());
    }
  }

  /**
   * Called when ESS message driven bean is removed.
   */
  public void ejbRemove()
  {
    final String methodName = "ejbRemove";
    if(tracer().isLoggable(Level.FINE))
    {
      StringBuilder  sbtr = new StringBuilder(200);
      sbtr.append("ejbRemove called on: ").append(this);
      tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, sbtr.toString());
    }
  }

  /**
   * Sets the message-driven context.
   *
   * @param context the MessageDrivenContext instance.
   */
  public void setMessageDrivenContext(MessageDrivenContext context)
  {
    // The trace below prints the context held before this call, because the assignment comes after
    // it.
    final String methodName = "setMessageDrivenContext";
    if(tracer().isLoggable(Level.FINE))
    {
      StringBuilder  sbtr = new StringBuilder(200);
      sbtr.append("setMessageDrivenContext called on: ").append(this);
      sbtr.append(", context=").append(m_context);
      tracer().logp(
          Level.FINE, TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    m_context = context;
  }

  // public methods

  /* (non-Javadoc)
   * @see oracle.as.scheduler.adapter.Endpoint#onCommand(oracle.as.scheduler.adapter.Command, oracle.as.scheduler.core.UserInfo)
   */
  @Override
  public int onCommand(Command cmd, UserInfo userInfo)
  {
    final String methodName = "onCommand";
    // The level is checked once, so the entering and exiting traces come as a pair even if the
    // level changes during the call.
    boolean logEnterExit = tracer().isLoggable(Level.FINER);

    if(logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, this);
    }

    // Stays NotProcessed when getting the runtime store, building the executor or running the
    // command throws, so the caller still gets a status code.
    CommandExecutor.CmdExecResult cmdResult =
      CommandExecutor.CmdExecResult.NotProcessed;

    try
    {
      RuntimeStore       runtimeStore = getRuntimeStore();
      CommandExecutor    cmdExec = new CommandExecutor(runtimeStore, essMessages());

      cmdResult = cmdExec.executeCommand(cmd, userInfo, false);
    }
    catch(Throwable e) // NOSONAR - we want to catch any exception
    {
      essMessages().log(Level.WARNING, e);
    }

    if(logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, this);
    }

    // Turns the executor's result enum into the int status that the Endpoint contract returns.
    return cmdResult.intValue();
  }

  /* (non-Javadoc)
   * @see oracle.as.scheduler.adapter.Endpoint#onRequestEvent(oracle.as.scheduler.core.EventWork)
   */
  @Override
  public int onRequestEvent(EventWork eventWork)
  {
    final String methodName = "onRequestEvent";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);

    if(logEnterExit)
    {
      // The trace string is built only when FINER is enabled, so the getter calls on eventWork are
      // skipped otherwise.
      StringBuilder  sbtr = new StringBuilder(300);
      sbtr.append(this);
      sbtr.append(" eventType=").append(eventWork.getEventType());
      sbtr.append(", event=").append(eventWork.getEventName());
      sbtr.append(", request=").append(Utils.reqIdStr(eventWork.getRequestId()));
      sbtr.append(", app=").append(eventWork.getApplication());
      sbtr.append(", obj=").append(Utils.objectNameRef(eventWork));

      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // ErrorRetry is left in place only when the runtime store lookup, the dispatcher constructor
    // or handleEvent throws, because deserializeEvent catches its own failures.
    EventHandler.EventHandlerStatus status =
      EventHandler.EventHandlerStatus.ErrorRetry;

    try
    {
      // deserialize event if we have not done that already
      boolean             deserialized = deserializeEvent(eventWork);

      // deserializeEvent returns false both for a null event and for a failed extraction, so
      // either case is reported as Skipped rather than ErrorRetry.
      if(!deserialized)
      {
        status = EventHandler.EventHandlerStatus.Skipped;
      }
      else
      {
        // The isolation and process group values are read from the event info only for this FINE
        // trace.
        if(tracer().isLoggable(Level.FINE))
        {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Dispatching event: eventType={0}, " +
                        "eventName={1}, eventRequest={2}, app={3}, " +
                        "isolateGroup={4}, processGroup={5}",
                        eventWork.getEventType(),
                        eventWork.getEventName(),
                        Utils.reqIdStr(eventWork.getRequestId()),
                        eventWork.getApplication(),
                        eventWork.get(EventWork.EventInfo.ISOLATION_GROUP),
                        eventWork.get(EventWork.EventInfo.PROCESS_GROUP));
        }

        // handle the work
        RuntimeStore        runtimeStore = getRuntimeStore();
        // A new dispatcher is built for each event, and its handleEvent status becomes the
        // method's return value.
        EventHandler        rld  = new RequestListenerDispatcher(runtimeStore, false);
        status = rld.handleEvent(eventWork);
      }
    }
    catch(Throwable e)  // NOSONAR - we are catching any exception
    {
      // The full exception goes to the FINE trace, while the severe message below carries the
      // event name and request id for the log.
      if(tracer().isLoggable(Level.FINE))
      {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                      e,
                      "Error dispatching event: type={0}, name={1}, request={2}",
                      eventWork.getEventType(),
                      eventWork.getEventName(),
                      Utils.reqIdStr(eventWork.getRequestId()));
      }
      essMessages().severeProcessRequestEventErr(eventWork.getEventName(),
                                              eventWork.getRequestId(), e);
    }

    if(logEnterExit)
    {
      // The exit trace repeats the event identity together with the final handler status.
      StringBuilder       sbtr = new StringBuilder(200);
      sbtr.append(this);
      sbtr.append("handlerStatus=").append(status);
      sbtr.append(", eventType=").append(eventWork.getEventType());
      sbtr.append(", event=").append(eventWork.getEventName());
      sbtr.append(", reqId=").append(Utils.reqIdStr(eventWork.getRequestId()));

      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    return status.intValue();
  }

  /* (non-Javadoc)
   * @see oracle.as.scheduler.adapter.Endpoint#onTriggerEvent(oracle.as.scheduler.core.EventWork)
   */
  @Override
  public void onTriggerEvent(EventWork eventWork)
  {
    // no-op
  }


  /* (non-Javadoc)
   * @see oracle.as.scheduler.adapter.Endpoint#processSetup(long, int)
   */
  @Override
  public byte[] processSetup(long requestId, int setupFlags)
  {
    final String    methodName     = "processSetup";
    boolean         logEnterExit   = tracer().isLoggable(Level.FINER);

    if(logEnterExit)
    {
      tracer().entering(
          TRC_CLASS_NAME, methodName, this,
          Utils.reqIdStr(requestId),
          setupFlags);
    }

    // getRuntimeStore wraps any lookup failure in a RuntimeException; this method and the other
    // processor-backed callbacks have no catch, so that failure reaches the caller, unlike in
    // onCommand.
    RuntimeStore    runtimeStore     = getRuntimeStore();
    EndpointProcessor  endpointProcessor = new EndpointProcessor(runtimeStore);

    // A new processor handles each phase call; this class keeps nothing between phases, and the
    // request id is the only link passed from one phase to the next.
    byte[]          result = endpointProcessor.processSetupWrapper(requestId, setupFlags);

    if(logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, this);
    }

    return result;
  }

  /* (non-Javadoc)
   * @see oracle.as.scheduler.adapter.Endpoint#preProcessExecute(long)
   */
  @Override
  public byte[] preProcessExecute(long requestId)
  {
    final String    methodName     = "preProcessExecute";
    boolean         logEnterExit   = tracer().isLoggable(Level.FINER);

    if(logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, this,
                        Utils.reqIdStr(requestId));
    }

    RuntimeStore    runtimeStore     = getRuntimeStore();
    EndpointProcessor  endpointProcessor = new EndpointProcessor(runtimeStore);

    // The byte array from the processor is returned unchanged, in the same way as the other
    // byte-returning callbacks.
    byte[]          result = endpointProcessor.preProcessExecuteWrapper(requestId);

    if(logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, this);
    }

    return result;
  }

  /* (non-Javadoc)
   * @see oracle.as.scheduler.adapter.Endpoint#initiateExecute(long)
   */
  @Override
  public byte[] initiateExecute(long requestId)
  {
    final String    methodName     = "initiateExecute";
    boolean         logEnterExit   = tracer().isLoggable(Level.FINER);

    if(logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, this,
                        Utils.reqIdStr(requestId));
    }

    RuntimeStore    runtimeStore     = getRuntimeStore();
    EndpointProcessor  endpointProcessor = new EndpointProcessor(runtimeStore);

    byte[]          result = endpointProcessor.initiateExecuteWrapper(requestId);

    if(logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, this);
    }

    return result;
  }

  /* (non-Javadoc)
   * @see oracle.as.scheduler.adapter.Endpoint#finalizeExecute(long, byte[])
   */
  @Override
  public byte[] finalizeExecute(long requestId, byte[] param)
  {
    final String    methodName     = "finalizeExecute";
    boolean         logEnterExit   = tracer().isLoggable(Level.FINER);

    if(logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, this,
                        Utils.reqIdStr(requestId));
    }

    RuntimeStore    runtimeStore     = getRuntimeStore();
    EndpointProcessor  endpointProcessor = new EndpointProcessor(runtimeStore);

    // The param bytes from the process are forwarded as they are; any checks on them happen inside
    // the processor.
    byte[]          result = endpointProcessor.finalizeExecuteWrapper(requestId, param);

    if(logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, this);
    }

    return result;
  }

  /* (non-Javadoc)
   * @see oracle.as.scheduler.adapter.Endpoint#postProcessExecute(long)
   */
  @Override
  public byte[] postProcessExecute(long requestId)
  {
    final String    methodName     = "postProcessExecute";
    boolean         logEnterExit   = tracer().isLoggable(Level.FINER);

    if(logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, this,
                        Utils.reqIdStr(requestId));
    }

    RuntimeStore    runtimeStore     = getRuntimeStore();
    EndpointProcessor  endpointProcessor = new EndpointProcessor(runtimeStore);

    byte[]          result = endpointProcessor.postProcessExecuteWrapper(requestId);

    if(logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, this);
    }

    return result;
  }

  /* (non-Javadoc)
   * @see oracle.as.scheduler.adapter.Endpoint#executeCleanup(long)
   */
  @Override
  public void executeCleanup(long requestId)
  {
    final String    methodName     = "executeCleanup";
    boolean         logEnterExit   = tracer().isLoggable(Level.FINER);

    if(logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, this,
                        Utils.reqIdStr(requestId));
    }

    RuntimeStore    runtimeStore     = getRuntimeStore();
    EndpointProcessor  endpointProcessor = new EndpointProcessor(runtimeStore);

    // This phase returns nothing, so any processor failure can only reach the caller as an
    // exception.
    endpointProcessor.executeCleanup(requestId);

    if(logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, this);
    }
  }

  /* (non-Javadoc)
   * @see oracle.as.scheduler.adapter.Endpoint#executeUpdate(long, byte[], java.lang.String)
   */
  @Override
  public byte[] executeUpdate(long requestId, byte[] actionBytes,
                              String messageBody)
  {
    // The third argument is named messageBody here and methodName in the interface, and it is
    // passed on as is.
    final String    methodName     = "executeUpdate";
    boolean         logEnterExit   = tracer().isLoggable(Level.FINER);

    if(logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, this,
                        Utils.reqIdStr(requestId));
    }

    RuntimeStore    runtimeStore     = getRuntimeStore();
    EndpointProcessor  endpointProcessor = new EndpointProcessor(runtimeStore);

    byte[]          result =
      endpointProcessor.executeUpdateWrapper(requestId, actionBytes, messageBody);

    if(logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, this);
    }

    return result;
  }

  /*
   * (non-Javadoc)
   * @see oracle.as.scheduler.adapter.Endpoint#onWsmPolicyUpdate(java.lang.
   * String, java.lang.String, java.lang.String)
   */
   @Override
   public void onWsmPolicyUpdate(String operation,
                                 String moidStr,
                                 String deployedAppName)
   { 
     // Declared before the try so the outer catch can choose its message; it stays null when the
     // id cannot be parsed or the operation name is not a valid constant, and then the "register"
     // wording is logged.
     WsmPolicyUpdateEvent.UpdateType updateType = null;
     try
     {
       // A moidStr that cannot be parsed throws here and is handled by the outer catch.
       MetadataObjectId id = new MetadataObjectIdImpl(moidStr);
       
       // valueOf throws IllegalArgumentException for a name that is not a constant and
       // NullPointerException for null; the outer catch handles both.
       updateType = WsmPolicyUpdateEvent.UpdateType.valueOf(operation);

       // get policy manager associated with the application where job 
       // definition and assembly reside
       EssPolicyManager policyManager =
         EssPolicyManager.getInstanceByDeployedAppName(deployedAppName);
 
       // Stays null when the inner catch handles MetadataNotFoundException, which sends control to
       // the else-if branch below.
       JobPolicyAssembly policyAssembly = null;
       // Only MetadataNotFoundException is handled here; any other failure in getJobPolicyAssembly
       // goes to the outer catch.
       try
       {
         // reload the assembly metadata for the definition
         policyAssembly = policyManager.getJobPolicyAssembly(
             id.getPackagePart(), id.getNamePart());
       }
       catch(MetadataNotFoundException ex)
       {
         // metadata exception - this can happen when the assembly
         // has been deleted
         if(updateType != WsmPolicyUpdateEvent.UpdateType.DELETE)
         {
           // On DELETE a missing assembly is expected, so the warning is logged only for the other
           // operations.
           tracer().log(Level.WARNING, 
               "Failed to retrieve JobPolicyAssembly for " + moidStr, ex);
         }
       }

       if(policyAssembly != null)
       {
         // CREATE registers the reloaded assembly, and every other operation, DELETE included,
         // deregisters it and then deletes its stored metadata by package and name.
         switch(updateType)
         {
           case CREATE:
             policyManager.registerAssembly(policyAssembly);
             break;
           default:
             // deregister and remove the assembly
             policyManager.deregisterAssembly(policyAssembly);
             // Deletion comes after deregistration and uses the same package and name parts that
             // were used to load the assembly.
             policyManager.deleteJobPolicyAssembly(
                 id.getPackagePart(), id.getNamePart());
             break;
         }
       }
       else if(updateType != WsmPolicyUpdateEvent.UpdateType.DELETE)
       {
         // Reached for a non-DELETE operation whose assembly could not be loaded, for example a
         // CREATE arriving after the metadata is gone; the event is logged and dropped.
         tracer().log(Level.WARNING,
             "Unable to process '"+updateType+"' WsmPolicyUpdateEvent " +
             "for " + moidStr);
       }
     }
     catch (Exception e)
     {
       // log exception and continue
       if(updateType == WsmPolicyUpdateEvent.UpdateType.DELETE)
       {
         // The message depends on updateType, so a failure during DELETE reads as a deregistration
         // failure and any other failure reads as a registration failure.
         tracer().log(Level.WARNING, 
             "Failed to deregister WsmPolicyAssembly for " + moidStr, e);
       }
       else
       {
         tracer().log(Level.WARNING, 
             "Failed to register WsmPolicyAssembly for " + moidStr, e);
       }
     }
   }

  /* (non-Javadoc)
   * @see oracle.as.scheduler.adapter.Endpoint#cancelRequest(long, boolean)
   */
  @Override
  public void cancelRequest(long requestId, boolean graceful)
  {
    final String    methodName     = "cancelRequest";
    boolean         logEnterExit   = tracer().isLoggable(Level.FINER);

    if(logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, this,
                        Utils.reqIdStr(requestId));
    }

    RuntimeStore    runtimeStore     = getRuntimeStore();
    EndpointProcessor  endpointProcessor = new EndpointProcessor(runtimeStore);

    // The graceful flag is passed to the processor unchanged.
    endpointProcessor.cancelRequest(requestId, graceful);

    if(logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, this);
    }
  }

  /* (non-Javadoc)
   * @see oracle.as.scheduler.adapter.Endpoint#terminateProcess(long)
   */
  @Override
  public void terminateProcess(long requestId)
  {
    final String    methodName     = "terminateProcess";
    boolean         logEnterExit   = tracer().isLoggable(Level.FINER);


    if(logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, this,
                        Utils.reqIdStr(requestId));
    }

    RuntimeStore    runtimeStore     = getRuntimeStore();
    EndpointProcessor  endpointProcessor = new EndpointProcessor(runtimeStore);

    endpointProcessor.terminateProcess(requestId);

    if(logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, this);
    }
  }

  /* (non-Javadoc)
   * @see oracle.as.scheduler.adapter.Endpoint#requestCleanup(long)
   */
  @Override
  public int requestCleanup(long requestId)
  {
    final String    methodName     = "requestCleanup";
    boolean         logEnterExit   = tracer().isLoggable(Level.FINER);

    if(logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, this,
                        Utils.reqIdStr(requestId));
    }
    
    // RequestCleanup is built without the runtime store, unlike the processor-backed callbacks,
    // and its int status is returned unchanged.
    RequestCleanup rc = new RequestCleanup();
    int status = rc.requestCleanup(requestId);

    if(logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, this);
    }

    return status;
  }
  
  // Private utility methods
  private boolean deserializeEvent(EventWork eventWork)
  {
    final String methodName = "deserializeEvent";
    // This helper traces entry and exit at FINEST, one level below the FINER used by the public
    // callbacks.
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    String  eventName = eventWork.getEventName();

    if(logEnterExit)
    {
      StringBuilder       sbtr = new StringBuilder(200);
      sbtr.append(this);
      sbtr.append("eventType=").append(eventWork.getEventType());
      sbtr.append(", event=").append(eventName);
      sbtr.append(", eventSerialized=").
                          append(eventWork.isEventSerialized());
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    boolean   succeeded = false;
    try
    {
      eventWork.deserializeEvent(); 
 
      // A deserialization call that returns normally but leaves no event counts as a failure, and
      // it is reported with a null cause.
      if(null == eventWork.getEvent())
      {
        if(tracer().isLoggable(Level.FINE))
        {
          tracer().logp(Level.FINE, TRC_CLASS_NAME,
                        methodName,
                        "Deserialized event is NULL; " +
                        "eventType={0}, event={1}",
                        eventWork.getEventType(),
                        eventName);
        }
        essMessages().severeExtractEventErr(eventName, null);
      }
      else
      {
        succeeded = true;
      }
    }
    catch(Throwable t)
    {
      if(tracer().isLoggable(Level.FINE))
      {
        tracer().logp(Level.FINE, TRC_CLASS_NAME,
                      methodName, t,
                      "Error extracting event: eventType={0}, event={1}",
                      eventWork.getEventType(),
                      eventName);
      }
      essMessages().severeExtractEventErr(eventName, t);
    }

    if(logEnterExit)
    {
      // The exit trace records the boolean result, so the FINEST log shows whether the event was
      // extracted.
      tracer().exiting(TRC_CLASS_NAME, methodName, succeeded);
    }

    return succeeded;
  }
  

  
  //  private utility methods
  private RuntimeStore getRuntimeStore()
  {
    RuntimeStore    runtimeStore = null;
    
    try
    {
      // Any exception from the factory is rethrown as an unchecked RuntimeException that keeps the
      // original message and cause.
      runtimeStore = Factory.getRuntimeStore();
    }
    catch (Exception e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
    
    return runtimeStore;
  }
  
}
