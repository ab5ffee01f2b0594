/*
 * String keys for the ScheduleModelMsg bundle; each value is spelled the same as its constant
 * name. Every constant here has exactly one row in that bundle's contents, and every row there has
 * a constant here. Using these constants instead of literals turns a misspelt key into a compile
 * error rather than a MissingResourceException at lookup. Adding a message means adding both a
 * constant here and a row there. The private constructor leaves the class as a holder of constants
 * only.
 */
package oracle.ess.schedule.ui.rsc;

/** 
* Message Id's used in ScheduleModelMsg.java
**/

public class ScheduleModelMsgID
{  
  /**
   * Keys for the result of saving a schedule, one for success and one for failure.
   */
  public static final String SAVED_SCHEDULE = "SAVED_SCHEDULE";
  public static final String SAVESCH_FAILURE = "SAVESCH_FAILURE";

  public static final String JOBDEF_NULL = "JOBDEF_NULL";
  public static final String JOBDEFPKG_NULL = "JOBDEFPKG_NULL";
  public static final String JOBDEF_INVALID = "JOBDEF_INVALID";
  public static final String JOBDEFPKG_INVALID = "JOBDEFPKG_INVALID";
  public static final String JOB_NOT_FOUND = "JOB_NOT_FOUND";
  /**
   * REQ_SUBMISSION_SUCCESS is the only key in the bundle whose text carries a placeholder, {0},
   * which MessageFormat fills with the request.
   */
  public static final String REQ_SUBMISSION_SUCCESS = "REQ_SUBMISSION_SUCCESS";
  public static final String REQ_SUBMISSION_FAILURE = "REQ_SUBMISSION_FAILURE";

  public static final String VO_NOT_FOUND = "VO_NOT_FOUND";
  /**
   * Keys for problems with the entered start date, end date and recurrence interval values of a
   * schedule.
   */
  public static final String STARTDATE_INVALID = "STARTDATE_INVALID";
  public static final String ENDDATE_INVALID = "ENDDATE_INVALID";
  public static final String INVALID_HOURLY_INTERVAL = "INVALID_HOURLY_INTERVAL";
  public static final String MINUTE_INTERVAL_NULL = "MINUTE_INTERVAL_NULL";
  public static final String HOUR_INTERVAL_NULL = "HOUR_INTERVAL_NULL";
  public static final String WEEKS_INTERVAL_NULL = "WEEKS_INTERVAL_NULL";
  public static final String DAYS_INTERVAL_NULL = "DAYS_INTERVAL_NULL";
  public static final String NULL_STARTDATE = "NULL_STARTDATE";
  public static final String NULL_ENDDATE = "NULL_ENDDATE";
  public static final String NULL_DATE_OF_MONTH = "NULL_DATE_OF_MONTH";
  public static final String NULL_DAY_OF_MONTH = "NULL_DAY_OF_MONTH";
  public static final String NULL_WEEK_OF_MONTH = "NULL_WEEK_OF_MONTH";
  public static final String NULL_MONTH = "NULL_MONTH";  
  public static final String NULL_NAME_SCHEDULE = "NULL_NAME_SCHEDULE";
  public static final String NULL_PACKAGE_SCHEDULE = "NULL_PACKAGE_SCHEDULE";
  /**
   * Keys for the three ordering conflicts between the start date, end date and current date, each
   * with its own text.
   */
  public static final String START_BEFORE_CURRENT = "START_BEFORE_CURRENT";
  public static final String START_EQUALS_END = "START_EQUALS_END";
  public static final String END_BEFORE_START = "END_BEFORE_START";  
  /**
   * Keys for rejected edits of single schedule entries, such as adding back an entry that was
   * never removed.
   */
  public static final String ADDBACK_FAILED = "ADDBACK_FAILED";
  public static final String ADDTIME_FAILED = "ADDTIME_FAILED";

  public static final String JOBSET_INVALID = "JOBSET_INVALID";  
  public static final String JOBSET_NOT_FOUND = "JOBSET_NOT_FOUND";
  public static final String SCHEDULENAME_INVALID ="SCHEDULENAME_INVALID";
  public static final String FEBRUARY_DATES_INVALID ="FEBRUARY_DATES_INVALID";
  public static final String NO_SCHEDULES_TO_ADDBACK = "NO_SCHEDULES_TO_ADDBACK";  

  /**
   * Permission keys come in read and execute pairs, one pair for job definitions and one for job
   * sets.
   */
  public static final String JOB_DEFINITION_NO_READ_PERMISSION = "JOB_DEFINITION_NO_READ_PERMISSION";
  public static final String JOB_DEFINITION_NO_EXECUTE_PERMISSION = "JOB_DEFINITION_NO_EXECUTE_PERMISSION";
  public static final String JOB_SET_NO_EXECUTE_PERMISSION = "JOB_SET_NO_EXECUTE_PERMISSION";
  public static final String JOB_SET_NO_READ_PERMISSION = "JOB_SET_NO_READ_PERMISSION";
  public static final String JOB_SET_NOT_FOUND = "JOB_SET_NOT_FOUND";
  public static final String JOB_SET_INIT_ERROR = "JOB_SET_INIT_ERROR";
  public static final String NO_REPORT_ID_FOR_PRINTER = "NO_REPORT_ID_FOR_PRINTER";
  public static final String NO_REPORT_ID_FOR_EMAIL = "NO_REPORT_ID_FOR_EMAIL";
  public static final String OUTPUT_DOCUMENT_NAME_EMPTY = "OUTPUT_DOCUMENT_NAME_EMPTY";
  
   
    
  
  /**
   * Display labels for recurrence frequencies; their order differs from the bundle rows, which
   * does not matter because lookup is by key.
   */
  public static final String LBL_HOURLY_MINUTE = "LBL_HOURLY_MINUTE";
  public static final String LBL_DAILY = "LBL_DAILY";
  public static final String LBL_WEEKLY = "LBL_WEEKLY";
  public static final String LBL_MONTHLY = "LBL_MONTHLY";
  public static final String LBL_YEARLY = "LBL_YEARLY";
  public static final String LBL_SECONDLY = "LBL_SECONDLY";
  public static final String LBL_CUSTOM = "LBL_CUSTOM";
  
  public static final String FAIL_PORTLET_PRODUCER_REGISTRATION = "FAIL_PORTLET_PRODUCER_REGISTRATION";
  /**
   * Message used when the scheduler runtime job does not have the portlet 
   * required EXT_PortletContainerApp defined JobDefinition metadata object 
   * correctly.
   */
  public static final String PORTLET_CONTAINER_APP_JOB_PARAM_NOT_FOUND = "PORTLET_CONTAINER_APP_JOB_PARAM_NOT_FOUND"; 

  //Informational messages
  public static final String ATLEAST_ONE_RECURRENCE = "ATLEAST_ONE_RECURRENCE";
  
  //Calendar Map
  public static final String MANUALLY_ADDED  = "MANUALLY_ADDED";
  public static final String CALCULATED  = "CALCULATED";
  public static final String REMOVED  = "REMOVED";
  
  
    

  /*
     * Ensure that this class is not instantiated.
     */
    private ScheduleModelMsgID ()
    {
    }

}
