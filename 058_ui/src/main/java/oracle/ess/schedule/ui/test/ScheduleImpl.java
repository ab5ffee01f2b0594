package oracle.ess.schedule.ui.test;

import oracle.as.scheduler.Schedule;
import oracle.ess.schedule.ui.ISchedule;

/**
 * ScheduleImpl is the test page's schedule task parameter: the schedule, and the package name and
 * namespace it would be packaged under.
 */
public class ScheduleImpl implements ISchedule {

    private Schedule schedule;
    private String packageName;
    private String namespace;

    public Schedule getSchedule() {
        return schedule;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The schedule counts as packaged once it has a package name.
     */
    public boolean isPackaged() {
        // Any non-null name counts, the empty string included. The namespace plays no part.
        return packageName != null;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }
}
