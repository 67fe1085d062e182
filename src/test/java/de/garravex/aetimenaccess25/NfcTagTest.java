/*
 * Robolectric tests hand NFC discovery intents to an already running MainActivity through
 * ActivityController.newIntent and check what lands in the ID field and the status text. Tags come
 * from Tag.createMockTag, with the NDEF message carried in the extras of the NDEF technology; the
 * check-in and check-out still go through the OK helper shared with MainActivityTest.
 */
package de.garravex.aetimenaccess25;

import static de.garravex.aetimenaccess25.MainActivityTest.ok;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

/** A person ID read from an NFC tag that Android hands to the running MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class NfcTagTest {

    private static Intent discovered(Tag tag) {
        Intent intent = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType("text/plain")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Asserts that MainActivity is the first activity resolved for a plain-text NDEF discovery
        // limited to this package, so the test fails if that intent filter is dropped from the
        // manifest.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0).activityInfo.name);
        return intent.putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    private static Tag textTag(String text) {
        return tag(new NdefMessage(NdefRecord.createTextRecord("en", text)));
    }

    private static Tag tag(NdefMessage message) {
        Bundle ndef = new Bundle();
        ndef.putParcelable(Ndef.EXTRA_NDEF_MSG, message);
        // Ndef takes the message, maximum size, card state and tag type from this bundle when the
        // tag is wrapped.
        ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 128);
        ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE);
        ndef.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
        // One-byte tag ID and one technology, whose extras sit at the same index in the bundle
        // array.
        return Tag.createMockTag(new byte[] {1}, new int[] {TagTechnology.NDEF}, new Bundle[] {ndef}, 0);
    }

    @Test
    public void textRecordFillsIdAndOkChecksInThenOut() {
        ActivityController<MainActivity> controller = MainActivityTest.launch();
        MainActivity activity = controller.get();
        EditText user = activity.findViewById(R.id.editTextUser);
        controller.newIntent(discovered(textTag("4711")));
        assertEquals("4711", user.getText().toString());
        assertEquals(activity.getString(R.string.Messagetext1), ok(activity));
        assertEquals("active", Toolkits.getvaluefromCursor(MainActivityTest.rows(activity), "STATUS1"));
        controller.newIntent(discovered(textTag("4711")));
        assertEquals(activity.getString(R.string.Messagetext2), ok(activity));
        Cursor c = MainActivityTest.rows(activity);
        assertEquals(1, c.getCount());
        assertEquals("4711", Toolkits.getvaluefromCursor(c, "PERSID"));
        assertEquals("off", Toolkits.getvaluefromCursor(c, "STATUS1"));
    }

    @Test
    public void tagWithoutNdefShowsStatusAndKeepsId() {
        ActivityController<MainActivity> controller = MainActivityTest.launch();
        MainActivity activity = controller.get();
        EditText user = activity.findViewById(R.id.editTextUser);
        user.setText("0815");
        // Only NFC-A is listed, so the tag has no NDEF technology; the field keeps its text and
        // the status line reports the missing format.
        Tag plain = Tag.createMockTag(new byte[] {1}, new int[] {TagTechnology.NFC_A}, new Bundle[] {new Bundle()}, 0);
        controller.newIntent(discovered(plain));
        assertEquals("0815", user.getText().toString());
        assertEquals("Kein NDEF-Format.", ((TextView) activity.findViewById(R.id.textViewStatus)).getText().toString());
    }

    @Test
    public void utf16RecordIsReadAndLastTextRecordWins() {
        ActivityController<MainActivity> controller = MainActivityTest.launch();
        // Builds a text record by hand: a status byte with the UTF-16 flag and a two-byte language
        // code, then 'en', then the big-endian UTF-16 text.
        byte[] text = "0815".getBytes(StandardCharsets.UTF_16BE);
        byte[] payload = new byte[3 + text.length];
        payload[0] = (byte) 0x82;
        payload[1] = 'e';
        payload[2] = 'n';
        System.arraycopy(text, 0, payload, 3, text.length);
        NdefRecord utf16 = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], payload);
        // The UTF-16 record follows a UTF-8 record with another ID, so ending with 0815 shows that
        // UTF-16 is decoded and that a later text record replaces an earlier one.
        controller.newIntent(discovered(tag(new NdefMessage(NdefRecord.createTextRecord("en", "4711"), utf16))));
        assertEquals("0815", ((EditText) controller.get().findViewById(R.id.editTextUser)).getText().toString());
    }
}
