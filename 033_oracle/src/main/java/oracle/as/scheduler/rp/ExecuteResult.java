package oracle.as.scheduler.rp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.EnumSet;
import java.util.Iterator;

import oracle.as.scheduler.Cause;
import oracle.as.scheduler.HandlerAction;
import oracle.as.scheduler.HandlerStatus;
import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.util.SerializationHelper;

/**
 * ExecuteResult carries information about a job's completion status.
 * The caller should interpret the enumerated status type and/or test
 * for a produced fault.
 *
 */

public class ExecuteResult
{
  /**
   * ExecuteAction enumerates the possible job completion states.
   * Callers interpret the result to determine the appropriate action.
   */
  public static enum ExecuteAction
  {
  	/**
  	 * DISCARD the job request.
  	 */
  	DISCARD,                 // delete and discard the job request but do not update (such as the execute time)
    /**
     * DELAY processing temporarily (equivalent to NOT_STARTED_WAIT for
     * scheduling purposes).
     */
    DELAY,                   // same as NOT_STARTED_WAIT for scheduling purposes
    /**
     * SUCCESS.
     */
    SUCCESS,                 // job executed successfully
    /**
     * Temporarily pause job execution, re-attempt according to job retry
     * count and interval parameters.
     */
    PAUSE,                   // temporarily pause job execution, will re-attempt according to job retry count and interval
    /**
     * A warning is durably recorded (for recording some non-fatal runtime
     * problem), then treated as a SUCCESS.
     */
    WARNING,                 // a warning is durably recorded (for recording some non-fatal runtime problem) and treated as a SUCCESS
    /**
     * A system error is durably recorded, the request will not be re-attempted.
     */
    SYSTEM_ERROR,            // a system error is durably recorded, the request will not be re-attempted
    /**
     * A job application error occurred causing the job to be put into the
     * ERROR state.
     */
    JOB_ERROR,               // a job application error occurred such that the job is to be put into the ERROR state
    /**
     * A business error occurred.
     */
    BIZ_ERROR,               // a business error occurred
    /**
     * A database exception occurred.
     */
    DB_ERROR,                // a database exception occurred
    /**
     * A non-recoverable error occurred and that the request is to be deleted.
     */
    DELETABLE_ERROR,         // a non-recoverable error occurred and that the request is to be deleted
    /**
     * An error occurred, but it is not known how to deal with it and the
     * request will be re-attempted later according to the job retry limit and
     * interval parameters.
     */
    UNKNOWN_ERROR,           // an error occurred, but it's not known how to deal with it and the request will be re-attempted later according to the job retry limit and interval parameters
    /**
     * Cancel is used to distinguish cancellation of job execution context as
     * compared to MANUAL_RECOVERY.
     */
    CANCEL,                  // cancel is used to distinguish cancellation of job execution context as compared to manual recovery
    /**
     * A non-recoverable error occurred that canceled the task execution and
     * need to retry the task asynchronously.
     */
    CANCEL_ERROR,            // a non-recoverable error occurred that canceled the task execution and need to retry the task asynchronously
    /**
     * A non-recoverable error occurred that will require manual recovery and
     * the request will not be re-attempted until administrator intervenes.
     */
  	MANUAL_RECOVER_ERROR,    // a non-recoverable error occurred that will require manual recovery; request will not be re-attempted until administrator intervenes
    /**
     * Request is not yet started, the request will be re-attempted later
     * according to the job retry limit and interval parameters.
     */
    NOT_STARTED_WAIT,        // request is not yet started, the request will be re-attempted later according to the job retry limit and interval parameters
    /**
     * Request has been validly suspended
     */
    SUSPEND;                 // request has been validly suspended
    
    /**
	 * Serialization version identifier for the class
	 */
	private static final long serialVersionUID = 1L;
  }  // end public static enum ExecuteAction
  
  /**
   * Flags that can be passed with a completion result indicating
   * special events.
   */
  public enum ExecResultFlag {
	  /**
	   * Indicates an asynchronous wrapper has completed performing
	   * registrations for a request.
	   */
	  WrapperRegistrationComplete
	  }

  /**
   * Written first by serialize and checked by deserialize; any other tag is rejected. Changing the
   * field order or adding a field needs a new value here, or older bytes will be misread.
   */
  static private final String VERSION = "V2";	  
  
  private ExecuteAction            m_execAction         = null;
  private String                   m_message            = null; // may be null
  private String                   m_info               = null; // may be null (exception caused by, eg.)
  /**
   * Starts as NON_TERMINAL rather than null, so serialize can call toString on it. getCause(Cause)
   * treats NON_TERMINAL like null and returns its default.
   */
  private Cause                    m_cause              = Cause.NON_TERMINAL;
  /**
   * Boxed so "not set" is possible. Only the HandlerAction and explicit-status constructors leave
   * it null; packWrite then writes null and deserialize reads it back as null.
   */
  private Boolean                  m_isAsync            = null;
  private boolean                  m_handleAsynchronously = false; // set when the WrapperAction asks to be handled asynchronously
  private AsyncStatus              m_asyncStatus        = null; // may be null
  /**
   * Never null after construction, which wrapperRegistrationCompleted and
   * setWrapperRegistrationComplete rely on. The set is shared with whoever passed it in or calls
   * getFlags, so changes made either way are seen by both.
   */
  private EnumSet<ExecResultFlag>  m_flags              = EnumSet.noneOf(ExecResultFlag.class);
  
  
  /**
   * Construct from a WrapperAction with optional result flags.
   * 
   * @param action WrapperAction providing the status, message and info
   * @param flags result flags (can be null)
   * @param isAsync true if the async status needs to be initialized as well
   */
  public ExecuteResult(WrapperAction action, EnumSet<ExecResultFlag> flags, Boolean isAsync) 
  {
	// init unboxes isAsync, so a null Boolean here fails with NullPointerException before the
	// flags are looked at.
	init(action, isAsync);
	if (flags != null) {
		// The caller's set is kept as is, not copied, so later adds through
		// setWrapperRegistrationComplete change the caller's set too.
		m_flags = flags;
	}
  }
  
  public ExecuteResult(WrapperAction action, boolean isAsync)  
  {
	init(action, isAsync);
  }
  
  public ExecuteResult(HandlerAction action) 
  {
      // A HandlerStatus with no case in getExecAction leaves the action null, and serialize then
      // fails on m_execAction.toString().
      m_execAction = getExecAction(action.getStatus());
	  m_message    = action.getMessage();
	  m_info       = getStackTrace(action.getThrowable());
  }
  
  /**
   * Construct with the enumerated status and optional info strings.
   * 
   * @param execAction ExecuteAction RP status to return
   * @param message message string (can be null)
   * @param info extra info string (can be null)
   */
  public ExecuteResult(ExecuteAction execAction, String message, String info) 
  {
      m_execAction = execAction;
	  m_message    = message;
	  m_info       = info;
  }
  
  /**
   * Construct with enumerated status and a throwable. Useful for creating an 
   * Action from an exception passed to a failure action.
   * 
   * @param execAction ExecuteAction RP status to return
   * @param message message string (can be null)
   * @param thr Throwable, typically an exception
   */
  public ExecuteResult(ExecuteAction execAction, String message, Throwable thr) 
  {
      m_execAction = execAction;
      m_message    = message;
      if (thr != null) {
          // Only the stack trace is kept here. The throwable's own message is not used, because
          // the caller supplies the message.
          m_info    = getStackTrace(thr);
      }
  }
  
  /**
   * Construct with enumerated status and a throwable. Useful for creating an 
   * Action from an exception passed to a failure action.
   * 
   * @param execAction ExecuteAction RP status to return
   * @param thr Throwable, typically an exception
   */
  public ExecuteResult(ExecuteAction execAction, Throwable thr) 
  {
      m_execAction = execAction;
      if  (thr != null) {
          // The message comes from the throwable and may be null if it has none.
          m_message = getMessage(thr);
          m_info    = getStackTrace(thr);
      }
  }

  /**
   * Deserialization constructor.
   * 
   * @param serialBytes from a previous call to {@link #serialize}
   * @throws EssCoreException
   */
  public ExecuteResult(byte[] serialBytes) throws EssCoreException 
  {
      // Fields not in the stream keep their initial values only until deserialize overwrites them;
      // a version mismatch throws before any field is set.
      deserialize(serialBytes);
  }
  
  /**
   * Returns the message.
   * @return String
   */
  public String getMessage()
  {
    return m_message;
  }
  
  /**
   * Returns the info.
   * @return String
   */
  public String getInfo()
  {
    return m_info;
  }
  
    /**
     * Gets the {@link ExecuteAction} result.
     * @return {@link ExecuteAction} result
     */
    public ExecuteAction getAction()
    {
        return m_execAction;
    }

    /**
     * Sets the {@link oracle.as.scheduler.Cause} for the {@link ExecuteResult}
     * 
     * @param cause {@link oracle.as.scheduler.Cause} {@link ExecuteResult}
     */
    public void setCause(Cause cause)
    {
        m_cause = cause;
    }

    /**
     * Gets the {@link oracle.as.scheduler.Cause} for the {@link ExecuteResult}
     * 
     * @return  {@link oracle.as.scheduler.Cause} for the {@link ExecuteResult} or
     *          <code>null</code>
     */
    public Cause getCause()
    {
        return m_cause;
    }
    
    /**
     * Gets the {@link AsyncStatus} for the {@link ExecuteResult}
     * 
     * @return  {@link AsyncStatus} for the {@link ExecuteResult} or
     *          <code>null</code>
     */
    public AsyncStatus getAsyncStatus()
    {
	return m_asyncStatus;
    }

    /**
    * Get the {@link oracle.as.scheduler.Cause} for the {@link ExecuteResult}.
    * 
    * @param defCause  {@link oracle.as.scheduler.Cause} for the {@link ExecuteResult}
    *                  if the cause of this result is <code>null</code> or non-terminal.
    * @return          {@link oracle.as.scheduler.Cause} for the {@link ExecuteResult}
    *                  or <code>defCause</code>
    */
    public Cause getCause(Cause defCause)
    {
     Cause retCause = getCause();
     // A null cause can only come from setCause(null). Both null and NON_TERMINAL mean "no
     // terminal cause yet", so the caller's default wins.
     if (null == retCause || Cause.NON_TERMINAL == retCause)
      retCause = defCause;
      
      return retCause;
    }
    
    public void setIsAsync(boolean isAsync) {
    	m_isAsync = isAsync;
    }
    
    public Boolean isAsync() {
    	return m_isAsync;
    }

    public boolean handleAsynchronously() {
    	return m_handleAsynchronously;
    }
    
    /**
     * Returns true if this completion result indicates that a java wrapper
     * has completed its registrations.
     */
    public boolean wrapperRegistrationCompleted() {
    	return m_flags.contains(ExecResultFlag.WrapperRegistrationComplete);
    }
    
    public void setWrapperRegistrationComplete() {
    	m_flags.add(ExecResultFlag.WrapperRegistrationComplete);
    }

    public EnumSet<ExecResultFlag> getFlags() {
    	return m_flags;
    }
    
    // ---- serialization
    
    /**
     * Returns a serialized representation of this result. 
     * 
     * @return byte[]
     * @throws EssCoreException
     */
    public byte[] serialize() throws EssCoreException 
    {
        byte[] bytes = null;
        
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream      dout = new DataOutputStream(bout);
            
            try {
                // Write order is the wire format and must match the read order in deserialize
                // exactly: version, action, message, info, cause, async flag, async status,
                // handle-async, flags.
                SerializationHelper.packWrite(VERSION, dout);
    
                // m_execAction must be non-null here, otherwise this throws NullPointerException
                // before anything else is written.
                SerializationHelper.packWrite(m_execAction.toString(), dout);
                SerializationHelper.packWrite(m_message,               dout);
                SerializationHelper.packWrite(m_info,                  dout);
                SerializationHelper.packWrite(m_cause.toString(),      dout);
                SerializationHelper.packWrite(m_isAsync,               dout);
                // A null status is written as a null string; deserialize then leaves m_asyncStatus
                // unset.
                String asyncStatusStr = (m_asyncStatus == null? null : m_asyncStatus.toString());
                SerializationHelper.packWrite(asyncStatusStr, dout);
                SerializationHelper.packWrite(m_handleAsynchronously, dout);
                serializeFlags(dout);
                // Taken before the streams are closed. Closing a ByteArrayOutputStream does not
                // discard its buffer, so the bytes are complete.
                bytes = bout.toByteArray();
                
            } finally {
                if (dout != null) {
                    dout.close();
                }
                if (bout != null) {
                    bout.close();
                }
            }
            
            return bytes;
        } catch (IOException e) {
            throw new EssCoreException(e);
        }
    }
    
    /**
     * Reads a serialized representation of a result and populates this
     * object with the deserialized values.
     * 
     * @param bytes from a previous call to {@link #serialize}
     * @throws EssCoreException
     */
    public void deserialize(byte[] bytes) throws EssCoreException
    {
         ByteArrayInputStream bin = new ByteArrayInputStream(bytes);
         DataInputStream      din = new DataInputStream(bin);   
         
         try {
             String version           = (String)SerializationHelper.packRead(din);
             if (! VERSION.equals(version)) {
                 throw new EssCoreException("Unexpected serialization version " 
                                            + version);
             }
             
             
             String execActionStr     = (String)SerializationHelper.packRead(din);
                     // valueOf throws IllegalArgumentException for a null or unknown name, which
                     // is not wrapped in EssCoreException.
                     m_execAction     = ExecuteAction.valueOf(execActionStr);
                     m_message        = (String)SerializationHelper.packRead(din);
                     m_info           = (String)SerializationHelper.packRead(din);

             String causeStr          = (String)SerializationHelper.packRead(din);
                     m_cause          = Cause.valueOf(causeStr);
             // If the stream held a null, m_isAsync stays null, which is the same state as a
             // result built without an async flag.
             m_isAsync                = (Boolean)SerializationHelper.packRead(din);
             String asyncStatusStr    = (String)SerializationHelper.packRead(din);
             if (asyncStatusStr != null) {
            	 m_asyncStatus 		  = AsyncStatus.valueOf(asyncStatusStr);
             }
             // Unboxing: a null written for this slot would throw NullPointerException here.
             // serialize always writes a primitive, so this holds for its output.
             m_handleAsynchronously   = (Boolean)SerializationHelper.packRead(din);
             deserializeFlags(din);
         } catch (IOException e) {
             throw new EssCoreException(e);
         } finally {
             try {
                 // Close failures are rethrown from finally. Such an exception replaces any
                 // exception already thrown in the try block.
                 din.close();
             } catch (IOException e) {
                 throw new EssCoreException(e);
             }
             
             try {
                 bin.close();
             } catch (IOException e) {
                 throw new EssCoreException(e);
             }
         }
     }

    private void serializeFlags(DataOutputStream dout) throws IOException, EssCoreException {
    	if (m_flags != null) {
    		// Format is a count followed by one name per flag. For example,
    		// {WrapperRegistrationComplete} is written as 1 and then
    		// "WrapperRegistrationComplete".
    		SerializationHelper.packWrite(m_flags.size(), dout);
    		Iterator<ExecResultFlag> iter = m_flags.iterator();
    		while (iter.hasNext()) {
    			ExecResultFlag flag = iter.next();
    			SerializationHelper.packWrite(flag.toString(), dout);
    		}
    	}
    	else {
    		// A null set is written as an empty one, so deserialize always produces a non-null
    		// set.
    		SerializationHelper.packWrite(0, dout);
    	}
    }
    
    private void deserializeFlags(DataInputStream din) throws IOException, EssCoreException {
    	// A fresh set replaces m_flags, so flags from before deserialization never carry over.
    	EnumSet<ExecResultFlag> flags = EnumSet.noneOf(ExecResultFlag.class);
    	int numFlags = ((Integer)SerializationHelper.packRead(din)).intValue();
    	// A count of zero or less reads no names.
    	for (int i = numFlags; i > 0; i--) {
    		String flagStr = (String)SerializationHelper.packRead(din);
    		ExecResultFlag flag = ExecResultFlag.valueOf(flagStr);
    		flags.add(flag);
    	}
    	m_flags = flags;
    }
        
    // ---- private methods
    
    /**
     * Get the ExecuteAction from a HandlerStatus.
     * 
     * @param status HandlerStatus
     * @return ExecuteAction
     */
    private ExecuteAction getExecAction(HandlerStatus status) {
        ExecuteAction execAction = null;
        
        switch (status) {
        case PROCEED:
            execAction = ExecuteAction.SUCCESS;
            break;
            
        case DELAY:
            execAction = ExecuteAction.DELAY;
            break;
            
        case CANCEL:
            execAction = ExecuteAction.CANCEL;
            break;
            
        case WARN:    
            execAction = ExecuteAction.WARNING;
            break;
            
        case BIZ_ERROR:
            execAction = ExecuteAction.BIZ_ERROR;
            break;
            
        case SYSTEM_ERROR:
            execAction = ExecuteAction.SYSTEM_ERROR;
            break;
            
        case SUSPEND:
            execAction = ExecuteAction.SUSPEND;
            break;
            
        default:
            break;
        }
        
        return execAction;
    }
    
    /**
     * Get the ExecuteAction from a WrapperStatus
     * @param status WrapperStatus
     * @return ExecuteAction
     */
    private ExecuteAction getExecAction(WrapperAction.WrapperStatus status) {
        ExecuteAction execAction = null;
        
        switch (status) {
        
        case Success:
            execAction = ExecuteAction.SUCCESS;
            break;   
            
        case Cancel:
            execAction = ExecuteAction.CANCEL;
            break;
            
        case Warn:    
            execAction = ExecuteAction.WARNING;
            break;
            
        case BizError:
            execAction = ExecuteAction.BIZ_ERROR;
            break;
            
        case SystemError:
            // A wrapper SystemError becomes JOB_ERROR, not SYSTEM_ERROR, so the job is put in
            // ERROR; the HandlerStatus mapping above sends SYSTEM_ERROR to SYSTEM_ERROR.
            execAction = ExecuteAction.JOB_ERROR;
            break;
            
        case Pause:
            execAction = ExecuteAction.PAUSE;
            break;
            
        case ManualRecovery:
            execAction = ExecuteAction.MANUAL_RECOVER_ERROR;
            break;
            
        case Discard:
            execAction = ExecuteAction.DISCARD;
            break;
            
        case Unknown:
            execAction = ExecuteAction.UNKNOWN_ERROR;
            break;
            
        case Suspend:
            execAction = ExecuteAction.SUSPEND;
            break;
            
        // Statuses not listed give a null action; see the serialize precondition.
        default:
            break;
        }
        
        return execAction;
    }

    
    private String getMessage(Throwable thr) {
        String msg = null;
        if (thr != null) {
            msg = thr.getMessage();
        }
        return msg; 
    }

    private String getStackTrace(Throwable thr) {
        String stackTr = null;
        if (thr != null) {
            StringWriter strWriter   = new StringWriter();
            // Auto-flush is on and both writers are flushed, so the whole trace is in the buffer
            // before toString.
            PrintWriter  printWriter = new PrintWriter(strWriter,true);
            thr.printStackTrace(printWriter);
            printWriter.flush();
            strWriter.flush();
            stackTr = strWriter.toString(); 
        }
	return stackTr;
    }

    /** 
     * Do the initialization of the class members from the specified WrapperAction.
     * Both WrapperAction construction cases use this method.
     * 
     * @param action WrapperAction providing the status, message and info
     * @param isAsync true if asyncStatus needs to be initialized as well
     */
    private void init(WrapperAction action, Boolean isAsync) {
    	m_execAction = getExecAction(action.getStatus());
	m_message = action.getMessage();
	m_info = action.getThrowableStr();

	m_isAsync = isAsync;
	// Unboxing: a null isAsync throws NullPointerException here.
	if (isAsync) {
	    m_asyncStatus = WrapperAction.getAsyncStatus(action.getStatus());
	}
	
	// handleAsynchronously returns a Boolean that may be null; null is treated as false.
	if (action.handleAsynchronously() != null && action.handleAsynchronously()) {
		m_handleAsynchronously = true;
	}
	
    }
}
