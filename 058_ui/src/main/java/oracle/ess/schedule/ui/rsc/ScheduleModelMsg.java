/*
 * Supplies the default English texts for the ScheduleModelMsgID keys as a ListResourceBundle.
 * java.util.ResourceBundle falls back to it as the base bundle when it finds no locale-specific
 * bundle with this base name. A lookup goes through ResourceBundle.getString with one of those key
 * constants, which reaches the contents table through getContents. Texts containing {0} are
 * patterns for MessageFormat, and several texts end in a separator so a value can be appended.
 * ResourceUtils reads the ScheduleViewMsg bundle, so its getScheduleMessage methods do not see
 * these keys.
 */
package oracle.ess.schedule.ui.rsc;

import java.util.ListResourceBundle;

/** Default resource for application scheduler.
 */
public class ScheduleModelMsg extends ListResourceBundle
{
    /**
     * ListResourceBundle reads this to build its key-to-text map. It returns the static table
     * itself rather than a copy, so every instance of this class shares the same rows.
     */
    public Object[][] getContents() { return contents; }

    /**
     * Each row is a key and text pair, and lookup is by key, so row order does not matter but each
     * key should appear only once. A key missing here makes getString throw
     * MissingResourceException unless a parent bundle supplies it. Trailing separators are part of
     * the text: SAVED_SCHEDULE ends in " : " and VO_NOT_FOUND in ", ", so appending an id or a
     * name gives a readable sentence. Formatting the REQ_SUBMISSION_SUCCESS text with
     * MessageFormat and the argument 42 yields "Request 42 submitted successfully.". The label
     * rows at the end give display names for recurrence frequencies and for the states of adjusted
     * schedule dates.
     */
    static final Object[][] contents = {
    //  MESSAGE_ID, MESSAGE                                             
    {ScheduleModelMsgID.SAVED_SCHEDULE, "Saved Schedule with MetadataObjectId : "},
    {ScheduleModelMsgID.SAVESCH_FAILURE, "Could not Save the Schedule "},
    {ScheduleModelMsgID.JOBDEF_NULL, "Please provide a Job Definition Name"},
    {ScheduleModelMsgID.JOBDEFPKG_NULL, "Please provide a Job Definition Package Name"},   
    {ScheduleModelMsgID.JOBDEF_INVALID, "Invalid Job Definition Name. Please provide a valid Job Definition name"},
    {ScheduleModelMsgID.JOBDEFPKG_INVALID, "Invalid Job Definition Package Name. Please provide a valid Job Definition package name"},    
    {ScheduleModelMsgID.JOB_NOT_FOUND,"Failed to query Job Definition"},
    {ScheduleModelMsgID.REQ_SUBMISSION_SUCCESS,"Request {0} submitted successfully."},
    {ScheduleModelMsgID.REQ_SUBMISSION_FAILURE,"An Error has occurred during the request Submission"},
    {ScheduleModelMsgID.VO_NOT_FOUND, "Could not find the view Object, "},
    {ScheduleModelMsgID.STARTDATE_INVALID,"Invalid Start Date"},
    {ScheduleModelMsgID.ENDDATE_INVALID,"Invalid End Date"},
    {ScheduleModelMsgID.INVALID_HOURLY_INTERVAL, "Enter a valid Hourly/Minute interval"},    
    {ScheduleModelMsgID.MINUTE_INTERVAL_NULL, "Enter a valid Minutes interval"},
    {ScheduleModelMsgID.HOUR_INTERVAL_NULL, "Enter a valid Hours interval"},
    {ScheduleModelMsgID.WEEKS_INTERVAL_NULL, "Enter a valid Weeks interval"},
    {ScheduleModelMsgID.DAYS_INTERVAL_NULL, "Enter a valid Days interval"},
    {ScheduleModelMsgID.NULL_STARTDATE,"Start date cannot be null"},
    {ScheduleModelMsgID.NULL_ENDDATE,"End date cannot be null"},
    {ScheduleModelMsgID.NULL_DATE_OF_MONTH,"Select at least one date of month"},
    {ScheduleModelMsgID.NULL_DAY_OF_MONTH,"Select at least one day of week"},
    {ScheduleModelMsgID.NULL_WEEK_OF_MONTH,"Select at least one week of month"},
    {ScheduleModelMsgID.NULL_MONTH,"Select at least one month"},
    {ScheduleModelMsgID.NULL_NAME_SCHEDULE, "Schedule name cannot be empty. Please enter a proper schedule name."},
    {ScheduleModelMsgID.NULL_PACKAGE_SCHEDULE, "Package name cannot be empty. Please enter a proper package name."},
    {ScheduleModelMsgID.START_BEFORE_CURRENT,"Start date cannot be less than Current date"},
    {ScheduleModelMsgID.START_EQUALS_END,"End date cannot be equal to Start date"},
    {ScheduleModelMsgID.END_BEFORE_START,"End date cannot be less than Start date"},
    {ScheduleModelMsgID.ADDBACK_FAILED,"Cannot Add Back since this entry is already a part of Schedule"},
    {ScheduleModelMsgID.ADDTIME_FAILED," Cannot Add Time since this entry is already a part of Schedule"},
    {ScheduleModelMsgID.JOBSET_INVALID, "Invalid Job Set Name.Please provide a Valid Job Set Name"},
    {ScheduleModelMsgID.JOBSET_NOT_FOUND,"Failed to query Job Set"},    
    {ScheduleModelMsgID.SCHEDULENAME_INVALID,"Invalid Schedule Details.Please provide a Valid Schedule Details"},
    {ScheduleModelMsgID.FEBRUARY_DATES_INVALID,"February cannot have 30th or 31st as dates."},
    {ScheduleModelMsgID.NO_SCHEDULES_TO_ADDBACK,"Selected schedule entry has not been Removed and hence cannot be added back"},
    {ScheduleModelMsgID.JOB_DEFINITION_NO_READ_PERMISSION, "The user doesn't have read permission for Job Definition"},
    {ScheduleModelMsgID.JOB_DEFINITION_NO_EXECUTE_PERMISSION, "The user doesn't have permission to execute Job Definition"},
    {ScheduleModelMsgID.JOB_SET_NO_EXECUTE_PERMISSION, "The user doesn't have permission to execute JobSet"},
    {ScheduleModelMsgID.JOB_SET_NO_READ_PERMISSION, "The user doesn't have read permission for JobSet"},
    {ScheduleModelMsgID.JOB_SET_NOT_FOUND,"The JobSet object cannot be found."},
    {ScheduleModelMsgID.JOB_SET_INIT_ERROR,"The job set name or package name is invalid, or the metadata permission is incorrectly set for the user. Check the log files for more information."},
    {ScheduleModelMsgID.NO_REPORT_ID_FOR_PRINTER,"The printer option will not work. Please define a report ID for this Job Definition and try again."},
    {ScheduleModelMsgID.NO_REPORT_ID_FOR_EMAIL,"The email option will not work. Please define a report ID for this Job Definition and try again."},
    {ScheduleModelMsgID.OUTPUT_DOCUMENT_NAME_EMPTY,"The output document name cannot be empty. Please enter a valid name and submit the request."},
    
    
    {ScheduleModelMsgID.FAIL_PORTLET_PRODUCER_REGISTRATION, "Fail to lookup producer id with dynamic registration"},
    // for portlet only
    {ScheduleModelMsgID.PORTLET_CONTAINER_APP_JOB_PARAM_NOT_FOUND, "Job Definition missing EXT_PortletContainerApp parameter defined for Topology Manager Lookup."},
    //Labels
    
    {ScheduleModelMsgID.LBL_HOURLY_MINUTE,"Hourly/Minute"},
    {ScheduleModelMsgID.LBL_DAILY, "Daily"},
    {ScheduleModelMsgID.LBL_WEEKLY, "Weekly"},
    {ScheduleModelMsgID.LBL_MONTHLY, "Monthly"},
    {ScheduleModelMsgID.LBL_YEARLY, "Yearly"},
    {ScheduleModelMsgID.LBL_CUSTOM, "Custom"},
    {ScheduleModelMsgID.LBL_SECONDLY, "Secondly"},
    {ScheduleModelMsgID.ATLEAST_ONE_RECURRENCE, "There should be at least one occurrence of the schedule."},
    {ScheduleModelMsgID.MANUALLY_ADDED, "Manually added"},
    {ScheduleModelMsgID.CALCULATED, "Calculated"},
    {ScheduleModelMsgID.REMOVED, "Removed"}
    
    
    };
}
