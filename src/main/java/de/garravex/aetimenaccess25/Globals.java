/*
 * Holds app-wide settings and selection state in one Application object that screens reach through
 * getApplication(). AuswertungMonatActivity reads SelectCMD as the SQL condition for its list and
 * TitelAuswertung as its title, so any screen that opens it must set both first. The values live
 * only in memory and start from the constructor's defaults each time the process starts.
 */
package de.garravex.aetimenaccess25;

import android.app.Application;

public class Globals extends Application {

    private boolean DemoFlag;
    private int DemoMax;
    private boolean FlagEditTimeDate;
    private String PresetName;
    private String SelectCMD;
    private String ActiveFilter;
    private int SqlStateMachine;
    private String TitelAuswertung;
    private int _ActiveIndex;

    /**
     * Defaults: demo mode on with a limit of 28, time and date editing allowed, empty texts, and
     * -1 for the state machine and the active index.
     */
    public Globals()    {
        this.DemoFlag=true;
        this.DemoMax=28;
        this.FlagEditTimeDate=true;
        this.PresetName="";
        this.SelectCMD="";
        this.ActiveFilter="";
        this.SqlStateMachine=-1;
        this.TitelAuswertung="";
        this._ActiveIndex=-1;

    }

    /**
     * Gibt den Wert des Attributs {@code DemoFlag} zurück.
     *
     * @return Der aktuelle Wert von {@code DemoFlag}.
     */
    public boolean getDemoFlag() {
        return DemoFlag;
    }

    /**
     * Setzt das Attribut {@code DemoFlag} auf den gewünschten Wert.
     *
     * @param demoFlag neuer Inhalt des Attributs.
     */
    public void setDemoFlag(Boolean demoFlag) {
        // Unboxing a null Boolean here throws NullPointerException.
        DemoFlag = demoFlag;
    }

    /**
     * Gibt den Wert des Attributs {@code DemoMax} zurück.
     *
     * @return Der aktuelle Wert von {@code DemoMax}.
     */
    public int getDemoMax() {
        // There is no setter, so this stays at the constructor's 28.
        return DemoMax;
    }

    public boolean get_FlagEditTimeDate() {
        return FlagEditTimeDate;
    }

    public void set_FlagEditTimeDate(boolean flagEditTimeDate) {
        FlagEditTimeDate = flagEditTimeDate;
    }

    public String getPresetName() {
        return PresetName;
    }

    public void setPresetName(String presetName) {
        PresetName = presetName;
    }

    public String getSelectCMD() {
        return SelectCMD;
    }

    public void setSelectCMD(String selectCMD) {
        SelectCMD = selectCMD;
    }

    public String getActiveFilter() {
        return ActiveFilter;
    }

    public void setActiveFilter(String activeFilter) {
        ActiveFilter = activeFilter;
    }

    public int getSqlStateMachine() {
        return SqlStateMachine;
    }

    public void setSqlStateMachine(int sqlStateMachine) {
        SqlStateMachine = sqlStateMachine;
    }

    public String getTitelAuswertung() {
        return TitelAuswertung;
    }

    public void setTitelAuswertung(String titelAuswertung) {
        TitelAuswertung = titelAuswertung;
    }

    public int get_ActiveIndex() {
        return _ActiveIndex;
    }

    public void set_ActiveIndex(int _ActiveIndex) {
        this._ActiveIndex = _ActiveIndex;
    }
}
