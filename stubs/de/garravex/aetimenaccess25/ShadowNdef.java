package de.garravex.aetimenaccess25;

import android.nfc.NdefMessage;
import android.nfc.tech.Ndef;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBasicTagTechnology;

/**
 * Stand-in for the NFC tag hardware (not the app's code): the host has no NFC service, so reading
 * a connected tag returns the NDEF message the tag was made with. Registered in
 * robolectric.properties.
 */
@Implements(Ndef.class)
public class ShadowNdef extends ShadowBasicTagTechnology {

    @RealObject
    private Ndef ndef;

    @Implementation
    protected NdefMessage getNdefMessage() {
        if (!isConnected()) {
            throw new IllegalStateException("Call connect() first!");
        }
        return ndef.getCachedNdefMessage();
    }
}
