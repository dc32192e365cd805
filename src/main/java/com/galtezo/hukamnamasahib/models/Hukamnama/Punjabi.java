/*
 * Gson fills all four fields as strings, straight from the JSON keys date, month, year and day,
 * and a missing key leaves null. Callers reach it through Date.getNanakshahi().getPunjabi(). The
 * type Punjabi_, used by Translation, is a separate class.
 */
package com.galtezo.hukamnamasahib.models.Hukamnama;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A Nanakshahi date written in Punjabi, with Gurmukhi digits; day is the weekday.
 */
@SuppressWarnings("unused")
public class Punjabi {

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("month")
    @Expose
    private String month;

    @SerializedName("year")
    @Expose
    private String year;

    @SerializedName("day")
    @Expose
    private String day;

    public String getDate() {
        return date;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getDay() {
        return day;
    }

}
