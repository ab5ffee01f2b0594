package oracle.ess.schedule.ui.common;

/*
 Class to maintain constants used for TaskFlow parameters
*/
public class ScheduleTFConstants
{
   ///The TaskFlow Parameters used in ESS
   public final static String ENABLE_SAVE_SCHEDULE_PARAM = "enableSavedSchedule";
   public final static String ISCHEDULE                  = "iSchedule";
   public final static String SAVED_SCH_LIST            = "savedScheduleList";
   public static final String IS_METADATA                = "isMetadata";
   public final static String IS_READONLY                = "isReadOnly";  
   /**
    * Used as a region ID, so it must stay a valid time zone name such as those java.util.TimeZone
    * accepts.
    */
   public static final String DEFAULT_TIMEZONE = "America/Los_Angeles";
   //Default Date pattern
   public static final String DEFAULT_DATE_PATTERN = "MM/dd/yyyy HH:mm:ss";
   //In D2D Calendar, Backing Schedule RN ID is passed in this variable. 
   public final static String BACKING_SCHEDULERN = "backing_ScheduleRN";
   
   public static final String ERROR = "error";
   public static final String DONE = "done";
   
   //Adjusted Schedule Dates
   public static final String MANUALLY_ADDED = "Manually Added";
   public static final String REMOVED = "Removed";
   public static final String CALCULATED = "Calculated";
   
   /**
    * Paths are resolved by the popup icon binding through getErrorIcon, one icon per ErrorMsg
    * type.
    */
   public static final String INFO_ICON= "/images/info.png";
   public static final String WARNING_ICON= "/images/warning_qualifier.png";
   public static final String ERROR_ICON= "/images/error_qualifier.png";
}
