/*
 * Gson target for an answer's date, kept in two calendars: Gregorian and Nanakshahi. The fields
 * are filled from the JSON keys gregorian and nanakshahi, and only the Nanakshahi part has a
 * setter.
 */
package com.galtezo.hukamnamasahib.models.Hukamnama;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Date {

    @SerializedName("gregorian")
    @Expose
    private Gregorian gregorian;

    @SerializedName("nanakshahi")
    @Expose
    private Nanakshahi nanakshahi;

    public Gregorian getGregorian() {
        return gregorian;
    }

    public Nanakshahi getNanakshahi() {
        return nanakshahi;
    }

    public void setNanakshahi(Nanakshahi nanakshahi) {
        this.nanakshahi = nanakshahi;
    }

}
