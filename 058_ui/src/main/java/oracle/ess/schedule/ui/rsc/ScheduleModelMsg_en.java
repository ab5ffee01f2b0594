package oracle.ess.schedule.ui.rsc;

/**
 * This class enables localization of messages specific to Schedule.
 */
public class ScheduleModelMsg_en extends ScheduleModelMsg {    
}
