/*
 * Plain record of string fields for one shown entry; the index defaults to "-1", the last two to
 * null.
 */
package de.garravex.aetimenaccess25;

class ShowItem {
    String strindex = "-1";
    String strPersId = "";
    String strActive = "";
    String strTimeStart = "";
    String strLocation = "";
    String strStartText = "";
    String strTimeEnd = "";
    String strEndText = "";
    String strTimeTotal = "";
    String strTimeTotalCalc;
    String strQty1;
}
