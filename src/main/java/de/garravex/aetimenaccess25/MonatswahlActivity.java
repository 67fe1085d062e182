/*
 * Lets the user pick the whole year or one month of a year, optionally limited to one name, and
 * opens the monthly report for that choice. Each button handler builds a SQL condition text from
 * the name and a TIMEEND date range, plus a display title, and hands both to processSelect.
 * processSelect stores them with state 3 in the application-wide Globals object before starting
 * AuswertungMonatActivity, so the values are in place for that screen. The name field is prefilled
 * from the Globals preset name when that is not empty.
 */
package de.garravex.aetimenaccess25;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;

public class MonatswahlActivity extends AppCompatActivity {
    private EditText et_user,et_year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monatswahl);
        // Enables the up arrow; onOptionsItemSelected closes the screen for it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Monatswahl");
        et_user  = findViewById(R.id.editTextUser);
        et_year  = findViewById(R.id.editTextYear);

        findViewById(R.id.imageButton_clrinput1).setOnClickListener(this::imageButton_clrinput1_click );
        findViewById(R.id.ButtonTotal).setOnClickListener(this::ButtonTotal_click );
        findViewById(R.id.ButtonJan).setOnClickListener(this::ButtonJan_click );
        findViewById(R.id.ButtonFeb).setOnClickListener(this::ButtonFeb_click );
        findViewById(R.id.ButtonMar).setOnClickListener(this::ButtonMar_click );
        findViewById(R.id.ButtonApr).setOnClickListener(this::ButtonApr_click );
        findViewById(R.id.ButtonMay).setOnClickListener(this::ButtonMay_click );
        findViewById(R.id.ButtonJun).setOnClickListener(this::ButtonJun_click );
        findViewById(R.id.ButtonJul).setOnClickListener(this::ButtonJul_click );
        findViewById(R.id.ButtonAug).setOnClickListener(this::ButtonAug_click );
        findViewById(R.id.ButtonSep).setOnClickListener(this::ButtonSep_click );
        findViewById(R.id.ButtonOct).setOnClickListener(this::ButtonOct_click );
        findViewById(R.id.ButtonNov).setOnClickListener(this::ButtonNov_click );
        findViewById(R.id.ButtonDec).setOnClickListener(this::ButtonDec_click );

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // The year defaults to the current one. Every button ignores the tap while the field is
        // empty or not a number.
        et_year.setText(String.valueOf(year));

        Globals g = ((Globals) this.getApplication());
        // getPresetName must not return null here, since isEmpty is called on its result directly.
        if(!g.getPresetName().isEmpty())
        {
            et_user.setText(g.getPresetName());
        }
        et_user.requestFocus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, ends this screen and returns to the previous
        // one.
        finish();
        return true;
    }

    private void ButtonTotal_click(View view) {
        String xcmd = "";
        String xshow = "";
        if (!et_user.getText().toString().isEmpty()) {
            String x1 = et_user.getText().toString();
            // Doubling single quotes keeps the name inside the quoted literal, so ab'c becomes
            // 'ab''c'. An empty name adds no clause, so all persons are selected.
            xcmd = "PERSID = '" + x1.replace("'", "''") + "' AND ";
            xshow = "Name:" + x1;
        }
        String xyear = et_year.getText().toString();
        if (Toolkits.TryParseInt(xyear) == null) return;
        getLastDayofMonth(Integer.parseInt(xyear),1);
        // Whole-year range: for year Y the condition runs from 'Y-01-01' to 'Y-12-31 23:59:59',
        // covering the full last day.
        xcmd = xcmd + "TIMEEND >= '" + xyear + "-01-01' AND TIMEEND <= '" + xyear + "-12-31 23:59:59'";

        // The title shows the name part, if any, followed by the year.
        xshow = xshow + " " + xyear;

        processSelect(xcmd, xshow);
    }

    private void ButtonJan_click(View view) {
        String xcmd = "";
        String xshow = "";

        if (!et_user.getText().toString().isEmpty()) {
            String x1 = et_user.getText().toString();
            xcmd = "PERSID = '" + x1.replace("'", "''") + "' AND ";
            xshow = "Name:" + x1;
        }
        String xyear = et_year.getText().toString();
        if (Toolkits.TryParseInt(xyear) == null) return;
        // The lower bound is the first of the month, and the upper bound is the month's last day
        // at 23:59:59 from getLastDayofMonth, so entries late on the last day stay inside.
        String xenddt = getLastDayofMonth(Integer.parseInt(xyear),1);

        xcmd = xcmd + "TIMEEND >= '" + xyear + "-01-01' AND TIMEEND <= '" + xenddt + "'";
        // The title ends with the localized month label and the two-digit month number.
        xshow = xshow + " " + getString(R.string.Monat) + ":" + "01";
        processSelect(xcmd, xshow);
    }
    /**
     * The month must be 1..12, or LocalDate.of throws. For example, month 4 gives
     * "...-04-30 23:59:59", and month 2 of a leap year gives "...-02-29 23:59:59".
     */
    private String getLastDayofMonth(int myYear, int myMonth) {
        // The last day is derived from the month's first day with TemporalAdjusters, so month
        // lengths follow the ISO calendar without a table.
        LocalDate anyDate = LocalDate.of( myYear , myMonth , 1 );
        LocalDate lastDayOfMonth = anyDate.with( TemporalAdjusters.lastDayOfMonth() );
        System.out.println( lastDayOfMonth );

        // Quoted text in the pattern appends the fixed time, so only the date part varies.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd' 23:59:59'");
        String formatted = lastDayOfMonth.format(formatter);
        return formatted;
    }

    private void processSelect(String mySelectString, String myShowString) {
        Globals g = ((Globals) this.getApplication());
        // The state number and filter strings are set in Globals before startActivity, so they are
        // ready when the report screen starts.
        g.setSqlStateMachine(3); //ListMonatsAuswertung
        g.setSelectCMD(mySelectString);
        g.setActiveFilter(myShowString);
        // The same display text serves as both the active filter and the report title.
        g.setTitelAuswertung(myShowString);

        Intent intent = new Intent(this, AuswertungMonatActivity.class);
        startActivity(intent);
    }

    private void ButtonFeb_click(View view) {
        String xcmd = "";
        String xshow = "";
        if (!et_user.getText().toString().isEmpty()) {
            String x1 = et_user.getText().toString();
            xcmd = "PERSID = '" + x1.replace("'", "''") + "' AND ";
            xshow = "Name:" + x1;
        }
        String xyear = et_year.getText().toString();
        // Returning on a non-number year keeps Integer.parseInt below from throwing
        // NumberFormatException.
        if (Toolkits.TryParseInt(xyear) == null) return;
        // February's end depends on the year: the 29th in leap years and the 28th otherwise.
        String xenddt = getLastDayofMonth(Integer.parseInt(xyear),2);

        xcmd = xcmd + "TIMEEND >= '" + xyear + "-02-01' AND TIMEEND <= '" + xenddt + "'";

        xshow = xshow + " " + getString(R.string.Monat) + ":" + "02";
        processSelect(xcmd, xshow);
    }

    private void ButtonMar_click(View view) {
        String xcmd = "";
        String xshow = "";
        if (!et_user.getText().toString().isEmpty()) {
            String x1 = et_user.getText().toString();
            xcmd = "PERSID = '" + x1.replace("'", "''") + "' AND ";
            xshow = "Name:" + x1;
        }
        String xyear = et_year.getText().toString();
        if (Toolkits.TryParseInt(xyear) == null) return;
        String xenddt = getLastDayofMonth(Integer.parseInt(xyear),3);

        // March always ends on the 31st, so the range is -03-01 to -03-31 23:59:59.
        xcmd = xcmd + "TIMEEND >= '" + xyear + "-03-01' AND TIMEEND <= '" + xenddt + "'";
        xshow = xshow + " " + getString(R.string.Monat) + ":" + "03";
        processSelect(xcmd, xshow);
    }

    private void ButtonApr_click(View view) {
        String xcmd = "";
        String xshow = "";
        if (!et_user.getText().toString().isEmpty()) {
            String x1 = et_user.getText().toString();
            xcmd = "PERSID = '" + x1.replace("'", "''") + "' AND ";
            xshow = "Name:" + x1;
        }
        String xyear = et_year.getText().toString();
        if (Toolkits.TryParseInt(xyear) == null) return;
        String xenddt = getLastDayofMonth(Integer.parseInt(xyear),4);

        // April has 30 days, so the upper bound is -04-30 23:59:59.
        xcmd = xcmd + "TIMEEND >= '" + xyear + "-04-01' AND TIMEEND <= '" + xenddt + "'";
        xshow = xshow + " " + getString(R.string.Monat) + ":" + "04";
        processSelect(xcmd, xshow);
    }

    private void ButtonMay_click(View view) {
        String xcmd = "";
        String xshow = "";
        if (!et_user.getText().toString().isEmpty()) {
            String x1 = et_user.getText().toString();
            xcmd = "PERSID = '" + x1.replace("'", "''") + "' AND ";
            xshow = "Name:" + x1;
        }
        String xyear = et_year.getText().toString();
        if (Toolkits.TryParseInt(xyear) == null) return;
        String xenddt = getLastDayofMonth(Integer.parseInt(xyear),5);
        // Same pattern as the other months, with May ending on the 31st.
        xcmd = xcmd + "TIMEEND >= '" + xyear + "-05-01' AND TIMEEND <= '" + xenddt + "'";
        xshow = xshow + " " + getString(R.string.Monat) + ":" + "05";
        processSelect(xcmd, xshow);
    }

    private void ButtonJun_click(View view) {
        String xcmd = "";
        String xshow = "";
        if (!et_user.getText().toString().isEmpty()) {
            String x1 = et_user.getText().toString();
            xcmd = "PERSID = '" + x1.replace("'", "''") + "' AND ";
            xshow = "Name:" + x1;
        }
        String xyear = et_year.getText().toString();
        if (Toolkits.TryParseInt(xyear) == null) return;
        String xenddt = getLastDayofMonth(Integer.parseInt(xyear),6);
        // June has 30 days, so the upper bound is -06-30 23:59:59.
        xcmd = xcmd + "TIMEEND >= '" + xyear + "-06-01' AND TIMEEND <= '" + xenddt + "'";
        xshow = xshow + " " + getString(R.string.Monat) + ":" + "06";
        processSelect(xcmd, xshow);
    }

    private void ButtonJul_click(View view) {
        String xcmd = "";
        String xshow = "";
        if (!et_user.getText().toString().isEmpty()) {
            String x1 = et_user.getText().toString();
            xcmd = "PERSID = '" + x1.replace("'", "''") + "' AND ";
            xshow = "Name:" + x1;
        }
        String xyear = et_year.getText().toString();
        if (Toolkits.TryParseInt(xyear) == null) return;
        String xenddt = getLastDayofMonth(Integer.parseInt(xyear),7);

        // July ends on the 31st.
        xcmd = xcmd + "TIMEEND >= '" + xyear + "-07-01' AND TIMEEND <= '" + xenddt + "'";
        xshow = xshow + " " + getString(R.string.Monat) + ":" + "07";
        processSelect(xcmd, xshow);
    }

    private void ButtonAug_click(View view) {
        String xcmd = "";
        String xshow = "";
        if (!et_user.getText().toString().isEmpty()) {
            String x1 = et_user.getText().toString();
            xcmd = "PERSID = '" + x1.replace("'", "''") + "' AND ";
            xshow = "Name:" + x1;
        }
        String xyear = et_year.getText().toString();
        if (Toolkits.TryParseInt(xyear) == null) return;
        String xenddt = getLastDayofMonth(Integer.parseInt(xyear),8);
        // August also ends on the 31st, like July.
        xcmd = xcmd + "TIMEEND >= '" + xyear + "-08-01' AND TIMEEND <= '" + xenddt + "'";
        xshow = xshow + " " + getString(R.string.Monat) + ":" + "08";
        processSelect(xcmd, xshow);
    }

    private void ButtonSep_click(View view) {
        String xcmd = "";
        String xshow = "";
        if (!et_user.getText().toString().isEmpty()) {
            String x1 = et_user.getText().toString();
            xcmd = "PERSID = '" + x1.replace("'", "''") + "' AND ";
            xshow = "Name:" + x1;
        }
        String xyear = et_year.getText().toString();
        if (Toolkits.TryParseInt(xyear) == null) return;
        String xenddt = getLastDayofMonth(Integer.parseInt(xyear),9);
        // September has 30 days, giving -09-30 23:59:59.
        xcmd = xcmd + "TIMEEND >= '" + xyear + "-09-01' AND TIMEEND <= '" + xenddt + "'";
        xshow = xshow + " " + getString(R.string.Monat) + ":" + "09";
        processSelect(xcmd, xshow);
    }

    private void ButtonOct_click(View view) {
        String xcmd = "";
        String xshow = "";
        if (!et_user.getText().toString().isEmpty()) {
            String x1 = et_user.getText().toString();
            xcmd = "PERSID = '" + x1.replace("'", "''") + "' AND ";
            xshow = "Name:" + x1;
        }
        String xyear = et_year.getText().toString();
        if (Toolkits.TryParseInt(xyear) == null) return;
        String xenddt = getLastDayofMonth(Integer.parseInt(xyear),10);
        // October ends on the 31st.
        xcmd = xcmd + "TIMEEND >= '" + xyear + "-10-01' AND TIMEEND <= '" + xenddt + "'";
        xshow = xshow + " " + getString(R.string.Monat) + ":" + "10";
        processSelect(xcmd, xshow);
    }

    private void ButtonNov_click(View view) {
        String xcmd = "";
        String xshow = "";
        if (!et_user.getText().toString().isEmpty()) {
            String x1 = et_user.getText().toString();
            xcmd = "PERSID = '" + x1.replace("'", "''") + "' AND ";
            xshow = "Name:" + x1;
        }
        String xyear = et_year.getText().toString();
        if (Toolkits.TryParseInt(xyear) == null) return;
        String xenddt = getLastDayofMonth(Integer.parseInt(xyear),11);
        // November has 30 days, giving -11-30 23:59:59.
        xcmd = xcmd + "TIMEEND >= '" + xyear + "-11-01' AND TIMEEND <= '" + xenddt + "'";
        xshow = xshow + " " + getString(R.string.Monat) + ":" + "11";
        processSelect(xcmd, xshow);
    }

    private void ButtonDec_click(View view) {
        String xcmd = "";
        String xshow = "";
        if (!et_user.getText().toString().isEmpty()) {
            String x1 = et_user.getText().toString();
            xcmd = "PERSID = '" + x1.replace("'", "''") + "' AND ";
            xshow = "Name:" + x1;
        }
        String xyear = et_year.getText().toString();
        if (Toolkits.TryParseInt(xyear) == null) return;
        String xenddt = getLastDayofMonth(Integer.parseInt(xyear),12);
        // December's range ends the same as the whole-year range, at -12-31 23:59:59, but starts
        // at -12-01.
        xcmd = xcmd + "TIMEEND >= '" + xyear + "-12-01' AND TIMEEND <= '" + xenddt + "'";
        xshow = xshow + " " + getString(R.string.Monat) + ":" + "12";
        processSelect(xcmd, xshow);
    }

    private void imageButton_clrinput1_click(View view) {
        // Clears only the name, so the next tap selects all persons; focus returns to the field
        // for a new name.
        et_user.setText("");
        et_user.requestFocus();
    }
}
