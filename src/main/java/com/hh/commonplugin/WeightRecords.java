/*
 * Holds one weight entry as plain int fields, a date kept as separate year, month and day values
 * plus a weight and an id, each written through a setter; all but id are also read through
 * getters.
 */
package com.hh.commonplugin;

//单条体重记录
public class WeightRecords {

    private int id;

    private int year;

    private int month;

    private int day;

    private int weight;

    public void setId(int id) {
        this.id = id;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
