/*
 * Maps the columns of five database tables (request history, request properties, parameter stash,
 * request constraints and application registration) onto enum constants, so callers name a column
 * by constant instead of by literal text. Each constant builds one TableField when the enum is
 * initialised, from its column name, a SqlAccessType, a mapper from EssDbMappers and an optional
 * default value. Every accessor afterwards reads from that TableField: dbField, aliasedDbField and
 * getSqlColumn all route through it, and aliasedDbField hands the column name to SqlUtil.alias for
 * qualification. Only the request history enum also records whether a column is a LOB.
 */
package oracle.as.scheduler.runtime.jdbc;

import oracle.as.scheduler.runtime.jdbc.mappers.EssDbMappers;
import oracle.as.scheduler.runtime.jdbc.mappers.EssRtsDataMapper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlAccessType;
import oracle.as.scheduler.runtime.jdbc.sql.SqlColumn;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;

/**
 * The class contains table schema and TableField definition.
 */
public class TableInfo {
    /** Fields of the request history table. */
    public enum RequestHistoryField {
        // Basic request info
        RequestId("requestid", SqlAccessType.Long),
        /**
         * Related request ids are Long columns declared with the two-argument constructor. That
         * form supplies Simple_MAPPER, a null default and a false LOB flag.
         */
        ParentId("parentrequestid", SqlAccessType.Long),
        AbsoluteParentId("absParentId", SqlAccessType.Long),
        InstanceParentId("instanceParentId", SqlAccessType.Long),
        LastScheduleInstanceId("lastscheduleinstanceid", SqlAccessType.Long),
        Name("name", SqlAccessType.String),
        /**
         * The column is a String, but the value passes through MetadataObjectId_MAPPER, so
         * conversion between the runtime value and the stored text is the mapper's job. The
         * four-argument form leaves the default null.
         */
        DefinitionMetaId("definition", SqlAccessType.String, EssDbMappers.MetadataObjectId_MAPPER, false),
        ExecType("type", SqlAccessType.String),
        /**
         * The column holds an Int, and RequestType_MAPPER converts it to and from the runtime
         * value. State, ErrorType, ProcessPhase, Cause and Flags below follow the same
         * Int-plus-mapper pattern with their own mappers.
         */
        RequestType("requesttype", SqlAccessType.Int, EssDbMappers.RequestType_MAPPER, false),
        /**
         * A history column given both an explicit default (Boolean.FALSE) and an explicit
         * LOB flag. It goes through the five-argument constructor.
         */
        Deleted("deleted", SqlAccessType.String, EssDbMappers.YNBoolean_MAPPER, Boolean.FALSE, false),

        // State, Flags, ErrorType and Cause
        State("state", SqlAccessType.Int, EssDbMappers.State_MAPPER, false),
        ErrorType("errorType", SqlAccessType.Int, EssDbMappers.ErrorType_MAPPER, false),
        ProcessPhase("processPhase", SqlAccessType.Int, EssDbMappers.ProcessPhase_MAPPER, false),
        Cause("cause", SqlAccessType.Int, EssDbMappers.Cause_MAPPER, false),
        Flags("flags", SqlAccessType.Int, EssDbMappers.RequestFlag_MAPPER, false),

        // Step ID
        StepID("stepid", SqlAccessType.String),

        // Scheduling information
        ScheduleMetaId("schedule", SqlAccessType.String, EssDbMappers.MetadataObjectId_MAPPER, false),
        /**
         * This is one of only two history columns passed isLob true; the other is
         * ErrorWarningDetail. It is read and written as Bytes through Document_Bytes_MAPPER, so
         * isLob() returns true for it.
         */
        AdhocScheduleDoc("adhocschedule", SqlAccessType.Bytes, EssDbMappers.Document_Bytes_MAPPER, true),
        /**
         * Every Timestamp column in this file pairs with Calendar_Timestamp_MAPPER. The conversion
         * between the stored timestamp and the runtime value therefore lives in one mapper.
         */
        ExpirationTime("expiration", SqlAccessType.Timestamp, EssDbMappers.Calendar_Timestamp_MAPPER, false),
        SubmissionTime("submission", SqlAccessType.Timestamp, EssDbMappers.Calendar_Timestamp_MAPPER, false),
        RequestedStartTime("requestedstart", SqlAccessType.Timestamp, EssDbMappers.Calendar_Timestamp_MAPPER, false),
        RequestedEndTime("requestedend", SqlAccessType.Timestamp, EssDbMappers.Calendar_Timestamp_MAPPER, false),
        ScheduledExecTime("scheduled", SqlAccessType.Timestamp, EssDbMappers.Calendar_Timestamp_MAPPER, false),
        ProcessStartTime("processstart", SqlAccessType.Timestamp, EssDbMappers.Calendar_Timestamp_MAPPER, false),
        ProcessEndTime("processend", SqlAccessType.Timestamp, EssDbMappers.Calendar_Timestamp_MAPPER, false),

        // Application and logical owner data
        Application("application", SqlAccessType.String),
        /**
         * The texts application and j2ee_application are also used by AppRegistrationField for
         * LogicalApplicationName and PhysicalApplicationName, so the two tables carry these
         * columns under matching names.
         */
        DeployedApplication("j2ee_application", SqlAccessType.String),
        EffectiveApplication("effectiveApplication", SqlAccessType.String),
        SubmittingApplication("submittingApplication", SqlAccessType.String),
        UserName("username", SqlAccessType.String),
        UserGuid("userguid", SqlAccessType.String),
        Submitter("submitter", SqlAccessType.String),
        SubmitterGuid("submitterguid", SqlAccessType.String),
        RunAsUser("runAsUser", SqlAccessType.String),

        /**
         * The constant name differs from the column text groupname. SQL built from this constant
         * uses dbField(), so renaming the constant leaves the column untouched.
         * AppRegistrationField.IsolationGroup maps the same column text.
         */
        IsolationGroup("groupname", SqlAccessType.String),
        ProcessGroup("processgroup", SqlAccessType.String),
        Product("product", SqlAccessType.String),
        RequestCategory("requestcategory", SqlAccessType.String),

        // Request type specific data
        ClassName("classname", SqlAccessType.String),
        ProcedureName("procedurename", SqlAccessType.String),
        SqlJobClass("sqljobclass", SqlAccessType.String),
        CommandLine("cmdline", SqlAccessType.String),
        SubstitutionHandlers("substitutionhandlers", SqlAccessType.String),
        Locale("locale", SqlAccessType.String),
        PreProcessHandler("preprocess", SqlAccessType.String),
        PostProcessHandler("postprocess", SqlAccessType.String),

        // Retry, dispatch, and processing information
        ReprocessDelay("reprocessdelay", SqlAccessType.Int),
        Priority("priority", SqlAccessType.Int),
        Retries("retries", SqlAccessType.Int),
        Retried("retried", SqlAccessType.Int),
        ExecutionAttempt("executionAttempt", SqlAccessType.Int),
        RequestExpiration("requestexpiration", SqlAccessType.Int),
        RequestListener("listener", SqlAccessType.String),
        ExtensionListener("extensionListener", SqlAccessType.String),
        DispatcherInstance("dispatcher", SqlAccessType.String),
        ProcessorInstance("processor", SqlAccessType.String),

        /**
         * Work assignment and workshift references are stored as String columns and converted
         * through MetadataObjectId_MAPPER, the same mapper used for the definition, schedule and
         * job type columns.
         */
        WorkAssignment("workassignment", SqlAccessType.String, EssDbMappers.MetadataObjectId_MAPPER, false),
        Workshift("workshift", SqlAccessType.String, EssDbMappers.MetadataObjectId_MAPPER, false),
        /**
         * Both throttle constants map to columns whose names begin async_reserved, and their
         * constant names do not match that text. Search by column text when tracing SQL.
         */
        ThrottleWorkshift("async_reserved_workshift", SqlAccessType.String, EssDbMappers.MetadataObjectId_MAPPER, false),
        ThrottleWorkAssignment("async_reserved_workassignment", SqlAccessType.String, EssDbMappers.MetadataObjectId_MAPPER,
                               false),

        EnvironmentVariables("environmentvariables", SqlAccessType.String),
        WorkDirRoot("workdirectoryroot", SqlAccessType.String),
        LogWorkDir("logworkdirectory", SqlAccessType.String),
        InputWorkDir("inputworkdirectory", SqlAccessType.String),
        OutputWorkDir("outputworkdirectory", SqlAccessType.String),
        RedirectedOutputFile("redirectedoutputfile", SqlAccessType.String),
        RequestedProcessor("requestedprocessor", SqlAccessType.String),

        SuccessExitCode("successexitcode", SqlAccessType.String),
        WarningExitCode("warningexitcode", SqlAccessType.String),
        BizErrorExitCode("bizerrorexitcode", SqlAccessType.String),

        // Blocked request info
        BlockedIncompatId("incompatibility_id", SqlAccessType.String),
        /**
         * Of the three blocked-request columns, only the value goes through
         * IncompatibilityValue_MAPPER. The id is a plain String and the blocking request id is a
         * Long.
         */
        BlockedIncompatValue("incompatibility_value", SqlAccessType.String, EssDbMappers.IncompatibilityValue_MAPPER,
                             false),
        BlockedIncompatRequestId("incompatibility_requestid", SqlAccessType.Long),

        // Behavior for asynchronous service requests
        RequestHandle("requestHandle", SqlAccessType.String),
        ActiveSubrequestCnt("activesubreqcnt", SqlAccessType.Int),
        PausedState("pausedstate", SqlAccessType.String),
        PausedStateTemp("pausedstate_tmp", SqlAccessType.String),
        /**
         * Y/N flag columns use YNBoolean_MAPPER and the five-argument constructor with an explicit
         * default, which is handed on to TableField. ExecPaused and ExecResumed default to
         * Boolean.FALSE.
         */
        ExecPaused("exec_paused", SqlAccessType.String, EssDbMappers.YNBoolean_MAPPER, Boolean.FALSE, false),
        ExecResumed("exec_resumed", SqlAccessType.String, EssDbMappers.YNBoolean_MAPPER, Boolean.FALSE, false),
        UserFileDir("userfiledir", SqlAccessType.String),
        InputList("inputList", SqlAccessType.String),
        OutputList("outputList", SqlAccessType.String),

        /**
         * ExecutePast, AllowMultPending, SelectState and MoreSteps are the Y/N columns whose
         * default is Boolean.TRUE rather than FALSE. Swapping the constant changes the default
         * TableField receives.
         */
        ExecutePast("executepast", SqlAccessType.String, EssDbMappers.YNBoolean_MAPPER, Boolean.TRUE, false),
        AllowMultPending("allowMultPending", SqlAccessType.String, EssDbMappers.YNBoolean_MAPPER, Boolean.TRUE, false),
        SelectState("selectState", SqlAccessType.String, EssDbMappers.YNBoolean_MAPPER, Boolean.TRUE, false),
        MoreSteps("moreSteps", SqlAccessType.String, EssDbMappers.YNBoolean_MAPPER, Boolean.TRUE, false),
        /**
         * ExecStageState reuses State_MAPPER, so its Int values convert exactly like State and
         * PreviousState.
         */
        ExecStageState("execStageState", SqlAccessType.Int, EssDbMappers.State_MAPPER, false),
        /**
         * Unlike State, this schedule state column is a String, converted by its own
         * ScheduleState_MAPPER.
         */
        ScheduleState("scheduleState", SqlAccessType.String, EssDbMappers.ScheduleState_MAPPER, false),
        ErrorWarningMessage("error_warning_message", SqlAccessType.String, EssDbMappers.ErrorWarningMessage_MAPPER, false),
        ErrorWarningTime("error_warning_time", SqlAccessType.Timestamp, EssDbMappers.Calendar_Timestamp_MAPPER, false),
        /**
         * This resolves to the three-argument constructor (String, SqlAccessType, boolean). For
         * example, it gets Simple_MAPPER, a null default and isLob true, so isLob() returns true
         * while the column is still accessed as a String.
         */
        ErrorWarningDetail("error_warning_detail", SqlAccessType.String, true),
        /**
         * Execution start, execution end and request timeout are Long columns with Simple_MAPPER,
         * unlike the Timestamp process start and end columns above.
         */
        ExecutionStartTime("executionstart", SqlAccessType.Long),
        ExecutionEndTime("executionend", SqlAccessType.Long),
        AsyncRequestTimeout("requesttimeout", SqlAccessType.Long),
        CompletedTime("completedtime", SqlAccessType.Timestamp, EssDbMappers.Calendar_Timestamp_MAPPER, false),
        ExecutingInstance("executinginstance", SqlAccessType.String),
        ReadyTime("readytime", SqlAccessType.Timestamp, EssDbMappers.Calendar_Timestamp_MAPPER, false),

        // Spawn process related fields
        SpawnExecProcessId("spawnExecProcessId", SqlAccessType.String),
        SpawnProcessGroupId("spawnProcessGroupId", SqlAccessType.String),

        JobTypeMetaId("jobType", SqlAccessType.String, EssDbMappers.MetadataObjectId_MAPPER, false),

        EnterpriseId("enterprise_id", SqlAccessType.Long),
        PartitionTime("partition_time", SqlAccessType.Timestamp, EssDbMappers.Calendar_Timestamp_MAPPER, false),

        ExecutionHost("executionhost", SqlAccessType.String),
        ExternalId("externalProcessId", SqlAccessType.String),
        ParentExecAttempt("parent_exec_attempt", SqlAccessType.Int),
        InstanceParentExecAttempt("instanceparent_exec_attempt", SqlAccessType.Int),
        PausedCount("pausedcount", SqlAccessType.Int),
        LastSubrequestSet("last_subrequest_set", SqlAccessType.Int),
        SubrequestSet("subrequest_set", SqlAccessType.Int),
        PreProcessStatus("preprocess_status", SqlAccessType.String),
        /**
         * Pre- and post-process messages reuse ErrorWarningMessage_MAPPER, so they are converted
         * the same way as error_warning_message.
         */
        PreProcessMessage("preprocess_message", SqlAccessType.String, EssDbMappers.ErrorWarningMessage_MAPPER, false),
        PostProcessStatus("postprocess_status", SqlAccessType.String),
        PostProcessMessage("postprocess_message", SqlAccessType.String, EssDbMappers.ErrorWarningMessage_MAPPER, false),
        ExecutableStatus("executable_status", SqlAccessType.String),

        RequestMode("requestmode", SqlAccessType.Int, EssDbMappers.RequestMode_MAPPER, false),

        // Reprocessing related fields
        ExecutionMode("executionmode", SqlAccessType.Int, EssDbMappers.ExecutionMode_MAPPER, false),
        /**
         * The previous phase and previous state reuse the mappers of ProcessPhase and State.
         * Current and previous values therefore convert identically.
         */
        PreviousProcessPhase("previous_processphase", SqlAccessType.Int, EssDbMappers.ProcessPhase_MAPPER, false),
        PreviousState("previous_state", SqlAccessType.Int, EssDbMappers.State_MAPPER, false),
        StateChangeTime("statechangetime", SqlAccessType.Timestamp, EssDbMappers.Calendar_Timestamp_MAPPER, false),

        LogicalClusterName("logicalCluster", SqlAccessType.String),
        ExternalJobType("externalJobType", SqlAccessType.String),
        SqlDbJobName("sqldbjobname", SqlAccessType.String),

        // DMS
        DmsECID("ecid", SqlAccessType.String),
        DmsWrappedCtx("dmswrappedctx", SqlAccessType.String),

        // execute-async
        SubmitterDmsECID("submitter_dms_ecid", SqlAccessType.String),
        SubmitterDmsRID("submitter_dms_rid", SqlAccessType.String),
        SubmitterFlowId("submitter_flowid", SqlAccessType.String),
        StoreVersion("store_version", SqlAccessType.Int),
        ProcessingVersion("processing_version", SqlAccessType.Int),
        FlowId("flowid", SqlAccessType.String),
        DmsRID("dms_rid", SqlAccessType.String),
        SubmitterIdd("submitter_idd", SqlAccessType.String);

        /**
         * This field is assigned only in the five-argument constructor, which every other
         * constructor chains to. No setter is shown, so each constant keeps one TableField.
         */
        private TableField m_tableField;
        /**
         * This flag is kept outside TableField and set only by the constructor. It is false unless
         * a constant passes true.
         */
        private boolean m_isLob;

        /**
         * The two-argument constructor chains to the four-argument one with Simple_MAPPER and
         * isLob false. That in turn supplies a null default.
         */
        private RequestHistoryField(String dbField, SqlAccessType sqlAccessType) {
            this(dbField, sqlAccessType, EssDbMappers.Simple_MAPPER, false);
        }

        /**
         * The three-argument constructor is for a plain column that still needs a LOB flag. It
         * fixes Simple_MAPPER and a null default and keeps the given flag.
         */
        private RequestHistoryField(String dbField, SqlAccessType sqlAccessType, boolean isLob) {
            this(dbField, sqlAccessType, EssDbMappers.Simple_MAPPER, null, isLob);
        }

        /**
         * The four-argument constructor fixes only the default, as null, before reaching the
         * constructor that assigns the fields.
         */
        private RequestHistoryField(String dbField, SqlAccessType sqlAccessType, EssRtsDataMapper mapper, boolean isLob) {
            this(dbField, sqlAccessType, mapper, null, isLob);
        }

        /**
         * This is the only constructor that assigns state. It wraps the column name, access type,
         * mapper and default in one TableField and stores the LOB flag beside it.
         */
        private RequestHistoryField(String dbField, SqlAccessType sqlAccessType, EssRtsDataMapper mapper,
                                    Object defaultEssValue, boolean isLob) {
            m_tableField = new TableField(dbField, sqlAccessType, mapper, defaultEssValue);
            m_isLob = isLob;
        }

        /**
         * Returns whatever TableField.getFieldName gives for the column name passed at
         * construction. Every accessor below that needs the name goes through here.
         */
        public String dbField() {
            return m_tableField.getFieldName();
        }

        /**
         * Passes the alias and dbField() to SqlUtil.alias. The exact form of the qualified name is
         * decided there, not here.
         */
        public String aliasedDbField(String alias) {
            return SqlUtil.alias(alias, dbField());
        }

        public TableField getTableField() {
            return m_tableField;
        }

        /**
         * Delegates to the wrapped TableField, so the SqlColumn comes from the same definition as
         * dbField().
         */
        public SqlColumn getSqlColumn() {
            return m_tableField.getSqlColumn();
        }

        /**
         * Returns true only for AdhocScheduleDoc and ErrorWarningDetail, the two constants given
         * true at construction.
         */
        public boolean isLob() {
            return m_isLob;
        }
    }

    /**
     * This enum has no LOB flag. Its four-argument constructor takes a default value instead, so
     * LobValue is an ordinary String column here and LobFlag is a Y/N column defaulting to
     * Boolean.FALSE.
     */
    public enum RequestPropertyField {
        RequestId("requestid", SqlAccessType.Long),
        Name("name", SqlAccessType.String),
        Scope("scope", SqlAccessType.String),
        Datatype("datatype", SqlAccessType.String),
        Value("value", SqlAccessType.String),
        LobValue("lobvalue", SqlAccessType.String),
        LobFlag("lobflag", SqlAccessType.String, EssDbMappers.YNBoolean_MAPPER, Boolean.FALSE),
        /**
         * PartitionTime passes null as its default explicitly, which matches what the two-argument
         * constructor would supply.
         */
        PartitionTime("partition_time", SqlAccessType.Timestamp, EssDbMappers.Calendar_Timestamp_MAPPER, null);

        private TableField m_tableField;

        /**
         * Chains to the four-argument constructor with Simple_MAPPER and a null default.
         */
        private RequestPropertyField(String dbField, SqlAccessType sqlAccessType) {
            this(dbField, sqlAccessType, EssDbMappers.Simple_MAPPER, null);
        }

        private RequestPropertyField(String dbField, SqlAccessType sqlAccessType, EssRtsDataMapper mapper,
                                     Object defaultEssValue) {
            m_tableField = new TableField(dbField, sqlAccessType, mapper, defaultEssValue);
        }

        /**
         * The accessors below delegate to TableField and SqlUtil in the same way as the request
         * history enum.
         */
        public String dbField() {
            return m_tableField.getFieldName();
        }

        public String aliasedDbField(String alias) {
            return SqlUtil.alias(alias, dbField());
        }

        public TableField getTableField() {
            return m_tableField;
        }

        public SqlColumn getSqlColumn() {
            return m_tableField.getSqlColumn();
        }
    }

    /**
     * The first eight constants repeat RequestPropertyField's column names, access types, mappers
     * and defaults. Namespace and ValueSource are the extra columns.
     */
    public enum ParameterStashField {
        RequestId("requestid", SqlAccessType.Long),
        Name("name", SqlAccessType.String),
        Scope("scope", SqlAccessType.String),
        Datatype("datatype", SqlAccessType.String),
        Value("value", SqlAccessType.String),
        LobValue("lobvalue", SqlAccessType.String),
        LobFlag("lobflag", SqlAccessType.String, EssDbMappers.YNBoolean_MAPPER, Boolean.FALSE),
        PartitionTime("partition_time", SqlAccessType.Timestamp, EssDbMappers.Calendar_Timestamp_MAPPER, null),
        Namespace("namespace", SqlAccessType.String),
        /**
         * ValueSource is an Int read through Simple_MAPPER, so any meaning of its numbers is left
         * to callers.
         */
        ValueSource("value_source", SqlAccessType.Int);

        private TableField m_tableField;

        /**
         * Chains to the four-argument constructor with Simple_MAPPER and a null default, as in the
         * other enums.
         */
        private ParameterStashField(String dbField, SqlAccessType sqlAccessType) {
            this(dbField, sqlAccessType, EssDbMappers.Simple_MAPPER, null);
        }

        private ParameterStashField(String dbField, SqlAccessType sqlAccessType, EssRtsDataMapper mapper,
                                    Object defaultEssValue) {
            m_tableField = new TableField(dbField, sqlAccessType, mapper, defaultEssValue);
        }

        public String dbField() {
            return m_tableField.getFieldName();
        }

        public String aliasedDbField(String alias) {
            return SqlUtil.alias(alias, dbField());
        }

        public TableField getTableField() {
            return m_tableField;
        }

        public SqlColumn getSqlColumn() {
            return m_tableField.getSqlColumn();
        }
    }

    /**
     * This enum covers four columns: the request id, name and scope keys plus the partition time
     * shared with the other request tables.
     */
    public enum RequestConstraintField {
        RequestId("requestid", SqlAccessType.Long),
        Name("name", SqlAccessType.String),
        Scope("scope", SqlAccessType.String),
        PartitionTime("partition_time", SqlAccessType.Timestamp, EssDbMappers.Calendar_Timestamp_MAPPER, null);

        private TableField m_tableField;

        /**
         * Chains to the four-argument constructor with Simple_MAPPER and a null default.
         */
        private RequestConstraintField(String dbField, SqlAccessType sqlAccessType) {
            this(dbField, sqlAccessType, EssDbMappers.Simple_MAPPER, null);
        }

        private RequestConstraintField(String dbField, SqlAccessType sqlAccessType, EssRtsDataMapper mapper,
                                       Object defaultEssValue) {
            m_tableField = new TableField(dbField, sqlAccessType, mapper, defaultEssValue);
        }

        public String dbField() {
            return m_tableField.getFieldName();
        }

        public String aliasedDbField(String alias) {
            return SqlUtil.alias(alias, dbField());
        }

        public TableField getTableField() {
            return m_tableField;
        }

        public SqlColumn getSqlColumn() {
            return m_tableField.getSqlColumn();
        }
    }

    /**
     * Application registration table.
     */
    public enum AppRegistrationField {
        // Properties
        InstanceId("instance_id", SqlAccessType.String),
        /**
         * This is the same groupname column text as RequestHistoryField.IsolationGroup, mapped by
         * a separate constant in this enum.
         */
        IsolationGroup("groupname", SqlAccessType.String),
        ProcessGroup("processgroup", SqlAccessType.String),
        ServerName("servername", SqlAccessType.String),
        LogicalApplicationName("application", SqlAccessType.String),
        PhysicalApplicationName("j2ee_application", SqlAccessType.String),
        /**
         * The current and previous application versions are plain String columns, with no mapper
         * beyond Simple_MAPPER.
         */
        VersionId("j2ee_appversion", SqlAccessType.String),
        PrevVersionId("prev_j2ee_appversion", SqlAccessType.String),
        PolicyContextId("policycontext_id", SqlAccessType.String),
        /**
         * Active and deployed are Y/N columns through YNBoolean_MAPPER, both handing Boolean.FALSE
         * to TableField as their default.
         */
        IsActive("active", SqlAccessType.String, EssDbMappers.YNBoolean_MAPPER, Boolean.FALSE),
        IsDeployed("deployed", SqlAccessType.String, EssDbMappers.YNBoolean_MAPPER, Boolean.FALSE),
        /**
         * The four date columns pass a null default and use Calendar_Timestamp_MAPPER, like every
         * Timestamp column here.
         */
        DateDeployed("date_deployed", SqlAccessType.Timestamp, EssDbMappers.Calendar_Timestamp_MAPPER, null),
        DateLastUndeployed("date_undeployed", SqlAccessType.Timestamp, EssDbMappers.Calendar_Timestamp_MAPPER, null),
        DateActivated("last_activated", SqlAccessType.Timestamp, EssDbMappers.Calendar_Timestamp_MAPPER, null),
        DateLastDeactivated("last_deactivated", SqlAccessType.Timestamp, EssDbMappers.Calendar_Timestamp_MAPPER,
                            null);

        private TableField m_tableField;

        /**
         * Chains to the four-argument constructor with Simple_MAPPER and a null default.
         */
        private AppRegistrationField(String dbField, SqlAccessType sqlAccessType) {
            this(dbField, sqlAccessType, EssDbMappers.Simple_MAPPER, null);
        }

        private AppRegistrationField(String dbField, SqlAccessType sqlAccessType, EssRtsDataMapper mapper,
                                     Object defaultEssValue) {
            m_tableField = new TableField(dbField, sqlAccessType, mapper, defaultEssValue);
        }

        public String dbField() {
            return m_tableField.getFieldName();
        }

        /**
         * Qualifies the registration column name through SqlUtil.alias, as the other enums do for
         * their columns.
         */
        public String aliasedDbField(String alias) {
            return SqlUtil.alias(alias, dbField());
        }

        public TableField getTableField() {
            return m_tableField;
        }

        public SqlColumn getSqlColumn() {
            return m_tableField.getSqlColumn();
        }
    }
}
