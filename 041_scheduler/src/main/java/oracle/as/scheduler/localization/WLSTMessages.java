/*
 * Holds the default-language message table for the scheduler's command-line and scripting tools
 * and provides two static lookups over it. A caller passes a key to getString or getMessage. Each
 * asks ResourceBundle.getBundle for the bundle family named after this class under the JVM default
 * locale, and the bundle machinery builds an instance of this class, or of a matching
 * locale-specific bundle, and reads the pairs through getContents. getMessage returns the stored
 * text as it is. getString, when given a parameter array, runs the text through MessageFormat to
 * fill markers such as {0} and {1}, and falls back to the key itself if that fails. The methods
 * keep no state of their own; the only shared data is the static pair table, and ResourceBundle's
 * own cache lets repeated lookups reuse the loaded bundle.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * As a ListResourceBundle, its entries come from a two-dimensional array of key/value pairs.
 * Because it carries the base name of its own bundle family, getBundle uses it when no bundle for
 * the requested locale exists, and locale-specific bundles under the same name resolve keys they
 * lack through it as their parent. A key found neither here nor in a more specific bundle ends in
 * MissingResourceException from ResourceBundle.getString. Every value in the table is a String, so
 * ResourceBundle.getString can return any of them without a ClassCastException.
 */
public class WLSTMessages extends ListResourceBundle {

	/**
	 * ResourceBundle.getBundle creates bundle classes by reflection and requires a public
	 * constructor with no arguments. This constructor must therefore stay public and
	 * parameterless. If it were made non-public, or if every constructor took arguments, getBundle
	 * could not instantiate the class and lookups under this base name would fail with
	 * MissingResourceException.
	 */
	public WLSTMessages() {
		// Only invokes ListResourceBundle's constructor. This class has no per-instance fields, so
		// nothing else needs to be set up, and every instance serves the same static table.
		super();
	}
    
    /**
     * Return resource contents
     *
     * @return the array of elements
     */
    @Override
    protected Object[][] getContents() {

        // Returns the static table itself rather than a copy, so every instance of this bundle
        // shares the same pairs, and ListResourceBundle builds its key lookup from them. Each
        // inner array must be a String key followed by its value, which is the layout
        // ListResourceBundle requires. An inner array of another length, or a key that is not a
        // String, would break that lookup for the whole bundle and not just for the bad entry.
        return m_content;
    }

    /**
     * Key/value pairs read through getContents. Most keys begin with ESS_WLST_ and hold short
     * status, error and label texts whose {n} markers are MessageFormat argument indexes filled
     * from getString's params in order. Keys shaped <command>_shortDescription, _description,
     * _syntax and _example hold help for each scripting command, and ESS_WLST_CMD_HELP_ keys hold
     * usage text for shell scripts. For example, ESS_WLST_JOB_DEF_CUSTOMIZE takes four params:
     * {"retries","2","MyJob","/app"} gives Updated value of: "retries" to: "2" for job definition
     * "MyJob" in "/app". Keys are matched case-sensitively.
     */
    private static final Object[][] m_content = {
    	{ "ESS_WLST_TIMEZONE_MISMATCH", "Timezone mismatch between \"{0}\" and \"{1}\"." },
        { "ESS_WLST_REQUIRED_PARAM_NOT_FOUND", "Please provide required parameter(s): \"{0}\"" },
        { "ESS_WLST_REQUIRED_PARAM_NOT_FOUND_FOR_OPP", "Missing mandatory parameter \"{0}\" for \"{1}\" operation." },
        { "ESS_WLST_INVALID_VAL_FOR_PARM","Invalid input value for parameter \"{0}\"." },
        { "ESS_WLST_INVALID_MULTI_VAL_FOR_PARM","Invalid input value \"{0}\" for parameter \"{1}\"." },
        { "ESS_WLST_INVALID_PARM","Invalid parameter name \"{0}\"." },
        { "ESS_WLST_ONE_OPTIONAL_PARM_REQUIRED","At least one optional parameter is required." },
        { "ESS_WLST_MNG_RUNTIME_CFG_ADD_SUCCESS","Successfully added config property: \"{0}\"." },
        { "ESS_WLST_MNG_RUNTIME_CFG_MOD_SUCCESS","Successfully modified config property: \"{0}\"." },
        { "ESS_WLST_MNG_RUNTIME_CFG_DEL_SUCCESS","Successfully deleted config property: \"{0}\"." },
        { "ESS_WLST_MNG_RUNTIME_CFG_ADD_FAILURE","Unable to add config property: \"{0}\"." },
        { "ESS_WLST_MNG_RUNTIME_CFG_ADD_EXISTS_FAILURE","Cannot add config property that already exists: \"{0}\"." },
        { "ESS_WLST_MNG_RUNTIME_CFG_MOD_FAILURE","Unable to modify config property: \"{0}\"." },
        { "ESS_WLST_MNG_RUNTIME_CFG_MOD_EXISTS_FAILURE","Cannot modify config property that does not exist: \"{0}\"." },
        { "ESS_WLST_MNG_RUNTIME_CFG_DEL_FAILURE","Unable to delete config property: \"{0}\"." },
        { "ESS_WLST_PRINT_ENABLE_OPTION","Successfully enabled the print option" },
        { "ESS_WLST_PRINT_DISABLE_OPTION","Successfully disabled the print option" },
        { "ESS_WLST_MNG_REQUEST_CANCEL_SUCCESS","Successfully cancelled the request with request ID: \"{0}\"." },
        { "ESS_WLST_MNG_REQUEST_RECOVER_SUCCESS","Successfully recovered the request with request ID: \"{0}\"." },
        { "ESS_WLST_MNG_REQUEST_COMPLETE_SUCCESS","Successfully completed the request with request ID: \"{0}\"." },
        { "ESS_WLST_START_PROC_SUCCESS","Successfully executed the command to START scheduler's request processor." },
        { "ESS_WLST_STOP_PROC_SUCCESS","Successfully executed the command to STOP scheduler's request processor." },
        { "ESS_WLST_QUERY_REQUEST_SUCCESS","Successfully found the following requests for the given criteria." },
        { "ESS_WLST_QUERY_REQUEST_FAILURE","No request ID found for the given criteria." },
        { "ESS_WLST_SUBMIT_REQUEST_SUCCESS","Successfully submitted job request to ESS with request ID : \"{0}\"." },
        { "ESS_WLST_SUBMIT_REQUEST_FAILURE","Job request submission failed." },
        { "ESS_WLST_STORE_SCHEDULE_SUCCESS","Successfully stored the schedule definition to MDS with name : \"{0}\"." },
        { "ESS_WLST_STORE_SCHEDULE_FAILURE","Failed to store the ad-hoc recurring schedule definition to MDS." },
        { "ESS_WLST_BATCH_DEL_SUCCESS","Successfully submitted batch delete request with request ID : \"{0}\"." },
        { "ESS_WLST_BATCH_DEL_INVALID_OPERATION","Invalid Operation. Failed to submit request." },
        { "ESS_WLST_BATCH_DEL_PHYSICAL_PURGE_ONLY","Submitting request to perform physical purging only." },
        { "ESS_WLST_BATCH_DEL_LOGICAL_PURGE_ONLY","Submitting request to perform logical purging only." },
        { "ESS_WLST_BATCH_DEL_BOTH_LOGICAL_AND_PHYSICAL_PURGE","Submitting request to perform both logical and physical purging." },
        { "ESS_WLST_BATCH_DEL_FAILURE","Failed to submit request for batch deletion." },
        { "ESS_WLST_JOB_DEF_NAME","Job Definition Name: \"{0}\"" },
        { "ESS_WLST_JOB_TYPE","Job Type: \"{0}\"" },
        { "ESS_WLST_JOB_DEF_PARAMETERS","Parameters: " },
        { "ESS_WLST_INCOMP_DEF_NAME","Incomp Definition Name: \"{0}\"" },
        { "ESS_WLST_INCOMP_TYPE","Incomp Type: \"{0}\"" },
        { "ESS_WLST_INCOMP_ENTITY_DEFS","Entity Defs: " },
        { "ESS_WLST_JOB_DEF_LIST_APP","Job Definitions present in namespace of \"{0}\" are: " },
        { "ESS_WLST_JOB_DEF_NOT_FOUND_IN_NAMESPACE","Job Definitions \"{0}\" not found in namespace of \"{1}\". " },
        { "ESS_WLST_JOB_DEF_LIST_APP_NO_DEF","No Job Definitions present in namespace of \"{0}\". " },
        { "ESS_WLST_JOB_DEF_CREATE","Created new job definition \"{0}\" in \"{1}\". " },
        { "ESS_WLST_JOB_DEF_DELETE_SUCCESS","Deleted Job Definition \"{0}\" from \"{1}\". " },
        { "ESS_WLST_JOB_DEF_DELETE_FAILURE","Failed to delete job definition. Could not find \"{0}\" in \"{1}\". " },
        { "ESS_WLST_JOB_DEF_CUSTOMIZE","Updated value of: \"{0}\" to: \"{1}\" for job definition \"{2}\" in \"{3}\". " },
        { "ESS_WLST_JOB_DEF_UPDATE","Updated job definition \"{0}\" in \"{1}\". " },
        { "ESS_WLST_NOT_CUSTOMIZABLE","Cannot customize job definition in namespace \"{0}\". You may use ''update'' operation instead." },
        { "ESS_WLST_SCH_DEF_LIST_APP","Schedule Definitions present in namespace of \"{0}\" are: " },
        { "ESS_WLST_SCH_DEF_LIST_APP_NO_DEF","No Schedule Definitions present in namespace of \"{0}\". " },
        { "ESS_WLST_INCOMP_DEF_LIST_APP","Incompatibility Definitions present in namespace of \"{0}\" are: " },
        { "ESS_WLST_INCOMP_DEF_LIST_APP_NO_DEF","No Incompatibility Definitions present in namespace of \"{0}\". " },
	    { "ESS_WLST_INCOMP_DEF_CREATE_SUCCESS","Created new incompatibility definition \"{0}\" in \"{1}\". " },
	    { "ESS_WLST_INCOMP_DEF_CREATE_FAILURE","Failed to create the incompatibility definition." },
	    { "ESS_WLST_INCOMP_DEF_DELETE_SUCCESS","Deleted incompatibility definition \"{0}\" from \"{1}\". " },
	    { "ESS_WLST_INCOMP_DEF_DELETE_FAILURE","Failed to delete incompatibility definition. Could not find \"{0}\" in \"{1}\". " },
        { "ESS_WLST_INCOMP_DEF_UPDATE_SUCCESS","Updated incompatibility definition \"{0}\" in \"{1}\". " },
        { "ESS_WLST_INCOMP_DEF_UPDATE_FAILURE","Update incompatibility definition \"{0}\" failed in \"{1}\". " },
	    { "ESS_WLST_SCH_DEF_CREATE_SUCCESS","Created new schedule definition \"{0}\" in \"{1}\". " },
	    { "ESS_WLST_SCH_DEF_CREATE_FAILURE","Failed to create the schedule definition." },
	    { "ESS_WLST_SCH_DEF_DELETE_SUCCESS","Deleted schedule definition \"{0}\" from \"{1}\". " },
	    { "ESS_WLST_SCH_DEF_DELETE_FAILURE","Failed to delete schedule definition. Could not find \"{0}\" in \"{1}\". " },
        { "ESS_WLST_SCH_DEF_UPDATE","Updated schedule definition \"{0}\" in \"{1}\". " },     
        { "ESS_WLST_GET_BINARY_OUTPUT_SUCCESS","Successfully created binary output file : \"{0}\" for request ID : \"{1}\"." },
        { "ESS_WLST_GET_BINARY_OUTPUT_FAILURE","Unable to get any binary content for request ID : \"{0}\"." },
        { "ESS_WLST_GET_TEXT_OUTPUT_SUCCESS","Successfully created text output file : \"{0}\" for request ID : \"{1}\"." },
        { "ESS_WLST_GET_TEXT_OUTPUT_FAILURE","Unable to get any text content for request ID : \"{0}\"." },
        { "ESS_WLST_GET_OUTPUT_FAILURE","Unable to get any content for request ID : \"{0}\"." },
        { "ESS_WLST_GET_OUTPUT_SUCCESS","Successfully created file(s) : \"{0}\" for request ID : \"{1}\"." },
        { "ESS_WLST_GET_LOG_SUCCESS","Successfully created log content file : \"{0}\" for request ID : \"{1}\"." },
        { "ESS_WLST_GET_LOG_FAILURE","Unable to get any log content for request ID : \"{0}\"." },
        { "ESS_WLST_ADF_DOMAIN_CONFIG_INVALID_PARM","Invalid parameter format \"{0}\", expected \"Name=Value\"" },
        { "ESS_WLST_MDS_CONNECTION_STR", "Connecting to MDS store \"{0}\"." },
        { "ESS_WLST_INVALID_PARAMS_1", "Specify either \"{0}\" or \"{1}\", not both." },
        { "ESS_WLST_INVALID_PARAMS_2", "-U (update) option is not valid with -f option." },
        { "ESS_WLST_INVALID_PARAMS_3", "\"{0}\" is not a valid ESS adf-domain-config parameter." },
        { "ESS_WLST_INVALID_PARAMS_4", "Specify only one of the mutually exclusive options: (-I,-O,-S,-R)." },
        { "ESS_WLST_INVALID_PARAMS_5", "Specify only one of the mutually exclusive options: (-S,-N,-D,-C,-U)." },
        { "ESS_WLST_INVALID_PARAMS_6", "Specify only one of the mutually exclusive options: (-S,-C,-D,-U)." },       
        { "ESS_WLST_WA_ADD_BINDING_SUCCESS", "Successfully added binding: \"{0}\"." },
        { "ESS_WLST_WA_ADD_BINDING_FAILURE", "Failed to add binding: \"{0}\"." }, 
        { "ESS_WLST_WA_ADD_BINDING_NOT_ALLOWED", "Binding not allowed: \"{0}\"." }, 
        { "ESS_WLST_WA_REMOVE_BINDING_SUCCESS", "Successfully removed binding: \"{0}\"." },
        { "ESS_WLST_WA_REMOVE_BINDING_FAILURE", "Failed to remove binding: \"{0}\"." },
        { "ESS_WLST_WA_CHANGE_BINDING_MODE_SUCCESS", "Successfully changed binding mode for \"{0}\"." },
        { "ESS_WLST_WA_CHANGE_BINDING_MODE_FAILURE", "Failed to change binding mode: \"{0}\"." },
        { "ESS_WLST_WA_CHANGE_BINDING_MODE_NOT_ALLOWED", "Binding mode change not allowed: \"{0}\"." },
        { "ESS_WLST_WA_BINDING_NOT_EXIST", "Binding does not exist: \"{0}\"." },
        { "ESS_WLST_WA_ADD_WORKSHIFT_SUCCESS", "Successfully added workshift: \"{0}\"." },
        { "ESS_WLST_WA_ADD_WORKSHIFT_FAILURE", "Failed to add workshift: \"{0}\"." },
        { "ESS_WLST_WA_UPDATE_WORKSHIFT_SUCCESS", "Successfully updated workshift: \"{0}\"." },
        { "ESS_WLST_WA_UPDATE_WORKSHIFT_FAILURE", "Failed to update workshift: \"{0}\"." }, 
        { "ESS_WLST_WA_REMOVE_METADATA_ILLEGAL", "Illegal to remove: \"{0}\"." },
        { "ESS_WLST_WA_REMOVE_WORKSHIFT_SUCCESS", "Successfully removed workshift: \"{0}\"." },
        { "ESS_WLST_WA_REMOVE_WORKSHIFT_FAILURE", "Failed to remove workshift: \"{0}\"." },
        { "ESS_WLST_WA_REMOVE_WORKASSIGNMENT_SUCCESS", "Successfully removed work assignment: \"{0}\"." },
        { "ESS_WLST_WA_REMOVE_WORKASSIGNMENT_FAILURE", "Failed to remove work assignment: \"{0}\"." },
        { "ESS_WLST_INVALID_SERVER", "Server does not exist: \"{0}\"." },
        { "ESS_WLST_INVALID_SCHEDULE", "Schedule does not exist: \"{0}\"." },
        { "ESS_WLST_WORKSHIFT_ALREADY_EXISTS", "Work shift already exists: \"{0}\"." },
        { "ESS_WLST_WORKSHIFT_DOES_NOT_EXIST", "Work shift does not exist: \"{0}\"." },
        { "ESS_WLST_WORKASSIGNMENT_DOES_NOT_EXIST", "Work assignment does not exist: \"{0}\"." },
        { "ESS_WLST_QUERY_COMPLETE", "Query completed with {0} item(s)." },
        { "ESS_WLST_QUERY_FAILED", "Query failed." },
        { "ESS_WLST_NOT_CONNECTED","You need to be connected to a running server to execute this command." },
        { "ESS_WLST_NOT_SUPPORTED","This command is not supported." },
        { "ESS_WLST_TENANT_BOARD_SUCCESS", "Tenant {0} successfully boarded." },
        { "ESS_WLST_TENANT_BOARD_FAILURE", "Tenant {0} board failed." },
        { "ESS_WLST_TENANT_BOARD_NOOP", "Tenant {0} is already onboard." },
        { "ESS_WLST_TENANT_LEAVE_SUCCESS", "Tenant {0} successfully left." },
        { "ESS_WLST_TENANT_LEAVE_FAILURE", "Tenant {0} failed to leave." },
        { "ESS_WLST_TENANT_LEAVE_NOOP", "Tenant {0} is not onboard." },  
        { "ESS_WLST_TENANT_UPDATE_SUCCESS", "Successfully updated tenant {0}." },
        { "ESS_WLST_TENANT_UPDATE_FAILURE", "Failed to update tenant {0}." },
        { "ESS_WLST_MODE", "mode" },
        { "ESS_WLST_STANDARD_MODE", "standard" },
        { "ESS_WLST_EXCLUSIVE_MODE", "exclusive" },
        { "ESS_WLST_SCOPE", "scope" },
        { "ESS_WLST_SERVER", "server" },
        { "ESS_WLST_GROUP", "group" },
        { "ESS_WLST_UNKNOWN_BINDING", "unknown" },
        { "ESS_WLST_SERVER_SCOPE", "server" },
        { "ESS_WLST_GROUP_SCOPE", "group" },
        { "ESS_WLST_GLOBAL_SCOPE", "global" },
        { "ESS_WLST_ENABLED", "enabled" },
        { "ESS_WLST_DISABLED", "disabled" },
        { "ESS_WLST_SPECIALIZATION", "specialization" },
        { "ESS_WLST_ALLOCATION", "allocation" },
        { "ESS_WLST_PLSQL_LIMIT", "PL/SQL Limit" },
        { "ESS_WLST_ASYNCJAVA_LIMIT", "asyncJava Limit" },
        { "ESS_WLST_SCHEDULE", "schedule" },
        { "ESS_WLST_DURATION", "duration" },
       
          
        
        /*********************
        Localizable help messages
        ********************/
        
        { "OracleScheduler_shortDescription", "List Commands for Oracle Enterprise Scheduler." },
        { "OracleScheduler_description", "Following are the commands available for Oracle Enterprise Scheduler.\n" },
       
        
        { "getSchedulerRequestContent_shortDescription", "Get ESS Request output content." },
        { "getSchedulerRequestContent_description", "Gets the log and output data files for a request after its execution is completed.\n" },
		{ "getSchedulerRequestContent_syntax", "command: getSchedulerRequestContent(requestId, contentType, logLines, outDir)\n - requestId : request ID.\n - contentType: type of the content to handle. Can be either LOG, BINARY_OUTPUT, TEXT_OUTPUT or OUTPUT.\n - logLines : optional, default=1000, number of lines to be read form the request log.\n - outDir : optional, default=current directory, absolute path of the output directory to dump the output files into.\n" },
		{ "getSchedulerRequestContent_example", "1. Get the request log for request id 123\n\t" +
				"getSchedulerRequestContent(123, 'LOG')\n" +
				"2. Get all the output of request 123\n\t" +
				"getSchedulerRequestContent(123, 'OUTPUT')\n" +
				"3. Get all the output of request 123 and save it in directory /tmp\n\t" +
				"getSchedulerRequestContent(123, 'OUTPUT', outDir='/tmp')\n" +
				"4. Get all the text output of request 123 and save it in directory /tmp\n\t" +
				"getSchedulerRequestContent(123, 'TEXT_OUTPUT', outDir='/tmp')\n" +
				"5. Get all the binary output of request 123 and save it in directory /tmp\n\t" +
				"getSchedulerRequestContent(123, 'BINARY_OUTPUT', outDir='/tmp')\n" +
				"6. Get first 100 lines of the request log for request id 123\n\t" +
				"getSchedulerRequestContent(123, 'LOG', logLines=100)\n" },
				           
        
        { "manageSchedulerRequest_shortDescription", "Manage ESS Requests." },
        { "manageSchedulerRequest_description", "Cancel, recover or complete (or getdetail) request state manually.\n" },
        { "manageSchedulerRequest_syntax", "command: manageSchedulerRequest(requestId, operation, asyncStatus, statusMessage)\n Manage (cancel, recover, complete, getdetail) request state manually.\n - requestId: request ID.\n - operation: the operation to perform. One of CANCEL, RECOVER, COMPLETE, GETDETAIL.\n - asyncStatus: mandatory for COMPLETE, status to set for the given request. Must be one of SUCCESS, PAUSE, WARNING, ERROR, CANCEL, UPDATE, BIZ_ERROR, or ERROR_MANUAL_RECOVERY.\n - statusMessage: mandatory for COMPLETE, qualifying status message to describe the operation.\n" },

		{ "manageSchedulerRequest_example", 
                "1. Cancel request 123\n\t" +
                "manageSchedulerRequest(123, 'CANCEL')\n" +
                "2. Recover request 123\n\t" +
                "manageSchedulerRequest(123, 'RECOVER')\n" +
                "3. Complete request 123\n\t" +
				"manageSchedulerRequest(123, 'COMPLETE', asyncStatus='ERROR', statusMessage='Completed by Admin')\n" +
				"4. Get Request Details for request 123\n\t" +
                "manageSchedulerRequest(123, 'GETDETAIL')\n" },
		
                
        { "manageSchedulerRuntimeConfig_shortDescription", "Manage runtime configurations." },
        { "manageSchedulerRuntimeConfig_description", "Add, modify, delete and display various configuration parameters.\n" },
        { "manageSchedulerRuntimeConfig_syntax", "command: manageSchedulerRuntimeConfig(app, type, operation, name, val)\n - app: the hosting application name for managing run time configuration.\n - type: the type of property. Can be either ENV or ESS.\n " +
                                                 "- operation: optional, default=getall, the operation to perform - Add (add) | Modify (mod) | Delete (del) | Get (get) | Get All (getall).\n " +
                                                 "- name: optional for getall, name of the configuration parameter. \n " +
                                                 "- val: optional for del/get/getall, value to set for the parameter.\n" },
		{ "manageSchedulerRuntimeConfig_example", 
                "1. Add a ENV parameter \'foo\' with value \'bar\'\n\t" +
                "manageSchedulerRuntimeConfig('myapp', 'APP', operation='add', name='foo', val='bar')\n" +
                "2. Get the value of ENV parameter \'foo\'\n\t" +
                "manageSchedulerRuntimeConfig('myapp', 'APP', operation='get', name='foo')\n" +
                "3. Get the list of all ENV parameters\n\t" +
				"manageSchedulerRuntimeConfig('myapp', 'APP', operation='getall')\n\t" +
				"manageSchedulerRuntimeConfig('myapp', 'APP')\n" +
				"4. Modify the value of the ENV parameter \'foo\' to \'barone\'\n\t" +
				"manageSchedulerRuntimeConfig('myapp', 'APP', operation='mod', name='foo', val='barone')\n" +
				"5. Delete the ENV parameter \'foo\'\n\t" +
				"manageSchedulerRuntimeConfig('myapp', 'APP', operation='del', name='foo')\n" +
				"6. Show all parameters of type ESS\n\t" +
				"manageSchedulerRuntimeConfig('myapp', 'ESS')\n" },
		
                
        { "manageSchedulerServer_shortDescription", "Start, stop, update quiesce state or get status of the ESS application running on the server." },
		{ "manageSchedulerServer_description", "\n Start, stop or get status of the ESS application running on the server or \n "
			+"Invoke Quiesce and EndQuiesce operations on ESS Server, Get server queisce state and check if Server has quiesced.\n "
			+"Starting the ESS application means to start the ESS processor thread so that request processing can start.\n "
			+"Stopping ESS means to stop or quiesce the ESS processor so that no new requests are processed.\n "
			+"PreQuiesce the ESS server means to put the server in prequiesce state, where long running jobs are not dispatched in preparation for hot patching.\n "
			+"Quiesce the ESS server means to put the server in quiesce state, where jobs are no longer dispatched and server enters quiesced mode once running jobs complete or are terminated.\n "
			+"EndQuiesce the ESS Server means to restore the server back into normal state, where job dispatching and processing resumes and returns to normal processing.\n "
			+"getServerQuiesceState allows one to determine the quiesce state the ESS Server is in.\n "
			+"isQuiesced allows one to check if the ESS Server has completed its transition into Quiesced state, so that patching can be initiated.\n "
			+"If connected to the WLS admin server in a cluster, this command would operate upon all nodes in the cluster."},
		{ "manageSchedulerServer_syntax", "command: manageSchedulerServer(operation)\n " +
				                                "operation: the operation to perform. One of START, STOP, STATUS, QUIESCE, ENDQUIESCE, GETSERVERQUIESCESTATE or ISQUIESCED." },            
		{ "manageSchedulerServer_example", 
                "\n1. Start ESS\n\t" +
                "essManageServer('START')\n" +
                "2. Stop ESS\n\t" +
                "essManageServer('STOP')\n" +
                "3. Get the current state of the ESS processor\n\t" +
                "essManageServer('STATUS')\n" +
                "4. Quiesce ESS Server\n\t"+ 
                "essManageServer('quiesce', 'None', 180, 120, true)\n"+
                "5. UnQuiesce ESS Server\n\t"+ 
                "essManageServer('endquiesce')\n"+
                "6. GetServerQuiesceState\n\t"+ 
                "essManageServer('getserverquiescestate')\n"+
                "7. isQuiesced ESS Server\n\t"+ 
                "essManageServer('isquiesced')"},
		
                
        { "querySchedulerRequests_shortDescription", "Query specific runtime requests." },
		{ "querySchedulerRequests_description", " Search and list requests based upon state or elapsed time of execution.\n " +
				                                    "This command can be used to find long running requests.\n" },
		{ "querySchedulerRequests_syntax", "command: querySchedulerRequests(state, days, hours, minutes)\n - state: optional, default=RUNNING, request state. Can be one of " +
														"WAIT, READY, RUNNING, COMPLETED, BLOCKED, HOLD, CANCELLING, EXPIRED, CANCELLED, " +
														"ERROR, WARNING, SUCCEEDED, PAUSED, PENDING_VALIDATION, VALIDATION_FAILED, " +
														"SCHEDULE_ENDED, FINISHED, ERROR_AUTO_RETRY or ERROR_MANUAL_RECOVERY.\n- days: " +
								                              "optional, specifies the time in days.\n- hours: optional, specifies the time in hours.\n" +
								                              "- minutes: optional, specifies the time in minutes.\n" },
		{ "querySchedulerRequests_example", 
                "1. Get all the requests in RUNNING state\n\t" +
                "querySchedulerRequests()\n" +
                "\tquerySchedulerRequests(state=\'RUNNING\')\n" +
                "2. Get all CANCELLED requests\n\t" +
                "querySchedulerRequests(state=\'CANCELLED\')\n" +
                "3. Get all requests running for more than 2 days\n\t" +
                "querySchedulerRequests(days=2)\n" +
                "4. Get all requests running for more than 10 hours\n\t" +
                "querySchedulerRequests(hours=10)\n" +
                "5. Get all requests running for the application 'myapp'\n\t" +
				"querySchedulerRequests(appName='myapp')\n" },
		
                
        { "submitSchedulerRequest_shortDescription", "Submit job requests to ESS for execution." },
        { "submitSchedulerRequest_description", "  Submit a job request to ESS for execution.\n  Only first two parameters are mandatory & rest are to be provided as: param_name=value, as per requirements.\n  Various parameter combinations for different \'schMeth\' values are:\n" +
	            "  I(IMMEDIATE)  : No other parameter is needed. This is the default schMeth(if none is supplied).\n  O(ONCE)       : \'o_time\' is mandatory\n  S(SCHEDULE)   : \'schName\' is mandatory\n" +
	            						"  R(RECURRING)  : \'RschName\',\'frequency\' are mandatory. The following options are valid only with this schMeth(R):\n                " +
	            							  "  schDesc,begin_time,freqNum,count,end_time,month,week,day,date\n                  Parameter combinations based on \'frequency\' value are:\n                " +
                  	    	  						      "     frequency=[SECOND|MINUTE|HOUR|DAY|WEEK]: [freqNum] [begin_time] [count | end_time]\n                " +
	            							  "     frequency=\'MONTH\' :[{<week> <day>} | {<date>}] [begin_time] [count | end_time]\n                " +
	            							  "     frequency=\'YEAR\'  :[<month> ({<week> <day>} | {<date>})] [begin_time] [count | end_time]\n" +
	            "  Note: 1. Job definition has to be predefined, while the schedule may be defined in an ad-hoc manner using this command.\n" +
	            "        2. \'jobName\' & \'schName\' should ideally be fully qualified names(i.e. include package name), if not, a default package will be assumed, which will be: /oracle/apps/ess/custom/ .\n" +
	            "        3. While using the recurring schedule, the schedule will also be stored in the MDS for future use (storage location will be based on the schedule name provided).\n" },
		{ "submitSchedulerRequest_syntax", "command:  submitSchedulerRequest(appName,jobName,schMeth,note,schName,RschName,schDesc,o_time,begin_time,frequency,freqNum,count,end_time,month,week,day,date,reqParams)" +
		 "\n - appName      :   Name of the hosting application for job.\n - jobName      :   Name of the job definition to be used for current request.\n" +
		 " - schMeth      :   optional, default=\'I\', specifies the scheduling method to be used:[IMMEDIATE(I), ONCE(O), RECURRING(R), SCHEDULE(S)].\n" +
		 " - note         :   optional, short description for the job request.\n - schName      :   optional, name of the predefined schedule definition to be used.\n" +
		 " - RschName     :   optional, name for the schedule (if defining schedule using \'recurring\' schMeth).\n" +
		 " - schDesc      :   optional, default=\'Custom AdHoc Schedule\', description of the ad-hoc schedule defined.\n" +
		 " - o_time       :   optional, time for one time execution. Format: HH:MM:SS:DD:MM:YYYY .\n" +
		 " - begin_time   :   optional, start time for recurrence. Format: HH:MM:SS:DD:MM:YYYY .\n" +
		 " - frequency    :   optional, frequency of Recurrence. Valid values: [SECOND,MINUTE,HOUR,DAY,WEEK,MONTH,YEAR]\n" +
		 " - freqNum      :   optional, default=1, integer value specifying repeat interval for frequency.\n" +
		 " - count        :   optional, the count for the maximum number of repetitions of request.\n" +
		 " - end_time     :   optional, end time for recurrence. Format: HH:MM:SS:DD:MM:YYYY .\n" +
		 " - month        :   optional, defines the month of the year if frequency is YEARLY. Valid values are: [1-12].\n" +
		 " - week         :   optional, enumeration for the week of a month. Valid values are: [1-6, LAST].\n" +
		 " - day          :   optional, defines the day of a week. Valid values are: [1-7], with \'1\' standing for MONDAY.\n" +
		 " - date         :   optional, specifies a particular date of month instead of (day,week). Valid values are: [1-31, LAST].\n" +
		 " - reqParams    :   optional, other request parameters/properties specified as a dictionary.\n" },
		{ "submitSchedulerRequest_example", "For all the below examples:\n" +
		 "\tHOSTING_APP = 'EssDemoApp'\n" +
		 "\tSCHEDULE_NAME= '/oracle/apps/ess/custom/MySch'\n" +
		 "\tJOB_DEF_NAME= '/oracle/apps/ess/demopackage/BasicJavaJob'\n"  +
		 "\n1. Submit a request for immediate job execution (one-time only).\n\t" +
         "submitSchedulerRequest(HOSTING_APP, JOB_DEF_NAME)\n" +
		 "\n2. Submit a request for one-time job execution at specified time.\n\t" +
         "submitSchedulerRequest(HOSTING_APP, JOB_DEF_NAME, schMeth='O', o_time='21:10:30:03:05:12')\n" +
		 "\n3. Submit a job request with recurring schedule. The recurrence is: Execution will recur every 2 minutes, starting at time '21:10:30' on 03 May 2012, till 3 " +
		 							"iterations are over.\nThe additional request parameters are: 'reqName'='test' and 'PRIORITY'='10'. This recurrence will also be persisted in the MDS repository for future use.\n\t" +
		 "submitSchedulerRequest(HOSTING_APP, JOB_DEF_NAME, schMeth='R', RschName=SCHEDULE_NAME, frequency='MINUTE', freqNum=2, count=3, begin_time='21:10:30:03:05:12'," +
		 						"reqParams={'reqName':'test','PRIORITY':'10'})\n" +
		 "\n4. Submit a job request using predefined schedule.\n\t" +
		 "submitSchedulerRequest(HOSTING_APP, JOB_DEF_NAME, schMeth='S', schName=SCHEDULE_NAME)\n" +
		 "\n5. Submit a job request with monthly recurring schedule. Description for the request is 'Request with monthly schedule'. Recurring Schedule name & description are provided by RschName & schDesc respectively.\n" +
		 		"The recurrence is: Execution will recur every 2 months, on Thursday of 5th week(if applicable), starting at time '21:10:30' on 03 May 2012, till '21:10:30' on 04 May 2013.\n\t" +
		 "submitSchedulerRequest(HOSTING_APP, JOB_DEF_NAME, note='Request with monthly schedule', schMeth='R', RschName=SCHEDULE_NAME+'1',\n\t           " +
		 										"schDesc='Monthly_schedule', frequency='MONTH', freqNum=2, begin_time='21:10:30:03:05:12', week=5, day=4, end_time='21:10:30:04:05:13')\n" +
		 "\n6. Submit a job request with yearly recurring schedule. Description for the request is 'Request with yearly schedule'. Recurring Schedule name & description are provided by RschName & schDesc respectively.\n" +
 				"The recurrence is: Execution will recur every 3 years, on Last Day of May(i.e 31st May), starting at time '21:10:30' on 03 May 2012, till 5 iterations.\n\t" +
 		"submitSchedulerRequest(HOSTING_APP, JOB_DEF_NAME,note='Request with yearly schedule',schMeth='R',RschName=SCHEDULE_NAME+'2',\n\t             " +
 										"schDesc='Yearly_schedule',frequency='YEAR',freqNum=3,begin_time='21:10:30:03:05:12',month=5,date='LAST',count=5)\n" +
 		"\n7. Submit a job request with hourly recurring schedule. Recurrence is: repeats every hour starting from current time.\n\t" +
 		"submitSchedulerRequest(HOSTING_APP, JOB_DEF_NAME,schMeth='R',RschName=SCHEDULE_NAME+'3',schDesc='HOURLY_schedule',frequency='HOUR')\n" },
                
        
        { "manageSchedulerJobDefn_shortDescription", "Manage (show, create, delete, customize, update) a job definition in ESS." },
        { "manageSchedulerJobDefn_description", "  Manage (show, create, delete, customize, update) a job definition in ESS.\n  Only first two parameters are mandatory & rest are to be provided as: param_name=value, as per requirements.\n  Various parameter combinations for different operations are:\n" +
    			"  S(SHOW)      : Mandatory: appName; Optional: jobName.\n  " +
				"N(CREATE)    : Mandatory: appName,jobName,jobType; Optional: desc,props\n" +
				"  D(DELETE)    : Mandatory: appName,jobName\n  " +
				"C(CUSTOMIZE) : Mandatory: appName,jobName,props. Properties can be: SYS_retries, SYS_priority, SYS_requestCategory, SYS_request_timeout, enableTrace, enableTimeStatistics.\n" +
				"  U(UPDATE)    : Mandatory: appName,jobName and at least one from (desc,props).\n" +
				"  Note: 1. For job definition creation, deletion & update: jobName can be fully qualified name(i.e. include package name), but a default package will always be prefixed to it, which is: /oracle/apps/ess/custom/ .\n" +
				"        2. It is clear from the previous point that you can create/delete/update only the job definitions present in '/oracle/apps/ess/custom' namespace; i.e. prepackaged job definitions cannot be modified.\n" +
				"        3. You can't 'customize' job definitions present in  customer namespace, '/oracle/apps/ess/custom' . For modifying such definitions you may use 'update' operation.\n" +
				"        4. For jobType you can provide a fully qualified name, or else a default package will be prefixed to the name, which will be: /oracle/as/ess/core/ .\n" },
		{ "manageSchedulerJobDefn_syntax", "command:  manageSchedulerJobDefn(operation, appName, jobName, jobType, desc, props)" +
		 "\n - operation    :   The operation to perform on Job Definition. One of : SHOW (S), CREATE (N), DELETE (D), CUSTOMIZE (C), UPDATE (U).\n - appName      :   Logical name of the hosting application for job.\n" +
		 " - jobName      :   optional, name of the job definition. For create/delete/update operations a default package '/oracle/apps/ess/custom/' will be prefixed to the name provided.\n" +
		 " - jobType      :   optional, name of the job type to be used for creating new job definition. If name doesn't contain package part, default value of '/oracle/as/ess/core/' will be prefixed.\n" +
		 " - desc         :   optional, description for the job definition (if creating/updating a definition).\n - props        :   optional, request parameters/properties specified as a dictionary.\n" },
		{ "manageSchedulerJobDefn_example", " For all the examples below:\n" +
		 "\tHOSTING_APP = 'EssNativeHostingApp'\n" +
		 "\tJOB_DEF_PREDEF= '/oracle/apps/ess/TestJob'\n" +
		 "\tJOB_DEF_NAME = 'TestJob_wlst'\n"  +
		 "\tJOB_TYPE_NAME = 'JavaJobType'\n" +
		 "\tJOB_DESC = 'My WLST Test Defn'\n" +
		 "\tPARAMS = {'SYS_retries':1,'myParam':'xyz'}\n" +
		 "\n1. Show all job definitions present in namespace of HOSTING_APP.\n\t" +
         "manageSchedulerJobDefn('SHOW',HOSTING_APP)\n" +
		 "\n2. Show details of job definition 'JOB_DEF_PREDEF' part of HOSTING_APP.\n\t" +
         "manageSchedulerJobDefn('SHOW',HOSTING_APP,jobName=JOB_DEF_PREDEF)\n" +
		 "\n3. Create a new job definition '/oracle/apps/ess/custom/TestJob_wlst' in namespace of HOSTING_APP with jobType '/oracle/as/ess/core/JavaJobType'.\n\t" +
		 "manageSchedulerJobDefn('CREATE',HOSTING_APP,jobName=JOB_DEF_NAME,jobType=JOB_TYPE_NAME)\n" +
		 "\n4. Create a new job definition '/oracle/apps/ess/custom/TestJob_wlst' in namespace of HOSTING_APP with jobType '/oracle/as/ess/core/JavaJobType' with description JOB_DESC.\n\t" +
 		 "manageSchedulerJobDefn('CREATE',HOSTING_APP,jobName=JOB_DEF_NAME,jobType=JOB_TYPE_NAME,desc=JOB_DESC)\n" +
 		 "\n5. Create a new job definition '/oracle/apps/ess/custom/TestJob_wlst' in namespace of " +
 		 								"HOSTING_APP with jobType '/oracle/as/ess/core/JavaJobType' with description JOB_DESC & properties PARAMS.\n\t" +
  		 "manageSchedulerJobDefn('CREATE',HOSTING_APP,jobName=JOB_DEF_NAME,jobType=JOB_TYPE_NAME,desc=JOB_DESC,props=PARAMS)\n" +
  		 "\n6. Update job definition '/oracle/apps/ess/custom'+JOB_DEF_NAME with new description JOB_DESC.\n\t" +
   		 "manageSchedulerJobDefn('UPDATE',HOSTING_APP,jobName=JOB_DEF_NAME,desc=JOB_DESC)\n" +
   		 "\n7. Update job definition '/oracle/apps/ess/custom'+JOB_DEF_NAME with properties PARAMS\n\t" +
    	 "manageSchedulerJobDefn('UPDATE',HOSTING_APP,jobName=JOB_DEF_NAME,props=PARAMS)\n" +
    	 "\n8. Delete job definition '/oracle/apps/ess/custom'+JOB_DEF_NAME in HOSTING_APP.\n\t" +
     	 "manageSchedulerJobDefn('DELETE',HOSTING_APP,jobName=JOB_DEF_NAME)\n" +
     	 "\n9. Customize prepackaged job definition JOB_DEF_PREDEF in HOSTING_APP with customizable properties SYS_retries & SYS_priority.\n\t" +
      	 "manageSchedulerJobDefn('CUSTOMIZE',HOSTING_APP,jobName=JOB_DEF_PREDEF,props={'SYS_retries':2,'SYS_priority':3})\n" },
    	 
    	 { "manageSchedulerIncompatibility_shortDescription", "Manage (show, create, delete, update) a incompatibility definition in ESS." },
         { "manageSchedulerIncompatibility_description", "  Manage (show, create, delete, update) a incompatibility definition in ESS.\n  Only first two parameters are mandatory & rest are to be provided as: param_name=value, as per requirements.\n  Various parameter combinations for different operations are:\n" +
     			"  S(SHOW)      : Mandatory: appName; Optional: incompName.\n  " +
 				"C(CREATE)    : Mandatory: appName,incompName,incompType; Optional: incompDesc\n" +
 				"  D(DELETE)    : Mandatory: appName,incompName\n" +
 				"  U(UPDATE)    : Mandatory: appName,incompName and at least one from (incompDesc,entityDefs).\n" +
 				"  Note: For incompatibility definition creation, deletion & update: incompName can be fully qualified name(i.e. include package name), but a default package will always be prefixed to it, which is: /oracle/apps/ess/custom/ .\n"
       },
 		{ "manageSchedulerIncompatibility_syntax", "command:  manageSchedulerIncompatibility(operation,appName,schName,schDesc,incompName,incompDesc,incompType,entityDefs)" +
 		 "\n - operation    :   The operation to perform on incompatibility Definition. One of : SHOW (S), CREATE (C), DELETE (D), UPDATE (U).\n - appName      :   Logical name of the hosting application for job.\n" +
 		 " - incompName      :   optional, name of the incompatibility definition. For create/delete/update operations a default package '/oracle/apps/ess/custom/' will be prefixed to the name provided.\n" +
 		 " - incompDesc         :   optional, description for the incompatibility definition (if creating/updating a definition).\n - incompType   :   optional, IncompatibilityType.\n - entityDefs   :   optional, jobDefs/jobSetDefs:booleanSelfIncompatibility key/value pairs." },
 		{ "manageSchedulerIncompatibility_example", " For all the examples below:\n" +
 		 "\tHOSTING_APP = 'EssNativeHostingApp'\n" +
 		 "\tPREDEF_INCOMPATIBILITY = '/oracle/apps/ess/demo/seeded/MyPredefinedIncomp'\n" +
 		 "\tINCOMP_NAME = 'MyWlstIncompatibility'\n"  +
 		 "\tINCOMP_DESC = 'Description for WLST test incompatibility'\n" +
 		 "\tINCOMP_TYPE = 'global'\n" +
 		 "\n1. Show all incompatibility definitions present in namespace of HOSTING_APP.\n\t" +
          "manageSchedulerIncompatibility('SHOW',HOSTING_APP)\n" +
 		 "\n2. Show details of incompatibility definition PREDEF_INCOMPATIBILITY of HOSTING_APP.\n\t" +
          "manageSchedulerIncompatibility('SHOW',HOSTING_APP,schName=PREDEF_INCOMPATIBILITY)\n" +
 		 "\n3. Create a new incompatibility definition '/oracle/apps/ess/custom/MyWlstIncompatibility' in namespace of HOSTING_APP with description INCOMP_DESC.\n\t" +
 		 "manageSchedulerIncompatibility('CREATE',HOSTING_APP,incompName=INCOMP_NAME,incompDesc=INCOMP_DESC,incompType=INCOMP_TYPE,entityDefs={'MySampleJavaJob':'True'})\n" +
 		 "\n4. Update incompatibility definition '/oracle/apps/ess/custom'+INCOMP_NAME with new entityDefs.\n\t" +
  		 "manageSchedulerIncompatibility('UPDATE',HOSTING_APP,incompName=INCOMP_NAME,entityDefs={'MySampleJavaJob1':'True'})\n" +
  		 "\n5. Delete incompatibility definition '/oracle/apps/ess/custom'+INCOMP_NAME in HOSTING_APP.\n\t" +
   		 "manageSchedulerIncompatibility('DELETE',HOSTING_APP,incompName=INCOMP_NAME)\n" },
         
         { "manageSchedulerSchedule_shortDescription", "Manage (show, create, delete, update) a schedule definition in ESS." },
         { "manageSchedulerSchedule_description", "  Manage (show, create, delete, update) a schedule definition in ESS.\n  Only first two parameters are mandatory & rest are to be provided as: param_name=value, as per requirements.\n  Various parameter combinations for different operations are:\n" +
    			"  S(SHOW)      : Mandatory: appName; Optional: schName.\n  " +
				"C(CREATE)    : Mandatory: appName,schName,frequency; Optional: schDesc\n" +
				"  D(DELETE)    : Mandatory: appName,schName\n  " +
				"U(UPDATE)    : Mandatory: appName,schName and at least one from (schDesc,frequency).\n" +
				"  Parameter combinations based on \'frequency\' value are:\n" +
					  "     frequency=[SECOND|MINUTE|HOUR|DAY|WEEK]: [interval] [begin_time] [count | end_time]\n" +
					  "     frequency=\'MONTH\' :[{<week> <day>} | {<date>}] [begin_time] [count | end_time]\n" +
					  "     frequency=\'YEAR\'  :[<month> ({<week> <day>} | {<date>})] [begin_time] [count | end_time]\n" +
				"  Note: For schedule definition creation, deletion & update: schName can be fully qualified name(i.e. include package name), but a default package will always be prefixed to it, which is: /oracle/apps/ess/custom/ .\n" +
				"\n Note: MONTH, WEEK, DAY and DATE can take multiple values. For using multiple values for these parameters the values need to be enclosed within single quotes seperated by single space. \n" +
				"\n Example: day='2 4' or month='3 6 9 12'. \n" },
 		{ "manageSchedulerSchedule_syntax", "command:  manageSchedulerSchedule(operation,appName,schName,schDesc,begin_time,frequency,interval,count,end_time,month,week,day,date)" +
 		 "\n - operation    :   The operation to perform on Schedule Definition. One of : SHOW (S), CREATE (C), DELETE (D), UPDATE (U).\n - appName      :   Logical name of the hosting application for job.\n" +
 		 " - schName      :   optional, name of the schedule definition. For create/delete/update operations a default package '/oracle/apps/ess/custom/' will be prefixed to the name provided.\n" +
 		 " - schDesc         :   optional, description for the schedule definition (if creating/updating a definition).\n - begin_time   :   optional, start time for recurrence. Format: HH:MM:SS:DD:MM:YYYY .\n" +
 		 " - frequency    :   optional, frequency of Recurrence. Valid values: [SECOND,MINUTE,HOUR,DAY,WEEK,MONTH,YEAR]\n" +
 		 " - interval      :   optional, default=1, integer value specifying repeat interval for frequency.\n" +
 		 " - count        :   optional, the count for the maximum number of repetitions of request.\n" +
 		 " - end_time     :   optional, end time for recurrence. Format: HH:MM:SS:DD:MM:YYYY .\n" +
 		 " - month        :   optional, defines the month of the year if frequency is YEARLY. Valid values are: [1-12].\n" +
 		 " - week         :   optional, enumeration for the week of a month. Valid values are: [1-6, LAST].\n" +
 		 " - day          :   optional, defines the day of a week. Valid values are: [1-7], with \'1\' standing for MONDAY.\n" +
 		 " - date         :   optional, specifies a particular date of month instead of (day,week). Valid values are: [1-31, LAST].\n" },
 		{ "manageSchedulerSchedule_example", " For all the examples below:\n" +
 		 "\tHOSTING_APP = 'EssNativeHostingApp'\n" +
 		 "\tPREDEF_SCHEDULE = '/oracle/apps/ess/demo/seeded/MyPredefinedSch'\n" +
 		 "\tSCHEDULE_NAME = 'MyWlstSchedule'\n"  +
 		 "\tSCH_DESC = 'Description for WLST test schedule'\n" +
 		 "\n1. Show all schedule definitions present in namespace of HOSTING_APP.\n\t" +
          "manageSchedulerSchedule('SHOW',HOSTING_APP)\n" +
 		 "\n2. Show details of schedule definition PREDEF_SCHEDULE of HOSTING_APP.\n\t" +
          "manageSchedulerSchedule('SHOW',HOSTING_APP,schName=PREDEF_SCHEDULE)\n" +
 		 "\n3. Create a new recurring schedule definition '/oracle/apps/ess/custom/MyWlstSchedule' in namespace of HOSTING_APP with description SCH_DESC.\n" +
		 " The recurrence is: Occur every 2 minutes, starting at time '21:10:30' on 03 May 2012, till 3 iterations are over.\n\t" +
 		 "manageSchedulerSchedule('CREATE',HOSTING_APP,schName=SCHEDULE_NAME,schDesc=SCH_DESC,frequency='MINUTE',interval=2,count=3,"+
 		 																								" begin_time='21:10:30:03:05:12')\n" +
 		 "\n4. Create a new recurring schedule definition '/oracle/apps/ess/custom/MyWlstSchedule' in namespace of HOSTING_APP.\n" +
		 " The recurrence is: Occur every 2 months, on Thursday of 5th week(if applicable), starting at time '21:10:30' on 03 May 2012, till '21:10:30' on 04 May 2013.\n\t" +
 		 "manageSchedulerSchedule('CREATE',HOSTING_APP,schName=SCHEDULE_NAME,frequency='MONTH',interval=2,begin_time='21:10:30:03:05:12',"+
 		                                        " week=5, day=4, end_time='21:10:30:04:05:13')\n" +
		 "\n5. Create a new recurring schedule definition '/oracle/apps/ess/custom/MyWlstSchedule' in namespace of HOSTING_APP.\n" +
		 " The recurrence is: Occur every 3 years, on Last Day of May(i.e 31st May), starting at time '21:10:30' on 03 May 2012, till 5 iterations.\n\t" +
 		 "manageSchedulerSchedule('CREATE',HOSTING_APP,schName=SCHEDULE_NAME,frequency='YEAR',interval=3,begin_time='21:10:30:03:05:12',"+
 		                                        "month=5,date='LAST',count=5)\n" +
		 "\n6. Create a new recurring schedule definition '/oracle/apps/ess/custom/MyWlstSchedule' in namespace of HOSTING_APP.\n" +
		 " The recurrence is: Occur every month on Thrusday and Saturday of every 2nd and 4th week of the month.\n\t" +
 		 "manageSchedulerSchedule('CREATE',HOSTING_APP,schName=SCHEDULE_NAME,frequency='MONTH',interval=1," +
 		                                         "week='2 4',day='4 6')\n" +
		 "\n7. Create a new recurring schedule definition '/oracle/apps/ess/custom/MyWlstSchedule' in namespace of HOSTING_APP.\n" +
		 " The recurrence is: Occur every hour starting from current time.\n\t" +
 		 "manageSchedulerSchedule('CREATE',HOSTING_APP,schName=SCHEDULE_NAME,frequency='HOUR')\n" +
		 "\n8. Update schedule definition '/oracle/apps/ess/custom'+SCHEDULE_NAME with new description SCH_DESC. Recurrence remains unchanged.\n\t" +
  		 "manageSchedulerSchedule('UPDATE',HOSTING_APP,schName=SCHEDULE_NAME,schDesc=SCH_DESC)\n" +
  		 "\n9. Update schedule definition '/oracle/apps/ess/custom'+SCHEDULE_NAME with new recurrence : Occur every minute.\n\t" +
    	 "manageSchedulerSchedule('UPDATE',HOSTING_APP,schName=SCHEDULE_NAME,frequency='MINUTE')\n" +
    	 "\n10. Delete schedule definition '/oracle/apps/ess/custom'+SCHEDULE_NAME in HOSTING_APP.\n\t" +
     	 "manageSchedulerSchedule('DELETE',HOSTING_APP,schName=SCHEDULE_NAME)\n" },
     	
     	 
        { "batchDeleteSchedulerRequests_shortDescription", "Submits a request for a batch delete job." },
        { "batchDeleteSchedulerRequests_description", " Submits a request for a batch delete job which can perform both logical purging and physical purging as per the command line options specified.\n " +
			                                             "User can either use a pre-defined schedule (in MDS) or specify a one time execution time.\n " +
			                                             "If neither of these is specified, the request will start immediately.\n " +
			                                             "The request parameters are used to specify the delete criteria.\n " +
			                                             "When the batch delete job runs, logical purging( as phase 1) determines which completed absolute parent and instance parent requests satisfy the delete " +
			                                             "criteria specified for\n that batch job request and logically deletes the request hierarchy for those requests. Physical purging( as phase 2) physically deletes " +
			                                             "the records that are logically deleted at phase 1.\n " +
			                                             "Valid request parameters are:  CriteriaApplication, CriteriaProduct, CriteriaJobDefn, CriteriaJobExecType, CriteriaSubmitUser, CriteriaMinimumAge, " +
			                                             "CriteriaRetentionAgeSuccess, CriteriaRetentionAgeError, CriteriaRetentionAgeWarning, CriteriaRetentionAgeCancel, CriteriaProcessLimit\n" },
		{ "batchDeleteSchedulerRequests_syntax", "command:  batchDeleteSchedulerRequests(desc,schId,start,end,excLog,incPhy,params)" +
				"\n - desc         :   optional, description for the batch delete request\n - schId        :   optional, fully qualified name of the schedule (pre-defined) to " +
				"use. Default package (if package not specified): /oracle/as/ess/essapp/custom/\n - start "+
				"       :   optional, the time at which the request is to be started. Format: HH:MM:SS:DD:MM:YYYY\n - end          :   optional, the end time past which the request should not run. " +
	             		     "Format: HH:MM:SS:DD:MM:YYYY\n - excLog       :   optional, Flag to exclude logical purging.\n " +
	             		     "- incPhy       :   optional, Flag to include physical purging.\n - params       :   optional, request parameters specified as a dictionary.\n" },
        { "batchDeleteSchedulerRequests_example", 
                "1. Submit batch delete request to perform logical purging only.\n\t" +
                "batchDeleteSchedulerRequests()\n" +
                "2. Submit batch delete request to perform " + " both logical purging and physical purging on requests submitted under application \'EssNativeHostingApp\'.\n\t" +
                "batchDeleteSchedulerRequests(incPhy= True, desc=\'My purge for ESS NativeApp\',params={\'CriteriaApplication\':\'EssNativeHostingApp\'})\n" +
				"3. Submit request to logically delete all purgable requests in application \'EssNativeHostingApp\', for which job definition is \'JobDefinition://oracle/apps/ess/custom/MyDef\'.\n\t" +
                "batchDeleteSchedulerRequests(desc=\'My purge for ESS NativeApp\',params={\'CriteriaApplication\':\'EssNativeHostingApp\',\'CriteriaJobDefn\':" +
                "\'JobDefinition://oracle/apps/ess/custom/MyDef\'})\n" +
                "4. Submit batch delete job request to perform logical purging using schedule \'/oracle/as/ess/essapp/custom/WeeklySch\'.\n\t" +
                "batchDeleteSchedulerRequests(desc=\'Purge using WeekSch\',schId=\'/oracle/as/ess/essapp/custom/WeeklySch\')\n" +
				"5. Submit batch delete request to perform physical purging to delete at most 100 logically deleted requests.\n\t" +
                "batchDeleteSchedulerRequests(excLog= True, incPhy = True, params={\'CriteriaProcessLimit\':100} )\n" },
                        
        { "createWorkshift_shortDescription", "Create a custom workshift." },
        { "createWorkshift_description", "Create custom workshift that specifies a time window and the resources to be used during that window.\n" },        
        { "createWorkshift_syntax", "createWorkshift(workshiftName, alloc=allocation, plsqlLimit=limit, asyncJavaLimit=limit, [description=None], [schedName=None], [duration=None])\n - workshiftName: " +
                                    " Name of the workshift to create.\n - alloc = (required) Maximum number of threads that can be allocated\n     on each server instance.\n - plsqlLimit = (required) Maximum number of PL/SQL jobs that can be active\n     " +
                                    "in the isolation group. Use -1 for no limit.\n - asyncJavaLimit = (required) Maximum number of Async Java jobs that can be\n     active in the isolation group. Use -1 for no limit.\n - description = (optional) Description of the workshift.\n " +
                                    "- schedName = (optional) Name of the schedule to use for the workshift.\n     If the schedule name is specified, duration is required.\n     If the schedule name is not specified, the workshift will be 24x7.\n " +
                                    "- duration = (optional) Number of minutes the workshift will be active\n     each time the schedule runs.\n     Required if 'schedName' is specified.\n" },
        { "createWorkshift_example", "1. Create 24x7 workshift in specific custom package.\n" + 
                                     "wls:mydomain/domainRuntime> createWorkshift('mypkg/SampleWorkshift', alloc=5, plsqlLimit=15, asyncJavaLimit=10)\nSuccessfully added workshift: \"Workshift://oracle/as/ess/essapp/custom/mypkg/SampleWorkshift\"." }, 
        
        
        
        { "updateWorkshift_shortDescription", "Update workshift resources." },
        { "updateWorkshift_description", "Update async limits and thread allocation for a custom workshift.\n" },
        { "updateWorkshift_syntax", "updateWorkshift(workshiftName, [alloc=None], [plsqlLimit=None], [asyncJavaLimit=None])\n At least one of the optional arguments is required.\n - workshiftName: " +
                                    " Name of the workshift to update.\n - alloc = (optional) Maximum local thread allocation.\n " +
                                    "- plsqlLimit = (optional) Maximum number of PL/SQL jobs that can be active\n     in the isolation group. Use -1 for no limit.\n - asyncJavaLimit = (optional) Maximum number of Async Java jobs that can be\n     active in the isolation group. Use -1 for no limit.\n" },
        { "updateWorkshift_example", 
                                     "1. Update the PL/SQL limit for the workshift mypkg/SampleWorkshift.\n" + 
                                     "wls:mydomain/domainRuntime> updateWorkshift('mypkg/SampleWorkshift', plsqlLimit=20)\nSuccessfully updated workshift \"Workshift://oracle/as/ess/essapp/custom/mypkg/SampleWorkshift\".\n\n" +
                                     "2. Update both async limits for the workshift mypkg/SampleWorkshift.\n" + 
                                     "wls:mydomain/domainRuntime> updateWorkshift('mypkg/SampleWorkshift', plsqlLimit=25, asyncJavaLimit=50)\nSuccessfully updated workshift: \"Workshift://oracle/as/ess/essapp/custom/mypkg/SampleWorkshift\"." },
        
                                     
        { "deleteWorkshift_shortDescription", "Deletes a custom workshift." },
        { "deleteWorkshift_description", "Deletes an Enterprise Scheduler workshift in the custom namespace.\n" +
                                         "A workshift that is in use by an onboard tenant or any bound work assignment cannot be deleted.\n"},
        { "deleteWorkshift_syntax", "deleteWorkshift(workshiftName)\n - workshiftName: Name of the custom workshift to delete.\n" },
        { "deleteWorkshift_example", 
                                     "1. Delete custom workshift.\n" + 
                                     "wls:mydomain/domainRuntime> deleteWorkshift('mypkg/TenantWorkshift1')\nWorkshift successfully deleted."},
                                     
                                     
        { "deleteWorkAssignment_shortDescription", "Deletes a custom work assignment." },
        { "deleteWorkAssignment_description", "Deletes an Enterprise Scheduler work assignment in the custom namespace.\n" +
                                         "A work assignment that is bound cannot be deleted.\n"},
        { "deleteWorkAssignment_syntax", "deleteWorkAssignment(workAssignmentName)\n - workAssignmentName: Name of the custom work assignment to delete.\n" },
        { "deleteWorkAssignment_example", 
                                     "1. Delete custom work assignment.\n" + 
                                     "wls:mydomain/domainRuntime> deleteWorkAssignment('MyTestWA')\nWorkAssignment successfully deleted."},
        
        { "addProcessorBinding_shortDescription", "Binds a work assignment." },
        { "addProcessorBinding_description", "Binds a work assignment to server, group, or globally.\n"},
        { "addProcessorBinding_syntax", "addProcessorBinding(workAssignmentName, server=serverName, [isExclusive=None], [scope=None])\n - workAssignmentName: " +
                                    " Name of the work assignment to bind.\n - server = (required) Name of the server to bind to.\n " +
                                    "- isExclusive = (optional) 'true' if binding is exclusive. Default 'false'.\n                 Only server and group scope bindings can be exclusive.\n " +
                                    "- scope = (optional) May be 'server', 'group', or 'global'. Default 'server'.\n           'server' binds to the specified server.\n " +
                                    "          'group' binds to the processing group of the specified server.\n           'global' binds globally for all current and future servers in the isolation group.\n" },
        { "addProcessorBinding_example", "1. Bind work assignment to processor.\n" + 
                                         "wls:mydomain/domainRuntime> addProcessorBinding('mypkg/MyTestWA', server='ess_server1')\nSuccessfully added binding: \"WorkAssignment://oracle/as/ess/essapp/custom/mypkg/MyTestWA\"\n\n" +
                                         "2. Bind work assignment to processor in exclusive mode.\n" +
                                         "wls:mydomain/domainRuntime> addProcessorBinding('SimpleApp', server='ess_server1', isExclusive='true')\nSuccessfully added binding: \"WorkAssignment://oracle/as/ess/essapp/custom/SimpleApp\"\n\n" +
                                         "3. Bind work assignment globally.\n" +
                                         "wls:mydomain/domainRuntime> addProcessorBinding('SimpleApp', server='ess_server1', scope='global')\nSuccessfully added binding: \"WorkAssignment://oracle/as/ess/essapp/custom/SimpleApp\"" }, 
        
        
        
        { "removeProcessorBinding_shortDescription", "Removes a processor binding." },
        { "removeProcessorBinding_description", "Removes a processor binding.\n"},
        { "removeProcessorBinding_syntax", "removeProcessorBinding(workAssignmentName, server=serverName)\n - workAssignmentName: " +
                                    " Name of the work assignment to unbind.\n - server = (required) Name of the server to unbind from.\n" },
        { "removeProcessorBinding_example", "1. Remove binding.\n" + 
                                            "wls:mydomain/domainRuntime> removeProcessorBinding('mypkg/MyTestWA', server='ess_server1')\nSuccessfully removed binding for  \"WorkAssignment://oracle/as/ess/essapp/custom/mypkg/MyTestWA\""},
                
                
                
        { "changeBindingMode_shortDescription", "Changes binding mode for a bound work assignment." },
        { "changeBindingMode_description", "Changes binding mode between standard and exclusive for a work assignment bound with server or group scope.\n"},
        { "changeBindingMode_syntax", "changeBindingMode(workAssignmentName, server=serverName, isExclusive=None)\n - workAssignmentName: " +
                                    " Name of the bound work assignment.\n - server = (required) Name of the server that has the work assignment bound.\n " +
                                    "- isExclusive = (required) 'true' to change binding mode to exclusive;\n                            'false' to change binding mode to standard.\n" },
        { "changeBindingMode_example", "1. Change binding mode to exclusive.\n" + 
                                            "wls:mydomain/domainRuntime> changeBindingMode('mypkg/MyTestWA', server='ess_server1', isExclusive='true')\nSuccessfully changed binding mode for \"WorkAssignment://oracle/as/ess/essapp/custom/mypkg/MyTestWA\""},
                                            
                                            
        { "queryProcessorBindings_shortDescription", "Gets processor bindings." },
        { "queryProcessorBindings_description", "Gets processor bindings for a specific server or all servers.\n" +
                                                "If server is specified, bindings that apply to only that server are returned.\n" +
                                                "Otherwise, bindings from all servers are returned.\n"},
        { "queryProcessorBindings_syntax", "queryProcessorBindings([server=None])\n - server = (optional) Name of the server to query.\n" },
        { "queryProcessorBindings_example", "1. Get bindings for ess_server1.\n" + 
                                            "wls:mydomain/domainRuntime> queryProcessorBindings(server='ess_server1')\n\nserver=AdminServer\n" +
                                            "Query completed with 1 item(s).\nWorkAssignment://oracle/as/ess/essapp/custom/SimpleApp\n    mode=standard, scope=server\n\n" +
                                            "2. Get bindings for all servers.\n" +
                                            "wls:mydomain/domainRuntime> queryProcessorBindings()\n\nserver=ess_server1\nQuery completed with 1 item(s).\n" +
                                            "WorkAssignment://oracle/as/ess/essapp/custom/SimpleApp\n    mode=standard, scope=server\nserver=ess_server2\n" +
                                            "Query completed with 1 item(s).\nWorkAssignment://oracle/as/ess/essapp/custom/SimpleApp\n    mode=standard, scope=server" },
        
        
        
        { "queryWorkAssignments_shortDescription", "Gets work assignments." },
        { "queryWorkAssignments_description", "Gets all custom and internal work assignments.\n" +
                                              "Prints the work assignment id.\n" +
                                              "Details include workshift ids and specialization.\n"},
        { "queryWorkAssignments_syntax", "queryWorkAssignments([name=None], [package=None], [options=None])\n - name = (optional) Work assignment name.\n " +
                                    "- package = (optional) Work assignment package.\n " +
                                    "- options = (optional) Comma-separated list of one or more of the following options\n" + 
                                    "             nameLike: query for name that contains the specified name\n" +
                                    "             pkgLike: query for package that contains the specified package\n" + 
                                    "             details: prints additional details\n" },
        { "queryWorkAssignments_example", "1. Print all work assignments.\n" + 
                                            "wls:mydomain/domainRuntime> queryWorkAssignments()\nQuery completed with 2 item(s).\nWorkAssignment://oracle/as/ess/essapp/internal/ESSInternalWA\n" +
                                            "WorkAssignment://oracle/as/ess/essapp/internal/custom/SimpleApp\n\n" +
                                            "2. Print details for work assignments whose name contains 'Simple'.\n" +
                                            "wls:mydomain/domainRuntime> queryWorkAssignments(name='Simple', options='nameLike,details')\n" +
                                            "Query completed with 1 item(s).\n\nWorkAssignment://oracle/as/ess/essapp/internal/custom/SimpleApp\n" + 
                                            "    Workshift://oracle/as/ess/essapp/internal/custom/Always1\n" +
                                            "    isEnabled = enabled\n" +
                                            "    specialization = <?xml version = '1.0' encoding = 'UTF-8'?>\n<specialization>\n" + 
                                            "      <condition>\n        <property>application</property>\n        <comparator>equals</comparator>\n" +
                                            "        <value>simpleApp</value>\n      </condition>\n    </specialization>"},
        
        
        
        { "queryWorkshifts_shortDescription", "Gets workshifts." },
        { "queryWorkshifts_description", "Gets all workshifts.\n" +
                                              "Prints the workshift id.\n" +
                                              "Details include thread allocation and async limits.\n"},
        { "queryWorkshifts_syntax", "queryWorkshifts([name=None], [package=None], [options=None])\n - name = (optional) Workshift name.\n " +
                                    "- package = (optional) Workshift package.\n " +
                                    "- options = (optional) Comma-separated list of one or more of the following options\n" + 
                                    "             nameLike: query for name that contains the specified name\n" +
                                    "             pkgLike: query for package that contains the specified package\n" + 
                                    "             details: prints additional details\n" },
        { "queryWorkshifts_example", "1. Get all workshifts.\n" + 
                                            "wls:mydomain/domainRuntime> queryWorkshifts()\nQuery completed with 4 item(s).\nWorkshift://oracle/as/ess/essapp/internal/ESSInternalWS\n" +
                                            "Workshift://oracle/as/ess/essapp/tenant/TenantDefaultWorkshift\nWorkshift://oracle/as/ess/essapp/custom/Always2\n" +
                                            "Workshift://oracle/as/ess/essapp/custom/testpkg/TestTenantWS\n\n" +
                                            "2. Get workshifts whose package contains 'test' and print details.\n" +
                                            "wls:mydomain/domainRuntime> queryWorkshifts(package='test', options='pkgLike,details')\n" +
                                            "Query completed with 1 item(s).\n\nWorkshift://oracle/as/ess/essapp/custom/testpkg/TestTenantWS\n" + 
                                            "  allocation=5\n  PL/SQL Limit = 5\n  asyncJava Limit = 5" },
                                              
                                
        { "queryWorkSchedules_shortDescription", "Gets schedules for work allocation." },
        { "queryWorkSchedules_description", "Gets all schedules for work allocation.\n" +
                                              "Prints the schedule id.\n" +
                                              "Details include recurrence, exclusions, inclusions.\n"},
        { "queryWorkSchedules_syntax", "queryWorkSchedules([name=None], [package=None], [options=None])\n - name = (optional) Schedule name.\n " +
                                    "- package = (optional) Schedule package.\n " +
                                    "- options = (optional) Comma-separated list of one or more of the following options\n" + 
                                    "             nameLike: query for name that contains the specified name\n" +
                                    "             pkgLike: query for package that contains the specified package\n" + 
                                    "             details: prints additional details\n" },
        { "queryWorkSchedules_example", "1. Get all schedules.\n" + 
                                            "wls:mydomain/domainRuntime> queryWorkSchedules()\nQuery completed with 2 item(s).\n" + 
                                            "Schedule://oracle/as/ess/essapp/custom/Afternoons\nSchedule://oracle/as/ess/essapp/custom/Hourly\n\n" +
                                            "2. Get details for Hourly schedule.\n" +
                                            "wls:mydomain/domainRuntime> queryWorkSchedules(name='Hourly', options='details')\n" +
                                            "Query completed with 1 item(s).\n\n" +
                                            "Schedule://oracle/as/ess/essapp/custom/Hourly\n" + 
                                            "Repeats every 60 minutes; starting Apr 26, 2012 12:30:32 PDT; ending Apr 30, 2012 12:30:00 PDT;\nTimeZoneID is set as PST8PDT." },
                                              
                                              
        { "ESS_WLST_CMD_INVAL_MULTI_OPT", "Invalid operation choice {0}, only one operation choice is allowed at a time" },
        { "ESS_WLST_CMD_NOT_ALL_OPTIONS_SPECIFED", "Only part of the following connection parameters are specified with valid value {0}, read server.properties file for connection parameters instead" },
        { "ESS_WLST_CMD_SERVER_STOP_SUCCESS", "Successfully issued stop command to ESS servers" },
        { "ESS_WLST_CMD_SERVER_START_SUCCESS", "Successfully issued start command to ESS servers" },
        { "ESS_WLST_CMD_HELP_OUTPUT", "\n" + 
        		"essGetRequestContent.sh [-t content_type] [-d dir] [-n lines] [-x disp] [-f filename] [-H hostname] [-P port] [-u user] [-s server_name] [-h] requestId1 ...\n\n" +
        		"\tRetrieves the request log and output data files from the content store for a request.\n" +
        		"\tAdmin password for WLS has to provided either in a file or entered interactively.\n\n" +
				"\t-t, --contentType type Type of the content to get. Either LOG or OUTPUT\n" +
				"\t-d, --outDir dir       Directory where content will be stored. default=current directory\n" +
				"\t-n, --logLines lines   Number of lines of log to retrieve, default=1000\n" +
				"\t-x, --logDisplay disp  Where log lines will be presented, CONSOLE or FILE. default=FILE\n" +
				"\t-f, --file filename    Name of the file containing the server connection parameters\n" +
				"\t-H, --host hostname    Hostname or IP address of the WLS server\n" +
				"\t-P, --port port        Port number to connect\n" +
				"\t-u, --user username    User name\n" +
				"\t-s, --serv server_name Name of the server running ESSAPP\n" +
				"\t-h                     Display the command usage" },
				
		{ "ESS_WLST_CMD_HELP_MANAGE",  "\n" +
				"essManageRequests.sh [-c] [-r] [-C] [-g] [-S status] [-M message] [-f filename] [-H hostname] [-P port] [-u user] [-s server_name] [-h] requestId1 ...\n\n" +
				"\tCancel, recover, or complete one or more requests given their request IDs.\n" +
				"\tAdmin password for WLS has to provided either in a file or entered interactively.\n\n" +
				"\t-c, --cancel             Cancel request\n" +
				"\t-r, --recover            Recover request\n" +
				"\t-C, --complete           Mark request as completed\n" +
				"\t-g, --getdetail          get request details\n" +
				"\t-S, --asyncStatus status When marking request as complete, the final disposition status\n" +
				"\t-M, --statusMessage msg  When marking request as complete, message to describe the operation\n" +
				"\t-f, --file filename      Name of the file containing the server connection parameters\n" +
				"\t-H, --host hostname      Hostname or IP address of the WLS server\n" +
				"\t-P, --port port          Port number to connect\n" +
				"\t-u, --user username      User name\n" +
				"\t-s, --serv server_name   Name of the server running ESSAPP\n" +
				"\t-h                       Display the command usage" },
		
		{ "ESS_WLST_CMD_HELP_CONFIG",  "\n" +
				"essManageRuntimeConfig.sh [-a | -m | -d] -A appname -t parameter_type [-n name] [-v value] [-f filename] [-H hostname] [-P port] [-u user] [-s server_name] [-h]\n\n" +
				"Manages ESS runtime config parameters.\n" +
				"\tAdmin password for WLS has to provided either in a file or entered interactively.\n\n" +
				"\t-a, --add           Add a configuration parameter\n" +
				"\t-m, --mod           Modify a configuration parameter\n" +
				"\t-d, --del          Delete a configuration parameter\n" +
				"\t-A, --app appname   Name of the hosting application\n" +
				"\t-t, --type ptype    Type of the configuration parameter. Either ESS or APP\n" +
				"\t-n, --name name     Name of the configuration parameter\n" +
				"\t-v, --val value     Value to be set for the configuration parameter\n" +
				"\t-f, --file filename Name of the file containing the server connection parameters\n" +
				"\t-H, --host hostname Hostname or IP address of the WLS server\n" +
				"\t-P, --port port     Port number to connect\n" +
				"\t-u, --user username User name\n" +
				"\t-s, --serv server   Name of the server running ESSAPP\n" +
				"\t-h                  Display the command usage" },
		
		{ "ESS_WLST_CMD_HELP_QUERY",  "\n" +
				"essQueryRequests.sh [-a app_name] [-S state] [-d days] [-n hours] [-m minutes] [-f filename] [-H hostname] [-P port] [-u user] [-s server_name] [-h]\n" +
				"\tSearch and list requests based upon hosting application name, state or elapsed time of execution.\n" +
				"\tAdmin password for WLS has to provided either in a file or entered interactively.\n\n" +
				"\t-a, --appName app_name  Hosting application name\n" +
				"\t-S, --state state       Request state\n" +
				"\t-d, --days days         Running time in days. \n" +
				"\t-n, --hours hours       Running time in hours. \n" +
				"\t-m, --minutes minutes   Running time in minutes\n" +
				"\t-f, --file filename     Name of the file containing the server connection parameters\n" +
				"\t-H, --host hostname     Hostname or IP address of the WLS server\n" +
				"\t-P, --port port         Port number to connect\n" +
				"\t-u, --user username     User name\n" +
				"\t-s, --serv server_name  Name of the server running ESSAPP\n" +
				"\t-h  Display the command usage" },
		
		{ "ESS_WLST_CMD_HELP_SUBMIT",  "\n" +
				" essSubmitRequest.sh <appName> <jobName> [-n reqNote] [-I | -O <time> | -R <params> | -S <schName>] [-f filename] [-H hostname] [-P port] [-u user] [-s server_name] [-h] [prop=value ...]\n" +
				"\tSubmit a job request to ESS for execution.\n" +
				"\tThe default scheduling method will be immediate execution(-I) (if none of [I,O,R,S] is specified).\n" +
				"\tFor the \'-R <params>\' schedule option there are three possible <params> patterns:\n" +
				"\t -A <RschName> [-C <schDesc>] -F <value> [-N <freqNum>] [-b <begin_time>] [-c <count> | -e <end_time>],\n" +
				"\t        if <value> is one of: [SECOND,MINUTE,HOUR,DAY,WEEK], else: \n" +
				"\t -A <RschName> [-C <schDesc>] -F MONTH [{-w <week> -d <day>} | {-D <date>}] [-b <begin_time>] [-c <count> | -e <end_time>]\n" +
				"\t -A <RschName> [-C <schDesc>] -F YEAR [-m <month> ({-w <week> -d <day>} | {-D <date>})] [-b <begin_time>] [-c <count> | -e <end_time>]\n" +
				"\tNote: 1. Job definition has to be predefined, while the schedule may be defined using this command.\n" +
				"\t      2. \'jobName\' & \'schName\' should ideally be fully qualified names(i.e. include package name), if not, a default package will be assumed, which will be: /oracle/apps/ess/custom/ .\n" +
				"\t      3. While using the recurring schedule, the schedule will also be stored in the MDS for future use (storage location will be based on the schedule name provided).\n" +
				"\tAdmin password for WLS has to provided either in a file or entered interactively.\n\n" +
				"\t appName                Name of the hosting application for job.\n" +
				"\t jobName                Name of the job definition to be used for current request.\n" +
				"\t-n, --note reqNote      Short description for the job request.\n" +
				"\t-S, --schName schName   Name of the predefined schedule definition to be used.\n" +
				"\t-A, --RschName name     Name for the schedule (if defining schedule using \'recurring\' scheduleMeth).\n" +
				"\t-C, --schDesc desc      Default=\'Custom AdHoc Schedule\', description of the ad-hoc schedule defined.\n" +
				"\t-I, --immediate         Flag indicating immediate execution.\n" +
				"\t-O, --o_time time       Time for one time execution. Format: HH:MM:SS:DD:MM:YYYY .\n" +
				"\t-R, --recurring         Flag for specifying recurring schedule.\n" +
				"\t-b, --begin_time time   Start time for recurrence. Format: HH:MM:SS:DD:MM:YYYY .\n" +
				"\t-F, --frequency value   Frequency of Recurrence. Valid values: [SECOND,MINUTE,HOUR,DAY,WEEK,MONTH,YEAR]\n" +
				"\t-N, --freqNum num       Default=1, integer value specifying repeat interval for frequency.\n" +
				"\t-c, --count num         The count for the maximum number of repetitions of request.\n" +
				"\t-e, --end_time time     End time for recurrence. Format: HH:MM:SS:DD:MM:YYYY .\n" +
				"\t-m, --month month       Defines the month of the year if frequency is YEARLY. Valid values are: [1-12].\n" +
				"\t-w, --week week         Enumeration for the week of a month. Valid values are: [1-6, LAST].\n" +
				"\t-d, --day day           Defines the day of a week. Valid values are: [1-7], with \'1\' standing for MONDAY.\n" +
				"\t-D, --date date         Specifies a particular date of month instead of (day,week). Valid values are: [1-31, LAST].\n" +
				"\t prop=value             Other request parameters/properties specified as: prop1=val1 prop2=val2 etc.\n" +
				"\t-f, --file filename     Name of the file containing the server connection parameters\n" +
				"\t-H, --host hostname     Hostname or IP address of the WLS server\n" +
				"\t-P, --port port         Port number to connect\n" +
				"\t-u, --user username     User name\n" +
				"\t-s, --serv server_name  Name of the server running ESSAPP\n" +
				"\t-h, --help              Display the command usage" },
				
		{ "ESS_WLST_CMD_HELP_JOB_DEFN", "\n" +
		 		" essManageJobDefn.sh <appName> [-j jobName]  [-t jobType] [-d desc] <-S | -N | -D | -C | -U> [-f filename] [-H hostname] [-P port] [-u user] [-s server_name] [-h] [prop=value ...]\n" +
		 		"\tManage an ESS job definition with following operations: Show, Create, Delete, Customize & Update.\n" +
		 		"\tPossible parameter combinations (based on operation) are:\n" +
		 		"\toperation=\'SHOW\'             -S <appName> [-j JobName]\n" +
		 		"\toperation=\'CREATE(/NEW)\'     -N <appName> <-j JobName> <-t jobType> [-d desc] [prop=value ...]\n" +
		 		"\toperation=\'DELETE\'           -D <appName> <-j JobName>\n" +
		 		"\toperation=\'CUSTOMIZE\'        -C <appName> <-j JobName> <prop=value ...>\n" +
		 		"\toperation=\'UPDATE\'           -U <appName> <-j JobName> <[desc]  [prop=value ...]>        (means at least one out of (desc, properties) has to be provided)\n" +
		 		"\tNote: 1. For job definition creation, deletion & update: jobName can be fully qualified name(i.e. include package name), but a default package will always be prefixed to it, which is: /oracle/apps/ess/custom/ .\n" +
		 		"\t      2. It is clear from the previous point that you can create/delete/update only the job definitions present in \'/oracle/apps/ess/custom\' namespace; i.e. prepackaged job definitions cannot be modified.\n" +
		 		"\t      3. You can't \'customize\' job definitions present in  customer namespace, \'/oracle/apps/ess/custom\' . For modifying such definitions you may use \'update\' operation.\n" +
		 		"\t      4. For jobType you can provide a fully qualified name, or else a default package will be prefixed to the name, which will be: /oracle/as/ess/core/ .\n" +
		 		"\n" +
		 		"\t appName                Logical name of the hosting application for job.\n" +
		 		"\t-j, --jobName jobDefn   Name of the job definition. For create/delete/update operations a default package \'/oracle/apps/ess/custom/\' will be prefixed to the name provided.\n" +
		 		"\t-t, --jobType jobType   Name of the predefined job type to be used for creating job definition. If name doesn't contain package part, default value of \'/oracle/as/ess/core/\' will be prefixed.\n" +
		 		"\t-d, --desc description  Description for the job definition.\n" +
		 		"\t-S, --show              Flag for displaying the list of job definitions that are part of a particular application. If a job name is specified it will show the details of this job definition only.\n" +
		 		"\t-N, --create            Flag for creating a new job definition.\n" +
		 		"\t-D, --delete            Flag for deleting an existing job definition.\n" +
		 		"\t-C, --customize       \t Flag for modifying customizable properties of job definition. Properties can be: SYS_retries, SYS_priority, SYS_requestCategory, SYS_request_timeout, enableTrace, enableTimeStatistics.\n" +
		 		"\t-U, --update            Flag for updating an existing job definition (it replaces the current definition with a new one, in which existing parameters will persist if not overridden).\n" +
		 		"\t prop=value             Other request parameters/properties specified as: prop1=val1 prop2=val2 etc.\n" +
		 		"\t-f, --file filename     Name of the file containing the server connection parameters\n" +
		 		"\t-H, --host hostname     Hostname or IP address of the WLS server\n" +
		 		"\t-P, --port port         Port number to connect\n" +
		 		"\t-u, --user username     User name\n" +
		 		"\t-s, --serv server_name  Name of the server running ESSAPP\n" +
		 		"\t-h, --help              Display the command usage" },

		 { "ESS_WLST_CMD_HELP_INCOMP_DEFN", "\n" +
		 		" essManageIncompatibility.sh <appName> [-n incompName] [-d desc] [-t incompType] <-S | -C | -D | -U> [-f filename] [-H hostname] [-P port] [-u user] [-s server_name] [-h]\n" +
		 		"\tManage an ESS incompatibility definition with following operations: Show, Create, Delete & Update.\n" +
		 		"\tPossible parameter combinations (based on operation) are:\n" +
		 		"\toperation=\'SHOW\'             <appName> -S [-n incompName]\n" +
		 		"\toperation=\'CREATE\'           <appName> -C <-n incompName> <-t incompType> [-d desc]\n" +
		 		"\toperation=\'DELETE\'           <appName> -D <-n incompName>\n" +
		 		"\toperation=\'UPDATE\'           <appName> -U <-n incompName> <[desc] | [entityDefs(key=value)]>        (means at least one out of (desc, entityDefs) has to be provided)\n" +
		 		"\tNote: For incompatiblity definition creation, deletion & update: incompName can be fully qualified name(i.e. include package name), but a default package will always be prefixed to it, which is: /oracle/apps/ess/custom/ .\n" +
		 		"\t essManageIncompatibility.sh <appName> [-n incompName] [-t incompType] -C.\n" +
		 		"\n" +
		 		"\t appName                Logical name of the hosting application.\n" +
		 		"\t-n, --incompName incompName   Name of the incompatibility definition. For create/delete/update operations a default package \'/oracle/apps/ess/custom/\' will be prefixed to the name provided.\n" +
		 		"\t-t, --incompType   IncompatibilityType (either global or domain).\n" +
		 		"\t-S, --show              Flag for displaying the list of incompatibility definitions that are part of a particular application. If a incompatibility name is specified it will show the details of this incompatibility definition only.\n" +
		 		"\t-C, --create            Flag for creating a new incompatibility definition.\n" +
		 		"\t-D, --delete            Flag for deleting an existing incompatibility definition.\n" +
		 		"\t-U, --update            Flag for updating an existing incompatibility definition (it replaces the current definition with a new one, in which existing parameters will persist if not overridden).\n" +
		 		"\t-f, --file filename     Name of the file containing the server connection parameters\n" +
		 		"\t-H, --host hostname     Hostname or IP address of the WLS server\n" +
		 		"\t-P, --port port         Port number to connect\n" +
		 		"\t-u, --user username     User name\n" +
		 		"\t-s, --serv server_name  Name of the server running ESSAPP\n" +
		 		"\t-h, --help              Display the command usage" },
		 		
		 { "ESS_WLST_CMD_HELP_SCH_DEFN", "\n" +
		 				" essManageSchedule.sh <appName> [-n schName] [-d desc] <-S | -C | -D | -U> -F <value> [-I <interval>] [-b <begin_time>] [-c <count> | -e <end_time>][-f filename] [-H hostname] [-P port] [-u user] [-s server_name] [-h]\n" +
		 		"\tManage an ESS schedule definition with following operations: Show, Create, Delete & Update.\n" +
		 		"\tPossible parameter combinations (based on operation) are:\n" +
		 		"\toperation=\'SHOW\'             <appName> -S [-n schName]\n" +
		 		"\toperation=\'CREATE\'           <appName> -C <-n schName> [-d desc]\n" +
		 		"\toperation=\'DELETE\'           <appName> -D <-n schName>\n" +
		 		"\toperation=\'UPDATE\'           <appName> -U <-n schName> <[desc] [frequency]>        (means at least one out of (desc, frequency) has to be provided)\n" +
		 		"\t Possible options based on frequency:\n" +
		 		"\t -F <value> [-I <interval>] [-b <begin_time>] [-c <count> | -e <end_time>]\n" +
		 		"\t if <value> is one of: [SECOND,MINUTE,HOUR,DAY,WEEK], else: \n" +
		 		"\t -F MONTH [{-w <week> -d <day>} | {-D <date>}] [-b <begin_time>] [-c <count> | -e <end_time>]\n" +
		 		"\t -F YEAR [-m <month> ({-w <week> -d <day>} | {-D <date>})] [-b <begin_time>] [-c <count> | -e <end_time>]\n" +
		 		"\tNote: For schedule definition creation, deletion & update: schName can be fully qualified name(i.e. include package name), but a default package will always be prefixed to it, which is: /oracle/apps/ess/custom/ .\n" +
		 		"\n" +
		 		"\tNote: MONTH, WEEK, DATE and DAY can take multiple values. For using multiple values for any of these, provide the option name multiple times. (For example: To create a schedule that runs every Monday and Tuesday of every 2nd and 4th week of month, use the following syntax: \n" +
		 		"\t essManageSchedule.sh <appName> [-n schName] -C -F MONTH -w 2 -w 4 -x 1 -x 2 .\n" +
		 		"\n" +
		 		"\t appName                Logical name of the hosting application.\n" +
		 		"\t-n, --schName schName   Name of the schedule definition. For create/delete/update operations a default package \'/oracle/apps/ess/custom/\' will be prefixed to the name provided.\n" +
		 		"\t-d, --schDesc description  Description for the schedule definition.\n" +
		 		"\t-S, --show              Flag for displaying the list of schedule definitions that are part of a particular application. If a schedule name is specified it will show the details of this schedule definition only.\n" +
		 		"\t-C, --create            Flag for creating a new schedule definition.\n" +
		 		"\t-D, --delete            Flag for deleting an existing schedule definition.\n" +
		 		"\t-U, --update            Flag for updating an existing schedule definition (it replaces the current definition with a new one, in which existing parameters will persist if not overridden).\n" +
		 		"\t-b, --begin_time time   Start time for recurrence. Format: HH:MM:SS:DD:MM:YYYY .\n" +
		 		"\t-F, --frequency value   Frequency of Recurrence. Valid values: [SECOND,MINUTE,HOUR,DAY,WEEK,MONTH,YEAR]\n" +
		 		"\t-I, --interval num      Default=1, integer value specifying repeat interval for frequency.\n" +
		 		"\t-c, --count num         The count for the maximum number of repetitions of request.\n" +
		 		"\t-e, --end_time time     End time for recurrence. Format: HH:MM:SS:DD:MM:YYYY .\n" +
		 		"\t-m, --month month       Defines the month of the year if frequency is YEARLY. Valid values are: [1-12].\n" +
		 		"\t-w, --week week         Enumeration for the week of a month. Valid values are: [1-6, LAST].\n" +
		 		"\t-x, --day day           Defines the day of a week. Valid values are: [1-7], with \'1\' standing for MONDAY.\n" +
		 		"\t-y, --date date         Specifies a particular date of month instead of (day,week). Valid values are: [1-31, LAST].\n" +
		 		"\t-f, --file filename     Name of the file containing the server connection parameters\n" +
		 		"\t-H, --host hostname     Hostname or IP address of the WLS server\n" +
		 		"\t-P, --port port         Port number to connect\n" +
		 		"\t-u, --user username     User name\n" +
		 		"\t-s, --serv server_name  Name of the server running ESSAPP\n" +
		 		"\t-h, --help              Display the command usage" },
		 		
		 		
		 		
		{ "ESS_WLST_CMD_HELP_BATCH_DELETE", "\n" +		 		
				" essBatchDeleteRequests.sh [-d desc] [-S schId] [-b beginTime] [-e endTime] [-f filename] [-H hostname] [-P port] [-u user] [-s server_name] [-X excLog] [-I incPhy] [-h] [prop=value ...]\n" +
				"\tSubmits a request for a batch delete job which can perform both logical purging and physical purging as per the command line options specified.\n" +
				"\tUser can either use a pre-defined schedule (in MDS) or specify a one time execution time.\n" +
				"\tIf neither of these is specified, the request will start immediately.\n" +
				"\tThe request parameters are used to specify the delete criteria.\n" +
				"\tWhen the batch delete job runs, logical purging( as phase 1) determines which completed absolute parent and instance parent requests\n" +
				"\tsatisfy the delete criteria specified for that batch job request and logically deletes the request hierarchy for those requests.\n" +
				"\tPhysical purging( as phase 2) physically deletes the records that are logically deleted at phase 1\n" +
		 		"\tValid request parameters are:\n" +
				"\tCriteriaApplication, CriteriaProduct, CriteriaJobDefn, CriteriaJobExecType,\n" +
		 		"\tCriteriaSubmitUser, CriteriaMinimumAge, CriteriaRetentionAgeSuccess, CriteriaRetentionAgeError,\n" +
				"\tCriteriaRetentionAgeWarning, CriteriaRetentionAgeCancel, CriteriaProcessLimit\n" +
				"\tAdmin password for WLS has to provided either in a file or entered interactively.\n\n" +
				"\t-d, --desc desc         Description for the batch delete request.\n" +
				"\t-S, --schId Id          Fully qualified name of the schedule (pre-defined) to use. Default package (if package is not specified): /oracle/as/ess/essapp/custom/.\n" +
				"\t-b, --begin beginTime   The time at which the request is to be started. Format: HH:MM:SS:DD:MM:YYYY .\n" +
				"\t-e, --end endTime       The end time past which the request should not run. Format: HH:MM:SS:DD:MM:YYYY .\n" +
				"\t prop=value             Other request parameters/properties specified as: prop1=val1 prop2=val2 etc.\n" +
				"\t-f, --file filename     Name of the file containing the server connection parameters\n" +
				"\t-H, --host hostname     Hostname or IP address of the WLS server\n" +
				"\t-P, --port port         Port number to connect\n" +
				"\t-u, --user username     User name\n" +
				"\t-s, --serv server_name  Name of the server running ESSAPP\n" +
				"\t-X, --excLog            Flag to exclude logical purging\n" +
				"\t-I, --incPhy            Flag to include physical purging\n" +
				"\t-h, --help              Display the command usage" },
		
		{ "ESS_WLST_CMD_HELP_ADF_DOMAIN_CONIG", "\n" +		 		
				"essAdfDomainConfig.sh [-h] {-j jdbcurl | -H dbhostname -P dbport {-S dbsid | -s dbservicename}} -u mdsuser [-e esspartition] [[-f connxml_file]|[[-U] param=value ...]] \n" +
				"\tProvision adf-domain-config.xml for ESSAPP.\n" +
				"\tMDS schema password has to provided either in a file or entered interactively.\n\n" +
				"\t-j, --jdbcurl        JDBC connection url of MDS DB\n" +
				"\t-H, --dbhostname     Hostname or IP address of MDS DB\n" +
				"\t-P, --dbport         Port number to connect to DB\n" +
				"\t-S, --dbsid          DB SID\n" +
				"\t-s, --dbservice      DB service name\n" +
				"\t-u, --mdsschema      MDS Schema user name\n" +
				"\t-e, --esspartition   ESS MDS partition name\n" +
				"\t-f, --connxml        Connections.xml file to read the parameters from\n" +
				"\t-U, --update         Updates only the parameters specified\n" +
				"\tparam=value          Parameter name=value pairs\n" +
				"\t-h                   Display the command usage" },
		{ "ESS_WLST_CMD_HELP_SERVER", "\n" +
				"essManageServer.sh [start] [stop] [status] [-f filename] [-H hostname] [-P port] [-u user] [-p password] [-s server_name]" +
				"[-q|--quiesce] [-a|--absolutepatchtime yyyy-MM-dd'T'HH:mm:ss] [-l|--prequiescelength timeInMins]" +
				"[-L|--quiescelength timeInMins] [-k|--killjobs booleanString] [-e|--endquiesce]" +
				"[-c|--isquiesced] [-o|--outfile] [-g|--getserverquiescestate] "+
				"[-h]\n\n" +
				"\tStart, stop or get status of the ESS application running on the server.\n\n" +
				"\tstart                     Start the ESS processor thread\n" +
				"\tstop                      Stop the ESS processor thread\n" +
				"\tstatus                    Display the current status of the ESS processor thread\n" +
				"\t-f, --file filename       Name of the file containing the server connection parameters\n" +
				"\t-H, --host hostname       Hostname or IP address of the WLS server\n" +
				"\t-P, --port port           Port number to connect\n" +
				"\t-u, --user username       User name\n" +
				"\t-p, --pswd password       Password\n" +
				"\t-s, --serv server_name    Name of the server running ESSAPP\n" +
				"\t-q, --quiesce             Quiesce server\n" +
				"\t-a, --absolutepatchtime date         AbsolutePatchTime date in 'yyyy-MM-dd'T'HH:mm:ss' format\n" +
				"\t-l, --prequiescelength  timeInMins   PreQuiesceLength in minutes\n" +
				"\t-L, --quiescelength  timeInMins      QuiesceLength in minutes\n" +
				"\t-k, --killjobs boolean    killJobs option in boolean string (true/false)\n" +
				"\t-e, --endquiesce          EndQuiesce server\n"+
				"\t-c, --isquiesced          Check if server quiesced\n"+
				"\t-o, --outfile             Path of outfile, to which the names of managed servers not quiesced, needs to be written\n"+
				"\t-g, --getserverquiescestate          Display current Server Quiesce State\n" +
				"\t-h  Display the command usage" },
                
		{ "ESS_WLST_CMD_HELP_SERVER_CONN", "\n" +
				"Unable to read one or more server connection parameters through command line options or file path: {0}\n" +
				"Make sure the server connection properties file exists in default location or specify it as follows.\n" +
                "\t-f, --file filename     Name of the file containing the server connection parameters.\n" +
                "These server connection properties(except password) can also be specified through command line as follows.\n" +
				"Admin password for WLS has to provided either in a file or entered interactively.\n\n" +
                "\t-H, --host hostname     Hostname or IP address of the WLS server\n" +
                "\t-P, --port port         Port number to connect\n" +
                "\t-u, --user username     User name\n" +
             	"\t-s, --serv server_name  Name of the server running ESSAPP" },
			
		{ "ESS_WLST_VALIDATION_BEGIN_DATE_CANNOT_BE_LESSER_THAN_CURRENT_DATE", "Begin time \"{0}\" cannot be earlier than the current time \"{1}\" ." },
		{ "ESS_WLST_VALIDATION_INVALID_DATE_ENTERED_AND_IT_CANNOT_BE_PARSED", "\"{0}\" Invalid date entered and it cannot be parsed. Enter valid date and try." },
		{ "ESS_WLST_VALIDATION_END_DATE_CANNOT_BE_LESSER_THAN_CURRENT_DATE", "End time \"{0}\" cannot be earlier than the current time \"{1}\" ." },
		{ "ESS_WLST_VALIDATION_END_DATE_CANNOT_BE_LESSER_THAN_START_DATE", "End time \"{0}\" cannot be earlier than the begin time \"{1}\" ." },
		
		{ "ESS_WLST_MNG_RUNTIME_CFG_DELETE_NON_EXISTENT_FAILURE","Cannot delete config property that does not exist: \"{0}\"." },
		{ "ESS_WLST_CMD_SERVER_QUIESCE_SUCCESS", "Invoked Quiesce operation on ESS server" },
		{ "ESS_WLST_CMD_SERVER_ENDQUIESCE_SUCCESS", "Invoked EndQuiesce operation on ESS server"},
        { "ESS_WLST_INVALID_ARGS_FOR_OPERATION", "Invalid number or type of parameters for operation: \"{0}\""},
        { "ESS_NO_MANAGED_SERVERS_FOUND_FOR_OPERATION", "No ESS managed servers found for operation: \"{0}\""},
        { "ESS_ERROR_WRITING_NON_QUIESCED_SERVER_NAMES_TO_OUTPUT_FILE", "Error writing non-quiesced server names to specified output file: \"{0}\""}
       
    };
    
    /**
     * Get a localized message
     *
	 */
	public static String getString(String resId, String[] params){
		// Uses the JVM-wide default locale rather than one passed in, so every caller in the
		// process gets the language chosen by Locale.getDefault(). A later Locale.setDefault
		// changes what following calls return. If no bundle exists for that locale under this base
		// name, getBundle steps back through less specific candidate names to this class.
		Locale locale =  Locale.getDefault();
		// Looks the bundle up by this class's fully qualified name. ResourceBundle caches loaded
		// bundles, so repeated calls do not rebuild the table each time. If the bundle cannot be
		// loaded at all, getBundle throws MissingResourceException here, outside the try below.
		// That exception therefore reaches the caller even when params is given, instead of being
		// turned into the key fallback.
		ResourceBundle resBdl = ResourceBundle.getBundle(WLSTMessages.class.getName(), locale);
        // Stays null until MessageFormat completes. The null test after the try relies on this to
        // tell a failed format from a successful one, because MessageFormat.format returns a
        // String whenever it does not throw.
        String msg = null; 
        // A null params array means the caller wants the raw stored text, with no marker filling
        // and no quote processing. For example, getString("ESS_WLST_NOT_CUSTOMIZABLE", null)
        // returns the text with {0} and the doubled quotes around update exactly as stored.
        // Passing an array instead yields a single-quoted 'update' and the namespace filled in. An
        // empty array is not null, so it takes the formatting branch, where {0} has no matching
        // argument and stays as the literal {0}.
        if ( params == null ){
        	// Unlike the formatting branch, this branch catches nothing. A missing key makes
        	// ResourceBundle.getString throw MissingResourceException, and a null resId makes it
        	// throw NullPointerException, and both reach the caller. For any key the result is the
        	// same as getMessage(resId).
        	return resBdl.getString(resId);
        }
		else {
	        // Both the key lookup and the formatting sit inside this try, so every failure lands
	        // in the catch: a missing key, a null key, or stored text that MessageFormat cannot
	        // parse, such as a brace whose content is not an argument number, as in usage texts
	        // built from braces and bars. The exception is discarded and msg stays null, so the
	        // method falls through to returning resId instead of throwing.
	        try{
				// MessageFormat replaces {n} with entry n of the array and treats a single quote
				// as an escape. Two quotes print one quote, and a lone quote turns the text up to
				// the next quote into literal text, so quoted words in help texts lose their
				// quotes when formatted. The cast passes the String[] as the argument array
				// itself. Example: ESS_WLST_INVALID_MULTI_VAL_FOR_PARM with {"abc","week"} gives
				// Invalid input value "abc" for parameter "week". With only {"abc"}, the {1} stays
				// literal. Extra entries are ignored.
				msg = MessageFormat.format( resBdl.getString(resId), (Object[]) params );
				
			} catch (Exception e){
			}
			// Only a completed format leaves msg non-null, so this test separates success from an
			// exception discarded in the catch.
			if ( msg != null ) {
				// Returns the filled-in text. On this path any {n} that had no matching array
				// entry remains in the output as a literal marker; it is not treated as failure.
				return msg;
			}
		}
		
		// Reached only from the formatting branch after an exception, and returns the key itself
		// so the caller still has printable text. Example: getString("NO_SUCH_KEY", new
		// String[]{"x"}) returns "NO_SUCH_KEY", while the same call with null params throws
		// MissingResourceException from the branch above. With a null resId and a non-null array,
		// the NullPointerException is caught and this returns null.
		return resId;
	}
	
	
	/**
     * Get a message without substitution parameters
     *
	 */
	public static String getMessage(String resId){
		// Follows the same locale rule as getString: the JVM default locale at the moment of the
		// call decides which bundle in the family answers, with this class as the final fallback.
		Locale locale =  Locale.getDefault();
		// Same lookup by this class's name as in getString, relying on ResourceBundle's cache
		// rather than any field here. A failure to load the bundle throws MissingResourceException
		// to the caller.
		ResourceBundle resBdl = ResourceBundle.getBundle(WLSTMessages.class.getName(), locale);
       	// Returns the stored text without formatting, so markers such as {0} and doubled quotes
       	// stay literal. This suits keys that take no arguments, such as ESS_WLST_QUERY_FAILED or
       	// the command help texts. A missing key throws MissingResourceException and a null key
       	// throws NullPointerException. There is no fallback to the key like the one in getString's
       	// formatting branch, and the result equals getString(resId, null).
       	return resBdl.getString(resId);

	}
}
