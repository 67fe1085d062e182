/*
 * Lists every record whose STATUS1 is 'active' and shows the sum of their TIMETOTALCALC values
 * under the list. onCreate binds the ListView to the dataitems list through UsersAdapter. Each
 * onResume queries DBHelper again, and showData refills that same list, so the screen is current
 * whenever it returns to the front. Tapping a row stores its AID in _currentIndex.
 */
package de.garravex.aetimenaccess25;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class Auswertung1Activity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = Auswertung1Activity.class.getSimpleName();
    private ListView lv1;
    private TextView tv_TotalWert;
    private TextView tv_Filter;
    /**
     * Backing list shared with the adapter; showData clears and refills it in place and then
     * notifies the adapter, so the adapter never has to be replaced.
     */
    private ArrayList<ShowItem> dataitems = new ArrayList<ShowItem>();
    private ArrayAdapter<ShowItem> adapter;
    private int _currentIndex = -1;
    /**
     * Built during field initialisation; the database itself is opened only when a query asks for
     * it, first in onResume.
     */
    private DBHelper dbHelper = new DBHelper(this);

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auswertung1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Anwesenheit");

        lv1 = findViewById(R.id.Listview1);
        tv_TotalWert = findViewById(R.id.textViewLabelTotalWert);
        tv_Filter = findViewById(R.id.textViewfilter);

        // Custom Adapter Class for the ListView
        adapter = new UsersAdapter(this, dataitems);
        lv1.setAdapter(adapter);
        lv1.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // get the selected Index
        ShowItem xdata = adapter.getItem(position);
        String x1 = xdata.strindex;
        Log.d("00000000", "A: " + x1);
        _currentIndex = Integer.valueOf(x1);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Init Adapter
        lv1.setAdapter(adapter);
        tv_Filter.setText("Active Checked IN");

        // Queried on every resume, so records changed on other screens appear when the user comes
        // back here.
        Cursor cursor = dbHelper.GetitemListActiveAll();
        showData(cursor);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the Up arrow enabled in onCreate, closes the screen.
        finish();
        return true;
    }

    @SuppressLint("SetTextI18n")
    private void showData(Cursor cursor) {
        // reset data
        dataitems.clear();
        // iTemp holds one row's parsed value; isum is the running total shown in tv_TotalWert.
        long iTemp = 0;
        long isum = 0;
        int i = cursor.getCount();
        Log.d("1111111111111", "DB Count: " + String.valueOf(i));

        // DBHelper has already moved the cursor to its first row, so the loop reads the current
        // row before advancing; for an empty result nothing is read and the total stays 0.
        if (cursor.getCount() != 0) {
            // Wir durchlaufen den Cursor, um den Inhalt in die Ausgabe zu schreiben
            for (int x = 0; x < cursor.getCount(); x++) {
                // Füllen der Datenstruktur für die Liste
                ShowItem dataitem = new ShowItem();
                dataitem.strindex = Toolkits.getvaluefromCursor(cursor, "AID");
                dataitem.strPersId = Toolkits.getvaluefromCursor(cursor, "PERSID");
                dataitem.strActive = Toolkits.getvaluefromCursor(cursor, "STATUS1");
                dataitem.strTimeStart = Toolkits.getvaluefromCursor(cursor, "TIMESTART");
                dataitem.strLocation = Toolkits.getvaluefromCursor(cursor, "LOCATION1");
                dataitem.strStartText = Toolkits.getvaluefromCursor(cursor, "NOTESTART1");
                dataitem.strTimeEnd = Toolkits.getvaluefromCursor(cursor, "TIMEEND");
                dataitem.strQty1 = Toolkits.getvaluefromCursor(cursor, "QTY1");
                dataitem.strEndText = Toolkits.getvaluefromCursor(cursor, "NOTEEND1");
                dataitem.strTimeTotal = Toolkits.getvaluefromCursor(cursor, "TIMETOTAL");
                dataitem.strTimeTotalCalc = Toolkits.getvaluefromCursor(cursor, "TIMETOTALCALC");
                // A value that isn't a whole number, such as empty or null text, throws here; that
                // row is still listed but adds nothing, e.g. values 90, blank and 30 give a total
                // of 120.
                try {
                    iTemp = Long.parseLong(dataitem.strTimeTotalCalc);
                    isum = isum + iTemp;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Add Item to Adapter
                dataitems.add(dataitem);
                // Advance last, so the next pass reads the following row; the row count, not the
                // result of moveToNext, ends the loop.
                cursor.moveToNext();
            }
        }
        // close Cursor
        cursor.close();
        // Redraw only after dataitems is complete; the cursor was closed first because every value
        // has already been copied into strings.
        adapter.notifyDataSetChanged();
        String xresult = Toolkits.formatDuration(isum);
        tv_TotalWert.setText(xresult);
    }
}
