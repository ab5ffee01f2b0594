/*
 * Defines audit events for administering the request dispatcher: stopping it, starting it and
 * changing its maximum poll interval. The package-private constructor passes an empty message to
 * the superclass. Each nested class builds its localized text in getMessage under the shared
 * category.
 */
package oracle.as.scheduler.audit;

import oracle.as.scheduler.localization.AuditMessage;

/**************************************************************************
 * Class and methods to support Auditing of request dispatching.
 * The following audit events are supported:
 *
 * Request Dispatcher Audit - Stop/Start/Change max poll interval
 **************************************************************************/
public class RequestDispatcherEvent extends EssAuditEvent
{
    public static String S_CATEGORY = "RequestDispatcherAdministration";

    RequestDispatcherEvent ()
    {
        super ("");
    }

    @Override
    String getCategory ()
    {
        return S_CATEGORY;
    }

    public static class StopDispatcher extends RequestDispatcherEvent
    {
        @Override
        String getMessage()
        {
            // The empty argument adds nothing; the message key alone says the dispatcher stopped.
            return AuditMessage.getString("REQUEST_DISPATCHER_STOP", "");
        }
    }

    public static class StartDispatcher extends RequestDispatcherEvent
    {
        @Override
        String getMessage()
        {
            return AuditMessage.getString("REQUEST_DISPATCHER_START", "");
        }
    }
    
    public static class ChangeDispatcherMaxPollInterval extends RequestDispatcherEvent
    {
        int m_maxPoll = 0;

        public ChangeDispatcherMaxPollInterval (Integer maxPoll)
        {
            super();
            // The Integer is unboxed into the int field, so a null argument throws
            // NullPointerException here.
            m_maxPoll = maxPoll;
        }
        
        @Override
        String getMessage()
        {
            // The stored value is rendered as decimal text; for example, 30 becomes the argument
            // 30.
            return AuditMessage.getString("REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL", String.valueOf(m_maxPoll));
        }
    }
}
