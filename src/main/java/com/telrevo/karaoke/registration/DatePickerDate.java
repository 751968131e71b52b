/*
 * Holds a picked year, month and day, each -1 until set; setters return the same object so calls
 * chain, and toString renders the three fields as JSON through Gson, returning null if that
 * throws.
 */
package com.telrevo.karaoke.registration;

import com.google.gson.GsonBuilder;

public class DatePickerDate {
    private int year = -1;
    private int month = -1;
    private int dayOfMonth = -1;

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public DatePickerDate setDayOfMonth(int _dayOfMonth) {
        this.dayOfMonth = _dayOfMonth;
        return this;
    }

    /**
     * The dialog stores the month here one-based.
     */
    public DatePickerDate setMonth(int month) {
        this.month = month;
        return this;
    }

    public DatePickerDate setYear(int year) {
        this.year = year;
        return this;
    }

    @Override
    public String toString() {
        try {
            return new GsonBuilder().create().toJson(this, DatePickerDate.class);
        }
        catch(Exception e) {
            return null;
        }
    }
}
