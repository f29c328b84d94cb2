/*
 * Checks that the scheduler runs each due task once in the coming minute and skips one already
 * marked running, and that CrontabExpr.Parse turns sch expressions of minute, hour, day, month,
 * weekday and year into the expected calendar times.
 */
package com.landerex.timeswan;

import static org.junit.Assert.assertEquals;

import com.landerex.TimerActiom;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

/**
 * The scheduler fires tasks at the times their expressions name.
 */
public class SchedulerTest {

    /**
     * Formats the Calendar that CrontabExpr.Parse returns to the second, so expected times can be
     * compared as text.
     */
    private static String at(String expr) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(CrontabExpr.Parse(expr).getTime());
    }

    @Test
    public void firesATaskOnceAtTheNamedMinuteAndNotWhileItStillRuns() throws Exception {
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MINUTE, 1);
        // The fields are read after add has carried any roll-over into hour, day or month; MONTH
        // is zero-based, hence the plus one.
        String expr = "${sch(" + next.get(Calendar.MINUTE) + "," + next.get(Calendar.HOUR_OF_DAY) + ","
                + next.get(Calendar.DAY_OF_MONTH) + "," + (next.get(Calendar.MONTH) + 1) + ")}";
        // Zeroing seconds makes next the start of the minute the expression names, the moment the
        // tasks should fire.
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);

        TaskWrapper timer = new TaskWrapper(expr, TimerActiom.class, false, true);
        TaskWrapper shared = new TaskWrapper(expr, TimerActiom.class, false, false);
        com.landerex.timeswan.Test.Task busy = new com.landerex.timeswan.Test.Task(60000);
        TaskWrapper blocked = new TaskWrapper(expr, busy);
        // Registering busy as already running means the scheduler must not start this wrapper, so
        // its run count stays zero.
        blocked.addRunning(busy);
        Scheduler scheduler = new Scheduler(200);
        scheduler.addTask(timer);
        scheduler.addTask(shared);
        scheduler.addTask(blocked);
        scheduler.start();
        try {
            // Sleeps until 1.5 seconds past the target minute's start, long enough for one firing
            // but far short of a second.
            Thread.sleep(next.getTimeInMillis() - System.currentTimeMillis() + 1500);
            assertEquals(1, timer.timesRun());
            assertEquals(1, shared.timesRun());
            assertEquals(0, blocked.timesRun());
        } finally {
            // Stopping in finally keeps the scheduler thread from outliving a failed assertion.
            scheduler.stopthread();
        }
    }

    @Test
    public void expressionsNameValuesListsRangesMonthsAndWeekdays() {
        assertEquals("2030-03-05 18:30:00", at("${sch(30,18,5,3,*,2030)}"));
        assertEquals("2030-12-01 12:00:00", at("${sch(0,12,1,12,*,2030)}"));
        // A space-separated year list and a stepped range are accepted; the test expects 2000 for
        // the list and 2050 for 2000-2100 in steps of 50.
        assertEquals("2000-01-01 00:00:00", at("${sch(0,0,1,1,*,2000 2100)}"));
        assertEquals("2050-01-01 00:00:00", at("${sch(0,0,1,1,*,2000-2100:50)}"));
        // In the weekday field 0 yields Sunday and 6 Saturday.
        assertEquals(Calendar.SUNDAY, CrontabExpr.Parse("${sch(0,12,*,*,0)}").get(Calendar.DAY_OF_WEEK));
        assertEquals(Calendar.SATURDAY, CrontabExpr.Parse("${sch(0,12,*,*,6)}").get(Calendar.DAY_OF_WEEK));
    }
}
