/*
 * Wraps a scheduler Event and a map of EventInfo values so the pair can travel as work and be
 * turned into bytes and back. Every constructor reaches the four-argument init. That init stores
 * the EventType and picks a plain EventContainer for Application and Command, or a
 * SystemEventContainer for the other four types, then adds default map entries. The container
 * holds the event either live or as bytes: serializeEvent converts it to bytes and
 * deserializeEvent restores it. serialize writes a header, version and type name, then the
 * container's event bytes and map; the byte-array constructor reads them back in that order and
 * leaves the event as bytes.
 */
package oracle.as.scheduler.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import oracle.as.scheduler.ApplicationEvent;
import oracle.as.scheduler.Event;
import oracle.as.scheduler.event.EventImpl;
import oracle.as.scheduler.event.InternalEvent;
import oracle.as.scheduler.event.SystemEvent;
import oracle.as.scheduler.util.SerializationHelper;

public class EventWork implements EssSerializable, EssWork 
{
  /**
   * Written first by serialize; deserialize reads the header back but never compares it with this
   * value.
   */
  protected static final String HEADER        = "EssEventWork";
  /**
   * Written after the header; deserialize reads it and discards it, so input of any version is
   * accepted.
   */
  protected static final int    VERSION       = 1;
  
  protected static final String EVENT_HEADER  = "EssEvent";
  protected static final int    EVENT_VERSION = 1;

  //
  // Common values found in the EventInfo maps
  //
  public enum EventInfo 
  {
    // Common
    APPLICATION(InternalConstants.EVKEY_APPLICATION), 
    ISOLATION_GROUP("ess_isolation_group"),  
    PROCESS_GROUP("ess_process_group"),  
    RP_RESULT_CODE("rp_resultCode"),  
    RP_RESULT_MESSAGE("rp_resultMessage"),
    TARGET_INSTANCE("rp_targetServer"),
    
    // Attributes
    EVENT_NAME(null),
    REQUEST_ID(null),
    TIME_TO_LIVE(null),
    
    // Work Info
    TARGET_LISTENER(null),
    ENQUEUE_TIME(null),
    WORK_ID(null),
    ESS_PRIORITY(null),
    EVENT_WORK_STAGE(null),
    EVENT_HANDLER_STAGE(null),
    DELIVERY_COUNT(null),
    DEFER_COUNT(null),
    STORE_VERSION(null),
    MIN_VERSION(null);
    
    /**
     * The property name this entry has inside an event's props map. The constant's own name is
     * what serializeEventInfo writes and deserializeEventInfo parses, so renaming a constant
     * breaks reading of bytes written before the rename.
     */
    private String m_eventKey = null;
    
    EventInfo(String eventKey)
    {
      m_eventKey = eventKey;
    }
    
    public String getEventKey()
    {
      return m_eventKey;
    }
  } // end enum EventInfo

  /**
   * Chosen by getEventType. Its name is written by serialize and parsed with EventType.valueOf on
   * read, so a renamed constant makes that parse throw IllegalArgumentException.
   */
  public enum EventType
  {
    Application,
    Internal,
    System,
    Command,
    Heartbeat,
    MetadataChange;
  } // end enum EventType
  
  
  public enum TargetListener
  {
    Internal(1),
    Request(2);
    
    /**
     * Integer code for each listener; valueOf(int) is the reverse mapping.
     */
    private int m_value;
    
    TargetListener(int value)
    {
      m_value = value;
    }
    public int intValue()
    {
      return m_value;
    }
    
    /**
     * Maps 1 to Internal and 2 to Request. Any other code, such as 0 or 3, throws
     * IllegalArgumentException rather than returning null.
     */
    public static TargetListener valueOf(int value)
    {
      TargetListener target = null;
      if (1 == value)
      {
        target = Internal;
      }
      else if (2 == value)
      {
        target = Request;
      }
      else
      {
        throw new IllegalArgumentException("Unknow value: " + value);
      }
      
      return target;
    }
  } // end enum TargetListener


  
  /**
   * Stored under EVENT_WORK_STAGE through setWorkStage; it has no default, so getWorkStage returns
   * null until something sets it.
   */
  public enum EventWorkStage
  {
    Unknown,
    Initial,
    ReqDispatcher,
    ReqProcessor,
    Trigger,
    ReqListener,
    ReqCleanup,
    HandlersComplete,
    Complete,
    ChangeProcessor
  } // end enum EventWorkStage
  


  /**
   * An extensible set of stage values. A stage is either one of the
   * pre-defined values (Unknown, Initial, Complete) or an arbitrary
   * name that marks the next EventHandler for execution.
   */
  public static class EventHandlerStage implements Serializable
  {
    /**
     * These names are both the display text and the lookup keys that valueOf compares against.
     */
    private static final String Unknown_STR  = "Unknown";
    private static final String Initial_STR  = "Initial";
    private static final String Complete_STR = "Complete";

    public static final EventHandlerStage Unknown  = new EventHandlerStage(Unknown_STR);
    public static final EventHandlerStage Initial  = new EventHandlerStage(Initial_STR);
    public static final EventHandlerStage Complete = new EventHandlerStage(Complete_STR);
    
    private String m_name = null;
    
    public EventHandlerStage(String name)
    {
      m_name = name;
    }
    
    @Override
    public String toString()
    {
      return m_name;
    }
    
    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
      boolean isEqual = false;
      
      // Equality is by name only, so new EventHandlerStage("Initial") equals the shared Initial
      // constant even though it is a different object.
      if ((null != obj) && (obj instanceof EventHandlerStage))
      {
        isEqual = m_name.equals(((EventHandlerStage)obj).m_name);
      }
      
      return isEqual;
    }
    
    /**
     * Returns one of the three shared constants for an exact name match. For any other name,
     * including custom handler names, it returns null, which lets toStage and isKnown tell the
     * predefined stages apart.
     */
    public static EventHandlerStage valueOf(String name)
    {
      if (null == name)
      {
        return null;
      }
      
      EventHandlerStage stage = null;
      if (Unknown_STR.equals(name))
      {
        stage = Unknown;
      }
      else if (Initial_STR.equals(name))
      {
        stage = Initial;
      }
      else if (Complete_STR.equals(name))
      {
        stage = Complete;
      }
      
      return stage;
    }
    
    /**
     * Returns the specific EventHandlerStage object based on name
     */
    public static EventHandlerStage toStage(String name)
    {
      // Example: toStage("Initial") returns the shared Initial, toStage("Audit") returns a new
      // stage named "Audit", and toStage(null) returns null.
      EventHandlerStage stage = null;
      if (null != name)
      {
        stage = valueOf(name);
        if (null == stage)
        {
          stage = new EventHandlerStage(name);
        }
      }
      
      return stage;
    }
    
    /**
     * Returns true if the stage is a pre-defined value
     */
    public static boolean isKnown(EventHandlerStage stage)
    {
      boolean isKnown = false;
      // A stage is known when its name round-trips through valueOf. A custom stage such as "Audit"
      // yields null there, so isKnown is false for it.
      if ((null != stage)
        && (null != EventHandlerStage.valueOf(stage.toString())))
      {
        isKnown = true;
      }
      return isKnown;
    }
  } // end class EventHandlerStage
  
  
  
  /**
   * Holds the event and the info map. It is transient, so the byte form of this work comes from
   * serialize, which writes the container's content explicitly.
   */
  private transient EventContainer m_evtContainer = null;
  /**
   * Set by every init path before the container is built. The container methods read this field
   * through the enclosing instance.
   */
  private EventType m_eventType = null;
  
  public EventWork(Event event)
  {
    init(event, null);
  }

  public EventWork(Event event, Map<EventInfo, Object> eventInfo)
  {
    init(event, eventInfo);
  }

  /**
   * When keepEventInfoIntact is true, the event's name, request id, TTL and props are not copied
   * into the map. The map then holds only what the caller passed plus the defaults that init fills
   * in.
   */
  public EventWork(Event event, Map<EventInfo, Object> eventInfo, boolean keepEventInfoIntact)
  {
    if (keepEventInfoIntact)
    {
      EventType eventType = getEventType(event);
      init(event, eventInfo, eventType, false);
    }
    else
    {
      init(event, eventInfo);
    }
  }

  public EventWork(EventWork eventWork)
  {
    // A new HashMap is made so that changes to this work's map do not reach the source; the values
    // themselves are shared, not copied.
    Map<EventInfo, Object> eventInfo = new HashMap<EventInfo, Object>(eventWork.getEventInfo());
    if (eventWork.isEventSerialized())
    {
      // Reads the byte array straight from the other container; the same array object ends up in
      // both works.
      byte[] serializedEvent = eventWork.m_evtContainer.m_serializedEvent;
      EventType eventType = eventWork.getEventType();
      init(eventType, serializedEvent, eventInfo);
    }
    else
    {
      Event event = eventWork.getEvent();
      // The live event is copied through EventImpl.copyEvent, and the two-argument init then
      // copies its attributes over the already copied map.
      init(EventImpl.copyEvent(event), eventInfo);
    }
    
  }
  
  public EventWork(byte[] bytes) throws EssCoreException
  {
    deserialize(bytes);
  }
  
  public EventWork(EventType eventType, Map<EventInfo, Object> eventInfo) throws EssCoreException
  {
    init(null, eventInfo, eventType, false);
    // Builds the event from the map. Only SystemEventContainer overrides createEvent, so for
    // Application or Command types no event is built and getEvent stays null.
    m_evtContainer.createEvent(eventInfo);
  }

  public EventWork(EventType eventType, Map<EventInfo, Object> eventInfo, byte[] serializedEvent) throws EssCoreException
  {
    // Null bytes mean the event is built from the map as in the constructor above. Otherwise the
    // bytes are kept as given and marked serialized.
    if (null == serializedEvent)
    {
      init(null, eventInfo, eventType, false);
      m_evtContainer.createEvent(eventInfo);
    }
    else
    {
      init(eventType, serializedEvent, eventInfo);
    }
  }

  /**
   * Returns null while the event is held as bytes; deserializeEvent must run first to get a live
   * event.
   */
  public Event getEvent()
  {
    return m_evtContainer.getEvent();
  }
  
  public EventType getEventType()
  {
    return m_eventType;
  }
  
  public Map<EventInfo, Object> getEventInfo()
  {
    return m_evtContainer.getEventInfo();
  }

  public Object get(EventInfo key)
  {
    return m_evtContainer.get(key);
  }
  
  public void set(EventInfo key, Object value)
  {
    m_evtContainer.set(key, value);
  }

  public Object remove(EventInfo key)
  {
    return m_evtContainer.remove(key);
  }

  public boolean containsKey(EventInfo key)
  {
    return m_evtContainer.containsKey(key);
  }
  
  /**
   * Each typed getter casts the raw map value. It returns null when the key is absent and throws
   * ClassCastException if another type was stored under that key.
   */
  public String getEventName()
  {
    return (String) get(EventInfo.EVENT_NAME);
  }
  
  public String getApplication()
  {
    return (String) get(EventInfo.APPLICATION);
  }

  public Long getRequestId()
  {
    return (Long) get(EventInfo.REQUEST_ID);
  }
  
  public TargetListener getTargetListener()
  {
    return (TargetListener) get(EventInfo.TARGET_LISTENER);
  }
  
  public String getWorkId()
  {
    return (String) get(EventInfo.WORK_ID);
  }
  
  public EventWorkStage getWorkStage()
  {
    return (EventWorkStage) get(EventInfo.EVENT_WORK_STAGE);
  }
  
  public void setWorkStage(EventWorkStage stage)
  {
    set(EventInfo.EVENT_WORK_STAGE, stage);
  }

  public EventHandlerStage getHandlerStage()
  {
    return (EventHandlerStage) get(EventInfo.EVENT_HANDLER_STAGE);
  }
  
  public void setHandlerStage(EventHandlerStage stage)
  {
    set(EventInfo.EVENT_HANDLER_STAGE, stage);
  }

  public Integer getDeliveryCount()
  {
    return (Integer) get(EventInfo.DELIVERY_COUNT);
  }
  
  public void setDeliveryCount(Integer value)
  {
    set(EventInfo.DELIVERY_COUNT, value);
  }

  public Integer getDeferCount()
  {
    return (Integer) get(EventInfo.DEFER_COUNT);
  }
  
  public void setDeferCount(Integer value)
  {
    set(EventInfo.DEFER_COUNT, value);
  }

  public Integer getStoreVersion()
  {
    return (Integer) get(EventInfo.STORE_VERSION);
  }
  
  public void setStoreVersion(Integer value)
  {
    set(EventInfo.STORE_VERSION, value);
  }
  
  public Integer getMinVersion()
  {
    return (Integer) get(EventInfo.MIN_VERSION);
  }
  
  public void setMinVersion(Integer value)
  {
    set(EventInfo.MIN_VERSION, value);
  }

  
  public void serializeEvent() throws EssCoreException
  {
    // One-way conversion to bytes that drops the live event; calling it again does nothing.
    m_evtContainer.serializeEvent();
  }
  
  public void deserializeEvent() throws EssCoreException
  {
    m_evtContainer.deserializeEvent();
  }
 
  public boolean isEventSerialized()
  {
    return m_evtContainer.isEventSerialized();
  }
  
  public byte[] getEventAsSerialized() throws EssCoreException
  {
    // Returns the stored bytes, or freshly serializes the live event, without changing which form
    // the container holds.
    return m_evtContainer.getEventAsSerialized();
  }
  
  @Override
  public byte[] serialize() throws EssCoreException
  {
    byte[] bytes = null;
    try
    {
      // Layout: header, version, type name, event bytes, map size, then name/value pairs.
      // deserialize reads in exactly this order, so any change here must be mirrored there.
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      DataOutputStream dout = new DataOutputStream(bout);
      try
      {
        // Header
        // Write out the control values
        SerializationHelper.packWrite(HEADER, dout);
        SerializationHelper.packWrite(VERSION, dout);
        // An enum's toString gives its constant name here, which deserialize turns back with
        // EventType.valueOf.
        SerializationHelper.packWrite(m_eventType.toString(), dout);
        
        m_evtContainer.serialize(dout);
        
        bytes = bout.toByteArray();
      }
      finally
      {
        if (dout != null)
        {
          dout.close();
        }
        if (bout != null)
        {
          bout.close();
        }
      }
    }
    catch (IOException e)
    {
      throw new EssCoreException(e);
    }
    return bytes;
  }

  @Override
  public Class serializedClass()
  {
    // Reports byte[] as the serialized form, matching serialize's return type and the byte-array
    // constructor.
    byte[] b = new byte[0];
    return b.getClass();
  }

  public String toTraceString()
  {
    String NEWLINE = "\n";
    
    boolean isSerialized = isEventSerialized();
    // Counts the serialized flag alone as having an event, even when the stored bytes are null.
    boolean hasEvent = isSerialized || (null != getEvent());
    
    StringBuilder sb = new StringBuilder(500);
    sb.append("[EventWork]");
    sb.append(NEWLINE);
    sb.append(" workId: ").append(getWorkId());
    sb.append(NEWLINE);
    sb.append(" eventType: ").append(getEventType());
    sb.append(NEWLINE);
    sb.append(" targetListener: ").append(getTargetListener());
    sb.append(NEWLINE);
    sb.append(" eventName: ").append(getEventName());
    sb.append(NEWLINE);
    sb.append(" requestId: ").append(getRequestId());
    sb.append(NEWLINE);
    sb.append(" workStage: ").append(getWorkStage());
    sb.append(NEWLINE);
    sb.append(" handlerStage: ").append(getHandlerStage());
    sb.append(NEWLINE);
    sb.append(" deliveryCount: ").append(getDeliveryCount());
    sb.append(NEWLINE);
    sb.append(" deferCount: ").append(getDeferCount());
    sb.append(NEWLINE);
    sb.append(" hasEvent: ").append(hasEvent);
    sb.append(NEWLINE);
    sb.append(" isSerialized: ").append(isSerialized);
    sb.append(NEWLINE);
    sb.append(" application: ").append(get(EventInfo.APPLICATION));
    sb.append(NEWLINE);
    sb.append(" isolateGroup: ").append(get(EventInfo.ISOLATION_GROUP));
    sb.append(NEWLINE);
    sb.append(" processGroup: ").append(get(EventInfo.PROCESS_GROUP));
    sb.append(NEWLINE);
    sb.append(" timeToLive: ").append(get(EventInfo.TIME_TO_LIVE));
    sb.append(NEWLINE);
    sb.append(" essPriority: ").append(get(EventInfo.ESS_PRIORITY));
    sb.append(NEWLINE);
    sb.append(" enqueueTime: ").append(get(EventInfo.ENQUEUE_TIME));
    sb.append(NEWLINE);
    sb.append(" targetInstance: ").append(get(EventInfo.TARGET_INSTANCE));
    sb.append(NEWLINE);
    sb.append(" storeVersion: ").append(get(EventInfo.STORE_VERSION));
    sb.append(NEWLINE);
    sb.append(" minVersion: ").append(get(EventInfo.MIN_VERSION));
    sb.append(NEWLINE);
    
    return sb.toString();
  }
  
  
  
  /**
   * Attributes are copied after the props, and they overwrite EVENT_NAME, REQUEST_ID and
   * TIME_TO_LIVE. The props copy only fills keys that are absent, and it does nothing for
   * Application and Command containers.
   */
  protected void init(Event event, Map<EventInfo, Object> eventInfo)
  {
    // For a null event no instanceof test matches, so the type becomes Command.
    EventType eventType = getEventType(event);
    init(event, eventInfo, eventType, false);
    m_evtContainer.copyEventPropertiesToEventInfo(event);
    m_evtContainer.copyEventAttrsToEventInfo(event);
  }
  
  protected void init(Event event, Map<EventInfo, Object> eventInfo, EventType eventType, boolean eventSerialized)
  {
    m_eventType = eventType;
    
    // Each of the six types has a case, so the container is assigned for any non-null eventType.
    switch(eventType)
    {
      case Application:
      case Command:
        m_evtContainer = new EventContainer(event, eventInfo, m_eventType, eventSerialized);
        break;
      case Internal:
      case System:
      case Heartbeat:
      case MetadataChange:
        m_evtContainer = new SystemEventContainer(event, eventInfo, m_eventType, eventSerialized);
        break;
    }
    
    // Defaults are added only when a key is absent, so caller or copied values win. For example, a
    // map with TARGET_LISTENER=Request keeps Request, while an empty map gets Internal and 1000000
    // for both version entries.
    if (!m_evtContainer.containsKey(EventInfo.TARGET_LISTENER))
    {
      m_evtContainer.set(EventInfo.TARGET_LISTENER, TargetListener.Internal);
    }
    if (!m_evtContainer.containsKey(EventInfo.STORE_VERSION))
    {
      m_evtContainer.set(EventInfo.STORE_VERSION, 1000000);
    }
    if (!m_evtContainer.containsKey(EventInfo.MIN_VERSION))
    {
      m_evtContainer.set(EventInfo.MIN_VERSION, 1000000);
    }
  }
  
  protected void init(EventType eventType, byte[] serializedEvent, Map<EventInfo, Object> eventInfo)
  {
    m_eventType = eventType;
    
    // Calls init with the serialized flag set and no event. Because the container has no live
    // event, setSerializedEvent then accepts the bytes.
    init(null, eventInfo, eventType, true);
    m_evtContainer.setSerializedEvent(serializedEvent);
  }
  
  /**
   * Examples: an ApplicationEvent gives Application; an InternalEvent named "HEARTBEAT" gives
   * Heartbeat; one named "STARTUP_REFRESH" gives MetadataChange; one with any other name gives
   * Internal; a SystemEvent gives System; anything else gives Command.
   */
  protected EventType getEventType(Event event)
  {
    EventType type = EventType.System;
    
    if (event instanceof ApplicationEvent)
    {
      type = EventType.Application;
    }
    else if (event instanceof InternalEvent)
    {
      String name = event.getName();
      // Names are compared exactly and with case, so "heartbeat" falls through to Internal.
      if ("HEARTBEAT".equals(name))
      {
        type = EventType.Heartbeat;
      }
      else if ("METADATA_CHANGED".equals(name) ||
               "METADATA_CHANGED_REQUEST".equals(name) ||
               "HANDLE_FLAGGED_REQUEST".equals(name) ||
               "STARTUP_REFRESH".equals(name) ||
               "STARTUP_REFRESH_REQUEST".equals(name) ||
               "USE_REQUEST_CHANGES".equals(name))
      {
        type = EventType.MetadataChange;
      }
      else
      {
        type = EventType.Internal;
      }
    }
    else if (event instanceof SystemEvent)
    {
      type = EventType.System;
    }
    else
    {
      type = EventType.Command;
    }
    return type;
  }

  protected void deserialize(byte[] bytes) throws EssCoreException
  {
    ByteArrayInputStream bin = new ByteArrayInputStream(bytes);
    DataInputStream din = new DataInputStream(bin);
    try
    {
      // Read in the control values; the version is read but not used
      String header = (String) SerializationHelper.packRead(din);
      ((Integer) SerializationHelper.packRead(din)).intValue();
      String eventTypeStr = (String) SerializationHelper.packRead(din);
      // An unknown type name throws IllegalArgumentException. That is not an IOException, so it
      // leaves this method unwrapped.
      EventType eventType = EventType.valueOf(eventTypeStr);

      // Set the event type as needed, but leave event container data in serialized form
      init(null, null, eventType, true);
      
      // Read in the event container and event as needed
      m_evtContainer.deserialize(din);
    }
    catch (IOException iox)
    {
      throw new EssCoreException(iox);
    }
    finally
    {
      // Each stream is closed separately, and a close failure is also wrapped as EssCoreException.
      try
      {
        din.close();
      }
      catch (IOException iox)
      {
        throw new EssCoreException(iox);
      }
      try
      {
        bin.close();
      }
      catch (IOException iox)
      {
        throw new EssCoreException(iox);
      }
    }

  }
  
  
  
  
  /* -------------------------------------------------------- */
  /*  Inner Class: EventContainer                             */
  /* -------------------------------------------------------- */
  class EventContainer 
  {
    /**
     * The live event and the bytes are the two forms of one event; m_eventSerialized says which
     * form this container is in.
     */
    protected Event m_event = null;
    protected byte[] m_serializedEvent = null;
    protected boolean m_eventSerialized = false;
    protected Map<EventInfo, Object> m_eventInfo = null;
    
    /**
     * The eventType argument is not stored; the methods use the enclosing work's m_eventType. A
     * non-null map is used as given, so a caller holding the same map sees every change.
     */
    public EventContainer(Event event, Map<EventInfo, Object> eventInfo, EventType eventType, boolean eventSerialized)
    {
      m_event = event;
      m_eventInfo = ((eventInfo == null) ? new HashMap<EventInfo, Object>()  : eventInfo);
      m_eventSerialized = eventSerialized;
    }
    
    public Event getEvent()
    {
      return m_event;
    }
  
    public Map<EventInfo, Object> getEventInfo()
    {
      return m_eventInfo;
    }
  
    public boolean containsKey(EventInfo key)
    {
      // A null key yields false instead of reaching the map.
      boolean containsKey = false;
      if(null != key)
      {
        containsKey = m_eventInfo.containsKey(key);
      }
      return containsKey;
    }	
      
    public Object get(EventInfo key)
    {
      return m_eventInfo.get(key);
    }		

    public void set(EventInfo key, Object value)
    {
      m_eventInfo.put(key, value);
    }
  
    public Object remove(EventInfo key)
    {
      return m_eventInfo.remove(key);
    }
    
    public void serialize(DataOutputStream dout)  throws IOException, EssCoreException
    {
      // A live event wins over stored bytes. If neither is present, null is written as the event
      // bytes.
      byte[] serializedEvent = m_serializedEvent;
      if (null != m_event)
      {
        serializedEvent = ((EventImpl)m_event).serialize();
      }

      // Write out event
      SerializationHelper.packWrite(serializedEvent, dout);
      
      // Write out EventInfo
      serializeEventInfo(dout);
    }
    
    /**
     * Leaves m_eventSerialized alone; the enclosing deserialize has already set it to true through
     * init before calling this.
     */
    public void deserialize(DataInputStream din) throws IOException, EssCoreException
    {
      // Read in event
      m_serializedEvent = (byte[]) SerializationHelper.packRead(din);
      
      // Read in EventInfo
      deserializeEventInfo(din);
    }
    
    protected boolean isEventSerialized()
    {
      return m_eventSerialized;
    }
    
    protected void serializeEventInfo(DataOutputStream dout) 
      throws IOException, EssCoreException
    {
      // A null map is written as a count of 0, so the reader ends up with an empty map.
      int numProps = 0;
      if (null == m_eventInfo)
      {
        SerializationHelper.packWrite(numProps, dout);
      }
      else
      {
        SerializationHelper.packWrite(m_eventInfo.size(), dout);
        
        for (Map.Entry<EventInfo, Object> entry : m_eventInfo.entrySet())
        {
          SerializationHelper.packWrite(entry.getKey().toString(), dout);
          SerializationHelper.packWrite(entry.getValue(), dout);
        }
      }
    }
    
    protected void deserializeEventInfo(DataInputStream din) 
      throws IOException, EssCoreException
    {
      // Reads the count, then one name and one value per entry; a count of 2 consumes four values.
      // Each name is parsed with EventInfo.valueOf, which throws on an unknown name.
      int numProps = ((Integer) SerializationHelper.packRead(din)).intValue();

      Map<EventInfo, Object> newMap = new HashMap<EventInfo, Object>();
      for (int i=0; i<numProps; i++)
      {
        String keyStr = (String) SerializationHelper.packRead(din);
        Object val = SerializationHelper.packRead(din);
        
        newMap.put(EventInfo.valueOf(keyStr), val);
      }
      
      m_eventInfo = newMap;
    }
    
    protected byte[] getEventAsSerialized() throws EssCoreException
    {
      byte[] serializedEvent = null;
      // Trusts the flag rather than the field: in serialized form it returns the stored bytes even
      // if they are null.
      if (m_eventSerialized)
      {
        serializedEvent = m_serializedEvent;
      }
      else if (null != m_event)
      {
        serializedEvent = ((EventImpl)m_event).serialize();
      }
      
      return serializedEvent;
    }
    
    protected void serializeEvent() throws EssCoreException
    {
      // No-op once serialized. With no live event, the flag is still set and any existing bytes
      // are left in place.
      if (!m_eventSerialized)
      {
        if (null != m_event)
        {
          m_serializedEvent = ((EventImpl)m_event).serialize();
        }
        m_event = null;
        m_eventSerialized = true;
      }
    }

    protected void setSerializedEvent(byte[] event)
    {
      // Ignored when a live event exists, so bytes can never replace a live event here.
      if (null == m_event)
      {
        m_serializedEvent = event;
        m_eventSerialized = true;
      }
    }
    
    protected void deserializeEvent() throws EssCoreException
    {
      // Does nothing when no bytes are stored, including when a live event is already present.
      if(m_serializedEvent != null)
      {
        m_event = EventImpl.deserialize(m_serializedEvent, m_eventType); 
        
        // Update the transient value in serialized event with the latest TTL (post serialization)
        Integer finalTtl = m_event.getTimeToLive();
        // The map's TTL overrides the one inside the bytes. For example, an event serialized with
        // TTL 60 whose map now holds 30 comes back with 30.
        if (null != m_eventInfo)
        {
          Integer evInfoTtl = (Integer)m_eventInfo.get(EventInfo.TIME_TO_LIVE);
          if (null != evInfoTtl)
          {
            finalTtl = evInfoTtl;
          }
        }
        ((EventImpl)m_event).setTimeToLive(finalTtl);
        // Clearing the bytes makes later serialize or getEventAsSerialized calls serialize the
        // live event again, so later changes to it are included.
        m_serializedEvent = null;
        m_eventSerialized = false;
      }
    }
    
    /**
     * In the base container no event is built, which leaves getEvent null for Application and
     * Command types.
     */
    protected void createEvent(Map<EventInfo, Object> eventData) throws EssCoreException
    {
    }
    
    protected void copyEventPropertiesToEventInfo(Event event)
    {
    }

    protected Map<EventInfo, Object> getOrCreateEventInfo()
    {
      // Creates the map lazily, so the copy methods work even if it was never set.
      if (null == m_eventInfo)
      {
        m_eventInfo = new HashMap<EventInfo, Object>();
      }
      return m_eventInfo;
    }
    
    protected void copyEventAttrsToEventInfo(Event event)
    {
      if (null != event)
      {
        Map<EventInfo, Object> eventInfo = getOrCreateEventInfo();

        // These three keys are overwritten unconditionally with the event's current values.
        eventInfo.put(EventInfo.EVENT_NAME, event.getName());
        eventInfo.put(EventInfo.REQUEST_ID, event.getRequestId());
        eventInfo.put(EventInfo.TIME_TO_LIVE, event.getTimeToLive());
      }
    }
  } // end class EventContainer
  

  
  
  
  /* -------------------------------------------------------- */
  /*  Inner Class: SystemEventContainer                       */
  /* -------------------------------------------------------- */
  class SystemEventContainer extends EventContainer 
  {
    SystemEventContainer(Event event, Map<EventInfo, Object> eventInfo, EventType eventType, boolean eventSerialized)
    {
      super(event, eventInfo, eventType, eventSerialized);
    }
    
    @Override
    protected void createEvent(Map<EventInfo, Object> eventData) throws EssCoreException
    {
      if(null != eventData)
      {
        Map<String, Object> eventProps = new HashMap<String, Object>();
        // Only entries that are present in the data and have an event key go into the props, under
        // that key. For example, ISOLATION_GROUP goes in as "ess_isolation_group", while WORK_ID
        // is skipped.
        for (EventInfo key : EventInfo.values())
        {
          if (eventData.containsKey(key))
          {
            String eventKey = key.getEventKey();
            if (null != eventKey)
            {
              eventProps.put(eventKey, eventData.get(key));
            }
          }
        }
        
        String eventName = (String) eventData.get(EventInfo.EVENT_NAME);
        Long reqId = (Long) eventData.get(EventInfo.REQUEST_ID);
        Integer ttl = (Integer) eventData.get(EventInfo.TIME_TO_LIVE);
        
        // The map values are cast to String, Long and Integer, so a map holding other types there
        // throws ClassCastException. A null data map builds no event.
        m_event = EventImpl.createEvent(m_eventType, eventName, reqId, ttl, eventProps);
      }
    }
    
    @Override
    protected void copyEventPropertiesToEventInfo(Event event)
    {
      if (null != event)
      {
        Map<String, Object> eventProps = event.getProps();
        if (null != eventProps)
        {
          Map<EventInfo, Object> eventInfo = getOrCreateEventInfo();
          
          for (EventInfo key : EventInfo.values())
          {
            String eventKey = key.getEventKey();
            if (eventProps.containsKey(eventKey))
            {
              // Values already in the info map win over the event's props; the props only fill
              // entries that are missing.
              if (!eventInfo.containsKey(key))
              {
                eventInfo.put(key, eventProps.get(eventKey));
              }
            }
          }
        }
      }
    }
  } // end class SystemEventContainer
 
}
