/*
 * Records check-ins and check-outs for a person by name, and opens the report screens from the
 * menu. The name is typed in or read as text from an NDEF tag. Pressing OK stamps the current date
 * and time into two fields, then asks DBHelper for the person's open entry. With none it inserts a
 * new "active" entry; otherwise it reads that entry's AID and start time, computes the elapsed
 * milliseconds and updates the entry to "off". A dialog then confirms the action, and its OK
 * button clears the fields and the remembered entry index.
 */
package de.garravex.aetimenaccess25;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends AppCompatActivity  {

    private NfcAdapter nfcAdapter;
    private TextView tv_status;
    private EditText et_user,et_startdate,et_starttime;
    private String _SavedTime = "";
    /**
     * AID of the open entry found on OK, which saveLogout uses for the update; resetValues sets it
     * back to -1.
     */
    private int _activeindex = -1;
    private int mYear, mMonth, mDay, mHour, mMinute,mSecond;
    /**
     * Used to parse both the start time read back from the database and the end time built from
     * the two fields, so both must follow this layout or parsing in saveLogout fails.
     */
    private final SimpleDateFormat _iso8601Format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DBHelper dbHelper = new DBHelper(MainActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        et_user = findViewById(R.id.editTextUser);
        et_startdate = findViewById(R.id.editTextStartDate);
        et_starttime = findViewById(R.id.editTextStartTime);
        tv_status = findViewById(R.id.textViewStatus);

        findViewById(R.id.button_Ok).setOnClickListener(this::button_OKClick);
        findViewById(R.id.imageButton_clrinput1).setOnClickListener(this::imageButton_clrinput1Click);
        // Starts with the date and time fields hidden; button_OKClick shows them when it writes a
        // stamp.
        clrValues();

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only NDEF discoveries are read; the tag text fills the name field, and the user still
        // presses OK to book it.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag != null) {
                readNfcTag(tag);
            }
        }

    }

    private void readNfcTag(Tag tag) {
        Ndef ndef = Ndef.get(tag);
        if (ndef == null) {
            tv_status.setText("Kein NDEF-Format.");
            return;
        }

        try {
            ndef.connect();
            NdefMessage ndefMessage = ndef.getNdefMessage();
            if(ndefMessage != null) {
                // Each text record overwrites the name field, so with several text records the
                // last one is kept.
                for (NdefRecord record : ndefMessage.getRecords()) {
                    if (Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
                        String text = parseTextRecord(record);
                        et_user.setText(text);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure ends up here and only sets the status line, including connect errors and
            // a malformed text payload from parseTextRecord.
            tv_status.setText("Fehler beim Lesen des Tags.");
        } finally {
            try {
                // Closing in finally releases the tag connection whether or not reading succeeded;
                // errors on close are dropped.
                ndef.close();
            } catch (Exception ignored) {
            }
        }
    }

    private String parseTextRecord(NdefRecord record) throws UnsupportedEncodingException {
        byte[] payload = record.getPayload();
        // Bit 7 of the status byte selects UTF-16, and its low six bits give the language code
        // length, so the text starts after the status byte and the code. Example: status 0x02,
        // then "en", then "Hi" gives length 2, offset 3 and 5 - 3 = 2 bytes, i.e. "Hi". An empty
        // payload throws here and is caught in readNfcTag.
        String textEncoding = ((payload[0] & 0x80) == 0) ? "UTF-8" : "UTF-16";
        int languageCodeLength = payload[0] & 0x3F;
        return new String(payload, languageCodeLength + 1,
                payload.length - languageCodeLength - 1, textEncoding);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menumain, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * event when the user selects a menu item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        // Items are tested independently. Returning false leaves the event to further handling.
        if(item.getItemId() == R.id.menuerfassung_aktanwesend)
        {
            Intent intent = new Intent(this, Auswertung1Activity.class);
            startActivity(intent);
        }
        if(item.getItemId() == R.id.menuerfassung_monatwahl)
        {
            Intent listDataIntent = new Intent(this, MonatswahlActivity.class);
            startActivity(listDataIntent);
        }
        if(item.getItemId() == R.id.menuerfassung_internet)
        {
        }

        // Returns false for every item, even after an activity was started, leaving the event to
        // further handling; the internet item has no action.
        return false;
    }

    private void clrValues() {
        et_starttime.setVisibility(View.INVISIBLE);
        et_startdate.setVisibility(View.INVISIBLE);
        et_user.requestFocus();
    }
    private void imageButton_clrinput1Click(View view) {
        et_user.setText("");

    }


    private void button_OKClick(View view) {
        // The fields are shown before the empty-name check, so an empty name leaves them visible
        // with their old text.
        et_startdate.setVisibility(View.VISIBLE);
        et_starttime.setVisibility(View.VISIBLE);
        String xperson = et_user.getText().toString();
        if (xperson.isEmpty()) {
            return;
        }
        Date date = new Date();
        _SavedTime = _iso8601Format.format(date);
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        mSecond = c.get(Calendar.SECOND);
        // Zero padding matches the yyyy-MM-dd HH:mm:ss pattern that saveLogout parses; for example
        // 7:05:09 becomes "07:05:09".
        String xtime = String.format("%1$02d:%2$02d:%3$02d",mHour,mMinute,mSecond);
        et_starttime.setText(xtime);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so March gives 2, which the format below writes as "03".
        mDay = c.get(Calendar.DAY_OF_MONTH);

        //month +1
        String xdate = String.format("%1$04d-%2$02d-%3$02d",mYear,mMonth + 1,mDay);
        et_startdate.setText(xdate);

        // The cursor is closed in both branches; in the else branch the AID column is read before
        // closing.
        Cursor cursor = dbHelper.getitemListActivePersNr(xperson);
        //kein Datensatz mit Status = "aktiv" bedeutet Checkin
        if (cursor.getCount() == 0)
        {
            Log.i("111111", "Login");
            cursor.close();
            saveLogin();
        }
        else
        {
            //Name bereits aktiv
            Log.i("111111", "Logout");
            // AID is read from the cursor's current row and kept in the field as well as passed
            // on, because saveLogout's update uses the field.
            _activeindex = Integer.valueOf(getvaluefromCursor(cursor,"AID"));
            cursor.close();
            saveLogout(_activeindex);
        }
        // Runs right after the dialog is shown; the dialog's OK later clears the text through
        // resetValues.
        clrValues();
    }
    private void saveLogin() {
        //Eintrag hinzufügen
        ClassItem m = new ClassItem();
        m.strPersId = et_user.getText().toString();
        m.strStatus1 = "active";
        // The start text is the date and time fields joined by a space, giving the layout
        // saveLogout later parses back.
        m.StrTimeStart = et_startdate.getText().toString() + " " + et_starttime.getText().toString();
        m.strLocation1 = "";
        m.strNotestart1 = "";
        dbHelper.insert_Item(m);
        showCheckinCheckoutUserMessage(1);
    }

    private void saveLogout(int icurrindex) {
        //Auscheckvorgang
        //im aktuellen Datensatz status auf inaktiv setzen und
        //im aktuellen Datensatz Ende eintragen
        String xdatestart = "";
        Date datestart = new Date();
        Date dateend = new Date();
        // Reads TIMESTART of the open entry by its index; a null cursor leaves the start as an
        // empty string, which then fails to parse.
        Cursor cursor = dbHelper.getItemListIndex(String.valueOf(icurrindex));
        if(cursor != null){
            xdatestart = Toolkits.getvaluefromCursor(cursor,"TIMESTART");
            cursor.close();
        }
        String xdateend = et_startdate.getText().toString() + " " + et_starttime.getText().toString();
        String xinfoend = "";
        Double dqty = Double.valueOf(0);

        // If either parse fails, the stack trace is printed and that Date keeps its new Date()
        // value from above.
        try {
            datestart = _iso8601Format.parse(xdatestart);
            dateend = _iso8601Format.parse(xdateend);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d("000000", datestart + "---" + dateend);
        // Elapsed milliseconds: for example, start 08:00:00 and end 16:30:00 on the same day give
        // 8.5 h = 30,600,000 ms.
        long difference = dateend.getTime() - datestart.getTime();
        Log.d("1111111", "difference: " + String.valueOf(difference));

        String xresult = Toolkits.formatDuration(difference);
        Log.d("222222", "Total Time: " + xresult);

        // Marks the entry "off" with the end text, the formatted duration, the raw milliseconds
        // and a zero quantity; _activeindex holds the same value as icurrindex here.
        dbHelper.UpdateItem(_activeindex,"off",xdateend,xinfoend,xresult,difference,dqty);

        showCheckinCheckoutUserMessage(2);
    }

    private String getvaluefromCursor(Cursor cursor, String strFeldname) {
        String strFeldwert = "";
        try {
            int columnIndex = cursor.getColumnIndex(strFeldname);
            // The column is read at the cursor's current position; any exception leaves the empty
            // default.
            strFeldwert = cursor.getString(columnIndex);
        }
        catch (Exception ignored)
        {

        }
        return strFeldwert;
    }

    private void showCheckinCheckoutUserMessage(int iMessage)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        String xMessage = getString(R.string.Messagetext);
        // 1 selects the check-in text and 2 the check-out text; any other value keeps the generic
        // text.
        if (iMessage == 1) {
            xMessage = getString(R.string.Messagetext1);
        }
        if (iMessage == 2) {
            xMessage = getString(R.string.Messagetext2);
        }
        builder.setTitle(xMessage);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing waits for the user's OK, so the name stays visible while the message is
                // shown.
                resetValues();
            }
        });
        builder.show(); // show the dialog
    }

    private void resetValues() {
        et_user.setText("");
        _activeindex = -1;
        et_startdate.setText("");
        et_starttime.setText("");
    }
}
