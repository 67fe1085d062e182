/*
 * Carries one record's values for DBHelper.insert_Item, which copies each field into the matching
 * column of the data table.
 */
package de.garravex.aetimenaccess25;

public class ClassItem {
    public String strPersId;
    public String strStatus1;
    public String StrTimeStart;
    public String strLocation1;
    public String strNotestart1;
    public String strTimeEnd;
    public String strNoteend1;
    public String strTimeTotal;
    public Long iTimeTotalCalc;
    public double dQty1;
}
