/*
 * Checks the schedules the test page's bean builds. initialize and each test* action replace the
 * bean's schedule, and firstRuns lists the first occurrences of whatever schedule is current,
 * formatted to the minute. The actions run one after another on one bean, so each assertion reads
 * the schedule the previous call left behind. The second test opens a faces context and checks
 * that invokeRegionMbeanMethod queues an event on the bound region, delivered in the
 * invoke-application phase with the outcome "doPrepareSchedule".
 */
package oracle.ess.schedule.ui.backing.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.PhaseId;

import devtools.stubs.faces.FacesHost;

import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.as.scheduler.Schedule;

import org.junit.jupiter.api.Test;

/** The test page's bean as the page calls it: created, then one button's action after another. */
class TestScheduleTest {

    /** The first runs of the schedule the bean passes to the task flow, from its recurrence's start. */
    private static List<String> firstRuns(TestSchedule bean, int count) throws Exception {
        Schedule sch = bean.getISchedule().getSchedule();
        // Occurrences are listed from the recurrence's start. A schedule made only of inclusion
        // dates, such as testOnce's, has no recurrence and is listed from 1 January 2000 (month 0
        // is January).
        Calendar from = sch.getRecurrence() != null ? sch.getRecurrence().getStartDate() : new GregorianCalendar(2000, 0, 1);
        // Formats in the JVM's default time zone, to the minute.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<String> runs = new ArrayList<String>();
        for (Calendar c : sch.list(from, count)) {
            runs.add(f.format(c.getTime()));
        }
        return runs;
    }

    @Test
    void actionsBuildTheirSchedules() throws Exception {
        TestSchedule bean = new TestSchedule();
        bean.initialize();
        // The initial schedule is packaged and recurs every other day from 5 June 2012.
        assertTrue(bean.getISchedule().isPackaged());
        assertEquals(Arrays.asList("2012-06-05 00:00", "2012-06-07 00:00", "2012-06-09 00:00"), firstRuns(bean, 3));

        bean.testOnce(null);
        // testOnce leaves the schedule unpackaged with a single inclusion date, so even three
        // requested runs give only one.
        assertFalse(bean.getISchedule().isPackaged());
        assertEquals(1, bean.getISchedule().getSchedule().getInclusionDates().size());
        assertEquals(1, firstRuns(bean, 3).size());

        bean.testDaily(null);
        // Every third day from 15 June 2012: 15, 18, 21.
        assertEquals(Arrays.asList("2012-06-15 00:00", "2012-06-18 00:00", "2012-06-21 00:00"), firstRuns(bean, 3));

        // every two weeks from 1 Aug 2012, without the 2nd and 4th of those (15 Aug, 12 Sep), plus today and tomorrow
        bean.testWeekly(null);
        assertEquals(Arrays.asList("2012-08-01 00:00", "2012-08-29 00:00", "2012-09-26 00:00", "2012-10-10 00:00"),
                     firstRuns(bean, 4));
        assertEquals(2, bean.getISchedule().getSchedule().getExclusionDates().size());
        assertEquals(2, bean.getISchedule().getSchedule().getInclusionDates().size());

        bean.testHourly(null);
        // Every 75 minutes from 10:20 on 1 July 2012: 10:20, 11:35, 12:50.
        assertEquals(Arrays.asList("2012-07-01 10:20", "2012-07-01 11:35", "2012-07-01 12:50"), firstRuns(bean, 3));

        bean.testMonthlyByDate(null);
        // The 1st, 11th, 21st and 31st of each month at 10:20, so after 31 July the next run is 1
        // August.
        assertEquals(Arrays.asList("2012-07-01 10:20", "2012-07-11 10:20", "2012-07-21 10:20", "2012-07-31 10:20",
                                   "2012-08-01 10:20"), firstRuns(bean, 5));

        bean.testMonthlyByDay(null);
        // The 2nd, 4th and 6th of July at 10:20, then 1 August.
        assertEquals(Arrays.asList("2012-07-02 10:20", "2012-07-04 10:20", "2012-07-06 10:20", "2012-08-01 10:20"),
                     firstRuns(bean, 4));
    }

    @Test
    void regionGetsThePrepareScheduleOutcome() {
        FacesHost host = new FacesHost();
        try {
            // The returned context is the one the region's queued events are processed against
            // below.
            FacesContext ctx = host.begin(null);
            TestSchedule bean = new TestSchedule();
            bean.initialize();
            // the region binding is set when the page renders it
            assertThrows(NullPointerException.class, () -> bean.invokeRegionMbeanMethod(null));

            RichRegion region = new RichRegion();
            bean.setScheduleRegion(region);
            // Once the region is bound, the call queues an event that is not delivered in the
            // render-response phase. It is delivered in invoke-application, with the single
            // outcome "doPrepareSchedule".
            bean.invokeRegionMbeanMethod(null);
            assertEquals(Arrays.asList(), region.processQueuedEvents(ctx, PhaseId.RENDER_RESPONSE));
            assertEquals(Arrays.asList("doPrepareSchedule"), region.processQueuedEvents(ctx, PhaseId.INVOKE_APPLICATION));
        } finally {
            // Ends the context even when an assertion fails, so no faces context is left on the
            // thread.
            host.end();
        }
    }
}
