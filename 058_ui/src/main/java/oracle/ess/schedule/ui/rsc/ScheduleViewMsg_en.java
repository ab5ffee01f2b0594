package oracle.ess.schedule.ui.rsc;

/**
 * Schedule UI strings in English.
 *
 */
public class ScheduleViewMsg_en extends ScheduleViewMsg {
}
