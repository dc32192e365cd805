/*
 * Root Gson target for one answer. The date maps to Date, hukamnamainfo to Hukamnamainfo, and
 * hukamnama to a list with one Hukamnama per line. RecyclerAdapterHukamnamaTest parses only the
 * list, so date and hukamnamainfo stay null there.
 */
package com.galtezo.hukamnamasahib.models.Hukamnama;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The whole answer of v2/hukamnama/today and v2/hukamnama/<year>/<month>/<day>.
 */
@SuppressWarnings("unused")
public class TodayHukamnama {

    @SerializedName("date")
    @Expose
    private Date date;

    @SerializedName("hukamnamainfo")
    @Expose
    private Hukamnamainfo hukamnamainfo;

    @SerializedName("hukamnama")
    @Expose
    private List<Hukamnama> hukamnama;

    public Date getDate() {
        return date;
    }

    public Hukamnamainfo getHukamnamainfo() {
        return hukamnamainfo;
    }

    public List<Hukamnama> getHukamnama() {
        return hukamnama;
    }

}
