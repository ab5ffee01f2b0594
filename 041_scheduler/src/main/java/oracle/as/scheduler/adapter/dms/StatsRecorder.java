/*
 * Records scheduler metrics through the DMS instrumentation API by building and updating a tree of
 * nouns and sensors under the absolute path "^Scheduler". init registers the noun types, then
 * creates the Processor, Dispatcher and WorkAssignment nouns and their sensors.
 * initWorkAssignmentStats adds one child noun per work assignment id under WorkAssignment, and
 * destroyWorkAssignmentNoun removes it again. At run time callers name a component and a sensor;
 * getMetricPathName turns these into an absolute path, and event, the phase-event methods and the
 * state methods look the sensor up and update it. Every create, lookup and registration passes the
 * segregation type from getDMSSegregationType, and the methods that create, update or destroy
 * sensors catch any Throwable and log it.
 */
package oracle.as.scheduler.adapter.dms;

import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.wls.WLSMTUtils;
import oracle.as.scheduler.runtime.DiagnosticResource;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.dms.instrument.DMSConsole;
import oracle.dms.instrument.Event;
import oracle.dms.instrument.Noun;
import oracle.dms.instrument.NounTypeManager;
import oracle.dms.instrument.PhaseEvent;
import oracle.dms.instrument.Refresh;
import oracle.dms.instrument.SegregationType;
import oracle.dms.instrument.Sensor;
import oracle.dms.instrument.State;

public class StatsRecorder
{
    /**
     * Source class name passed to every logp call, so log records from any method here name this
     * class.
     */
    private static final String TRC_CLASS_NAME = StatsRecorder.class.getName(); 
    
    private static final boolean DEBUG_ON = false;
   
    // Path is *absolute*, beginning with "^"
    private static final String DMS_PATH_SEP = "^";        
  
    //DMS Nouns
    public static final String SCHEDULER    = "Scheduler";   // root of this JAR's noun tree
    /**
     * Child noun names under the Scheduler root. Callers pass these as the component argument to
     * event, updateState and the other recording methods, so a call for PROCESSOR and LATENCY
     * resolves to "^Scheduler^Processor^latency".
     */
    public static final String PROCESSOR    = "Processor";   // Request Processor
    public static final String DISPATCHER   = "Dispatcher";  // Request Dispatcher
    public static final String WORKASSIGNMENT = "WorkAssignment"; // Work Assignmnet
                
    /**
     * Noun type names that registerAllNounTypesForMT binds to the JVM's segregation type. The
     * Processor and Dispatcher nouns use the first two, and each per-assignment child noun uses
     * WORKASSIGNMENT_TYPE.
     */
    public static final String PROCESSOR_TYPE = "Scheduler_Processor";
    public static final String DISPATCHER_TYPE= "Scheduler_Dispatcher";
    public static final String WORKASSIGNMENT_TYPE= "Scheduler_WorkAssignment";
    
    // Terminal request states
    public static final String ERROR      = "error";
    public static final String SUCCEEDED = "succeeded";
    public static final String CANCELLED = "cancelled";  
    public static final String WARNING = "warning";    
                                                           
    /**
     * Sensor names form the last path element after the component noun. STATUS, START, LATENCY,
     * PROCESSING and PROCESSED are reused under both Processor and Dispatcher. SUCCEEDED is an
     * Event under Processor but a State under Dispatcher, so each needs the matching recording
     * method; otherwise the cast fails and the exception is only logged.
     */
    public static final String BLOCKED = "blocked";
    public static final String PROCESSING = "processing";
    public static final String STATUS = "status";                                            
    public static final String START = "start";  
    public static final String PROCESSED = "processed";  
    public static final String ACTIVEWA = "activeAssignments";  
    public static final String PASSIVEWA = "passiveAssignments";    
    public static final String FAILED = "failed";                                                 
    public static final String LATENCY    = "latency";        
                                                                                                      
    // Metric name for Work Assignment Nouns
    public static final String WA_READY_COUNT = "readyCount";
    public static final String WA_MAX_READY_WAIT_TIME = "maxReadyWaitTime";
    public static final String WA_AVG_READY_WAIT_TIME = "avgReadyWaitTime";  
    public static final String WA_ERROR_COUNT = "errorCount";                                                            
                                      
    //Description for sensors                                  
    public static final String PROCESSOR_LATENCY   =  "Time taken by processor to pick up a ready request";   
    public static final String PROCESSOR_SUCCEEDED = "Number of requests processed whose terminal state is successful";
    public static final String PROCESSOR_CANCELLED = "Number of requests processed whose terminal state is cancelled"; 
    public static final String PROCESSOR_WARNING = "Number of requests processed whose terminal state is warning";  
    public static final String PROCESSOR_ERROR  = "Number of requests processed whose terminal state is error";   
    public static final String PROCESSOR_BLOCKED = "Number of requests in BLOCKED state in the isolation group"; 
    public static final String PROCESSOR_PROCESSING = "Request processing phase information";  
    public static final String PROCESSOR_STATUS = "State of the request processor";                                                           
    public static final String PROCESSOR_START = "Start time of request processor";                                                             
    public static final String PROCESSOR_PROCESSED = "Total number of requests processed";  
    public static final String PROCESSOR_ACTIVEWA = "Total number of active work assignments";  
    public static final String PROCESSOR_PASSIVEWA = "Total number of passive work assignments";                                                 

    /**
     * Descriptions passed when init creates the Dispatcher sensors.
     */
    public static final String DISPATCHER_STATUS = "State of the request dispatcher";  
    public static final String DISPATCHER_START = "Start time of request dispatcher";   
    public static final String DISPATCHER_LATENCY = "Time taken by Dispatcher to pick a request for dispatching";     
    public static final String DISPATCHER_PROCESSING = "Dispatcher processing phase information";  
    public static final String DISPATCHER_PROCESSED = "Total number of requests dispatched";  
    public static final String DISPATCHER_SUCCEEDED = "Total number of successfully dispatched requests";  
    public static final String DISPATCHER_FAILED = "Total number of requests that failed to be dispatched"; 
    
    // Descriptions for WorkAssignment sensors
    public static final String WA_READY_COUNT_DESCR = 
        "Number of requests in READY state that could be processed by the work assignment";  
    public static final String WA_MAX_READY_WAIT_TIME_DESCR = 
        "Maximum ready wait time of the ready requests that could be processed by the work assignment";  
    public static final String WA_AVG_READY_WAIT_TIME_DESCR = 
        "Average ready wait time of the ready requests that could be processed by the work assignment";                                     
    public static final String WA_ERROR_COUNT_DESCR = 
        "Number of requests processed by the work assignment that are in ERROR state";  
   
    /**
     * Initialize Metrics.
     */
    public static boolean init()
    {
        // Returns true only when the whole body completes, including the diagnostic dump. Any
        // Throwable sets the flag to false and is logged as a warning. Nouns and sensors already
        // created before the failure stay in place.
        String methodName = "init";
        boolean initialized = true;
        try 
        {
            // call Instrument API to register all ESS noun types in the JVM
            registerAllNounTypesForMT();
            
            // The root is created from its absolute path "^Scheduler" with the JVM's segregation
            // type. The three children are created relative to it, and later lookups find them as
            // "^Scheduler^Processor", "^Scheduler^Dispatcher" and "^Scheduler^WorkAssignment".
            String pathname = getSchedulerNounPath();
            Noun schedulerNoun = Noun.create(pathname, getDMSSegregationType());
            Noun processorNoun = Noun.create(schedulerNoun, PROCESSOR, PROCESSOR_TYPE);
            Noun dispatcherNoun = Noun.create(schedulerNoun, DISPATCHER, DISPATCHER_TYPE);
            // No sensors are created on this noun here. initWorkAssignmentSensors later finds it
            // by path and adds one child noun per work assignment, so init must have run first or
            // that method returns false.
            Noun workAssignmentNoun = Noun.create(schedulerNoun, WORKASSIGNMENT, "n/a");
            Event ev ;
            PhaseEvent pe;
            State st;
               
            //### PROCESSOR SENSORS       
            //Event - Processor process error
            ev = Event.create(processorNoun, ERROR, PROCESSOR_ERROR); 
            // Each Event and PhaseEvent is reset right after it is created. The local variables
            // are reused because the recording methods find sensors again by path, not through
            // these references.
            ev.reset(); 
            //Event - Processor process succeeded
            ev = Event.create(processorNoun, SUCCEEDED, PROCESSOR_SUCCEEDED); 
            ev.reset(); 
            //Event - Processor cancelled
            ev = Event.create(processorNoun, CANCELLED, PROCESSOR_CANCELLED); 
            ev.reset(); 
            //Event - Processor warning
            ev = Event.create(processorNoun, WARNING, PROCESSOR_WARNING); 
            ev.reset(); 
            //Event - Processor request processed
            ev = Event.create(processorNoun, PROCESSED, PROCESSOR_PROCESSED); 
            ev.reset(); 
            // PhaseEvent - request processing
            pe = PhaseEvent.create(processorNoun, PROCESSING, PROCESSOR_PROCESSING);
            // All four phase events created in init receive the same deriveMetric argument.
            pe.deriveMetric(511);
            pe.reset(); 
            // State - request processor status
            st = State.create(processorNoun,STATUS,(byte) 5,"",PROCESSOR_STATUS);
            // State - request processor start
            st = State.create(processorNoun, START, (byte) 5, "", PROCESSOR_START);
            // State - Total number of active work assignments 
            st = State.create(processorNoun,ACTIVEWA,(byte) 3,"",PROCESSOR_ACTIVEWA);                   
            // The active, passive and blocked counts each get an initial value of zero before
            // anything updates them.
            st.update(0); 
            // State - Total number of passive work assignments 
            st = State.create(processorNoun,PASSIVEWA,(byte) 3,"",PROCESSOR_PASSIVEWA);                   
            st.update(0);             
            // State - Number of requests in BLOCKED state in the isolation group             
            st = State.create(processorNoun, BLOCKED, (byte) 3, "", PROCESSOR_BLOCKED); 
            st.update(0);
            // Add the refresh object to obtain blocked requests state at polling time
            Refresh blockedRefresh = new RefreshSensorFromDatabase(); 
            st.setRefresh(blockedRefresh);              
            // PhaseEvent - Latency
            pe = PhaseEvent.create(processorNoun, LATENCY, PROCESSOR_LATENCY);
            pe.deriveMetric(511);
            pe.reset();
            
        
            //### DISPATCHER SENSORS  
            // State - Request Dispatcher status
            st = State.create(dispatcherNoun, STATUS, (byte) 5, "", DISPATCHER_STATUS);
            // State - Request Dispatcher start 
            st = State.create(dispatcherNoun, START, (byte) 5, "", DISPATCHER_START);  
            // PhaseEvent - Latency 
            pe = PhaseEvent.create(dispatcherNoun, LATENCY, DISPATCHER_LATENCY);
            pe.deriveMetric(511);
            pe.reset();            
            // PhaseEvent - request processing
            pe = PhaseEvent.create(dispatcherNoun, PROCESSING, DISPATCHER_PROCESSING);
            pe.deriveMetric(511);
            pe.reset();      
            // Event - Request dispatcher requests processed
            ev = Event.create(dispatcherNoun, PROCESSED, DISPATCHER_PROCESSED);
            ev.reset();                        
            //State- Request Dispatcher failed requests 
            st = State.create(dispatcherNoun, FAILED,  (byte) 3, "", DISPATCHER_FAILED); 
            // Dispatcher failed and succeeded are States seeded with a boxed Integer zero, so
            // callers change them through incrementState or updateState, not through event.
            st.update(Integer.valueOf(0));              
            //State- Request Dispatcher succeeded requests 
            st = State.create(dispatcherNoun, SUCCEEDED,  (byte) 3, "", DISPATCHER_SUCCEEDED);                                 
            st.update(Integer.valueOf(0)); 

            // Diagnostic
            StringBuilder sb = new StringBuilder(500);
            sb.append("Finished StatsRecorder.init. Noun details.");
            Noun n = schedulerNoun;
            sb.append("\n+ Scheduler noun: ");
            sb.append("\n  object: ").append(objectNameRef(n));
            sb.append("\n  name: ").append(n.getName());
            sb.append("\n  type: ").append(n.getType());
            sb.append("\n  depthInTree: ").append(n.getDepthInTree());
            sb.append("\n  childNounCount: ").append(n.getChildNounCount());
            sb.append("\n  childSensorCount: ").append(n.getChildSensorCount());
            sb.append("\n  Noun.toString: ").append(n.toString());
            // np is the path that the lookups elsewhere use for this noun. It is logged next to
            // DMS's own toString so the two can be compared.
            String np = getSchedulerNounPath();
            sb.append("\n  ESS pathname: ").append(np);
            sb.append("\n  parent Noun: ").append(n.getParent().toString());
            sb.append("\n  parent Noun object: ").append(objectNameRef(n.getParent()));
            
            n = processorNoun;
            sb.append("\n+ Processor noun: ");
            sb.append("\n  object: ").append(objectNameRef(n));
            sb.append("\n  name: ").append(n.getName());
            sb.append("\n  type: ").append(n.getType());
            sb.append("\n  depthInTree: ").append(n.getDepthInTree());
            sb.append("\n  childNounCount: ").append(n.getChildNounCount());
            sb.append("\n  childSensorCount: ").append(n.getChildSensorCount());
            sb.append("\n  Noun.toString: ").append(n.toString());
            np = getSchedulerNounPath(PROCESSOR);
            sb.append("\n  ESS pathname: ").append(np);
            sb.append("\n  parent Noun: ").append(n.getParent().toString());
            sb.append("\n  parent Noun object: ").append(objectNameRef(n.getParent()));
            
            n = dispatcherNoun;
            sb.append("\n+ Dispatcher noun: ");
            sb.append("\n  object: ").append(objectNameRef(n));
            sb.append("\n  name: ").append(n.getName());
            sb.append("\n  type: ").append(n.getType());
            sb.append("\n  depthInTree: ").append(n.getDepthInTree());
            sb.append("\n  childNounCount: ").append(n.getChildNounCount());
            sb.append("\n  childSensorCount: ").append(n.getChildSensorCount());
            sb.append("\n  Noun.toString: ").append(n.toString());
            np = getSchedulerNounPath(DISPATCHER);
            sb.append("\n  ESS pathname: ").append(np);
            sb.append("\n  parent Noun: ").append(n.getParent().toString());
            sb.append("\n  parent Noun object: ").append(objectNameRef(n.getParent()));
            
            n = workAssignmentNoun;
            sb.append("\n+ WorkAssignment noun: ");
            sb.append("\n  object: ").append(objectNameRef(n));
            sb.append("\n  name: ").append(n.getName());
            sb.append("\n  type: ").append(n.getType());
            sb.append("\n  depthInTree: ").append(n.getDepthInTree());
            sb.append("\n  childNounCount: ").append(n.getChildNounCount());
            sb.append("\n  childSensorCount: ").append(n.getChildSensorCount());
            sb.append("\n  Noun.toString: ").append(n.toString());
            np = getSchedulerNounPath(WORKASSIGNMENT);
            sb.append("\n  ESS pathname: ").append(np);
            sb.append("\n  parent Noun: ").append(n.getParent().toString());
            sb.append("\n  parent Noun object: ").append(objectNameRef(n.getParent()));
            
            getMessages().logp(Level.FINER, TRC_CLASS_NAME, 
                methodName, sb.toString());
        }
        catch (Throwable th) 
        {
            initialized = false;
            getMessages().logp(Level.WARNING, TRC_CLASS_NAME, methodName, th);   
        }        
        
        return initialized;
    } 
    
    /**
     * Initializes sensors for each id and returns true only if every call succeeds. Because &&
     * short-circuits, once one id returns false the later ids in the loop are not initialized. An
     * empty set returns true.
     */
    public static boolean initWorkAssignmentStats(Set<MetadataObjectId> waMids, 
                                                  DiagnosticResource ra,
                                                  RuntimeStore rtStore)
    {
        boolean statsCreated = true;
        for (MetadataObjectId mid: waMids) 
        {
            statsCreated = statsCreated && initWorkAssignmentSensors(mid, ra, rtStore);
        }
        return statsCreated;
    }
    
    /**
     * Single-id form, equivalent to one iteration of the set version.
     */
    public static boolean initWorkAssignmentStats(MetadataObjectId waMid, 
                                                  DiagnosticResource ra,
                                                  RuntimeStore rtStore)
    {
        return initWorkAssignmentSensors(waMid, ra, rtStore);
    }
    
    /**
     * Creates the child noun for one work assignment and its four State sensors. The class-level
     * lock makes the getChild check and the create a single step, so two threads adding the same
     * id cannot both see no child and create it twice. Returns false, after logging, when the
     * WorkAssignment parent noun is missing or when any step throws.
     */
    private static synchronized boolean initWorkAssignmentSensors(MetadataObjectId waMid, 
                                                                  DiagnosticResource ra,            
                                                                  RuntimeStore rtStore)            
    {  
        String methodName = "initWorkAssignmentSensors";
        boolean initialized = true;
        try 
        {
            // The child noun's name is waMid.toString(); a null id gives a null name.
            String waNounName = getWorkAssignmentNounName(waMid);
            String parentPath = getSchedulerNounPath(WORKASSIGNMENT);
            Noun parentNoun = Noun.get(parentPath, getDMSSegregationType());            
            // Throwing here sends the missing-parent case through the same catch, so it is logged
            // as a warning and the method returns false.
            if (null == parentNoun)
            {
                String msg =
                    "Parent noun not found for path name " + parentPath +
                    " when creating child noun for noun name " + waNounName;
                throw new Exception(msg);
            }
            
            // See if we need to create the noun and its sensors
            Noun waNoun = parentNoun.getChild(waNounName);
            boolean doCreate = false;
            if (null == waNoun)
            {
                // create new noun
                waNoun = Noun.create(parentNoun, waNounName, WORKASSIGNMENT_TYPE);
                doCreate = true;
            }            
            
            if (doCreate)
            {
                // Assertion - sensors for the WA do not exist, create them
                
                State readyCountState = createWASensor(waNoun, WA_READY_COUNT, 0L, WA_READY_COUNT_DESCR);
                State maxReadyWaitTimeState = createWASensor(waNoun, WA_MAX_READY_WAIT_TIME, 0L, WA_MAX_READY_WAIT_TIME_DESCR);
                State avgReadyWaitTimeState = createWASensor(waNoun, WA_AVG_READY_WAIT_TIME, 0L, WA_AVG_READY_WAIT_TIME_DESCR);
                                
                Refresh refresh = null;
                
                // One RefreshWAStats instance, built from the id, the diagnostic resource and the
                // runtime store, is shared by the three ready-related states. The errorCount state
                // gets no Refresh and changes only through incrementWAState.
                refresh = new RefreshWAStats(waMid, ra, rtStore);     
                readyCountState.setRefresh(refresh);
                maxReadyWaitTimeState.setRefresh(refresh);
                avgReadyWaitTimeState.setRefresh(refresh);

                // errorCount sensor.. number of requests in Error state
                createWASensor(waNoun, WA_ERROR_COUNT, 0L, WA_ERROR_COUNT_DESCR);
            }
                             
            // Runs on every successful call, whether or not a noun was created.
            debugPrintWorkAssignments();
        }
        catch (Throwable th) 
        {
            initialized = false;
            getMessages().logp(Level.WARNING, TRC_CLASS_NAME, methodName, th);   
        }                 
        return initialized;
    }  
    
    /**
     * Logs the WorkAssignment noun and each descendant of type WORKASSIGNMENT_TYPE at FINER. The
     * isLoggable check skips both the noun walk and the string building when FINER is off. A
     * missing parent noun is reported at FINE instead, and the method returns early.
     */
    private static void debugPrintWorkAssignments()
    {
        if (getMessages().isLoggable(Level.FINER))
        {
            String methodName = "debugPrintWorkAssignments";
            StringBuilder sb = new StringBuilder(1000);
            sb.append("StatsRecorder.debugPrintWorkAssignments");
            
            String nounPath = getSchedulerNounPath(WORKASSIGNMENT);            
            Noun noun = Noun.get(nounPath, getDMSSegregationType());            
            
            if (null == noun) 
            {
                sb.append("\n Noun not found for pathname: ").append(nounPath);
                getMessages().logp(Level.FINE, TRC_CLASS_NAME, 
                    methodName, sb.toString());          
                return;
            }
            
            String pref = "\n ";
            sb.append("\nESS Noun pathname: ").append(nounPath);
            sb.append(pref).append("object: ").append(objectNameRef(noun));
            sb.append(pref).append("name: ").append(noun.getName());
            sb.append(pref).append("type: ").append(noun.getType());
            sb.append(pref).append("depthInTree: ").append(noun.getDepthInTree());
            sb.append(pref).append("childNounCount: ").append(noun.getChildNounCount());
            sb.append(pref).append("SensorCount: ").append(noun.getChildSensorCount());
            sb.append(pref).append("Noun.toString: ").append(noun.toString());
            sb.append(pref).append("parent Noun: ").append(noun.getParent().toString());
                    
            // List descendant nounds
            Noun[] descNouns = noun.getDescendants(WORKASSIGNMENT_TYPE);
            // A null result from getDescendants is treated as zero descendants, so the loop below
            // is skipped.
            int descCnt = (null == descNouns) ? 0 : descNouns.length;
                    
            sb.append(pref). append(descCnt);
            sb.append(" descendents for noun type ").append(WORKASSIGNMENT_TYPE);
            if (descCnt > 0)
            {
                int idx = 0;
                String pref1 = pref + "  ";
                for (Noun dn : descNouns )
                {
                    // idx is incremented before use, so entries are numbered from #1.
                    idx++;
                    sb.append(pref).append("+ Descendent Noun #").append(idx);
                    sb.append(pref1).append("object: ").append(objectNameRef(dn));
                    sb.append(pref1).append("name: ").append(dn.getName());
                    sb.append(pref1).append("type: ").append(dn.getType());
                    sb.append(pref1).append("depthInTree: ").append(dn.getDepthInTree());
                    sb.append(pref1).append("childNounCount: ").append(dn.getChildNounCount());
                    sb.append(pref1).append("SensorCount: ").append(dn.getChildSensorCount());
                    sb.append(pref1).append("Noun.toString: ").append(dn.toString());
                    sb.append(pref1).append("parent Noun: ").append(dn.getParent().toString());
                }
            }
                    
            getMessages().logp(Level.FINER, TRC_CLASS_NAME, methodName, sb.toString());  
        }    
    }
           
    /**
     * Looks the assignment noun up by its full path and destroys it. An absent noun is only logged
     * at FINE, and exceptions from the lookup or destroy are logged as warnings instead of
     * reaching the caller.
     */
    public static void destroyWorkAssignmentNoun(MetadataObjectId waMid)
    {
        String methodName = "destroyWorkAssignmentNoun";
        try
        {
            String waNounPath = getWorkAssignmentNounPath(waMid);
            Noun waNoun = Noun.get(waNounPath, getDMSSegregationType());            
            if (null != waNoun)
            {
                waNoun.destroy();
            }
            else
            {
                getMessages().logp(Level.FINE, TRC_CLASS_NAME, methodName, 
                    "WA Noun does not exist. " + waNounPath);
            }
        }
        catch (Throwable th) 
        {
            getMessages().logp(Level.WARNING, TRC_CLASS_NAME, methodName, th);   
        }              
    }
      
    /**
     * Return a WA Noun if it exists, otherwise null.
     * 
     * @param waMid
     * @return 
     */
    public static Noun getWorkAssignmentNoun(MetadataObjectId waMid)
    {
        // Returns the lookup result directly with no exception handling, so a failure inside
        // Noun.get reaches the caller.
        String waNounPath = getWorkAssignmentNounPath(waMid);
        return Noun.get(waNounPath, getDMSSegregationType());  
    }
    
    /**
     * Returns the new State, or null when the noun already has a sensor with that name; in the
     * null case the existing sensor is left unchanged.
     */
    private static State createWASensor(Noun waNoun, String sensorName, long initialValue, String description)
        throws Exception
    {        
        if (null == waNoun.getSensor(sensorName))
        {       
            State state = State.create(waNoun, sensorName, (byte) 2, "", description);
            // The initial value is boxed as a Long before the update.
            state.update(new Long(initialValue));
            return state;
        }  
        else
        {
            return null;
        }      
    }    
    /** Mark an event occurrence.
    * @param component
    * @param sensor 
    */
    public static void event(String component, String sensor)
    {
        // Fires the Event at "^Scheduler^<component>^<sensor>"; for example, event(PROCESSOR,
        // SUCCEEDED) marks "^Scheduler^Processor^succeeded". A missing sensor is logged at INFO. A
        // sensor of another kind fails the cast, and that exception is logged as a warning.
        String methodName = "event";
        try
        {
            String pathname = getMetricPathName(component, sensor);
            Event e = (Event)Sensor.get(pathname, getDMSSegregationType());
            if (e != null) {
                e.occurred();
            } else {
                getMessages().logp(Level.INFO, TRC_CLASS_NAME, methodName, 
                    "DMS Event sensor does not exist. " + pathname);
            }
        }
        catch (Throwable th)
        {
            getMessages().logp(Level.WARNING, TRC_CLASS_NAME, methodName, th);
        }
    }  
    
    public static long startPhaseEvent(String component, String sensor)
    {
        // Returns the token from pe.start(), or -1 when the sensor is missing or any step throws.
        // Callers pass this token to stopPhaseEvent with the same component and sensor.
        String methodName = "startPhaseEvent";
        long token = -1L;
        try
        {
            String pathname = getMetricPathName(component, sensor);
            PhaseEvent pe = (PhaseEvent)Sensor.get(pathname, getDMSSegregationType());
            if (pe != null) {
               token = pe.start();
            }
            else
            {
                getMessages().logp(Level.INFO, TRC_CLASS_NAME, methodName, 
                    "DMS PhaseEvent sensor does not exist. " + pathname);
            }
        }
        catch (Throwable th)
        {
            getMessages().logp(Level.WARNING, TRC_CLASS_NAME, methodName, th);
        }
        return token;  
    }
    
    public static void startPhaseEvent(String component, String sensor, long token)
    {
        // Starts the phase event with a token the caller already holds, instead of obtaining a new
        // one as the two-argument form does.
        String methodName = "startPhaseEvent";
        try
        {
            String pathname = getMetricPathName(component, sensor);
            PhaseEvent pe = (PhaseEvent)Sensor.get(pathname, getDMSSegregationType());
            if (pe != null) {
               pe.start(token);
            }
            else
            {
                getMessages().logp(Level.INFO, TRC_CLASS_NAME, methodName, 
                    "DMS PhaseEvent sensor does not exist. " + pathname);
            }
        }
        catch (Throwable th)
        {
            getMessages().logp(Level.WARNING, TRC_CLASS_NAME, methodName, th);
        }
    }
     
    public static void stopPhaseEvent(String component, String sensor, long token)
    {
        // Stops the phase measurement identified by token. A missing sensor is logged at INFO, and
        // exceptions are logged as warnings.
        String methodName = "stopPhaseEvent";
        try
        {
            String pathname = getMetricPathName(component, sensor);
            PhaseEvent e = (PhaseEvent)Sensor.get(pathname, getDMSSegregationType());
            if (e != null) {
               e.stop(token);
            }
            else
            {
                getMessages().logp(Level.INFO, TRC_CLASS_NAME, methodName, 
                    "DMS PhaseEvent sensor does not exist. " + pathname);
            }
        }
        catch (Throwable th)
        {
            getMessages().logp(Level.WARNING, TRC_CLASS_NAME, methodName, th);
        }  
    }
    
    /** Update a DMS state sensor with a generic Object value.
     *  @param component
     *  @param sensor
     *  @param state
     */
    public static void updateState(String component, String sensor, Object state)
    {
        // The Object is passed to State.update unchanged, for example a boxed Integer like the
        // zero used to seed the Dispatcher counts.
        String methodName = "updateState";
        try
        {
            String pathname = getMetricPathName(component, sensor);
            State s = (State)Sensor.get(pathname, getDMSSegregationType());
            if (s != null) {
                s.update(state);
            } else {
                getMessages().logp(Level.INFO, TRC_CLASS_NAME, methodName, 
                    "DMS State sensor does not exist. " + pathname);
            }
        }
        catch (Throwable th)
        {
            getMessages().logp(Level.WARNING, TRC_CLASS_NAME, methodName, th);
        }
    }
    
    public static void updateState(String component, String sensor, int state)
    {
        // int overload with the same lookup and logging as the Object form, passing the primitive
        // value to State.update.
        String methodName = "updateState";
        try
        {
            String pathname = getMetricPathName(component, sensor);
            State s = (State)Sensor.get(pathname, getDMSSegregationType());
            if (s != null) {
                s.update(state);
            } else {
                getMessages().logp(Level.INFO, TRC_CLASS_NAME, methodName, 
                    "DMS State sensor does not exist. " + pathname);
            }
        }
        catch (Throwable th)
        {
            getMessages().logp(Level.WARNING, TRC_CLASS_NAME, methodName, th);
        }        
    }    
     
    /**
    * Update State as a counter.
    * @param component
    * @param sensor
    * @param count 
    */
    public static void incrementState(String component, String sensor, int count)
    {
        // Adds count to the sensor's current value; for example, incrementState(DISPATCHER,
        // FAILED, 1) raises "^Scheduler^Dispatcher^failed" by one.
        String methodName = "incrementState";
        try
        {
            String pathname = getMetricPathName(component, sensor);
            State state = (State)Sensor.get(pathname, getDMSSegregationType());
            if (state != null) {
                state.increment(count);
            } else {
                getMessages().logp(Level.INFO, TRC_CLASS_NAME, methodName, 
                    "DMS State sensor does not exist. " + pathname);                
            }
        }
        catch (Throwable th)
        {
            getMessages().logp(Level.WARNING, TRC_CLASS_NAME, methodName, th);
        } 
    }
    
    /**
     * Increment a WA state sensor.
     * 
     * @param waMid
     * @param sensorName
     * @param count
     */
    public static void incrementWAState(MetadataObjectId waMid, 
                                        String sensorName, 
                                        long count)
    {
        // Unlike the component methods, this first finds the assignment noun by path and then
        // looks up the sensor by name on that noun. A missing noun is logged at FINE and a missing
        // sensor at INFO.
        String methodName = "incrementWAState";
        try
        {
            String waNounPath = getWorkAssignmentNounPath(waMid);
            Noun waNoun = Noun.get(waNounPath, getDMSSegregationType());
            if (null != waNoun)
            {
                State state = (State)waNoun.getSensor(sensorName);
                if (null != state)
                {
                    state.increment(count);
                }
                else
                {
                    String msg =
                        "DMS State sensor not found for WA Noun. " +
                        "Sensor: " + sensorName + ", WA Noun: " + waNounPath;
                    
                    getMessages().logp(Level.INFO, TRC_CLASS_NAME, methodName, msg);
                }
            }
            else
            {
                String msg = "WA Noun does not exist, " + waNounPath;
                getMessages().logp(Level.FINE, TRC_CLASS_NAME, methodName, msg);
            }
        }
        catch (Throwable th) 
        {
            getMessages().logp(Level.WARNING, TRC_CLASS_NAME, methodName, th);   
        }
    }
    
    // ### UTILITY METHODS               
    /**
    * Get fully-qualified DMS pathname for a sensor.
    *
    * @param componentName 
    * @param sensorName
    */
    public static String getMetricPathName(String componentName, String sensorName) 
    {
        // Joins the component path and the sensor name with "^"; getMetricPathName(DISPATCHER,
        // LATENCY) gives "^Scheduler^Dispatcher^latency". A null argument is appended as the text
        // "null".
        StringBuffer sb = new StringBuffer(500);
        sb.append(getSchedulerNounPath(componentName));
        sb.append(DMS_PATH_SEP);  
        sb.append(sensorName);
        return sb.toString();
    }
    
    /**
     * Get the fully-quaified DMS pathname for a WorkAssignment noun.
     * 
     * @param waMid
     * @return 
     */
    public static String getWorkAssignmentNounPath(MetadataObjectId waMid)
    {
        // An id whose toString is X yields "^Scheduler^WorkAssignment^X". A null id yields
        // "^Scheduler^WorkAssignment^null", because the null name is appended as text.
        String nounName = getWorkAssignmentNounName(waMid);
        return getSchedulerNounPath(WORKASSIGNMENT, nounName);
    }
    
    public static String getWorkAssignmentNounName(MetadataObjectId waMid)
    {
        // Returns null for a null id instead of throwing.
        String nounName = null;
        if (null != waMid)
        {
            nounName = waMid.toString();
        }
        return nounName;
    }
   
    /**
    * Get PathName for root of this JAR's DMS Nouns, extended by the given
    * component names.
    * The path of each of this JAR's Nouns are a child of the root path.
    */
    private static String getSchedulerNounPath(String... componentName) 
    {       
        // With no arguments the loop does nothing and the result is "^Scheduler". Each argument
        // appends "^" and its name, so ("Processor") gives "^Scheduler^Processor".
        StringBuffer sb = new StringBuffer(500);
        sb.append(DMS_PATH_SEP);
        sb.append(SCHEDULER); 
        for (String name: componentName)
        {
            sb.append(DMS_PATH_SEP);
            sb.append(name);
        }
        return sb.toString();
    }
  
    private static EssMessages getMessages() {
        // Every log call in this class goes through this shared message instance.
        return EssMessages.getInstance();
    }

    /**
     * Formats a reference as the simple class name, "@" and the hex of hashCode(), such as
     * "Noun@1f". A null object yields null, which the trace builders append as "null".
     */
    private static String objectNameRef(Object obj)
    {
        String sobj = null;
        if (null != obj)
        {
            sobj = obj.getClass().getSimpleName();
            StringBuilder sb = new StringBuilder(200);
            sb.append(sobj).append("@").append(Integer.toHexString(obj.hashCode()));
            sobj = sb.toString();
        }
        return sobj;      
    }        
        
    /**
     * Invoke DMS API to associate the ESS Noun Type names with the
     * DMS segregation type of this JVM.
     * 
     */
    private static void registerAllNounTypesForMT()
    {
        // init calls this before creating any noun. It binds the three type names to the
        // segregation type that this JVM reports.
        NounTypeManager ntm = DMSConsole.getConsole().getNounTypeManager();
        ntm.registerNounTypeSegregation(
            getDMSSegregationType(), 
            new String [] {
                PROCESSOR_TYPE, DISPATCHER_TYPE, WORKASSIGNMENT_TYPE}); 
    }
   
    /**
     * Return the DMS segregation type for this JVM
     * @return 
     */
    public static final SegregationType getDMSSegregationType()
    {
        // A non-null partition name from WLSMTUtils selects PARTITION; otherwise NONE is used. The
        // choice is evaluated on every call, and all creates, lookups and the registration in this
        // class use it.
        if (WLSMTUtils.getPartitionName() != null) {
            return SegregationType.PARTITION;
        }
        else {
            return SegregationType.NONE;
        }
    }
   
}
