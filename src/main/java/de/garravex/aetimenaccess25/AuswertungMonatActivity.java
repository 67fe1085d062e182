/*
 * Shows the records chosen by a WHERE condition that another screen stores in Globals, totals
 * their TIMETOTALCALC values, and can export the listed rows to a text file. onResume reads the
 * condition and title from Globals, queries DBHelper and hands the cursor to showData, which
 * refills the dataitems list behind UsersAdapter2. Tapping the filter label opens a dialog that
 * replaces the list with all records of one PERSID. The export button asks the system for a new
 * document, and onActivityResult then writes whatever dataitems holds at that moment, so a
 * personal-ID filter applied before exporting limits the file to those rows.
 */
package de.garravex.aetimenaccess25;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

public class AuswertungMonatActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = Auswertung1Activity.class.getSimpleName();
    /**
     * Links the create-document request in buttonExportData_click to its answer in
     * onActivityResult.
     */
    private static final int REQUESTCODE_SAVE = 123;
    private ListView lv1;
    private TextView tv_TotalWert;
    private TextView tv_Filter;
    /**
     * The rows currently displayed; showData replaces them and saveList2File writes exactly these
     * rows out.
     */
    private ArrayList<ShowItem> dataitems = new ArrayList<ShowItem>();
    private ArrayAdapter<ShowItem> adapter;
    private int _currentIndex = -1;
    private DBHelper dbHelper = new DBHelper(this);

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auswertung_monat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Anwesenheit");

        lv1 = findViewById(R.id.Listview1);
        tv_TotalWert = findViewById(R.id.textViewLabelTotalWert);
        tv_Filter = findViewById(R.id.textViewfilter);
        // The filter label doubles as the button for the personal-ID search.
        tv_Filter.setOnClickListener(v -> showPersonalID());
        findViewById(R.id.buttonExportData).setOnClickListener(this::buttonExportData_click);
        // Custom Adapter Class for the ListView
        adapter = new UsersAdapter2(this, dataitems);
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
        // SQL WHERE clause and title are provided via Globals by the caller
        String xcommand = "";
        Globals g = (Globals) getApplication();
        // getItemListXWhere inserts this text verbatim after WHERE, so it must be a complete SQL
        // condition, for example PERSID = '7'.
        xcommand = g.getSelectCMD();
        getSupportActionBar().setTitle(g.getTitelAuswertung());

        // Init Adapter
        lv1.setAdapter(adapter);
        tv_Filter.setText("Selection");

        // Runs on every resume, so a personal-ID filter chosen in the dialog is replaced by the
        // Globals selection when the screen comes back.
        Cursor cursor = dbHelper.getItemListXWhere(xcommand);
        showData(cursor);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    @SuppressLint("SetTextI18n")
    private void buttonExportData_click(View v) {
        // ACTION_CREATE_DOCUMENT lets the user pick where a new plain-text file is created; the
        // empty EXTRA_TITLE suggests no file name.
        Intent myIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        myIntent.addCategory(Intent.CATEGORY_DEFAULT);
        myIntent.setType("text/plain");
        myIntent.putExtra(Intent.EXTRA_TITLE, "");
        // The chosen location arrives in onActivityResult under REQUESTCODE_SAVE.
        startActivityForResult(myIntent, REQUESTCODE_SAVE);
    }

    @SuppressLint("SetTextI18n")
    private void showData(Cursor cursor) {
        // reset data
        dataitems.clear();
        long iTemp = 0;
        long isum = 0;
        int i = cursor.getCount();
        Log.d("1111111111111", "DB Count: " + String.valueOf(i));

        // Relies on DBHelper having moved the cursor to the first row; each pass reads a row and
        // then advances.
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
                // Rows whose TIMETOTALCALC isn't a whole number are listed but left out of the
                // total.
                try {
                    iTemp = Long.parseLong(dataitem.strTimeTotalCalc);
                    isum = isum + iTemp;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Add Item to Adapter
                dataitems.add(dataitem);
                cursor.moveToNext();
            }
        }
        // close Cursor
        cursor.close();
        adapter.notifyDataSetChanged();
        String xresult = Toolkits.formatDuration(isum);
        tv_TotalWert.setText(xresult);
    }

    private void showPersonalID() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Personal ID / User");

        // Set up the input
        final EditText input = new EditText(this);
        // Specify the type of input expected: plain text
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);
        // Set up the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text is bound as a query parameter and must match PERSID exactly; empty
                // input lists only rows whose PERSID is empty text.
                String m_Text = input.getText().toString();
                Log.d("mtext: ", m_Text);
                Cursor cursor = dbHelper.getItemListPersNr(m_Text);
                // Goes through the same showData path, so the total now covers only this person's
                // rows.
                showData(cursor);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Cancelled pickers and other request codes are ignored.
        if (requestCode == REQUESTCODE_SAVE && resultCode == Activity.RESULT_OK) {
            Log.d(TAG, "started");
            // öffne die DB und lese alle Daten aus
            Cursor cursor = dbHelper.GetAllData();
            // Only the row count of the whole table is needed here; when the table is empty the
            // method returns before writing, and the document the picker created stays empty.
            int count = cursor.getCount();
            cursor.close();
            if (count <= 0) return;

            Uri uri;
            // Without result data there is no target URI, so nothing is saved.
            if (resultData != null) {
                uri = resultData.getData();
                saveList2File(uri);
            }
        }
    }

    private void saveList2File(Uri uri) {
        try {
            OutputStream outputStream = getContentResolver().openOutputStream(uri);
            PrintWriter pw = new PrintWriter(outputStream);

            // Liste anhand der Daten
            String KopfS = "//PersId;Status;TimeStart;TimeEnd;Total\r\n";
            Log.d("Test", KopfS);

            // Header line naming the five semicolon-separated columns each data line carries,
            // ended by CRLF.
            pw.write(KopfS);
            pw.flush();

            // Daten in Liste
            for (ShowItem ix : dataitems) {
                // Builds one line per displayed row, e.g. PersId 7, status active, start S, end E
                // and total T give 7;active;S;E;T followed by CRLF. A null field appears as the
                // text null.
                String m = ix.strPersId + ";" + ix.strActive + ";";
                m = m + ix.strTimeStart + ";" + ix.strTimeEnd + ";";
                m = m + ix.strTimeTotal;
                m = m + "\r\n";

                Log.d("Test2", m);

                pw.write(m);
                pw.flush();
            }
            pw.close();
            // PrintWriter does not throw on write errors; checkError reports them, and throwing
            // here skips the success message.
            if (pw.checkError()) throw new IOException("PrintWriter error");
            outputStream.close();

            // Shown only after every write and the close have succeeded.
            Toolkits.MessageBox(this, "Info:", "Save Data OK");
        } catch (IOException e) {
            // Failures are only logged; the user sees no message.
            Log.e(getLocalClassName(), "caught IOException", e);
        }

        for (ShowItem x : dataitems) {
            Log.d("111111", x.strPersId);
        }
    }
}
