/*
 * Robolectric tests open each screen of MainActivity's options menu by taking the intent the click
 * started and building that activity from it, then compare the shown rows and the total label with
 * the table read through DBHelper. Setup leaves one finished row each for 4711 and 4712 and one
 * active row for 4711, so the present list, the month and year evaluations, the per-person filter
 * and the text export each see a different subset of the same data. Expected texts are built from
 * stored values rather than fixed times, since the stamps depend on when the test runs.
 */
package de.garravex.aetimenaccess25;

import static de.garravex.aetimenaccess25.MainActivityTest.enter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The screens of MainActivity's options menu, on rows checked in and out through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /**
     * Holds the export target file; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity main;

    /** 4711 and 4712 check in and, a second later, out; then 4711 checks in again. */
    @Before
    public void checkInAndOut() throws Exception {
        main = MainActivityTest.start();
        enter(main, "4711");
        enter(main, "4712");
        // The sleep puts each check-out at least one second after its check-in, so both finished
        // rows have a TIMETOTALCALC of at least 1000.
        Thread.sleep(1100);
        enter(main, "4711");
        enter(main, "4712");
        // A third OK for 4711 opens a new active row while its finished row stays, so that ID has
        // one row of each status.
        enter(main, "4711");
    }

    /**
     * Takes the next intent the source activity started, asserts its target class and builds that
     * activity from it; each call consumes one intent, so calls must follow the clicks in order.
     */
    private <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Each shown row as the texts of its row view. */
    private static List<String> shownRows(Activity activity) {
        ListView list = activity.findViewById(R.id.Listview1);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds a fresh view for each row with no recycled view, then joins the text of every
            // child with a trailing '|', e.g. ID 4711 with a start and empty end and total gives
            // '4711|start|||'; every child of the row is cast to TextView.
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            StringBuilder text = new StringBuilder();
            for (int j = 0; j < row.getChildCount(); j++) {
                text.append(((TextView) row.getChildAt(j)).getText()).append('|');
            }
            rows.add(text.toString());
        }
        return rows;
    }

    private static String total(Activity activity) {
        return ((TextView) activity.findViewById(R.id.textViewLabelTotalWert)).getText().toString();
    }

    /** The one finished row of a person. */
    private Cursor finishedRow(String persId) {
        // The count check makes a missing or doubled finished row fail here rather than in a later
        // comparison.
        Cursor c = new DBHelper(main).getItemListXWhere("PERSID = '" + persId + "' AND STATUS1 = 'off'");
        assertEquals(1, c.getCount());
        return c;
    }

    private static String rowText(Cursor c) {
        // Mirrors shownRows for an evaluation row: person, start, end and total, each followed by
        // '|'.
        return Toolkits.getvaluefromCursor(c, "PERSID") + "|" + Toolkits.getvaluefromCursor(c, "TIMESTART") + "|"
                + Toolkits.getvaluefromCursor(c, "TIMEEND") + "|" + Toolkits.getvaluefromCursor(c, "TIMETOTAL") + "|";
    }

    private static long calc(Cursor c) {
        return Long.parseLong(Toolkits.getvaluefromCursor(c, "TIMETOTALCALC"));
    }

    @Test
    public void presentListShowsActiveRowsOnlyAndUpCloses() {
        shadowOf(main).clickMenuItem(R.id.menuerfassung_aktanwesend);
        Auswertung1Activity present = open(main, Auswertung1Activity.class);
        // Only 4711 is active after setup, so the list shows one two-column row, and with no
        // finished row the total label reads 00:00:00.
        Cursor active = new DBHelper(main).getitemListActivePersNr("4711");
        assertEquals(List.of("4711|" + Toolkits.getvaluefromCursor(active, "TIMESTART") + "|"), shownRows(present));
        assertEquals("00:00:00", total(present));
        // The action bar's up item closes the screen rather than starting another activity.
        shadowOf(present).clickMenuItem(android.R.id.home);
        assertTrue(present.isFinishing());
    }

    @Test
    public void monthOfOnePersonListsItsFinishedRowsWithTotalAndTitle() {
        shadowOf(main).clickMenuItem(R.id.menuerfassung_monatwahl);
        MonatswahlActivity select = open(main, MonatswahlActivity.class);
        LocalDate today = LocalDate.now();
        // The year field starts with the current year.
        assertEquals(String.valueOf(today.getYear()), ((EditText) select.findViewById(R.id.editTextYear)).getText().toString());
        EditText user = select.findViewById(R.id.editTextUser);
        user.setText("4712");
        // The clear button empties the ID field on this screen too, before the real ID is typed.
        select.findViewById(R.id.imageButton_clrinput1).performClick();
        assertEquals("", user.getText().toString());
        user.setText("4711");
        ((EditText) select.findViewById(R.id.editTextYear)).setText("");
        // With the year empty, a month button starts nothing.
        select.findViewById(R.id.ButtonJan).performClick();
        assertNull(shadowOf(select).getNextStartedActivity());
        ((EditText) select.findViewById(R.id.editTextYear)).setText(String.valueOf(today.getYear()));
        int[] months = {R.id.ButtonJan, R.id.ButtonFeb, R.id.ButtonMar, R.id.ButtonApr, R.id.ButtonMay, R.id.ButtonJun,
                R.id.ButtonJul, R.id.ButtonAug, R.id.ButtonSep, R.id.ButtonOct, R.id.ButtonNov, R.id.ButtonDec};
        // Months are picked by index, so months[0] is January; the current month is used because
        // setup stamped its rows today.
        select.findViewById(months[today.getMonthValue() - 1]).performClick();
        AuswertungMonatActivity evaluation = open(select, AuswertungMonatActivity.class);
        // The title shows the ID and the month as two digits, e.g. Name:4711 Monat:03 for March.
        assertEquals(String.format("Name:4711 Monat:%02d", today.getMonthValue()), evaluation.getSupportActionBar().getTitle());
        Cursor row = finishedRow("4711");
        // 4711's active row is not listed, so the month view holds finished rows only.
        assertEquals(List.of(rowText(row)), shownRows(evaluation));
        assertEquals(Toolkits.formatDuration(calc(row)), total(evaluation));
        assertTrue(calc(row) >= 1000);
    }

    @Test
    public void yearWithoutPersonListsEverybodysFinishedRows() {
        shadowOf(main).clickMenuItem(R.id.menuerfassung_monatwahl);
        MonatswahlActivity select = open(main, MonatswahlActivity.class);
        // Total with no ID typed lists the whole year for everybody.
        select.findViewById(R.id.ButtonTotal).performClick();
        AuswertungMonatActivity evaluation = open(select, AuswertungMonatActivity.class);
        Cursor first = finishedRow("4711");
        Cursor second = finishedRow("4712");
        assertEquals(List.of(rowText(first), rowText(second)), shownRows(evaluation));
        // The total is formatDuration of the summed milliseconds, not a sum of texts.
        assertEquals(Toolkits.formatDuration(calc(first) + calc(second)), total(evaluation));
    }

    @Test
    public void rowsEndingOnTheLastDayCountInTheirMonthAndYear() {
        // Two finished rows for an unused ID, on the last day of a leap-year February and on the
        // last day of the year, check that month and year ranges include their final day.
        ClassItem item = new ClassItem();
        item.strPersId = "4713";
        item.strStatus1 = "off";
        item.StrTimeStart = "2024-02-29 08:00:00";
        item.strTimeEnd = "2024-02-29 16:30:00";
        // 30,600,000 ms is 8.5 hours, the gap from 08:00 to 16:30, which formats as 08:30:00.
        item.iTimeTotalCalc = 30_600_000L;
        new DBHelper(main).insert_Item(item);
        item.StrTimeStart = "2024-12-31 08:00:00";
        item.strTimeEnd = "2024-12-31 09:00:00";
        // 3,600,000 ms is one hour; with the February row the year totals 9.5 hours, 09:30:00.
        item.iTimeTotalCalc = 3_600_000L;
        new DBHelper(main).insert_Item(item);
        shadowOf(main).clickMenuItem(R.id.menuerfassung_monatwahl);
        MonatswahlActivity select = open(main, MonatswahlActivity.class);
        ((EditText) select.findViewById(R.id.editTextYear)).setText("2024");
        select.findViewById(R.id.ButtonFeb).performClick();
        // Only the 29 February row falls in February 2024, so the total is its 8.5 hours.
        assertEquals("08:30:00", total(open(select, AuswertungMonatActivity.class)));
        // The selection screen stays open, so Total can be pressed again for the whole of 2024.
        select.findViewById(R.id.ButtonTotal).performClick();
        assertEquals("09:30:00", total(open(select, AuswertungMonatActivity.class)));
    }

    /** Opens the evaluation from the month selection and asks for one person's records. */
    private AuswertungMonatActivity personalRecords(String persId) {
        shadowOf(main).clickMenuItem(R.id.menuerfassung_monatwahl);
        MonatswahlActivity select = open(main, MonatswahlActivity.class);
        select.findViewById(R.id.ButtonTotal).performClick();
        AuswertungMonatActivity evaluation = open(select, AuswertungMonatActivity.class);
        // Tapping the filter text opens a dialog whose custom view's first child is the ID field;
        // the positive button applies it and idling the looper runs the work it posts before the
        // list is read.
        evaluation.findViewById(R.id.textViewfilter).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(persId);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return evaluation;
    }

    @Test
    public void personalIdListsAllRowsOfThatPerson() {
        AuswertungMonatActivity evaluation = personalRecords("4711");
        Cursor done = finishedRow("4711");
        String activeStart = Toolkits.getvaluefromCursor(new DBHelper(main).getitemListActivePersNr("4711"), "TIMESTART");
        // The per-person list shows both statuses, finished row first, and the active row has
        // empty end and total columns.
        assertEquals(List.of(rowText(done), "4711|" + activeStart + "|||"), shownRows(evaluation));
        // Only the finished row adds to the total.
        assertEquals(Toolkits.formatDuration(calc(done)), total(evaluation));
    }

    @Test
    public void exportWritesShownRowsToPickedFile() throws Exception {
        AuswertungMonatActivity evaluation = personalRecords("4711");
        evaluation.findViewById(R.id.buttonExportData).performClick();
        // Export asks for a target through a create-document picker for plain text; the test
        // answers with a file URI.
        ShadowActivity.IntentForResult picker = shadowOf(evaluation).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        assertEquals("text/plain", picker.intent.getType());
        File file = folder.newFile("export.txt");
        shadowOf(evaluation).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Cursor done = finishedRow("4711");
        String activeStart = Toolkits.getvaluefromCursor(new DBHelper(main).getitemListActivePersNr("4711"), "TIMESTART");
        // A '//' header comes first, fields are split by ';', each line ends in CRLF, and an
        // active row's missing end and total are written as the text null.
        assertEquals("//PersId;Status;TimeStart;TimeEnd;Total\r\n"
                        + String.join(";", "4711", "off", Toolkits.getvaluefromCursor(done, "TIMESTART"),
                                Toolkits.getvaluefromCursor(done, "TIMEEND"), Toolkits.getvaluefromCursor(done, "TIMETOTAL")) + "\r\n"
                        + "4711;active;" + activeStart + ";null;null\r\n",
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // Success is reported as a dialog's message.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Save Data OK", message.getText().toString());
    }
}
