/*
 * Defines the string keys that job parameters and request properties are stored under, and
 * collects most of them into one set of known names. Each key is a compile-time constant, and the
 * counter keys are assembled by concatenating a shared prefix, a counter number and a field
 * suffix. The static initializer fills the set once, when the class is first initialized.
 * getAllCpParameters then hands every caller that same set object, so there is no call order to
 * follow beyond loading the class.
 */
package oracle.as.scheduler.cp;

import java.util.HashSet;
import java.util.Set;

/**
 * Constants for CP parameter names and request property keys.
 */

public class ParameterConstants
{
    /**
     * Holds every key string added in the static block below. It must be declared above that
     * block, because static initializers run in source order and the block would otherwise see a
     * null field. A HashSet keeps one copy of each string, so adding the same key twice is
     * harmless.
     */
    private static final HashSet<String> s_allParams = new HashSet<String>();

    /**
     * All members are static, so an instance carries no state and this constructor does nothing.
     */
    public ParameterConstants()
    {
    }

    /**
     * Returns the field itself, not a copy, so an add or remove by any caller changes the set
     * every later caller sees. Since it is a HashSet, iteration order is not the order of the adds
     * below.
     */
    public static Set<String> getAllCpParameters()
    {
        return s_allParams;
    }

    
    /**
     * Added to the set as the last entry of the static block.
     */
    public static final String APPLCP_REQUESTEXECUTIONCONTEXT = "APPLCP_REQUESTEXECUTIONCONTEXT";
   

    // CP parms
    public static final String PARENT_REQUEST               = "parentRequest";
    /**
     * These values are compile-time constants, which Java inlines into each class that uses them,
     * so changing a value needs those classes recompiled too.
     */
    public static final String JOB_DEFINITION_NAME          = "jobDefinitionName";
    public static final String JOB_DEFINITION_ID            = "jobDefinitionID";
    public static final String JOB_PACKAGE_NAME             = "jobPackageName";
    public static final String JOB_DEFINITION_CATEGORY      = "jobDefinitionCategory";
    public static final String JOB_DEFINITION_APPLICATION   = "jobDefinitionApplication";
    public static final String SHADOW_CLASS_NAME            = "shadowClassName";
    public static final String EXECUTABLE_NAME              = "executableName";  
    public static final String EXECUTION_LANGUAGE           = "executionLanguage";    
    public static final String CD_PARAMETER                  = "cdParameter";
    public static final String CMDLINE_NT                   = "cmdLine.Nt"; 
    public static final String CMDLINE_UNIX                 = "cmdLine.Unix";
    /**
     * CMDLINE_BASE is the common prefix of the two entries above: "cmdLine." + "Nt" gives
     * CMDLINE_NT. All three strings are added to the set.
     */
    public static final String CMDLINE_BASE  = "cmdLine.";
    public static final String INCREMENT_PROC               = "incrementProc";
    public static final String INCREMENT_PROC_ARGS          = "incrementProcArgs";
    
    public static final String SHADOW_PROCEDURE_NAME = "shadowProcedureName";
    /**
     * A procedure name value rather than a key, and it is not added to the set.
     */
    public static final String CP_PROCEDURE_NAME = "FND_EXECUTE.EXECUTE";

    public static final String PARAMETERS_VO =   "parametersVO";
    
    /**
     * Not added to the set, unlike AFLOG_LEVEL further down.
     */
    public static final String LOG_LEVEL = "logLevel";
    
    // other parms
    public static final String NUMBER_OF_ARGS               = "numberOfArgs";
    public static final String REQUEST_STATUS               = "requestStatus";
    public static final String MLS_EVALUATION_TYPE          = "mlsEvaluationType";
    public static final String MLS_EVALUATION_FUNCTION      = "mlsEvaluationFunction";
    public static final String DEFAULT_OUTPUT_EXTENSION      = "defaultOutputExtension";
    public static final String EXECUTION_TERRITORY          = "executionTerritory";
    public static final String EXECUTION_NUMCHAR            = "executionNumchar";
    public static final String OPTIMIZER_MODE               = "optimizerMode";
    public static final String PRINT_FLAG                   = "printFlag";
    public static final String SRS_FLAG                     = "srsFlag";
    public static final String PRINTER_NAME                 = "printerName";
    public static final String ENABLE_TRACE                 = "enableTrace";
    public static final String ENABLE_TIME_STATISTICS       = "enableTimeStatistics";
    public static final String ACTIVITY_SUMMARIZER          = "activitySummarizer";
    public static final String LONG_DESCRIPTION             = "longDescription";
    public static final String ALLOW_MULTIPLE_PENDING_REQUESTS =
        "allowMultiplePendingRequests";
    public static final String TEMPLATE_CODE                = "templateCode";
    public static final String TEMPLATE_APPL_SHORT_NAME     = 
        "templateApplShortName";
    
    public static final String MONITOR_ENABLED              = "monitorEnabled";    
    public static final String REQUEST_SCH_INTERVAL         = "requestScheduleInterval";    
    public static final String COMPLETION_TEXT              = 
        "completionText";   
    public static final String ROLLBACK_SEGMENT             = 
        "rollbackSegment";  
    public static final String JOB_DEFINITION_ANNOTATION    = 
        "jobDefinitionAnnotation";   
    public static final String REQUEST_STEP_PATH    =
        "requestStepPath";     
         
    /**
     * Not added to the set.
     */
    public static final String JOB_ARGUMENT_NAME = "submit.argument";

    /**
     * Although it reads as a namespace value, the static block adds it to the set like a key.
     */
    public static final String FND_JOB_NAMESPACE = "FND$JOB";
    
    //keys in request properties
    public static final String AFLOG_LEVEL = "aflogLevel";
    public static final String OUTPUT_COLLECTION = "outputCollection";
    public static final String OUTPUT_OVERRIDE = "outputOverride";
    public static final String OUTPUT_OVERRIDE_PARAMETER = "outputOverrideParameter";    
    public static final String EXECUTION_TIMEZONE = "executionTimeZone";
    public static final String EXECUTION_DATEFORMATPATTERN =
        "executionDateFormatPattern";
    public static final String EXECUTION_TIMEFORMATPATTERN =
        "executionTimeFormatPattern";
    public static final String EXECUTION_NUMBERFORMATPATTERN =
        "executionNumberFormatPattern";
    public static final String EXECUTION_CURRENCY = "executionCurrency";

    public static final String CP_JAVA_JOB_WRAPPER =
        "cpJavaJobWrapper";
    public static final String CP_ASYNCH_JOB_WRAPPER =
        "cpAsynchJobWrapper";
    public static final String SHADOW_ENV_VARS =
        "shadowEnvVars";  
    
    /**
     * Every monitoring key below starts with this prefix, e.g. COUNTER is "FA_EMCC_" + "counter" =
     * "FA_EMCC_counter".
     */
    public static final String FA_PROPERTY_PREFIX = "FA_EMCC_";
    public static final String COUNTER =  FA_PROPERTY_PREFIX + "counter";
    /**
     * These five suffixes are only building blocks for the numbered keys and are not added to the
     * set on their own.
     */
    public static final String COUNTER_NAME = "name";
    public static final String COUNTER_PROCESSED = "processed";
    public static final String COUNTER_FAILED = "failed";
    public static final String COUNTER_TOTAL = "total";
    public static final String COUNTER_KEY = "key";
    /**
     * Counter keys follow COUNTER + "_" + n + "_" + suffix; for counter 1 and COUNTER_NAME this
     * gives "FA_EMCC_counter_1_name".
     */
    public static final String COUNTER_1_NAME =  COUNTER + "_1_" + COUNTER_NAME;
    public static final String COUNTER_1_PROCESSED =  COUNTER + "_1_" + COUNTER_PROCESSED;    
    public static final String COUNTER_1_FAILED =  COUNTER + "_1_" + COUNTER_FAILED;
    public static final String COUNTER_1_TOTAL =  COUNTER + "_1_" + COUNTER_TOTAL;    
    public static final String COUNTER_1_KEY =  COUNTER + "_1_" + COUNTER_KEY;
    public static final String COUNTER_2_NAME =  COUNTER + "_2_" + COUNTER_NAME;
    public static final String COUNTER_2_PROCESSED =  COUNTER + "_2_" + COUNTER_PROCESSED;    
    public static final String COUNTER_2_FAILED =  COUNTER + "_2_" + COUNTER_FAILED;
    public static final String COUNTER_2_TOTAL =  COUNTER + "_2_" + COUNTER_TOTAL;    
    public static final String COUNTER_2_KEY =  COUNTER + "_2_" + COUNTER_KEY;
    public static final String COUNTER_3_NAME =  COUNTER + "_3_" + COUNTER_NAME;
    public static final String COUNTER_3_PROCESSED =  COUNTER + "_3_" + COUNTER_PROCESSED;    
    public static final String COUNTER_3_FAILED =  COUNTER + "_3_" + COUNTER_FAILED;
    public static final String COUNTER_3_TOTAL =  COUNTER + "_3_" + COUNTER_TOTAL;    
    public static final String COUNTER_3_KEY =  COUNTER + "_3_" + COUNTER_KEY;
    public static final String COUNTER_4_NAME =  COUNTER + "_4_" + COUNTER_NAME;
    public static final String COUNTER_4_PROCESSED =  COUNTER + "_4_" + COUNTER_PROCESSED;    
    public static final String COUNTER_4_FAILED =  COUNTER + "_4_" + COUNTER_FAILED;
    public static final String COUNTER_4_TOTAL =  COUNTER + "_4_" + COUNTER_TOTAL;    
    public static final String COUNTER_4_KEY =  COUNTER + "_4_" + COUNTER_KEY;
    public static final String COUNTER_5_NAME =  COUNTER + "_5_" + COUNTER_NAME;
    public static final String COUNTER_5_PROCESSED =  COUNTER + "_5_" + COUNTER_PROCESSED;    
    public static final String COUNTER_5_FAILED =  COUNTER + "_5_" + COUNTER_FAILED;
    public static final String COUNTER_5_TOTAL =  COUNTER + "_5_" + COUNTER_TOTAL;    
    public static final String COUNTER_5_KEY =  COUNTER + "_5_" + COUNTER_KEY;
    public static final String LAST_UPDATED_TIME = FA_PROPERTY_PREFIX + "lastUpdatedTime";
    public static final String BUSINESS_DIMENSION1 = FA_PROPERTY_PREFIX + "businessDimension1";
    public static final String BUSINESS_DIMENSION2 = FA_PROPERTY_PREFIX + "businessDimension2";
    public static final String BUSINESS_DIMENSION3 = FA_PROPERTY_PREFIX + "businessDimension3";
    /**
     * Equals the number of numbered counter groups, 1 through 5. Raising it without adding a
     * matching group of constants and set entries would give counter numbers with no named keys.
     */
    public static final int COUNTER_LIMIT =  5;
    /**
     * -1 lies below any real count of items, so it cannot be confused with a total of zero or
     * more. It is an int, not a key, and is not in the set.
     */
    public static final int INITIAL_TOTAL_COUNT =  -1;
    /**
     * Uses the monitoring prefix but is not added to the set, unlike the other prefixed keys.
     */
    public static final String COUNTER_BUNDLE_ID = FA_PROPERTY_PREFIX + "counter_bundle_id";

    /**
     * Runs once during class initialization, after s_allParams has been created. Keys left out
     * here are still usable as constants but are absent from the set getAllCpParameters returns.
     */
    static
    {
        s_allParams.add(PARENT_REQUEST);
        s_allParams.add(JOB_DEFINITION_NAME);
        s_allParams.add(JOB_DEFINITION_ID);
        s_allParams.add(JOB_PACKAGE_NAME);
        s_allParams.add(JOB_DEFINITION_CATEGORY);
        s_allParams.add(JOB_DEFINITION_APPLICATION);
        s_allParams.add(SHADOW_CLASS_NAME);
        s_allParams.add(EXECUTABLE_NAME);
        s_allParams.add(EXECUTION_LANGUAGE);
        s_allParams.add(CD_PARAMETER);
        s_allParams.add(CMDLINE_NT);
        s_allParams.add(CMDLINE_UNIX);
        s_allParams.add(CMDLINE_BASE); 
        s_allParams.add(INCREMENT_PROC);
        s_allParams.add(INCREMENT_PROC_ARGS);             
        s_allParams.add(SHADOW_PROCEDURE_NAME);
        // SHADOW_PROCEDURE_NAME is added a second time here, and INCREMENT_PROC_ARGS again two
        // lines down; each repeated add returns false and leaves the set unchanged.
        s_allParams.add(SHADOW_PROCEDURE_NAME);       
        s_allParams.add(PARAMETERS_VO);            
        s_allParams.add(INCREMENT_PROC_ARGS);        
        s_allParams.add(NUMBER_OF_ARGS);
        s_allParams.add(REQUEST_STATUS);
        s_allParams.add(MLS_EVALUATION_TYPE);
        s_allParams.add(MLS_EVALUATION_FUNCTION);
        s_allParams.add(DEFAULT_OUTPUT_EXTENSION);
        s_allParams.add(EXECUTION_TERRITORY); 
        s_allParams.add(EXECUTION_NUMCHAR); 
        s_allParams.add(OPTIMIZER_MODE); 
        s_allParams.add(PRINT_FLAG); 
        s_allParams.add(SRS_FLAG); 
        s_allParams.add(PRINTER_NAME);  
        s_allParams.add(ENABLE_TRACE);
        s_allParams.add(ENABLE_TIME_STATISTICS);
        s_allParams.add(ACTIVITY_SUMMARIZER);
        s_allParams.add(LONG_DESCRIPTION);
        s_allParams.add(ALLOW_MULTIPLE_PENDING_REQUESTS);
        s_allParams.add(TEMPLATE_CODE);
        s_allParams.add(TEMPLATE_APPL_SHORT_NAME);
        s_allParams.add(MONITOR_ENABLED);
        s_allParams.add(REQUEST_SCH_INTERVAL);
        s_allParams.add(COMPLETION_TEXT);
        s_allParams.add(ROLLBACK_SEGMENT);
        s_allParams.add(JOB_DEFINITION_ANNOTATION);
        s_allParams.add(REQUEST_STEP_PATH);
        s_allParams.add(FND_JOB_NAMESPACE);
        s_allParams.add(AFLOG_LEVEL);
        s_allParams.add(OUTPUT_COLLECTION);
        s_allParams.add(OUTPUT_OVERRIDE);
        s_allParams.add(OUTPUT_OVERRIDE_PARAMETER);
        s_allParams.add(EXECUTION_TIMEZONE);
        s_allParams.add(EXECUTION_DATEFORMATPATTERN);
        s_allParams.add(EXECUTION_TIMEFORMATPATTERN);
        s_allParams.add(EXECUTION_NUMBERFORMATPATTERN);
        s_allParams.add(EXECUTION_CURRENCY);
        s_allParams.add(CP_JAVA_JOB_WRAPPER);
        s_allParams.add(CP_ASYNCH_JOB_WRAPPER);
        s_allParams.add(SHADOW_ENV_VARS);
        
        // Five keys per counter for counters 1 to 5, 25 entries in all, matching COUNTER_LIMIT.
        s_allParams.add(COUNTER_1_NAME);
        s_allParams.add(COUNTER_1_PROCESSED);        
        s_allParams.add(COUNTER_1_FAILED);
        s_allParams.add(COUNTER_1_TOTAL);
        s_allParams.add(COUNTER_1_KEY);
        s_allParams.add(COUNTER_2_NAME);
        s_allParams.add(COUNTER_2_PROCESSED);        
        s_allParams.add(COUNTER_2_FAILED);
        s_allParams.add(COUNTER_2_TOTAL);
        s_allParams.add(COUNTER_2_KEY);        
        s_allParams.add(COUNTER_3_NAME);
        s_allParams.add(COUNTER_3_PROCESSED);        
        s_allParams.add(COUNTER_3_FAILED);
        s_allParams.add(COUNTER_3_TOTAL);
        s_allParams.add(COUNTER_3_KEY);
        s_allParams.add(COUNTER_4_NAME);
        s_allParams.add(COUNTER_4_PROCESSED);        
        s_allParams.add(COUNTER_4_FAILED);
        s_allParams.add(COUNTER_4_TOTAL);
        s_allParams.add(COUNTER_4_KEY);
        s_allParams.add(COUNTER_5_NAME);
        s_allParams.add(COUNTER_5_PROCESSED);        
        s_allParams.add(COUNTER_5_FAILED);
        s_allParams.add(COUNTER_5_TOTAL);
        s_allParams.add(COUNTER_5_KEY);  
        // The remaining prefixed keys, other than COUNTER_BUNDLE_ID, join the set here.
        s_allParams.add(LAST_UPDATED_TIME);
        s_allParams.add(BUSINESS_DIMENSION1);
        s_allParams.add(BUSINESS_DIMENSION2);
        s_allParams.add(BUSINESS_DIMENSION3);
        // Added last; its position has no effect, since a HashSet does not keep insertion order.
        s_allParams.add(APPLCP_REQUESTEXECUTIONCONTEXT);
    }
}
