/*
 * Holds the fields shared by every scheduler event and converts events to and from Java serialized
 * bytes. createEvent picks the concrete class from an event type. serialize and deserialize
 * round-trip an event through ObjectOutputStream and ObjectInputStream, and copyEvent uses that
 * round trip to produce an independent copy.
 */
package oracle.as.scheduler.event;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import oracle.as.scheduler.ApplicationEvent;
import oracle.as.scheduler.Event;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EventWork;

/**
 * The common part of the scheduler's events: the request it is about, its name, type and
 * properties, and how long it lives. Events are kept in the event store in serialized form.
 */
public abstract class EventImpl implements Event, Serializable
{
    /**
     * Fixed so that bytes kept in the event store stay readable as long as the serialized fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private final long m_requestId;
    private final String m_name;
    private final String m_type;
    private final Map<String, Object> m_props;
    private int m_timeToLive;

    protected EventImpl(long requestId, String name, String type, Map<String, Object> props, int timeToLive)
    {
        m_requestId = requestId;
        m_name = name;
        m_type = type;
        // The caller's map is copied into a new HashMap, so later changes to the caller's map do
        // not reach the event; the values themselves are shared.
        m_props = props == null ? new HashMap<String, Object>() : new HashMap<String, Object>(props);
        m_timeToLive = timeToLive;
    }

    public long getRequestId()
    {
        return m_requestId;
    }

    public String getName()
    {
        return m_name;
    }

    public String getType()
    {
        return m_type;
    }

    public Map<String, Object> getProps()
    {
        // Returns the event's own map, not a copy, so changes made through it change the event.
        return m_props;
    }

    public int getTimeToLive()
    {
        return m_timeToLive;
    }

    public void setTimeToLive(int timeToLive)
    {
        m_timeToLive = timeToLive;
    }

    /** The event in the form the event store keeps. */
    public byte[] serialize() throws EssCoreException
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Every property value must be serializable; otherwise writeObject throws an
            // IOException, which is rethrown as EssCoreException.
            out.writeObject(this);
            out.close();
            return bytes.toByteArray();
        }
        catch (IOException e)
        {
            throw new EssCoreException(e);
        }
    }

    /** The event that serialize() gave, which must be of the given type. */
    public static Event deserialize(byte[] bytes, EventWork.EventType eventType) throws EssCoreException
    {
        try
        {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            // Bytes that hold something other than an Event end in a ClassCastException, which is
            // not wrapped.
            Event event = (Event) in.readObject();
            in.close();
            return event;
        }
        catch (IOException e)
        {
            throw new EssCoreException(e);
        }
        catch (ClassNotFoundException e)
        {
            throw new EssCoreException(e);
        }
    }

    /** An independent copy of the event. */
    public static Event copyEvent(Event event)
    {
        if (event == null)
        {
            return null;
        }
        if (event instanceof EventImpl)
        {
            try
            {
                // The serialize and deserialize round trip copies the whole object graph, props
                // included, so the copy shares nothing with the original.
                return deserialize(((EventImpl) event).serialize(), null);
            }
            catch (EssCoreException e)
            {
                throw new oracle.as.scheduler.SchedulerRuntimeException(e);
            }
        }
        // Events that are not EventImpl are rebuilt as System events from their name, request id,
        // time to live and properties.
        return createEvent(EventWork.EventType.System, event.getName(), event.getRequestId(),
                           event.getTimeToLive(), event.getProps());
    }

    /** An event of the given kind. */
    public static Event createEvent(EventWork.EventType eventType, String name, Long requestId,
                                    Integer timeToLive, Map<String, Object> props)
    {
        // A null request id becomes 0 and a null time to live becomes unlimited. eventType must
        // not be null, since a switch on null throws NullPointerException. Application events drop
        // the request id.
        long id = requestId == null ? 0L : requestId.longValue();
        int ttl = timeToLive == null ? UNLIMITED_TIME_TO_LIVE : timeToLive.intValue();
        switch (eventType)
        {
        case Application:
            return new ApplicationEvent(name, props, ttl);
        case Internal:
        case Heartbeat:
        case MetadataChange:
            return new InternalEvent(id, name, props, ttl);
        default:
            return new SystemEvent(id, name, props, ttl);
        }
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "[" + m_name + ", request " + m_requestId + ", " + m_props + "]";
    }
}
