/*
 * Builds security audit events for metadata, data and runtime permission checks and for
 * user-context switches, all under one shared category. Each constructor passes an empty message
 * to the superclass and keeps its inputs in fields. Details are recorded with setAttribute at
 * construction time, while each nested class's getMessage override formats the localized text from
 * the stored fields when it is asked for.
 */
package oracle.as.scheduler.audit;

import java.util.List;

import oracle.as.scheduler.localization.AuditMessage;
import oracle.as.scheduler.security.MetadataPermission;
import oracle.as.scheduler.security.MetadataPermissionId;
import oracle.as.scheduler.security.RuntimeDataPermission;
import oracle.as.scheduler.util.StringUtils;

/**************************************************************************
 * Class and methods to support ESS Security Auditing
 * The large set of separate nested classes are used as follows:
 *
 * EssSecurityAuditEvent -
 *    This is the root Audit Event class for all security auditing events.
 *    It applies the "Security" category to all auditing records.  This
 *    supports optional audit filtering based on "category" name.
 **************************************************************************/
public class EssSecurityAuditEvent extends EssAuditEvent
{
    public static String S_CATEGORY = "EssSecurity";

    public EssSecurityAuditEvent ()
    {
        // Passes an empty message; every nested class supplies its real text through its own
        // getMessage instead.
        super ("");
    }

    @Override
    String getCategory ()
    {
        return S_CATEGORY;
    }

    public static class MetadataSecurityCheck extends EssSecurityAuditEvent
    {
        private MetadataPermission permission;

        /**
         * permission must not be null, since it is used at once. Its passed and denied metadata id
         * lists are joined with commas into two separate attributes.
         */
        public MetadataSecurityCheck (MetadataPermission permission)
        {
            this.permission = permission;
            setAttribute("PermissionAction", permission.getActions());

            List<MetadataPermissionId> passedList = permission.getPassedMetadataObjectIds();
            List<MetadataPermissionId> deniedList = permission.getDeniedMetadataObjectIds();

            setAttribute ("PassedCheckList", StringUtils.join (",", passedList));
            setAttribute ("FailedCheckList", StringUtils.join (",", deniedList));
        }

        @Override
        String getMessage()
        {
            // The counts come from the target lists, not from the id lists used for the
            // attributes.
            int deniedSize = permission.getDeniedTargets().size();
            int passedSize = permission.getPassedTargets().size();

            // deniedSize + passedSize + "" adds the ints left to right before joining the string,
            // so 3 passed and 1 denied give the arguments 4, 3 and 1.
            return AuditMessage.getString("METADATA_PERMISSION_CHECK", deniedSize + passedSize + "", passedSize + "", deniedSize + "");
        }
    }

    public static class UserAssert extends EssSecurityAuditEvent
    {
        private String targetSubject;
        private String[] checkPermStripes;
        private String executionStripe;

        /**
         * The whole stripe array goes to setAttribute as a single attribute. Only the target
         * subject appears in the message.
         */
        public UserAssert (String targetSubject, String[] checkPermStripes, String executionStripe)
        {
            this.targetSubject = targetSubject;
            this.checkPermStripes = checkPermStripes;
            this.executionStripe = executionStripe;

            setAttribute ("TargetUser", this.targetSubject);
            setAttribute("CheckPermStripes", this.checkPermStripes);        // list of stripes
            setAttribute("ExecuteStripe", this.executionStripe);
        }

        @Override
        String getMessage()
        {
            return AuditMessage.getString ("USERCONTEXT_SWITCH", targetSubject);
        }
    }

    public static class DataSecurityCheck extends EssSecurityAuditEvent
    {
        private long requestid;
        private String actions;
        private boolean result;

        /**
         * The result flag drives both getStatus and the passed or denied word in the message. The
         * actions text is recorded only as an attribute.
         */
        public DataSecurityCheck (long requestid, String actions, boolean result)
        {
            this.requestid = requestid;
            this.actions = actions;
            this.result = result;

            setAttribute("Requests", requestid);
            setAttribute("PermissionAction", actions);
        }

        @Override
        Boolean getStatus()
        {
            // Boxes the check outcome, so this event reports true when the check passed and false
            // when it was denied.
            return result;
        }

        @Override
        String getMessage()
        {
            return AuditMessage.getString("DATA_SECURITY_CHECK", requestid + "", (result ? "passed" : "denied"));
        }
    }

    public static class DataSecurityQuery extends EssSecurityAuditEvent
    {
        private String predicates;
        private String actions;

        /**
         * The predicates text is both an attribute and the sole message argument; the actions are
         * recorded only as an attribute.
         */
        public DataSecurityQuery (String predicates, String actions)
        {
            this.predicates = predicates;
            this.actions = actions;

            setAttribute("PermissionAction", actions);
            setAttribute("Predicates", this.predicates);
        }

        @Override
        String getMessage()
        {
            return AuditMessage.getString("DATA_SECURITY_QUERY", predicates);
        }
    }

    public static class RuntimeDataCheck extends EssSecurityAuditEvent
    {
        private RuntimeDataPermission permission;
        private boolean result;

        /**
         * permission must not be null. Its actions and name become attributes, and result shows up
         * only in the message, as the word passed or denied.
         */
        public RuntimeDataCheck (RuntimeDataPermission permission, boolean result)
        {
            this.permission = permission;
            this.result = result;
            setAttribute("PermissionAction", permission.getActions());
            setAttribute("PermissionTarget", permission.getName());
        }

        @Override
        String getMessage()
        {
            return AuditMessage.getString("RUNTIME_DATA_PERMISSION_CHECK", permission.getName(), (result ? "passed" : "denied"));
        }
    }
}
