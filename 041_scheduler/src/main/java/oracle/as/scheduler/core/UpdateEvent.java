package oracle.as.scheduler.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.util.SerializationHelper;
import oracle.as.scheduler.util.Utils;

// ===========================================================================
// ===========================================================================
// -- UpdateEvent
/**
 * An UpdateEvent represents an update for a request.
 * It uses specific UpdateEvent.UpdateStage elements
 * and initializes those values required by a UpdateEvent.
 */
public class UpdateEvent extends WAWorkerEvent
{
  // -------------------------------------------------------------------------
  // -- UpdateStage
  public static class UpdateStage extends WorkUnit.WorkStage
  {
    private UpdateStage(String name)
    {
      super(name);
    }
    // -----------------------------------------------------------------------
    // -- UpdateStage valueOf(): method
    public static UpdateStage valueOf(String name)
    {
      UpdateStage stage = null;
      
      // An unknown or null name yields null rather than an exception.
      if (BEGIN_STR.equals(name))
      {
        stage = BEGIN;
      }
      else if (RECEIVED_STR.equals(name))
      {
        stage = RECEIVED;
      }
      else if (SETUP_COMPLETE_STR.equals(name))
      {
        stage = SETUP_COMPLETE;
      }
      else if (EXECUTING_STR.equals(name))
      {
        stage = EXECUTING;
      }
    
      return stage;
    }   
    private static final String BEGIN_STR          = "BEGIN";
    private static final String RECEIVED_STR       = "RECEIVED";
    private static final String SETUP_COMPLETE_STR = "SETUP_COMPLETE";
    private static final String EXECUTING_STR      = "EXECUTING";
    
    public static final UpdateStage BEGIN          = 
      new UpdateStage(BEGIN_STR);
    public static final UpdateStage RECEIVED       = 
      new UpdateStage(RECEIVED_STR);
    public static final UpdateStage SETUP_COMPLETE = 
      new UpdateStage(SETUP_COMPLETE_STR);
    public static final UpdateStage EXECUTING      = 
      new UpdateStage(EXECUTING_STR);
  }
  
  // -------------------------------------------------------------------------
  // -- UpdateEvent.UpdateEvent(): constructor (New Request path)
  /**
  * Creates a new UpdateEvent for the specified request.
  * @param  request        @see Request
  * @param  resultValue    status of request
  * @param  resultMessage  result message
  * @param  payload        payload passed by the call
  */ 
  public UpdateEvent(Request request, AsyncStatus resultValue, 
    String resultMessage, String payload)
  {
    super(request);
    
    init(resultValue, resultMessage, payload);
    
    // This reads MIN_VERSION and unboxes it, so the value must already be set by the superclass or
    // a NullPointerException follows. The larger version is worked out only in a local variable
    // and is not stored.
    int minVersion = (Integer) get(WorkInfo.MIN_VERSION);
    if (request.getProcessingVersion() > minVersion)
    {
      minVersion = request.getProcessingVersion();
    }    
  }
  
  // -------------------------------------------------------------------------
  // -- UpdateEvent.UpdateEvent(): constructor (NewInfo Path)
  /**
  * Creates a new UpdateEvent from the specified maps of
  * specialization and workInfo.
  * @param  specialization  specialization of the event
  * @param  workInfo        workinfo of the event
  * @param  resultValue     status of the request
  * @param  resultMessage   result message
  * @param  payload         payload passed by the call
  */ 
  public UpdateEvent(Map<String, Object> specialization, 
    Map<WorkInfo, Object> workInfo, AsyncStatus resultValue, 
    String resultMessage, String payload)
  {
    super(specialization, workInfo);
    
    init(resultValue, resultMessage, payload);
  }
  
  // -------------------------------------------------------------------------
  // -- UpdateEvent.UpdateEvent(): constructor (Copy Path)
  /**
   * Creates a new UpdateEvent as a copy of the UpdateEvent
   * represented by the specified UpdateEvent
   */ 
  public UpdateEvent(UpdateEvent event)
  {
    super(event);
    
    // The payload is held in a field, not in the work info, so it has to be copied here
    // explicitly.
    setPayload(event.getPayload());
  }
  
  // -------------------------------------------------------------------------
  // -- UpdateEvent.UpdateEvent(): constructor (serialized Path)
  public UpdateEvent(byte[] bytes) throws EssCoreException
  {
    // The payload is restored by deserializeExtra() during the superclass's reading of the bytes.
    super(bytes);
  }
  
  // --------------------------------------------------------------------------
  // -- UpdateEvent.init(): method
  private void init(AsyncStatus resultValue, 
    String resultMessage, String payload)
  {
    set(WorkInfo.WORK_TYPE, WorkType.UPDATE);
    set(WorkInfo.RESULT_VALUE, resultValue);
    set(WorkInfo.RESULT_MESSAGE, resultMessage);
    setPayload(payload);
  }
  
  // --------------------------------------------------------------------------
  // -- UpdateEvent.getResultCode(): method
  public AsyncStatus getResultCode()
  {
    return (AsyncStatus) get(WorkInfo.RESULT_VALUE);
  }
  
  // --------------------------------------------------------------------------
  // -- UpdateEvent.getResultMessage(): method
  public String getResultMessage()
  {
    return (String) get(WorkInfo.RESULT_MESSAGE);
  }
  
  // --------------------------------------------------------------------------
  // -- UpdateEvent.getPayload(): method
  public String getPayload()
  {
    return m_payload;
  }
  
  // --------------------------------------------------------------------------
  // -- UpdateEvent.setPayload(): method
  protected void setPayload(String payload)
  {
    m_payload = payload;
  }
    
  // -------------------------------------------------------------------------
  // -- UpdateEvent.getSerializationHeader(): method
  protected String getSerializationHeader()
  {
    return HEADER;
  }
  
  // -------------------------------------------------------------------------
  // -- UpdateEvent.getVersion(): method
  protected int getVersion()
  {
    return VERSION;
  }
  
  // -------------------------------------------------------------------------
  // -- UpdateEvent.serializeExtra(): method
  protected void serializeExtra(DataOutputStream dout) 
    throws IOException, EssCoreException
  {
    super.serializeExtra(dout);
    
    // The payload is written after the superclass's extra data; deserializeExtra() must read the
    // fields back in the same order.
    SerializationHelper.packWrite(m_payload, dout);
  }
  
  // -------------------------------------------------------------------------
  // -- UpdateEvent.deserializeExtra(): method
  protected void deserializeExtra(DataInputStream din) 
    throws IOException, EssCoreException
  { 
    super.deserializeExtra(din);
    
    // This must mirror serializeExtra(): the superclass data first, then the payload.
    m_payload = (String) SerializationHelper.packRead(din);
  }
  
  // -------------------------------------------------------------------------
  // -- UpdateEvent.getPayloadAsBytes(): method
  public byte[] getPayloadAsBytes()
  {
    byte[] bytes = null;
    
    try
    {
      // If the conversion fails, null is returned, the same as for a missing payload.
      bytes = Utils.stringToBytes(m_payload);
    }
    catch (EssCoreException e)
    {
      // the UpdateEvent already exists; null is returned
    }
    
    return bytes;
  }
  
  // -------------------------------------------------------------------------
  // -- UpdateEvent.getPayloadVersion(): method
  public int getPayloadVersion()
  {
    // This is fixed at 1 and separate from VERSION, which covers the event's own serialized form.
    return PAYLOAD_VERSION;
  }

  // -------------------------------------------------------------------------
  // -- Member Data
  private final static String HEADER = "UpdateEvent";
  private final static int    VERSION = 1;
  
  /* Initial payload version for update events */
  private final static int PAYLOAD_VERSION = 1;

  private String m_payload;
  
} // class UpdateEvent
