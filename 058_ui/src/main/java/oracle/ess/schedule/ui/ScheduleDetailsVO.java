/*
 * Holds the values of a schedule form as mutable properties that a UI can bind to. Every getter
 * returns its field and every setter stores its argument as given, with no validation or
 * conversion, so a Date or Object passed in is kept by reference and null is accepted everywhere.
 * A new instance is not blank: the run option, frequency, the five interval fields and the two
 * repeat-interval strings start with defaults, and every other field starts null or false. The
 * class never reads one field to derive another, so callers decide which fields apply to a chosen
 * frequency.
 */
package oracle.ess.schedule.ui;

import java.io.Serializable;
import java.util.Date;

/**
 * This class is used as value object for data used in the schedule UI
 */
public class ScheduleDetailsVO implements Serializable {
    
    //Data used to hold values of schedule details
    private boolean startDateChanged = false;
    /**
     * Defaults to "asap". The setter accepts any string because no set of allowed values is
     * checked here.
     */
    private String runOption = "asap";
    /**
     * Defaults to "Once". As a plain string, any comparison against other frequency names must
     * match its exact spelling and case.
     */
    private String frequency = "Once";
    private Date startDate;
    private Date endDate;
    /**
     * The interval fields are boxed Integers with defaults of 1 for hours, days and weeks and 0
     * for minutes and seconds. A setter given null replaces the default with null, and unboxing
     * that value later would throw a NullPointerException.
     */
    private Integer hoursInterval = 1;
    private Integer minutesInterval = 0;
    private Integer secondsInterval = 0;
    private Integer daysInterval = 1;
    private Integer weeksInterval = 1;
    /**
     * Held as a single String rather than a collection, so the code that sets and reads it decides
     * how several weeks would be encoded.
     */
    private String weeks;
    
    private String monthlyRepeatInterval = "day";
    /**
     * These fields are typed Object, so whatever the bound component supplies is stored unchanged,
     * and a reader must cast it to the type it expects.
     */
    private Object dateOfMonth;
    private Object dayOfMonth;
    private Object weekOfMonth;
    private Object months;
    private String yMonthlyRepeatInterval = "date";
    private Object yDateOfMonth;
    private Object yDayOfMonth;
    private Object yWeekOfMonth;
    
    private String custom;
    
    private String scheduleName;
    private String scheduleDesc;
    /**
     * These strings are set independently of the monthly and yearly fields above. Nothing here
     * rebuilds them, so they can disagree with those fields until a caller sets them again.
     */
    private String monthlyStr;
    private String yearlyStr;
    /**
     * Typed Object, unlike ISchedule which returns a Schedule, so a reader must cast the value it
     * gets back.
     */
    private Object schedule;
    private String schedulePkg;
    /**
     * Kept separate from frequency: calling setFrequency leaves this value unchanged, so the two
     * can differ.
     */
    private String savedSchFrequency;
    
    
    /**
     * Starts false and changes only through this setter; setStartDate does not touch it.
     */
    public void setStartDateChanged(boolean startDateChanged) {
        this.startDateChanged = startDateChanged;
    }

    public boolean isStartDateChanged() {
        return startDateChanged;
    }

    public void setRunOption(String runOption) {
        this.runOption = runOption;
    }

    public String getRunOption() {
        return runOption;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getEndDate() {
        return endDate;
    }


    public void setHoursInterval(Integer hoursInterval) {
        this.hoursInterval = hoursInterval;
    }

    public Integer getHoursInterval() {
        return hoursInterval;
    }

    public void setMinutesInterval(Integer minutesInterval) {
        this.minutesInterval = minutesInterval;
    }

    public Integer getMinutesInterval() {
        return minutesInterval;
    }

    public void setDaysInterval(Integer daysInterval) {
        this.daysInterval = daysInterval;
    }

    public Integer getDaysInterval() {
        return daysInterval;
    }

    public void setWeeksInterval(Integer weeksInterval) {
        this.weeksInterval = weeksInterval;
    }

    public Integer getWeeksInterval() {
        return weeksInterval;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setMonthlyRepeatInterval(String monthlyRepeatInterval) {
        this.monthlyRepeatInterval = monthlyRepeatInterval;
    }

    public String getMonthlyRepeatInterval() {
        return monthlyRepeatInterval;
    }

    public void setDateOfMonth(Object dateOfMonth) {
        this.dateOfMonth = dateOfMonth;
    }

    public Object getDateOfMonth() {
        return dateOfMonth;
    }

    public void setDayOfMonth(Object dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public Object getDayOfMonth() {
        return dayOfMonth;
    }

    public void setWeekOfMonth(Object weekOfMonth) {
        this.weekOfMonth = weekOfMonth;
    }

    public Object getWeekOfMonth() {
        return weekOfMonth;
    }

    public void setMonths(Object months) {
        this.months = months;
    }

    public Object getMonths() {
        return months;
    }

    public void setYMonthlyRepeatInterval(String yMonthlyRepeatInterval) {
        this.yMonthlyRepeatInterval = yMonthlyRepeatInterval;
    }

    public String getYMonthlyRepeatInterval() {
        return yMonthlyRepeatInterval;
    }

    public void setYDateOfMonth(Object yDateOfMonth) {
        this.yDateOfMonth = yDateOfMonth;
    }

    public Object getYDateOfMonth() {
        return yDateOfMonth;
    }

    public void setYDayOfMonth(Object yDayOfMonth) {
        this.yDayOfMonth = yDayOfMonth;
    }

    public Object getYDayOfMonth() {
        return yDayOfMonth;
    }

    public void setYWeekOfMonth(Object yWeekOfMonth) {
        this.yWeekOfMonth = yWeekOfMonth;
    }

    public Object getYWeekOfMonth() {
        return yWeekOfMonth;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getCustom() {
        return custom;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleDesc(String scheduleDesc) {
        this.scheduleDesc = scheduleDesc;
    }

    public String getScheduleDesc() {
        return scheduleDesc;
    }

    public void setMonthlyStr(String monthlyStr) {
        this.monthlyStr = monthlyStr;
    }

    public String getMonthlyStr() {
        return monthlyStr;
    }

    public void setYearlyStr(String yearlyStr) {
        this.yearlyStr = yearlyStr;
    }

    public String getYearlyStr() {
        return yearlyStr;
    }

    public void setSchedule(Object schedule) {
        this.schedule = schedule;
    }

    public Object getSchedule() {
        return schedule;
    }

    public void setSchedulePkg(String schedulePkg) {
        this.schedulePkg = schedulePkg;
    }

    public String getSchedulePkg() {
        return schedulePkg;
    }

    public void setSavedSchFrequency(String savedSchFrequency) {
        this.savedSchFrequency = savedSchFrequency;
    }

    public String getSavedSchFrequency() {
        return savedSchFrequency;
    }

    public void setSecondsInterval(Integer secondsInterval) {
        this.secondsInterval = secondsInterval;
    }

    public Integer getSecondsInterval() {
        return secondsInterval;
    }
}
