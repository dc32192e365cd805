package com.galtezo.hukamnamasahib.models.Hukamnama;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The day of the month and the year as numbers, the month by its English name.
 */
@SuppressWarnings("unused")
public class Gregorian {

    @SerializedName("date")
    @Expose
    private Integer date;

    @SerializedName("month")
    @Expose
    private String month;

    @SerializedName("year")
    @Expose
    private Integer year;

    public Integer getDate() {
        return date;
    }

    public String getMonth() {
        return month;
    }

    public Integer getYear() {
        return year;
    }

}
