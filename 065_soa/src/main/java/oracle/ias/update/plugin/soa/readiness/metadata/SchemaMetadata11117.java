/*
 * Supplies the names of the tables, procedures and views a schema must contain, adding this
 * class's names to those inherited from SchemaMetadata111160. Each getter first asks the
 * superclass for its list for the same dbType, then picks this class's EBR or non-EBR array, and
 * returns mergeArrays of the two. Subclasses that call super in the same way build a cumulative
 * list across versions. The arrays here are private, set at construction and only read by these
 * methods.
 */
package oracle.ias.update.plugin.soa.readiness.metadata;

import oracle.ias.update.plan.PlanSchema;

public class SchemaMetadata11117 extends SchemaMetadata111160 {

    /**
     * Non-EBR table names. Besides the CM_ and TRS_ names, this list holds RESOURCES, ROLES,
     * SPACES, the TENANT names, USERS and USERSROLES, none of which appear in any EBR array of
     * this class.
     */
    private String[] requiredTables = { "CM_ACTIVITY_ATTRIBUTE", "CM_ACTIVITY_CASE_DEFINITION",
            "CM_ACTIVITY_CATEGORY_DEFN", "CM_ACTIVITY_CORRELATION", "CM_ACTIVITY_DEFINITION",
            "CM_ACTIVITY_INSTANCE", "CM_CASE", "CM_CASE_DATA", "CM_CASE_DEFINITION", "CM_CASE_DISPLAY",
            "CM_CASE_DOCUMENT", "CM_CASE_EVENT", "CM_CASE_FLEX_FIELD", "CM_CASE_HEADER", "CM_CASE_MILESTONE",
            "CM_CASE_MILESTONE_DEFINITION", "CM_CASE_OBJECT", "CM_CASE_STAKE_HOLDER", "CM_CASE_STAKE_HOLDER_MEMBER",
            "CM_COMMENT", "CM_FABRIC_HEADER_PROPERTY", "CM_LINKED_CASE", "CM_PROPERTY_BAG", "CM_RULE", "CM_RULE_EDIT",
            "CM_SEQUENCE_TABLE", "CM_TRANSLATION", "RESOURCES", "ROLES", "SPACES", "TENANTCATEGORIES",
            "TENANTROLES", "TENANTS", "TRS_BRDECISION_INSTANCE", "TRS_COMPONENT_INSTANCE",
            "TRS_COMPOSITE_INSTANCE", "TRS_COMPOSITE_INSTANCE_FAULT", "TRS_CUBE_INSTANCE",
            "TRS_DOCUMENT_DLV_MSG_REF", "TRS_INSTANCE_PAYLOAD", "TRS_MEDIATOR_GROUP_STATUS",
            "TRS_MEDIATOR_INSTANCE", "TRS_MEDIATOR_PAYLOAD", "TRS_MEDIATOR_PAYLOAD_TEMP",
            "TRS_MEDIATOR_RESEQ_MESSAGE", "TRS_PARAMETER", "TRS_REFERENCE_INSTANCE", "TRS_REJECTED_MESSAGE",
            "TRS_SOA_ECID", "TRS_WFTASK", "TRS_XML_DOCUMENT", "USERS", "USERSROLES", "VERIFY_MD_GROUP2" };

    private String[] requiredProcedure = { "ADD_TO_QUERY", "ARCHIVE_INSTANCE_MSGS", "B2B_DEBUG_PURGE",
            "CHECK_COMPONENT_STATE", "CHECK_COMPONENT_STATE_CPST_DN", "CHECK_COMPOSITE_UNDEPLOYMENT",
            "CHECK_COMPOSITE_UNDEPLOY_LOG", "CHK_TRS_BPEL", "CHK_TRS_DEC", "CHK_TRS_FABRIC", "CHK_TRS_HWF",
            "CHK_TRS_MED", "CHK_TRS_TABLE", "CLOSE_LOG", "CREATETASKTRANSLATIONS", "CREATE_PARTITION_STATEMENTS",
            "CREATE_TEMP_TABLE", "EDN_GET_EVENT_QUEUE_BACKLOG", "EDN_GET_OAOO_QUEUE_BACKLOG",
            "EDN_PUBLISH_EVENT_WITH_CONTEXT", "GET_PARTITION_INFO", "GET_SHORT_COMPOSITE_DN",
            "HWF_DISABLE_CONSTRAINTS", "HWF_ENABLE_CONSTRAINTS", "INIT_LOG", "INSERTROUTINGSLIP", "INSERTTASK",
            "INSERTTASKAGGREGATION", "INSERTUPDATEPROCESSINSTANCE", "IS_CPST_INFLIGHT_STATE",
            "IS_CPST_UNKNOWN_STATE", "IS_TABLE_PARTITIONED", "LOG", "LOG_DEBUG", "LOG_ERROR", "LOG_INFO",
            "PURGE_INSTANCE_MSGS", "PURGE_INSTANCE_MSGS_AUDIT", "TRS_CREATESCRIPTS", "TRS_CREATESCRIPTS",
            "TRS_CREATESCRIPTS", "TRS_CREATESCRIPTS", "TRS_CREATESCRIPTS", "TRS_CREATETABLESCRIPTS",
            "TRS_INSTANCES", "TRS_PRUNEOPENECIDS", "TRS_PRUNEOPENECIDS", "TRS_PRUNEOPENECIDS", "TRS_PRUNEOPENECIDS",
            "TRS_XML_DOCUMENT", "UPDATEROUTINGSLIP", "UPDATETASK", "UPDATETASKAGGREGATION" };

    /**
     * Only two views are required for non-EBR. Under EBR, ebrRequiredViews adds every CM_ name
     * from requiredTables, so for EBR those names are checked as views, and their E$-prefixed
     * forms are checked as tables in ebrRequiredTables.
     */
    private String[] requiredViews = { "CI_AVG_INV_PROCESSING_DELAY", "CI_AVG_PROCESSING_TIME" };

    // Array for EBR. Do not change "E$" prefix for ebrRequiredTables
    private String[] ebrRequiredTables = { "E$CM_ACTIVITY_ATTRIBUTE", "E$CM_ACTIVITY_CASE_DEFINITION",
            "E$CM_ACTIVITY_CATEGORY_DEFN", "E$CM_ACTIVITY_CORRELATION", "E$CM_ACTIVITY_DEFINITION",
            "E$CM_ACTIVITY_INSTANCE", "E$CM_CASE", "E$CM_CASE_DATA", "E$CM_CASE_DEFINITION", "E$CM_CASE_DISPLAY",
            "E$CM_CASE_DOCUMENT", "E$CM_CASE_EVENT", "E$CM_CASE_FLEX_FIELD", "E$CM_CASE_HEADER", "E$CM_CASE_MILESTONE",
            "E$CM_CASE_MILESTONE_DEFINITION", "E$CM_CASE_OBJECT", "E$CM_CASE_STAKE_HOLDER",
            "E$CM_CASE_STAKE_HOLDER_MEMBER", "E$CM_COMMENT", "E$CM_FABRIC_HEADER_PROPERTY", "E$CM_LINKED_CASE",
            "E$CM_PROPERTY_BAG", "E$CM_RULE", "E$CM_RULE_EDIT", "E$CM_SEQUENCE_TABLE", "E$CM_TRANSLATION",

            "TRS_BRDECISION_INSTANCE", "TRS_COMPONENT_INSTANCE", "TRS_COMPOSITE_INSTANCE",
            "TRS_COMPOSITE_INSTANCE_FAULT", "TRS_CUBE_INSTANCE", "TRS_DOCUMENT_DLV_MSG_REF", "TRS_INSTANCE_PAYLOAD",
            "TRS_MEDIATOR_GROUP_STATUS", "TRS_MEDIATOR_INSTANCE", "TRS_MEDIATOR_PAYLOAD", "TRS_MEDIATOR_PAYLOAD_TEMP",
            "TRS_MEDIATOR_RESEQ_MESSAGE", "TRS_PARAMETER", "TRS_REFERENCE_INSTANCE", "TRS_REJECTED_MESSAGE",
            "TRS_SOA_ECID", "TRS_WFTASK", "TRS_XML_DOCUMENT", "VERIFY_MD_GROUP2" };

    /**
     * Holds the same names as requiredProcedure plus B2B_DBMS_JOB, B2B_DBMS_REMOVEJOB and
     * B2B_INSTANCEMSG, so an EBR schema must have three more procedures from this class than a
     * non-EBR one.
     */
    private String[] ebrRequiredProcedure = { "ADD_TO_QUERY", "ARCHIVE_INSTANCE_MSGS", "B2B_DBMS_JOB",
            "B2B_DBMS_REMOVEJOB", "B2B_DEBUG_PURGE", "B2B_INSTANCEMSG", "CHECK_COMPONENT_STATE",
            "CHECK_COMPONENT_STATE_CPST_DN", "CHECK_COMPOSITE_UNDEPLOYMENT", "CHECK_COMPOSITE_UNDEPLOY_LOG",
            "CHK_TRS_BPEL", "CHK_TRS_DEC", "CHK_TRS_FABRIC", "CHK_TRS_HWF", "CHK_TRS_MED", "CHK_TRS_TABLE",
            "CLOSE_LOG", "CREATETASKTRANSLATIONS", "CREATE_PARTITION_STATEMENTS", "CREATE_TEMP_TABLE",
            "EDN_GET_EVENT_QUEUE_BACKLOG", "EDN_GET_OAOO_QUEUE_BACKLOG", "EDN_PUBLISH_EVENT_WITH_CONTEXT",
            "GET_PARTITION_INFO", "GET_SHORT_COMPOSITE_DN", "HWF_DISABLE_CONSTRAINTS", "HWF_ENABLE_CONSTRAINTS",
            "INIT_LOG", "INSERTROUTINGSLIP", "INSERTTASK", "INSERTTASKAGGREGATION", "INSERTUPDATEPROCESSINSTANCE",
            "IS_CPST_INFLIGHT_STATE", "IS_CPST_UNKNOWN_STATE", "IS_TABLE_PARTITIONED", "LOG", "LOG_DEBUG", "LOG_ERROR",
            "LOG_INFO", "PURGE_INSTANCE_MSGS", "PURGE_INSTANCE_MSGS_AUDIT", "TRS_CREATESCRIPTS", "TRS_CREATESCRIPTS",
            "TRS_CREATESCRIPTS", "TRS_CREATESCRIPTS", "TRS_CREATESCRIPTS", "TRS_CREATETABLESCRIPTS",
            "TRS_INSTANCES", "TRS_PRUNEOPENECIDS", "TRS_PRUNEOPENECIDS", "TRS_PRUNEOPENECIDS", "TRS_PRUNEOPENECIDS",
            "TRS_XML_DOCUMENT", "UPDATEROUTINGSLIP", "UPDATETASK", "UPDATETASKAGGREGATION" };

    private String[] ebrRequiredViews = { "CI_AVG_INV_PROCESSING_DELAY", "CI_AVG_PROCESSING_TIME",
            "CM_ACTIVITY_ATTRIBUTE", "CM_ACTIVITY_CASE_DEFINITION", "CM_ACTIVITY_CATEGORY_DEFN",
            "CM_ACTIVITY_CORRELATION", "CM_ACTIVITY_DEFINITION", "CM_ACTIVITY_INSTANCE", "CM_CASE", "CM_CASE_DATA",
            "CM_CASE_DEFINITION", "CM_CASE_DISPLAY", "CM_CASE_DOCUMENT", "CM_CASE_EVENT", "CM_CASE_FLEX_FIELD",
            "CM_CASE_HEADER", "CM_CASE_MILESTONE", "CM_CASE_MILESTONE_DEFINITION", "CM_CASE_OBJECT",
            "CM_CASE_STAKE_HOLDER", "CM_CASE_STAKE_HOLDER_MEMBER", "CM_COMMENT", "CM_FABRIC_HEADER_PROPERTY",
            "CM_LINKED_CASE", "CM_PROPERTY_BAG", "CM_RULE", "CM_RULE_EDIT", "CM_SEQUENCE_TABLE", "CM_TRANSLATION" };

    /**
     * Gets the parent's table list for the same dbType before choosing this class's own array. For
     * example, with EBR the result is mergeArrays(parent EBR tables, ebrRequiredTables), so
     * E$CM_CASE and TRS_SOA_ECID are contributed here but USERS is not.
     */
    @Override
    public String[] getRequiredTables(PlanSchema.DbType dbType) {
        String[] childTables;
        String[] parentTables = super.getRequiredTables(dbType);
        // Only EBR is matched, so Normal and any other DbType value fall to the default branch. A
        // null dbType makes this switch throw NullPointerException, if the parent call has not
        // already failed.
        switch (dbType) {
        case EBR:
            childTables = ebrRequiredTables;
            break;
        default:
            childTables = requiredTables;
        }
        // The parent list is always the first argument to mergeArrays, and this class's list is
        // the second.
        return mergeArrays(parentTables, childTables);
    }

    /**
     * Follows the same parent-first pattern as getRequiredTables. With EBR the result adds
     * ebrRequiredProcedure to the parent's EBR procedures, so it includes B2B_DBMS_JOB. Any other
     * dbType adds requiredProcedure instead.
     */
    @Override
    public String[] getRequiredProcedures(PlanSchema.DbType dbType) {
        String[] childProcedures;
        String[] parentProcedures = super.getRequiredProcedures(dbType);
        switch (dbType) {
        case EBR:
            childProcedures = ebrRequiredProcedure;
            break;
        default:
            childProcedures = requiredProcedure;
        }
        return mergeArrays(parentProcedures, childProcedures);

    }

    /**
     * With a non-EBR dbType the result is the parent's views merged with
     * CI_AVG_INV_PROCESSING_DELAY and CI_AVG_PROCESSING_TIME. With EBR it also takes in the 27 CM_
     * names.
     */
    @Override
    public String[] getRequiredViews(PlanSchema.DbType dbType) {
        String[] childViews;
        String[] parentViews = super.getRequiredViews(dbType);
        switch (dbType) {
        case EBR:
            childViews = ebrRequiredViews;
            break;
        default:
            childViews = requiredViews;
        }
        return mergeArrays(parentViews, childViews);
    }
}
