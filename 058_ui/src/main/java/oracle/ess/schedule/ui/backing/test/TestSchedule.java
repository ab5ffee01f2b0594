/*
 * Backs a test page for a schedule task flow by building oracle.as.scheduler Schedule objects,
 * wrapping them in a ScheduleImpl and exposing the wrapper through getISchedule as the flow's
 * input. After construction, initialize supplies an every-other-day schedule with a package name
 * and namespace. Each test button handler then replaces the wrapper with a new one holding a
 * different pattern, so those names do not carry over. invokeRegionMbeanMethod asks the embedded
 * region to run its prepare step. performAction prints whatever schedule the wrapper holds at that
 * point, and adds the display and package names when the metadata flag is on.
 */
package oracle.ess.schedule.ui.backing.test;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Iterator;

import javax.annotation.PostConstruct;
import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseId;

import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.as.scheduler.ExplicitDate;
import oracle.as.scheduler.Recurrence;
import oracle.as.scheduler.RecurrenceFields;
import oracle.as.scheduler.Schedule;
import oracle.ess.schedule.ui.ISchedule;
import oracle.ess.schedule.ui.test.ScheduleImpl;

/**
 * Backing bean for testing Schedule Task Flow
 */
public class TestSchedule implements Serializable {
    
    //Fields
    private ISchedule iSchedule;
    /**
     * Both flags start false and are flipped by the toggle handlers. Only metadata changes what
     * performAction prints.
     */
    private boolean metadata;
    private boolean readOnly;
    /**
     * Marked transient, so it is not serialized with the bean and is null after deserialization
     * until the page binding calls setScheduleRegion again. invokeRegionMbeanMethod needs it to be
     * bound.
     */
    private transient RichRegion scheduleRegion;
    
    
    /**
     * Initializes the ISchedule with a Schedule, so that a schedule parameter can be passed
     * to the task flow. Here a simple daily recurrence is created and is passed into the task flow as a Schedule object.
     */
    @PostConstruct
    public void initialize() {
        // Declared as ScheduleImpl rather than ISchedule because the namespace setter called below
        // is not on the interface.
        ScheduleImpl schImpl = new ScheduleImpl();
        // Prepare the schedule
        Calendar start = new GregorianCalendar(2012, 5, 5);
        Calendar end = null; // Indefinite
        // Setup the recurrence and schedule for our example.
        Recurrence recur =
            new Recurrence(RecurrenceFields.FREQUENCY.DAILY, 2, start, end);
        // DAILY with interval 2 puts occurrences two days apart. For example, a start on day 5 of
        // a month gives day 7, then day 9, which matches the description text.
        Schedule sch = new Schedule("myDailySchedule", "execute every alternate day", recur);
        //Setting EC Schedule to the implementation
        schImpl.setSchedule(sch);
        schImpl.setPackageName("/oracle/ess/custom/applcp/schedule");
        schImpl.setNamespace("/oracle/ess/custom");
        //Passing the implementation as the task flow parameter
        iSchedule = schImpl;
        System.out.println("===================================================================================================================");
        System.out.println("Passing Daily Schedule to Schedule TF param via ISchedule TF parameter");
    }
    
    public void setScheduleRegion(RichRegion region) {
        this.scheduleRegion = region;
    }

    public RichRegion getScheduleRegion() {
        return scheduleRegion;
    }

    public void setISchedule(ISchedule schedule) {
        this.iSchedule = schedule;
    }   

    public ISchedule getISchedule() {
        return iSchedule;
    }
    
    // Queues the prepare-schedule method of the region's bean for the invoke application phase
    public void invokeRegionMbeanMethod(ActionEvent ae) {
        // The method expression is built from the PREPARE_SCHEDULE constant as it stands, with a
        // String return type and no parameter types.
        String mbeanMethodName = ISchedule.PREPARE_SCHEDULE;
        FacesContext fctx = FacesContext.getCurrentInstance();
        ExpressionFactory expressionFactory = null;
        expressionFactory = fctx.getApplication().getExpressionFactory();
        ELContext elctx = fctx.getELContext();
        MethodExpression methodExpression = null;
        methodExpression = expressionFactory.createMethodExpression(elctx, mbeanMethodName, String.class, new Class[]{ });
        // Queuing defers the call, so the region fires it as an action event during the
        // INVOKE_APPLICATION phase of the current request. scheduleRegion must already be bound,
        // or this line throws a NullPointerException.
        scheduleRegion.queueActionEventInRegion(methodExpression, null, null, false, -1, -1, PhaseId.INVOKE_APPLICATION);
    }
    
    public void testOnce(ActionEvent ae) {
        System.out.println("===================================================================================================================");
        System.out.println("Test Once Clicked, passing Once schedule to Schedule TF via ISchedule TF Parameter");
        // Each handler assigns a fresh ScheduleImpl instead of reusing the current one. Anything
        // set on the old wrapper, such as the package name from initialize, is therefore lost.
        iSchedule = new ScheduleImpl();
        Collection<ExplicitDate> inclusions = new ArrayList<ExplicitDate>();
        // The only inclusion is the moment the handler runs. The schedule is built from explicit
        // dates alone, with no recurrence.
        inclusions.add(ExplicitDate.fromCalendar(new GregorianCalendar(), true));
        Schedule sch = new Schedule("Once Schedule", "Once Schedule", inclusions);
        iSchedule.setSchedule(sch);
    }
    
    public void testDaily(ActionEvent ae) {
        System.out.println("===================================================================================================================");
        System.out.println("Test Daily Clicked, passing Daily schedule to Schedule TF via ISchedule TF Parameter");
        iSchedule = new ScheduleImpl();
        // Prepare the schedule
        Calendar start = new GregorianCalendar(2012, 5, 15);
        Calendar end = null; // Indefinite
        // Setup the recurrence and schedule for our example.
        Recurrence recur =
            new Recurrence(RecurrenceFields.FREQUENCY.DAILY, 3, start, end);
        // Interval 3 with DAILY steps three days at a time, for example from day 15 to day 18 and
        // then day 21.
        Schedule sch = new Schedule("myDailySchedule", "execute every third day", recur);
        iSchedule.setSchedule(sch);
    }
    
    public void testWeekly(ActionEvent ae) {
        System.out.println("===================================================================================================================");
        System.out.println("Test Weekly Clicked, passing Weekly schedule to Schedule TF via ISchedule TF Parameter");
        iSchedule = new ScheduleImpl();
        //Set start date
        Calendar start = new GregorianCalendar(2012, 7, 1); //Aug 1st, 2012
        //No end date
        Calendar end = null; // Indefinite
        // Prepare the schedule
        Recurrence recur =
            new Recurrence(RecurrenceFields.FREQUENCY.WEEKLY, 2, start, end);
        Schedule sch = new Schedule("weekly", "Every two weeks", recur);
        try {
            // Asks for the first four occurrences from start, which are two weeks apart because of
            // the interval 2 above.
            Collection<Calendar> dates = sch.list(start, 4);
            Iterator<Calendar> datesIter = dates.iterator();
            int i=0;
            while(datesIter.hasNext()) {
                Calendar cal = datesIter.next();
                // (i+1) % 2 == 0 holds for i = 1 and i = 3, so the second and fourth listed
                // occurrences become exclusion dates and the first and third stay.
                if((i+1) % 2 == 0) {
                    sch.addExclusionDate(ExplicitDate.fromCalendar(cal, true));
                }
                i++;
            }
        } catch (oracle.as.scheduler.IllegalArgumentException iae) {
            iae.printStackTrace();
        }
        //Set inclusion dates
        Calendar inclusion = new GregorianCalendar();
        sch.addInclusionDate(ExplicitDate.fromCalendar(inclusion, true));
        inclusion.add(Calendar.DATE, 1);
        sch.addInclusionDate(ExplicitDate.fromCalendar(inclusion, true));
        iSchedule.setSchedule(sch);
    }
    
    public void testHourly(ActionEvent ae) {
        System.out.println("===================================================================================================================");
        System.out.println("Test Hourly Clicked, passing Hourly schedule to Schedule TF via ISchedule TF Parameter");
        iSchedule = new ScheduleImpl();
        //Set start time as 10:20AM
        Calendar start = new GregorianCalendar(2012, 6, 1, 10, 20);
        //No end date, indefinite
        Calendar end = null; // Indefinite
        // Prepare the schedule
        Recurrence recur = new Recurrence(RecurrenceFields.FREQUENCY.MINUTELY, 75, start, end);
        // MINUTELY with interval 75 gives a 75-minute step, so from 10:20 the next runs are 11:35
        // and then 12:50. The description calls this one and a quarter hours.
        Schedule sch = new Schedule("hourly", "Every one and one quarter hour", recur);
        iSchedule.setSchedule(sch);
    }
    
    public void testMonthlyByDate(ActionEvent ae) {
        System.out.println("===================================================================================================================");
        System.out.println("Test Monthly By Date Clicked, passing Monthly By Date schedule to Schedule TF via ISchedule TF Parameter");
        iSchedule = new ScheduleImpl();
        Calendar start = new GregorianCalendar(2012, 6, 1, 10, 20);
        Calendar end = null; // Indefinite
        // Prepare the schedule
        Recurrence recur =
            new Recurrence(RecurrenceFields.FREQUENCY.MONTHLY, 1, start, end);
        // The four day numbers go onto one recurrence. If any call throws, the trace is printed,
        // the remaining additions are skipped, and the schedule keeps only the days added so far.
        try {
            recur.addDayOfMonth(RecurrenceFields.DAY_OF_MONTH.valueOf(1));
            recur.addDayOfMonth(RecurrenceFields.DAY_OF_MONTH.valueOf(11));
            recur.addDayOfMonth(RecurrenceFields.DAY_OF_MONTH.valueOf(21));
            recur.addDayOfMonth(RecurrenceFields.DAY_OF_MONTH.valueOf(31));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Schedule sch = new Schedule("Monthly - By Date", "Dates ending in '1'", recur);
        iSchedule.setSchedule(sch);
    }
    
    public void testMonthlyByDay(ActionEvent ae) {
        System.out.println("===================================================================================================================");
        System.out.println("Test Monthly By Day Clicked, passing Monthly By Day schedule to Schedule TF via ISchedule TF Parameter");
        iSchedule = new ScheduleImpl();
        Calendar start = new GregorianCalendar(2012, 6, 1, 10, 20);
        Calendar end = null; // Indefinite
        // Prepare the schedule
        Recurrence recur = new Recurrence(RecurrenceFields.FREQUENCY.MONTHLY, 1, start, end);
        // The three weekdays and the week-of-month value go onto one recurrence. As in the by-date
        // handler, an exception skips the remaining additions and the schedule is published with
        // what was already added.
        try {
            recur.addDayOfWeek(RecurrenceFields.DAY_OF_WEEK.FRIDAY);        
            recur.addDayOfWeek(RecurrenceFields.DAY_OF_WEEK.MONDAY);
            recur.addDayOfWeek(RecurrenceFields.DAY_OF_WEEK.WEDNESDAY);
            recur.addWeekOfMonth(RecurrenceFields.WEEK_OF_MONTH.FIRST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Schedule sch = new Schedule("Monthly - By Day", "Dates ending in '1'", recur);
        iSchedule.setSchedule(sch);
    }
    
    /**
     * Each click inverts metadata, the same as setMetadata(!isMetadata()).
     */
    public void toggleMetadataFlag(ActionEvent ae) {
        if(isMetadata()) {
            setMetadata(false);
        }else{
            setMetadata(true);
        }
    }
    
    /**
     * Each click inverts readOnly, the same as setReadOnly(!isReadOnly()).
     */
    public void toggleReadOnlyFlag(ActionEvent ae) {
        if(isReadOnly()) {
            setReadOnly(false);
        }else {
            setReadOnly(true);
        }
    }

    public void setMetadata(boolean metadata) {
        this.metadata = metadata;
    }
    
    /**
     * Reads the schedule the wrapper holds at call time. A null schedule prints a single notice;
     * otherwise the method prints the schedule's toString, plus the display name and the wrapper's
     * package name when metadata is true.
     */
    public void performAction() {
        Schedule sch = iSchedule.getSchedule();
        try{
        System.out.println("===================================================================================================================");
        if(sch == null) {
            System.out.println("Schedule TF returned null schedule.");
        } else {
            System.out.println("The following schedule was returned by Schedule TF via ISchedule's setSchedule method: ");
            System.out.println(sch.toString());
            if(isMetadata()) {
                System.out.println("Display Name: " + sch.getDisplayName());
                System.out.println("Package Name: " + iSchedule.getPackageName());
            }
        }
        System.out.println("===================================================================================================================");
        }catch(NullPointerException npe) {
           System.out.println(sch.getName()+" "+sch.getRecurrence().getStartDate()+" "+sch.getRecurrence().getFrequency().toString()+" "+sch.getRecurrence().getEndDate());
       }
    }
    
    public boolean isMetadata() {
        return metadata;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isReadOnly() {
        return readOnly;
    }
}
