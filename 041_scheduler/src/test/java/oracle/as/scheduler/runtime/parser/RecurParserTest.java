/*
 * Checks that RecurParser turns recurrence strings, hand-written or produced by
 * Recurrence.compile, into CompiledRecur objects whose next() gives the expected occurrence. Each
 * case compiles a string, sets a start and sometimes an end or count, then asks for the first
 * occurrence after an instant, comparing by getTime(). Other cases cover refused strings,
 * ValidationException from Recurrence.validate, and a recurrence read back after Java
 * serialization.
 */
package oracle.as.scheduler.runtime.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;

import oracle.as.scheduler.Recurrence;
import oracle.as.scheduler.RecurrenceFields;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.runtime.CompiledRecur;

import org.junit.jupiter.api.Test;

/** Recurrence expressions compiled into their occurrences. */
class RecurParserTest
{
    /**
     * Builds a calendar at the top of the hour in the default time zone, with month as the
     * zero-based Calendar constant; milliseconds are pinned to zero so getTime() values compare
     * exactly.
     */
    private static Calendar at(int year, int month, int day, int hour)
    {
        Calendar c = new GregorianCalendar(year, month, day, hour, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    @Test
    void aRecurrenceCompilesIntoItsOccurrences() throws Exception
    {
        // Every two days: from a start at 9:00 on the 1st, the next occurrence after that same
        // instant is 9:00 on the 3rd, so the start itself is not returned.
        Recurrence daily = new Recurrence(RecurrenceFields.FREQUENCY.DAILY, 2);
        CompiledRecur recur = new RecurParser().compile(daily.compile());
        recur.setStart(at(2026, Calendar.MARCH, 1, 9));
        Calendar next = recur.next(at(2026, Calendar.MARCH, 1, 9));
        assertEquals(at(2026, Calendar.MARCH, 3, 9).getTime(), next.getTime());
    }

    @Test
    void theLastFridayOfTheMonth() throws Exception
    {
        // That month's Fridays fall on the 2nd, 9th, 16th, 23rd and 30th, so -1FR selects the
        // 30th, at 9:00 from BYHOUR.
        CompiledRecur recur = new RecurParser().compile("FREQ=MONTHLY;INTERVAL=1;BYDAY=-1FR;BYHOUR=9;BYMINUTE=0;BYSECOND=0;");
        recur.setStart(at(2026, Calendar.JANUARY, 1, 0));
        Calendar next = recur.next(at(2026, Calendar.JANUARY, 1, 0));
        assertEquals(at(2026, Calendar.JANUARY, 30, 9).getTime(), next.getTime());
    }

    @Test
    void aFaultyExpressionIsRefused()
    {
        // Three refusals: an hour past 23, an INTERVAL with no FREQ, and an unknown FREQ word.
        assertThrows(ParseException.class, () -> new RecurParser().compile("FREQ=DAILY;BYHOUR=25;"));
        assertThrows(ParseException.class, () -> new RecurParser().compile("INTERVAL=2;"));
        assertThrows(ParseException.class, () -> new RecurParser().compile("FREQ=SOMETIMES;"));
    }

    @Test
    void validationUsesTheParser()
    {
        // An unknown day code; the parser's refusal reaches the caller of validate as
        // ValidationException.
        Recurrence bad = new Recurrence("FREQ=WEEKLY;BYDAY=XX;");
        assertThrows(ValidationException.class, bad::validate);
    }

    @Test
    void aCountReachingPastAnEarlierEndKeepsThatEnd() throws Exception
    {
        CompiledRecur recur = new RecurParser().compile("FREQ=DAILY;INTERVAL=1;");
        recur.setStart(at(2026, Calendar.MARCH, 1, 9));
        recur.setEnd(at(2026, Calendar.MARCH, 3, 9));
        // Ten daily occurrences from the 1st would run to the 10th, but the end already set on the
        // 3rd is earlier and stays.
        recur.setCount(10, null);
        assertEquals(at(2026, Calendar.MARCH, 3, 9).getTime(), recur.getEnd().getTime());
    }

    @Test
    void aMonthlyRecurrenceOnAWeekdayRunsOnTheFirstSuchDayAfterItsStart() throws Exception
    {
        Recurrence mondays = new Recurrence(RecurrenceFields.FREQUENCY.MONTHLY, 1);
        mondays.addDayOfWeek(RecurrenceFields.DAY_OF_WEEK.MONDAY);
        // The start is Wednesday the 4th; Monday the 2nd lies before it, so the first match is
        // Monday the 9th.
        mondays.setStartDate(at(2026, Calendar.MARCH, 4, 9));
        CompiledRecur recur = new RecurParser().compile(mondays.compile());
        recur.setStart(at(2026, Calendar.MARCH, 4, 9));
        Calendar next = recur.next(at(2026, Calendar.MARCH, 4, 9));
        assertEquals(at(2026, Calendar.MARCH, 9, 9).getTime(), next.getTime());
    }

    @Test
    void theSecondToLastFridayOfTheMonth() throws Exception
    {
        CompiledRecur recur = new RecurParser().compile("FREQ=MONTHLY;INTERVAL=1;BYDAY=-2FR;BYHOUR=9;BYMINUTE=0;BYSECOND=0;");
        recur.setStart(at(2026, Calendar.JANUARY, 1, 0));
        // A ten-second preemptive limit makes a search that never ends fail instead of hanging;
        // -2FR picks the 23rd, one Friday before the last.
        Calendar next = assertTimeoutPreemptively(Duration.ofSeconds(10),
            () -> recur.next(at(2026, Calendar.JANUARY, 1, 0)));
        assertEquals(at(2026, Calendar.JANUARY, 23, 9).getTime(), next.getTime());
    }

    @Test
    void aNegativeMonthDayBeyondAShortMonthKeepsTheOthers() throws Exception
    {
        // In January -31 and -1 are the 1st and the 31st; February has no day 31 from the end, so
        // after January 31 only -1 applies and gives February 28.
        CompiledRecur recur = new RecurParser().compile("FREQ=MONTHLY;INTERVAL=1;BYMONTHDAY=-31,-1;BYHOUR=9;BYMINUTE=0;BYSECOND=0;");
        recur.setStart(at(2026, Calendar.JANUARY, 1, 0));
        Calendar next = recur.next(at(2026, Calendar.JANUARY, 31, 9));
        assertEquals(at(2026, Calendar.FEBRUARY, 28, 9).getTime(), next.getTime());
    }

    @Test
    void aMonthDayRecurrenceReadBackFromItsSerializedFormSkipsTheSameMonths() throws Exception
    {
        // February has no 31st, so after January the next occurrence is March 31; the copy read
        // back from bytes must skip the same month.
        CompiledRecur recur = new RecurParser().compile("FREQ=MONTHLY;INTERVAL=1;BYMONTHDAY=31;BYHOUR=9;BYMINUTE=0;BYSECOND=0;");
        recur.setStart(at(2026, Calendar.JANUARY, 1, 0));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes))
        {
            out.writeObject(recur);
        }
        CompiledRecur read = (CompiledRecur) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(at(2026, Calendar.MARCH, 31, 9).getTime(), recur.next(at(2026, Calendar.JANUARY, 31, 9)).getTime());
        assertEquals(at(2026, Calendar.MARCH, 31, 9).getTime(), read.next(at(2026, Calendar.JANUARY, 31, 9)).getTime());
    }
}
