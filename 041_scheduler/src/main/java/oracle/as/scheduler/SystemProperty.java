/*
 * Keeps a fixed table from each SYS_ parameter name to its DataType, filled once by the static
 * initializer, plus three name sets: core, read-only and metadata-only. The core helper adds a
 * name to both the type table and the core set, while the SYS_EXT_ names go into the table only.
 * getSysPropInfo and getNames therefore know the SYS_EXT_ names, but isCoreSystemProp does not.
 * Lookups match exact names. Only class initialization writes the tables, and the accessors return
 * unmodifiable views or enumerations over them.
 */
package oracle.as.scheduler;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import oracle.as.scheduler.ParameterInfo.DataType;

/**
 * The system properties: request parameters named SYS_... that the scheduler itself reads. Each
 * has a fixed type; the core ones are kept in their own columns of the runtime store.
 */
public final class SystemProperty
{
    public static final String APPLICATION = "SYS_application";
    public static final String EFFECTIVE_APPLICATION = "SYS_effectiveApplication";
    public static final String SUBMITTING_APPLICATION = "SYS_submittingApplication";
    public static final String PRODUCT = "SYS_product";
    public static final String USER_NAME = "SYS_userName";
    public static final String RUNAS_APPLICATIONID = "SYS_runasApplicationID";
    public static final String REQUEST_CATEGORY = "SYS_requestCategory";
    public static final String ISOLATION_GROUP = "SYS_groupName";
    public static final String CLASS_NAME = "SYS_className";
    public static final String PROCEDURE_NAME = "SYS_procedureName";
    public static final String SQL_JOB_CLASS = "SYS_sqlJobClass";
    public static final String CMDLINE = "SYS_cmdLine";
    public static final String SUBSTITUTION_HANDLERS = "SYS_substitutionHandlers";
    public static final String INPUT_LIST = "SYS_inputList";
    public static final String OUTPUT_LIST = "SYS_outputList";
    public static final String LOCALE = "SYS_locale";
    public static final String PRIORITY = "SYS_priority";
    public static final String RETRIES = "SYS_retries";
    public static final String PRE_PROCESS = "SYS_preProcess";
    public static final String POST_PROCESS = "SYS_postProcess";
    public static final String REPROCESS_DELAY = "SYS_reprocessDelay";
    public static final String LISTENER = "SYS_listener";
    public static final String EXTENSION_LISTENER = "SYS_extensionListener";
    public static final String REQUEST_EXPIRATION = "SYS_requestExpiration";
    public static final String ENVIRONMENT_VARIABLES = "SYS_environmentVariables";
    public static final String WORK_DIR_ROOT = "SYS_workDirectoryRoot";
    public static final String REDIRECTED_OUTPUT_FILE = "SYS_redirectedOutputFile";
    public static final String REQUESTED_PROCESSOR = "SYS_requestedProcessor";
    public static final String SUCCESS_EXIT_CODE = "SYS_successExitCode";
    public static final String WARNING_EXIT_CODE = "SYS_warningExitCode";
    public static final String BIZ_ERROR_EXIT_CODE = "SYS_bizErrorExitCode";
    public static final String EXECUTE_PAST = "SYS_executePast";
    public static final String USER_FILE_DIR = "SYS_userFileDir";
    public static final String ALLOW_MULT_PENDING = "SYS_allowMultPending";
    public static final String SELECT_STATE = "SYS_selectState";
    public static final String INPUT_WORK_DIR = "SYS_inputWorkDirectory";
    public static final String OUTPUT_WORK_DIR = "SYS_outputWorkDirectory";
    public static final String LOG_WORK_DIR = "SYS_logWorkDirectory";
    /**
     * The constant is ASYNC_REQUEST_TIMEOUT but its string is SYS_request_timeout, and lookups go
     * by the string; it is the only core property typed LONG.
     */
    public static final String ASYNC_REQUEST_TIMEOUT = "SYS_request_timeout";
    public static final String EXTERNAL_ID = "SYS_external_id";
    public static final String LOGICAL_CLUSTER_NAME = "SYS_logicalClusterName";
    public static final String EXTERNAL_JOB_TYPE = "SYS_externalJobType";

    /** Where the job of a web-service request runs. */
    public enum ExternalJobType
    {
        /**
         * The EXTERNAL_JOB_TYPE property is typed STRING below, not as this enum.
         */
        SOA, OSB, OTHER
    }

    /**
     * Insertion-ordered, so getNames yields the 42 core names in the order of the static block,
     * then the 6 boolean and 11 string SYS_EXT_ names, 59 in all. Keys are case-sensitive, so
     * "SYS_Priority" finds nothing.
     */
    private static final Map<String, DataType> s_types = new LinkedHashMap<String, DataType>();
    /**
     * Unordered, and it holds only the 42 names added through core.
     */
    private static final Set<String> s_core = new HashSet<String>();

    /** Set in the job definition or job set only, never at submission. */
    private static final Set<String> s_metadataOnly =
        Collections.unmodifiableSet(new HashSet<String>(java.util.Arrays.asList(EFFECTIVE_APPLICATION)));

    /** Set by the scheduler, never by the caller. */
    private static final Set<String> s_readOnly =
        Collections.unmodifiableSet(new HashSet<String>(java.util.Arrays.asList(SUBMITTING_APPLICATION,
                                                                                USER_NAME,
                                                                                RUNAS_APPLICATIONID)));

    /**
     * Runs after the field initializers above it, so s_types and s_core already exist when core is
     * called. Moving this block above those declarations would break class initialization.
     */
    static
    {
        core(APPLICATION, DataType.STRING);
        core(EFFECTIVE_APPLICATION, DataType.STRING);
        core(SUBMITTING_APPLICATION, DataType.STRING);
        core(PRODUCT, DataType.STRING);
        core(USER_NAME, DataType.STRING);
        core(RUNAS_APPLICATIONID, DataType.STRING);
        core(REQUEST_CATEGORY, DataType.STRING);
        core(ISOLATION_GROUP, DataType.STRING);
        core(CLASS_NAME, DataType.STRING);
        core(PROCEDURE_NAME, DataType.STRING);
        core(SQL_JOB_CLASS, DataType.STRING);
        core(CMDLINE, DataType.STRING);
        core(SUBSTITUTION_HANDLERS, DataType.STRING);
        core(INPUT_LIST, DataType.STRING);
        core(OUTPUT_LIST, DataType.STRING);
        core(LOCALE, DataType.STRING);
        core(PRIORITY, DataType.INTEGER);
        core(RETRIES, DataType.INTEGER);
        core(PRE_PROCESS, DataType.STRING);
        core(POST_PROCESS, DataType.STRING);
        core(REPROCESS_DELAY, DataType.INTEGER);
        core(LISTENER, DataType.STRING);
        core(EXTENSION_LISTENER, DataType.STRING);
        core(REQUEST_EXPIRATION, DataType.INTEGER);
        core(ENVIRONMENT_VARIABLES, DataType.STRING);
        core(WORK_DIR_ROOT, DataType.STRING);
        core(REDIRECTED_OUTPUT_FILE, DataType.STRING);
        core(REQUESTED_PROCESSOR, DataType.STRING);
        core(SUCCESS_EXIT_CODE, DataType.STRING);
        core(WARNING_EXIT_CODE, DataType.STRING);
        core(BIZ_ERROR_EXIT_CODE, DataType.STRING);
        core(EXECUTE_PAST, DataType.BOOLEAN);
        core(USER_FILE_DIR, DataType.STRING);
        core(ALLOW_MULT_PENDING, DataType.BOOLEAN);
        core(SELECT_STATE, DataType.BOOLEAN);
        core(INPUT_WORK_DIR, DataType.STRING);
        core(OUTPUT_WORK_DIR, DataType.STRING);
        core(LOG_WORK_DIR, DataType.STRING);
        core(ASYNC_REQUEST_TIMEOUT, DataType.LONG);
        core(EXTERNAL_ID, DataType.STRING);
        core(LOGICAL_CLUSTER_NAME, DataType.STRING);
        core(EXTERNAL_JOB_TYPE, DataType.STRING);
        // the extended properties the scheduler sets or reads (SYS_EXT_...), of the types it uses
        for (String name : new String[] {"userFileDirShared", "useExtendedSetup", "fusionJob", "supportGracefulCancel",
                                         "executeAutoExport", "useAlternateEnvironment"})
            s_types.put("SYS_EXT_" + name, DataType.BOOLEAN);
        // These string-typed SYS_EXT_ names go straight into s_types and not s_core, so
        // isCoreSystemProp("SYS_EXT_wsTargetNamespace") is false, while getSysPropInfo returns a
        // STRING description for it.
        for (String name : new String[] {"supportOutputFiles", "requestLogLevel", "jndiProviderUrl", "wsEndpointBaseUrl",
                                         "wsWsdlBaseUrl", "essJndiCsfKey", "essAsyncRequestJndiMappedName",
                                         "essRuntimeJndiMappedName", "essMetadataJndiMappedName",
                                         "requestEffectiveEncoding", "wsTargetNamespace"})
            s_types.put("SYS_EXT_" + name, DataType.STRING);
    }

    /**
     * There are no instances; every member is static.
     */
    private SystemProperty()
    {
    }

    /**
     * The only writer of s_core. A name added twice keeps one set entry and its latest type.
     */
    private static void core(String name, DataType type)
    {
        s_types.put(name, type);
        s_core.add(name);
    }

    /** A description of the named system property, or null if it is none. */
    public static ParameterInfo getSysPropInfo(String name)
    {
        DataType type = s_types.get(name);
        // Builds a fresh ParameterInfo on each call, taking the read-only flag from s_readOnly:
        // SYS_userName gives STRING and true, and SYS_priority gives INTEGER and false. An unknown
        // name or null gives null.
        return type == null ? null : new ParameterInfo(name, type, null, s_readOnly.contains(name));
    }

    public static boolean isCoreSystemProp(String name)
    {
        // Checks exact-name membership in s_core.
        return s_core.contains(name);
    }

    public static Collection<String> getCorePropNames()
    {
        // A read-only view of s_core in HashSet order, not declaration order; getNames gives the
        // declared order and also includes the SYS_EXT_ names.
        return Collections.unmodifiableSet(s_core);
    }

    public static Enumeration<String> getNames()
    {
        // Enumerates the keys of s_types in insertion order; since only class initialization
        // writes the map, the enumeration never sees it change.
        return Collections.enumeration(s_types.keySet());
    }

    public static Set<String> getReadOnlySysProps()
    {
        // Returns the shared unmodifiable set itself, so add or remove throws
        // UnsupportedOperationException. Its three names are all core properties that
        // getSysPropInfo marks read-only.
        return s_readOnly;
    }

    public static Set<String> getMetadataOnlyProps()
    {
        // Shared the same way as the read-only set. Its single name, EFFECTIVE_APPLICATION, is
        // core but not read-only, so getSysPropInfo gives it a false read-only flag.
        return s_metadataOnly;
    }
}
