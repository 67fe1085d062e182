/*
 * Robolectric unit tests pin down Toolkits' duration format, its locale date format and how it
 * reads a missing cursor column.
 */
package de.garravex.aetimenaccess25;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** The rules behind the totals and the rows read from the table. */
@RunWith(RobolectricTestRunner.class)
public class ToolkitsTest {

    @Test
    public void durationHoursDoNotWrapAtOneDay() {
        // 90,061,000 ms is 25 h 1 min 1 s, so hours run past 24 instead of wrapping into days.
        assertEquals("25:01:01", Toolkits.formatDuration(90_061_000L));
    }

    @Test
    public void dateShowsItsLocalTime() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is swapped and restored in finally, so other tests keep the JVM's zone;
        // parsing and formatting both use the swapped zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            Date noon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-03-05 12:00:00");
            // The expected text has a narrow no-break space before PM.
            assertEquals("Mar 5, 2026, 12:00\u202FPM", Toolkits.formatDateSQLTimeDate(RuntimeEnvironment.getApplication(), noon));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void unknownColumnReadsAsEmptyText() {
        MatrixCursor cursor = new MatrixCursor(new String[] {"PERSID"});
        cursor.addRow(new Object[] {"4711"});
        cursor.moveToFirst();
        assertEquals("4711", Toolkits.getvaluefromCursor(cursor, "PERSID"));
        // An absent column gives empty text rather than an exception.
        assertEquals("", Toolkits.getvaluefromCursor(cursor, "TIMEEND"));
    }
}
