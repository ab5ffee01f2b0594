/*
 * Builds audit events for operations on single scheduler requests, with one nested subclass per
 * operation. Each subclass constructor formats a localized message through AuditMessage.getString,
 * using a fixed key and its arguments, and passes that text to the private root constructor. It
 * may then add named details with setAttribute. The root constructor tags the event with a
 * RequestId attribute when the id is positive. None of the nested classes override getCategory, so
 * every event here reports the same category. Objects placed in message text go through formatStr
 * or string concatenation, so a null shows as the text null.
 */
package oracle.as.scheduler.audit;

import java.util.Calendar;

import oracle.as.scheduler.ApplicationEvent;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.Trigger;
import oracle.as.scheduler.localization.AuditMessage;

/**************************************************************************
 * Class and methods to support Auditing of Individual Request.
 * The large set of nested command classes are used as follows:
 *
 * EssRequestAuditEvent -
 *    This is the root Audit Event class for a Request.  It will ensure
 *    the request id is tagged on auditing output (if the RequestID is included
 *    in the constructor), and will apply the Request "category" to all
 *    request auditing records.  This supports optional audit filtering
 *    based on "category" name.
 *
 *  Submit
 *  Execute
 *  Preprocess
 *  Initiate
 *  Finalize
 *  Postprocess
 *  Lock
 *  Release
 *  Hold
 *  Cancel
 *  ForceCancel
 *  Delete
 *  Purge
 *  Update
 *  ReplaceSchedule
 *  PublishEvent
 *  RecoverRequest
 *  CreateOutput
 *  DeleteOutput
 **************************************************************************/
public class EssRequestAuditEvent extends EssAuditEvent
{
    /**
     * getCategory reads this public, non-final field at each call, so assigning a new value
     * changes the category reported by every request event from then on, including events built
     * earlier.
     */
    public static String S_CATEGORY = "EssRequestOperation";

    /**
     * Keeps the same formatted text that was handed to the superclass constructor.
     */
    private String mEventMessage;

    /**
     * @param reqid The request id associated with this event (ignored if less than 1).
     * @param eventMsg The associated event message for EM auditing.
     */
    private EssRequestAuditEvent (long reqid, String eventMsg)
    {
        // The message is fixed here at construction. No class in this file overrides getMessage,
        // whereas the security, dispatcher and processor events build their text later in
        // getMessage.
        super(eventMsg);
        mEventMessage = eventMsg;
        // Ids of zero or below are skipped. For example, PublishEvent passes -1 and so carries no
        // RequestId attribute, while its message text is still recorded.
        if (reqid > 0) setAttribute("RequestId", reqid);
    }

    /**
     * Returns the static S_CATEGORY. Every nested request event inherits this method unchanged,
     * which lets audit output be filtered by one category name.
     */
    @Override
    String getCategory ()
    {
        return S_CATEGORY;
    }

    // TODO : is there a more appropriate place for this?
    static String formatStr (Object obj)
    {
        // Example: a null definition id becomes the four letters null in the message instead of
        // causing an exception. Any other object contributes its own toString text.
        return (obj == null ? "null" : obj.toString());
    }

    /**************************************************************
     * Submit Command
     *************************************************************/
    public static class Submit extends EssRequestAuditEvent
    {
        /**
         * Submit Job Audit event.
         * @param description
         * @param parameters
         * @param reqid
         */
        public Submit (String description,
                       MetadataObjectId definition,
                       Calendar start,
                       RequestParameters parameters,
                       long reqid)
        {
            // Message arguments follow the key's order: id, description, definition id, then
            // formatted start time. The parameters go only into the RequestParameters attribute,
            // never into the message text.
            super(reqid, AuditMessage.getString("REQUEST_SUBMIT_DEF_START", Long.toString(reqid), formatStr(description), formatStr(definition), AuditTimeformatter.format(start)));
            setAttribute("RequestParameters", getParamsString(parameters));
        }

        /**
         * Submit Job Audit event.
         * @param description
         * @param parameters
         * @param reqid
         */
        public Submit (String description,
                       MetadataObjectId definition,
                       MetadataObjectId trigger,
                       Calendar start,
                       Calendar end,
                       RequestParameters parameters,
                       long reqid)
        {
            // Adds a trigger id and an end time to the basic form. The id is converted with
            // Long.toString, as in every Submit overload.
            super(reqid, AuditMessage.getString("REQUEST_SUBMIT_DEF_TRIGGER_START_END", Long.toString(reqid), formatStr(description), formatStr(definition), formatStr(trigger), AuditTimeformatter.format(start), AuditTimeformatter.format(end))); // TODO : re-write all submits to take this general form
            setAttribute("RequestParameters", getParamsString(parameters));
        }

        /**
         * Submit Job Audit event.
         * @param description
         * @param parameters
         * @param reqid
         */
        public Submit (String description,
                       MetadataObjectId definition,
                       MetadataObjectId schedule,
                       MetadataObjectId trigger,
                       Calendar start,
                       Calendar end,
                       RequestParameters parameters,
                       long reqid)
        {
            // Schedule and trigger are metadata ids here. The same message key is used by the
            // overload taking Schedule and Trigger objects, since both arrive in the message as
            // formatStr text.
            super(reqid, AuditMessage.getString("REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END", Long.toString(reqid), formatStr(description), formatStr(definition), formatStr(schedule), formatStr(trigger), AuditTimeformatter.format(start), AuditTimeformatter.format(end))); // TODO : re-write all submits to take this general form
            setAttribute("RequestParameters", getParamsString(parameters));
        }

        /**
         * Submit Job Audit event.
         * @param description
         * @param parameters
         * @param reqid
         */
        public Submit (String description,
                       JobType.ExecutionType type,
                       Schedule schedule,
                       Trigger trigger,
                       Calendar start,
                       Calendar end,
                       RequestParameters parameters,
                       long reqid)
        {
            // Names the execution type in place of a definition id. The type, schedule and trigger
            // objects all reach the message through their toString via formatStr, so nulls print
            // as null.
            super (reqid, AuditMessage.getString("REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END", Long.toString(reqid), formatStr(description), formatStr(type), formatStr(schedule), formatStr(trigger), AuditTimeformatter.format(start), AuditTimeformatter.format(end))); // TODO : re-write all submits to take this general form
            setAttribute("RequestParameters", getParamsString(parameters));
        }

        /**
         * Submit Job Audit event.
         * @param description
         * @param parameters
         * @param reqid
         */
        public Submit (String description,
                       MetadataObjectId definition,
                       Schedule schedule,
                       Trigger trigger,
                       Calendar start,
                       Calendar end,
                       RequestParameters parameters,
                       long reqid)
        {
            // Same key and argument order as the id-based schedule overload above, but it receives
            // in-memory Schedule and Trigger objects whose toString text is logged.
            super(reqid, AuditMessage.getString("REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END", Long.toString(reqid), formatStr(description), formatStr(definition), formatStr(schedule), formatStr(trigger), AuditTimeformatter.format(start), AuditTimeformatter.format(end))); // TODO : re-write all submits to take this general form
            setAttribute("RequestParameters", getParamsString(parameters));
        }

        /**
         * Records a submit made with a running request's context. The context's own request id and
         * enterprise id follow the definition in the message. context must not be null, because
         * its getters are called while the message is built.
         */
        public Submit (RequestExecutionContext context,
                       String description,
                       MetadataObjectId definition,
                       RequestParameters parameters,
                       long reqid)
        {
            super (reqid, AuditMessage.getString("REQUEST_SUBMIT_DEF_CONTEXT", Long.toString(reqid), formatStr(description), formatStr(definition), Long.toString(context.getRequestId()), Long.toString(context.getEnterpriseId())));
            setAttribute("RequestParameters", getParamsString(parameters));
        }

        /**
         * Flattens parameters into one string of bracketed name=value pairs with no separator, in
         * the order getNames yields them. Example: names a and b with values 1 and x give
         * [a=1][b=x]. A null parameters object, or one with no names, yields an empty string, and
         * a null value prints as null.
         */
        private String getParamsString (RequestParameters parameters)
        {
            StringBuffer strbuf = new StringBuffer();

            if (parameters == null)
            {
                strbuf.append("");
            }
            else
            {
                for (String name : parameters.getNames())
                {
                    strbuf.append("[" + name + "=" + parameters.getValue(name) + "]");
                }
            }
            return strbuf.toString();
        }
    }

    /**************************************************************
     * Execute Command
     *************************************************************/
    public static class Execute extends EssRequestAuditEvent
    {
        /**
         * Only the id, definition, submitter and run-as user reach the message. The GUIDs, both
         * parent ids, execution type, ecid, enterprise id and attempt number are kept only as
         * attributes. reqid + "" gives the same decimal text as Long.toString.
         */
        public Execute (long reqid, String definition, String submitter, String submitterGuid, String runasUser, String runasGuid, long parentId, long absParentId, String execType, String ecid, long enterpriseId, int execAttempt)
        {
            super (reqid, AuditMessage.getString("REQUEST_EXECUTE_EVENT", reqid + "", definition, submitter, runasUser));
            setAttribute ("Submitter", submitter);
            setAttribute ("SubmitterGuid", submitterGuid);
            setAttribute ("RunAsUser", runasUser);
            setAttribute ("RunAsUserGuid", runasGuid);
            setAttribute ("ParentId", parentId);
            setAttribute ("AbsParentId", absParentId);
            setAttribute ("ExecutionType", execType);
            setAttribute ("Ecid", ecid);
            setAttribute ("EnterpriseId", enterpriseId);
            setAttribute ("ExecAttempt", execAttempt);
        }
    }

    /**************************************************************
     * Preprocess Command
     *************************************************************/
    public static class Preprocess extends EssRequestAuditEvent
    {
        /**
         * Takes the same arguments and sets the same attribute names as Execute; only the message
         * key differs. Execute, Preprocess, Initiate, Finalize and Postprocess stay parallel this
         * way.
         */
        public Preprocess(long reqid, String definition, String submitter, String submitterGuid, String runasUser, String runasGuid, long parentId, long absParentId, String execType, String ecid, long enterpriseId, int execAttempt)
        {
            super (reqid, AuditMessage.getString("REQUEST_PREPROCESS_EVENT", reqid + "", definition, submitter, runasUser));
            setAttribute ("Submitter", submitter);
            setAttribute ("SubmitterGuid", submitterGuid);
            setAttribute ("RunAsUser", runasUser);
            setAttribute ("RunAsUserGuid", runasGuid);
            setAttribute ("ParentId", parentId);
            setAttribute ("AbsParentId", absParentId);
            setAttribute ("ExecutionType", execType);
            setAttribute ("Ecid", ecid);
            setAttribute ("EnterpriseId", enterpriseId);
            setAttribute ("ExecAttempt", execAttempt);
        }
    }

    /**************************************************************
     * Initiate Command
     *************************************************************/
    public static class Initiate extends EssRequestAuditEvent
    {
        /**
         * Same attribute set as the other lifecycle events, under the initiate message key.
         */
        public Initiate(long reqid, String definition, String submitter, String submitterGuid, String runasUser, String runasGuid, long parentId, long absParentId, String execType, String ecid, long enterpriseId, int execAttempt)
        {
            super (reqid, AuditMessage.getString("REQUEST_INITIATE_EVENT", reqid + "", definition, submitter, runasUser));
            setAttribute ("Submitter", submitter);
            setAttribute ("SubmitterGuid", submitterGuid);
            setAttribute ("RunAsUser", runasUser);
            setAttribute ("RunAsUserGuid", runasGuid);
            setAttribute ("ParentId", parentId);
            setAttribute ("AbsParentId", absParentId);
            setAttribute ("ExecutionType", execType);
            setAttribute ("Ecid", ecid);
            setAttribute ("EnterpriseId", enterpriseId);
            setAttribute ("ExecAttempt", execAttempt);
        }
    }

    /**************************************************************
     * Finalize Command
     *************************************************************/
    public static class Finalize extends EssRequestAuditEvent
    {
        /**
         * Same attribute set as the other lifecycle events, under the finalize message key.
         */
        public Finalize(long reqid, String definition, String submitter, String submitterGuid, String runasUser, String runasGuid, long parentId, long absParentId, String execType, String ecid, long enterpriseId, int execAttempt)
        {
            super (reqid, AuditMessage.getString("REQUEST_FINALIZE_EVENT", reqid + "", definition, submitter, runasUser));
            setAttribute ("Submitter", submitter);
            setAttribute ("SubmitterGuid", submitterGuid);
            setAttribute ("RunAsUser", runasUser);
            setAttribute ("RunAsUserGuid", runasGuid);
            setAttribute ("ParentId", parentId);
            setAttribute ("AbsParentId", absParentId);
            setAttribute ("ExecutionType", execType);
            setAttribute ("Ecid", ecid);
            setAttribute ("EnterpriseId", enterpriseId);
            setAttribute ("ExecAttempt", execAttempt);
        }
    }

    /**************************************************************
     * Postprocess Command
     *************************************************************/
    public static class Postprocess extends EssRequestAuditEvent
    {
        /**
         * Same attribute set as the other lifecycle events, under the postprocess message key.
         */
        public Postprocess(long reqid, String definition, String submitter, String submitterGuid, String runasUser, String runasGuid, long parentId, long absParentId, String execType, String ecid, long enterpriseId, int execAttempt)
        {
            super (reqid, AuditMessage.getString("REQUEST_POSTPROCESS_EVENT", reqid + "", definition, submitter, runasUser));
            setAttribute ("Submitter", submitter);
            setAttribute ("SubmitterGuid", submitterGuid);
            setAttribute ("RunAsUser", runasUser);
            setAttribute ("RunAsUserGuid", runasGuid);
            setAttribute ("ParentId", parentId);
            setAttribute ("AbsParentId", absParentId);
            setAttribute ("ExecutionType", execType);
            setAttribute ("Ecid", ecid);
            setAttribute ("EnterpriseId", enterpriseId);
            setAttribute ("ExecAttempt", execAttempt);
        }
    }


    /**************************************************************
     * Lock Command
     *************************************************************/
    public static class Lock extends EssRequestAuditEvent
    {
        public Lock(long reqid)
        {
            // Lock, Release, Hold, Cancel, Delete and Purge all use the TARGET_REQUEST_ID key with
            // only the id. Their message text is therefore identical, and only the event class
            // tells them apart.
            super (reqid, AuditMessage.getString("TARGET_REQUEST_ID", Long.toString(reqid)));
        }
    }

    /**************************************************************
     * Release Command
     *************************************************************/
    public static class Release extends EssRequestAuditEvent
    {
        public Release(long reqid)
        {
            super(reqid, AuditMessage.getString("TARGET_REQUEST_ID", Long.toString(reqid)));
        }
    }

    /**************************************************************
     * Hold Command
     *************************************************************/
    public static class Hold extends EssRequestAuditEvent
    {
        public Hold(long reqid)
        {
            super(reqid, AuditMessage.getString("TARGET_REQUEST_ID", Long.toString(reqid)));
        }
    }

    /**************************************************************
     * Cancel Command
     *************************************************************/
    public static class Cancel extends EssRequestAuditEvent
    {
        public Cancel(long reqid)
        {
            super(reqid, AuditMessage.getString("TARGET_REQUEST_ID", Long.toString(reqid)));
        }
    }

    /**************************************************************
     * ForceCancel Command
     *************************************************************/
    public static class ForceCancel extends EssRequestAuditEvent
    {
        public ForceCancel(long reqid)
        {
            // Uses its own key, so a forced cancel reads differently in the message from an
            // ordinary Cancel.
            super(reqid, AuditMessage.getString("REQUEST_FORCE_CANCEL", Long.toString(reqid)));
        }
    }

    /**************************************************************
     * Delete Command
     *************************************************************/
    public static class Delete extends EssRequestAuditEvent
    {
        public Delete(long reqid)
        {
            super(reqid, AuditMessage.getString("TARGET_REQUEST_ID", Long.toString(reqid)));
        }
    }

    /**************************************************************
     * Purge Command
     *************************************************************/
    public static class Purge extends EssRequestAuditEvent
    {
        public Purge(long reqid)
        {
            super(reqid, AuditMessage.getString("TARGET_REQUEST_ID", Long.toString(reqid)));
        }
    }

    /**************************************************************
     * Update Command
     *************************************************************/
    public static class Update extends EssRequestAuditEvent
    {
        public Update (long reqid, String name, Object value)
        {
            // value+"" turns a null value into the text null and any other object into its
            // toString. The parameter name is passed as given, without formatStr.
            super(reqid, AuditMessage.getString("REQUEST_UPDATE_PARAMETER", Long.toString(reqid), name, value+""));
        }
    }

    /**************************************************************
     * ReplaceSchedule Command
     *************************************************************/
    public static class ReplaceSchedule extends EssRequestAuditEvent
    {
        public ReplaceSchedule (long reqid, MetadataObjectId schedule, Schedule newSchedule, Calendar start, Calendar end)
        {
            // Logs the old schedule id, the new Schedule, and the new start and end. Both schedule
            // arguments are joined with an empty string, so either one being null prints as null.
            super(reqid, AuditMessage.getString("REQUEST_UPDATE_SCHEDULE_START_END", Long.toString(reqid), schedule+"", newSchedule+"", AuditTimeformatter.format(start), AuditTimeformatter.format(end)));
        }

        public ReplaceSchedule (long reqid, MetadataObjectId schedule)
        {
            // Records only the replaced schedule id, with no time window.
            super(reqid, AuditMessage.getString("REQUEST_UPDATE_SCHEDULE", Long.toString(reqid), schedule+""));
        }

        public ReplaceSchedule (long reqid, Calendar start, Calendar end)
        {
            // Records only a new start and end, with no schedule named.
            super(reqid, AuditMessage.getString("REQUEST_UPDATE_SCHEDULE_START_END_1", Long.toString(reqid), AuditTimeformatter.format(start), AuditTimeformatter.format(end)));
        }
    }

    public static class PublishEvent extends EssRequestAuditEvent
    {
        public PublishEvent (String targetApplication, ApplicationEvent event)
        {
            // Not tied to one request: the -1 id keeps the RequestId attribute off. The message
            // names the target application and the event's text, which is null when there is no
            // event.
            super(-1, AuditMessage.getString("REQUEST_PUBLISH_APP_EVENT", targetApplication, ""+event));
        }
    }

    public static class RecoverRequest extends EssRequestAuditEvent
    {
        public RecoverRequest (long reqid)
        {
            // Carries only the id in its message and sets no extra attributes.
            super (reqid, AuditMessage.getString("REQUEST_RECOVERY_EVENT", Long.toString(reqid)));
        }
    }

    public static class CreateOutput extends EssRequestAuditEvent
    {
        public CreateOutput (long reqid, String contentName)
        {
            // contentName goes into the message as given, without formatStr.
            super (reqid, AuditMessage.getString("REQUEST_CREATE_OUTPUT", Long.toString(reqid), contentName));
        }
    }

    public static class DeleteOutput extends EssRequestAuditEvent
    {
        public DeleteOutput (long reqid, String contentName)
        {
            // Mirrors CreateOutput under the delete key, so the two share argument order: id, then
            // content name.
            super (reqid, AuditMessage.getString("REQUEST_DELETE_OUTPUT", Long.toString(reqid), contentName));
        }
    }
}
