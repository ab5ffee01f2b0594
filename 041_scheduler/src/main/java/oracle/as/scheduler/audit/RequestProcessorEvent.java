/*
 * Defines audit events for administering the request processor. They cover starting, stopping and
 * changing it, setting its thread count and starvation threshold, and adding, removing or changing
 * bindings to a metadata object id. The shared constructor passes an empty message to the
 * superclass and stamps each event with a ServerName attribute read from the container info. Each
 * nested class builds its localized text later in its getMessage override, and all of them report
 * one category.
 */
package oracle.as.scheduler.audit;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.core.InternalDerivedConstants;
import oracle.as.scheduler.localization.AuditMessage;
import oracle.as.scheduler.platform.common.container.ContainerInfo;

/**************************************************************************
 * Class and methods to support Auditing of Processor specific (administration)
 * events.  The following audit events are supported:
 *
 * Request Processor Audit (Administration) -
 * RequestProcessorAdministration
 **************************************************************************/
public class RequestProcessorEvent extends EssAuditEvent
{
    public static String S_CATEGORY = "RequestProcessorAdministration";

    RequestProcessorEvent ()
    {
        super ("");
        // Runs for every nested class, because each constructor calls this one first.
        // getServerName is therefore invoked before any subclass field is assigned.
        setAttribute ("ServerName", getServerName());
    }

    @Override
    String getCategory ()
    {
        return S_CATEGORY;
    }

    // TODO: Should I be using this container info object for all auditing?
    String getServerName ()
    {
        ContainerInfo containerInfo = InternalDerivedConstants.getContainerInfo();
        // If getContainerInfo returned null, this call would throw NullPointerException and the
        // event could not be built.
        return containerInfo.getServerName();
    }
    // TODO: is there a more appropriate home?
    static String formatStr (Object obj)
    {
        // Renders a null object as the text null and anything else by its toString. The binding
        // events use it for their ids.
        return (obj == null ? "null" : obj.toString());
    }

    public static class ChangeProcessor extends RequestProcessorEvent
    {
        @Override
        String getMessage()
        {
            return AuditMessage.getString("REQUEST_PROCESSOR_CHANGE", "");
        }
    }

    public static class StartProcessor extends RequestProcessorEvent
    {
        @Override
        String getMessage()
        {
            return AuditMessage.getString("REQUEST_PROCESSOR_START", "");
        }
    }

    public static class StopProcessor extends RequestProcessorEvent
    {
        @Override
        String getMessage()
        {
            return AuditMessage.getString("REQUEST_PROCESSOR_STOP", "");
        }
    }

    public static class ChangeProcessorThreadCount extends RequestProcessorEvent
    {
        int m_threads = 0;

        public ChangeProcessorThreadCount (Integer threads)
        {
            super();
            // The Integer is unboxed into the int field, so a null count throws
            // NullPointerException here.
            m_threads = threads;
        }

        @Override
        String getMessage()
        {
            return AuditMessage.getString("REQUEST_PROCESSOR_CHANGE_THREAD_COUNT", String.valueOf(m_threads));
        }
    }

    public static class ChangeProcessorStarvationThreshold extends RequestProcessorEvent
    {
        int m_starvationThreshold = 0;

        public ChangeProcessorStarvationThreshold (Integer starvThreshold)
        {
            super ();
            // Same unboxing as the thread count: a null threshold throws NullPointerException, and
            // otherwise the value is logged as decimal text.
            m_starvationThreshold = starvThreshold;
        }

        @Override
        String getMessage()
        {
            return AuditMessage.getString("REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD", String.valueOf(m_starvationThreshold));
        }
    }

    public static class AddBinding extends RequestProcessorEvent
    {
        MetadataObjectId m_WA = null;

        public AddBinding (MetadataObjectId WA)
        {
            super();
            m_WA = WA;
        }

        @Override
        String getMessage()
        {
            // A null id appears in the message as null, through formatStr.
            return AuditMessage.getString("REQUEST_PROCESSOR_ADD_BINDING", formatStr(m_WA));
        }
    }

    public static class RemoveBinding extends RequestProcessorEvent
    {
        MetadataObjectId m_WA = null;

        public RemoveBinding (MetadataObjectId WA)
        {
            super();
            m_WA = WA;
        }

        @Override
        String getMessage()
        {
            // Same formatting as AddBinding, under the remove key.
            return AuditMessage.getString("REQUEST_PROCESSOR_REMOVE_BINDING", formatStr(m_WA));
        }
    }

    public static class ChangeBinding extends RequestProcessorEvent
    {
        MetadataObjectId m_WA = null;
        String m_bindMode = null;

        public ChangeBinding (MetadataObjectId WA, boolean exclusive)
        {
            super();
            m_WA = WA;
            // true maps to Exclusive and false to Standard; that word becomes the second message
            // argument after the id.
            m_bindMode = exclusive ? "Exclusive" : "Standard";
        }

        @Override
        String getMessage()
        {
            return AuditMessage.getString("REQUEST_PROCESSOR_CHANGE_BINDING", formatStr(m_WA), m_bindMode);
        }
    }
}
