/*
 * Collects, as constants of one interface, the fixed strings and numbers the essMeta code shares:
 * metadata tag names, date patterns, operation modes, data type and widget labels, view object
 * attribute names, iterator names, property keys for job definitions, and paging defaults. It
 * holds no state and no methods. Every field is implicitly public, static and final, so callers
 * read them as compile-time constants, either qualified by the interface name or unqualified from
 * a class that implements it. String and int constants like these are inlined into callers at
 * compile time, so changing a value means recompiling every class that uses it.
 */
package oracle.apps.atk.essMeta.common;

/**
 * Bank of ATK Constants
 * 
 */
public interface AtkEssConstants
{
    public static final String ATK = "ATK";
    /**
     * Tag names for the metadata kinds handled here: job definition, job set, job type, schedule
     * and incompatibility. Each is a fixed, case-sensitive string, so any exact comparison must
     * match its case.
     */
    public static final String JOB_DEFINITION_TAG = "Job";
    public static final String JOB_SET_TAG = "Jobset";
    public static final String JOB_TYPE_TAG = "Jobtype";
    public static final String SCHEDULE_TAG = "Schedule";
    public static final String INCOMPATIBILITY_TAG = "Incompatibility";
    /**
     * The extension includes the leading dot, so it is appended straight to a base name: a base of
     * Foo gives Foo.xml.
     */
    public static final String EXTENSION = ".xml";
    /**
     * Folder name for job types, given without any slash, so a caller supplies the separators when
     * joining it into a path.
     */
    public static final String JOBTYPES_FOLDER = "JobType";
    /**
     * Lower-case text forms of the two boolean values. They equal what Boolean.toString returns,
     * and Boolean.parseBoolean reads them back as true and false.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    /**
     * Uses java.text.SimpleDateFormat letters: MM is the two-digit month, dd the day of month and
     * yyyy the four-digit year, joined by hyphens. Upper-case MM means month while lower-case mm
     * means minute, so the case of each letter matters.
     */
    public static final String DATE_FORMAT = "MM-dd-yyyy";
    /**
     * hh is the hour on a 12-hour clock (01 to 12) and a is the AM/PM marker, so 14:05:09 formats
     * as 02:05:09 PM. Without the marker, morning and afternoon times would print alike.
     */
    public static final String TIME_FORMAT = "hh:mm:ss a";
    /**
     * This is exactly DATE_FORMAT and TIME_FORMAT joined by one space, so keep the three in step
     * when changing any of them.
     */
    public static final String DATE_TIME_FORMAT = "MM-dd-yyyy hh:mm:ss a";
    /**
     * Upper-case keys naming a job definition and its parameters, distinct from the display
     * strings below, which contain spaces.
     */
    public static final String JOB_DEFINITION = "JOB_DEFINITION";
    public static final String PARAMETERS = "PARAMETERS";
    /**
     * Human-readable names with spaces, suited to labels or messages, whereas the tag and key
     * constants above contain no spaces.
     */
    public static final String JOB_DEFINITION_STR = "Job Definition";
    public static final String JOB_TYPE_STR = "Job Type";
    public static final String JOB_SET_STR = "Job Set";
    public static final String BIP_JOB_TYPE = "BIPJobType";
    /**
     * It has the same fields as DATE_TIME_FORMAT but with slashes between month, day and year
     * instead of hyphens. SimpleDateFormat expects the literal separators, so a string written
     * with one of these patterns will not parse with the other.
     */
    public static final String SIMPLE_DATE_FORMAT = "MM/dd/yyyy hh:mm:ss a";
    /**
     * Property keys carrying the SYS_ prefix, for a class name, a procedure name and a command
     * line.
     */
    public static final String SYS_CLASS_NAME = "SYS_className";
    public static final String SYS_PROCEDURE_NAME = "SYS_procedureName";
    public static final String SYS_CMD_LINE = "SYS_cmdLine";
    /**
     * Operation mode names. CREATE, UPDATE, READ and DELETE cover the basic record actions, and
     * EDIT and DUPLICATE are further modes. Values that arrive at run time may be different String
     * instances, so compare them with equals rather than ==.
     */
    public static final String CREATE = "CREATE";
    public static final String UPDATE = "UPDATE";
    public static final String READ = "READ";
    public static final String DELETE = "DELETE";
    public static final String EDIT = "EDIT";
    public static final String DUPLICATE = "DUPLICATE";
    /**
     * A lone percent sign. Used as a SQL LIKE pattern, it matches any sequence of characters,
     * including none.
     */
    public static final String SEARCH_VALUE = "%";
    //data types
    public static final String BOOLEAN_LABEL = "Boolean";
    /**
     * These data type labels continue from BOOLEAN_LABEL just above. They are mixed-case words,
     * while the upper-case NUMERIC, DATETIME, STRING, BOOLEAN and INTEGER constants further down
     * are separate values, so DateTime does not equal DATETIME.
     */
    public static final String DATE_TIME_LABEL = "DateTime";
    public static final String NUMERIC_LABEL = "Numeric";
    public static final String INTEGER_LABEL = "Integer";
    public static final String CHAR_LABEL = "Character";
    public static final String STRING_LABEL = "String";
    /**
     * Fully qualified Java class names held as strings, usable with Class.forName or for comparing
     * against getClass().getName(). The value, not the field name, decides the class: the CALENDAR
     * entry holds java.util.Calendar, not a java.lang name.
     */
    public static final String JAVA_LANG_LONG = "java.lang.Long";
    public static final String JAVA_LANG_STRING = "java.lang.String";
    public static final String JAVA_LANG_CALENDAR = "java.util.Calendar";
    public static final String JAVA_UTIL_DATE = "java.util.Date";
    public static final String JAVA_LANG_BOOLEAN = "java.lang.Boolean";
    public static final String JAVA_LANG_DOUBLE = "java.lang.Double";
    public static final String JAVA_SQL_TIMESTAMP = "java.sql.Timestamp";
    //display widget
    public static final String DEFAULT_STR = "default";
    /**
     * Display widget names following DEFAULT_STR above. Some are lower-case words (list, combolov)
     * and others are capitalised labels (TextBox, Choicelist, ListOfValues), so plain equals
     * matching is case-sensitive.
     */
    public static final String TEXT_BOX_LABEL = "TextBox";
    public static final String LIST_STR = "list";
    public static final String CHOICELIST_LABEL = "Choicelist";
    public static final String COMBOLOV_STR = "combolov";
    public static final String LISTOFVALUES = "ListOfValues";
    //ATK Packages
    public static final String PACKAGE_NAME = "oracle.apps.atk.essMeta";

    //VO Attributes
    public static final String VO_ATTR_PARAMETER_NAME = "ParameterName";
    /**
     * View object attribute names following VO_ATTR_PARAMETER_NAME above. Each string is used as
     * an attribute name, so its spelling and case are the key.
     */
    public static final String VO_ATTR_DATA_TYPE = "DataType";
    public static final String VO_ATTR_DISPLAY_WIDGET = "DisplayWidget";
    public static final String VO_ATTR_DEFAULT_VALUE = "DefaultValue";
    public static final String VO_ATTR_VALUE = "Value";
    public static final String VO_ATTR_TOOLTIP_TEXT = "TooltipText";
    public static final String VO_ATTR_DATA_SOURCE = "DataSource";
    public static final String VO_ATTR_FIELD_TYPE = "FieldType";
    public static final String VO_ATTR_REQUIRED = "Required";
    public static final String VO_ATTR_DO_NOT_DISPLAY = "DoNotDisplay";
    public static final String VO_ATTR_DATA_ALIGNMENT = "DataAlignment";
    public static final String VO_ATTR_NUMBER_FORMAT = "NumberFormat";
    public static final String VO_ATTR_DEFAULT_DATE = "DefaultDate";
    public static final String VO_ATTR_DATE_PICKER_OPTION = "DatePickerOption";
    /**
     * DefaultValueStr and DisplayWidgetStr are different strings from DefaultValue and
     * DisplayWidget above, so each names its own attribute.
     */
    public static final String VO_ATTR_DEFAULT_VALUE_STR = "DefaultValueStr";
    public static final String VO_ATTR_DISPLAY_WIDGET_STR =
        "DisplayWidgetStr";
    public static final String VO_ATTR_ROLE_NAME = "RoleName";
    /**
     * Attribute names for the four access flags held for a role: read, execute, update and delete.
     */
    public static final String VO_ATTR_ALLOW_READ = "AllowRead";
    public static final String VO_ATTR_ALLOW_EXECUTE = "AllowExecute";
    public static final String VO_ATTR_ALLOW_UPDATE = "AllowUpdate";
    public static final String VO_ATTR_ALLOW_DELETE = "AllowDelete";
    public static final String VO_ATTR_COPY_PARAMETER_MODE =
        "CopyParameterMode";
    public static final String VO_ATTR_POPUL_SYS_PROP =
        "PopulatedSystemProperty";
    public static final String VO_ATTR_POPUL_USER_PROP =
        "PopulatedUserProperty";
    /**
     * Unlike most of its neighbours it starts with a lower-case letter, so it must be written
     * exactly as isSeeded.
     */
    public static final String VO_ATTR_IS_SEEDED = "isSeeded";
    /**
     * Holds Path, the same value as VO_ATTR_PATH further down, so both constants name one
     * attribute.
     */
    public static final String VO_ATTR_FOLDER = "Path";
    public static final String PARAMETERS_VO = "parametersVO";
    public static final String VO_ATTR_BOOLEAN_DEFAULT_VALUE =
        "BooleanDefaultValue";
    public static final String VO_ATTR_DATE_FORMAT = "DateFormat";
    public static final String ATTRIBUTE = "Attribute";
    public static final String READONLY_LABEL = "ReadOnly";
    public static final String EDITABLE_LABEL = "Editable";

    //custom property
    public static final String CUST_PROP_RENDER_FLAG = "renderedFlag_";
    /**
     * Custom property prefixes following CUST_PROP_RENDER_FLAG above. Each ends in an underscore,
     * so appended text stays separated from the prefix: dataAlignment_ followed by x gives
     * dataAlignment_x.
     */
    public static final String CUST_PROP_DATA_ALIGNMENT = "dataAlignment_";
    public static final String CUST_PROP_DATE_PICKER_OPTION =
        "datePickerOption_";
    public static final String CUST_PROP_DATA_SOURCE_ID = "dataSource_id_";
    public static final String CUST_PROP_DS_ATTR_ID = "dataSource_attr_id_";
    /**
     * Upper-case data type codes. There is one for each mixed-case type label above except
     * Character, which has no code here.
     */
    public static final String NUMERIC = "NUMERIC";
    public static final String DATETIME = "DATETIME";
    public static final String STRING = "STRING";
    public static final String BOOLEAN = "BOOLEAN";
    public static final String INTEGER = "INTEGER";

    //Parameters Datepicker options
    public static final String SPECIFIC_DATE_STR = "SpecificDate";
    /**
     * Date picker choices following SPECIFIC_DATE_STR above: a specific date, today, tomorrow or a
     * week from now.
     */
    public static final String TODAY_LABEL = "Today";
    public static final String TOMORROW_LABEL = "Tomorrow";
    public static final String A_WEEK_FROM_NOW_STR = "AWeekFromNow";

    //Oracle Formatters
    public static final String ORACLE_DEFAULT_DATE_FORMATTER =
        "oracle.jbo.format.DefaultDateFormatter";
    /**
     * Fully qualified names of formatter classes in the oracle.jbo.format package, held as
     * strings, so this interface refers to those classes only by name.
     */
    public static final String ORACLE_DEFAULT_NUMBER_FORMATTER =
        "oracle.jbo.format.DefaultNumberFormatter";

    //Job Defintions VO Attributes
    public static final String VO_ATTR_JOB_DEFINITION_NAME =
        "JobDefinitionName";
    /**
     * Job definition view object attribute names following VO_ATTR_JOB_DEFINITION_NAME above.
     * These are mostly capitalised words, and VO_ATTR_PATH repeats the Path value of
     * VO_ATTR_FOLDER.
     */
    public static final String VO_ATTR_NAME = "Name";
    public static final String VO_ATTR_JOB_DISPLAY_NAME = "JobDisplayName";
    public static final String VO_ATTR_PATH = "Path";
    public static final String VO_ATTR_DESCRIPTION = "Description";
    public static final String VO_ATTR_EXECUTION_TECH = "ExecutionTechnology";
    public static final String VO_ATTR_JOB_TYPE_NAME = "JobTypeName";
    /**
     * It begins with a lower-case letter, unlike the attribute names around it, and differs in
     * case from the reportID property key further down.
     */
    public static final String VO_ATTR_REPORT_ID = "reportId";
    public static final String VO_ATTR_CLASS_NAME = "ClassName";
    public static final String VO_ATTR_PROGRAM_FMG = "ProgramFMG";
    public static final String VO_ATTR_EXECUTION_TECH_STR =
        "ExecutionTechnologyStr";
    public static final String VO_ATTR_MODIFIED = "Modified";
    public static final String VO_ATTR_OPERATION_MODE = "OperationMode";
    public static final String VO_ATTR_JOBDEFINTION_APPLICATION =
        "JobDefinitionApplication";
    /**
     * This value, CustomDatacontrol, equals ESS_PROP_CUSTOM_DATACONTROL, and ParameterTaskflow
     * likewise equals ESS_PROP_PARAMETER_TF. For these two the attribute name and the property key
     * coincide, while for most others they differ in case, for example EnableTrace against
     * enableTrace.
     */
    public static final String VO_ATTR_CUSTOM_DATA_CONTROL =
        "CustomDatacontrol";
    public static final String VO_ATTR_DEFAULT_OUTPUT_EXTN =
        "DefaultOutputExtension";
    public static final String VO_ATTR_ENABLE_TIME_STAT =
        "EnableTimeStatistics";
    public static final String VO_ATTR_ENABLE_TRACE = "EnableTrace";
    public static final String VO_ATTR_EXECUTION_LANG = "ExecutionLanguage";
    public static final String VO_ATTR_EXECUTION_NUMCHAR =
        "ExecutionNumchar";
    public static final String VO_ATTR_EXECUTION_TERRITORY =
        "ExecutionTerritory";
    public static final String VO_ATTR_INCREMENT_PROC = "IncrementProc";
    public static final String VO_ATTR_INCREMENT_PROC_ARGS =
        "IncrementProcArgs";
    public static final String VO_ATTR_LOG_LEVEL = "LogLevel";
    public static final String VO_ATTR_MLS_EVALUATION_FUN =
        "MlsEvaluationFunction";
    public static final String VO_ATTR_MLS_EVALUATION_TYPE =
        "MlsEvaluationType";
    public static final String VO_ATTR_OPTIMIZER_MODE = "OptimizerMode";
    public static final String VO_ATTR_PARAMETER_TASKFLOW =
        "ParameterTaskflow";
    public static final String VO_ATTR_ROLLBACK_SEGMENT = "RollbackSegment";
    public static final String VO_ATTR_SRS_FLAG = "SrsFlag";
    public static final String VO_ATTR_SYS_RUNAS_APPLICATION_ID =
        "SysRunasApplicationID";
    /**
     * Single upper-case letters for yes and no flags.
     */
    public static final String Y = "Y";
    public static final String N = "N";

    //Data source VO attributes
    public static final String VO_ATTR_HOST_NAME = "hostName";
    /**
     * Data source attribute names following hostName above. hostName, port, jndiName and
     * applicationId start in lower case, and the DataSource and Sys names are capitalised.
     */
    public static final String VO_ATTR_PORT = "port";
    public static final String VO_ATTR_JNDI_NAME = "jndiName";
    public static final String VO_ATTR_APPLICATION_ID = "applicationId";
    public static final String VO_ATTR_DS_ID_ATTR = "DataSourceIDAttr";
    public static final String VO_ATTR_DS_DIS_ATTR = "DataSourceDisplayAttr";
    public static final String VO_ATTR_DS_ID = "DataSourceId";
    public static final String VO_ATTR_SYS_EFF_APP_NAME = "SysEffectiveApp";

    //Iterator Names
    public static final String JOB_DEFINITION_ITER =
        "AtkEssJobDefinitionIterator";
    /**
     * Iterator names following JOB_DEFINITION_ITER above, each beginning with AtkEss and ending
     * with Iterator. The parameter, system parameter, user property and access control iterators
     * each come with a CurrentRow variant.
     */
    public static final String PARAMETER_ITER = "AtkEssParameterIterator";
    public static final String SYS_PARAMETER_ITER =
        "AtkEssSystemParamIterator";
    public static final String SYS_PARAMETER_CURR_ROW_ITER =
        "AtkEssSystemParamCurrentRowIterator";
    public static final String PARAMETER_CURR_ROW_ITER =
        "AtkEssParameterCurrentRowIterator";
    public static final String SYSTEM_INFO_ITER =
        "AtkEssSystemInfoTransIterator";
    public static final String USER_PROPERTY_ITER =
        "AtkEssUserPropertyIterator";
    public static final String USER_PROPERTY_CURR_ROW_ITER =
        "AtkEssUserPropertyCurrentRowIterator";
    public static final String ACCESS_CONTROL_ITER =
        "AtkEssAccessControlIterator";
    public static final String ACCESS_CONTROL_CURR_ROW_ITER =
        "AtkEssAccessControlCurrentRowIterator";
    public static final String JOB_TYPE_ITER = "AtkEssJobTypeIterator";
    public static final String DATA_SOURCE_ITER = "AtkEssDataSourceIterator";
    public static final String DATA_SOURCE_ATTR_ITER =
        "AtkEssDataSourceAttrChildIterator";

    //other constants
    public static final String DEFAULT_DIRECTORY = "";
    /**
     * Unlike most keys here, these two hold their own constant name as their value.
     */
    public static final String CUST_PROP_DATA_SOURCE_ATTRID =
        "CUST_PROP_DATA_SOURCE_ATTRID";
    public static final String CUST_PROP_DATA_SOURCE_DISPLAYID =
        "CUST_PROP_DATA_SOURCE_DISPLAYID";
    public static final String SEQ_NUM = "SeqNum";
    /**
     * A lookup name and a parent folder for metadata. ESS_PARENT_FOLDER is an absolute,
     * slash-separated path with no trailing slash, so appending a child needs a separating slash.
     */
    public static final String ESS_METADATA_JNDI = "ess/metadata";
    public static final String ESS_WEB_APP_NAME = "webAppName";
    public static final String ESS_PARENT_FOLDER = "/oracle/apps/ess/customer";
    /**
     * Job definition property keys. Many of them spell the same words as a VO_ATTR constant above
     * but start in lower case, for example logLevel against LogLevel.
     */
    public static final String ESS_PROP_CUSTOM_DATACONTROL =
        "CustomDatacontrol";
    public static final String ESS_PROP_DEFAULT_OUTPUT_EXT =
        "defaultOutputExtension";
    public static final String ESS_PROP_ENABLE_TIME_STAT =
        "enableTimeStatistics";
    public static final String ESS_PROP_ENABLE_TRACE = "enableTrace";
    public static final String ESS_PROP_EXECUTION_LANG =
        "executionLanguage";
    public static final String ESS_PROP_EXECUTION_NUM_CHAR =
        "executionNumchar";
    public static final String ESS_PROP_EXECUTION_TERRITORY =
        "executionTerritory";
    public static final String ESS_PROP_INCREMENT_PROC = "incrementProc";
    public static final String ESS_PROP_INCREMENT_PROC_ARGS =
        "incrementProcArgs";
    public static final String ESS_PROP_LOG_LEVEL = "logLevel";
    public static final String ESS_PROP_LONG_DESC = "longDescription";
    public static final String ESS_PROP_MLS_EVAL_FUN =
        "mlsEvaluationFunction";
    public static final String ESS_PROP_MLS_EVAL_TYPE = "mlsEvaluationType";
    public static final String ESS_PROP_OPTIMIZER_MODE = "optimizerMode";
    public static final String ESS_PROP_PARAMETER_TF = "ParameterTaskflow";
    public static final String ESS_PROP_REPORT_ID = "reportID";
    public static final String ESS_PROP_ROLLBACK_SEGMENT = "rollbackSegment";
    public static final String ESS_PROP_SRS_FLAG = "srsFlag";
    public static final String ESS_PROP_SYS_RUNAS_APP_ID =
        "SYS_runasApplicationID";
    /**
     * This key contains a dot, Program.FMG, unlike VO_ATTR_PROGRAM_FMG, which holds ProgramFMG.
     */
    public static final String ESS_PROP_PROGRAM_FMG = "Program.FMG";
    public static final String ESS_PROP_EFFECTIVE_APP_NAME =
        "SYS_effectiveApplication";
    public static final String ESS_PROP_OUTPUT_COLLECTION =
        "outputCollection";
    /**
     * System property keys with the SYS_ prefix, each matched by a VO_ATTR_SYS constant of the
     * same name further down, for example SYS_retries and SysRetries. VO_ATTR_SYS_REQUEST_TIMEOUT
     * holds SysAsyncRequestTimeout, which adds the word Async.
     */
    public static final String SYS_PROP_REQUEST_TIMEOUT =
        "SYS_request_timeout";
    public static final String SYS_PROP_RETRIES = "SYS_retries";
    public static final String SYS_PROP_REQUEST_CATEGORY =
        "SYS_requestCategory";
    public static final String SYS_PROP_PRODUCT = "SYS_product";
    public static final String SYS_PROP_PRIORITY = "SYS_priority";
    public static final String SYS_PROP_APPLICATION = "SYS_application";
    public static final String SYS_PROP_ALLOW_MULTPENDING =
        "SYS_allowMultPending";
    public static final String VO_ATTR_SYS_REQUEST_TIMEOUT =
        "SysAsyncRequestTimeout";
    public static final String VO_ATTR_SYS_RETRIES = "SysRetries";
    public static final String VO_ATTR_SYS_REQUEST_CATEGORY =
        "SysRequestCategory";
    public static final String VO_ATTR_SYS_PRODUCT = "SysProduct";
    public static final String VO_ATTR_SYS_APPLICATION = "SysApplication";
    public static final String VO_ATTR_SYS_PRIORITY = "SysPriority";
    public static final String VO_ATTR_SYS_ALLOW_MULTIPLE_PENDING =
        "SysAllowMultPending";
    public static final String VO_ATTR_BURSTING_REPORT = "BurstingReport";
    /**
     * Names of read-only flag attributes: one for each Sys attribute above, plus the trace and
     * time statistics settings. Most end in IsReadOnly, the product one uses a lower-case is, and
     * the trace and statistics ones end in just ReadOnly.
     */
    public static final String VO_ATTR_SYS_REQUEST_TIMEOUT_READONLY =
        "SysAsyncRequestTimeoutIsReadOnly";
    public static final String VO_ATTR_SYS_RETRIES_READONLY =
        "SysRetriesIsReadOnly";
    public static final String VO_ATTR_SYS_REQUEST_CATEGORY_READONLY =
        "SysRequestCategoryIsReadOnly";
    public static final String VO_ATTR_SYS_PRODUCT_READONLY =
        "SysProductisReadOnly";
    public static final String VO_ATTR_SYS_APPLICATION_READONLY =
        "SysApplicationIsReadOnly";
    public static final String VO_ATTR_SYS_PRIORITY_READONLY =
        "SysPriorityIsReadOnly";
    public static final String VO_ATTR_SYS_ALLOW_MULTIPLE_PENDING_READONLY =
        "SysAllowMultPendingIsReadOnly";
    public static final String VO_ATTR_ENABLE_TRACE_READONLY =
        "EnableTraceReadOnly";
    public static final String VO_ATTR_ENABLE_TIMESTATISTICS_READONLY =
        "EnableTimeStatisticsReadOnly";

    /**
     * Paging defaults for job definition lists, held as int rather than String: a page size of 16
     * and a starting index of 0.
     */
    public static final int JOB_DEFINITIONS_PAGE_SZ = 16;
    public static final int JOB_DEFINITIONS_DEFAULT_STRT_INDX = 0;

}
