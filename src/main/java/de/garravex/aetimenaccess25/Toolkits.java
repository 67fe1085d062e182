/*
 * Static helpers shared by callers with no state between calls: parsing an int to null on failure,
 * turning "yyyy-MM-dd HH:mm:ss" text or a Date into localized date-time text, writing millisecond
 * durations as HH:MM:SS, reading a cursor column as a string, and showing a one-button alert. Each
 * formatter is built fresh per call, and every failure path returns null or "" rather than
 * throwing.
 */
package de.garravex.aetimenaccess25;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;

import androidx.appcompat.app.AlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

class Toolkits {

    /**
     * Returns null instead of throwing when the text is not a decimal int, so callers must
     * null-check before unboxing.
     */
    public static Integer TryParseInt(String mytext) {
        Integer myInt;
        try {
            myInt = Integer.parseInt(mytext);
        } catch (NumberFormatException nfe) {
            myInt = null;
        }
        return myInt;
    }

    //Datum und Uhrzeit aus SQLDatetime formatieren
    public static String formatDateSQLTime(Context ctx, String timeToFormat) {
        int flags;

        SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date;
        String finalDateTime = "";

        if (timeToFormat != null) {
            date = null;
            try {
                // Text not matching the pattern leaves date null, so the method returns "" just as
                // for null input.
                date = iso8601Format.parse(timeToFormat);
            } catch (ParseException e) {

            }
            if (date != null) {
                long when = date.getTime();
                flags = 0;
                flags = flags | DateUtils.FORMAT_SHOW_TIME;
                flags = flags | DateUtils.FORMAT_SHOW_DATE;
                flags = flags | DateUtils.FORMAT_ABBREV_MONTH;
                flags = flags | DateUtils.FORMAT_SHOW_YEAR;

                // Adds the default zone's offset at that instant before formatting, shifting the
                // shown time by that offset.
                finalDateTime = android.text.format.DateUtils.formatDateTime(ctx, when + TimeZone.getDefault().getOffset(when), flags);
            }
        }
        return finalDateTime;
    }
    //Datum und Uhrzeit eines Date-Werts formatieren
    public static String formatDateSQLTimeDate(Context ctx, Date xDate) {
        int flags;

        SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date;
        String finalDateTime = "";

        if (xDate != null) {
            date = null;
            try {
                // Formatting and reparsing through the pattern drops milliseconds, so the shown
                // time is cut to whole seconds.
                date = iso8601Format.parse(iso8601Format.format(xDate));
            } catch (ParseException e) {

            }
            if (date != null) {
                long when = date.getTime();
                flags = 0;
                flags = flags | DateUtils.FORMAT_SHOW_TIME;
                flags = flags | DateUtils.FORMAT_SHOW_DATE;
                flags = flags | DateUtils.FORMAT_ABBREV_MONTH;
                flags = flags | DateUtils.FORMAT_SHOW_YEAR;

                // Unlike formatDateSQLTime, no zone offset is added here.
                finalDateTime = android.text.format.DateUtils.formatDateTime(ctx, when, flags);
            }
        }
        return finalDateTime;
    }

    public static String formatDuration(long millis) {
        // Hours are not wrapped at 24 while minutes and seconds wrap at 60: 90061000 ms is 90061
        // s, giving "25:01:01".
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis), TimeUnit.MILLISECONDS.toMinutes(millis) % 60, TimeUnit.MILLISECONDS.toSeconds(millis) % 60);
    }

    public static String getvaluefromCursor(Cursor myCursor, String strFeldname) {
        String strValue;
        int columnIndex = 0;
        try {
            // Any exception from finding or reading the column is caught and turned into "".
            columnIndex = myCursor.getColumnIndex(strFeldname);
            strValue = myCursor.getString(columnIndex);
        } catch (Exception ex) {
            strValue = "";
        }
        return strValue;
    }

    public static void MessageBox(Context ctx, String myTitle, String myHeader) {
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(ctx);
        dlgAlert.setMessage(myHeader);
        dlgAlert.setTitle(myTitle);
        // A null listener means OK only dismisses; cancelable also lets the back key close the
        // dialog.
        dlgAlert.setPositiveButton("OK", null);
        dlgAlert.setCancelable(true);
        dlgAlert.create().show();
    }
}
