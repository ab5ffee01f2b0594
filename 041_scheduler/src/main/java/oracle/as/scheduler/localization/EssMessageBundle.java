/*
 * Maps scheduler message IDs to English message texts through Java's standard resource bundle
 * lookup. The class extends ListResourceBundle, so lookups go through the inherited getString or
 * getObject, and those methods draw every key and text from the single static table returned by
 * getContents. The class keeps no per-instance state; every instance serves the same shared table.
 * Code that logs or raises a scheduler error looks up an ID such as ESS-01012, gets a pattern
 * back, and then fills its numbered placeholders with the call's own arguments. The class also
 * implements MessageIdKeyResourceBundle, so it can be passed wherever that interface type is
 * expected.
 */
package oracle.as.scheduler.localization;

import java.util.ListResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

/**
 * List resource bundle for ESS messages and exceptions.
 * The method getContents() returns an array of message IDs
 * together with the message content associated with each message ID.
 */
 
public class EssMessageBundle extends ListResourceBundle 
implements MessageIdKeyResourceBundle 
{
    /**
     * Public no-argument constructor. ResourceBundle.getBundle creates class-based bundles by
     * reflection and needs this form. It only calls the superclass constructor, because all the
     * content comes from the static table and an instance has nothing of its own to set up.
     */
    public EssMessageBundle() { super(); }
    /**
     * Returns the shared static table itself, not a copy, so every instance and every caller sees
     * the same rows. ListResourceBundle calls this method when it first needs its key map, turns
     * each two-element row into a key and value pair, and answers all later lookups from that map.
     * For example, getString("ESS-01012") returns "Request {0} not found.", and formatting that
     * with the argument 42 gives "Request 42 not found.". A key that is not in the table makes the
     * inherited getString throw MissingResourceException, unless a parent bundle supplies that
     * key.
     */
    public Object[][] getContents() { return s_contents; }     
    
    /**
     * Each row pairs a message ID with its text. The key is the ID, in the form "ESS-" followed by
     * five digits, which lets callers and logs refer to a message by its ID. Rows are grouped by
     * subsystem under the existing comments, but numbers do not have to be in order, because
     * lookup goes by key and not by position. If a key appears more than once, only one entry is
     * kept when the key map is built, and with ListResourceBundle that is the later one, so the
     * earlier text is never returned. Placeholders {0}, {1} and so on are argument indexes. A
     * message may use them in any order or skip one; ESS-05012 puts {2} before {1}. Callers
     * therefore have to pass arguments by position as each message expects. Texts that use two
     * single quotes, as in ''{0}'' or Can''t, follow
     * java.text.MessageFormat quoting, where a doubled quote prints as one quote. Long texts are
     * split with + only to keep the source lines short; they are still single constant strings.
     */
    static final Object[][] s_contents = {
        // General system errors
        { "ESS-00001", "Internal error. {0}" },
        { "ESS-00002", "Constraint error for property {0} with value {1}." },
        { "ESS-00003", "Failed to find resource {0}. {1}" },
        { "ESS-00004", "Incorrect timestamp format: {0}. {1}" },
        { "ESS-00005", "SQL bind operation not supported for parameter data type: {0}" },
        { "ESS-00006", "Enterprise Scheduler configuration is not initialized." },
        { "ESS-00007", "Operation intended for group, {0}. Configured group is {1}. " },


        
        //Application errors
        { "ESS-00100", "Install plan is not present for application {0}." },
        { "ESS-00101", "Global data source, {0}, could not be created." },
        { "ESS-00102", "Dependent component, {0}, has not been deployed." },
        { "ESS-00103", "Error finding application {0}." },
        { "ESS-00104", "Cannot find object {0} for archive {1}." },
        { "ESS-00120", "Invalid value for dispatcher poll interval." },
        { "ESS-00121", "Dispatcher poll interval minimum value cannot exceed maximum value." },
        { "ESS-00122", "Invalid value for processor threads." },
        { "ESS-00123", "Invalid value for processor starvation threshold." },
        { "ESS-00124", "Unable to validate metadata for work assignment {0}." },

        //Request execution context and handle errors
        { "ESS-05492", "Invalid requestExecutionContext string: {0}." },
        { "ESS-05493", "Invalid requestHandle for requestId: {0}." },

        //Notification errors
        { "ESS-00800", "Error attempting notification for SQL job request {0}." },
        { "ESS-01022", "Error occurred retrieving summary data. {0}" },
        
        //Runtime Service Exceptions
        { "ESS-01000", "Failed to open runtime service. {0}" },
        { "ESS-01073", "Failed to open runtime service: {0}. {1}" },
        { "ESS-01074", "Failed to open runtime service due to resource error. {0}" },
        { "ESS-01001", "Failed to close runtime service handle. {0}" },
        { "ESS-01002",
            "Illegal attempt to validate request, {0}, when current state, {1}, is not PENDING_VALIDATION."},
        { "ESS-01003", "Illegal operation for an unvalidated request {0}." },
        { "ESS-01004",
            "Illegal attempt to set state of request, {0}, to VALIDATION_FAILED when current state, {1}, is not PENDING_VALIDATION."},
        { "ESS-01005", "Parameter {0} does not exist for request {1}. " },
        { "ESS-01006", "RuntimeServiceHandle is marked for rollback only." },
        { "ESS-01007",  "RuntimeServiceHandle is null." },
        { "ESS-01008", "Value for parameter, {0}, has an invalid data type: {1}."},
        { "ESS-01009", "Value for parameter, {0}, is not valid." },
        { "ESS-01010", "Value for parameter, {0}, must not be null." },
        { "ESS-01011", "Parameter, {0}, is required but was not specified." },
        { "ESS-01012",  "Request {0} not found." } ,
        { "ESS-01013",  "Failed to lock request {0}. Request not found." },
        { "ESS-05013",  "Request {0}. Process phase {1} not in valid phases {2}." },
        { "ESS-01014",  "Error occurred attempting to lock request {0}." },
        { "ESS-01015", "Failed to generate a request identifier." },
        { "ESS-01016", "Failed to generate a request handle."},
        { "ESS-01017", "Error attempting to access information for request {0}." },
        { "ESS-01094", "Error attempting to process getCompletionStatus call since another getCompletionStatus call with message id {0} is pending for reply."} ,
        { "ESS-01018", "Error attempting to update information for request {0}." },
        { "ESS-01019", "Request {0} is not in {1} state. Current state is {2}." },
        { "ESS-01021", "Failed to create DMS context for new request. " },
        { "ESS-01022", "Error occurred retrieving summary data. {0}" },
        { "ESS-01023", "Parameter {0} for request {1} is read-only. " },
        { "ESS-01024", "This operation is illegal for this request. {0}"},
        { "ESS-01025", "The request does not have a schedule. {0}" },
        { "ESS-01026", "Schedule for request {0} cannot be changed when in state {1}" } ,
        { "ESS-01071", "Schedule for request {0} cannot be for a retry attempt" } ,
        { "ESS-01070", "Cannot change start time or end time for request of type {0}" } ,
        { "ESS-01027", "Failed to convert schedule to string" },
        { "ESS-01028", "Request submission or validation failed. {0}" },
        { "ESS-01029", "Failed to create child request for parent request {0}. " },
        { "ESS-01030", "Failed to create JobSet step request for parent request {0}, step {1}. " },
        { "ESS-01031", "Application {0} was not found. " },
        { "ESS-01032", "Application {0} was found in more than one process group. " },
        { "ESS-01033", "Application {0} was not found for process group {1}. " },
        { "ESS-01034", "Unable to determine the deployed application name for logical application {0}. " },
        { "ESS-01035", "Unable to determine a logical application name for new request. " },
        { "ESS-01095", "Unable to find ess hosting app with logical application name {0}." },
        { "ESS-01036", "Unable to determine a process group for new request. " },
        { "ESS-01037", "Job definition is required for a non-Adhoc request submission." }, 
        { "ESS-01038", "Read-Only violation for request parameter {0}." },
        { "ESS-01039", "Parameter, {0}, is not allowed in request submission parameters." },
        { "ESS-01040", "Invalid parameter {0}. Scoped parameters are only supported for JobSet." },
        { "ESS-01041", "Parameter, {0}, is not allowed as a scoped request parameter for JobSet step {1}." },
        { "ESS-01042", "Metadata type, {0}, is not supported for a sub-request.Only JobDefinition is supported. " },
         
        //Adhoc
        { "ESS-01043",  "Failed to get XML for an adhoc Schedule. " },
        { "ESS-01046", "Start time must be before the end time. " },
        { "ESS-01179", "Schedule includes explicit times that are before the start time."},
        { "ESS-01047", "End time must be after the current time. " },
        { "ESS-01048", "Schedule has expired and no executions are possible."},
        { "ESS-01049", "No executions are possible before the given end date."},
        
        //incompatibilities        
        { "ESS-01050", "One or more requests are currently pending for definition: {0}" },
        { "ESS-01051", "Incompatible with parent request {0} due to Incompatibility definition: {1}" },

        //cancel, release, hold, delete, purge, recovery
        { "ESS-01052", "Request handle is not valid for the current execution context of parent request {0}." },
        { "ESS-01053", "Cannot cancel request {0}. Current state is {1}." },
        { "ESS-01054", "Cannot hold request {0}. Current state is {1}." },
        { "ESS-01055", "Cannot release request {0}. Current state is {1}." },
        { "ESS-01056", "Cannot delete request {0}. Current state is {1}, process phase is {2}."},
        { "ESS-01057", "Cannot purge request {0}. Current state is {1}, process phase is {2}."},
        { "ESS-01058", "Cannot change priority for request {0}. Current state is {1}." },
        { "ESS-01059", "Delete failed for request {0}. This operation is not supported for a sub-request or JobSet step. " },
        { "ESS-01060", "Purge failed for request {0}. This operation not supported for a sub-request or JobSet step. " },
        { "ESS-01061", "Failed to purge request {0}. " },
        { "ESS-01062", "Invalid priority value. Valid range is {0} to {1}." },
        { "ESS-01063", "Failed to retrieve Schedule for request {0}. " },
        { "ESS-01065", "Cannot recover request {0} with incomplete child requests."},
        { "ESS-01066", "Request state {0} not allowed for manual recovery. State should be canceling or terminal. {1}"},
        { "ESS-09420", "Property {0} is not set for request {1}." },
        { "ESS-09421", "Request {0} is not eligible to be manually recovered until {1}." },
        { "ESS-09422", "A hard cancel must be attempted on PL/SQL request {0} before a force cancel is allowed." },
        
        //batch submission
        { "ESS-01072", "Metadata schedule and adhoc schedule were specified. Only one schedule can be used." },
        
        //execution groups
        { "ESS-01075", "Cannot delete execution group, {0}, because active instances exist."},
        { "ESS-01076", "Execution group {0} is already being deleted."},

        //Asynchronous Web services
        { "ESS-01077", "Failed to get async request information for message {0}." },
        { "ESS-01185", "Failed to get async request information for request {0}." },
        { "ESS-01186", "Failed to update async request information for message {0}." },
        { "ESS-01078", "Request {0} is required to be asynchronous for this operation." },
        
        //request information and parameters
        { "ESS-01079", "Error attempting to access request information. " },
        { "ESS-01080", "Failed to persist request information. " },
        { "ESS-01081", "Failed to persist request parameter {0}, scope {1}." },
        { "ESS-01082", "Failed to persist read-only constraint for parameter {0}." },
        { "ESS-01083", "Error attempting to retrieve parameters for request {0}." },
        { "ESS-01084", "Error attempting to update parameter, {0}, for request {1}." },
        { "ESS-01085", "Failed to add parameter {0}, scope {1}, for request {2}." },
        { "ESS-01086", "Operation not supported for scoped parameter, {0}." },
        { "ESS-01087", "Failed to convert Document to byte sequence." },
        { "ESS-01088", "Failed to convert byte sequence to Document." },
        { "ESS-01089", "Failed to get storable value for parameter, {0}." },
        { "ESS-01090", "Failed to get typed value for parameter, {0}, data type, {1}."},
        { "ESS-01091", "Unable to obtain incompatibility value for property, {0}." },
        { "ESS-01092", "Incompatibility conflict detected between request {0} and parent request {1} for incompatibility {2}."},
        { "ESS-01093", "Number of acquired request incompatibilities ({0}) does not match number of incompatibility locks ({1}) for request {2}."},
        { "ESS-01096", "Query result handle is null."},
        { "ESS-01097", "Request, {0}, is not of expected type, {1}."},
        { "ESS-01098", "No request is found for id {0} {1}" },
        { "ESS-01099", "An error occurred invoking the RuntimeService MBean. {0}" },
        { "ESS-01100", "Error retrieving details about Oracle Scheduler job {0} for request {1}." },
        { "ESS-01101", "Error retrieving the OUTPUT_LIST for parallel children of request {0}." },
        { "ESS-01166", "Query for application registration information failed." },
        
        //application registration
        { "ESS-01102", "Failed to register application, {0}, with instance {1}. {2}"},
        { "ESS-01103", "Failed to unregister all applications for instance {0}. {1}"},
        { "ESS-01104", "Failed to unregister application, {0}, for instance {1}. {2}"},
        { "ESS-01105", "Failed to check in instance {0}. {1}" },
        { "ESS-01106", "Failed to clear checkin entry for instance {0}. {1}" },
        { "ESS-01107", "Failed to remove timed out instance registrations. {0}" },
        { "ESS-01144", "Failed to retrieve timed out instance registrations. {0}" },
        { "ESS-01145", "Failed to lock instance {0}. {1}" },

        //metadata cache refresh
        { "ESS-01167", "Failed to cache metadata in runtime store for request {0}, metadata {1}."},
        { "ESS-01170", "Failed to retrieve runtime store information." },
        { "ESS-01171", "Runtime store compatibility information is not available." },
        { "ESS-01172", "Runtime store compatibility check failed; mid-tier check version: {0}, runtime store version: {1}, schema name: {2}" },
        { "ESS-01173", "Runtime store status check failed; runtime store status: {0}, schema name: {1}" },
        { "ESS-01174", "Runtime store compatibility check failed; mid-tier check version: {0}, runtime store version: {1}, schema name: {2}. Check disabled, allowing operation to continue." },
        { "ESS-01175", "Runtime store status check failed; runtime store status: {0}, schema name: {1}. Check disabled, allowing operation to continue." },
        { "ESS-01180", "Unable to determine database type." },
        { "ESS-01181", "Failed to delete information for request {0}."},
        { "ESS-01182", "Failed to update wait queue element for request {0}."},
        { "ESS-01183", "Wait queue operation failed."},
        { "ESS-01184", "Update of server coordination information failed."},
        { "ESS-01187", "Failed to add or modify attribute {0} of namespace {1} for request {2}."},
        { "ESS-01188", "Failed to access attribute {0} of namespace {1} for request {2}."},
        { "ESS-01189", "Failed to delete attribute {0} of namespace {1} for request {2}."},
        { "ESS-01190", "Value for attribute {0} of namespace {1} has an invalid data type: {2}."},
        { "ESS-01191", "Failed to get storable value for attribute {0} of namespace {1}."},
        { "ESS-01192", "Failed to get typed value for attribute {0} of namespace {1} for data type {2}."},
        { "ESS-01193", "Value for attribute {0} of namespace {1} has data type {2} instead of the expected data type {3}"}, 
        { "ESS-01195", "Error attempting to access parameter, {0}, for request {1}."},
        { "ESS-01196", "Unable to get the current time from the database."},
        { "ESS-01197", "Unable to release incompatibility locks for request {0}."},
        { "ESS-01198", "Unable to obtain configuration information for application {0}." },
        { "ESS-01199", "JobSet steps would have mixed request modes: {0}"},

        //work assignment processing
        { "ESS-01200", "Error attempting to insert {0} work unit for request {1}." },
        { "ESS-01201", "Error attempting to insert {0} work unit." },
        { "ESS-01202", "Failed to update work stage for work {0}." },
        { "ESS-01203", "Failed to delete work for request {0}." },
        { "ESS-01204", "Failed to delete work {0} for request {1}."},
        { "ESS-01205", "Failed to delete work unit {0}." },
        { "ESS-01206", "Failed to check in work unit {0} for request {1}." },
        { "ESS-01207", "Failed to check in work unit {0}."},
        { "ESS-01208", "Failed to undefer DeleteProcessGroup work for execution group {0}."},
        { "ESS-01209", "Failed to update information for work {0} for request {1}."},
        { "ESS-01210", "Failed to undefer work for request {0}."},
        { "ESS-01211", "Failed to check in work for instance {0}."},
        { "ESS-01212", "Error retrieving available work units." },
        { "ESS-01213", "Failed to retrieve work unit {0}."},
        { "ESS-01214", "Failed to determine if work {0} is checked out to instance {1}."},
        { "ESS-01215", "Error occurred querying check out work units for instance {0}." },
        { "ESS-01216", "Failed to access work unit {0}." },
        { "ESS-01217", "Error waiting for work." },
        { "ESS-01218", "Error waiting for work. Operation returned: {0}." },
        { "ESS-01219", "Work unit {0} is not checked out to instance {1}."},
        { "ESS-01220", "Failed to lock work unit {0} by instance {1}."},
        { "ESS-01221", "Requests {0} can not be cancelled. Please check server logs for more details."},
        { "ESS-01222", "Number of requests that needs to be cancelled in one go, should not exceed max limit of 100 records."},
        { "ESS-01223", "Filter with null value is not supported.Please provide valid filter which includes requests with non-terminal states."},

        //event processing
        { "ESS-01250", "Error retrieving available event work." },
        { "ESS-01251", "Failed to access event work {0}." },
        { "ESS-01252", "Failed to update event work {0}." },
        { "ESS-01253", "Failed to delete event work {0}." },
        { "ESS-01254", "Failed to delete event work for request {0}."},
        { "ESS-01255", "Failed to check in event work {0}."},
        { "ESS-01256", "Failed to check in event work for instance {0}."},
        { "ESS-01257", "Failed to add event. Event name: {0}, request: {1}." },
        { "ESS-01258", "Event work not found: {0}." },
        { "ESS-01259", "Error waiting for event work." },
        { "ESS-01260", "Error waiting for event work. Operation returned: {0}." },
        { "ESS-01262", "Event work {0} is not checked out to instance {1}."},
        { "ESS-01263", "Invalid event listener class, {0}." },
        { "ESS-01264", "Unable to instantiate event listener for class, {0}." },
        { "ESS-01265", "Unable to retrieve information needed to dispatch an event for request {0}."},
        { "ESS-01266", "Failed to lock event work {0} by instance {1}."},
        
        
        //files & content
        { "ESS-01300", "Unable to access content store for request {0}, file {1}. {2}."},
        { "ESS-01301", "Failed to create content for request {0}, content name {1}. {2}."},
        { "ESS-01302", "Failed to update content for request {0}, content name {1}. {2}."},
        { "ESS-01303", "Failed to import file to content store for request {0}, file {1}. {2}."},
        { "ESS-01304", "Failed to export content for request {0}, content name {1}. {2}."},
        { "ESS-01305", "Failed to delete content for request {0}, content name {1}. {2}."},
        { "ESS-01306", "Failed to delete all content for request {0}. {1}."},
        { "ESS-01307", "Invalid write to output content for request {0}, content name {1}."},
        { "ESS-01308", "The content does not exist for request {0}, content name {1}."},
        { "ESS-01309", "Invalid content handle."},
        { "ESS-01319", "Invalid content handle mode for request {0}, content {1}."},
        { "ESS-01320", "Invalid RequestFileDirectory {0} for application {1}."},
        { "ESS-01310", "The file does not exist for request {0}, file name {1}."},
        { "ESS-01311", "The log level is invalid for request {0}, log level {1}."},
        { "ESS-01312", "Failed to close the output file for request {0}, file name {1}. {2}."},
        { "ESS-01313", "Invalid directory for request {0}, directory {1}."},
        { "ESS-01314", "Incompatible content operation for request {0}, content name {1}."},
        { "ESS-01315", "Error creating directory for request {0}, directory {1}."},
        { "ESS-01316", "Error exporting output content for request {0}, status {1}."},
        { "ESS-01317", "Error importing output content for request {0}, status {1}, directory {2}. {3}"},
        { "ESS-01321", "Error deleting files for request {0}, directory {1}."},
        { "ESS-01322", "Error preserving log or output files for request {0}. {1}"},
        { "ESS-01323", "Invalid content open options for request {0} content category {1}, content name {2}."},

        //cross component wiring        
        { "ESS-07578", "Failed to register listener for CCW configuration." },
        { "ESS-07579", "Failed to unregister listener for CCW configuration." },
        { "ESS-07580", "Cross component wiring configuration listener failed to process document change event." },
        { "ESS-07582", "A logical cluster name must be specified for cross-component wiring enabled jobs. Parameter {0} for request {1} has substitution prefix WIRING."},
        { "ESS-01318", "Failed to import the log for request {0}, log file {1}. {2}." },

        //wait queue
        { "ESS-01108", "Failed to fetch elements from wait queue. {0}."},
        { "ESS-01109", "Failed to access wait queue element for request {0}. {1}"},
        { "ESS-01110", "Failed to lock wait queue element for request {0}. {1}"},
        { "ESS-01111", "Failed to insert wait queue element for request {0}. {1}"},
        { "ESS-01112", "Failed to delete wait queue element for request {0}. {1}"},
        { "ESS-01113", "Failed to hold wait queue element for request {0}. {1}"},
        { "ESS-01114", "Failed to release wait queue element for request {0}. {1}"},
        { "ESS-01115", "Failed to undefer wait queue element for request {0}. {1}"},
        
        //Dynamic Runtime Store Query
        { "ESS-01116", "Query field name, {0}, is not a valid name."},
        { "ESS-01117", "Value for query field, {0}, has an unsupported data type: {1}"},
        { "ESS-01139", "Value, {1}, for query field, {0}, is invalid."},
        { "ESS-01140", "Error accessing async throttle information for ({0}, {1}). {2}"},
        { "ESS-01141", "Async throttle already exists for Workshift = {0}. {1}"},
        { "ESS-01142", "Async throttle not found for Workshift = {0}."},
        { "ESS-01146", "Error accessing runtime async throttle information. {0}"},
        { "ESS-01151", "Error accessing async limit information for workshift = {0}. {1}"},
        { "ESS-01152", "Error accessing async allocation information for work assignment = {0}. {1}"},
        { "ESS-01149", "Error accessing unthrottled work assignments ({0}). {1}"},
        { "ESS-01150", "Unable to delete workshift with outstanding async workers: {0}"},

        { "ESS-01118", "Query field, {0}, has a null value which is not supported for the {1} operator." },
        { "ESS-01119", "Query field, {0}, has a value with a data type, {1}, that is not supported for the {2} comparator."}, 
        { "ESS-01120", "Query field, {0}, does not support the {1} comparator."},
        { "ESS-01143", "Failed to process filter {0}."},
        { "ESS-01121", "Failed to retrieve field {0}."},
       

        //incompatibilities
        { "ESS-01122", "Error attempting to access information for incompatibility {0} for request {1}. " },
        { "ESS-01123", "Error attempting to update information for incompatibility {0} for request {1}. " },
        { "ESS-01124", "Error attempting to add information for incompatibility {0} for request {1}. " },
        { "ESS-01125", "Size of request parameter {0} used for incompatibility {1} is too large."},
        { "ESS-01126", "Application {0} is active in more than one group."},
        { "ESS-01127", "Application {0} is not active in any ESS instance." },
        { "ESS-01130", "Application with logical name {0} exists with multiple deployed names."},
        { "ESS-01131", "Application with deployed name {0} was not found." },
        { "ESS-01128", "Application with deployed name {0} exists with multiple logical names."} ,
        { "ESS-01129", "Application with logical name {0} was not found." },

        // exception items for processor binding, handling work assignment
        { "ESS-01132", "Unable to access processor bindings. {0}" },
        { "ESS-01133", "Processor binding {0} could not be found." },
        { "ESS-01134", "Processor binding {0} already exists." },
        { "ESS-01135", "Unable to notify server of processor bindings change. {0}" },
        { "ESS-01136", "Unable to access processor bindings change notification. {0}" },
        { "ESS-01168", "Binding mode conflict for {0}" },
        { "ESS-01169", "Workshift does not exist {0}" },

        { "ESS-01137", "Unable to notify server to refresh selector. {0}" },
        { "ESS-01138", "Unable to access refresh selector notification. {0}" },
        // events during heartbeat monitoring
        { "ESS-01147", "Failed to get DiagnosticState for instance {0}. {1}" },
        { "ESS-01148", "Failed to clear registrations for execution group {0}, isolation group {1}. {2}" },

        //incompatibilities
        { "ESS-01153", "Failed to add incompatibility lock {0}." },
        { "ESS-01154", "Failed to delete incompatibility lock {0}." },
        { "ESS-01155", "Failed to lock incompatibility lock {0}." },
        { "ESS-01156", "Failed to update reference count for incompatibility lock {0}." },
        { "ESS-01157", "Failed to retrieve incompatibility locks for request {0}." },
        { "ESS-01158", "Failed to lock incompatibility locks for request {0}." },
        { "ESS-01159", "Failed to retrieve request incompatibility for request {0}." }, 
        { "ESS-01160", "Failed to lock request incompatibility for request {0}." }, 
        { "ESS-01161", "Failed to retrieve request incompatibility." }, 
        { "ESS-01162", "Failed to lock request incompatibility." }, 
        { "ESS-01163", "Failed to add reference for incompatibility {0}, job definition {1}, request {2}." }, 
        { "ESS-01164", "Reference already exists for incompatibility {0}, job definition {1}, request {2}." },
        { "ESS-01165", "Failed to retrieve incompatibility metadata from runtime store for job definition {0}, request {1}." }, 
        { "ESS-01177", "Failed to delete job incompatibility references for request {0} from runtime store." }, 
        { "ESS-01178", "Query for server coordination information failed." }, 

        //Runtime Exceptions
        { "ESS-01500", "Dispatcher cannot be started while in {0} state." },
        { "ESS-01501", "Dispatcher cannot be stopped while in {0} state." },
        { "ESS-01502", "Processor cannot be started while in {0} state." },
        { "ESS-01503", "Processor cannot be stopped while in {0} state." },
        { "ESS-01504", 
            "Cannot add endpoint {0} for application {1} because endpoint {2} already exists for application {3}." },
        { "ESS-01505", "Failed to retrieve information for request {0}. " },
        
        //diagnostics
        { "ESS-01506", "Unable to create diagnostic incident. {0}" } ,
        { "ESS-01507", "Unable to register diagnostic dumps or rules. {0}" },
        { "ESS-01508", "Unable to unregister diagnostic dumps or rules. {0}" } ,
        { "ESS-01509", "Unable to create the diagnostic dump {0}. {1}" } ,
        
        //metadata change events
        { "ESS-06832", "Failed to publish the metadata change event for {0}, appName={1}. {2}" },
        { "ESS-06833", "Unrecognized metadata change type {0}, appName={1}, metaId={2}, origServer={3}" },
        { "ESS-06834", "Ignoring change event as metadata cannot be found: {0}, appName={1}. {2}" },
        { "ESS-06835", "Performing automatic refresh of metadata for request {0}, metadata {1}." },
        { "ESS-06836", "Changes to metadata prevent automatic refresh for request {0}, metadata {1}." },
        { "ESS-06837", "Unable to refresh job metadata at this time for request {0}." },
        { "ESS-06838", "Unable to access metadata in runtime store for request {0}, metadata {1}." },
        { "ESS-06839", "Metadata already exists in runtime store for request {0}, metadata {1}." },
        { "ESS-06840", "Failed to insert metadata change notification for application {0}, change type {1}, metadata id {2}." },
        { "ESS-06841", "Failed to insert metadata change notification for application {0}, change type {1}, metadata id {2}." },
        { "ESS-06842", "Unable to access metadata change notifications." },
        { "ESS-06843","Unable to determine the logical application name for deployed application ''{0}''."}, 
        { "ESS-06844", "Failed to remove parameter {0} for request {1}." },
        { "ESS-06845", "Failed to remove the read-only constraint for parameter {0}, request {1}." },
        { "ESS-06846", "Parameter ''{0}'' is now read only for request {1}. Previous update is discarded." },
        { "ESS-06847", "Failed to remove runtime metadata for request {0}." },

        //ESS system errors
        { "ESS-01601", "JobSet request {0} completed with an invalid final state {1}. "},
        { "ESS-01602", "First step is not defined in serial JobSet: {0}."},
        { "ESS-01603", "Error dispatching subrequests for parent request {0}. "},
        { "ESS-01604", "Failed to create {0} work unit for request {1}. " },
        { "ESS-01605", "Failed to create event, {0}, for request {1}. " },
        { "ESS-01606", "Failed to mark request {0} as completed. " },
        { "ESS-01607",  "Request {0} cannot be marked complete. State is {1}, process phase is {2}." },
        
        //Request Processing Status
        { "ESS-01608", "Error occurred while processing request {0} by request dispatcher. " },
        
        //Generic Oracle Scheduler processor errors
        { "ESS-01700", "Unrecognized request type : {0}." },
        { "ESS-01701", "Unable to instantiate executable wrapper for execution type {0}." },
        { "ESS-01702", "Unable to instantiate pre-process callback handler for request {0} using class name, {1}." },
        { "ESS-01703", "Unable to instantiate post-process callback handler for request {0} using class name, {1}." },
        { "ESS-01704", "Error occurred at initiate stage during execution of request {0}. {1} "},
        { "ESS-01705", "Error occurred at finalize stage during execution of request {0}. {1} "},
        
        //Database Job 
        { "ESS-01706", "Invalid execution result code, {0}, for request {1}." },
        { "ESS-01707", "Unable to instantiate Executable for Java request {0} using class name, {1}." },
        { "ESS-01708", "Database job for request {0} ended with error: {1}. "},
        { "ESS-01709", "Database job for request {0} ended with warning: {1}. "},
        { "ESS-01710", "Database job for request {0} was cancelled."},
        { "ESS-01711", "Database job for request {0} was paused. Paused state value: {1}."},
        { "ESS-01712", "Failed to create database job for request {0}."},
        { "ESS-01713", "Error cancelling database job for request {0}."},
        { "ESS-01714", "Database job for request {0} ended with business error: {1}." },
        { "ESS-01715", "Failed to create database job for request {0} using Oracle Scheduler job class {1}." },
        { "ESS-01716", "Unable to process JobSet request {0}. JobSet definition has no steps: {1}"},

        //database transaction errors
        { "ESS-07031", "Error in transaction processing for request {0}. The transaction is eligible to be retried"},
        
        //Command processing
        { "ESS-01900", "Error constructing ESS command {0}. {1}"},
        { "ESS-01901", "Unsupported value, {0}, for attribute {1}.", },
        { "ESS-01903", "Unknown command type {0}. {1}"},
        { "ESS-01904", "Document is not valid for work {0}."},
        { "ESS-01905", "Attribute {0} value {1} from command document does not match value {2} from command creation."},
        { "ESS-01906", "Error retrieving available command work."},
        { "ESS-01907", "Failed to access command work {0}." },
        { "ESS-01908", "Failed to update command work {0}." },
        { "ESS-01909", "Failed to delete command work {0}." },
        { "ESS-01910", "Failed to delete command work for request {0}."},
        { "ESS-01911", "Failed to check in command work {0}."},
        { "ESS-01912", "Failed to check in command work for instance {0}."},
        { "ESS-01913", "Command work not found: {0}."},
        { "ESS-01914", "Command work {0} is not checked out to instance {1}."},
        { "ESS-01915", "Failed to lock command work {0} by instance {1}."},
        
        //Purge
        { "ESS-01970", "Error during request purge processing."},
        { "ESS-01971", "Error while purging request data from table {0} for request {1}."},
        { "ESS-01972", "Error during request purge processing for session {0}."},
        { "ESS-01973", "Error while purging request data from table {0} for session {1}."},
        { "ESS-01974", "Error while purging request data from table {0} for request {1}, session {2}."},

        //Batch delete
        { "ESS-01980", "Batch delete initialization failed. " },
        { "ESS-01981", "Failed to delete request {0}. Reason: {1}" },
        { "ESS-01982", "Insufficient privileges to delete request {0}." },
        { "ESS-01983", "Error determining requests for batch delete." },
        { "ESS-01984", "Error occurred while executing batch delete request {0}. Cause: {1}"},
        { "ESS-01985", "Execution of request {0} was cancelled."},
        { "ESS-01987", "Runtime store error during batch delete."},
        { "ESS-01988", "Failed to lock request for batch delete."},
        { "ESS-01989", "Batch delete request {0} failed to delete request {1}. Reason: {2}"},
      
        //Delete sessions
        { "ESS-01995", "Failed to create delete session."},
        { "ESS-01996", "Failed to lock delete session table."},
        { "ESS-01997", "Failed to access delete session information."},
        { "ESS-01998", "Runtime store operation failed for delete session {0}."},

        //Job Level Security
        { "ESS-02001", "User {0} does not have execute permission on metadata object {1}. Request {2} execution is aborted." },
       { "ESS-02005", "User {0} does not have {1} privilege on metadata object {2}. Request {3} validation failed." },
        { "ESS-02002", "User {0} does not have sufficient privilege to perform operation {1}." },
        { "ESS-02006", "User {0} does not have sufficient privilege to perform operation {1} on job set {2}, failed steps are {3}." },
        { "ESS-02003", "User {0} does not have sufficient privilege to perform operation {1} on request {2}." },
        { "ESS-02004", "User or appid {0} is not a valid entry in the identity store."},
        { "ESS-02007", "User or appid {0} that job {1} runs as is not a valid entry in the identity store."},
        { "ESS-02008", "Invalid value {0} specified for FADataSecurityPolicyOverrides property in ess-config. Continuing permission checks using default FND policy."} ,

        //Generic Web Service Errors
        { "ESS-02200", "Mismatched request handles for request {0}."},
        //Async
        { "ESS-02220", "Failed to deliver web service callback for message {0} for request {1}."},
        { "ESS-02221", "Invalid web service request message {0} for getCompletionStatus operation."},

        //JMX
        { "ESS-05010", "Request {0} not found."},
        { "ESS-05011", "Request {0} set to {1} state."},
        { "ESS-05012", "Request {0} set to {2} state. Previous state was {1}."},
        { "ESS-05000", "Error occurred. {0}"},
        { "ESS-05015", "Oracle Enterprise Scheduler. Release Version: {0}, Build: {1}"},
        { "ESS-05016", "Oracle Enterprise Scheduler runtime store. Schema Name: {0}, Version: {1}, Status: {2}"},

        // Transaction management errors
        { "ESS-05021", "Failed to begin transaction."},
        { "ESS-05022", "Failed to commit transaction."},
        { "ESS-05023", "Failed to rollback transaction."},
        { "ESS-05024", "Failed to set transaction timeout."},
        { "ESS-05025", "Error in transaction processing. The transaction is eligible to be retried."},
        
        //Datasource
        { "ESS-05038", "Failed to find JNDI resource for {0}."},
        { "ESS-05039", "Error occurred closing JNDI naming context."},
        { "ESS-05043", "Failed to commit SQL transaction."},
        { "ESS-05044", "Failed to rollback SQL transaction."},
        { "ESS-05045", "Error using SQL ResultSet. {0}"},
        { "ESS-05046", "Failed to close an SQL ResultSet."},
        { "ESS-05047", "Failed to close an SQL Statement."},
        { "ESS-05048", "Failed to obtain a database connection."},
        { "ESS-05049", "Failed to close a database connection."},
        
        // object mapping into CompositeData JMX for input/output
        { "ESS-05053", "Failed to map object of type {0} to CompositeData." },
        { "ESS-05054", "Failed to map CompositeData object to {0}." },
        { "ESS-05055", "Illegal state transition from {0} to {1} for request {2}." },
        
        { "ESS-05101", "Comparator {1} is invalid with query field {0}.  Valid comparators are: {2}." },
        { "ESS-05100", "Operator {1} is invalid with query field {0}.  Valid operators are: {2}." },
        { "ESS-05102", "Value of type {1} is invalid with query field {0}.  Valid value types are: {2}." },
        { "ESS-05103", "Value of type null is invalid with query field {0}." },
        { "ESS-05105", "Metadata of type {0} cannot be customized.  Only metadata of the following types can be customized: {1}." },
        { "ESS-05106", "Property {0} cannot be assigned a value of type {1}.  Values for property {0} can only have the following types: {2}." },
        { "ESS-05107", "An error occurred while parsing the metadata object id string: {0}" },
        { "ESS-05108", "The user provided metadata type of {0} does not match the metadata type of {1} in the metadata object id string" },
        { "ESS-05109", "While performing a metadata query, the following problem was detected with one of the query results:\n{1}\nThe query will continue but exclude the piece of metadata with name {0}.  This may affect the expected query results." },
        { "ESS-05110", "An error occurred while retrieving the metadata object with name {0} of type {1}." },
        { "ESS-05111", "Bulk metadata customization input file {0} does not exist or is not readable."},
        { "ESS-05112", "Bulk metadata customization output file {0} is not writable."},
        { "ESS-05113", "Argument type is not supported: {0}"},
        { "ESS-05104", "Failed to check in {0} work unit {1} for request {2}. {3}"},        
        { "ESS-05114", "Failed to check in {0} work unit {1}. {2}"},        
        
        //Connections.xml EssConnection Token management
        { "ESS-05202", "ESS connections.xml {0} property lookup returns null. Please verify adf-domain-config for ESS is set up and configured." },
        { "ESS-05203", "ESS connections.xml {0} property lookup returns Unresolved EL Expression. Please verify adf-domain-config for ESS is set up and configured." },
        { "ESS-05204", "NamingException looking up EssConnection {0}." },        
        { "ESS-05205", "Error reading EssConnection Tokens from adf-domain-config." },
        { "ESS-05206", "Error writing EssConnection Tokens to adf-domain-config." },
        { "ESS-05704", "An error occurred invoking the MetadataService MBean. {0}"},
        { "ESS-05705", "Failed to save the {0} with name {1} in application {2}." },
        { "ESS-05706", "{0} with name {1} does not exist in application {2}." },
        { "ESS-05707", "{0} with name {1} already exists in application {2}." },
        { "ESS-05708", "Failed to delete the {0} with name {1} in application {2}." },
        { "ESS-05490", "Service MBeans registration failed."},
        { "ESS-05710", "A validation error occurred while validating JobSet step {0}." },
        { "ESS-05709", "Metadata parameter {0} starts with {1} which is a reserved parameter keyword."},
        { "ESS-05715", "Metadata parameter {0} cannot have value {1} because {1} is a reserved value."},
        { "ESS-05716", "Metadata parameter {0} cannot have an empty or null value."},
        { "ESS-05700", "Failed to obtain a metadata service instance. {0}"},

        //MetadataServiceHandle exceptions
        { "ESS-00500", "Failed to create metadata service handle." },
        { "ESS-00503",  "MetadataServiceHandle is null." },
        { "ESS-00501", "Failed to close metadata service handle." },
        { "ESS-05711", "A null value cannot be used when querying the {0} field." },
        { "ESS-00502", "The metadata object type must be specified"},
        { "ESS-05712", "The metadata object with id {0} cannot be deleted because it belongs to one of the following restricted packages: {1}.  However, metadata in the custom namespace, {2}, can be deleted." },
        { "ESS-05713", "The metadata object with id {0} cannot be updated because it belongs to one of the following restricted packages: {1}.  However, metadata in the customer namespace, {2}, can be updated." },
        { "ESS-05714", "The metadata object with id {0} cannot be customized.  Only metadata in the following packages can be customized: {1}.  However, metadata in the customer namespace, {2}, cannot be customized." },

        //RuntimeServiceHandle exceptions
        { "ESS-06000", "Failed to obtain a runtime service instance. {0}"},
        { "ESS-06002", "Failed to close runtime service handle. {0}"},
        { "ESS-06003", "Runtime service system failure. {0}"},
        
        { "ESS-01067", "Error occurred mapping Filter to CompositeData." },
        { "ESS-01068", "Unexpected type, {0}, for Filter value {1}." },
        { "ESS-01069", "Invalid Null input for a Filter {0}." }, 
        { "ESS-01176", "Triggers are not supported." }, 
        { "ESS-06100", "No request found for the given id {0}."},      
        { "ESS-06102", "An error occurred invoking the RuntimeService MBean."},
        
        //Resource Adapter Messages.
        { "ESS-06500", "Starting ESS resource adapter." },
        { "ESS-06501", "Stopping ESS resource adapter." },
        { "ESS-06502", "Endpoint activation for {0}." },
        { "ESS-06503", "Endpoint deactivation for {0}." },
        { "ESS-06534", "{0} is an unversioned ESS hosting application. Unversioned hosting applications are deprecated and will not be supported in subsequent releases. Some features are only supported for versioned applications."} ,

        // application registration
        { "ESS-06510", "Registering application, {0}, via ClassLoader: {1}" },
        { "ESS-06511", "Registered application: {0}\nadfConfigUrl: {1}\nconnUrl: {2}" },
        { "ESS-06512", "Removed registered configuration for application {0}." },
        { "ESS-06514",  "Application {0} is already registered." },
        { "ESS-06515",  "The logical name of this application, {0}, is already in use by the following deployed applications (possibly in different domains): {1}." },
        { "ESS-06516",  "The deployed name of this application, {0}, is already in use by the following logical applications (possibly in different domains): {1}." },
        { "ESS-06517",  "Logical application name {0} is a reserved keyword." }, 
        
        // Dispatcher/Processor for lifecycle
        { "ESS-06521", "Failed to start request dispatcher." },
        { "ESS-06522", "Failed to start request processor." },
        { "ESS-06523", "Failed to start system event service." },
        { "ESS-06529", "Failed to start change event service." },
        { "ESS-06524", "Failed to start application event service." },
        { "ESS-06525", "Failed to start heartbeat monitor." },
        { "ESS-06526", "Failed to update configuration information." },
        { "ESS-06527", "Failed to start deferred monitor." },
        { "ESS-06528", "Failed to start work unit worker." },
        { "ESS-06530", "Dispatcher cannot be started when it is in the {0} state." },
        { "ESS-06531", "Dispatcher cannot be stopped when it is in the {0} state." },
        { "ESS-06532", "Processor cannot be started when it is in the {0} state." },
        { "ESS-06533", "Processor cannot be stopped when it is in the {0} state." },
        
        //Request Dispatcher
        { "ESS-06538", "No endpoint is available for {0}." },

        //Dispatcher endpoint
        { "ESS-06539", "Could not create endpoint for {0}." },
        { "ESS-06543", "Failed to deactivate endpoint for application {0}." },
        { "ESS-06540", "Failed to get an endpoint to run dispatcher for application {0}."},
        { "ESS-06541", "Error during dispatch for application {0}."},
        { "ESS-06542", "Error getting applications to dispatch. "},

        // Monitors
        //Heartbeat
        { "ESS-06557", "Failed to start heartbeat worker {0}." },
        { "ESS-06558", "Failed to get an endpoint to run a heartbeat for application {0}." },
        { "ESS-06559", "Error during heartbeat monitoring for application {0}." },
        { "ESS-06560", "Error encountered by event worker. " },

        // work assignment processing
        { "ESS-06570", "Failed to get metadata for work assignment {0}."},
        { "ESS-06573", "Failed to start work assignment {0}."},
        { "ESS-06574", "Failed to start starvation thread for work assignment {0}."},
        { "ESS-06588", "Failed to bind the ESS internal work assignment. {0}."},
        { "ESS-06575", "Skipping inactive work assignment {0}."},
        { "ESS-06576", "Binding default work assignment."},
        { "ESS-06589", "Binding the ESS internal work assignment."},
        { "ESS-06577", "Skipping inactive workshift {0} for work assignment {1}."},
        { "ESS-06578", "Started work assignment {0}."},
        { "ESS-06579", "Stopped work assignment {0}."},
        { "ESS-06584", "Reloading metadata for work assignment {0}."},
        { "ESS-06580", "Skipping invalid work assignment {0}."},
        { "ESS-06581", "Skipping invalid work assignment binding {0}."},
        { "ESS-06582", "Skipping completed work assignment {0}."},
        { "ESS-06583", "Cannot delete bound work assignment {0}."},
        { "ESS-06587", "Invalid update of a bound work assignment {0}."},
        { "ESS-06585", "Unable to bind work assignment {0} due to invalid workshift {1}."},
        { "ESS-06586", "Work assignment must include at least one workshift to be bound, {0}."},
        { "ESS-06645", "Specialization is incorrectly formed and invalid for work assignment {0}. {1}"},
        { "ESS-06646", "Exclusive binding requires non-empty specialization, work assignment {0}."},
        { "ESS-06647", "Exclusive mode is not allowed for {1} scoped binding, work assignment {0}."},
        
        { "ESS-06571", "Failed to get workshift metadata ({0}) for work assignment {1}."},
        { "ESS-06572", "Failed to get schedule metadata ({0}) for work assignment {1}."},
        { "ESS-06590", "Error encountered by the worker for work assignment {0}. "},
        { "ESS-06592", "Error while processing request {0} for application {1}."},
        { "ESS-06593", "Required property, {0}, is not present in message received for work assignment {1}." },
        { "ESS-06594", "Failed to schedule additional work for work assignment {0}. {1}"},
        { "ESS-06595", "Failed to update request history for request {0}."},
        { "ESS-06640", "Error encountered by worker." },
        { "ESS-06641", "Failed to schedule additional work. {0}" },
        
        
        //wait queue processing
        { "ESS-06610", "Failed processing request {0}, {1} stage."},

        //Event processing
        { "ESS-06617", "Failed to extract event information for event name {0}. " },
        { "ESS-06618", "Error while dispatching event {0}, request {1}, to request listeners. " } ,
        
        //Endpoint
        { "ESS-06620", "Failed to get an endpoint for application {0}."},
        { "ESS-06621", "Error while calling endpoint for application {0}." },
        { "ESS-06622", "Error while calling endpoint for application {0}, method {1}." },
        
        //WorkManager Messages.
        { "ESS-06630", "Error starting work manager work." },
        { "ESS-06631", "Cannot allocate thread. The maximum number of threads has been allocated for this pool: {0}" },
        { "ESS-06632", "Cannot allocate thread. The client maximum number of threads has been allocated for this pool: {0}" },

        //request listener/event listener
        { "ESS-06700", "Failed to check in event work {0} for {1} event, request {2}. "},
        { "ESS-06701", "Failed to publish request listener event during processing of work {0}. Event: {1}, request: {2}. "},
        { "ESS-06710", "Unable to dispatch event {0} for request {1} to event listener."},
        { "ESS-06711", "Error invoking event listener for request {0}. Event name: {1}, event request: {2}" },
        { "ESS-06712", "Event listener action for event {0}, request {1}. Status: [{2}], Message: [{3}]" },
        { "ESS-06713", "Delivery limit reached for event {0}, request {1}. No further delivery attempts will be made."},
        { "ESS-06714", "Failed to authenticate user {0}. Dispatch event {1} for request {2} as an unprivileged call. Error: [{3}]" },

        //request processing
        { "ESS-06800", "Error handling {0} event for request {1} by request dispatcher." },
        { "ESS-06802", "Request {0} is in {1} state. Skipping the processing." },
        { "ESS-06803", "Request {0} is in {1} state. Skipping processing and deleting from wait queue." },
        { "ESS-06804", "Request {0} has EXPIRED. Skipping processing and deleting from wait queue." },
        { "ESS-06805", "Request {0} is in illegal state {1} ({2}). Skipping processing and deleting from wait queue." },
        { "ESS-06806", "Request {0} not found in runtime store. Skipping processing and deleting from wait queue." },
        { "ESS-06807", "Error occurred while dispatching requests. " },
        { "ESS-06816", "Error processing request {0} by request dispatcher. "},
        { "ESS-06817", "No subrequests exist for paused request {0}. Request execution will be resumed."},
        { "ESS-06820", "Failed to retrieve Schedule for request {1}. "},
        { "ESS-06821", "Failed to update error information for request {0}. {1}" },

        //post processing (complete)
        { "ESS-06830", "Error occurred processing post-execution work for request {0}. WorkId: {1}"},
        { "ESS-06831", "Cannot process post-execution work for request {0}. State is {1}, process phase is {2}. WorkId: {3}" },

        //Request processing for request processor
        { "ESS-07000", "Error handling {0} event for request {1} by request processor." },
        { "ESS-07001", "Error processing request {0}." },
        { "ESS-07019", "Error processing request {0}. {1}" },
        { "ESS-07002", "Failed to obtain system executable wrapper for request {0}." },
        { "ESS-07003", "Execution warning for request {0}. Reason: {1}"},
        { "ESS-07004", "Execution error for request {0}. Reason: {1}"},
        { "ESS-07005", "Execution cancelled for request {0}. Reason: {1}"},
        { "ESS-07006", "Failed to cancel request {0}." },
        { "ESS-07012", "Invalid action ({0}) returned from pre-process callout for request {1}. Setting to {2} state." },
        { "ESS-07013", "Invalid action ({0}) returned from post-process callout for request {1}. Setting to {2} state." },
        { "ESS-07014", "Delaying processing of request {0} by {1} minutes." },
        { "ESS-07015", "Error occurred during cleanup of database job for request {0}." },

        // System Event processing
        { "ESS-07016", "Failed processing update event for request {0}."},
        { "ESS-07017", "Cannot process update event for request {0} in state {1}."},

        //update event
        { "ESS-07020", "Failed get an endpoint for application {0}."},
        { "ESS-07021", "Invalid work unit action for request {0}, work unit {1}, action {2}."},
        
        { "ESS-07060", "Invalid work unit action {0} for  work unit {1}."},
        
        { "ESS-07022", "Invalid endpoint action for request {0}, stage {1}, action {2}."},
        { "ESS-07018", "Cannot process update event for request {0} in state {1}."},  
        
        { "ESS-07023", "Error processing timed out requests. {0}."},
        { "ESS-07061",
          "An error occurred initiating processing of an update work unit for request {0}."+
          "The incoming asynchronous status is {1}."+
          "Error message: [{2}] {3}"},
        { "ESS-07024",  "Rejecting update event for request {0}. {1}. " +
                        "Result status = {2}. " +
                        "Result message = {3}. " +
                        "Message body = {4}." },
        { "ESS-07025", "Failed to allocate an asynchronous worker for request {0}. ({1}, {2}). ExecutionType = {3}." },
        { "ESS-07026", "Failed to release an asynchronous worker for request {0}. ({1}, {2}). ExecutionType = {3}." },
        { "ESS-07029", "Asynchronous throttle configuration does not exist for Workshift = {0}."},
        { "ESS-07027", "Failed to terminate request {0}."},
        { "ESS-07028", "Error invoking or executing application endpoint for request {0}." +
                       " Check application status of logical application {1}."},
        { "ESS-07030", "Recovering update work unit {0} for request {1}" +
                       " that may have been executing. There is a possibility of redelivery."},
        { "ESS-07032", "Work unit execution attempt, {0}, does not match request execution attempt, {1}, for request {2}."},
        { "ESS-07033", "Job logic indicated a system error occurred while executing an asynchronous java job for request {0}." +
                       " Job error is: {1}."},
        { "ESS-07034", "Job logic indicated a business error occurred while executing an asynchronous java job for request {0}." +
                       " Job error is: {1}."},
        { "ESS-07035", "Job logic indicated a warning occurred while executing an  asynchronous java job for request {0}." +
                       " Job warning is: {1}."},     
        { "ESS-07036", "There was a system error while processing request {0} from which it cannot be recovered." +
                       " Please check the server logs. (Process phase = {1})."},
        { "ESS-07037", "Error performing substitutions for request {0}"},
        { "ESS-07038", "Failed to initialize job context extensions for request {0} at stage {1}"},
        { "ESS-07039", "Failed to cleanup job context for request {0} at stage {1}"},
        { "ESS-07041", "Failed to retrieve alternate environment for application {0}"},
        { "ESS-07040", "Failed to terminate job context for request {0}"},
        { "ESS-07042", "Expected class {0} not available for request mode {1}"},
        { "ESS-07043", "Failed to get platform request file directory for request {0}"},
        { "ESS-07044", "Failed to instantiate EJB job request {0}"},
        { "ESS-07045", "Failed to execute EJB job request {0}. Reason: {1}"},
        { "ESS-07046", "Failed to cancel EJB job request {0}"},
        { "ESS-07047", "Metadata parameter {0} not specified in job definition for request {1}."},
        { "ESS-07048", "Error while retrieving credentials for CSF Key {0} while processing request {1}."},
        { "ESS-07049", "Error while retrieving Ess Configuration for application {0} while processing request {1}."},
        { "ESS-07050", "Refreshing runtime incompatibilities for request {0}."},

        //Spawned process job
        { "ESS-07200", "Invalid workDirectory specified for spawned job request {0}: {1} does not exist."},
        { "ESS-07201", "Error launching spawnAgent for spawned job request {0}."},
        { "ESS-07202", "Error opening Output stream to spawnAgent for spawned job request {0}."},
        { "ESS-07203", "spawnAgent terminated at launch for spawned job request {0}."},
        { "ESS-07204", "spawnAgent cannot spawn process for spawned job request {0}" +
                       " with command line: {1}. Cause={2}"},
        { "ESS-07205", "spawnAgent terminated before completion of spawned process for spawned job request {0}" +
                       " with command line: {1}."},
        { "ESS-07206", "Error waiting for completion of spawned job request {0}" +
                       " with command line: {1}."},
        { "ESS-07207", "Invalid Exit Code returned by spawned process for spawned job request {0}" +
                       " with command line: {1}."},
        { "ESS-07208", "Error during post-completion cleanup for spawned job request {0}" +
                       " with command line: {1}."}, 
        { "ESS-07209", "Error retrieving DomainConfigDirectory using JRF ServerPlatformSupportFactory API."},
        { "ESS-07210", "Error registering shutdown hook for spawned job request {0}."},
        { "ESS-07211", "Error deregistering shutdown hook for spawned job request {0}."},
        { "ESS-07212", "Error updating processId for spawned job request {0}."}, 
        { "ESS-07213", "Using Perl SpawnAgent {1} with perl interpreter at {2} for spawned job request {0}."},
        { "ESS-07214", "Error locating Perl spawnAgent script for spawned job request {0}."},
        { "ESS-07215", "Error locating Perl interpreter for spawned job request {0}."},
        { "ESS-07216", "Using Java SpawnAgent from {1} for spawned job request {0}."},
        { "ESS-07217", "Error retrieving SpawnAgent configuration."},
        { "ESS-07218", "Unable to locate Perl interpreter from FusionApps WebTier location."}, 
       
        //Web Service Job
        { "ESS-07300", "Invalid WebServiceJobDefinition for request {0}, {1} property value is invalid."},
        { "ESS-07301", "Post-substitution WebService INVOKE_MESSAGE for request {0}:\n{1}" },
        { "ESS-07302", "WebService INVOKE_MESSAGE Substitution Error for request {0}." },
        { "ESS-07303", "WebService WSDL URL Substitution Error for request {0}."},
        { "ESS-07304", "WebService WSDL URL Retrieval Error for request {0}."}, 
        { "ESS-07305", "Invalid WebService Endpoint URL for request {0} in wsdl retrieved from {1}."},
         { "ESS-07306", "WS_SECURITY_OPTION property not specified OR Invalid WS_SECURITY_OPTION property value in WebServiceJob JobDefinition for request {0}."},
         { "ESS-07307", "WS_HTTP_BASIC_AUTH_CSF_KEY not configured in JobDefinition for request {0}."},
       { "ESS-07308", "Error using JRF PortConfig API to determine ESS WebService URL Prefix."},
       { "ESS-07309", "Computed WebService Callback URL for Async WebServiceJob: {0}."},
       { "ESS-07310", "Error invoking webservice operation {1} for request {0}."}, 
        { "ESS-07311", "WebService operation {1} for request {0} results in SOAPFault with FaultCode={2}" +
                                                                                " and FaultString={3}."}, 
       { "ESS-07312", "Error saving WebService operation messageId for request {0}."},
       { "ESS-07313", "Error retrieving WebService operation messageId for request {0}."},
       { "ESS-07314", "WebService operation for request {0} cannot be cancelled as"  +
                                    " Cancel Operation properties not specified in WebServiceJobDefinition."},
       { "ESS-07315", "WebService operation for request {0} cannot be cancelled," +
                                    " as Cancel message specified in WebServiceJobDefinition is invalid."}, 
                                    
         { "ESS-07316", "WebService WS_CANCEL_MESSAGE Substitution Error for request {0}."},
        { "ESS-07317", "Error invoking webservice Cancel operation {1} for request {0}."}, 
         { "ESS-07318", "WebService Cancel operation {1} for request {0} results in SOAPFault" +
                                                        " with FaultCode={2} and FaultString={3}."},                                                                        
         { "ESS-07319", "Error retrieving webservice SOAPResponse payload for request {0}."},
         { "ESS-07320", "Error capturing webservice response as Job Output for request {0}."}, 
          { "ESS-07321", "WebService Job Output for request {0}:\n{1}."},
          { "ESS-07322", "Error retrieving credentials from CredentialStore using CSF key {0}."}, 
          { "ESS-07323", "No base URL is specified for relative URL {0} = {1} for request {2}."},
          { "ESS-07324", "Error retrieving WebService JobDefinition for request {0}."}, 
          { "ESS-07325", "Error retrieving wsa:relatesTo addresssing header from callback message using DISI ServiceRequestTransport."}, 
          { "ESS-07326", "Invalid SOAP response message, error processing message by WebServiceJob Callback servlet."},
          { "ESS-07327", "Error processing WebServiceJob callback response in ServiceResponseTransport."},
          { "ESS-07328", "Error processing WebServiceJob callback message in ProviderRequest."}, 
          { "ESS-07329", "WebServiceJob Progress message not permitted for request {0}."}, 

         //OWSM related messages
         { "ESS-07360", "EssPolicyManager instance lookup attempted passing a NULL PolicyContext."}, 
         { "ESS-07361", "EssPolicyManager instance lookup attempted passing empty or NULL application name."}, 
         { "ESS-07362", "Error publishing WsmPolicyUpdateEvent for application {0}."},  
         { "ESS-07332", "Error registering Policy Assembly {0} with OWSM."}, 
         { "ESS-07364", "Error deregistering Policy Assembly {0} with OWSM."}, 
         { "ESS-07365", "Error creating Policy Assembly for request {0}."}, 
         { "ESS-07366", "Error retrieving Policy Assembly for job definition {0}."},
         { "ESS-07367", "Error validating {0} Policy Subject registration with OWSM Policy Access Point for request {1}."},
        
        //Command processing
        {"ESS-07500", "Error parsing attribute {0}. {1}"},
        {"ESS-07501", "Error starting command worker. "},
        {"ESS-07502", "Failed to set request state to VALIDATION_FAILED for request {0}. {1}"},
        {"ESS-07503", "Document conversion failed for command work {0}. Command type: {1}, request: {2}."},
        {"ESS-07505", "Validation of request {0} failed."},
        {"ESS-07506", "Failed to check in command work {0} for {1} command, request {2}."},
        {"ESS-07507", "Unknown command type, {0}, for command work {1}."},
        {"ESS-07508", "Error calling endpoint for application {0} during processing of {1} command for request {2}."},
        {"ESS-07509", "Failed to execute command {0} for request {1} for command work {2}."},
        {"ESS-07510", "Failed to update command {0} for request {1} for command work {2}."},

        //Missing instance recovery
        { "ESS-07540", "Failed to complete request {0} during group cleanup for execution group {1}, isolation group {2}." },
        { "ESS-07541", "Failed to get list of incomplete requests for execution group {0}, isolation group {1}." },
        { "ESS-07542", "Failed to remove registrations for execution group {0}, isolation group{1}." },
        { "ESS-07543", "Failed to lock recovery delete table." },
        { "ESS-07544", "Failed to insert row for process group {0}, isolation group {1}, action {2}." },
        { "ESS-07545", "Failed to delete row for process group {0}, isolation group {1}, action {2}." },
        { "ESS-07546", "Failed to query row for process group {0}, isolation group {1}, action {2}." },
        
        //configuration management
        { "ESS-07552", "Failed to insert configuration for application {0} in process group {1}." },
        { "ESS-07553", "Failed to delete configuration for application {0} in process group {1}." },
        { "ESS-07554", "Failed to update configuration for application {0} in process group {1}." },
        { "ESS-07555", "Failed to query configuration for application {0} in process group {1}." },
        { "ESS-07556", "Failed to find configuration for application {0} in process group {1}." },
        { "ESS-07557", "Configuration exists for application {0} in process group {1}." },
        { "ESS-07558", "Failed to convert {2} for application {0} in process group {1}." },
        { "ESS-07559", "Property {0} is immutable defined in the base application."},
        { "ESS-07560", "Property {0} is immutable."},
        { "ESS-07561", "Property name {0} is a reserved ESS property name."},
        { "ESS-07562", "Property {0} has been defined. An update operation should be used."},
        { "ESS-07563", "Failed to insert configuration for server {0} in process group {1}." },
        { "ESS-07564", "Failed to delete configurations in process group {0}." },
        { "ESS-07565", "Failed to update configuration for server {0} in process group {1}." },
        { "ESS-07566", "Failed to query configuration for server {0} in process group {1}." },
        { "ESS-07567", "Failed to find configuration for server {0} in process group {1}." },
        { "ESS-07568", "Configuration already exists for server {0} in process group {1}." },
        { "ESS-07569", "An error occurred while updating the Scheduler server configuration for server {0} in process group {1}." },

        { "ESS-07575", "Error inserting wiring {0} with value {1} for group {2}." },
        { "ESS-07576", "Error retrieving wiring {0} from group {1}." },
        { "ESS-07577", "Error deleting all entries in wirings table." },
        { "ESS-07581", "Failed to delete wirings for URNs {0} from group {1}." },
        // ESS-08XXX is reserved for jazn/sec related messages.
        // Please make sure there are no duplicates in this range.
        { "ESS-08000", "The value of filter is null." },
        { "ESS-08001", "Invalid sec filter comparator." },
        { "ESS-08002", "Invalid value passed to ''name'' of RuntimeDataPermission: {0}.  Please check the server logs. " },
        { "ESS-08003", "Unsupported query field {0} specified in RuntimeDataPermission name Please check the server logs. " },

        // ESS-09XXX is reserved for diagnostic and common utilities messages.
        // Please make sure there are no duplicates in this range.      
        // Translation service related messages  
        {"ESS-09000", "Translation service with resource bundles {0} for Locale {1} can not be performed due to runtime error."},
        {"ESS-09001", "Message with requested key {0} is not found in the associated resource bundles."},
        {"ESS-09002", "{0} is not a valid {1} implementation."},
        {"ESS-09003", "Failed to instantiate the translation service factory implementation {0}."},
        {"ESS-09004", "Failed to retrieve a valid instance of underlying oracle.javatools ResourceBundleManager." +
                      " Design time metadata translation is not supported."},
        {"ESS-09005", "Encountered MDS exception while performing MDS operations."},

        //Recurrence schedule related messages
        { "ESS-09400", "Encountered an execution context exception."},
        { "ESS-09402", "Failed to compile recurrence expression."}, 
        { "ESS-09403", "Schedule list limit must be a non-negative integer."},
        { "ESS-09404", "Schedule list begin date cannot be null."},
        { "ESS-09405", "Schedule begin date can not be after end date."},
        { "ESS-09406", "Parsing exception. Only one day type recurrence field may be specified."}, 
        { "ESS-09407", "Parsing exception. An occurrence by week number can only be used with a yearly frequency."}, 
        { "ESS-09408", "Parsing exception. An occurrence by week number cannot be used with an occurrence by month."}, 
        { "ESS-09409", "Parsing exception. Recurrence expression with {0} clause is not supported."}, 
        { "ESS-09410", "Parsing exception. Value for {0} clause is out of range."},
        { "ESS-09411", "Parsing exception. {0} clause is redundant in the recurrence expression."},
        { "ESS-09412", "Recurrence expression is not valid. Please verify clauses and that each clause, including the last one, is followed by a semicolon."},
        
        //Job Monitoring
        { "ESS-07701", "{0} property must be positive and not null for request {1}." },
        { "ESS-07702", "{0} property must not be null or empty for request {1}." },
        { "ESS-07703", "Number of counters are limited to 5 per job for request {0}" },
        { "ESS-07704", "Counters have not been initialized for counter number {0} for request {1}." },
        { "ESS-07705", "Counter name property can be initialized only once and have already been initialized with different value for counter number {0} for request {1}." },
        { "ESS-07706", "Total count property is not valid for counter number {0} for request {1}." },
        { "ESS-07707", "RuntimeService is null." },
        { "ESS-07708", "An unknown or unsupported state is specified: {0}." },
        { "ESS-07710", "Total count property can not be updated. It has already been initialized for counter number {0} for request {1}." },
        { "ESS-01194", "An unknown or unsupported request detail type was specified: {0}." },
        { "ESS-07709", "Job Monitoring counters cannot be initialized or updated as request {0} is already in {1} state."},
        {"ESS-07711", "Job Monitoring message string is either with invalid format or counter information for request {0}. String Format: apiName=xxxx,counterNumber=xxxx,counterName=xxxx,totalCount=xxxx,processedCount=xxxx,failedCount=xxxx," +
                           "counterKey=xxxx,enableJobCancelDetection=xxxx, where xxxx represents counter information. "},   
        {"ESS-07712", "Job monitoring counter property {0} is not supported for this operation."},
        {"ESS-07713", "A resource bundle is already registered and cannot be updated or reset for the request {0}."},
        
        //Quiesce Operations
        { "ESS-06750", "RequestId {0} with job definition {1} from hosting application {2}, is still in RUNNING state and holding up quiescing of ESS Server!"},
        { "ESS-06751", "Quiesce state update in Hosting App cache failed for hosting application {0}."},
        { "ESS-06752", "ESS instance Quiesce state initialized to retrieved persisted quiesce state = {0}." },
        { "ESS-06753", "No persisted quiesce state found for this instance." },
        { "ESS-06754", "Setting instance Quiesce state to {0}."},
        { "ESS-06755", "ESS instance is in an incompatible state and cannot transition to {0}." },
        { "ESS-06756", "QuiesceESS operation invoked with the following arguments: "},
        { "ESS-06757", "QuiesceESS operation invoked with invalid arguments, ignoring specified quiesce operation." },
        { "ESS-06758", "Forced UnQuiesce done, as Non-idempotent quiesce operation invoked, with instance in {0} state."},
        { "ESS-06759", "Non-idempotent scheduled operation invoked resulting in Quiesce schedule override."},
        { "ESS-06760", "UnQuiesceESS operation transitioning instance from {0} state to POST_QUIESCE state."},
        { "ESS-06761", "Runtime service exception retrieving request details in Quiesce state."},
        { "ESS-06762", "Runtime service exception querying for running {0} jobs in Quiesce state."},
        { "ESS-06763", "Error retrieving persisted quiesce state or schedule for this instance."},
        { "ESS-06764", "Error persisting quiesce state or schedule for this instance."},
        { "ESS-06765", "Error terminating running job for request {0} in second stage of quiesce state."},

        { "ESS-07708", "An unknown or unsupported state is specified: {0}." },
        //Logical Cluster Name
        { "ESS-01290", "Invalid logical cluster name value {0}."},
        { "ESS-01291", "A logical cluster name is not allowed to contain the character '.'."},
        
        //JSR extension messages
        { "ESS-03000", "Metadata name cannot contain character '/'" },
        { "ESS-03001", "Both explicit date and recurrence cannot be null." },
        { "ESS-03002", "ExclusionDefinition must contain at least one exclusion" },
        { "ESS-03003", "Incompatibility already has an entity for job definition:{0}"},

        //Incompatibility checking
        { "ESS-03004", "Incompatibility defined for a single entity must be self-incompatible on that entity."},
        { "ESS-03005", "Identifier not specified for incompatibility entity." },
        { "ESS-03006", "Property not specified for an entity of a {0} incompatibility" },
        { "ESS-03007", "Property {0} is defined as read-only in the JobType definition."} ,        { "ESS-03008", "Unable to convert steps to XML Document"},
        { "ESS-03009", "Failed to validate Jobset/JobsetSteps document against the schema :{0}"},
        { "ESS-03010", "Unable to convert XML steps to objects"},
        { "ESS-03011", "First step must be defined for serial job set."},
        { "ESS-03012", "First step id does not specify a defined step:{0}"},
        { "ESS-03013", "Invalid link step id for {0}"},
        { "ESS-03014", "Jobset has no steps."},
        { "ESS-03015", "Invalid Serial JobSet:loops are not allowed. See step {0}"},
        { "ESS-03016", "Step already exists:{0}"},
        { "ESS-03017", "Can''t define Procedure Name, or CmdLine for a Java JobType definition"},
        { "ESS-03018", "Can''t define Class Name, CmdLine, or for a SQL JobType definition"},
        { "ESS-03019", "Can''t define Class Name or Procedure name for a Binary JobType definition"},
        { "ESS-03020", "Both FREQUENCY and ICAL Expression cannot be null"},
        { "ESS-03021", "Cannot have start date after end date"}, 
        { "ESS-03022", "Cannot specify Recurrence Fields WEEK_OF_MONTH without DAY_OF_WEEK"},
        { "ESS-03023", "Cannot specify MONTH_OF_YEAR for MONTHLY frequency. MONTH_OF_YEAR can be specified for YEARLY frequency."},
        { "ESS-03024", "Cannot specify MONTH_OF_YEAR, WEEK_OF_MONTH or DAY_OF_MONTH for WEEKLY frequency"},
        { "ESS-03025", "Only TIME_OF_DAY field can be specified with DAILY frequency"},
        { "ESS-03026", "RecurrenceFields cannot be specified with 'HOURLY', 'MINUTELY' or 'SECONDLY' frequency"},
        { "ESS-03027", "RecurrenceFields have invalid Month, Date combinations."},
        { "ESS-03028", "RecurrenceSet can''t have more than {0} recurrences"},
        { "ESS-03029", "Event filters should have no more than one operator"},
        { "ESS-03030", "{0} and {1} are the only supported fields for event filters"},
        { "ESS-03031", "Work Assignment must specify at least one Workshift"},
        { "ESS-03033", "Illegal value provided for Actions in parameter"},
        { "ESS-03034", "MetadataPermissionStrings parameter cannot be null."},
        { "ESS-03035", "Actions parameter cannot be null."},
        { "ESS-03036", "Failed to commit changes and close service handle. Referential Integrity violation detected."
                        +" Referencing objects exist for the object(s) being deleted."},
        { "ESS-03037", "Invalid options due to missing operation: {0}"},
        { "ESS-03038", "Invalid options for Read operation: {0}"},
        { "ESS-03039", "Invalid options for Write operation: {0}"},
        { "ESS-03040", "Invalid options for Import operation: {0}"},
        { "ESS-03041", "Invalid options for Log content: {0}"},
        
        //PL/SQL job incompatibility        
        { "ESS-03042", "Definition is required" },
        { "ESS-03043", "Incompatibility definition, {0}, from runtime store is {1} incompatibility type. Expected type is {2} "}, 
        { "ESS-03044", "Incompatibility definition, {0},from runtime store does not contain an entity for {1}"}, 
        //Different check for Map parameter and update operation.
        { "ESS-03045", "Map parameter cannot be null."}, 
        { "ESS-03046", "Application parameter cannot be null."},
        { "ESS-03047", "PropertyType enum cannot be null."},
        { "ESS-03048", "PropertyName parameter cannot be null."},
        { "ESS-03049", "PropertyValue parameter cannot be null."},
        { "ESS-03050", "Trigger definition cannot be null."},
        { "ESS-03051", "No specialization in configured bindings for {0}"},
        { "ESS-03052", "{0} is not bound on this instance"},
        { "ESS-03053", "Request parameters cannot be null."},
       
        //SubmitRequests.
        
        { "ESS-03054", "Illegal value provided for Actions in parameter."},
        
        { "ESS-03055", "Invalid binding mode: name={0},exclusiveMode={1}"}, 
       { "ESS-03056", "Filter parameters with DATETIME datatype are not supported"},
        { "ESS-03058", "Value of deltaStart or deltaEnd cannot be negative"},
        { "ESS-03059", "Datatype is not supported for a parameter value:{0}"},
        //Exception message for JobDefinition parameter.
        { "ESS-03060", "Failed to convert parameter value to data type:{0}"},
        { "ESS-03061", "Value of parameter {0} has data type {1} instead of the expected data type {2}"},
        { "ESS-03062", "Step must be JobDefinition or JobSet" }, 
        { "ESS-03063", "Unknown data type for parameter {0}"},
        { "ESS-03064", "Operation not supported for scoped parameter {0}"},       
        { "ESS-03065","RecurrenceSet must contain at least one recurrence"}, 
       
        //checks for Workshift delete.
        { "ESS-03066","Unable to delete workshift {0} that is referenced by a work assignment."},
        { "ESS-03067","Unable to delete schedule {0} that is referenced by a workshift."}, 
    };
    
}
