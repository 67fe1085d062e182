/*
 * Robolectric tests drive MainActivity through its views as a user would: type an ID, press OK,
 * confirm the dialog, then read the stored rows back through DBHelper. The static helpers launch,
 * start, enter, ok, rows and parse are also used by the other test classes, so changing them
 * changes those tests too. Stored stamps are compared by parsing their text to whole seconds, and
 * a sleep of just over a second puts a check-out in a later second than its check-in. The count
 * assertions rely on each test starting with an empty table.
 */
package de.garravex.aetimenaccess25;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

/** Check-in, check-out and the ID field of MainActivity, started from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        return launch().get();
    }

    /**
     * Resolves the app's launcher intent and checks that it targets MainActivity, so the activity
     * starts as the manifest declares it; setup runs create, start and resume and makes the
     * activity visible.
     */
    static ActivityController<MainActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    /** Types the ID, then {@link #ok}. */
    static String enter(MainActivity activity, String persId) {
        ((EditText) activity.findViewById(R.id.editTextUser)).setText(persId);
        return ok(activity);
    }

    /** Taps OK and confirms the dialog; returns the dialog's title. */
    static String ok(MainActivity activity) {
        activity.findViewById(R.id.button_Ok).performClick();
        // The latest dialog is the one OK just opened; if OK opens none, the title lookup throws
        // and the test fails.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String title = ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the positive button before the caller reads
        // the table or the field.
        shadowOf(Looper.getMainLooper()).idle();
        return title;
    }

    static Cursor rows(Context context) {
        return new DBHelper(context).GetAllData();
    }

    @Test
    public void startsWithActionBarAndMenu() {
        MainActivity activity = start();
        assertTrue(activity.getApplication() instanceof Globals);
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals(2, menu.size());
        assertEquals(activity.getString(R.string.AktAnwesend), menu.findItem(R.id.menuerfassung_aktanwesend).getTitle());
        assertEquals(activity.getString(R.string.Auswertung), menu.findItem(R.id.menuerfassung_monatwahl).getTitle());
    }

    @Test
    public void checkInAddsActiveRowAndOkClearsField() {
        MainActivity activity = start();
        // Truncated to whole seconds because the stored start has no milliseconds; e.g.
        // 12:00:00.750 becomes 12:00:00.000, so a start stored in that same second still passes
        // the >= before check.
        long before = System.currentTimeMillis() / 1000 * 1000;
        assertEquals(activity.getString(R.string.Messagetext1), enter(activity, "4711"));
        assertEquals("", ((EditText) activity.findViewById(R.id.editTextUser)).getText().toString());
        Cursor c = rows(activity);
        assertEquals(1, c.getCount());
        assertEquals("4711", Toolkits.getvaluefromCursor(c, "PERSID"));
        assertEquals("active", Toolkits.getvaluefromCursor(c, "STATUS1"));
        long start = parse(Toolkits.getvaluefromCursor(c, "TIMESTART"));
        assertTrue(start >= before && start <= System.currentTimeMillis());
    }

    @Test
    public void secondOkChecksOutWithTotals() throws Exception {
        MainActivity activity = start();
        enter(activity, "4711");
        // Sleeps past one second so TIMEEND lands in a later second than TIMESTART and the gap is
        // at least 1000 ms.
        Thread.sleep(1100);
        assertEquals(activity.getString(R.string.Messagetext2), enter(activity, "4711"));
        Cursor c = rows(activity);
        assertEquals(1, c.getCount());
        assertEquals("off", Toolkits.getvaluefromCursor(c, "STATUS1"));
        // TIMETOTALCALC must equal, in milliseconds, exactly the gap between the two stored
        // stamps, e.g. 12:00:00 to 12:00:01 gives 1000, and TIMETOTAL must be its formatDuration
        // text.
        long calc = parse(Toolkits.getvaluefromCursor(c, "TIMEEND")) - parse(Toolkits.getvaluefromCursor(c, "TIMESTART"));
        assertTrue(calc >= 1000);
        assertEquals(String.valueOf(calc), Toolkits.getvaluefromCursor(c, "TIMETOTALCALC"));
        assertEquals(Toolkits.formatDuration(calc), Toolkits.getvaluefromCursor(c, "TIMETOTAL"));
        assertTrue(Toolkits.getvaluefromCursor(c, "TIMETOTAL").matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void emptyIdSavesNothing() {
        MainActivity activity = start();
        activity.findViewById(R.id.button_Ok).performClick();
        assertEquals(0, rows(activity).getCount());
        // No dialog at all means an empty ID is rejected before any confirmation is asked.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void clearButtonEmptiesIdField() {
        MainActivity activity = start();
        EditText user = activity.findViewById(R.id.editTextUser);
        user.setText("4711");
        activity.findViewById(R.id.imageButton_clrinput1).performClick();
        assertEquals("", user.getText().toString());
    }

    @Test
    public void handKeptIdsMatchPackagedResources() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int resolved = 0;
        // Walks every nested R class by reflection and compares each field with the id the
        // packaged resources give for that name; names not found, even with underscores turned
        // into dots as style names appear in R, are skipped.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field f : type.getFields()) {
                int got = res.getIdentifier(f.getName(), type.getSimpleName(), "de.garravex.aetimenaccess25");
                if (got == 0) {
                    got = res.getIdentifier(f.getName().replace('_', '.'), type.getSimpleName(), "de.garravex.aetimenaccess25");
                }
                if (got != 0) {
                    assertEquals(f.getName(), f.getInt(null), got);
                    resolved++;
                }
            }
        }
        // At least one id must match, so the check cannot pass by resolving nothing.
        assertNotEquals(0, resolved);
    }

    /**
     * Parses in the default time zone with the stored stamps' pattern; a malformed stamp fails the
     * test with that stamp as the message.
     */
    static long parse(String stamp) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(stamp).getTime();
        } catch (java.text.ParseException e) {
            throw new AssertionError(stamp, e);
        }
    }
}
