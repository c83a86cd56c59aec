/*
 * Holds one sport record as plain fields, with a getter and a setter for each and no logic of its
 * own. Its field types line up with the column types DatabaseHelper declares: the id, action
 * count, year, month and day are ints, while the action, both time fields, completion and pause
 * values are strings.
 */
package com.hh.commonplugin;

//单条运动记录
public class SportRecords {

    /**
     * Stays 0 until setSportId is called, as do the other int fields. The String fields stay null
     * until they are set.
     */
    private int sportId;

    private int sportCounts;

    private String sportAction;

    private String sportTime;

    /**
     * Kept apart from sportTime. Neither string's format is checked here, so the setters store
     * whatever text they are given.
     */
    private String sportTimeHm;

    private int sportDateMonth;

    private int sportDateYear;

    private int sportDateDay;

    private String sportComp;

    private String sportPause;


    public int getSportDateMonth() {
        return sportDateMonth;
    }

    public int getSportCounts() {
        return sportCounts;
    }

    public void setSportCounts(int sportCounts) {
        this.sportCounts = sportCounts;
    }

    public void setSportDateMonth(int sportDateMonth) {
        this.sportDateMonth = sportDateMonth;
    }

    public int getSportDateYear() {
        return sportDateYear;
    }

    public void setSportDateYear(int sportDateYear) {
        this.sportDateYear = sportDateYear;
    }

    public int getSportDateDay() {
        return sportDateDay;
    }

    public void setSportDateDay(int sportDateDay) {
        this.sportDateDay = sportDateDay;
    }


    public String getSportTimeHm() {
        return sportTimeHm;
    }

    public void setSportTimeHm(String sportTimeHm) {
        this.sportTimeHm = sportTimeHm;
    }

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public String getSportTime() {
        return sportTime;
    }

    public void setSportTime(String sportTime) {
        this.sportTime = sportTime;
    }

    public String getSportAction() {
        return sportAction;
    }

    public void setSportAction(String sportAction) {
        this.sportAction = sportAction;
    }

    public String getSportComp() {
        return sportComp;
    }

    public void setSportComp(String sportComp) {
        this.sportComp = sportComp;
    }

    public String getSportPause() {
        return sportPause;
    }

    public void setSportPause(String sportPause) {
        this.sportPause = sportPause;
    }
}
